/*
 * Draws a ring split into two arcs whose sizes follow two spring-animated values, optionally with
 * a filled center circle. Colors and stroke thickness come from XML attributes. setValues feeds
 * the values to a SpringAnimator. The three paths are rebuilt lazily in onDraw whenever invalidate
 * or a layout change has marked them dirty. Disabling the view redraws it at half opacity.
 */
package se.dravotra.gui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import se.dravotra.gui.R;
import se.dravotra.gui.animation.SpringAnimator;
import se.dravotra.gui.utils.ViewUtilsKt;

/**
 * This widget takes only numerical input. It uses springs to animate between values.
 */
public class SvsCircleComparisonView extends RelativeLayout implements SpringAnimator.Animatee {

    private final Paint primaryPaint;
    private final Paint secondaryPaint;
    private final Paint centerPaint;

    private final Path centerPath = new Path();
    private final Path primaryArcPath = new Path();
    private final Path secondaryArcPath = new Path();

    private SpringAnimator comparison = new SpringAnimator();
    /**
     * Set by invalidate and by changed layouts, and cleared only by updatePaths.
     */
    private boolean pathsDirty = true;

    public SvsCircleComparisonView(Context context) {
        this(context, null);
    }

    public SvsCircleComparisonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SvsCircleComparisonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Resources resources = getResources();

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SvsCircleComparisonView, 0, 0);

        // Stroke thickness defaults to 8dp when the attribute is absent.
        float thickness = ta.getDimension(R.styleable.SvsCircleComparisonView_circle_thickness, ViewUtilsKt.dpToPx(resources, 8));

        //noinspection WrongConstant
        int centerColor = ta.getColor(R.styleable.SvsCircleComparisonView_circle_center_color, Color.TRANSPARENT);
        //noinspection WrongConstant
        int primaryColor = ta.getColor(R.styleable.SvsCircleComparisonView_circle_primary_color, ContextCompat.getColor(context, R.color.grey_600));
        //noinspection WrongConstant
        int secondaryColor = ta.getColor(R.styleable.SvsCircleComparisonView_circle_secondary_color, ContextCompat.getColor(context, R.color.grey_400));

        ta.recycle();

        centerPaint = new Paint();
        centerPaint.setAntiAlias(true);
        centerPaint.setColor(centerColor);

        primaryPaint = new Paint();
        primaryPaint.setStrokeWidth(thickness);
        primaryPaint.setAntiAlias(true);
        primaryPaint.setStyle(Paint.Style.STROKE);
        primaryPaint.setStrokeCap(Paint.Cap.ROUND);
        primaryPaint.setColor(primaryColor);

        // The copy keeps the stroke width, style and round caps, so only the color differs.
        secondaryPaint = new Paint(primaryPaint);
        secondaryPaint.setColor(secondaryColor);

        // Gives the layout editor a 62/38 preview.
        if (isInEditMode())
            setValues(62, 38, 0);

        setWillNotDraw(false);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Redraws so the alpha in onDraw reflects the new enabled state.
        invalidate();
    }

    public void setValues(float primary, float secondary, Integer id) {
        // When exactly one side is zero, the values become 1 and 22, so the zero side still shows
        // a sliver of about 1/23 of the ring (around 15.7 degrees). When both are zero they stay
        // zero.
        if (primary == 0f && secondary != 0f) {
            primary = 1;
            secondary = 22;
        } else if (primary != 0f && secondary == 0f) {
            primary = 22;
            secondary = 1;
        }

        int key = id == null ? 0 : id;

        // The parameters are reassigned above, so lambdas cannot capture them; these locals are
        // effectively final.
        float primaryValue = primary;
        float secondaryValue = secondary;
        comparison.animate(this, key, new SpringAnimator.AnimValue[]{() -> primaryValue, () -> secondaryValue});
    }

    @Override
    public void invalidate() {
        // Every redraw request also forces the paths to be rebuilt from the current spring values.
        super.invalidate();
        pathsDirty = true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed)
            pathsDirty = true;
    }

    private void updatePaths() {
        float angle1;
        float angle2;

        float value1 = comparison.getValueAt(0);
        float value2 = comparison.getValueAt(1);

        float totalValue = value1 + value2;
        if (totalValue > 0) {
            // For example, 62 and 38 give sweeps of 223.2 and 136.8 degrees. A zero total splits
            // the ring in half.
            angle1 = 360 * value1 / totalValue;
            angle2 = 360 * value2 / totalValue;
        } else {
            angle1 = 180;
            angle2 = 180;
        }

        float boundingSquare = Math.min(getWidth(), getHeight());
        // Half the stroke width, which is how far the stroke and each round cap extend past the
        // path.
        float barThickness = primaryPaint.getStrokeWidth() / 2;

        float diameter = (float) (boundingSquare - barThickness * 2);
        float circumference = (float) (Math.PI * diameter);
        // The angle that an arc of length barThickness covers on the path circle. For example, a
        // 200px square with a 16px stroke gives barThickness 8, diameter 184, circumference about
        // 578 and gapSize about 4.98 degrees.
        float gapSize = 360 * barThickness / circumference;

        // Use round corners on bars, so inset them
        float xCenter = getWidth() / 2;
        float yCenter = getHeight() / 2;
        float xStart = xCenter - (boundingSquare / 2);
        float xStop = xCenter + (boundingSquare / 2);
        float yStart = yCenter - (boundingSquare / 2);
        float yStop = yCenter + (boundingSquare / 2);
        // Add inward barThickness for end bars, that have round corners
        xStart += barThickness;
        yStart += barThickness;
        xStop -= barThickness;
        yStop -= barThickness;

        centerPath.reset();
        // The inner edge of the stroke is at diameter/2 minus barThickness, and half a
        // barThickness more leaves a margin. With the numbers above the radius is 92 - 8 - 4 = 80.
        float circleSize = diameter / 2 - barThickness - barThickness / 2;
        centerPath.addCircle(xCenter, yCenter, circleSize, Path.Direction.CW);

        primaryArcPath.reset();
        float startAngle =  -90 - gapSize;
        // Angles start at 3 o'clock and increase clockwise, so -90 is the top. The primary arc
        // sweeps counterclockwise from just left of the top, and the secondary sweeps clockwise
        // from just right of it. Each arc is shortened by two gaps so its round caps do not run
        // over the other arc.
        primaryArcPath.addArc(xStart, yStart, xStop, yStop, startAngle, -angle1 + 2 * gapSize);

        secondaryArcPath.reset();
        float startAngle2 = -90 + gapSize;
        secondaryArcPath.addArc(xStart, yStart, xStop, yStop, startAngle2, angle2 - 2 * gapSize);

        pathsDirty = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (pathsDirty)
            updatePaths();

        // Disabled views draw at half opacity.
        int alpha = isEnabled() ? 0xFF : 0x80;

        // A color of 0 (the transparent default) skips the center circle entirely.
        if (centerPaint.getColor() != 0) {
            centerPaint.setAlpha(alpha);
            canvas.drawPath(centerPath, centerPaint);
        }

        primaryPaint.setAlpha(alpha);
        canvas.drawPath(primaryArcPath, primaryPaint);
        secondaryPaint.setAlpha(alpha);
        canvas.drawPath(secondaryArcPath, secondaryPaint);

    }

}
