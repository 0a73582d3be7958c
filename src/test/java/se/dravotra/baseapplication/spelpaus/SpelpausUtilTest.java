/*
 * Tests the fixture's SpelpausUtil. createStatus maps a Boolean, a total exclusion and a list of
 * per-game-form exclusions to a SpelpausStatus, and the message builders put the given texts into
 * messages. Replies are parsed with a Gson that reads DateTime through the swagger
 * DateTimeTypeAdapter. Expiry dates come back as day/month, year, without leading zeros.
 */
package se.dravotra.baseapplication.spelpaus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.swagger.client.DateTimeTypeAdapter;

import java.util.List;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.dravotra.baseapplication.Base2Fixture;
import se.dravotra.swagger.model.TotalExclusionReply;
import se.dravotra.swagger.model.VerticalExclusionReply;

/** Which self-exclusion applies to this (sports) app, and the texts with their end dates. */
@RunWith(RobolectricTestRunner.class)
public class SpelpausUtilTest {
    /**
     * The adapter lets expiry strings in the JSON become Joda DateTime values.
     */
    private static final Gson GSON = new GsonBuilder().registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter()).create();
    private SpelpausUtil util;

    @Before
    public void setUp() {
        util = new Base2Fixture(RuntimeEnvironment.getApplication()).spelpausUtil;
    }

    private static List<VerticalExclusionReply> verticals(String json) {
        // The anonymous TypeToken subclass keeps the list's element type for Gson.
        return GSON.fromJson(json, new TypeToken<List<VerticalExclusionReply>>() { }.getType());
    }

    @Test
    public void statusFollowsTheExclusionsThatApplyToSports() {
        // With the Boolean true and no exclusions, the result is the NotApplicable singleton,
        // checked by identity.
        assertSame(SpelpausStatus.NotApplicable.INSTANCE, util.createStatus(true, null, null));

        TotalExclusionReply total = GSON.fromJson("{\"expiry\":\"2026-12-24T18:00:00.000+01:00\"}", TotalExclusionReply.class);
        // A total exclusion with false gives SPELPAUS_ALL, dated by its expiry.
        SpelpausStatus all = util.createStatus(false, total, null);
        assertEquals("24/12, 2026", ((SpelpausStatus.SPELPAUS_ALL) all).getExpiryDateFormatted());

        // A null Boolean with a single group "4" entry is read as the sports pause, described as
        // "sportspel".
        SpelpausStatus sport = util.createStatus(null, null,
                verticals("[{\"exclusionGroup\":\"4\",\"expiry\":\"2027-01-02T10:00:00.000+01:00\"}]"));
        assertEquals("sportspel", ((SpelpausStatus.SPELPAUS_VERTICAL) sport).getGroupDescription());
        assertEquals("2/1, 2027", ((SpelpausStatus.SPELPAUS_VERTICAL) sport).getExpiryDateFormatted());

        // A pause of another game form (casino) does not concern this app.
        assertNull(util.createStatus(null, null, verticals("[{\"exclusionGroup\":\"2\",\"expiry\":\"2027-01-02T10:00:00.000+01:00\"}]")));

        // All four game forms paused is the 24-hour pause, dated by the first entry.
        SpelpausStatus day = util.createStatus(null, null, verticals("[{\"exclusionGroup\":\"1\",\"expiry\":\"2026-12-17T09:00:00.000+01:00\"},"
                + "{\"exclusionGroup\":\"2\"},{\"exclusionGroup\":\"3\"},{\"exclusionGroup\":\"4\"}]"));
        assertEquals("17/12, 2026", ((SpelpausStatus.SPELPAUS_24) day).getExpiryDateFormatted());
        // With nothing given there is no status.
        assertNull(util.createStatus(null, null, null));
    }

    @Test
    public void messagesCarryTheEndDate() {
        // Each message builder is checked only for containing the text it was passed.
        assertTrue(util.buildTwentyFourHourMessage("17/12, 2026").toString().contains("17/12, 2026"));
        String vertical = util.buildVerticalMessage("sportspel", "2/1, 2027").toString();
        assertTrue(vertical.contains("sportspel") && vertical.contains("2/1, 2027"));
        assertTrue(util.buildAllMessage("24/12, 2026").toString().contains("24/12, 2026"));
        assertTrue(util.buildNotApplicableMessage().toString().contains("spelpaus.se"));
    }
}
