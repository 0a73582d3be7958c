/*
 * Tests SearchHistory stored through a PreferenceStore on the "search" shared preferences. The
 * history keeps the five newest searches, newest first. Entries are trimmed and compared without
 * regard to case, and blank or repeated searches are refused. Removal and persistence are checked
 * across instances.
 */
package se.dravotra.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.dravotra.tools.logging.CrashlyticsLogger;
import se.dravotra.tools.preferences.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("search", Context.MODE_PRIVATE);

    private SearchHistory newHistory() {
        // Each call builds a new SearchHistory over the same preferences, so a second instance
        // reads what the first one stored.
        return new SearchHistory(new PreferenceStore(new CrashlyticsLogger((message, verbose) -> { }), new Gson(), prefs));
    }

    @Test
    public void keepsTheFiveNewestSearchesNewestFirst() {
        SearchHistory history = newHistory();
        // Six searches against a limit of five drop the oldest one, "a".
        for (String query : Arrays.asList("a", "b", "c", "d", "e", "f")) {
            history.addSearch(query);
        }
        assertEquals(Arrays.asList("f", "e", "d", "c", "b"), history.getHistory());
    }

    @Test
    public void aRepeatedSearchMovesToTheFrontWhateverItsCase() {
        SearchHistory history = newHistory();
        history.addSearch("Malmo");
        history.addSearch("aik");
        // Returns true, and the entry now has the casing of the newer search.
        assertTrue(history.addSearch("MALMO"));
        assertEquals(Arrays.asList("MALMO", "aik"), history.getHistory());
    }

    @Test
    public void blankOrSameAsLastSearchIsNotAdded() {
        SearchHistory history = newHistory();
        // Stored trimmed as "aik", so the next "aik" equals the last search and is refused.
        assertTrue(history.addSearch("  aik "));
        assertFalse(history.addSearch("aik"));
        assertFalse(history.addSearch("   "));
        assertFalse(history.addSearch(null));
        assertEquals(Arrays.asList("aik"), history.getHistory());
    }

    @Test
    public void aRemovedLastSearchIsAddedAgain() {
        SearchHistory history = newHistory();
        history.addSearch("aik");
        history.removeSearch("aik");
        // Once removed, "aik" is no longer the last search, so adding it again succeeds.
        assertTrue(history.addSearch("aik"));
        assertEquals(Arrays.asList("aik"), history.getHistory());
    }

    @Test
    public void theHistoryIsStoredAcrossInstances() {
        SearchHistory history = newHistory();
        history.addSearch("aik");
        history.addSearch("hammarby");
        // Removal trims its argument, so " aik " matches the stored "aik".
        history.removeSearch(" aik ");
        assertEquals(Arrays.asList("hammarby"), newHistory().getHistory());
    }
}
