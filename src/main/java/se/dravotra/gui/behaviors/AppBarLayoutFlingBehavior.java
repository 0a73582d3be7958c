package se.dravotra.gui.behaviors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Makes appbars behave correctly when the user flings and scrolls up in the list.
 */
public final class AppBarLayoutFlingBehavior extends AppBarLayout.Behavior {

	/**
	 * Direction of the most recent pre-scroll; onNestedFling uses it to force the sign of the
	 * fling velocity.
	 */
	private boolean scrollingDown;

	public AppBarLayoutFlingBehavior() {
		super();
	}

	public AppBarLayoutFlingBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX,
										float velocityY, boolean consumed) {
		// Forces the fling to match the last pre-scroll: positive while scrolling down, negative
		// otherwise. A velocity of exactly 0 is left as it is.
		if ((velocityY > 0 && !scrollingDown) || (velocityY < 0 && scrollingDown)) {
			velocityY *= -1;
		}
		if (target instanceof RecyclerView && velocityY < 0) {
			// An upward fling only counts as consumed while the list is scrolled past its first items.
			consumed = ((RecyclerView) target).getChildAdapterPosition(((RecyclerView) target).getChildAt(0)) > 3;
		}
		return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
	}


	@Override public void onNestedPreScroll(final CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy,
										 int[] consumed, int type) {
		// Recorded after super so the next fling sees this step's direction; dy of 0 counts as not
		// scrolling down.
		super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
		this.scrollingDown = dy > 0;
	}
}
