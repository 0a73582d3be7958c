/*
 * Keeps a FloatingActionButton just above the highest of three views: the betslip bottom bar while
 * it is visible, a showing Snackbar, and the BottomNavigationView. layoutDependsOn records the bar
 * and navigation views as CoordinatorLayout reports them, and positionButton later reads those
 * fields. Both must therefore have been seen before any repositioning. When a Snackbar is removed,
 * the button is repositioned as if no snackbar were present.
 */
package se.dravotra.baseapplication.behaviors;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import se.dravotra.baseapplication.AppResources;

public class FabBetslipBehavior
        extends CoordinatorLayout.Behavior<View>
{

    private View bottomBarBetslip;
    private BottomNavigationView bottomNavigation;
    /**
     * The starting limit is parent height minus offset. With offset 0, the limit is the parent's
     * bottom edge.
     */
    private int offset = 0;

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency)
    {
        // The cast requires this behavior to be attached to a FloatingActionButton. Any other
        // child fails with ClassCastException.
        return isDependency(parent, (FloatingActionButton) child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency)
    {
        return positionButton(parent, (FloatingActionButton) child, dependency);
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency)
    {
        handleSnackbar(parent, (FloatingActionButton) child, dependency);
    }

    public boolean isDependency(CoordinatorLayout parent, FloatingActionButton child,
            View dependency)
    {
        // Matched views are stored in fields as a side effect. positionButton needs the bar and
        // navigation view even when a different dependency triggered the call.
        if (dependency.getId() == AppResources.IdResources.bottom_bar_betslip)
        {
            bottomBarBetslip = dependency;
            return true;
        }
        else if (dependency instanceof Snackbar.SnackbarLayout)
        {
            // Snackbars are not stored. positionButton receives the current one as its dependency
            // argument.
            return true;
        }
        else if (dependency instanceof BottomNavigationView)
        {
            bottomNavigation = (BottomNavigationView) dependency;
            return true;
        }
        else
        {

            return false;
        }
    }

    public void handleSnackbar(CoordinatorLayout parent, FloatingActionButton child,
            View dependency)
    {

        if (dependency instanceof Snackbar.SnackbarLayout)
        {
            // Reposition as if no snackbar were present
            positionButton(parent, child, null);
        }
    }

    public boolean positionButton(CoordinatorLayout parent, FloatingActionButton child,
            View dependency)
    {
        float oldY = child.getY();
        // Each candidate limit is a top edge, and the smallest Y wins. The button's height plus
        // bottom padding is then subtracted from it.
        float currentY = parent.getHeight() - offset;

        if (bottomBarBetslip.getVisibility() == View.VISIBLE)
        {
            currentY = Math.min(currentY, bottomBarBetslip.getY());
        }

        if (dependency != null && dependency instanceof Snackbar.SnackbarLayout)
        {
            currentY = Math.min(currentY, dependency.getY());
        }

        // Example: parent height 1920, visible bar at y 1700, navigation at y 1800, button height
        // 150 and padding 10 give min(1920, 1700, 1800) - 160 = 1540.
        currentY = Math.min(currentY, bottomNavigation.getY()) - (child.getHeight() + child
                .getPaddingBottom());

        // Exact float comparison. setY runs, and true is returned, only when the position moved.
        boolean isChange = currentY != oldY;

        if (isChange)
        {
            child.setY(currentY);
        }

        return isChange;
    }
}
