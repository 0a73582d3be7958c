/*
 * Reports its filter type as HOT and otherwise keeps every SearchFilter default.
 */
package se.dravotra.search.searchfilters;

public class HotSearchFilter extends SearchFilter {

    @Override
    public FilterType getFilterType() {
        return FilterType.HOT;
    }
}
