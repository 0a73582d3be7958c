/*
 * Holds three search filters and two flags that persist, under fixed Gson names, which filter is
 * active; getActiveFilter turns the flags into one filter. setFilters replaces all three filters
 * and sets the flags by reference identity. applyDefaults fills any null filter, so
 * getActiveFilter returns a non-null filter until a field is set to null again.
 */
package se.dravotra.oddset.settings;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import se.dravotra.search.searchfilters.HotSearchFilter;
import se.dravotra.search.searchfilters.LeagueSearchFilter;
import se.dravotra.search.searchfilters.QuickSearchFilter;
import se.dravotra.search.searchfilters.SearchFilter;

public class Settings implements Serializable {

    @SerializedName("hotSearchFilter")
    public HotSearchFilter hotSearchFilter;

    @SerializedName("quickSearchFilter")
    public QuickSearchFilter quickSearchFilter;

    @SerializedName("advancedSearchFilter")
    public LeagueSearchFilter advancedSearchFilter;

    @SerializedName("isUsingHotFilter")
    private boolean isUsingHotFilter = false;

    @SerializedName("isUsingAdvancedFilter")
    private boolean isUsingAdvancedFilter = false;

    public SearchFilter getActiveFilter() {
        // Hot wins when both flags are set. With neither flag set, quick is the fallback, which is
        // also the state of a new instance.
        return isUsingHotFilter ? hotSearchFilter : isUsingAdvancedFilter ? advancedSearchFilter : quickSearchFilter;
    }

    public void setFilters(LeagueSearchFilter advanced, QuickSearchFilter quick, HotSearchFilter hot, SearchFilter active) {
        advancedSearchFilter = advanced;
        quickSearchFilter = quick;
        hotSearchFilter = hot;
        // These compare references against the fields just assigned, so `active` must be the same
        // instance passed as hot or advanced; an equal copy selects quick.
        isUsingHotFilter =  (active == hotSearchFilter);
        isUsingAdvancedFilter = (active == advancedSearchFilter);
    }

    public void applyDefaults() {
        if (hotSearchFilter == null)
            hotSearchFilter = new HotSearchFilter();
        if (quickSearchFilter == null)
            quickSearchFilter = new QuickSearchFilter();
        if (advancedSearchFilter == null)
            advancedSearchFilter = new LeagueSearchFilter();
    }
}
