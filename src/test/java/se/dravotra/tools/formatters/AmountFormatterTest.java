/*
 * Checks AmountFormatter with a Swedish locale: grouping with spaces, a decimal comma, a
 * non-breaking space before the currency, and how parsing treats commas and bad input.
 */
package se.dravotra.tools.formatters;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

public class AmountFormatterTest {
    private final AmountFormatter formatter = new AmountFormatter(new Locale("sv", "SE"));

    @Test
    public void amountsGetSpacesCommaAndCurrencyAndDropWholeDecimals() {
        assertEquals("1 234 567,50\u00A0kr", formatter.getAmountFromDouble(1234567.5, "kr"));
        assertEquals("1 500\u00A0kr", formatter.formatInt(1500));
        assertEquals("12,50\u00A0kr", formatter.getAmountFromString("12,5", "kr"));
        // Text that is not a plain number comes back unchanged, as "100kr" and "-" show.
        assertEquals("100kr", formatter.getAmountFromString("100kr", "kr"));
        assertEquals("-", formatter.getAmountFromString("-", "kr"));
    }

    @Test
    public void parsingTakesACommaAsDecimalPoint() {
        assertEquals(3.5, formatter.parseDouble("3,5"), 0.0);
        // Space-grouped text is expected to parse as 0.0, "12,5" rounds up to 13, and "0,25" is
        // scaled to 25 percent.
        assertEquals(0.0, formatter.parseDouble("1 000"), 0.0);
        assertEquals(Integer.valueOf(13), formatter.parseInteger("12,5"));
        assertEquals("-", formatter.formatPercent("abc"));
        assertEquals("25", formatter.formatScaledPercent("0,25"));
    }
}
