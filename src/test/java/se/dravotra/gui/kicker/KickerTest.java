/*
 * Plays the Kicker view in a 500 by 500 layout. Taps on the ball raise the score; then frames run
 * until the ball lands, which keeps the best run as the high score and resets the score. The high
 * score is saved under the kicker preferences, so a freshly inflated view starts from it. Time
 * moves by idling the main looper in 16 ms steps and drawing each frame onto an off-screen canvas.
 */
package se.dravotra.gui.kicker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import se.dravotra.gui.R;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KickerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Off-screen bitmap the view draws each frame into, the same size as the layout.
     */
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888));

    @Test
    public void kicksScoreUntilTheBallLandsAndTheBestRunIsKeptAsHighScore() {
        Kicker kicker = layOut();
        // A first game in a fresh test starts with no stored high score.
        assertEquals(0, kicker.getHighscore());

        // The ball (100 px, a fifth of the view) rests at the bottom left; a miss scores nothing.
        tap(kicker, 400, 100);
        assertEquals(0, kicker.getScore());
        tap(kicker, 50, 400);
        // Hitting the ball scores one kick without any frame having run.
        assertEquals(1, kicker.getScore());

        // At most 200 frames of 16 ms, about 3.2 s, stopping as soon as a high score appears, so
        // the loop ends even if the ball never lands.
        for (int frame = 0; frame < 200 && kicker.getHighscore() == 0; frame++) {
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(16));
            kicker.draw(canvas);
        }
        assertEquals(1, kicker.getHighscore());
        // Landing ends the run: the score drops back to zero once it has been kept as the high
        // score.
        assertEquals(0, kicker.getScore());

        // A new game starts from the saved high score.
        assertEquals(1, layOut().getHighscore());
        // The value is stored as the int score in the private preferences file kicker.
        assertEquals(1, activity.getSharedPreferences("kicker", Context.MODE_PRIVATE).getInt("score", 0));
    }

    private Kicker layOut() {
        // Inflated without a parent, then measured and laid out by hand at 500 px. The Kicker is
        // the root's first child.
        ViewGroup root = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.kicker_activity, null);
        root.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 500, 500);
        return (Kicker) root.getChildAt(0);
    }

    private static void tap(Kicker kicker, float x, float y) {
        // Only a down event is sent, with its down time and event time both set to now.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        kicker.onTouchEvent(down);
        down.recycle();
    }
}
