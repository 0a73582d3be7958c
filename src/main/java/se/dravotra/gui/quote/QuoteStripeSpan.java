/*
 * Draws a filled stripe in the leading margin of a quoted range and adds vertical padding around
 * it. start and end are the quote's range in the full text, and both drawLeadingMargin and
 * chooseHeight compare each line's bounds with them to find the first and last lines. savedAscent
 * carries the first line's ascent into later lines, so chooseHeight must see the first line before
 * the others.
 */
package se.dravotra.gui.quote;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.text.style.LeadingMarginSpan;
import android.text.style.LineHeightSpan;

/**
 * Span that draws a stripe in the leading margin of quoted text and pads its first and last lines.
 */
public class QuoteStripeSpan implements LeadingMarginSpan, LineHeightSpan.WithDensity {
	private int savedAscent;
	private final float stripeWidth;
	private final float stripeGap;
	private final int start;
	private final int end;

	public QuoteStripeSpan(float stripeWidth, float stripeGap, int start, int end) {
		this.stripeWidth = stripeWidth;
		this.stripeGap = stripeGap;
		this.start = start;
		this.end = end;
	}

	/**
	 * Every line gets the same margin: stripe width plus gap.
	 */
	@Override public int getLeadingMargin(boolean first) {
		return (int) (stripeWidth + stripeGap);
	}

	@Override public void drawLeadingMargin(
			Canvas c,
			Paint p,
			int x,
			int dir,
			int top,
			int baseline,
			int bottom,
			CharSequence text,
			int start,
			int end,
			boolean first,
			Layout layout) {

		final Paint.Style style = p.getStyle();
		p.setStyle(Paint.Style.FILL);

		// A line counts as last once its end reaches this.end - 1. Because of the else-if below, a
		// line that is both first and last only gets top padding.
		final boolean isFirstLine = this.start == start;
		final boolean isLastLine = this.end - 1 <= end;

		// With a text height of 30 px, the stripe is shortened by 10 px at the top of the first
		// line or at the bottom of the last line.
		final float qpadding = (1.0f / 3.0f) * textHeight(p);
		if (isFirstLine) {
			top += qpadding;
		} else if (isLastLine) {
			bottom -= qpadding;
		}
		// Multiplying by dir draws the stripe to the left of x in right-to-left paragraphs.
		c.drawRect(x, top, x + dir * stripeWidth, bottom, p);
		p.setStyle(style);
	}

	private float textHeight(Paint paint) {
		final Paint.FontMetrics metrics = paint.getFontMetrics();
		return metrics.bottom - metrics.top;
	}

	@Override
	public void chooseHeight(CharSequence text, int start, int end, int spandraw, int lineHeight,
			Paint.FontMetricsInt fontMetricsInt) {
		chooseHeight(text, start, end, spandraw, lineHeight, fontMetricsInt, null);
	}

	@Override public void chooseHeight(CharSequence text, int start, int end, int spandraw, int lineheight,
											Paint.FontMetricsInt fontMetricsInt, TextPaint paint) {
		boolean isFirstLine = this.start == start;
		boolean isLastLine = this.end == end;

		// Padding here is a full text height, not the third used when drawing. Ascent is negative,
		// so subtracting the padding makes the first line taller.
		int padding = (int) textHeight(paint);

		if (isFirstLine) {
			savedAscent = fontMetricsInt.ascent;
			fontMetricsInt.ascent -= padding;
		} else {
			fontMetricsInt.ascent = savedAscent;
		}

		if (isLastLine) {
			fontMetricsInt.descent += padding;
		}
	}
}
