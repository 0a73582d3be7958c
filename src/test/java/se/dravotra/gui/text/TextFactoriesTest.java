/*
 * Checks three text builders. QuoteHtmlFormatter turns HTML into spanned text where a blockquote
 * gets a QuoteStripeSpan and a StyleSpan in place of the platform QuoteSpan, and null gives empty
 * text. stripHtml reduces paragraphs to lines. IndentedTextFactory lays one IndentSpan over the
 * whole text that indents only its first lines. IconTextReplacer lays SizedImageSpans over icon
 * characters without changing the text.
 */
package se.dravotra.gui.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.QuoteSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import se.dravotra.gui.R;
import se.dravotra.gui.quote.QuoteHtmlFormatter;
import se.dravotra.gui.quote.QuoteStripeSpan;

@RunWith(RobolectricTestRunner.class)
public class TextFactoriesTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void quotesBecomeItalicTextBehindAStripeAndHtmlCanBeStrippedToParagraphLines() {
        QuoteHtmlFormatter formatter = new QuoteHtmlFormatter(activity);
        Spanned text = (Spanned) formatter.toSpannedText("<p>Intro</p><blockquote>Citat</blockquote>");
        int quote = text.toString().indexOf("Citat");

        // No QuoteSpan remains anywhere, so the stripe span takes over drawing the quote.
        assertEquals(0, text.getSpans(0, text.length(), QuoteSpan.class).length);
        QuoteStripeSpan[] stripes = text.getSpans(quote, quote + 5, QuoteStripeSpan.class);
        assertEquals(1, stripes.length);
        // The stripe's first-line margin is the stripe width plus the gap, both read from
        // dimension resources.
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.quote_stripe_width)
                + activity.getResources().getDimensionPixelSize(R.dimen.quote_stripe_gap), stripes[0].getLeadingMargin(true));
        // Exactly one StyleSpan covers the quoted word.
        assertEquals(1, text.getSpans(quote, quote + 5, StyleSpan.class).length);
        assertEquals("", formatter.toSpannedText(null).toString());

        // Tags, bold included, are dropped, and each paragraph becomes one line, joined by a
        // newline.
        assertEquals("Ett\nTvå", formatter.stripHtml("<p>Ett</p><p><b>Två</b></p>"));
    }

    @Test
    public void indentedTextIndentsItsFirstLinesByTheDimension() {
        Spanned text = (Spanned) new IndentedTextFactory().createIndentedText(activity, "Rubrik och text", R.dimen.drop_cap_width, 2);
        IndentSpan[] spans = text.getSpans(0, text.length(), IndentSpan.class);

        assertEquals(1, spans.length);
        // One span from index 0 to the end covers the whole text.
        assertEquals(0, text.getSpanStart(spans[0]));
        assertEquals(text.length(), text.getSpanEnd(spans[0]));
        // The count passed in, 2, comes back as the number of lines that take the margin.
        assertEquals(2, spans[0].getLeadingMarginLineCount());
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.drop_cap_width), spans[0].getLeadingMargin(true));
        // Lines past the counted ones get no margin.
        assertEquals(0, spans[0].getLeadingMargin(false));
        // Null text gives an empty result rather than an exception.
        assertEquals("", new IndentedTextFactory().createIndentedText(activity, null, R.dimen.drop_cap_width, 2).toString());
    }

    @Test
    public void iconSymbolsAreDrawnAsImagesAndOtherTextIsLeftAlone() {
        TextView view = new TextView(activity);
        IconTextReplacer replacer = new IconTextReplacer();
        // Two icon characters, written as escapes, among plain words.
        String text = "Kort \uf16b och tennis \uf11e";

        Spanned replaced = (Spanned) replacer.replaceSymbols(view, text);
        SizedImageSpan[] icons = replaced.getSpans(0, replaced.length(), SizedImageSpan.class);

        // The characters are unchanged; the icons are spans laid over them.
        assertEquals(text, replaced.toString());
        assertEquals(2, icons.length);
        // Spans come back in text order, each starting at its symbol's index.
        assertEquals(text.indexOf('\uf16b'), replaced.getSpanStart(icons[0]));
        assertEquals(text.indexOf('\uf11e'), replaced.getSpanStart(icons[1]));
        String plain = "Inga symboler";
        // Text without symbols comes back as the very same instance, not a copy.
        assertSame(plain, replacer.replaceSymbols(view, plain));
    }
}
