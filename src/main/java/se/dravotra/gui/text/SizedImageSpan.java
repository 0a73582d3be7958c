/*
 * Image span whose drawable is scaled to a square 60 % of a reference size, with 20 % of that size
 * as padding on each side. The reference is either an explicit icon size or a TextView's text
 * size.
 */
package se.dravotra.gui.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Allows an ImageSpan to be scaled with a specified padding.
 */
public class SizedImageSpan extends ImageSpan {
    private int padding = 0;
    private int width = -1;
    private int height = -1;

    public SizedImageSpan(int iconSize, int color, Drawable drawable) {
        super(drawable, ALIGN_BOTTOM);
        // An iconSize of 40 gives 8 pixels of padding and a 24-pixel square.
        padding = (int) (iconSize * 0.2);
        width = height = (int) (iconSize * 0.6);
        // Here a color of 0 leaves the drawable untinted; the TextView constructor uses -1 for
        // that.
        if (color != 0) DrawableCompat.setTint(getDrawable(), color);
    }

    public SizedImageSpan(TextView v, int color, int drawableId) {
        super(v.getContext().getApplicationContext(), drawableId, ALIGN_BOTTOM);
        padding = (int) (v.getTextSize() * 0.2);
        width = height = (int) (v.getTextSize() * 0.6);
        if (color != -1) DrawableCompat.setTint(getDrawable(), color);
    }


    @Override
    public Drawable getDrawable() {
        Drawable drawable = super.getDrawable();
        // Bounds are rewritten on every fetch so ImageSpan measures and draws the scaled size;
        // left and top keep their prior values.
        if (height != -1 || width != -1) {
            Rect rect = drawable.getBounds();
            if (height != -1) rect.bottom = height;
            if (width != -1) rect.right = width;
            drawable.setBounds(rect);
        }
        return drawable;
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fontMetricsInt) {
        return super.getSize(paint, text, start, end, fontMetricsInt) + padding * 2;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        boolean changing = height != -1;
        if (changing) {
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Raises the bottom edge by half the gap between the font height and the icon, so the
            // bottom-aligned icon sits near the middle: bottom 100, font height 50 and icon 24
            // give 87.
            int translateY = bottom - (((fm.bottom - fm.ascent) - height) / 2);
            bottom = translateY;
        }
        super.draw(canvas, text, start, end, x + padding, top, y, bottom, paint);
    }
}
