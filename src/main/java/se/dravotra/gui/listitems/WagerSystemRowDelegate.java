/*
 * Draws one row of a wager system table: up to six column marks tinted by `ColumnState`, the odds
 * and the maximum win. `WagerSystemRowModel` is built in one of two ways. The first uses an
 * `OddsDrawStore` through `WagerHelper`, which supplies the odds item for the row's position and
 * each column's state against the store's `oxResults`. The second uses a totals array, where the
 * first `columnCount` entries mark selected columns and the next two hold odds and maximum win.
 * Both constructors fold the column states into `hashKey`, which serves as the item id. `bind`
 * shows columns up to the count, tints each one, and alternates the selected state by position.
 */
package se.dravotra.gui.listitems;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import se.dravotra.api.oddset.OddsItem;
import se.dravotra.gui.R;
import se.dravotra.gui.lists.GroupListAdapter.DataHolder;
import se.dravotra.gui.lists.GroupListAdapter.OnItemClickListener;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.modelutils.ColumnState;
import se.dravotra.modelutils.WagerHelper;
import se.dravotra.odds.OddsDrawStore;
import se.dravotra.tools.formatters.AmountFormatter;

public class WagerSystemRowDelegate extends GroupListAdapter2 {

	@Override
	public int getViewType() {
		return WagerSystemRowItem.class.hashCode();
	}

