/*
 * Draws a round clock face whose hands and shrinking seconds ring follow the device time,
 * redrawing itself about once a second. The constructor reads five colours from styled attributes,
 * onMeasure rebuilds the paints and the two hand paths from the measured width, and onDraw uses
 * those paths with the current time. Because the paths are only rebuilt in onMeasure, onDraw
 * relies on a measure pass having run first.
 */
package se.dravotra.baseapplication.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import java.util.Calendar;

import se.dravotra.baseapplication.AppResources;

public class WatchView extends View {

    private final Paint handPaint = new Paint();
    private final Paint circlePaint = new Paint();
    private final Paint outlinePaint = new Paint();
    private final Path hourHandPath = new Path();
    private final Path minuteHandPath = new Path();
    private int handColor = 0xffff0000;
    private int circleColorNormal = 0xffff0000;
    private int circleColorLight = 0xffff0000;
    private int circleColorDark = 0xffff0000;
    private int backgroundColor = 0xff000000;

    public WatchView(Context context) {
        this(context, null);
    }

    public WatchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WatchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a =
                context.getTheme().obtainStyledAttributes(attrs, AppResources.styleable.WatchView, 0, 0);
        handColor =
                a.getColor(AppResources.styleable.WatchView_handColor, 0xffff0000);
        circleColorNormal =
                a.getColor(AppResources.styleable.WatchView_circleColorNormal, 0xffff0000);
        circleColorLight =
                a.getColor(AppResources.styleable.WatchView_circleColorLight, 0xffff0000);
        circleColorDark =
                a.getColor(AppResources.styleable.WatchView_circleColorDark, 0xffff0000);
        backgroundColor =
                a.getColor(AppResources.styleable.WatchView_backgroundColor, 0xff000000);
        // The TypedArray must be recycled after all colours are read, so every getColor call has
        // to come before this line.
        a.recycle();
    }

    /**
     * Paths are built around the origin pointing up (negative y), so onDraw only needs to
     * translate to the centre and rotate. For a 400 px wide view: hand length 100, half-width 5,
     * hour tip at y = -50, minute tip at y = -90, each a thin diamond.
     */
    private void updateHands() {
        handPaint.setColor(handColor);
        handPaint.setAntiAlias(true);

        circlePaint.setAntiAlias(true);

        outlinePaint.setAntiAlias(true);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(dpToPixels(1));
        outlinePaint.setColor(handColor);

        float mainSize = getMainSize();
        float handLength = 0.25f * mainSize;

        float handWidth = 0.05f * handLength;
        hourHandPath.reset();
        hourHandPath.moveTo(0, handWidth);
        hourHandPath.lineTo(-handWidth, 0);
        hourHandPath.lineTo(0, -(handLength * 0.5f));
        hourHandPath.lineTo(handWidth, 0);
        hourHandPath.close();

        minuteHandPath.reset();
        minuteHandPath.moveTo(0, handWidth);
        minuteHandPath.lineTo(-handWidth, 0);
        minuteHandPath.lineTo(0, -(handLength * 0.90f));
        minuteHandPath.lineTo(handWidth, 0);
        minuteHandPath.close();
    }

    /**
     * Converts density-independent pixels using the display metrics, for example 1 dp becomes 2 px
     * at density 2.
     */
    private float dpToPixels(float dp) {
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    /**
     * Face size comes from the measured width alone; height does not change the radius or hand
     * length.
     */
    private float getMainSize() {
        return getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets the measured dimension first, so updateHands sees the new width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateHands();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        int width = getWidth();
        int cx = width / 2;
        int height = getHeight();
        int cy = height / 2;

        float mainSize = getMainSize();

        // With width 400: outer radius 200, inner disc 120, outline circle 100, all centred on the
        // view.
        float radius = mainSize / 2;
        float innerRadius = 0.6f * radius;
        float outlineRadius = radius / 2;

        circlePaint.setColor(circleColorLight);
        canvas.drawCircle(cx, cy, radius, circlePaint);

        // The seconds ring shrinks toward the inner circle every half minute, alternating colours.
        float ringRadius;
        if (second < 30) {
            circlePaint.setColor(circleColorNormal);
            // At second 15 the ring is 200 + (120 - 200) * 15 / 30 = 160; at second 45 it is again
            // 160 but dark, and at seconds 0 and 30 it fully covers the light disc.
            ringRadius = radius + (-radius + innerRadius) * second / 30f;

        } else {
            circlePaint.setColor(circleColorDark);
            ringRadius = radius + (-radius + innerRadius) * (second - 30) / 30f;
        }

        canvas.drawCircle(cx, cy, ringRadius, circlePaint);

        // The background disc hides the ring's centre, leaving a band between innerRadius and
        // ringRadius.
        circlePaint.setColor(backgroundColor);
        canvas.drawCircle(cx, cy, innerRadius, circlePaint);

        canvas.drawCircle(cx, cy, outlineRadius, outlinePaint);

        // The hour hand makes one turn per 24 hours, so 18:00 gives 270 degrees; minute 15 gives
        // 90 degrees.
        float rotateHours = (360.0f * hour) / 24.0f;
        float rotateMinutes = (360.0f * minute) / 60.0f;

        canvas.save();
        canvas.translate(cx, cy);
        canvas.rotate(rotateHours);
        canvas.drawPath(hourHandPath, handPaint);
        // Rotations accumulate, so rotating by the difference leaves the canvas at the absolute
        // minute angle.
        canvas.rotate(rotateMinutes - rotateHours);
        canvas.drawPath(minuteHandPath, handPaint);
        canvas.restore();

        // Each draw schedules the next one after 1000 ms, keeping the hands and ring moving
        // without outside calls.
        postInvalidateDelayed(1000L);
    }
}
