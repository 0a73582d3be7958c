/*
 * Checks TooltipArrowShape and TooltipBackgroundDrawable. A ShapePath subclass records each
 * lineTo, so the arrow tip can be read from the edge path. On a 200 px edge the tip sits at 30
 * with TOP and LEFT or with BOTTOM and RIGHT, at 170 in the other two cases, and 10 above the edge
 * in all four. The background puts its padding of 12 only on the arrow's side.
 */
package se.dravotra.gui.tooltip;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.PointF;
import android.view.Gravity;

import com.google.android.material.shape.ShapePath;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TooltipPlacementTest {

    /** Records the points an edge is drawn through. */
    private static class Path extends ShapePath {
        final List<PointF> points = new ArrayList<>();

        @Override
        public void lineTo(float x, float y) {
            // Only lineTo is recorded; other path calls go to ShapePath unchanged.
            points.add(new PointF(x, y));
        }
    }

    @Test
    public void theArrowSitsAtItsPositionFromTheLeftOnTopAndIsMirroredOnTheBottomEdge() {
        // Trace: the position 30 gives x 30 and the size 10 gives y -10. Bottom or right gravity
        // mirrors x to 200 - 30 = 170, and both together mirror it back to 30.
        assertEquals(new PointF(30, -10), tip(Gravity.TOP | Gravity.LEFT));
        assertEquals(new PointF(170, -10), tip(Gravity.BOTTOM | Gravity.LEFT));
        assertEquals(new PointF(170, -10), tip(Gravity.TOP | Gravity.RIGHT));
        assertEquals(new PointF(30, -10), tip(Gravity.BOTTOM | Gravity.RIGHT));
    }

    @Test
    public void theBackgroundKeepsRoomForTheArrowOnlyOnTheArrowSide() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(se.dravotra.gui.R.style.AppThemeBase);

        TooltipBackgroundDrawable top = new TooltipBackgroundDrawable(activity, Gravity.TOP | Gravity.LEFT, 20f, 12);
        // With top gravity all 12 px of padding go to the top.
        assertEquals(12, top.getTopPadding());
        assertEquals(0, top.getBottomPadding());

        TooltipBackgroundDrawable bottom = new TooltipBackgroundDrawable(activity, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 20f, 12);
        // Bottom gravity with horizontal centring puts all 12 px at the bottom.
        assertEquals(0, bottom.getTopPadding());
        assertEquals(12, bottom.getBottomPadding());
    }

    private static PointF tip(int gravity) {
        Path path = new Path();
        new TooltipArrowShape(10, 30f, gravity, false).getEdgePath(200f, 100f, 1f, path);
        // The third recorded point is read as the arrow tip.
        return path.points.get(2);
    }
}
