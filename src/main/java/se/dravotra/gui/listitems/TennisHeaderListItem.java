/*
 * Supplies the header row for tennis live statistics, reusing the three-column ThreeRowInfoItem
 * builder with its own header layout. Each accessor casts the holder to ThreeValueRow and returns
 * one stored value: title, infoOne, then infoTwo, left to right. TennisHeaderItem builds that row
 * with an id derived from the prefix.
 */
package se.dravotra.gui.listitems;

import se.dravotra.gui.Resources2;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.modelutils.ValueUtil;

public class TennisHeaderListItem
	extends ThreeRowInfoItem {

	@Override
	public CharSequence getInfoTwo(Object holder) {
		// The parent passes the holder untyped; anything that is not a ThreeValueRow fails the
		// cast here.
		return thirdColumnText((ThreeValueRow) holder);
	}

	@Override
	public CharSequence getInfoOne(Object holder) {
		return secondColumnText((ThreeValueRow) holder);
	}

	@Override
	public CharSequence getTitle(Object holder) {
		return firstColumnText((ThreeValueRow) holder);
	}

	@Override
	protected int getLayoutResId() {
		return Resources2.Layout2.list_item_sportservice_tennis_live_stats_header_row;
	}

	public CharSequence firstColumnText(ThreeValueRow row) {
		// The text is returned unchanged, so a null title reaches the parent as null, unlike in
		// the stats-row builder.
		return row.title;
	}

	public CharSequence secondColumnText(ThreeValueRow row) {
		return row.infoOne;
	}

	public CharSequence thirdColumnText(ThreeValueRow row) {
		return row.infoTwo;
	}

	@Override
	protected Object getKey() {
		return TennisHeaderItem.class;
	}

	public static class TennisHeaderItem extends GroupListAdapter.PositionedDataHolder<ThreeValueRow> {

		public TennisHeaderItem(String prefix, String firstColumnText, String secondColumnText, String thirdColumnText) {
			// The id hashes only the prefix and a fixed suffix, so every header built with the
			// same prefix gets the same id whatever its column texts.
			super(
				new ThreeValueRow(
					ValueUtil.hashCodeOfObjects(
						prefix,
						"_tennis_livestats_header_row"),
					firstColumnText,
					secondColumnText,
					thirdColumnText)
			);
		}

		public TennisHeaderItem(String prefix, String firstColumnText, String secondColumnText, String thirdColumnText, int position) {
			super(new ThreeValueRow(
				ValueUtil.hashCodeOfObjects(
					prefix,
					"_tennis_livestats_header_row"),
				firstColumnText,
				secondColumnText,
				thirdColumnText)
			);
			setPosition(position);
		}

		@Override
		public Object getId() {
			return getModel().rowId;
		}

		@Override
		public boolean isSameAs(GroupListAdapter.DataHolder<ThreeValueRow> otherHolder) {
			// Sameness is decided by ThreeValueRow.matches on the two models rather than by the
			// id.
			return getModel().matches(otherHolder.getModel());
		}
	}
}
