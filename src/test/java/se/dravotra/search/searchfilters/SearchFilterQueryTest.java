/*
 * Tests how each SearchFilter subclass turns its state into the "field;value" strings the search
 * request carries. Covered are the open-draw filter, the league filter's category, date and league
 * parts, the draw-id or-filter, the free-text query, and quick filters. Each test builds a filter,
 * sets it up and checks its getters directly, without any search.
 */
package se.dravotra.search.searchfilters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Test;

import se.dravotra.nassaumodels.QuickFilter;
import se.dravotra.search.Searcher;
import se.dravotra.swagger.model.ApiOddsetFilteredLeague;
import se.dravotra.swagger.model.ApiOddsetFilteredSport;

public class SearchFilterQueryTest {
    /**
     * The status not-filter that the open-draw filter is expected to produce.
     */
    private static final String NOT_SUSPENDED = "payload.draw.match.status;Speluppeh\u00e5ll";
    private final Gson gson = new Gson();

    /**
     * Builds a league model for sport 1 whose league has only the given id set.
     */
    private LeagueFilterModel league(int id) {
        return new LeagueFilterModel(1, "Fotboll",
                gson.fromJson("{\"id\":" + id + "}", ApiOddsetFilteredLeague.class));
    }

    // --- open draws (used for a blank filter)

    @Test
    public void openDrawFilterAsksForOpenDrawsThatAreNotSuspended() {
        OpenDrawSearchFilter filter = new OpenDrawSearchFilter();
        assertEquals("payload.draw.drawState;Open", filter.getCategoryFilter());
        assertEquals(NOT_SUSPENDED, filter.getStatusFilter());
        assertNull(filter.getOperator());
    }

    // --- league filter

    @Test
    public void leagueFilterCategoryFollowsTheFilterType() {
        LeagueSearchFilter filter = new LeagueSearchFilter();
        // With no filter type the category part is empty; REGULAR maps to categoryId 1 and LIVE to
        // categoryId 2.
        assertEquals("", filter.getCategoryFilter());
        filter.setFilterType(SearchFilter.FilterType.REGULAR);
        assertEquals("payload.draw.categoryId;1", filter.getCategoryFilter());
        filter.setFilterType(SearchFilter.FilterType.LIVE);
        assertEquals("payload.draw.categoryId;2", filter.getCategoryFilter());
    }

    @Test
    public void leagueFilterFromDateLimitsRegCloseExceptForLive() {
        LeagueSearchFilter filter = new LeagueSearchFilter();
        filter.setFromDate(new DateTime(2026, 3, 5, 18, 30));
        // Only the day of the from date is sent; the time of day is dropped.
        assertEquals("payload.draw.regCloseTime;gte;2026-03-05", filter.getRegCloseFilter());
        filter.setFilterType(SearchFilter.FilterType.LIVE);
        // A LIVE filter sends no regClose limit, even when a from date is set.
        assertNull(filter.getRegCloseFilter());
    }

    @Test
    public void leagueIdsFromTenMillionUpAreSentAsUniqueLeagueIds() {
        LeagueSearchFilter filter = new LeagueSearchFilter();
        filter.selectLeague(league(12));
        // Id 12 goes under league.id and 10000005 goes under uniqueLeagueId. The parts are joined
        // by a comma in selection order.
        filter.selectLeague(league(10000005));
        assertEquals("payload.draw.league.id;12,payload.draw.league.uniqueLeagueId;10000005",
                filter.getLeagueFilter());
    }

    @Test
    public void onlySelectedLeaguesThatAreStillAvailableAreSent() {
        LeagueSearchFilter filter = new LeagueSearchFilter();
        filter.selectLeague(league(12));
        filter.selectLeague(league(40));
        List<ApiOddsetFilteredSport> sports = gson.fromJson(
                "[{\"leagues\":[{\"id\":40},{\"id\":77}]}]",
                new TypeToken<List<ApiOddsetFilteredSport>>() { }.getType());
        // League 40 is still available but 12 is not, so only 40 is sent.
        filter.setAvailableLeagues(sports);
        assertEquals("payload.draw.league.id;40", filter.getLeagueFilter());
    }

    @Test
    public void leagueFilterIsBlankOnlyWithoutLeaguesTypeAndDate() {
        LeagueSearchFilter filter = new LeagueSearchFilter();
        assertTrue(filter.isBlank());
        filter.selectLeague(league(12));
        assertFalse(filter.isBlank());
        filter.deselectLeague(league(12));
        // After the league is deselected, a filter type alone keeps the filter from being blank.
        filter.setFilterType(SearchFilter.FilterType.LIVE);
        assertFalse(filter.isBlank());
    }

    @Test
    public void leagueFilterKeyChangesWithTheSelection() {
        LeagueSearchFilter filter = new LeagueSearchFilter();
        String before = filter.getHashKey();
        filter.selectLeague(league(12));
        assertFalse(before.equals(filter.getHashKey()));
    }

    // --- draw ids, free text, quick filters

    @Test
    public void drawIdFilterOrsTheIdsAfterADummyZero() {
        DrawIdSearchFilter filter = new DrawIdSearchFilter();
        filter.setDrawIds(Arrays.asList(7, 9));
        // A leading id 0 comes before the chosen ids 7 and 9.
        assertEquals("payload.draw.id;0,payload.draw.id;7,payload.draw.id;9", filter.getOrFilter());
        assertFalse(filter.isBlank());
    }

    @Test
    public void queryFilterAndsTheWordsWithoutSortOrStatus() {
        QuerySearchFilter filter = new QuerySearchFilter();
        filter.setQuery("malmo ff");
        assertEquals("malmo ff", filter.getQuery());
        assertEquals(Searcher.Operator.AND, filter.getOperator());
        // This "and" is the value OddsetDrawSearcherTest sees at the operator position.
        assertEquals("and", filter.getOperator().toString());
        assertNull(filter.getSortFields());
        assertNull(filter.getStatusFilter());
        assertFalse(filter.isBlank());
    }

    @Test
    public void quickFilterSendsItsInAndRangeFilters() {
        QuickSearchFilter filter = new QuickSearchFilter();
        // The quick filter's in-filter comes back from getLeagueFilter and its range filter from
        // getRegCloseFilter.
        QuickFilter quick = new QuickFilter(null, "Idag", null, "payload.draw.sport.id;1", "payload.draw.regCloseTime;lte;now+1d", true);
        filter.applyQuickFilter(quick);
        assertEquals("payload.draw.sport.id;1", filter.getLeagueFilter());
        assertEquals("payload.draw.regCloseTime;lte;now+1d", filter.getRegCloseFilter());
        assertTrue(filter.matchesQuickFilter(quick));
        // reset clears both, so the filter becomes blank and no longer matches the quick filter.
        filter.reset();
        assertTrue(filter.isBlank());
        assertFalse(filter.matchesQuickFilter(quick));
    }
}
