/*
 * Supplies the value rows of the tennis live statistics table, using the same three-column
 * ThreeRowInfoItem builder as the tennis header but with a row layout. Null texts become empty
 * strings. Value texts that combine a percentage with a parenthesised part are split onto separate
 * lines so they fit the narrow columns. TennisStatsItem builds the ThreeValueRow with an id from
 * the prefix and a suffix different from the header's.
 */
package se.dravotra.gui.listitems;

import se.dravotra.gui.Resources2;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.modelutils.ValueUtil;

public class TennisStatsListItem
	extends ThreeRowInfoItem {

	@Override
	public CharSequence getInfoTwo(Object holder) {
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
		return Resources2.Layout2.list_item_sportservice_tennis_live_stats_row;
	}

	public CharSequence firstColumnText(ThreeValueRow statisticsRow) {
		// A null title is shown as an empty string.
		return ValueUtil.firstNonNull(statisticsRow.title, "");
	}

	public CharSequence secondColumnText(ThreeValueRow statisticsRow) {
		String statisticsText = ValueUtil.firstNonNull(statisticsRow.infoOne, "");
		return breakStatLine(statisticsText);
	}

	public CharSequence thirdColumnText(ThreeValueRow statisticsRow) {
		String statisticsText = ValueUtil.firstNonNull(statisticsRow.infoTwo, "");
		return breakStatLine(statisticsText);
	}

	// Texts holding a percentage and a parenthesised part get one line per word
	private CharSequence breakStatLine(String statisticsText) {
		// All three characters must be present. For example, "45% (9/20)" becomes "45%" and
		// "(9/20)" on two lines, while "45%" alone or "(9/20)" alone stays on one line.
		if (statisticsText.contains("%") && statisticsText.contains("(") && statisticsText.contains(")")) {
			return statisticsText.replace(" ", "\n");
		}
		return statisticsText;
	}

	@Override
	protected Object getKey() {
		return TennisStatsItem.class;
	}

	public static class TennisStatsItem extends GroupListAdapter.PositionedDataHolder<ThreeValueRow> {

		public TennisStatsItem(String prefix, String firstColumnText, String secondColumnText, String thirdColumnText) {
			// The suffix differs from the tennis header's, so a header and a stats row that share
			// a prefix still get different ids. Stats rows that share a prefix all share one id.
			super(
				new ThreeValueRow(
					ValueUtil.hashCodeOfObjects(
						prefix,
						"_tennis_livestats_row"),
					firstColumnText,
					secondColumnText,
					thirdColumnText)
			);
		}

		public TennisStatsItem(String prefix, String firstColumnText, String secondColumnText, String thirdColumnText, int position) {
			super(new ThreeValueRow(
				ValueUtil.hashCodeOfObjects(
					prefix,
					"_tennis_livestats_row"),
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
			// As with the header item, sameness comes from ThreeValueRow.matches, not from the
			// shared id.
			return getModel().matches(otherHolder.getModel());
		}
	}
}
