/*
 * Animates a window's status bar from the last requested color to a new one, darkening every
 * frame. animateStatusBarColor stores the window and starts a ColorAnimatorCompat animator that
 * calls setStatusBarColorAsDarkerVariant with the in-between colors. currentColor jumps to the
 * target as soon as the animation starts, so a quick second call starts from the earlier target,
 * not from the color on screen.
 */
package se.dravotra.tools.statusbar;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarColorAnimator {
    final int duration = 500;
    private int currentColor = 0;
    private Window window;

    public void animateStatusBarColor(Window w, int newColor, int fallbackColor) {
        // Zero means no color has been set yet, so the first call starts from fallbackColor; a
        // target of 0 also makes the next call start from fallbackColor.
        if (currentColor == 0) {
            currentColor = fallbackColor;
        }

        window = w;

        ValueAnimator animator = ColorAnimatorCompat.ofArgb(this, "statusBarColorAsDarkerVariant", currentColor, newColor);
        animator.setDuration(duration);

        animator.start();

        currentColor = newColor;
    }

    // Called by the animator through the "statusBarColorAsDarkerVariant" property
    public void setStatusBarColorAsDarkerVariant(int color) {
        // The window stays null until the first animateStatusBarColor call, and setStatusBarColor
        // needs API 21.
        if (Build.VERSION.SDK_INT < 21 || window == null)
            return;

        // Without this flag the window does not draw the status bar background, so the color set
        // below would not show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        float[] hsv = new float[3];
        // Only the RGB bytes are kept, and the alpha byte is dropped before the HSV conversion.
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;

        Color.RGBToHSV(r, g, b, hsv);
        // Brightness is cut to 75%, for example 0.8 becomes 0.6, while hue and saturation are
        // kept.
        hsv[2] *= 0.75f;
        int darkerColor = Color.HSVToColor(hsv);
        window.setStatusBarColor(darkerColor);
    }
}
