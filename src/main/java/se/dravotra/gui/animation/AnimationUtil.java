/*
 * View animation helpers. A fade-out makes the view visible, runs an alpha animation from 1 to 0,
 * and then sets the view to GONE or INVISIBLE through an end listener. A shake runs a horizontal
 * property animation. Both read their durations from integer resources.
 */
package se.dravotra.gui.animation;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AnimationUtil {
    public static android.view.animation.Animation fadeOut(View view, int durationId) {
        return fadeOut(view, durationId, false);
    }

    public static android.view.animation.Animation fadeOut(View view, int durationId, boolean invisibleAfter) {
        // durationId is an integer resource id, not a time, so passing a millisecond value
        // directly would fail the resource lookup.
        int duration = view.getResources().getInteger(durationId);
        android.view.animation.Animation inAnimation = new AlphaAnimation(1.0f, 0.0f);
        inAnimation.setDuration(duration);
        if (invisibleAfter) {
            invisibleAfterAnimation(view, inAnimation);
        } else {
            hideAfterAnimation(view, inAnimation);
        }
        view.startAnimation(inAnimation);
        // Making the view visible lets a hidden view still show the fade; the end listener then
        // hides it again.
        view.setVisibility(View.VISIBLE);
        return inAnimation;
    }



    public static void shake(View view, float magnitude) {
        // Each swing is smaller than the last; for magnitude 8 the offsets are 0, 8, -8, 4, -4, 2,
        // -2, 0, so the view ends back where it started.
        ObjectAnimator.ofFloat(
                view,
                "translationX",
                0, magnitude, -magnitude, magnitude / 2, -magnitude / 2, magnitude / 4, -magnitude / 4, 0)
                .setDuration(view.getResources().getInteger(android.R.integer.config_longAnimTime)).start();
        view.setVisibility(View.VISIBLE);
    }

    public static void hideAfterAnimation(View view, Animation animation) {
        // setAnimationListener replaces any listener already on the animation, so only the last
        // hide or invisible call takes effect.
        animation.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }
        });
    }
    public static void invisibleAfterAnimation(View view, Animation animation) {
        animation.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(android.view.View.INVISIBLE);
            }
        });
    }

    /**
     * Leaves the start and repeat callbacks empty, so the helpers above only need to override
     * onAnimationEnd.
     */
    abstract static class AnimationListenerAdapter implements Animation.AnimationListener {
        public void onAnimationStart(Animation animation) {

        }
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
