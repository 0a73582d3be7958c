/*
 * Tests OddsItemUtil with a Swedish AmountFormatter on three odds items parsed from JSON, one of
 * which has no maxWinAmount.
 */
package se.dravotra.modelutils;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

import se.dravotra.api.oddset.Properties;
import se.dravotra.tools.formatters.AmountFormatter;

public class OddsItemUtilTest {
    private final OddsItemUtil util = new OddsItemUtil(new AmountFormatter(new Locale("sv", "SE")));
    private final Properties properties = Models.fromJson("{'oddsItems':["
            + "{'maxWinAmount':'150,50','totalOdds':'1,50'},"
            + "{'maxWinAmount':'1000','totalOdds':'10,00'},"
            + "{'totalOdds':'2,25'}]}", Properties.class);

    @Test
    public void theMaxWinIsTheSumOfAllOddsItems() {
        // 150,50 + 1000 = 1150,50; the item without maxWinAmount adds nothing, and the amount ends
        // with a non-breaking space before kr.
        assertEquals("1 150,50\u00a0kr", util.getTotalMaxWin(properties));
    }

    @Test
    public void oddsItemsAreSortedByTotalOddsHighestFirst() {
        // Items come back sorted by totalOdds, highest first: 10,00, then 2,25, then 1,50.
        assertEquals("10,00", util.getSortedOddsItem(properties, 0).getTotalOdds());
        assertEquals("2,25", util.getSortedOddsItem(properties, 1).getTotalOdds());
        assertEquals("1,50", util.getSortedOddsItem(properties, 2).getTotalOdds());
    }

    @Test
    public void withoutPropertiesThereIsNoMaxWinOrItem() {
        // Null properties give a zero amount and a count of zero.
        assertEquals("0\u00a0kr", util.getTotalMaxWin(null));
        assertEquals(0, util.getOddsItemCount(null));
    }
}
