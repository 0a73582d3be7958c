/*
 * Checks that filterActive keeps two draws sharing a registration close time, the one with no
 * match start ahead of the one starting an hour after close. The status lambda returns null for
 * every id.
 */
package se.dravotra.modelutils;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import se.dravotra.swagger.model.ApiOddsetDraw;

public class OddsetDrawUtilTest {

    @Test
    public void drawsClosingTogetherSortWithOrWithoutAMatchStart() {
        // Both draws close at the same instant, so only the match start can set them apart.
        ApiOddsetDraw started = Models.fromJson("{'id':1,'regCloseTime':'2026-12-17T18:00:00.000Z',"
                + "'match':{'matchStart':'2026-12-17T19:00:00.000Z'}}", ApiOddsetDraw.class);
        ApiOddsetDraw unstarted = Models.fromJson("{'id':2,'regCloseTime':'2026-12-17T18:00:00.000Z'}", ApiOddsetDraw.class);

        assertEquals(Arrays.asList(unstarted, started),
                Models.drawUtil((sportId, statusId) -> null).filterActive(Arrays.asList(unstarted, started)));
    }
}
