/*
 * Renders live widget rows for tennis and football and checks which parts are shown. tennis()
 * inflates a tennis row into a themed context and binds a draw and a LiveStatistics parsed from
 * JSON. The tests expect a statistic row to show only when the match carries that statistic, and
 * the whole row to hide when none of its statistics is known. The football test binds the summary
 * view inside a football item and reads the home and away team name views.
 */
package se.dravotra.sport.listitems;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import se.dravotra.api.sport.model.LiveStatistics;
import se.dravotra.gui.GuiResources;
import se.dravotra.modelutils.SportserviceStatsUtil;
import se.dravotra.sport.R;
import se.dravotra.sport.SportFixture;
import se.dravotra.sport.livewidget.LiveWidgetSummary;
import se.dravotra.swagger.model.ApiOddsetDraw;
import se.dravotra.tools.formatters.AmountFormatter;
import se.dravotra.tools.formatters.Clock;
import se.dravotra.tools.formatters.DateFormatter;

@RunWith(RobolectricTestRunner.class)
public class LiveWidgetRowsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ContextThemeWrapper context = new ContextThemeWrapper(activity, GuiResources.StyleRes.AppThemeBase);

    /**
     * One stats helper serves both the tennis rows and the football summary.
     */
    private final SportserviceStatsUtil stats = new SportserviceStatsUtil(new DateFormatter(new Clock(), activity.getResources()),
            new AmountFormatter(Locale.getDefault()), SportFixture.matchUtil());

    private TennisListItemFactory.TennisViewHolder tennis(String statisticsJson) {
        TennisListItemFactory factory = new TennisListItemFactory(SportFixture.drawUtil(), stats);
        TennisListItemFactory.TennisViewHolder holder = factory.createViewHolder(factory.createView(context, new FrameLayout(context)));
        // The draw needs only an id here; the statistics JSON decides which rows show.
        holder.bindStatistics(SportFixture.fromJson("{'id':5}", ApiOddsetDraw.class), SportFixture.fromJson(statisticsJson, LiveStatistics.class));
        return holder;
    }

    @Test
    public void aTennisRowShowsOnlyTheStatisticsTheMatchHas() {
        TennisListItemFactory.TennisViewHolder holder = tennis(
                "{'matchStatistics':[{'name':'Servegame vunna','home':'4','away':'3'}]}");

        assertEquals(View.VISIBLE, holder.itemView.getVisibility());
        assertEquals(View.GONE, holder.statRow1.getVisibility());
        assertEquals(View.VISIBLE, holder.statRow5.getVisibility());
    }

    @Test
    public void aTennisRowWithoutKnownStatisticsIsHidden() {
        // A statistic name the row does not recognise counts for nothing, so the whole row is
        // expected to be gone.
        assertEquals(View.GONE, tennis("{'matchStatistics':[{'name':'Ess','home':'4','away':'3'}]}").itemView.getVisibility());
    }

    @Test
    public void theFootballSummaryNamesEachTeamOnItsSide() {
        // The last constructor argument is left null, and the summary is bound directly below
        // rather than through the item.
        LiveWidgetFootballItem item = new LiveWidgetFootballItem(SportFixture.drawUtil(), stats, new AmountFormatter(Locale.getDefault()), null);
        View view = item.createView(context, new FrameLayout(context));
        LiveWidgetSummary summary = view.findViewById(R.id.live_widget_summary_football);
        // An empty LiveStatistics is enough here; only the participants' full names are checked,
        // each on its own side.
        summary.bindSummary(SportFixture.drawUtil(), stats, SportFixture.fromJson("{'id':5,'match':{'participants':["
                + "{'name':'Arsenal','shortName':'ARS','type':'home'},{'name':'Chelsea','shortName':'CHE','type':'away'}]}}",
                ApiOddsetDraw.class), new LiveStatistics());

        assertEquals("Arsenal", view.<TextView>findViewById(R.id.live_widget_summary_home_team).getText().toString());
        assertEquals("Chelsea", view.<TextView>findViewById(R.id.live_widget_summary_away_team).getText().toString());
    }
}
