/*
 * Fills a home and an away TextView with the result of an Oddset draw. bind takes its colors and
 * marker from the theme and resources, then clears both views when the draw is not available, or
 * else passes everything to bindResolved. bindResolved prefers styled rows from the result parser
 * and retries tennis draws with the simple parser when the first parse yields only a placeholder.
 * If the result is still a placeholder, it shows plain result strings and activates the views by
 * winner.
 */
package se.dravotra.gui.oddset;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import se.dravotra.gui.R;
import se.dravotra.gui.text.StyledText;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.modelutils.DrawResultParser;
import se.dravotra.modelutils.MatchUtil;
import se.dravotra.modelutils.OddsetDrawUtil;
import se.dravotra.modelutils.SimpleDrawResultParser;
import se.dravotra.swagger.model.ApiOddsetDraw;

/**
 * Binder for rendering team results of an Oddset draw.
 */
public class OddsetDrawBinder {

	private final OddsetDrawUtil drawUtil;
	private final DrawResultParser resultResolver;
	private final SimpleDrawResultParser fallbackResolver;

	public OddsetDrawBinder(
			OddsetDrawUtil drawUtil,
			DrawResultParser resultResolver,
			SimpleDrawResultParser fallbackResolver) {
		this.drawUtil = drawUtil;
		this.resultResolver = resultResolver;
		this.fallbackResolver = fallbackResolver;
	}

	/**
	 * Populates result info for an Oddset draw in the given team views.
	 */
	public void bind(Context context, ApiOddsetDraw draw, TextView homeResult, TextView awayResult) {
		// Lines use the theme color at full opacity, and text keeps the same RGB with alpha 0x51.
		// For example, a theme color of 0x8A123456 gives lineColor 0xFF123456 and textColor
		// 0x51123456.
		final int lineColor = resolveThemeColor(context, R.attr.colorOnSurface) | 0xFF000000;
		final int textColor = (lineColor & 0x00FFFFFF) | 0x51000000;
		final int liveColor = ContextCompat.getColor(context, R.color.live);
		final Drawable marker = ContextCompat.getDrawable(context, R.drawable.ic_marker);

		if (drawUtil.isAvailable(draw)) {
			bindResolved(draw, homeResult, awayResult, textColor, lineColor, liveColor, marker);
		} else {
			clearViews(homeResult, awayResult);
		}
	}

	void bindResolved(ApiOddsetDraw draw, TextView homeResult, TextView awayResult, int textColor, int lineColor, int liveColor,
			Drawable markerDrawable) {
		DrawResultParser.DrawRows resolved = this.resultResolver.parse(draw, lineColor, liveColor, markerDrawable);
		if (resolved.getPlaceholder() && drawUtil.getSportId(draw) == 1000007) {
			// Tennis draws fall back to the simple parser.
			resolved = fallbackResolver.parse(draw, lineColor, liveColor, markerDrawable);
		}

		final Context context = homeResult.getContext();

		// Each view's text size is also used as the icon size, so icons scale with that view's
		// font.
		if (!resolved.getPlaceholder()) {
			ViewUtilsKt.setTextOrHide(homeResult,
					new StyledText.Builder(context)
							.setColor(textColor)
							.setIconSize((int) homeResult.getTextSize())
							.appendAll(resolved.homeRows)
							.buildMonospaced());
			ViewUtilsKt.setTextOrHide(awayResult,
					new StyledText.Builder(context)
							.setColor(textColor)
							.setIconSize((int) awayResult.getTextSize())
							.appendAll(resolved.awayRows)
							.buildMonospaced());
		} else {
			ViewUtilsKt.setTextOrHide(homeResult, (CharSequence) drawUtil.getResultFirst(draw));
			ViewUtilsKt.setTextOrHide(awayResult, (CharSequence) drawUtil.getResultSecond(draw));

			// A view stays activated unless the other side won, so any winner other than HOME or
			// AWAY, null included, activates both views.
			final MatchUtil.MatchWinner winner = drawUtil.getWinner(draw);
			homeResult.setActivated(winner != MatchUtil.MatchWinner.AWAY);
			awayResult.setActivated(winner != MatchUtil.MatchWinner.HOME);
		}
	}

	private void clearViews(TextView homeResult, TextView awayResult) {
		ViewUtilsKt.setTextOrHide(homeResult, (CharSequence) "");
		ViewUtilsKt.setTextOrHide(awayResult, (CharSequence) "");
	}

	/**
	 * Resolves the attribute through references and returns the raw data field, which holds the
	 * color when the attribute resolves to a color value.
	 */
	private int resolveThemeColor(Context context, int id) {
		TypedValue value = new TypedValue();
		context.getTheme().resolveAttribute(id, value, true);
		return value.data;
	}
}
