/*
 * Animates between two colors captured on the same view: the text color of a TextView, or the
 * color of a ColorDrawable background on any other view. putColorExtra stores the current color in
 * a Bundle inside an Intent. captureColor prefers a color from a Bundle in the view's
 * tag_transition_extra_properties tag over the view's live color. Start and end capture use the
 * same logic, and createAnimator blends the two colors with ArgbEvaluator, writing each frame back
 * to the view. The string keys must match across these three methods.
 */
package se.dravotra.gui.transition;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import se.dravotra.gui.R;

/**
 * Animates the text color of a TextView, or the background color of other views, from one color to another.
 */
public class ColorTransition extends Transition {

	private TimeInterpolator interpolator;

	public ColorTransition(TimeInterpolator interpolator) {
		this.interpolator = interpolator;
	}

	/**
	 * Nothing is added to the intent when the view is not a TextView and its background is not a
	 * ColorDrawable, so a missing extra means no color was recorded.
	 */
	public static void putColorExtra(Intent intent, View view, String key) {
		Bundle extras = null;
		if (view instanceof TextView) {
			extras = new Bundle();
			int color = ((TextView) view).getCurrentTextColor();
			extras.putInt("android:svs:textColor", color);
		} else {
			Drawable bg = view.getBackground();
			if (bg instanceof ColorDrawable) {
				extras = new Bundle();
				int bgColor = ((ColorDrawable) bg).getColor();
				extras.putInt("android:svs:background", bgColor);
			}
		}

		if (extras != null) {
			intent.putExtra(key, extras);
		}
	}

	private void captureColor(TransitionValues values) {
		View view = values.view;

		// A TextView always gets a text color entry, from the tag or the view. Other views get a
		// background entry only from the tag or from a ColorDrawable background, so some views end
		// up with no entry at all.
		Bundle data = (Bundle) view.getTag(R.id.tag_transition_extra_properties);
		if (view instanceof TextView) {
			int color = 0;
			if (data != null && data.containsKey("android:svs:textColor")) {
				color = data.getInt("android:svs:textColor");
			} else {
				color = ((TextView) view).getCurrentTextColor();
			}
			values.values.put("android:svs:textColor", color);
		} else {
			if (data != null && data.containsKey("android:svs:background")) {
				int color = data.getInt("android:svs:background");
				values.values.put("android:svs:background", color);
			} else {
				Drawable bg = view.getBackground();
				if (bg instanceof ColorDrawable) {
					int color = ((ColorDrawable) bg).getColor();
					values.values.put("android:svs:background", color);
				}
			}
		}
	}


	@Override
	public void captureStartValues(TransitionValues transitionValues) {
		captureColor(transitionValues);
	}

	@Override
	public void captureEndValues(TransitionValues transitionValues) {
		captureColor(transitionValues);
	}

	@Override
	public Animator createAnimator(ViewGroup sceneRoot, final TransitionValues startValues, final TransitionValues endValues) {
		// The TextView branch reads the text color from both value sets. The background branch
		// needs both value sets to hold a background color.
		if (endValues != null && startValues != null && endValues.view != null) {
			final View view = endValues.view;

			if (view instanceof TextView) {
				final TextView textView = (TextView) view;

				int startColor = (int) startValues.values.get("android:svs:textColor");
				int endColor = (int) endValues.values.get("android:svs:textColor");

				// ArgbEvaluator blends the alpha and color channels at the fraction produced by
				// the configured interpolator.
				ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
				colorAnimation.setInterpolator(interpolator);
				colorAnimation.addUpdateListener(animation -> applyTextColor(textView, animation));
				return colorAnimation;
			} else if (startValues.values.containsKey("android:svs:background")
					&& endValues.values.containsKey("android:svs:background")) {
				int startColor = (int) startValues.values.get("android:svs:background");
				int endColor = (int) endValues.values.get("android:svs:background");

				ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
				colorAnimation.setInterpolator(interpolator);
				colorAnimation.addUpdateListener(animation -> applyBackgroundColor(view, animation));
				return colorAnimation;
			}
		}
		// An animator with no property values is returned instead of null, so every call yields an
		// animator, even when it changes nothing.
		ValueAnimator noop = new ValueAnimator();
		noop.setValues();
		return noop;
	}

	private static void applyTextColor(TextView view, ValueAnimator animation) {
		view.setTextColor((int) animation.getAnimatedValue());
	}

	private static void applyBackgroundColor(View view, ValueAnimator animation) {
		view.setBackgroundColor((int) animation.getAnimatedValue());
	}

}
