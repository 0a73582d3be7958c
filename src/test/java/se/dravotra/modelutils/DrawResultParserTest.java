/*
 * Tests DrawResultParser and SimpleDrawResultParser on draws built from JSON, with
 * SportInitRepository lambdas that return a running or a finished status whatever ids they get.
 * Each row list alternates a tint, or null for none, with a text piece, so a row reads as pairs of
 * color and text.
 */
package se.dravotra.modelutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import se.dravotra.init.SportInitRepository;
import se.dravotra.swagger.model.ApiOddsetDraw;
import se.dravotra.tools.logging.CrashlyticsLogger;

public class DrawResultParserTest {
    /**
     * Opaque green in ARGB; any value works as long as it can be found again in the rows.
     */
    private static final Integer TINT = 0xff00ff00;
    private static final SportInitRepository RUNNING = (sportId, statusId) -> Models.status("{'status':6}");
    private static final SportInitRepository FINISHED = (sportId, statusId) -> Models.status("{'status':11,'isFinished':true}");

    private static DrawResultParser parser(SportInitRepository inits) {
        return new DrawResultParser(Models.drawUtil(inits), new CrashlyticsLogger((message, verbose) -> { }));
    }

    /**
     * Builds a match with one type-20 result whose raw string is a leading number, a colon, then
     * parts joined by "|"; the placeholder test treats that leading number as the version.
     */
    private static ApiOddsetDraw draw(String rawResult, String participants) {
        return Models.fromJson("{'match':{'participants':[" + participants + "],"
                + "'result':[{'type':20,'rawResult':'" + rawResult + "'}]}}", ApiOddsetDraw.class);
    }

    @Test
    public void theLastPartIsTheTintedFinalScore() {
        // For "1:(1-0)|(2-1)" on a running match the earlier part is plain and the last part, 2-1,
        // is the tinted score: home shows 1 then tinted 2, away shows 0 then tinted 1.
        DrawResultParser.DrawRows rows = parser(RUNNING).parse(draw("1:(1-0)|(2-1)", ""), TINT, null, null);
        assertEquals(Arrays.asList(null, "1 ", TINT, "2"), rows.homeRows);
        assertEquals(Arrays.asList(null, "0 ", TINT, "1"), rows.awayRows);
    }

    @Test
    public void aFinishedMatchLeadsEachRowWithThePartsItWonAndTintsTheWinner() {
        // Home won both parts, 1-0 and 2-1, so the home row opens with "2 | " and away's with "0 |
        // "; participant results 2 and 1 make home the winner, so only its count is tinted.
        DrawResultParser.DrawRows rows = parser(FINISHED).parse(
                draw("1:(1-0)|(2-1)", "{'type':'home','result':'2'},{'type':'away','result':'1'}"), TINT, null, null);
        assertEquals(Arrays.asList(TINT, "2 | ", null, "1 ", null, "2 "), rows.homeRows);
        assertEquals(Arrays.asList(null, "0 | ", null, "0 ", null, "1 "), rows.awayRows);

        // A part whose scores differ in digit count counts too.
        DrawResultParser.DrawRows padded = parser(FINISHED).parse(
                draw("1:(10-2)|(1-3)", "{'type':'home','result':'1'},{'type':'away','result':'3'}"), TINT, null, null);
        assertEquals("1 | ", padded.homeRows.get(1));
        assertEquals("1 | ", padded.awayRows.get(1));
    }

    @Test
    public void anUnknownResultVersionOrNoResultGivesAPlaceholder() {
        // A version of 3 is not parsed, and a draw with no match at all also yields a placeholder.
        assertTrue(parser(RUNNING).parse(draw("3:(1-0)", ""), TINT, null, null).getPlaceholder());
        assertTrue(parser(RUNNING).parse(Models.fromJson("{}", ApiOddsetDraw.class), TINT, null, null).getPlaceholder());
    }

    @Test
    public void theDescriptionParserTakesPartsAndTheHalfScore() {
        // In "(0-1) 2-1 1/0" the bracketed part gives 0 and 1, and the tinted score 2-1 is
        // followed by a bar, a tab and the half score: 1 for home, 0 for away.
        ApiOddsetDraw draw = Models.fromJson("{'resultDescription':'(0-1) 2-1 1/0'}", ApiOddsetDraw.class);
        DrawResultParser.DrawRows rows = new SimpleDrawResultParser(Models.drawUtil(RUNNING)).parse(draw, TINT, null, null);
        assertEquals(Arrays.asList(null, "0 ", TINT, "2 | \t1"), rows.homeRows);
        assertEquals(Arrays.asList(null, "1 ", TINT, "1 | \t0"), rows.awayRows);
    }
}
