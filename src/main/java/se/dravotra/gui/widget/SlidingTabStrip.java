/*
 * A horizontal row of tab title views that draws a colored underline beneath the selected tab and,
 * while the pager scrolls, slides the underline toward the next tab and blends its color into the
 * next tab's color. onViewPagerPageChanged stores the position and scroll fraction and requests a
 * redraw, and onDraw reads that state. Colors come from a custom TabColorizer when one is set, and
 * otherwise from the built-in palette. Setting palette colors clears the custom colorizer.
 */
package se.dravotra.gui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import se.dravotra.gui.Resources2;
import se.dravotra.gui.utils.ViewUtilsKt;

class SlidingTabStrip extends LinearLayout {

    private final int indicatorHeight;
    private final Paint indicatorPaint = new Paint();
    private final PaletteColors defaultColorizer = new PaletteColors();
    private int selectedPosition;
    private float positionOffset;
    private SlidingTabLayout.TabColorizer colorizer;

    SlidingTabStrip(Context context) {
        this(context, null);
    }

    SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout is a ViewGroup, and ViewGroups skip onDraw by default, so without this call
        // the indicator would never be painted.
        setWillNotDraw(false);

        // Seeds the palette from the theme so getIndicatorColor has a non-null array before any
        // caller sets colors.
        defaultColorizer.setIndicatorColors(ViewUtilsKt.getThemedColor(context, Resources2.AttrIds.colorNavigation));

        final float density = getResources().getDisplayMetrics().density;
        // Converts 2dp to whole pixels by truncation; with a density of 2.75, 5.5 becomes 5px.
        indicatorHeight = (int) (density * 2.0f);
    }

    void setCustomTabColorizer(SlidingTabLayout.TabColorizer customTabColorizer) {
        colorizer = customTabColorizer;
        invalidate();
    }

    void setSelectedIndicatorColors(int... colors) {
        // Make sure that the custom colorizer is removed
        colorizer = null;
        defaultColorizer.setIndicatorColors(colors);
        invalidate();
    }

    void setDividerColors(int... colors) {
        // Make sure that the custom colorizer is removed
        colorizer = null;
        defaultColorizer.setDividerColors2(colors);
        invalidate();
    }

    /**
     * onDraw treats positionOffset as the fraction of the way from tab position toward tab
     * position + 1.
     */
    void onViewPagerPageChanged(int position, float positionOffset) {
        selectedPosition = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        final SlidingTabLayout.TabColorizer tabColorizer = colorizer != null ? colorizer : defaultColorizer;

        // Thick colored underline below the current selection
        if (childCount > 0) {
            // selectedPosition must index an existing child, because its bounds are read directly.
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = tabColorizer.getIndicatorColor(selectedPosition);

            // Interpolation happens only mid-scroll and only when a following tab exists, so the
            // last tab never looks past the end.
            if (positionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                int nextColor = tabColorizer.getIndicatorColor(selectedPosition + 1);
                if (color != nextColor) {
                    // The next tab's color is weighted by the offset, so an offset of 0.25 gives a
                    // quarter of the next color and three quarters of the current one.
                    color = blendColors(nextColor, color, positionOffset);
                }

                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(selectedPosition + 1);
                // Linear interpolation of the edges; with an offset of 0.25, a current left of 0
                // and a next left of 200, the left edge becomes 50.
                left = (int) (positionOffset * nextTitle.getLeft() + (1.0f - positionOffset) * left);
                right = (int) (positionOffset * nextTitle.getRight() + (1.0f - positionOffset) * right);
            }

            indicatorPaint.setColor(color);

            // Fills the bottom indicatorHeight pixels of the strip between the computed edges.
            canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
        }

    }

    /**
     * Blend {@code color1} and {@code color2} using the given ratio.
     *
     * @param ratio of which to blend. 1.0 will return {@code color1}, 0.5 will give an even blend,
     *              0.0 will return {@code color2}.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        // Mixes each channel linearly; red values of 200 and 0 at a ratio of 0.25 give 50. Alpha
        // is dropped, since Color.rgb yields an opaque color.
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }

    private static class PaletteColors implements SlidingTabLayout.TabColorizer {

        private int[] indicatorColors;
        private int[] dividerColors;

        @Override
        public final int getIndicatorColor(int position) {
            // The modulo cycles through the palette, so position 5 with three colors uses index 2.
            return indicatorColors[position % indicatorColors.length];
        }

        void setIndicatorColors(int... colors) {
            indicatorColors = colors;
        }

        void setDividerColors2(int... colors) {
            dividerColors = colors;
        }

    }

}
