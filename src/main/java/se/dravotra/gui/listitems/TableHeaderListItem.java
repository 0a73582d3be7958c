/*
 * Produces the column-heading row placed above the compact standings rows, with labels chosen by
 * display mode. TableHeaderData picks nine fixed label strings for modes 1000003 and 1000006 and
 * eight for every other mode. It stores the mode so TableHeaderHolder can show or hide the seventh
 * column with the same rule the row holder uses, keeping headings aligned with the values under
 * them.
 */
package se.dravotra.gui.listitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import se.dravotra.gui.Resources2;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.gui.lists.LayoutItemBuilder;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.modelutils.ValueUtil;

public class TableHeaderListItem extends LayoutItemBuilder {

	@Override
	protected Object getKey() {
		// Keyed by the item class, so all header rows share one layout type.
		return TableHeaderItem.class;
	}

	@Override
	protected View inflateView(LayoutInflater inflater, Context context, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(Resources2.Layout2.list_item_sportservice_small_table_header_row, parent, false);
	}

	@Override
	public TableHeaderHolder createViewHolder(View view) {
		return new TableHeaderHolder(view, getItemClickListener());
	}

	public static class TableHeaderItem extends GroupListAdapter.PositionedDataHolder<TableHeaderData> {

		public TableHeaderItem(String prefix, Integer displayMode, int position) {
			// Only this constructor assigns a list position.
			super(new TableHeaderData(prefix, displayMode));
			setPosition(position);
		}

		public TableHeaderItem(String prefix, Integer displayMode) {
			super(new TableHeaderData(prefix, displayMode));
		}

		@Override
		public Object getId() {
			return getModel().key;
		}
	}

	public class TableHeaderHolder extends GroupListViewHolder<TableHeaderItem, TableHeaderData> {

		private final TextView positionView;
		private final TextView nameView;
		private final TextView column1View;
		private final TextView column2View;
		private final TextView column3View;
		private final TextView column4View;
		private final TextView column5View;
		private final TextView column6View;
		private final TextView column7View;

		public TableHeaderHolder(View view, GroupListAdapter.OnItemClickListener clickListener) {
			super(view, clickListener);
			positionView = view.findViewById(Resources2.Id.list_item_table_header_row_pos);
			nameView = view.findViewById(Resources2.Id.list_item_table_header_row_name);
			column1View = view.findViewById(Resources2.Id.list_item_table_header_row_c1);
			column2View = view.findViewById(Resources2.Id.list_item_table_header_row_c2);
			column3View = view.findViewById(Resources2.Id.list_item_table_header_row_c3);
			column4View = view.findViewById(Resources2.Id.list_item_table_header_row_c4);
			column5View = view.findViewById(Resources2.Id.list_item_table_header_row_c5);
			column6View = view.findViewById(Resources2.Id.list_item_table_header_row_c6);
			column7View = view.findViewById(Resources2.Id.list_item_table_header_row_c7);
			view.setOnClickListener(this);
		}

		@Override
		public void bind(TableHeaderItem holder, int position, TableHeaderItem prevHolder) {
			TableHeaderData tableRow = holder.getModel();

			// A null model leaves the views unchanged.
			if (tableRow == null) {
				return;
			}

			positionView.setText(tableRow.positionLabel);
			nameView.setText(tableRow.teamLabel);
			column1View.setText(tableRow.gamesLabel);
			column2View.setText(tableRow.winsLabel);
			column3View.setText(tableRow.column5Label);
			column4View.setText(tableRow.column6Label);
			column5View.setText(tableRow.column7Label);
			column6View.setText(tableRow.column8Label);
			column7View.setText(tableRow.column9Label);
			// Shares the visibility rule of the standings row holder, so the heading and value
			// columns stay the same width.
			ViewUtilsKt.setVisibleOrGone(column7View, tableRow.mode == 1000003 || tableRow.mode == 1000006);
		}
	}

	static class TableHeaderData {
		final String positionLabel;
		final String teamLabel;
		final String gamesLabel;
		final String winsLabel;
		final String column5Label;
		final String column6Label;
		final String column7Label;
		final String column8Label;
		final String column9Label;
		final Integer key;
		final int mode;

		TableHeaderData(String prefix, Integer displayMode) {
			// A null mode becomes 0 and so selects the default labels.
			int modeValue = displayMode != null ? displayMode : 0;

			switch (modeValue) {
			case 1000003:
				positionLabel = "Pos.";
				teamLabel = "Lag";
				gamesLabel = "M";
				winsLabel = "V";
				column5Label = "F";
				column6Label = "VÖ";
				column7Label = "FÖ";
				column8Label = "+/-";
				column9Label = "P";
				break;

			case 1000006:
				positionLabel = "Pos.";
				teamLabel = "Lag";
				gamesLabel = "M";
				winsLabel = "V";
				column5Label = "VÖ";
				column6Label = "O";
				column7Label = "F";
				column8Label = "+/-";
				column9Label = "P";
				break;

			default:
				positionLabel = "Pos.";
				teamLabel = "Lag";
				gamesLabel = "M";
				winsLabel = "V";
				// In the default layout, columns 3 to 6 read O, F, +/- and P, and the ninth label
				// is empty because column 7 is hidden.
				column5Label = "O";
				column6Label = "F";
				column7Label = "+/-";
				column8Label = "P";
				column9Label = "";
				break;
			}
			// The normalized value is stored, so a null mode is kept as 0 rather than null.
			this.mode = modeValue;
			// The team label is "Lag" in every branch, so the key depends only on the prefix, and
			// two headers with the same prefix share an id whatever their mode.
			this.key = ValueUtil.hashCodeOfObjects(prefix, teamLabel, "_header_row_data_holder");
		}

		/**
		 * The key is 0, every label empty and mode -1, so column 7 stays hidden when bound.
		 */
		TableHeaderData() {
			this.key = 0;
			this.positionLabel = "";
			this.teamLabel = "";
			this.gamesLabel = "";
			this.winsLabel = "";
			this.column5Label = "";
			this.column6Label = "";
			this.column7Label = "";
			this.column8Label = "";
			this.column9Label = "";
			this.mode = -1;
		}
	}
}
