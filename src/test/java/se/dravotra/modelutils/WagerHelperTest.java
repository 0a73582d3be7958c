/*
 * Tests WagerHelper with a Swedish AmountFormatter, an OddsItemUtil sharing it and a draw util
 * whose status lambda returns null. Wagers parsed from JSON check the refund and participants
 * texts, the refund-only and stake checks, and the win and refund totals.
 */
package se.dravotra.modelutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.Test;

import se.dravotra.swagger.model.WagerDetailsItem;
import se.dravotra.swagger.model.WagerListItem;
import se.dravotra.tools.formatters.AmountFormatter;

public class WagerHelperTest {
    private final AmountFormatter amounts = new AmountFormatter(new Locale("sv", "SE"));
    private final WagerHelper helper = new WagerHelper(amounts, new OddsItemUtil(amounts),
            Models.drawUtil((sportId, statusId) -> null));

    private static WagerListItem wager(String json) {
        return Models.fromJson(json, WagerListItem.class);
    }

    // --- texts

    @Test
    public void eachCancelledRoundIsNamedWithTheAmountPaidBack() {
        // Each refund gives the product name, the round text, a line break, the amount and the
        // payback text, and refunds are joined by ", "; a wager with no refunds gives "".
        WagerListItem wager = wager("{'refunds':[{'productName':'Stryktipset','amount':'100'},{'productName':'Europatipset','amount':'25,50'}]}");
        assertEquals("Stryktipsetomg\u00e5ng inst\u00e4lld.\n100\u00a0kr \u00e5terbetalas, "
                + "Europatipsetomg\u00e5ng inst\u00e4lld.\n25,50\u00a0kr \u00e5terbetalas", helper.getRefundText(wager));
        assertEquals("", helper.getRefundText(wager("{}")));
    }

    @Test
    public void theParticipantsLinesAreJoinedAndShownOnceWhenEqual() {
        // The description and extra description are joined by a newline; equal lines appear once,
        // and an empty description leaves only the extra line.
        assertEquals("AIK - Hammarby\nAllsvenskan", helper.getParticipantsText(
                wager("{'description':'AIK - Hammarby','extraDescription':'Allsvenskan'}")));
        assertEquals("AIK - Hammarby", helper.getParticipantsText(
                wager("{'description':'AIK - Hammarby','extraDescription':'AIK - Hammarby'}")));
        assertEquals("Allsvenskan", helper.getParticipantsText(wager("{'description':'','extraDescription':'Allsvenskan'}")));
    }

    // --- amounts

    @Test
    public void aWagerIsRefundOnlyWhenRefundsArePaidButNothingWon() {
        // Refund-only needs a zero win and at least one refund; a win of 12,50, or no refunds,
        // rules it out.
        assertTrue(helper.isRefundOnly(wager("{'winAmount':'0,00','refunds':[{'amount':'100'}]}")));
        assertFalse(helper.isRefundOnly(wager("{'winAmount':'12,50','refunds':[{'amount':'100'}]}")));
        assertFalse(helper.isRefundOnly(wager("{'winAmount':'0'}")));
    }

    @Test
    public void aWinAmountAboveZeroIsAStake() {
        // Only a win above zero counts; both 0,00 and a missing amount do not.
        assertTrue(helper.hasStake(wager("{'winAmount':'12,50'}")));
        assertFalse(helper.hasStake(wager("{'winAmount':'0,00'}")));
        assertFalse(helper.hasStake(wager("{}")));
    }

    @Test
    public void winAndRefundTotalsAreTruncatedToWholeKronor() {
        WagerDetailsItem details = Models.fromJson(
                "{'wins':[{'amount':'99,9'}],'refunds':[{'amount':'10,5'},{'amount':'5,6'}]}", WagerDetailsItem.class);
        // 99,9 truncates to 99; refunds 10,5 + 5,6 sum to 16,1 and truncate to 16, where
        // truncating each item first would have given 15.
        assertEquals(99, helper.getWinTotal(details));
        assertEquals(16, helper.getRefundTotal(details));
    }
}