	@Override
	public View createView(Context context, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.wager_system_row, parent, false);
	}

	@Override
	public GroupListViewHolder createViewHolder(View itemView) {
		return newHolder(itemView);
	}

	public WagerSystemRowHolder newHolder(View itemView) {
		return new WagerSystemRowHolder(itemView, getItemClickListener());
	}

	public class WagerSystemRowHolder extends GroupListViewHolder<WagerSystemRowItem, WagerSystemRowModel> {

		final ImageView columnA;
		final ImageView columnB;
		final ImageView columnC;
		final ImageView columnD;
		final ImageView columnE;
		final ImageView columnF;
		final TextView oddsView;
		final TextView maxWinView;

		public WagerSystemRowHolder(View itemView, OnItemClickListener clickListener) {
			super(itemView, clickListener);
			columnA = itemView.findViewById(R.id.wager_system_row_a);
			columnB = itemView.findViewById(R.id.wager_system_row_b);
			columnC = itemView.findViewById(R.id.wager_system_row_c);
			columnD = itemView.findViewById(R.id.wager_system_row_d);
			columnE = itemView.findViewById(R.id.wager_system_row_e);
			columnF = itemView.findViewById(R.id.wager_system_row_f);
			oddsView = itemView.findViewById(R.id.wager_system_row_odds);
			maxWinView = itemView.findViewById(R.id.wager_system_row_maxwin);
			itemView.setOnClickListener(this);
		}

		@Override
		public void bind(WagerSystemRowItem item, int position, WagerSystemRowItem previousItem) {
			WagerSystemRowModel model = WagerSystemRowDelegate.getModel(item);
			// Highlighted rows get `spacing_24px` side margins; the others get
			// `negative_line_width`.
			ViewUtilsKt.setHorizontalMarginRes(itemView, model.highlighted ? R.dimen.spacing_24px : R.dimen.negative_line_width);
			int columnCount = model.columnCount;
			ViewUtilsKt.setVisibleOrGone(columnB, columnCount > 1);
			ViewUtilsKt.setVisibleOrGone(columnC, columnCount > 2);
			ViewUtilsKt.setVisibleOrGone(columnD, columnCount > 3);
			ViewUtilsKt.setVisibleOrGone(columnE, columnCount > 4);
			ViewUtilsKt.setVisibleOrGone(columnF, columnCount > 5);

			// Odds go through `setTextOrEmpty`, while the maximum win text is set as is.
			ViewUtilsKt.setTextOrEmpty(oddsView, model.odds);
			maxWinView.setText(model.maxWin);

			// Column A is tinted without a guard, so a model needs `columnCount` of at least 1 for
			// `columnStates[0]` to exist.
			tintColumn(columnA, model.columnStates[0]);
			// Each guard keeps the index within `columnStates`; for example, a count of 3 tints A,
			// B and C and leaves the hidden D to F untouched.
			if (columnCount > 1)
				tintColumn(columnB, model.columnStates[1]);
			if (columnCount > 2)
				tintColumn(columnC, model.columnStates[2]);
			if (columnCount > 3)
				tintColumn(columnD, model.columnStates[3]);
			if (columnCount > 4)
				tintColumn(columnE, model.columnStates[4]);
			if (columnCount > 5)
				tintColumn(columnF, model.columnStates[5]);

			// Even positions (0, 2, 4) are selected and odd ones are not, which gives alternating
			// rows.
			itemView.setSelected(model.position % 2 == 0);
		}

		private void tintColumn(ImageView column, ColumnState columnState) {
			// This default leaves any state without a case transparent.
			int colorId = R.color.transparent;
			switch (columnState) {
				case NONE:
					colorId = R.color.transparent;
					break;
				case SELECTED:
					colorId = R.color.grey_600;
					break;
				case INCORRECT:
					colorId = R.color.incorrect_red;
					break;
				case CORRECT:
					colorId = R.color.correct_green;
					break;
			}
			// A single colour, resolved against the column's context, becomes the tint for every
			// state of the image.
			column.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(column.getContext(), colorId)));
		}
	}

	public static class WagerSystemRowItem extends DataHolder<WagerSystemRowModel> {

		public WagerSystemRowItem(OddsDrawStore store, int position, boolean highlighted, WagerHelper wagerHelper, AmountFormatter amountFormatter) {
			super(new WagerSystemRowModel(store, position, highlighted, wagerHelper, amountFormatter));
		}

		public WagerSystemRowItem(int position, int columnCount, double[] total, AmountFormatter amountFormatter) {
			super(new WagerSystemRowModel(position, columnCount, total, amountFormatter));
		}

		@Override
		public boolean isSameAs(DataHolder<WagerSystemRowModel> item) {
			return WagerSystemRowDelegate.getModel(this).isSameAs(WagerSystemRowDelegate.getModel(item));
		}

		@Override
		public Object getId() {
			WagerSystemRowModel model = WagerSystemRowDelegate.getModel(this);
			// The id is the column-state key alone, so rows with identical column states share an
			// id whatever their odds or position.
			return model.hashKey;
		}

	}
	static class WagerSystemRowModel {

		final int position;
		final Integer hashKey;
		final int columnCount;
		final ColumnState[] columnStates;
		final String odds;
		final String maxWin;
		final boolean highlighted;

		public WagerSystemRowModel(OddsDrawStore store, int position, boolean highlighted, WagerHelper wagerHelper, AmountFormatter amountFormatter) {
			OddsItem oddsItem = wagerHelper.getOddsItem(store.wagerDetails, position);
			this.position = position;
			this.columnCount = wagerHelper.getSystemSize(store.wagerDetails);
			this.columnStates = new ColumnState[columnCount];
			// With no odds item, odds and maximum win are empty strings, but column states are
			// still asked of `WagerHelper` with a null odds item.
			this.odds = oddsItem == null ? "" : oddsItem.getTotalOdds();
			this.maxWin = oddsItem == null ? "" : amountFormatter.getAmountFromStringDefault(oddsItem.getMaxWinAmount());
			this.highlighted = highlighted;
			int hashKey = 0;
			for (int i = 0; i < columnCount; i++) {
				columnStates[i] = wagerHelper.getColumnState(store.wagerDetails, oddsItem, store.oxResults, i);
				// This is a base-31 fold of ordinals; for example, ordinals 1, 0, 2 give
				// ((0·31+1)·31+0)·31+2 = 963.
				hashKey = hashKey * 31 + columnStates[i].ordinal();
			}
			this.hashKey = hashKey;
		}

		public WagerSystemRowModel(int position, int columnCount, double[] total, AmountFormatter amountFormatter) {
			this.position = position;
			this.columnCount = columnCount;
			this.columnStates = new ColumnState[columnCount];
			// `total` needs at least `columnCount`+2 entries. For example, with count 3, {2, 0, 1,
			// 4.5, 120} selects A and C, gives odds from 4.5 and a maximum win of 120 "kr".
			this.odds = amountFormatter.formatDouble(total[columnCount]);
			double maxWinAmount = total[columnCount+1];
			// A negative maximum win is shown as "-".
			this.maxWin = maxWinAmount < 0 ? "-" : amountFormatter.getAmountFromDouble(maxWinAmount, "kr");
			this.highlighted = false;
			int hashKey = 0;
			for (int i = 0; i < columnCount; i++) {
				// Any positive total marks the column selected; zero or a negative total leaves it
				// `NONE`.
				columnStates[i] = (total[i] > 0) ? ColumnState.SELECTED : ColumnState.NONE;
				hashKey = hashKey * 31 + columnStates[i].ordinal();
			}
			this.hashKey = hashKey;
		}

		public boolean isSameAs(Object model) {
			return false;
		}
	}


	private static WagerSystemRowModel getModel(DataHolder item) {
		// This cast helper is shared by the holder and by the item's `isSameAs` and `getId`.
		return ((WagerSystemRowModel) item.getModel());
	}


}
