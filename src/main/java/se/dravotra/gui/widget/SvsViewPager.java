/*
 * ViewPager whose swiping can be switched off through setEnabled, which only flips a flag that
 * both touch handlers check. While swiping is off, touches are neither consumed nor intercepted
 * and go on to the pages. A horizontal drag that starts on a SeekBar is always left to the seek
 * bar instead of turning the page.
 */
package se.dravotra.gui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.viewpager.widget.ViewPager;

public class SvsViewPager extends ViewPager {
    private boolean swipeEnabled = true;

    public SvsViewPager(Context context) {
        super(context);
    }

    public SvsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void setEnabled(boolean enabled){
        // super.setEnabled is not called, so the view's own enabled state does not change.
        swipeEnabled = enabled;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeEnabled ? super.onTouchEvent(event) : false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipeEnabled ? super.onInterceptTouchEvent(event) : false;
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof SeekBar) {
            // Reporting a SeekBar as scrollable makes the pager leave the drag to it.
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
