/*
 * Turns match data into styled Spannable text for suspensions, substitutions and goals, reading
 * names and labels through StatisticsUtil and PersonNameFormatter. Each method feeds a sequence of
 * colors, strings, bold markers and arrow drawables into StyledText.Builder, whose build step
 * converts that sequence into spans. Each result is paired with a sum of hash codes of the strings
 * read for it. formatEvents and formatGoals turn a null list into empty text and 0.
 */
package se.dravotra.gui.text;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Pair;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import se.dravotra.api.sport.model.StatisticsParticipant;
import se.dravotra.api.sport.model.Suspension;
import se.dravotra.api.sport.model.matchesevents.ChronologicalEvent;
import se.dravotra.gui.Resources2;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.modelutils.PersonNameFormatter;
import se.dravotra.modelutils.StatisticsUtil;
import se.dravotra.modelutils.ValueUtil;

public class EventTextFormatter {

    private final StatisticsUtil statisticsUtil;
    private final PersonNameFormatter personNameFormatter;

    public EventTextFormatter(StatisticsUtil statisticsUtil, PersonNameFormatter personNameFormatter) {
        this.statisticsUtil = statisticsUtil;
        this.personNameFormatter = personNameFormatter;
    }

    /**
     * Builds the raw part list by hand: each Integer is a color for every string after it until
     * the next color. A suspension with a name yields an indented team label in normal white, then
     * the name and any reason in prominent white, since no color part comes between them.
     */
    public Pair<Spannable, Integer> formatSuspensions(Context context, List<StatisticsParticipant> participants, List<Suspension> suspensions) {
        List<Object> parts = new ArrayList<>();

        int hashcode = 0;
        for (Suspension suspension : suspensions) {
            String team = statisticsUtil.getParticipantTeamName(participants, suspension.getTeam());
            // The team name is hashed for every suspension, even one skipped below for a null
            // name, so it must not be null.
            hashcode += team.hashCode();
            String name = suspension.getName();
            if (name != null) {
                hashcode += name.hashCode();
                parts.add(ContextCompat.getColor(context, Resources2.ColorIds.text_white_normal));
                parts.add("    " + team + ": ");
                parts.add(ContextCompat.getColor(context, Resources2.ColorIds.text_white_prominent));
                parts.add(name);
                String reason = suspension.getReason();
                if (reason != null) {
                    hashcode += reason.hashCode();
                    parts.add(" (" + reason + ")");
                }
            }
        }
        int blackText = ContextCompat.getColor(context, Resources2.ColorIds.text_black_normal);

        Spannable text = new StyledText.Builder(context)
                .setColor(blackText)
                .appendAll(parts)
                .build();
        return new Pair<>(text, hashcode);
    }

    public Pair<Spannable, Integer> formatEvents(Context context, List<ChronologicalEvent> events) {
        if (events == null) return new Pair<>(SpannableString.valueOf(""), 0);

        StyledText.Builder builder = new StyledText.Builder(context);

        // mutate gives these drawables their own state, so the tint SizedImageSpan applies does
        // not spread to other users of the same icon resources.
        Drawable up = ContextCompat.getDrawable(context, Resources2.DrawableIds.ic_arrow_up).mutate();
        Drawable down = ContextCompat.getDrawable(context, Resources2.DrawableIds.ic_arrow_down).mutate();

        // 24 dp in pixels. SizedImageSpan draws the icon at 60 % of this with 20 % padding per
        // side, so at density 2 an iconSize of 48 gives a 28-pixel arrow and 9 pixels of padding.
        int iconSize = (int) ViewUtilsKt.dpToPx(context.getResources(), 24.0F);
        int grey = ContextCompat.getColor(context, Resources2.ColorIds.grey_400);
        int green = ContextCompat.getColor(context, Resources2.ColorIds.green);
        int red = ContextCompat.getColor(context, Resources2.ColorIds.red);
        int prominentWhiteText = ContextCompat.getColor(context, Resources2.ColorIds.text_white_prominent);

        int hashcode = 0;
        for (ChronologicalEvent event : events) {
            String playerIn = statisticsUtil.getPlayerInName(event);
            String playerOut = statisticsUtil.getPlayerOutName(event);
            String team = statisticsUtil.getEventTeamName(event);
            hashcode += ValueUtil.hashCodeOfObjects(playerIn, playerOut, team);
            // On the first event the builder's color is still 0, so appendColor(grey) makes grey
            // the default instead of adding a part. Later calls add real color parts, so each
            // arrow is tinted red or green and each name is bold in prominent white. Events follow
            // each other with only the two leading spaces between them.
            builder.appendColor(grey)
                    .appendPlainText("  " + team + ":")
                    .appendColor(red)
                    .appendDrawable(iconSize, down)
                    .appendColor(prominentWhiteText)
                    .appendBoldText(playerOut)

                    .appendColor(green)
                    .appendDrawable(iconSize, up)
                    .appendColor(prominentWhiteText)
                    .appendBoldText(playerIn);
        }
        return new Pair<>(builder.build(), hashcode);
    }

    public Pair<Spannable, Integer> formatGoals(Context context, List<ChronologicalEvent> events, int sportId) {
        if (events == null) return new Pair<>(SpannableString.valueOf(""), 0);

        StyledText.Builder builder = new StyledText.Builder(context);

        int prominentWhiteText = ContextCompat.getColor(context, Resources2.ColorIds.text_white_prominent);
        int whiteText = ContextCompat.getColor(context, Resources2.ColorIds.text_white_normal);

        boolean first = true;
        int hashcode = 0;

        for (ChronologicalEvent event : events) {

            // Only events that have both a goal type and a result count as goals.
            if (event.getGoalType() == null) continue;

            String result = event.getResult();
            if (result == null) continue;

            String period = statisticsUtil.getPeriodSuffix(event, sportId);
            String time = statisticsUtil.getEventTime(event);
            String scorer = personNameFormatter.displayName(event.getPlayer());
            String team = statisticsUtil.getEventTeamName(event);

            // For sport id 1000002 an empty event time falls back to the minute label.
            if (time.isEmpty() && sportId == 1000002) {
                time = statisticsUtil.getMinuteLabel(event);
            }

            hashcode += ValueUtil.hashCodeOfObjects(result, period, time, scorer, team);

            // first flips only after an event is printed, so skipped events add no separator:
            // events [no goal, goal A, goal B] give "A … | B …".
            if (!first) builder.appendColored(whiteText, " | ");

            // Each non-empty piece gets a trailing space except the team, which ends the entry.
            // Result and scorer use prominent white; the rest use normal white.
            if (!result.isEmpty()) builder.appendColored(prominentWhiteText, result + " ");
            if (!period.isEmpty()) builder.appendColored(whiteText, period + " ");
            if (!time.isEmpty()) builder.appendColored(whiteText, time + " ");
            if (!scorer.isEmpty()) builder.appendColored(prominentWhiteText, scorer + " ");
            if (!team.isEmpty()) builder.appendColored(whiteText, team);

            first = false;
        }
        return new Pair<>(builder.build(), hashcode);
    }
}
