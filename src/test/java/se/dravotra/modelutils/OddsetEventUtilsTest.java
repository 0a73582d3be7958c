/*
 * Tests OddsetEventUtils, built on a draw util whose status lambda returns null, on events parsed
 * from JSON. It covers grouping by presentationPrio, sorting, laying out outcome items, inserting
 * a draw item, picking items by column, selectability and all-zero odds.
 */
package se.dravotra.modelutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import se.dravotra.swagger.model.ApiOddsetEvent;
import se.dravotra.swagger.model.ApiOddsetEventOutcome;
import se.dravotra.swagger.model.ApiOddsetEventOutcomeItem;

public class OddsetEventUtilsTest {
    private final OddsetEventUtils utils = new OddsetEventUtils(Models.drawUtil((sportId, statusId) -> null));

    private static ApiOddsetEvent event(String json) {
        return Models.fromJson(json, ApiOddsetEvent.class);
    }

    /**
     * Collects item descriptions in order and keeps null for empty slots, so gaps in a layout show
     * in the list.
     */
    private static List<String> descriptions(ApiOddsetEventOutcome outcome) {
        List<String> texts = new ArrayList<>();
        for (ApiOddsetEventOutcomeItem item : outcome.getItems()) {
            texts.add(item == null ? null : item.getDescription());
        }
        return texts;
    }

    @Test
    public void theHighNibbleOfPresentationPrioPicksTheGroupAndTheRestTheOrder() {
        // In 0x3005 the high hex digit, 3, is the group index and the rest, 5, is the sort order;
        // group 3 has the name shown and a priority of 4.
        ApiOddsetEvent overUnder = event("{'presentationPrio':" + 0x3005 + "}");
        assertEquals(3, utils.getGroupIndex(overUnder));
        assertEquals("\u00d6ver/Under", utils.getGroupName(overUnder));
        assertEquals(4, utils.getGroupPriority(overUnder));
        assertEquals(5, utils.getSortOrder(overUnder));
    }

    @Test
    public void eventsSortByGroupPriorityThenOrderThenSubMatch() {
        // The expected order follows group priority, then the lower part of presentationPrio, then
        // subMatchIndex; the two 0x2002 events differ only in subMatchIndex, 1 before 2.
        ApiOddsetEvent winner = event("{'description':'winner','presentationPrio':" + 0xA001 + "}");
        ApiOddsetEvent secondHalf = event("{'description':'second','presentationPrio':" + 0x2002 + ",'subMatchIndex':2}");
        ApiOddsetEvent firstHalf = event("{'description':'first','presentationPrio':" + 0x2002 + ",'subMatchIndex':1}");
        ApiOddsetEvent popular = event("{'description':'popular','presentationPrio':" + 0x1009 + "}");
        // The events are passed as a resizable copy of a fixed-size list.
        List<ApiOddsetEvent> sorted = utils.sortEvents(new ArrayList<>(Arrays.asList(winner, secondHalf, firstHalf, popular)));
        assertEquals(Arrays.asList(popular, firstHalf, secondHalf, winner), sorted);
    }

    @Test
    public void aMixedOutcomeLaysHomeDrawAwayInRowsWithoutZeroOdds() {
        // Home, draw and away items fill rows of three: 1-0, 1-1, 0-1 first, since 0-0 with odds
        // 0,00 is left out, then 2-0 and two empty slots, six entries in all.
        ApiOddsetEvent event = event("{'outcomes':["
                + "{'type':'HomeWin','items':[{'description':'1-0','odds':'7,00'},{'description':'2-0','odds':'9,00'}]},"
                + "{'type':'Draw','items':[{'description':'0-0','odds':'0,00'},{'description':'1-1','odds':'6,50'}]},"
                + "{'type':'AwayWin','items':[{'description':'0-1','odds':'8,00'}]}]}");
        assertEquals(Arrays.asList("1-0", "1-1", "0-1", "2-0", null, null), descriptions(utils.buildMixedOutcome(event)));
    }

    @Test
    public void aDrawItemIsPutBetweenTheTwoNeutralItems() {
        // Two neutral items count as a home win selection; addDrawItem puts an X with odds 0,00
        // between 1 and 2.
        ApiOddsetEvent event = event("{'outcomes':[{'type':'Neutral','items':[{'description':'1','odds':'2,10'},{'description':'2','odds':'3,40'}]}]}");
        assertTrue(utils.hasHomeWinSelection(event));
        ApiOddsetEventOutcome outcome = utils.addDrawItem(event);
        assertEquals(Arrays.asList("1", "X", "2"), descriptions(outcome));
        assertEquals("0,00", outcome.getItems().get(1).getOdds());
    }

    @Test
    public void theColumnPicksTheOneXOrTwoItemOfASingleOutcome() {
        ApiOddsetEvent event = event("{'outcomes':[{'items':[{'description':'1'},{'description':'X'},{'description':'2'}]}]}");
        // Column 1 of the single outcome gives X; column 3 lies past its three items and gives
        // null.
        assertEquals("X", utils.getOutcomeItem(event, 1).getDescription());
        assertNull(utils.getOutcomeItem(event, 3));
    }

    @Test
    public void outcomesAreSelectableByEventType() {
        // Type 5 is not selectable and type 6 is; type 1 with one item and type 9 with Ja/Nej
        // items are not, while type 9 with three items is.
        assertFalse(utils.isOutcomeSelectable(event("{'eventTypeId':5}")));
        assertTrue(utils.isOutcomeSelectable(event("{'eventTypeId':6}")));
        assertFalse(utils.isOutcomeSelectable(event("{'eventTypeId':1,'outcomes':[{'items':[{'description':'1'}]}]}")));
        assertFalse(utils.isOutcomeSelectable(event("{'eventTypeId':9,'outcomes':[{'items':[{'description':'Ja'},{'description':'Nej'}]}]}")));
        assertTrue(utils.isOutcomeSelectable(event("{'eventTypeId':9,'outcomes':[{'items':[{},{},{}]}]}")));
    }

    @Test
    public void onlyAllZeroOddsCountAsZeroOdds() {
        // An empty outcome does not stop the all-zero result; a single non-zero odds in any item
        // does.
        assertTrue(utils.isAllZeroOdds(event("{'outcomes':[{'items':[{'odds':'0,00'}]},{'items':[]}]}")));
        assertFalse(utils.isAllZeroOdds(event("{'outcomes':[{'items':[{'odds':'0,00'},{'odds':'1,85'}]}]}")));
    }
}
