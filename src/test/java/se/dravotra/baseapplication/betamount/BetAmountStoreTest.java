/*
 * Checks BetAmountStore over the fixture's preference store. getBetAmount(button, preset) returns
 * the amount stored for that button, or else the preset passed in. clearBetAmounts drops the
 * stored amounts of a range of buttons and notifies observers once.
 */
package se.dravotra.baseapplication.betamount;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.ranges.IntRange;
import se.dravotra.baseapplication.BaseFixture;

/** The four quick-amount buttons keep their own stored amount until reset to the configured presets. */
@RunWith(RobolectricTestRunner.class)
public class BetAmountStoreTest {

    /**
     * JUnit creates a new test instance per method, and Robolectric gives each test a fresh
     * application, so stored amounts start empty in every test.
     */
    private final BetAmountStore store = new BetAmountStore(new BaseFixture(RuntimeEnvironment.getApplication()).prefs);

    @Test
    public void eachButtonKeepsItsOwnAmountAndFallsBackToItsPreset() {
        // Nothing is stored for button 0 yet, so the preset argument, 10, comes back.
        assertEquals(10, store.getBetAmount(0, 10));
        store.setBetAmount(1, 75);
        store.setBetAmount(2, 300);

        assertEquals(10, store.getBetAmount(0, 10));
        assertEquals(75, store.getBetAmount(1, 50));
        assertEquals(300, store.getBetAmount(2, 100));
        // Button 3 was never set, so its preset, 200, is returned.
        assertEquals(200, store.getBetAmount(3, 200));
    }

    @Test
    public void resettingARangeRestoresThePresetsAndTellsObservers() {
        store.setBetAmount(0, 15);
        store.setBetAmount(3, 400);
        // The counter is a one-slot array because a lambda cannot assign a captured local int.
        int[] notified = {0};
        store.addObserver((o, arg) -> notified[0]++);

        // IntRange(0, 2) is inclusive, so it covers buttons 0, 1 and 2 but not 3.
        store.clearBetAmounts(new IntRange(0, 2));

        // The whole range produces a single notification. Button 0 loses its 15, while button 3
        // keeps its 400.
        assertEquals(1, notified[0]);
        assertEquals(10, store.getBetAmount(0, 10));
        assertEquals(400, store.getBetAmount(3, 200));
    }
}
