/*
 * Draws a thin horizontal bar that fills from the left in proportion to progress over max, in a
 * color taken from a styleable attribute or a default color. animateProgress drives setProgress
 * through an ObjectAnimator on the "progress" property, from 0 to the duration in milliseconds on
 * a decelerating curve. The bar stays blank until the animated value reaches the delay, so short
 * waits never show it. finishProgress runs the bar quickly to full and then hides it, or hides it
 * at once if the delay has not been reached.
 */
package se.dravotra.gui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import java.util.concurrent.TimeUnit;

import se.dravotra.gui.Resources2;
import se.dravotra.gui.utils.ViewUtilsKt;

public class SvsProgress extends View {
    private Paint progressPaint;

    /**
     * Layout previews show the bar half full.
     */
    private float progressFraction = isInEditMode() ? 0.5f : 0;
    private float max;
    private ObjectAnimator animator;
    private int progressValue = 0;
    private int delayMs = 0;

    public SvsProgress(Context context) {
        this(context, null);
    }

    public SvsProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SvsProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        int defaultColor = ContextCompat.getColor(context, Resources2.ColorIds.live);
        TypedArray attributes = context.obtainStyledAttributes(attrs, Resources2.Styleable.SvsProgress, 0, 0);
        int progressColor = attributes.getColor(Resources2.Styleable.SvsProgress_progress_color, defaultColor);
        attributes.recycle();

        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
    }

    public void setMax(float max) {
        this.max = max;
    }

    public void setProgress(float progress) {
        // progressValue holds the animated millisecond value that is compared with delayMs;
        // progress 1500 of max 3000 gives a fraction of 0.5, and a max of 0 gives 0.
        progressValue = (int) progress;
        progressFraction = max != 0 ? (progress / max) : 0;
        // Before the delay the bar is not redrawn, so it stays blank.
        if (isPastDelay()) {
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With wrap-content or unspecified height the bar is exactly 3 dp high, 6 px at density 2;
        // an exact height is kept as given.
        int hs = MeasureSpec.getMode(heightMeasureSpec);

        // the measure specs are set directly as the measured size
        setMeasuredDimension(widthMeasureSpec,
                hs == MeasureSpec.AT_MOST || hs == MeasureSpec.UNSPECIFIED
                        ? MeasureSpec.makeMeasureSpec(Math.round(ViewUtilsKt.dpToPx(getResources(), 3f)), MeasureSpec.EXACTLY)
                        : heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Previews always draw; at runtime nothing is drawn before the delay.
        if (!isInEditMode() && !isPastDelay()) {
            return;
        }

        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Example: 200 px of width inside the padding at a fraction of 0.25 fills 50 px.
        float progressWidth = width * progressFraction;
        canvas.drawRect(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + progressWidth, getHeight() - getPaddingBottom(), progressPaint);
    }

    private boolean isPastDelay() {
        return progressValue >= delayMs;
    }

    public void animateProgress(int delay, int duration, TimeUnit unit) {
        if (animator != null) {
            // Cancelling first keeps two animators from writing progress at the same time.
            animator.cancel();
        }

        setVisibility(VISIBLE);
        long durationMs = TimeUnit.MILLISECONDS.convert(duration, unit);
        this.delayMs = (int) TimeUnit.MILLISECONDS.convert(delay, unit);
        setMax(durationMs);
        // Because of the decelerating curve, the animated value passes the delay sooner than real
        // time does: with a 1 s delay and a 5 s duration, the bar appears before a full second has
        // passed.
        animator = ObjectAnimator.ofFloat(this, "progress", 0f, durationMs);
        animator.setInterpolator(new DecelerateInterpolator(2));
        animator.setDuration(durationMs);
        animator.start();
    }

    public void finishProgress() {
        // Before the delay the bar has never shown, so it is hidden at once with no closing
        // animation.
        if (!isPastDelay()) {
            hide();
            return;
        }

        if (animator != null) {
            animator.cancel();
        }

        // Animates from the current value to max over 500 ms, then hides when the animation ends.
        animator = ObjectAnimator.ofFloat(this, "progress", progressFraction * max, max);
        animator.setInterpolator(new DecelerateInterpolator(2));
        animator.setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation, boolean ended) {
                hide();
            }
        });
        animator.start();
    }

    public void hide() {
        if (animator != null) {
            animator.cancel();
        }

        setVisibility(GONE);
    }
}
