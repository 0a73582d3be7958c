/*
 * Exercises MatchStatisticsState, which turns a match statistics reply and the last-match and
 * mutual-meeting replies into list items. footballState builds a state through a chain of
 * with-methods: participants first, then the four replies, with every last-match and
 * mutual-meeting reply empty. buildItems must run before getItems is read. The second test shows
 * that withCounts hands back a separate state and leaves the one it was called on with its own
 * count.
 */
package se.dravotra.sport.details.matchstatistics;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.dravotra.gui.listitems.CircleComparisonListItem;
import se.dravotra.gui.listitems.TeamLastMatchItem;
import se.dravotra.gui.listitems.TwoBarsComparisonListItem;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.init.model.Status;
import se.dravotra.modelutils.EventTextFormatter;
import se.dravotra.modelutils.SportserviceStatsUtil;
import se.dravotra.sport.SportFixture;
import se.dravotra.swagger.model.ApiDrawParticipant;
import se.dravotra.swagger.model.GetMatchStatisticsReply;
import se.dravotra.swagger.model.GetTeamLastMatchesReply;
import se.dravotra.swagger.model.GetTeamsMutualMeetingsReply;
import se.dravotra.tools.formatters.AmountFormatter;
import se.dravotra.tools.formatters.Clock;
import se.dravotra.tools.formatters.DateFormatter;

@RunWith(RobolectricTestRunner.class)
public class MatchStatisticsStateTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private MatchStatisticsState footballState() {
        AmountFormatter amounts = new AmountFormatter(Locale.getDefault());
        SportserviceStatsUtil stats = new SportserviceStatsUtil(new DateFormatter(new Clock(), context.getResources()), amounts, SportFixture.matchUtil());
        // The status lambda answers every sport and status pair with a new, empty Status.
        MatchStatisticsState empty = new MatchStatisticsState(context, SportFixture.LOGGER, amounts, stats,
                new EventTextFormatter(context.getResources()), (sport, status) -> new Status());
        return empty
                .withParticipants(SportFixture.fromJson("{'id':1}", ApiDrawParticipant.class), SportFixture.fromJson("{'id':2}", ApiDrawParticipant.class))
                .withData(
                        SportFixture.fromJson("{'statistics':{'matchId':9,'sport':{'id':1000002},'matchStatistics':["
                                + "{'name':'Bollinnehav','home':'60','away':'40','percentage':true},"
                                + "{'name':'Hörnor','home':'5','away':'3'}]}}", GetMatchStatisticsReply.class),
                        SportFixture.fromJson("{'result':[]}", GetTeamLastMatchesReply.class),
                        SportFixture.fromJson("{'result':[]}", GetTeamLastMatchesReply.class),
                        SportFixture.fromJson("{'result':[]}", GetTeamsMutualMeetingsReply.class));
    }

    /**
     * Counts items by runtime type with isInstance, so subclasses of the given type count too; an
     * empty list gives 0.
     */
    private static int count(List<GroupListAdapter.DataHolder<?>> items, Class<?> type) {
        int count = 0;
        for (GroupListAdapter.DataHolder<?> item : items) {
            if (type.isInstance(item)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void footballPossessionIsACircleOtherLiveStatsAreBars() {
        MatchStatisticsState state = footballState();
        state.buildItems();

        assertEquals(1, count(state.getItems(), CircleComparisonListItem.CircleComparisonItem.class));
        assertEquals(1, count(state.getItems(), TwoBarsComparisonListItem.TwoBarsComparisonItem.class));
    }

    @Test
    public void lastMatchRowsFollowTheChosenCountWhileTheOldStateKeepsItsOwn() {
        MatchStatisticsState state = footballState();
        // withCounts returns a new state, and the original is built after it to show the call left
        // the original unchanged.
        MatchStatisticsState three = state.withCounts(3, 0);
        state.buildItems();
        three.buildItems();

        // Both last-match replies are empty, yet five rows are expected by default and three after
        // withCounts(3, 0), so the row count follows the chosen count rather than the data.
        assertEquals(5, count(state.getItems(), TeamLastMatchItem.TeamLastMatchModel.class));
        assertEquals(3, count(three.getItems(), TeamLastMatchItem.TeamLastMatchModel.class));
    }
}
