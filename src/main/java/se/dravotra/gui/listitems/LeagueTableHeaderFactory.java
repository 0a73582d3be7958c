/*
 * Builds the column header row of a league table. LeagueTableHeaderItem passes a label, a
 * competition code and a flag to LeagueTableHeaderData. That class picks one of four nine-entry
 * heading lists and copies it slot by slot into label fields. The view holder writes those labels
 * into a position view, a name view and seven column views. The last column is shown only when its
 * heading is not empty, so eight or nine headings end up visible.
 */
package se.dravotra.gui.listitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import se.dravotra.gui.Resources2;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.gui.lists.LayoutItemBuilder;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.modelutils.ValueUtil;
import se.dravotra.tools.StringUtils;

public class LeagueTableHeaderFactory extends LayoutItemBuilder<LeagueTableHeaderFactory.LeagueTableHeaderViewHolder,
        LeagueTableHeaderFactory.LeagueTableHeaderItem, LeagueTableHeaderFactory.LeagueTableHeaderData> {

    @Override
    protected Object getKey() {
        return LeagueTableHeaderItem.class;
    }

    @Override
    protected View inflateView(LayoutInflater inflater, Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(Resources2.Layout2.list_item_sportservice_league_table_header_row, parent, false);
    }

    public LeagueTableHeaderViewHolder createViewHolder(View view) {
        return new LeagueTableHeaderViewHolder(view, getItemClickListener());
    }

    public class LeagueTableHeaderViewHolder extends GroupListViewHolder<LeagueTableHeaderItem, LeagueTableHeaderData> {

        private final TextView positionView;
        private final TextView nameView;
        private final TextView column1View;
        private final TextView column2View;
        private final TextView column3View;
        private final TextView column4View;
        private final TextView column5View;
        private final TextView column6View;
        private final TextView column7View;

        public LeagueTableHeaderViewHolder(View itemView, GroupListAdapter.OnItemClickListener clickListener) {
            super(itemView, clickListener);

            positionView = itemView.findViewById(Resources2.Id.list_item_table_header_row_pos);
            nameView = itemView.findViewById(Resources2.Id.list_item_table_header_row_name);
            column1View = itemView.findViewById(Resources2.Id.list_item_table_header_row_c1);
            column2View = itemView.findViewById(Resources2.Id.list_item_table_header_row_c2);
            column3View = itemView.findViewById(Resources2.Id.list_item_table_header_row_c3);
            column4View = itemView.findViewById(Resources2.Id.list_item_table_header_row_c4);
            column5View = itemView.findViewById(Resources2.Id.list_item_table_header_row_c5);
            column6View = itemView.findViewById(Resources2.Id.list_item_table_header_row_c6);
            column7View = itemView.findViewById(Resources2.Id.list_item_table_header_row_c7);
        }

        @Override
        public void bind(LeagueTableHeaderItem dataHolder, int itemViewType, LeagueTableHeaderItem previous) {
            LeagueTableHeaderData model  = dataHolder.getModel();

            // With no model, the row keeps its previous text and column visibility.
            if (model == null) {
                return;
            }
            
            positionView.setText(model.positionLabel);
            nameView.setText(model.teamLabel);
            column1View.setText(model.gamesLabel);
            column2View.setText(model.winsLabel);
            column3View.setText(model.drawsLabel);
            column4View.setText(model.lossesLabel);
            column5View.setText(model.goalDiffLabel);
            column6View.setText(model.pointsLabel);
            column7View.setText(model.lastLabel);

            // Column 7 collapses when lastLabel is empty. That happens for the default list and
            // for the 1000003 list without the flag; the other two lists fill it.
            ViewUtilsKt.setVisibleOrGone(column7View, StringUtils.isNotEmpty(model.lastLabel));
        }
    }

    public static class LeagueTableHeaderItem extends GroupListAdapter.PositionedDataHolder<LeagueTableHeaderData> {

        /*
            Creates the header row with labels chosen by the competition code
         */
        public LeagueTableHeaderItem(String label, int competitionCode, boolean special) {
            // No position is set here, so it stays at the superclass default.
            super(new LeagueTableHeaderData(label, competitionCode, special));
        }

        @Override
        public Object getId() {
            return getModel().stableKey;
        }
    }


    static class LeagueTableHeaderData {
        final int variant;
        final Integer stableKey;
        final String positionLabel;
        final String teamLabel;
        final String gamesLabel;
        final String winsLabel;
        final String drawsLabel;
        final String lossesLabel;
        final String goalDiffLabel;
        final String pointsLabel;
        final String lastLabel;

        /**
         * Gives all labels empty, key 0 and variant -1. Because lastLabel is empty, bind would
         * hide the last column.
         */
        LeagueTableHeaderData() {
            stableKey = 0;
            positionLabel = "";
            teamLabel = "";
            gamesLabel = "";
            winsLabel = "";
            drawsLabel = "";
            lossesLabel = "";
            goalDiffLabel = "";
            pointsLabel = "";
            lastLabel = "";
            variant = -1;
        }

        LeagueTableHeaderData(String label, int competitionCode, final boolean special) {
            final List<String> headers;

            // Codes other than the two listed fall through to the default list. The flag is read
            // only for 1000003.
            switch(competitionCode){
                case 1000003:
                    if(special) {
                        headers = Arrays.asList("Pos.", "Lag", "M", "V", "F", "VÖ", "FÖ", "+/-", "P");
                    } else {
                        headers = Arrays.asList("Pos.", "Lag", "M", "V", "F", "FÖ", "+/-", "P", "");
                    }
                    break;
                case 1000006:
                    headers = Arrays.asList("Pos.", "Lag", "M", "V", "VÖ", "O", "F", "+/-", "P");
                    break;
                default:
                    headers = Arrays.asList("Pos.", "Lag", "M", "V", "O", "F", "+/-", "P", "");
                    break;
            }

            // Fields are filled by index, so the column views show headings in list order
            // regardless of the field names. For example, for 1000006, goalDiffLabel holds "F",
            // pointsLabel holds "+/-" and lastLabel holds "P".
            this.positionLabel = headers.get(0);
            this.teamLabel = headers.get(1);
            this.gamesLabel = headers.get(2);
            this.winsLabel = headers.get(3);
            this.drawsLabel = headers.get(4);
            this.lossesLabel = headers.get(5);
            this.goalDiffLabel = headers.get(6);
            this.pointsLabel = headers.get(7);
            // Every list has nine entries, so get(8) is always in range. Two lists end with "" to
            // leave the last column blank.
            this.lastLabel = headers.get(8);

            // Records which code produced the headings; the empty constructor uses -1 instead.
            this.variant = competitionCode;

            // teamLabel is "Lag" in all four lists, so the key depends only on the label. Two
            // headers with the same label but different codes share an id.
            this.stableKey = ValueUtil.hashCodeOfObjects(label, teamLabel, "_header_row_data_holder");
        }
    }
}
