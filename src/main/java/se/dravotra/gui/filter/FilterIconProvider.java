/*
 * Maps a numeric icon id to a drawable resource, either directly or through a quick filter's sport
 * icon id. iconForFilter returns null for a null filter and otherwise passes the filter's sport
 * icon id to iconForId, so both methods use one lookup table and give the same null result for ids
 * it does not list.
 */
package se.dravotra.gui.filter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import se.dravotra.gui.R;
import se.dravotra.nassaumodels.QuickFilter;

/**
 * Provides icon for quick filters.
 *
 * @see QuickFilter
 */
public class FilterIconProvider {
	/**
	 * Each listed id loads its drawable through ContextCompat, and any other id falls to the
	 * default and returns null, so callers must handle a missing icon. The id must not be null,
	 * because the switch unboxes it.
	 */
	public Drawable iconForId(Context ctx, Integer id) {
		switch (id) {
			case 1000002:
				return ContextCompat.getDrawable(ctx, R.drawable.ic_sport_soccer);
			case 1000003:
				return ContextCompat.getDrawable(ctx, R.drawable.ic_sport_hockey);
			case 1000011:
				return ContextCompat.getDrawable(ctx, R.drawable.ic_sport_basketball);
			case 1000005:
				return ContextCompat.getDrawable(ctx, R.drawable.ic_sport_handball);
			case 1000006:
				return ContextCompat.getDrawable(ctx, R.drawable.ic_sport_floorball);
			case 1000007:
				return ContextCompat.getDrawable(ctx, R.drawable.ic_sport_tennis);
			case 1000060:
				return ContextCompat.getDrawable(ctx, R.drawable.ic_horse);
			case 1000058:
				return ContextCompat.getDrawable(ctx, R.drawable.ic_olympics);
			case 1:
				return ContextCompat.getDrawable(ctx, R.drawable.ic_allsvenskan);
			case 2:
				return ContextCompat.getDrawable(ctx, R.drawable.ic_superettan);
			case 1000012:
				return ContextCompat.getDrawable(ctx, R.drawable.ic_game_winter);
			case 3:
				return ContextCompat.getDrawable(ctx, R.drawable.ic_game_track);
			case 1001:
				return ContextCompat.getDrawable(ctx, R.drawable.ic_tv);
			default:
				return null;
		}
	}

	public Drawable iconForFilter(Context ctx, QuickFilter filter) {
		if (filter == null) {
			return null;
		}
		return iconForId(ctx, filter.getSportIconId());
	}
}
