/*
 * Robolectric tests drive the odds widgets inside an activity that Robolectric has built and set
 * up. The text view test feeds successive odds under one selection id and compares the text color
 * with the plain, increment and decrement colors. It then advances the paused main looper by ten
 * seconds to see the color go back to plain. The button test binds draw, event and outcome items
 * parsed by Gson, then checks the enabled state, the value's visibility and the texts.
 */
package se.dravotra.gui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import se.dravotra.gui.R;
import se.dravotra.swagger.model.ApiOddsetDraw;
import se.dravotra.swagger.model.ApiOddsetEvent;
import se.dravotra.swagger.model.ApiOddsetEventOutcomeItem;

@RunWith(RobolectricTestRunner.class)
public class SvsOddsTest {
    /**
     * JUnit creates one instance per test method, so each test gets a fresh activity; setup()
     * takes it through its lifecycle so views can be shown in it.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void risingOddsOfTheSameSelectionTurnGreenFallingRedAndTenSecondsLaterPlainAgain() {
        SvsOddsTextView odds = new SvsOddsTextView(activity);
        activity.setContentView(odds);
        // The color read before any odds are set is the plain baseline the later checks compare
        // against.
        int plain = odds.getCurrentTextColor();
        int up = ContextCompat.getColor(activity, R.color.odds_increment);
        int down = ContextCompat.getColor(activity, R.color.odds_decrement);

        // The first value for id 7 has nothing earlier to compare with, so the color stays plain.
        odds.setOddsWithId("2,00", 7);
        assertEquals(plain, odds.getCurrentTextColor());
        // 2,40 is higher than 2,00 under the same id, so the increment color is expected; 1,90
        // then falls below 2,40 and gives the decrement color.
        odds.setOddsWithId("2,40", 7);
        assertEquals(up, odds.getCurrentTextColor());
        odds.setOddsWithId("1,90", 7);
        assertEquals(down, odds.getCurrentTextColor());

        // Robolectric's paused main looper runs delayed messages only when time is advanced;
        // idling ten seconds lets the scheduled reset run, and the text keeps the last value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(plain, odds.getCurrentTextColor());
        assertEquals("1,90", odds.getText().toString());
    }

    @Test
    public void oddsOfAnotherSelectionShowNoChange() {
        SvsOddsTextView odds = new SvsOddsTextView(activity);
        int plain = odds.getCurrentTextColor();
        odds.setOddsWithId("2,00", 7);
        // Id 8 differs from 7, so 3,00 is treated as a new selection and not as a rise from 2,00.
        odds.setOddsWithId("3,00", 8);
        assertEquals(plain, odds.getCurrentTextColor());
    }

    @Test
    public void aButtonIsEnabledOnlyForPresentedOddsAndShowsDashesForUnplayableOnes() {
        SvsOddsButton button = new SvsOddsButton(activity);
        TextView value = button.findViewById(R.id.value);
        TextView label = button.findViewById(R.id.label);
        // Draw and event are both marked presented, so only the outcome item changes between the
        // three binds.
        ApiOddsetDraw draw = json("{\"presented\":true}", ApiOddsetDraw.class);
        ApiOddsetEvent event = json("{\"presented\":true}", ApiOddsetEvent.class);

        button.bind(draw, event, json("{\"odds\":\"2,15\",\"label\":\"X\",\"presented\":true}", ApiOddsetEventOutcomeItem.class), null);
        assertTrue(button.isEnabled());
        assertEquals(View.VISIBLE, value.getVisibility());
        assertEquals("2,15", value.getText().toString());
        assertEquals("X", label.getText().toString());

        // Odds of 1,00 count as unplayable: the button is disabled, and the value view is hidden
        // while still holding the dashes.
        button.bind(draw, event, json("{\"odds\":\"1,00\",\"label\":\"X\",\"presented\":true}", ApiOddsetEventOutcomeItem.class), null);
        assertFalse(button.isEnabled());
        assertEquals(View.GONE, value.getVisibility());
        assertEquals("--", value.getText().toString());

        // A null outcome item leaves the button disabled and clears the label.
        button.bind(draw, event, null, null);
        assertFalse(button.isEnabled());
        assertEquals("", label.getText().toString());
    }

    /**
     * Gson fills only the fields named in the JSON; every other field keeps its default.
     */
    private static <T> T json(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
