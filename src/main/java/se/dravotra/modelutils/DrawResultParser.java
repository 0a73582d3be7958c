/*
 * Turns a draw's raw result text, read through OddsetDrawUtil, into two display rows, one for home
 * and one for away. Each row is a list of pairs: a tint color or null, followed by the star
 * Drawable or a text piece. parse pulls score ranges out with regular expressions, pads each pair
 * to equal width with leading tabs, and tints the last range with any half score when the draw is
 * not eligible. For eligible draws that are no longer playable, it prepends each side's count of
 * ranges won.
 */
package se.dravotra.modelutils;

import android.graphics.drawable.Drawable;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import se.dravotra.swagger.model.ApiOddsetDraw;
import se.dravotra.tools.logging.Logger;

public class DrawResultParser {
    public static class DrawRows {
        public final List<Object> homeRows = new ArrayList<>();
        public final List<Object> awayRows = new ArrayList<>();
        /**
         * True only for instances from createEmpty, which marks that no result was parsed.
         */
        private final boolean placeholder;

        private DrawRows(boolean placeholder) {
            this.placeholder = placeholder;
        }
        public DrawRows() {
            this(false);
        }

        public static DrawRows createEmpty() {
            return new DrawRows(true);
        }

        public boolean getPlaceholder() {
            return placeholder;
        }
    }

    /**
     * Captures both numbers of every '(' or '|' that is followed by digits-dash-digits, with an
     * optional closing ')'.
     */
    private final Pattern rangePattern = Pattern.compile("[\\(|](\\d+)-(\\d+)\\)?");
    /**
     * Only the first match is used: a range that follows an earlier range and a comma, optionally
     * with a bracketed part between them; groups 3 and 4 hold its numbers.
     */
    private final Pattern extendedRangePattern = Pattern.compile("\\d+-\\d+,(\\(?.*\\),|,)?((\\d+)-(\\d+))");
    /**
     * The greedy prefix makes this take the last two dash-separated values, made of digits or 'A',
     * that follow a comma and a range; they become the half scores.
     */
    private final Pattern fractionPattern = Pattern.compile(".*,[\\d]+-[\\d]+,([\\dA]+)-([\\dA]+)");
    private final Pattern starPrefixPattern = Pattern.compile("\\*-");
    private final Pattern starSuffixPattern = Pattern.compile("-\\*");
    private final OddsetDrawUtil drawInfo;
    private final Logger logger;


    public DrawResultParser(OddsetDrawUtil drawInfo, Logger logger) {
        this.drawInfo = drawInfo;
        this.logger = logger;
    }

    private boolean isVersionSupported(String result) {
        return result.startsWith("2:") || result.startsWith("1:");
    }

    private Pair<String, String> splitPair(String value1, String value2) {
        return padPair(value1, value2, 0);
    }

    /**
     * Prefixes tabs to the shorter value until both have equal length and value1 has at least
     * leadingSpaces characters. For example, with ("1","1",2), value1 becomes "\t1", then value2
     * becomes "\t1", and the loop stops.
     */
    private Pair<String, String> padPair(String value1, String value2, int leadingSpaces) {
        while (value1.length() < leadingSpaces || value1.length() != value2.length()) {
            if (value1.length() > value2.length())
                value2 = "\t" + value2;
            else if (value1.length() < leadingSpaces || value1.length() < value2.length())
                value1 = "\t" + value1;
        }
        return new Pair<>(value1, value2);
    }

