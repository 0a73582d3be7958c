/*
 * Robolectric tests run EventTextFormatter and EventFormatter against the app's resources, with
 * events and leagues parsed from single-quoted JSON through Models.
 */
package se.dravotra.modelutils;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.dravotra.api.sport.model.matchesevents.ChronologicalEvent;
import se.dravotra.api.sport.model.matchesevents.Events;

@RunWith(RobolectricTestRunner.class)
public class EventTimesTest {
    private final Resources resources = RuntimeEnvironment.getApplication().getResources();
    private final EventTextFormatter texts = new EventTextFormatter(resources);
    private final EventFormatter formatter = new EventFormatter(resources);

    private static ChronologicalEvent event(String json) {
        return Models.fromJson(json, ChronologicalEvent.class);
    }

    private static Events sport(int sportId) {
        return Models.fromJson("{'league':{'sport':{'id':" + sportId + "}}}", Events.class);
    }

    /**
     * Only the sport id of the league and the event's extended period reach formatPeriodName.
     */
    private String period(int sportId, int period) {
        return formatter.formatPeriodName(sport(sportId), event("{'extendedTime':{'period':" + period + "}}"));
    }

    @Test
    public void aMinuteGetsAPrimeAndAClockTimeStaysAsItIs() {
        // A bare minute gets a prime, a clock time passes unchanged, and an extended time wins
        // over the plain one: 12 with extended 67 gives 67'.
        assertEquals("45'", texts.eventTime(event("{'time':'45'}")));
        assertEquals("90:00", texts.eventTime(event("{'time':'90:00'}")));
        assertEquals("67'", texts.eventTime(event("{'time':'12','extendedTime':{'time':'67'}}")));
    }

    @Test
    public void unknownOrZeroTimesAreHidden() {
        // The unknown-time text, zero in either form and a null event all give an empty string.
        assertEquals("", texts.eventTime(event("{'time':'Ok\u00e4nd tid'}")));
        assertEquals("", texts.eventTime(event("{'time':'0'}")));
        assertEquals("", texts.eventTime(event("{'time':'00:00'}")));
        assertEquals("", texts.eventTime(null));
    }

    @Test
    public void hockeyPeriodsAreNumberedAndLaterOnesAreOvertime() {
        // For sport 1000003, period 2 gets a plain number, period 4 gets the overtime text
        // numbered 4, and 99 gets the end text.
        assertEquals("Period 2", period(1000003, 2));
        assertEquals("F\u00f6rl\u00e4ngning 4", period(1000003, 4));
        assertEquals("Slut", period(1000003, 99));
    }

    @Test
    public void footballHasNoFourthPeriodAndOtherSportsNoNames() {
        // For sport 1000002, period 5 has a name and period 4 has none; sport 1000001 gets no name
        // for period 1.
        assertEquals("Straffar", period(1000002, 5));
        assertEquals("", period(1000002, 4));
        assertEquals("", period(1000001, 1));
    }
}
