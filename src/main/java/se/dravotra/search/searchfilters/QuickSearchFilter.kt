/*
 * A search filter whose league and registration-close filters are the in and range strings taken
 * from a QuickFilter, which Gson serializes as inFilter and rangeFilter. A null QuickFilter value
 * is stored and compared as an empty string, so a QuickFilter with both values null matches a
 * reset filter.
 */
package se.dravotra.search.searchfilters

import com.google.gson.annotations.SerializedName
import se.dravotra.nassaumodels.QuickFilter

class QuickSearchFilter : SearchFilter() {

    @SerializedName("inFilter")
    private var _inFilter = ""
    override fun getLeagueFilter() = _inFilter

    @SerializedName("rangeFilter")
    private var _rangeFilter = ""
    override fun getRegCloseFilter() = _rangeFilter

    fun applyQuickFilter(quickFilter: QuickFilter) {
        _inFilter = quickFilter.filterIn ?: ""
        _rangeFilter = quickFilter.rangeFilter ?: ""
    }

    fun matchesQuickFilter(quickFilter: QuickFilter): Boolean {
        val inFilter = quickFilter.filterIn ?: ""
        val rangeFilter = quickFilter.rangeFilter ?: ""
        return inFilter == _inFilter && rangeFilter == _rangeFilter
    }

    fun reset() {
        _inFilter = ""
        _rangeFilter = ""
    }

    /**
     * Blank only when neither string is set, as after reset.
     */
    override fun isBlank() = _inFilter.isEmpty() && _rangeFilter.isEmpty()
}
