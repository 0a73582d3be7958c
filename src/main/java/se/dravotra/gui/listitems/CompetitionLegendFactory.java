/*
 * Renders legend rows for a league table, each pairing a color swatch with a label. A
 * CompetitionLegendItem builds a CompetitionLegendData from an id, a label and an integer level.
 * The view holder applies that level to the swatch drawable and shows the label. Identity comes
 * from a hash of id and label, while content equality compares label and color, so a recolored
 * entry keeps its id but fails the content check.
 */
package se.dravotra.gui.listitems;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import se.dravotra.gui.Resources2;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.modelutils.LeagueTableUtil;
import se.dravotra.modelutils.ValueUtil;

public class CompetitionLegendFactory  extends GroupListAdapter2<CompetitionLegendFactory.CompetitionLegendViewHolder,
        CompetitionLegendFactory.CompetitionLegendItem, CompetitionLegendFactory.CompetitionLegendData> {

    private final LeagueTableUtil leagueTableUtil;

    public CompetitionLegendFactory(LeagueTableUtil leagueTableUtil) {
        this.leagueTableUtil = leagueTableUtil;
    }

    @Override
    public int getViewType() {
        // One view type for all legend rows, derived from the item class hash.
        return CompetitionLegendItem.class.hashCode();
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(Resources2.Layout2.list_item_league_table_competition_legend, parent, false);
    }

    public CompetitionLegendViewHolder createViewHolder(View view) {
        return new CompetitionLegendViewHolder(view, getItemClickListener());
    }

    public class CompetitionLegendViewHolder extends GroupListViewHolder<CompetitionLegendItem, CompetitionLegendData> {

        private ImageView colorView;
        private TextView nameView;

        public CompetitionLegendViewHolder(View itemView, GroupListAdapter.OnItemClickListener clickListener) {
            super(itemView, clickListener);

            colorView = itemView.findViewById(Resources2.Id.list_item_league_table_competition_legend_color);
            nameView = itemView.findViewById(Resources2.Id.list_item_league_table_competition_legend_name);
        }

        @Override
        public void bind(CompetitionLegendItem dataHolder, int itemViewType, CompetitionLegendItem previous) {
            // A holder without a model is left untouched and keeps whatever the view last showed.
            if (dataHolder.getModel() == null) {
                return;
            }

            CompetitionLegendData model  = dataHolder.getModel();

            Drawable drawable = colorView.getDrawable();

            if (drawable != null) {
                // mutate() gives this view its own drawable state, so setting the level does not
                // change other swatches that share the same drawable resource. The color field is
                // passed as the level, so what the swatch shows depends on how the drawable maps
                // levels.
                drawable.mutate().setLevel(model.color);
            }

            nameView.setText(model.label);
        }
    }

    public static class CompetitionLegendItem extends GroupListAdapter.DataHolder<CompetitionLegendData> {
        public CompetitionLegendItem(String id, String label, int level) {
            super(new CompetitionLegendData(id, label, level));
        }

        @Override
        public Object getId() {
            // The id hashes id and label but not color. For example, the same entry with a new
            // color keeps its id and only fails isSameAs, while a relabelled one gets a new id.
            return getModel().stableKey;
        }

        @Override
        public boolean isSameAs(GroupListAdapter.DataHolder<CompetitionLegendFactory.CompetitionLegendData> other) {
            CompetitionLegendData myModel = getModel();;
            CompetitionLegendData otherModel = other.getModel();
            // True only when label and color both match.
            return myModel.isSameAs(otherModel);
        }
    }

    static class CompetitionLegendData {
        final Integer stableKey;
        final String label;
        final int color;

        CompetitionLegendData(String id, String label, int color) {
            // The constant tag is mixed into the hash so these keys are separated from keys that
            // other factories hash from the same strings with their own tags.
            stableKey = ValueUtil.hashCodeOfObjects(id, label, "league_table_legend");
            this.label = label;
            this.color = color;
        }

        /**
         * Compares only the displayed fields; stableKey is left out because identity is decided
         * separately by getId.
         */
        public boolean isSameAs(CompetitionLegendData other) {
            if (ValueUtil.isNotEqual(label, other.label)) {
                return false;
            }
            if (ValueUtil.isNotEqual(color, other.color)) {
                return false;
            }
            return true;
        }
    }
}
