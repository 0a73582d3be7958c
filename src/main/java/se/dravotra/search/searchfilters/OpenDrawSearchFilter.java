/*
 * Default filter used for blank searches: it asks only for open draws with the fixed match status,
 * sends no operator, and always reports itself blank.
 */
package se.dravotra.search.searchfilters;

import se.dravotra.search.Searcher;

public class OpenDrawSearchFilter extends SearchFilter {

    @Override
    public Searcher.Operator getOperator() {
        return null;
    }

    @Override
    public boolean isBlank() {
        // Always true, so OddsetDrawSearcher replacing a blank filter with this one yields an
        // equivalent filter again.
        return true;
    }

    @Override
    public String getStatusFilter() {
        return "payload.draw.match.status;Speluppeh\u00e5ll";
    }

    @Override
    public String getCategoryFilter() {
        return "payload.draw.drawState;Open";
    }

    @Override
    public String toString() {
        return "OpenDrawSearchFilter{}";
    }
}
