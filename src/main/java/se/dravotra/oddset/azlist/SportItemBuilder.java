/*
 * Builds the sport rows of the A–Z list: it inflates the sport row layout, makes a view holder and
 * binds an ApiOddsetFilteredSport into it. The holder shows the sport name and two counts, all
 * taken from the OddsetSportFormatter given to the builder. The two counts can be hidden.
 * SportItem wraps the model, and both its id and the view type use SportItem's class hash code.
 */
package se.dravotra.oddset.azlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.modelutils.OddsetSportFormatter;
import se.dravotra.oddset.R;
import se.dravotra.swagger.model.ApiOddsetFilteredSport;

public class SportItemBuilder extends GroupListAdapter2<SportItemBuilder.SportViewHolder, SportItemBuilder.SportItem, ApiOddsetFilteredSport> {

    public class SportViewHolder extends GroupListViewHolder<SportItem, ApiOddsetFilteredSport> {
        final TextView name;
        final TextView liveCount;
        final TextView drawCount;

        public SportViewHolder(View view, GroupListAdapter.OnItemClickListener clickListener) {
            super(view, clickListener);

            name = (TextView) view.findViewById(R.id.az_sport_name);
            liveCount = (TextView) view.findViewById(R.id.az_sport_live_count);
            drawCount = (TextView) view.findViewById(R.id.az_sport_draw_count);

            // Registers the holder itself as the tap handler for the whole row.
            view.setOnClickListener(this);
        }

        @Override
        public void bind(SportItem dataHolder, int position, SportItem previousItem) {
            ApiOddsetFilteredSport item = dataHolder.getModel();
            // Unlike the two counts, the name is set directly and never hidden.
            name.setText(formatter.sportName(item));
            ViewUtilsKt.setTextOrHide(liveCount, formatter.positiveCountText(item));
            ViewUtilsKt.setTextOrHide(drawCount, formatter.differenceText(item));
        }
    }

    public static class SportItem extends GroupListAdapter.DataHolder<ApiOddsetFilteredSport> {
        public SportItem(ApiOddsetFilteredSport sport) {
            super(sport);
        }

        @Override
        public Object getId() {
            // Adds SportItem's class hash to the model id, so sport ids stay apart from league ids
            // that reuse the same model id.
            return getModel().getId() + SportItem.class.hashCode();
        }
    }

    private final OddsetSportFormatter formatter;

    public SportItemBuilder(OddsetSportFormatter sportLookup) {
        this.formatter = sportLookup;
    }

    @Override
    public int getViewType() {
        // One view type for all sport rows, distinct from league rows as long as the two class
        // hashes differ.
        return SportItem.class.hashCode();
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.list_item_az_sport, parent, false);
    }

    @Override
    public SportViewHolder createViewHolder(View view) {
        return new SportViewHolder(view, getItemClickListener());
    }
}
