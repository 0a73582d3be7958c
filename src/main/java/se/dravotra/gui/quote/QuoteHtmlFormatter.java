/*
 * Turns HTML text into spans, replacing each quote block's span with a stripe span plus italics,
 * and separately strips HTML down to plain text. The constructor compiles both patterns and reads
 * the stripe dimensions once, and every later call reuses them.
 */
package se.dravotra.gui.quote;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.style.QuoteSpan;
import android.text.style.StyleSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import se.dravotra.gui.R;

/**
 * Converts quote tags to nice styled quotes.
 */
public class QuoteHtmlFormatter {
	private Pattern paragraphEnd;
	private Pattern tagPattern;
	private final float stripeWidth;
	private final float stripeGap;

	public QuoteHtmlFormatter(Context context) {
		paragraphEnd = Pattern.compile("</p>");
		tagPattern = Pattern.compile("<.*?>");
		Resources res = context.getResources();
		stripeWidth = res.getDimension(R.dimen.quote_stripe_width);
		stripeGap = res.getDimension(R.dimen.quote_stripe_gap);
	}

	/**
	 * Null or empty input returns an empty String rather than a Spannable. Other input relies on
	 * the result of Html.fromHtml also being Spannable for the cast.
	 */
	public CharSequence toSpannedText(String text) {
		if (text == null || text.length() == 0) {
			return "";
		}

		Spannable spannable = (Spannable) Html.fromHtml(text);

		applyQuoteStripes(spannable);

		return spannable;
	}

	private void applyQuoteStripes(Spannable spannable) {
		int length = spannable.length();
		for (QuoteSpan quoteSpan : spannable.getSpans(0, length, QuoteSpan.class)) {
			int start = spannable.getSpanStart(quoteSpan);
			int end = spannable.getSpanEnd(quoteSpan);
			int flags = spannable.getSpanFlags(quoteSpan);
			spannable.removeSpan(quoteSpan);
			// The stripe span also receives the quote's range, so it can tell which drawn lines
			// are the quote's first and last.
			spannable.setSpan(new QuoteStripeSpan(stripeWidth, stripeGap, start, end), start, end, flags);
			spannable.setSpan(new StyleSpan(Typeface.ITALIC), start, end, flags);
		}
	}

	/**
	 * Paragraph ends become newlines before tags are removed, and the lazy pattern removes each
	 * tag on its own. For example, "<p>a</p><p>b</p>" becomes "<p>a\n<p>b\n", then "a\nb\n", then
	 * "a\nb" after trim.
	 */
	public String stripHtml(String html) {
		Matcher matcher = paragraphEnd.matcher(html);
		html = matcher.replaceAll("\n");
		matcher = tagPattern.matcher(html);
		html = matcher.replaceAll("");
		return html.trim();
	}
}
