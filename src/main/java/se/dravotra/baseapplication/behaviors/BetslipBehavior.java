/*
 * Bottom-sheet behavior for the betslip container that follows a BottomNavigationView in the same
 * CoordinatorLayout. When the navigation view moves, the peek height is recomputed from the space
 * below the navigation's top edge plus a compact bar inside the sheet. At layout time, an expanded
 * or collapsed sheet is shifted up by bottomOffset. Offsets given to setOffsets are read at the
 * next layout or dependency change.
 */
package se.dravotra.baseapplication.behaviors;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import se.dravotra.baseapplication.AppResources;

public class BetslipBehavior extends BottomSheetBehavior<ViewGroup> {

    private int peekOffset = 0;
    private int bottomOffset = 0;

    /**
     * Sets the peek height from the view's height when no peek height is set yet.
     *
     * @param child
     *         the view whose height is used
     */
    public void updatePeekHeight(View child) {
        // Acts only while getPeekHeight() reports 0, so a peek height already set, for example by
        // onDependentViewChanged, is not overwritten.
        if (getPeekHeight() == 0) {
            super.setPeekHeight(child.getHeight() + peekOffset);
        }
    }

    public void setOffsets(int peekOffset, int bottomOffset) {
        this.peekOffset = peekOffset;
        this.bottomOffset = bottomOffset;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, ViewGroup child, View dependency) {
        return dependency instanceof BottomNavigationView;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, ViewGroup child, int layoutDirection) {
        boolean handled = super.onLayoutChild(parent, child, layoutDirection);
        int state = getState();
        if (state == STATE_EXPANDED || state == STATE_COLLAPSED) {
            // Moves the laid-out sheet up by bottomOffset pixels. For example, bottomOffset 56
            // moves its top from 800 to 744. In other states, such as dragging or settling, the
            // sheet keeps the position super chose.
            child.offsetTopAndBottom(-bottomOffset);
            return handled;
        } else {
            return handled;
        }
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, ViewGroup child, View dependency) {
        // Finds the compact bottom bar inside the sheet. Its height is added to the peek so that
        // the bar stays visible above the navigation.
        View bottomBar = child.findViewById(AppResources.IdResources.bottom_bar_beslip_compact);
        int sheetCorrection = bottomBar.getHeight();

        // absoluteY is the distance from the navigation view's top edge to the parent's bottom.
        // Example: parent height 1000 and navigation at y 900 give 100. With peekOffset 40 and a
        // bar height of 60, the peek becomes max(100, 40) + 60 = 160. As the navigation slides
        // down, peekOffset acts as the floor.
        int absoluteY = (int) (parent.getHeight() - dependency.getY());
        int relativeY = Math.max(absoluteY, peekOffset) + sheetCorrection;

        int currentPeek = getPeekHeight();
        super.setPeekHeight(relativeY);

        // Returns true only when the peek height actually changed, which tells CoordinatorLayout
        // the child was affected.
        return currentPeek != relativeY;
    }
}
