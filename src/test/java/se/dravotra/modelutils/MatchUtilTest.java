/*
 * Tests MatchUtil's status text and winner with a Joda clock frozen at NOW and status lambdas that
 * ignore their ids. statusText freezes the clock, dates the status time the given seconds earlier
 * and builds a match from JSON. releaseTheClock puts the system clock back after each test so the
 * frozen time does not leak into others.
 */
package se.dravotra.modelutils;

import static org.junit.Assert.assertEquals;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;

import se.dravotra.init.SportInitRepository;
import se.dravotra.swagger.model.ApiDrawMatch;

public class MatchUtilTest {
    /**
     * Only differences from this value matter, since every status time is derived from it.
     */
    private static final long NOW = new DateTime(2026, 5, 16, 20, 0).getMillis();
    private static final SportInitRepository MINUTE_SHOWN =
            (sportId, statusId) -> Models.status("{'status':7,'display':'Andra halvlek','shouldDisplayMatchMinute':true}");
    private static final SportInitRepository FINISHED =
            (sportId, statusId) -> Models.status("{'status':11,'display':'Slut','isFinished':true}");

    @After
    public void releaseTheClock() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    private static ApiDrawMatch match(String json) {
        return Models.fromJson(json, ApiDrawMatch.class);
    }

    private static String statusText(int statusId, int secondsAgo, int coverage) {
        DateTimeUtils.setCurrentMillisFixed(NOW);
        // Joda's toString writes the time in ISO-8601 form.
        String statusTime = new DateTime(NOW - secondsAgo * 1000L).toString();
        return Models.matchUtil(MINUTE_SHOWN).getStatusText(match("{'statusId':" + statusId + ",'coverage':" + coverage
                + ",'statusTime':'" + statusTime + "'}"), null);
    }

    // --- match minute

    @Test
    public void theMinuteIsRoundedUpFromTheStatusTime() {
        // 61 seconds is just over one minute, so rounding up gives 2'; exactly 60 seconds stays at
        // 1'.
        assertEquals("2'", statusText(6, 61, 1));
        assertEquals("1'", statusText(6, 60, 1));
    }

    @Test
    public void eachHalfAndOvertimeCountsOnFromItsStartMinute() {
        // Status 7 counts on from minute 45: 130 s rounds up to 3, and 45 + 3 = 48. Statuses 20
        // and 21 count from 90 and 105, so 30 s gives 91' and 106'.
        assertEquals("48'", statusText(7, 130, 1));
        assertEquals("91'", statusText(20, 30, 1));
        assertEquals("106'", statusText(21, 30, 1));
    }

    @Test
    public void pastTheEndOfAPeriodTheMinuteShowsAPlus() {
        // 46 minutes in status 6 passes its 45-minute end, giving 45+; the same time in status 7
        // gives 90+.
        assertEquals("45+", statusText(6, 46 * 60, 1));
        assertEquals("90+", statusText(7, 46 * 60, 1));
    }

    @Test
    public void withoutLiveCoverageTheStatusNameIsShown() {
        // With coverage 0 the status display text is shown, not a minute.
        assertEquals("Andra halvlek", statusText(7, 130, 0));
    }

    // --- winner

    @Test
    public void aWalkoverResultDecidesTheWinner() {
        // The type-15 result with away "W" makes away the winner although the participant results
        // read 3-0 for home.
        ApiDrawMatch match = match("{'result':[{'type':15,'away':'W'}],"
                + "'participants':[{'type':'home','result':'3'},{'type':'away','result':'0'}]}");
        assertEquals(MatchUtil.MatchWinner.AWAY, Models.matchUtil(FINISHED).getWinner(match, null));
    }

    @Test
    public void theParticipantResultsDecideOnlyAFinishedMatch() {
        // 3-1 makes home the winner only with a finished status; with a running one the winner
        // stays unknown.
        ApiDrawMatch match = match("{'participants':[{'type':'home','result':'3'},{'type':'away','result':'1'}]}");
        assertEquals(MatchUtil.MatchWinner.HOME, Models.matchUtil(FINISHED).getWinner(match, null));
        assertEquals(MatchUtil.MatchWinner.UNKNOWN, Models.matchUtil(MINUTE_SHOWN).getWinner(match, null));
    }
}
