/*
 * Draws the header row of a wager system table, with up to six column headers labelled A to F.
 * `WagerSystemHeaderItem` holds a `HeaderModel` of column count and a spacing flag. The count is
 * either given directly or read with `WagerHelper.getSystemSize` from the store's wager details.
 * `bind` sets the horizontal margin from the flag and shows headers B to F only up to the count.
 * Every header item reports the same id, and two items count as the same when their column counts
 * match.
 */
package se.dravotra.gui.listitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import se.dravotra.gui.R;
import se.dravotra.gui.lists.GroupListAdapter.DataHolder;
import se.dravotra.gui.lists.GroupListAdapter.OnItemClickListener;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.modelutils.WagerHelper;
import se.dravotra.odds.OddsDrawStore;

public class WagerSystemHeaderDelegate extends GroupListAdapter2 {

	@Override
	public int getViewType() {
		return WagerSystemHeaderItem.class.hashCode();
	}

	@Override
	public View createView(Context context, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.wager_system_header, parent, false);
	}

	@Override
	public GroupListViewHolder createViewHolder(View itemView) {
		return newHolder(itemView);
	}

	public WagerSystemHeaderHolder newHolder(View itemView) {
		return new WagerSystemHeaderHolder(itemView, getItemClickListener());
	}

	public class WagerSystemHeaderHolder extends GroupListViewHolder<WagerSystemHeaderItem, HeaderModel> {

		final View headerA;
		final View headerB;
		final View headerC;
		final View headerD;
		final View headerE;
		final View headerF;

		public WagerSystemHeaderHolder(View itemView, OnItemClickListener clickListener) {
			super(itemView, clickListener);
			headerA = itemView.findViewById(R.id.wager_system_header_a);
			headerB = itemView.findViewById(R.id.wager_system_header_b);
			headerC = itemView.findViewById(R.id.wager_system_header_c);
			headerD = itemView.findViewById(R.id.wager_system_header_d);
			headerE = itemView.findViewById(R.id.wager_system_header_e);
			headerF = itemView.findViewById(R.id.wager_system_header_f);
			itemView.setOnClickListener(this);
		}

		@Override
		public void bind(WagerSystemHeaderItem item, int position, WagerSystemHeaderItem previousItem) {
			// A header item always carries a `HeaderModel`, so no null check is made.
			HeaderModel model = WagerSystemHeaderDelegate.getModel(item);

			// Spaced headers get `spacing_24px` side margins; the others get
			// `negative_line_width`.
			ViewUtilsKt.setHorizontalMarginRes(itemView, model.spaced ? R.dimen.spacing_24px : R.dimen.negative_line_width);
			int columnCount = model.columnCount;
			// For example, a count of 3 shows B and C and hides D, E and F. Header A is never
			// changed here, and any count above 6 behaves like 6.
			ViewUtilsKt.setVisibleOrGone(headerB, columnCount > 1);
			ViewUtilsKt.setVisibleOrGone(headerC, columnCount > 2);
			ViewUtilsKt.setVisibleOrGone(headerD, columnCount > 3);
			ViewUtilsKt.setVisibleOrGone(headerE, columnCount > 4);
			ViewUtilsKt.setVisibleOrGone(headerF, columnCount > 5);

			// The header is always drawn in the selected state.
			itemView.setSelected(true);
		}
	}

	public static class WagerSystemHeaderItem extends DataHolder<HeaderModel> {

		/**
		 * This fixed id is returned by every header item, whatever its column count.
		 */
		private static final Integer TYPE_KEY = 642277244;

		public WagerSystemHeaderItem(OddsDrawStore store, boolean spaced, WagerHelper wagerHelper) {
			// The column count is the system size that `WagerHelper` reads from the store's wager
			// details.
			super(new HeaderModel(wagerHelper.getSystemSize(store.wagerDetails), spaced));
		}

		public WagerSystemHeaderItem(int columnCount, boolean spaced) {
			super(new HeaderModel(columnCount, spaced));
		}

		@Override
		public boolean isSameAs(DataHolder item) {
			// The argument is cast to `WagerSystemHeaderItem`, and only column counts are
			// compared; the spacing flag is ignored.
			return WagerSystemHeaderDelegate.getModel(this).columnCount == WagerSystemHeaderDelegate.getModel(((WagerSystemHeaderItem) item)).columnCount;
		}

		@Override
		public Object getId() {
			return TYPE_KEY;
		}
	}


	private static HeaderModel getModel(WagerSystemHeaderItem item) {
		return (HeaderModel) item.getModel();
	}

	static class HeaderModel {
		/**
		 * The holder reads these private fields directly, which Java permits within the enclosing
		 * class.
		 */
		private final int columnCount;
		private final boolean spaced;

		HeaderModel(int columnCount, boolean spaced) {
			this.columnCount = columnCount;
			this.spaced = spaced;
		}
	}
}
