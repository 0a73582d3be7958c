/*
 * Measures and draws its text one character per cell, so getSize and draw must apply the same
 * width rules: digits, 'A' and tab take the widest of those glyphs, '|' takes its own width, and
 * any other character its natural width. Widths come from the paint on every call, so they follow
 * its current text size.
 */
package se.dravotra.gui.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * A ReplacementSpan that draws digits (and 'A' and tab) at a common width and the
 * separator at its own width, so that numbers line up.
 */

public class MonospaceDigitSpan extends ReplacementSpan {

    /**
     * 0 means draw keeps the paint's own color.
     */
    private final int color;
    private final String separator;
    private final String digits;

    public MonospaceDigitSpan() {
        this.color = 0;
        this.separator = "|";
        this.digits = "0123456789A\t";
    }

    public MonospaceDigitSpan(int color) {
        this.color = color;
        this.separator = "|";
        this.digits = "0123456789A\t";
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            // Fills fm with the paint's own metrics, so the span keeps the normal line height.
            paint.getFontMetricsInt(fm);
        }

        CharSequence stringToMeasure = text.subSequence(start, end);

        float digitWidth = maxWidth(paint, digits);
        float separatorWidth = maxWidth(paint, separator);

        float totalWidth = 0;
        for (int i = 0; i < stringToMeasure.length(); i++) {
            CharSequence nextChar = stringToMeasure.subSequence(i, i + 1);
            if (separator.contains(nextChar)) {
                totalWidth += separatorWidth;
            } else if (digits.contains(nextChar)) {
                totalWidth += digitWidth;
            } else {
                float charWidth = paint.measureText(nextChar, 0, 1);
                totalWidth += charWidth;
            }
        }
        // Rounds up so a fractional total still fits: three 7.4-pixel digit cells give 22.2,
        // reported as 23.
        return (int) Math.ceil(totalWidth);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        if (color != 0) {
            paint.setColor(color);
        }

        CharSequence stringToDraw = text.subSequence(start, end);

        float digitWidth = maxWidth(paint, digits);
        float separatorWidth = maxWidth(paint, separator);

        for (int i = 0; i < stringToDraw.length(); i++) {
            CharSequence nextChar = stringToDraw.subSequence(i, i + 1);
            float charWidth = paint.measureText(stringToDraw, i, i + 1);
            float width;
            if (separator.contains(nextChar)) {
                width = separatorWidth;
            } else if (digits.contains(nextChar)) {
                width = digitWidth;
            } else {
                width = charWidth;
            }
            // Centers the glyph in its cell: a 6-pixel '1' in a 10-pixel digit cell starts 2
            // pixels in.
            float xoffs = (width - charWidth) / 2;
            canvas.drawText(stringToDraw, i, i + 1, x + xoffs, y, paint);
            // Advancing by the cell width rather than the glyph width is what lines the digits up
            // across rows.
            x += width;
        }
    }

    private static float charWidth(Paint paint, CharSequence charSequence) {
        return Math.max(paint.measureText(charSequence, 0, 1), 0);
    }

    private static float maxWidth(Paint paint, CharSequence chars) {
        // An empty set of characters yields 0.
        float maxWidth = 0;
        for (int i = 0; i < chars.length(); i++) {
            float nextWidth = paint.measureText(chars, i, i + 1);
            maxWidth = Math.max(nextWidth, maxWidth);
        }
        return maxWidth;
    }
}
