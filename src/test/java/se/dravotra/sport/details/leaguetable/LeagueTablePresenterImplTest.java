/*
 * Checks which league table LeagueTablePresenterImpl keeps selected as load results with several
 * tables arrive. The presenter is built with real cache and request helpers. It is attached to a
 * view lambda that appends every item list it receives to shown, so each render can be inspected
 * afterwards in order. Tables are built from JSON with a chosen row count, wrapped in a
 * LeagueTableLoadResult and passed to onResult twice, as a first load and then a refresh.
 */
package se.dravotra.sport.details.leaguetable;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import se.dravotra.api.sport.model.leaguetable.LeagueTable;
import se.dravotra.baseapplication.request.RequestManager;
import se.dravotra.cache.CacheManager;
import se.dravotra.debounce.RetryHandler;
import se.dravotra.gui.listitems.SingleSelectorListItem;
import se.dravotra.gui.lists.GroupListAdapter.DataHolder;
import se.dravotra.modelutils.LeagueTableUtil;
import se.dravotra.modelutils.LeagueUtil;
import se.dravotra.sport.SportFixture;
import se.dravotra.swagger.SportApi;

@RunWith(RobolectricTestRunner.class)
public class LeagueTablePresenterImplTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final LeagueTableUtil tableUtil = new LeagueTableUtil();
    /**
     * One entry per item list the view is handed, in the order received; selectedTable reads them
     * by index.
     */
    private final List<List<DataHolder>> shown = new ArrayList<>();

    private LeagueTablePresenterImpl presenter() {
        CacheManager cache = new CacheManager(SportFixture.LOGGER);
        LeagueTablePresenterImpl presenter = new LeagueTablePresenterImpl(activity, cache,
                new RequestManager(cache, new RetryHandler(() -> null, SportFixture.LOGGER), SportFixture.LOGGER),
                SportFixture.unusedApi(SportApi.class), new LeagueUtil(ArrayList::new), tableUtil, SportFixture.matchUtil(), SportFixture.LOGGER);
        presenter.attachView(items -> shown.add(items), activity, new Bundle());
        return presenter;
    }

    /** Tables named by their row count, e.g. table("A", 3) has three rows. */
    private static LeagueTable table(String name, int rows) {
        StringBuilder json = new StringBuilder("{'name':'" + name + "','tableRows':[");
        // Rows get teamId and sortPosition 1 up to rows. For table("B", 2) that is two rows, and
        // only the first is written without a leading comma.
        for (int i = 1; i <= rows; i++) {
            json.append(i == 1 ? "" : ",").append("{'teamId':").append(i).append(",'total':{'sortPosition':'").append(i).append("'}}");
        }
        return SportFixture.fromJson(json.append("]}").toString(), LeagueTable.class);
    }

    private LeagueTableLoadResult result(LeagueTable... tables) {
        List<LeagueTable> list = new ArrayList<>();
        java.util.Collections.addAll(list, tables);
        return new LeagueTableLoadResult(activity.getResources(), tableUtil).withTables(list);
    }

    private String selectedTable(int showing) {
        for (DataHolder item : shown.get(showing)) {
            if (item instanceof SingleSelectorListItem.SingleSelectorItem) {
                // Takes the first selector item in that render and returns the label of its
                // selected entry, or null when the render has no selector.
                return ((SingleSelectorListItem.SelectorData) item.getModel()).selected.label;
            }
        }
        return null;
    }

    @Test
    public void theBiggestTableIsShownFirstAndStaysChosenWhenNewDataArrives() {
        LeagueTablePresenterImpl presenter = presenter();

        // B has 2 rows and A has 3, so A is expected first. In the second result B grows to 4
        // rows, yet A is expected to stay chosen.
        presenter.onResult(result(table("B", 2), table("A", 3)));
        presenter.onResult(result(table("B", 4), table("A", 3)));

        assertEquals("A", selectedTable(0));
        assertEquals("A", selectedTable(1));
    }
}