    public DrawRows parse(ApiOddsetDraw draw, Integer iconTintColor, Integer starTintColor, Drawable starDrawable) {
        final String result = drawInfo.getMatchResultText(draw);
        if (result.length() == 0)
            return DrawRows.createEmpty();

        if (!isVersionSupported(result)) {
            logger.error("Wrong raw result version: " + result);
            return DrawRows.createEmpty();
        }

        final DrawRows drawRows = new DrawRows();
        final boolean eligible = drawInfo.isEligible(draw);
        final MatchUtil.MatchWinner winner = drawInfo.getWinner(draw);
        // Both flags are true when the winner is neither HOME nor AWAY.
        final boolean homeWins = winner != MatchUtil.MatchWinner.AWAY;
        final boolean awayWins = winner != MatchUtil.MatchWinner.HOME;


        Matcher rangeMatcher = rangePattern.matcher(result);
        List<Pair<String, String>> ranges = new ArrayList<>();
        while (rangeMatcher.find()) {
            ranges.add(splitPair(rangeMatcher.group(1), rangeMatcher.group(2)));
        }
        rangeMatcher = extendedRangePattern.matcher(result);
        if (rangeMatcher.find())
            ranges.add(splitPair(rangeMatcher.group(3), rangeMatcher.group(4)));

        String homeHalfScore = null;
        String awayHalfScore = null;
        Matcher halfScoreMatcher = fractionPattern.matcher(result);
        if (halfScoreMatcher.find() && halfScoreMatcher.groupCount() == 2) {
            Pair<String, String> pair = padPair(halfScoreMatcher.group(1), halfScoreMatcher.group(2), 2);
            homeHalfScore = pair.first;
            awayHalfScore = pair.second;
        }

        // The star pattern may match anywhere in the text. Stars appear only for non-eligible
        // draws, and on one row at most.
        boolean startsWithStar = !eligible && starPrefixPattern.matcher(result).find();
        final List<Object> homeRowParts = drawRows.homeRows;
        if (startsWithStar) {
            homeRowParts.add(starTintColor);
            homeRowParts.add(starDrawable);
        }
        int homeScore = 0;
        int awayScore = 0;
        for (int i = 0; i < ranges.size(); ++i) {
            // Without eligibility, the last range gets the icon tint and is followed by " | " and
            // the half score if one was found; every other range gets no tint and a trailing
            // space.
            final boolean isFinalScore = !eligible && i == ranges.size() - 1;
            final Pair<String, String> range = ranges.get(i);
            if (isFinalScore) {
                homeRowParts.add(iconTintColor);
                homeRowParts.add(range.first + (homeHalfScore == null ? "" : " | " + homeHalfScore));
            } else {
                homeRowParts.add(null);
                homeRowParts.add(range.first + " ");
            }

            /* determine home/away wins */
            try {
                // trim removes the padding tabs before parsing; a tie counts for away.
                if (Integer.parseInt(range.first.trim()) > Integer.parseInt(range.second.trim()))
                    homeScore++;
                else
                    awayScore++;
            } catch (NumberFormatException ignored) {
            }
        }

        boolean endsWithStar = !eligible && !startsWithStar && starSuffixPattern.matcher(result).find();
        final List<Object> awayRowParts = drawRows.awayRows;
        if (endsWithStar) {
            awayRowParts.add(starTintColor);
            awayRowParts.add(starDrawable);
        }
        for (int i = 0; i < ranges.size(); ++i) {
            final boolean isFinalScore = !eligible && i == ranges.size() - 1;
            final Pair<String, String> range = ranges.get(i);
            if (isFinalScore) {
                awayRowParts.add(iconTintColor);
                awayRowParts.add(range.second + (awayHalfScore == null ? "" : " | " + awayHalfScore));
            } else {
                awayRowParts.add(null);
                awayRowParts.add(range.second + " ");
            }
        }

        // For example, ranges 3-1, 0-2 and 4-2 give "2 | " at the start of the home row and "1 | "
        // at the start of the away row; a side keeps its tint unless the other side is the winner.
        if (eligible && !drawInfo.isMatchPlayable(draw)) {
            homeRowParts.add(0, homeWins ? iconTintColor : null);
            homeRowParts.add(1, "" + homeScore + " | ");

            awayRowParts.add(0, awayWins ? iconTintColor : null);
            awayRowParts.add(1, "" + awayScore + " | ");
        }

        return drawRows;
    }


}
