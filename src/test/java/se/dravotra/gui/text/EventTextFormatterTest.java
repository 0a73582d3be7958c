/*
 * Feeds ChronologicalEvent lists parsed from JSON into EventTextFormatter and checks the styled
 * text it builds. A substitution becomes the team name followed by the outgoing and the incoming
 * player, with two image spans and coloured names. Formatting equal events twice gives the same
 * second value. In goal text, events with a result but no goal type are left out, and the rest
 * keep their order, separated by a bar. The formatter is wired by hand from real helpers and a
 * SportInitRepository proxy that answers null to every call.
 */
package se.dravotra.gui.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import se.dravotra.api.sport.model.matchesevents.ChronologicalEvent;
import se.dravotra.gui.R;
import se.dravotra.init.SportInitRepository;
import se.dravotra.modelutils.DrawParticipantUtil;
import se.dravotra.modelutils.LeagueUtil;
import se.dravotra.modelutils.MatchUtil;
import se.dravotra.modelutils.PersonNameFormatter;
import se.dravotra.modelutils.SportNameFormatter;
import se.dravotra.modelutils.StatisticsUtil;
import se.dravotra.tools.formatters.AmountFormatter;

@RunWith(RobolectricTestRunner.class)
public class EventTextFormatterTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final EventTextFormatter formatter = formatter();

    @Test
    public void substitutionsShowTheTeamThenThePlayerOffAndOnBehindArrowIcons() {
        List<ChronologicalEvent> events = events("[{'team':{'name':'AIK'},'playerOut':{'name':'Ek'},'playerIn':{'name':'Berg'}}]");

        // first holds the styled text; second is an integer checked only for being the same across
        // equal input.
        Pair<Spannable, Integer> text = formatter.formatEvents(activity, events);

        assertEquals("  AIK:[IMAGE]Ek[IMAGE]Berg", text.first.toString());
        assertEquals(2, text.first.getSpans(0, text.first.length(), SizedImageSpan.class).length);
        // The outgoing player's name carries the prominent white colour from the resources.
        int ek = text.first.toString().indexOf("Ek");
        assertEquals(ContextCompat.getColor(activity, R.color.text_white_prominent),
                text.first.getSpans(ek, ek + 2, ForegroundColorSpan.class)[0].getForegroundColor());
        // Compared across two separate parses of the same JSON, so second depends on the event
        // contents, not on object identity.
        assertEquals(text.second, formatter.formatEvents(activity, events(
                "[{'team':{'name':'AIK'},'playerOut':{'name':'Ek'},'playerIn':{'name':'Berg'}}]")).second);
    }

    @Test
    public void goalsWithAResultAreListedInOrderAndOtherEventsLeftOut() {
        // The middle event has a result but no goalType and must not appear in the text.
        List<ChronologicalEvent> events = events("[{'goalType':1,'result':'1-0','player':{'name':'Ek'},'team':{'name':'AIK'}},"
                + "{'result':'9-9','player':{'name':'Ingen'}},"
                + "{'goalType':1,'result':'2-0','player':{'name':'Berg'},'team':{'name':'AIK'}}]");

        String text = formatter.formatGoals(activity, events, 1).first.toString();

        assertTrue(text, text.startsWith("1-0 "));
        assertTrue(text, text.contains("Ek "));
        assertTrue(text, text.contains(" | 2-0 "));
        assertTrue(text, text.endsWith("AIK"));
        assertFalse(text, text.contains("9-9"));
    }

    private static List<ChronologicalEvent> events(String json) {
        // Single quotes keep the JSON readable inside Java strings; they become double quotes
        // before Gson parses the array.
        return new Gson().fromJson(json.replace('\'', '"'), new TypeToken<ArrayList<ChronologicalEvent>>() { }.getType());
    }

    private static EventTextFormatter formatter() {
        // Every call on this proxy returns null; a method with a primitive return type would throw
        // NullPointerException on unboxing.
        SportInitRepository inits = (SportInitRepository) Proxy.newProxyInstance(SportInitRepository.class.getClassLoader(),
                new Class<?>[]{SportInitRepository.class}, (proxy, method, args) -> null);
        MatchUtil matchUtil = new MatchUtil(new DrawParticipantUtil(), new SportNameFormatter(), new LeagueUtil(ArrayList::new), inits);
        PersonNameFormatter names = new PersonNameFormatter();
        // Amounts are formatted for the Swedish locale.
        return new EventTextFormatter(new StatisticsUtil(matchUtil, names, new AmountFormatter(new Locale("sv", "SE"))), names);
    }
}
