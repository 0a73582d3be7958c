/*
 * Builds the same home and away DrawRows as DrawResultParser, but from the draw's result
 * description and with simpler rules. Ranges are taken as found without padding, a half score
 * comes from the first slash-separated pair, and stars follow a leading '*' or any later '*'
 * whatever the eligibility. For eligible draws the counts of ranges won are prepended without
 * checking whether the match is still playable. A null draw or an empty description gives a
 * placeholder.
 */
package se.dravotra.modelutils;

import android.graphics.drawable.Drawable;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import se.dravotra.swagger.model.ApiOddsetDraw;
import se.dravotra.tools.StringUtils;

public class SimpleDrawResultParser {
    /**
     * A range must follow '(' or a space, so a range at the very start of the text is not matched;
     * groups 2 and 3 hold its two numbers.
     */
    private final Pattern rowPattern = Pattern.compile("[\\( ]((\\d+)-(\\d+))");
    /**
     * Only the first match is used; each side may hold digits, '+' or 'A'.
     */
    private final Pattern fractionPattern = Pattern.compile("([\\d+A]+)/([\\d+A]+)");
    private final OddsetDrawUtil drawInfo;

    public SimpleDrawResultParser(OddsetDrawUtil drawInfo) {
        this.drawInfo = drawInfo;
    }

    public DrawResultParser.DrawRows parse(ApiOddsetDraw draw, Integer iconTintColor, Integer starTintColor, Drawable starDrawable) {
        if (draw == null)
            return DrawResultParser.DrawRows.createEmpty();
        final String result = draw.getResultDescription();
        if (StringUtils.isEmpty(result))
            return DrawResultParser.DrawRows.createEmpty();

        final DrawResultParser.DrawRows drawRows = new DrawResultParser.DrawRows();
        final boolean eligible = drawInfo.isEligible(draw);
        final MatchUtil.MatchWinner winner = drawInfo.getWinner(draw);
        final boolean homeWins = winner != MatchUtil.MatchWinner.AWAY;
        final boolean awayWins = winner != MatchUtil.MatchWinner.HOME;

        Matcher rowMatcher = rowPattern.matcher(result);
        List<Pair<String, String>> ranges = new ArrayList<>();
        while (rowMatcher.find()) {
            String value1 = rowMatcher.group(2);
            String value2 = rowMatcher.group(3);
            ranges.add(new Pair<>(value1, value2));
        }

        String homeHalfScore = null;
        String awayHalfScore = null;
        Matcher halfScoreMatcher = fractionPattern.matcher(result);
        if (halfScoreMatcher.find()) {
            homeHalfScore = halfScoreMatcher.group(1);
            awayHalfScore = halfScoreMatcher.group(2);
            // A one-character half score gets one leading tab, so "1/12" gives "\t1" and "12".
            if (homeHalfScore.length() == 1)
                homeHalfScore = "\t" + homeHalfScore;
            if (awayHalfScore.length() == 1)
                awayHalfScore = "\t" + awayHalfScore;
        }

        // A leading '*' stars the home row; otherwise a '*' anywhere else stars the away row, so
        // at most one row shows the star.
        final boolean startsWithStar = result.startsWith("*");
        final List<Object> homeRowParts = drawRows.homeRows;
        if (startsWithStar) {
            homeRowParts.add(starTintColor);
            homeRowParts.add(starDrawable);
        }
        int homeScore = 0;
        int awayScore = 0;
        for (int i = 0; i < ranges.size(); ++i) {
            // Without eligibility, the last range is tinted and followed by " | " and the half
            // score when one was found.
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
                // No trim is needed here because these values are unpadded digits; a tie counts
                // for away.
                if (Integer.parseInt(range.first) > Integer.parseInt(range.second))
                    homeScore++;
                else
                    awayScore++;
            } catch (NumberFormatException ignored) {
            }
        }

        final boolean endsWithStar = !startsWithStar && result.contains("*");
        final List<Object> awayRowParts = drawRows.awayRows;
        if (endsWithStar) {
            awayRowParts.add(starTintColor);
            awayRowParts.add(starDrawable);
        }
        for (int i = 0; i < ranges.size(); ++i) {
            final boolean isFinalScore = !eligible && i == ranges.size() - 1 ;
            final Pair<String, String> range = ranges.get(i);
            if (isFinalScore) {
                awayRowParts.add(iconTintColor);
                awayRowParts.add(range.second + (awayHalfScore == null ? "" : " | " + awayHalfScore));
            } else {
                awayRowParts.add(null);
                awayRowParts.add(range.second + " ");
            }
        }

        // For example, ranges 2-1 and 1-3 put "1 | " at the start of both rows; a row loses its
        // tint only when the other side is the winner.
        if (eligible) {
            homeRowParts.add(0, homeWins ? iconTintColor : null);
            homeRowParts.add(1, "" + homeScore + " | ");

            awayRowParts.add(0, awayWins ? iconTintColor : null);
            awayRowParts.add(1, "" + awayScore + " | ");
        }

        return drawRows;
    }
}
