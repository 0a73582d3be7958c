/*
 * Leading-margin span that indents the first lineCount lines of a paragraph by indent pixels,
 * leaves the rest at 0 and draws nothing in the margin.
 */
package se.dravotra.gui.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

public class IndentSpan implements LeadingMarginSpan.LeadingMarginSpan2 {

    private final int indent;
    private final int lineCount;

    public IndentSpan(int indent, int lineCount) {
        this.indent = indent;
        this.lineCount = lineCount;
    }

    @Override
    public int getLeadingMarginLineCount() {
        return lineCount;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // Android passes first as true for lines within getLeadingMarginLineCount.
        if (first) {
            return indent;
        } else {
            return 0;
        }
    }
    @Override
    public void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
    }
}
