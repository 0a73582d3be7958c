/*
 * Draws side-by-side rounded bars whose widths follow spring-animated values, and writes each
 * bar's label into the matching TextView child. Callers pass a statistic, a comparison item or raw
 * BarValues. Each path ends in setValues, which hands the values to a SpringAnimator keyed by an
 * id and sets the label texts. onDraw later reads the animator's springs to size the bars, then
 * colors and positions the same children so each label sits over or beside its bar.
 */
package se.dravotra.gui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import se.dravotra.api.sport.model.MatchStatistic;
import se.dravotra.gui.R;
import se.dravotra.gui.animation.SpringAnimator;
import se.dravotra.gui.listitems.TwoBarsComparisonListItem;
import se.dravotra.tools.formatters.AmountFormatter;
import se.dravotra.tools.logging.Logger;

/**
 * This widget takes only numerical input. It uses springs to animate between values, and needs TextViews as children for generic layout
 */
public class SvsBarsComparison extends FrameLayout implements SpringAnimator.Animatee {

    /**
     * onDraw picks a paint by bar index, so the number of colors here bounds how many bars can be
     * drawn.
     */
    private int[] barColors = {Color.WHITE, 0xff555555, 0xff999999};
    private Paint[] barPaints = new Paint[barColors.length];
    private SpringAnimator barAnimator = new SpringAnimator();

    private boolean edgeAlignedLabels = true;

    public SvsBarsComparison(Context context) {
        super(context);
        initPaints(context);
    }

    public SvsBarsComparison(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public SvsBarsComparison(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context context) {
        // A FrameLayout normally skips onDraw, so this flag is needed for the bars to appear.
        setWillNotDraw(false);

        for (int i = 0; i < barPaints.length; i++) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(barColors[i]);
            paint.setStyle(Paint.Style.FILL);

            barPaints[i] = paint;
        }
    }

    /**
     * Sets a {@link MatchStatistic} on the view
     *
     * @param formatter The formatter used to parse the values
     * @param statistic The statistic
     */
    public void setStatistic(Logger logger, AmountFormatter formatter, MatchStatistic statistic) {
        // A null statistic leaves the previous bars and labels as they were.
        if (statistic == null)
            return;

        // The raw string becomes the label, and the formatter's parsed number becomes the bar
        // length.
        BarValue home = new BarValue(statistic.getHome(), (float) formatter.parseDouble(statistic.getHome()));
        BarValue away = new BarValue(statistic.getAway(), (float) formatter.parseDouble(statistic.getAway()));

        setValues(logger, 0, home, away);
    }

    /**
     * Sets a {@link TwoBarsComparisonListItem.TwoBarsComparisonData} on the view
     *
     * @param matchComparison Object containing the attributes
     */
    public void setMatch(Logger logger, AmountFormatter formatter, TwoBarsComparisonListItem.TwoBarsComparisonData matchComparison) {
        // The highlighted flag switches both values into percentage mode (see BarValue).
        BarValue home = new BarValue(formatter, matchComparison.leftValue, matchComparison.isHighlighted);
        BarValue away = new BarValue(formatter, matchComparison.rightValue, matchComparison.isHighlighted);

        setValues(logger, matchComparison.id, home, away);
    }

    public void setValues(Logger logger, Integer animationKey, BarValue... barValues) {
        // A null key is treated as 0, the same key setStatistic always uses.
        int animationKeyInt = (animationKey == null) ? 0 : animationKey;

        barAnimator.animate(this, animationKeyInt, barValues);

        // Labels go to children in order. The first missing or non-TextView child logs an error
        // and stops the loop, so later labels stay unset.
        int childIndex = 0;
        for (BarValue barValue : barValues) {
            View child = getChildAt(childIndex);
            if (child != null && child instanceof TextView) {
                ((TextView) child).setText(barValue.label);
            } else {
                logger.wtf("SvsBarsComparison needs as many TextView children as values to be presented");
                break;
            }
            childIndex++;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        float gaps = getResources().getDimension(R.dimen.divider_thin);

        // One gap is taken off the total, and drawing starts one gap in from the left.
        float actualWidth = getWidth() - gaps;
        float height = getHeight();
        float cornerRadiusToAll = height / 10;

        float spaceLeft = gaps;

        float totalAnimatedBarValue = barAnimator.getTotalMagnitude();

        int index = 0;
        for (androidx.dynamicanimation.animation.FloatValueHolder spring : barAnimator.getSprings()) {

            float barValue = spring.getValue();
            // Each bar gets its share of the animator's total magnitude. For example, with
            // actualWidth 298, gaps 2 and a share of 0.75, the bar is 223.5 wide, minus 4, giving
            // 219.5.
            float barWidth = actualWidth * barValue / totalAnimatedBarValue;
            barWidth -= gaps * 2;

            Paint barPaint = barPaints[index];

            // A zero bar is not drawn, but it still advances spaceLeft.
            if (barValue != 0f)
                canvas.drawRoundRect(spaceLeft, 0, spaceLeft + barWidth, height, cornerRadiusToAll, cornerRadiusToAll, barPaint);

            View labelView = getChildAt(index);
            if (!(labelView instanceof TextView)) {
                // Children that are not TextViews still move the drawing position, so the bars
                // after them stay aligned.
                spaceLeft = spaceLeft + barWidth + gaps * 2;
                index++;
                continue;
            }
            TextView child = (TextView) labelView;
            // XOR flips the RGB bits and keeps alpha, so a label on a white bar turns black and
            // one on 0xff555555 becomes 0xffaaaaaa. A zero bar's label takes the bar color
            // instead.
            child.setTextColor((barValue == 0f) ? barPaint.getColor() : barPaint.getColor() ^ 0x00ffffff);

            // In edge mode the first label is pinned left and the last is flush with actualWidth.
            // Middle labels keep whatever translation they already had.
            if (edgeAlignedLabels) {
                if (index == 0) {
                    child.setTranslationX(0);
                } else if (index == barAnimator.getSpringCount() - 1) {
                    child.setTranslationX(actualWidth - child.getWidth());
                }
            } else {
                // Centers the label over its bar.
                child.setTranslationX(spaceLeft + (barWidth - child.getWidth()) / 2);
            }

            // Consecutive bars are separated by two gaps.
            spaceLeft = spaceLeft + barWidth + gaps * 2;

            index++;
        }

        // Children are drawn after onDraw, so the labels appear on top of the bars.
        super.onDraw(canvas);
    }

    /**
     * One bar's display text and its numeric target, which the animator reads through animValue().
     */
    public static class BarValue implements SpringAnimator.AnimValue {
        public final float value;
        public final String label;

        BarValue(String label, float value) {
            this.label = label;
            this.value = value;
        }

        BarValue(AmountFormatter formatter, String value, boolean isPercentage) {
            // In percentage mode the parsed number is multiplied by 100, so a parsed 0.45 animates
            // as 45, while the label comes from formatPercent with a '%' appended.
            if (isPercentage) {
                label = formatter.formatPercent(value) + "%";
                this.value = (float) formatter.parseDouble(value) * 100;
            } else {
                label = value;
                this.value = (float) formatter.parseDouble(value);

            }
        }

        @Override
        public float animValue() {
            return value;
        }
    }
}
