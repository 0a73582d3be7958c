/*
 * Searches for Oddset draws through the shared Searcher pipeline. The filter's getters are read
 * into query strings and passed, with the type "draw", to the base request method, which maps each
 * result's payload.draw object onto ApiOddsetDraw. A blank filter is swapped for
 * OpenDrawSearchFilter first. The oddsetOnly flag chooses the draw filter type string, so it only
 * affects searches started after it is set. Paging state (offset, page size, total count) lives in
 * the base class and is shared across calls on one instance.
 */
package se.dravotra.search;

import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import se.dravotra.search.searchfilters.OpenDrawSearchFilter;
import se.dravotra.search.searchfilters.SearchFilter;
import se.dravotra.swagger.SearchApi;
import se.dravotra.swagger.model.ApiOddsetDraw;
import se.dravotra.tools.logging.Logger;

public class OddsetDrawSearcher extends Searcher<ApiOddsetDraw> {

    /**
     * False by default, which sends "oddsetlist" as the draw filter type; true sends "oddset".
     */
    private boolean oddsetOnly = false;

    public void setOddsetOnly(boolean o) {
        oddsetOnly = o;
    }

    public OddsetDrawSearcher(SearchApi searchApi, Logger logger, Gson gson) {
        super(searchApi, logger, gson);
    }

    @Override
    public Observable<List<ApiOddsetDraw>> search(Integer offset, Integer pageSize, SearchFilter searchFilter) {
        String categoryFilter;

        // A blank filter is replaced by OpenDrawSearchFilter, so an empty search still carries the
        // open-draw category and the fixed status filter.
        if (searchFilter.isBlank()) {
            searchFilter = new OpenDrawSearchFilter();
        }
        categoryFilter = searchFilter.getCategoryFilter();
        String oddsetFilterType = oddsetOnly ? "oddset" : "oddsetlist";

        String orFilter = searchFilter.getOrFilter();
        String regCloseFilter = searchFilter.getRegCloseFilter();
        String leagueFilter = searchFilter.getLeagueFilter();
        String query = searchFilter.getQuery();
        String statusFilter = searchFilter.getStatusFilter();
        // apiFilter, the separate oddset filter argument and seoUrl are always passed as null from
        // this searcher.
        String apiFilter = null;
        String sortFields = searchFilter.getSortFields();
        String seoUrl = null;
        Operator queryOperator = searchFilter.getOperator();

        Boolean streaming = true;
        return super.search("draw", oddsetFilterType, query, apiFilter, null, orFilter, categoryFilter, statusFilter, leagueFilter, regCloseFilter, sortFields, offset, pageSize, queryOperator, seoUrl, streaming, ApiOddsetDraw.class);
    }

    @Override
    public Observable<List<ApiOddsetDraw>> search(SearchFilter searchFilter) {
        // Same as the base method: at the end, offset still advances one page and an empty list
        // comes back without a request. For example, totalCount 45, offset 40 and pageSize 20 make
        // 45 <= 60 true, so offset becomes 60.
        if (hasReachedEnd()) {
            offset += pageSize;
            return Observable.just(new ArrayList<>());
        }
        return search(offset + pageSize, pageSize, searchFilter);
    }
}
