/*
 * Builds the league rows of an A–Z list: it inflates the league row layout, makes a view holder
 * and binds an ApiOddsetFilteredLeague into it. The holder reads all its text from the LeagueUtil
 * given to the builder. It shows a country flag, the league name (with a diamond icon when the
 * league is flagged), the country name and two counts. LeagueItem wraps the model, and both its id
 * and the builder's view type come from LeagueItem's class hash code.
 */
package se.dravotra.oddset.azlist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.gui.text.StyledText;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.modelutils.LeagueUtil;
import se.dravotra.oddset.R;
import se.dravotra.swagger.model.ApiOddsetFilteredLeague;

public class AzLeagueItemBuilder extends GroupListAdapter2<AzLeagueItemBuilder.LeagueViewHolder, AzLeagueItemBuilder.LeagueItem, ApiOddsetFilteredLeague> {

    /**
     * Inner, not static, so bind and bindName can reach the builder's formatter.
     */
    public class LeagueViewHolder extends GroupListViewHolder<LeagueItem, ApiOddsetFilteredLeague> {
        final ImageView icon;
        final TextView name;
        final TextView country;
        final TextView liveCount;
        final TextView drawCount;

        public LeagueViewHolder(View view, GroupListAdapter.OnItemClickListener clickListener) {
            super(view, clickListener);

            icon = (ImageView) view.findViewById(R.id.az_league_icon);
            name = (TextView) view.findViewById(R.id.az_league_name);
            country = (TextView) view.findViewById(R.id.filter_league_country);
            liveCount = (TextView) view.findViewById(R.id.az_league_live_count);
            drawCount = (TextView) view.findViewById(R.id.az_league_draw_count);

            // Registers the holder itself as the tap handler for the whole row.
            view.setOnClickListener(this);
        }

        @Override
        public void bind(LeagueItem dataHolder, int position, LeagueItem previousItem) {
            ApiOddsetFilteredLeague item = dataHolder.getModel();
            // The formatter's country code for the league is mapped to a drawable resource id for
            // the flag icon.
            int drawableResId = ViewUtilsKt.getCountryCodeId(formatter.getCountryCode(item));
            icon.setImageResource(drawableResId);
            name.setText(formatter.getLeagueName(item));

            bindName(item);
            ViewUtilsKt.setTextOrHide(country, item.getCountryName());
            ViewUtilsKt.setTextOrHide(liveCount, formatter.getLiveCount(item));
            ViewUtilsKt.setTextOrHide(drawCount, formatter.getRemainingCount(item));
        }

        // Appends a diamond icon after the league name when the league is flagged
        private void bindName(ApiOddsetFilteredLeague item) {

            String leagueName = formatter.getLeagueName(item);
            if (formatter.isDiamondLeagueFiltered(item)) {
                Context context = itemView.getContext();
                // mutate gives this row its own drawable state, so sizing it for the span does not
                // change the shared diamond drawable used elsewhere.
                Drawable diamond = ContextCompat.getDrawable(context, R.drawable.ic_diamond).mutate();

                // The icon edge is 1.2 times the name's text size, truncated to an int; a 40 px
                // text size gives a 48 px icon.
                int size = (int) (1.2f * name.getTextSize());

                Spannable spannable = new StyledText.Builder(context)
                        .appendColor(name.getCurrentTextColor())
                        .append(leagueName)
                        .appendDrawable(size, diamond)
                        .build();

                name.setText(spannable);
            } else {
                name.setText(leagueName);
            }
        }
    }

    public static class LeagueItem extends GroupListAdapter.DataHolder<ApiOddsetFilteredLeague> {
        public LeagueItem(ApiOddsetFilteredLeague league) {
            super(league);
        }

        @Override
        public Object getId() {
            // Combines the model id with this class's hash code, so a league and a sport with the
            // same model id do not get the same id, as long as the two class hashes differ.
            return getModel().getId() + LeagueItem.class.hashCode();
        }
    }

    private final LeagueUtil formatter;

    public AzLeagueItemBuilder(LeagueUtil leagueLookup) {
        this.formatter = leagueLookup;
    }

    @Override
    public int getViewType() {
        return LeagueItem.class.hashCode();
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.list_item_az_league, parent, false);
    }

    @Override
    public LeagueViewHolder createViewHolder(View view) {
        return new LeagueViewHolder(view, getItemClickListener());
    }
}
