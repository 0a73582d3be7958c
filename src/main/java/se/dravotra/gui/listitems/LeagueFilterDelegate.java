/*
 * Binds league rows in a filter list, each showing a country flag, the league name, the country,
 * two counts and a checkbox. `createView` inflates the row layout, and `createViewHolder` builds a
 * `LeagueFilterHolder` with the base adapter's click listener. `bind` reads the
 * `LeagueFilterModel` wrapped by a `LeagueFilterItem` and fills the views from it. The checkbox
 * state comes from `filterListener`, which every holder of this delegate reads at bind time.
 * Because of that, it has to be set before rows are bound.
 */
package se.dravotra.gui.listitems;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import se.dravotra.gui.R;
import se.dravotra.gui.lists.GroupListAdapter.DataHolder;
import se.dravotra.gui.lists.GroupListAdapter.OnItemClickListener;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.gui.lists.ItemFilter;
import se.dravotra.gui.text.StyledText;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.modelutils.LeagueUtil;
import se.dravotra.search.searchfilters.LeagueFilterModel;
import se.dravotra.swagger.model.ApiOddsetFilteredLeague;

public class LeagueFilterDelegate extends GroupListAdapter2 {

	private final LeagueUtil leagueFormatter;
	private ItemFilter<LeagueFilterModel> filterListener;

	public LeagueFilterDelegate(LeagueUtil formatter) {
		this.leagueFormatter = formatter;
	}

	@Override
	public int getViewType() {
		// The item class's hash code serves as the view type, so every instance of this delegate
		// reports the same value.
		return LeagueFilterItem.class.hashCode();
	}

	/**Should be set before any data bindings are made, changing the filter listener during lifecycle won't re-evaluate data*/
	public void setFilterListener(ItemFilter<LeagueFilterModel> filterListener) {
		this.filterListener = filterListener;
	}

	@Override
	public View createView(Context context, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.prefab_list_item_filter_league, parent, false);
	}

	@Override
	public GroupListViewHolder createViewHolder(View itemView) {
		return newHolder(itemView);
	}

	public LeagueFilterHolder newHolder(View itemView) {
		// The holder takes the click listener the base adapter holds at creation time.
		return new LeagueFilterHolder(itemView, getItemClickListener());
	}

	/**
	 * This is a non-static inner class so that `bind` can reach the delegate's `leagueFormatter`
	 * and `filterListener`.
	 */
	public class LeagueFilterHolder extends GroupListViewHolder<LeagueFilterItem, LeagueFilterModel> {

		CheckBox checkBox;
		TextView nameView;
		TextView countryView;
		TextView liveCountView;
		TextView countView;
		ImageView iconView;

		public LeagueFilterHolder(View itemView, OnItemClickListener clickListener) {
			super(itemView, clickListener);
			checkBox = itemView.findViewById(R.id.filter_league_checkbox);
			iconView = itemView.findViewById(R.id.filter_league_icon);
			nameView = itemView.findViewById(R.id.filter_league_name);
			countryView = itemView.findViewById(R.id.filter_league_country);
			liveCountView = itemView.findViewById(R.id.filter_league_live_count);
			countView = itemView.findViewById(R.id.filter_league_count);
			// The whole row is the click target, and the holder is passed as the listener.
			itemView.setOnClickListener(this);
		}

		@Override
		public void bind(LeagueFilterItem item, int position, LeagueFilterItem previousItem) {
			LeagueFilterModel model = LeagueFilterDelegate.getModel(item);
			// A missing model returns early, so a recycled row keeps the content of whatever it
			// showed before.
			if (model == null) return;

			ApiOddsetFilteredLeague league = model.getApiLeague();

			// The flag icon is looked up from the league's country ISO code.
			final int countryCodeId = ViewUtilsKt.getCountryCodeId(leagueFormatter.getCountryCode(league));
			iconView.setImageResource(countryCodeId);

			bindName(league);
			ViewUtilsKt.setTextOrHide(countryView, league.getCountryName());
			ViewUtilsKt.setTextOrHide(liveCountView, leagueFormatter.getLiveCount(league));
			ViewUtilsKt.setTextOrHide(countView, leagueFormatter.getRemainingCount(league));

			// Without a filter listener, the checkbox keeps the state left from an earlier
			// binding.
			if (filterListener != null) {
				// The box is checked exactly when the filter accepts this model; the second
				// argument is passed as null.
				checkBox.setChecked(filterListener.accept(model, null));
			}
		}

		private void bindName(ApiOddsetFilteredLeague league) {
			String leagueName = league.getName();
			// Leagues that `leagueFormatter` flags get a diamond icon after the name, drawn in the
			// name view's current text colour.
			if (leagueFormatter.isDiamondLeagueFiltered(league)) {
				Context context = itemView.getContext();
				// `mutate()` gives this drawable its own state, so changes made for this span do
				// not reach other users of the same resource.
				Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_diamond).mutate();
				// The icon is 1.2 times the text size, truncated to whole pixels; for example,
				// 40px text gives a 48px icon.
				int drawableSize = (int) (nameView.getTextSize() * 1.2f);
				Spannable text = new StyledText.Builder(context)
						.appendColor(nameView.getCurrentTextColor())
						.append(leagueName)
						.appendDrawable(drawableSize, drawable)
						.build();
				nameView.setText(text);
			} else {
				nameView.setText(leagueName);
			}
		}
	}

	public static class LeagueFilterItem extends DataHolder<LeagueFilterModel> {

		public LeagueFilterItem(int sportId, String sportName, ApiOddsetFilteredLeague apiLeague) {
			super(new LeagueFilterModel(sportId, sportName, apiLeague));
		}

		@Override
		public Object getId() {
			// The id is the model's `leagueKey`, so list items are matched by league rather than
			// by position.
			return LeagueFilterDelegate.getModel(this).leagueKey();
		}
	}

	private static LeagueFilterModel getModel(LeagueFilterItem item) {
		// `getModel` is cast to `LeagueFilterModel` here; the holder and the item id both use this
		// helper.
		return ((LeagueFilterModel) item.getModel());
	}
}
