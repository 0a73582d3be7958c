package se.dravotra.tools.statusbar;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

/**
 * Animates an int color property of a target between colors, as ObjectAnimator.ofArgb does.
 */
public final class ColorAnimatorCompat {
    private ColorAnimatorCompat() {
    }

    public static ValueAnimator ofArgb(Object target, String propertyName, int... values) {
        ObjectAnimator animator = ObjectAnimator.ofInt(target, propertyName, values);
        animator.setEvaluator(new ArgbEvaluator());
        return animator;
    }
}
