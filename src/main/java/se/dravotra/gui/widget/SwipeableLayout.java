/*
 * Horizontal row that can be dragged left: every child shifts left and the last child widens to
 * fill the uncovered space. onInterceptTouchEvent and onTouchEvent record the start x, begin a
 * swipe once movement passes the touch slop, and then move the content through setTranslateBy. On
 * release, settleSwipe fades out and calls the listener past 60% of the width, springs back under
 * 20%, and otherwise snaps to half open. animAction tells onAnimationFinished which step follows,
 * and animator stays non-null while an animation runs, which blocks another settle.
 */
package se.dravotra.gui.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

public class SwipeableLayout extends LinearLayout {
    /**
     * The step onAnimationFinished takes when the current animation ends or is cancelled; NONE
     * takes no step.
     */
    enum AnimAction {NONE, FADE_OUT, SWIPE_RETURN, PERFORM_ACTION}

    private int touchSlop;
    /**
     * How far the content is pulled left, in pixels; setTranslateBy never lets it go negative.
     */
    private int swipeOffset = 0;
    /**
     * Once a swipe starts, this holds the finger x plus swipeOffset so the drag continues from the
     * current offset. Example: at an offset of 100, a swipe starting at x=400 stores 500, and the
     * finger at 350 gives dx = -150, an offset of 150.
     */
    private int touchStartX;
    private boolean isSwiping;
    private OnSwipeActionListener actionListener;
    private ObjectAnimator animator;
    private AnimAction animAction = AnimAction.NONE;
    private boolean swipeEnabled = true;

    public SwipeableLayout(Context context) {
        this(context, null);
    }

    public SwipeableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOrientation(LinearLayout.HORIZONTAL);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the swipe flag changes; super.setEnabled is not called.
        this.swipeEnabled = enabled;
    }

    public interface OnSwipeActionListener {

        void onSwipeAction();
    }

    public void setOnActionListener(OnSwipeActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Any visibility change returns the row to its closed, opaque state.
        resetPosition();
    }

    public void resetPosition() {
        // restore the layout to it's default state, might have been swiped earlier
        if (animator != null) {
            // animAction is cleared first because cancel reaches onAnimationFinished, which would
            // otherwise run the pending step, such as calling the listener.
            animAction = AnimAction.NONE;
            animator.cancel();
        }
        setAlpha(1);
        setTranslateBy(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!swipeEnabled) {
            return false; // we have disabled swiping => dont allow them to swipe
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // save touch start
                touchStartX = (int) event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Recomputed on every move, so a finger that drifts back within the slop clears
                // the flag again; movement in either direction counts.
                isSwiping = Math.abs((int) event.getX() - touchStartX) > touchSlop;
                if (isSwiping) {
                    requestParentDisallowIntercept(true);
                    touchStartX = (int) event.getX() + swipeOffset;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    // A cancelled gesture springs the row back to closed.
                    springBack();
                }
                // This is always false, so the release still reaches the children, for example as
                // a click.
                return shouldConsumeRelease();
        }

        // Once a swipe is detected this returns true, so the rest of the gesture comes to
        // onTouchEvent.
        return isSwiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled) {
            return false; // we have disabled swiping => dont allow them to swipe
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = (int) event.getX();
                // Claiming the down event makes the later moves arrive here when no child takes
                // the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) event.getX() - touchStartX;
                if (isSwiping) {
                    // A drag to the right gives a positive dx, which setTranslateBy clamps to
                    // offset 0, so the row cannot open past closed to the right.
                    setTranslateBy(dx);
                } else if (Math.abs(dx) > touchSlop) {
                    requestParentDisallowIntercept(true);
                    touchStartX = (int) event.getX() + swipeOffset;
                    isSwiping = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Runs on every release, even after a plain tap; at offset 0 that animates from 0
                // to 0.
                settleSwipe();
                if (isSwiping) {
                    requestParentDisallowIntercept(false);
                }
                // The non-short-circuit | evaluates both sides.
                boolean consumedTouch = isSwiping | shouldConsumeRelease(); // a swipe consumes the release
                isSwiping = false;
                return consumedTouch;
        }

        return isSwiping;
    }

    private void springBack() {
        animateTranslation(0, AnimAction.NONE);
    }

    private void settleSwipe() {
        if (isAnimating()) {
            return;
        }

        // For a 300 px wide row: an offset over 180 fades out and fires the action, under 60
        // returns to closed, and 60 to 180 settles 150 px open.
        if (swipeOffset > getWidth() * 0.6) {
            animateFade(AnimAction.PERFORM_ACTION);
        } else if (swipeOffset < getWidth() * 0.2) {
            animateTranslation(0, AnimAction.NONE);
        } else {
            animateTranslation((int) (-getWidth() * 0.5), AnimAction.NONE);
        }
    }

    private boolean shouldConsumeRelease() {
        return false;
    }

    private boolean isAnimating() {
        // onAnimationFinished clears animator, so this is false between animations.
        return animator != null;
    }

    private void animateTranslation(final int translateBy, final AnimAction actionToPerformOnEnd) {
        animAction = actionToPerformOnEnd;
        // The "translateBy" property goes through setTranslateBy, animating from the current
        // position (-swipeOffset) to the target over 200 ms.
        animator = ObjectAnimator.ofInt(this, "translateBy", -swipeOffset, translateBy).setDuration(200);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(getEndAnimationListener());
        animator.start();
    }

    private Animator.AnimatorListener getEndAnimationListener() {
        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                onAnimationFinished();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                onAnimationFinished();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        };
    }

    private void animateFade(final AnimAction actionToPerformOnEnd) {
        animAction = actionToPerformOnEnd;
        // The row stays transparent after the action until resetPosition restores alpha, for
        // example through setVisibility.
        animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0).setDuration(200);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(getEndAnimationListener());
        animator.start();
    }

    private void onAnimationFinished() {
        switch (animAction) {
            case SWIPE_RETURN:
                animateTranslation(0, AnimAction.NONE);
                break;
            case FADE_OUT:
                animateFade(AnimAction.PERFORM_ACTION);
                break;
            case PERFORM_ACTION:
                if (actionListener != null) {
                    actionListener.onSwipeAction();
                }
                break;
        }
        animator = null;
    }

    public void setTranslateBy(int xBy) {
        // A negative value pulls the content left by that many pixels; a positive value clamps to
        // 0.
        swipeOffset = Math.max(0, -xBy);

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).setTranslationX(-swipeOffset);
        }

        // Needs at least one child. The last child's width follows the offset but never drops
        // below its minimum width: at an offset of 150 with a minimum of 0 it is 150 px wide.
        View lastChild = getChildAt(childCount - 1);
        ViewGroup.LayoutParams layoutParams = lastChild.getLayoutParams();
        layoutParams.width = Math.max(Math.abs(swipeOffset), lastChild.getMinimumWidth());
        lastChild.setLayoutParams(layoutParams);
    }

    /**
     * Stops ancestors such as a scrolling list from taking the gesture while a swipe runs;
     * onTouchEvent releases it again when the finger lifts.
     */
    void requestParentDisallowIntercept(boolean disallowIntercept) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }
}
