/*
 * Shows a view's content description as a short toast when the view is long-pressed, placed just
 * above the view or, when the view's top is within 48 dp of the screen top, just below it.
 * attachTooltip installs a listener that routes to onLongClick, which hands the description to
 * showTooltip. The boolean that comes back tells Android whether the long press was consumed, so
 * views without a description leave the long press unhandled.
 */
package se.dravotra.gui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

public class LongClickTooltip {

    public static void attachTooltip(View view) {
        view.setOnLongClickListener(v -> onLongClick(v));
    }

    private static boolean onLongClick(View view) {
        boolean handled = false;

        // show toast
        CharSequence toastText = view.getContentDescription();
        handled = showTooltip(view, toastText);

        return handled;
    }

    private static boolean showTooltip(View v, CharSequence text) {
        // A null or empty description returns false, so no toast appears and the long press is
        // reported as unhandled.
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        int[] screenPos = new int[2];
        Rect displayFrame = new Rect();
        v.getLocationOnScreen(screenPos);
        v.getWindowVisibleDisplayFrame(displayFrame);

        final Context context = v.getContext();
        final int width = v.getWidth();
        final int height = v.getHeight();
        // The toast uses CENTER_HORIZONTAL, so its x offset is measured from the screen center: on
        // a 1080 px wide screen, a view centered at x=740 gives an offset of 740 - 540 = 200.
        final int centerX = screenPos[0] + width / 2;
        final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // 48 dp serves both as the threshold for switching below and as the upward shift when
        // placing above; at density 2 it is 96 px.
        final int minToastY = (int) (48 * context.getResources().getDisplayMetrics().density);

        Toast cheatSheet = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // With minToastY at 96 px, a view whose top is at y=50 gets the toast below it and one at
        // y=300 gets it above; the y offsets subtract displayFrame.top because the toast is
        // positioned inside the visible frame.
        boolean showBelow = screenPos[1] < minToastY;
        if (showBelow) {
            // Show below
            // Offsets are after decorations (e.g. status bar) are factored in
            cheatSheet.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                    centerX - screenWidth / 2,
                    screenPos[1] - displayFrame.top + height);
        } else {
            // Show above
            // Offsets are after decorations (e.g. status bar) are factored in
            cheatSheet.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                    centerX - screenWidth / 2,
                    screenPos[1] - displayFrame.top - minToastY);
        }
        cheatSheet.show();
        return true;
    }
}
