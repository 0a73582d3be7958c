/*
 * Binds sport rows in the filter list; each sport item's children include the league items from
 * `LeagueFilterDelegate`. `SportFilterItem` wraps an `ApiOddsetFilteredSport`, starts expanded,
 * keeps its state, and is not sticky. `bind` runs the shared `filterListener` over the item's
 * children to decide the checkbox, the selected state and a summary of chosen leagues. It also
 * puts the sport under `key_data_model_item` on both click targets. As with the league rows, the
 * filter listener must be set before rows are bound, because it is only read during `bind`.
 */
package se.dravotra.gui.listitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import se.dravotra.gui.R;
import se.dravotra.gui.lists.GroupListAdapter.DataHolder;
import se.dravotra.gui.lists.GroupListAdapter.OnItemClickListener;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.gui.lists.ItemFilter;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.modelutils.LeagueUtil;
import se.dravotra.modelutils.OddsetSportFormatter;
import se.dravotra.search.searchfilters.LeagueFilterModel;
import se.dravotra.swagger.model.ApiOddsetFilteredSport;

public class SportFilterDelegate extends GroupListAdapter2 {

	/**
	 * `sportFormatter` gives the sport name and count texts, while `leagueFormatter` names the
	 * accepted leagues in the summary.
	 */
	private final OddsetSportFormatter sportFormatter;
	private final LeagueUtil leagueFormatter;
	private ItemFilter<LeagueFilterModel> filterListener;

	public SportFilterDelegate(OddsetSportFormatter formatter, LeagueUtil leagueFormatter) {
		this.sportFormatter = formatter;
		this.leagueFormatter = leagueFormatter;
	}

	@Override
	public int getViewType() {
		// The item class's hash code is the view type, the same value for every instance of this
		// delegate.
		return SportFilterItem.class.hashCode();
	}

	/**Should be set before any data bindings are made, changing the filter listener during lifecycle won't re-evaluate data*/
	public void setFilterListener(ItemFilter<LeagueFilterModel> filterListener) {
		this.filterListener = filterListener;
	}

	@Override
	public View createView(Context context, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.prefab_list_item_filter_sport, parent, false);
	}

	@Override
	public GroupListViewHolder createViewHolder(View itemView) {
		return newHolder(itemView);
	}

	public SportFilterHolder newHolder(View itemView) {
		return new SportFilterHolder(itemView, getItemClickListener());
	}

	public static class SportFilterItem extends DataHolder<ApiOddsetFilteredSport> {

		public SportFilterItem(ApiOddsetFilteredSport sport) {
			super(sport);
			// Items start expanded; `bind` shows the expand button as activated only while the
			// item is collapsed.
			setExpanded(true);
		}

		@Override
		public Object getId() {
			// The id is the sport's API id, so rows are matched by sport.
			return getModel().getId();
		}

		@Override
		public boolean keepsState() {
			return true;
		}

		@Override
		public boolean isSticky() {
			return false;
		}
	}

	/**
	 * This is a non-static inner class so that `bind` and `joinLeagueNames` can reach the
	 * delegate's formatters and filter listener.
	 */
	public class SportFilterHolder extends GroupListViewHolder<SportFilterItem, ApiOddsetFilteredSport> {

		final CheckBox checkBox;
		final View sportRow;
		final TextView nameView;
		final TextView selectedLeaguesView;
		final TextView liveCountView;
		final TextView leagueCountView;
		final ImageView expandButton;

		public SportFilterHolder(View itemView, OnItemClickListener clickListener) {
			super(itemView, clickListener);
			checkBox = itemView.findViewById(R.id.filter_sport_checkbox);
			sportRow = itemView.findViewById(R.id.filter_sport);
			nameView = itemView.findViewById(R.id.filter_sport_name);
			selectedLeaguesView = itemView.findViewById(R.id.filter_sport_selected_leagues);
			liveCountView = itemView.findViewById(R.id.filter_sport_live_count);
			leagueCountView = itemView.findViewById(R.id.filter_sport_league_count);
			expandButton = itemView.findViewById(R.id.filter_sport_expand_button);
			// The sport row and the expand button are the two click targets, both routed to this
			// holder; the outer item view gets no listener here.
			sportRow.setOnClickListener(this);
			expandButton.setOnClickListener(this);
		}

		@Override
		public void bind(SportFilterItem item, int position, SportFilterItem previousItem) {
			ApiOddsetFilteredSport sport = item.getModel();

			// The sport is tagged on the row so that whatever handles the click can read it from
			// the clicked view.
			sportRow.setTag(R.id.key_data_model_item, sport);

			// Without a filter listener, the checkbox, the selected state and the summary text
			// keep whatever an earlier binding left.
			if (filterListener != null) {
				// If every child passes, the row is selected and checked and reads "Alla".
				// Otherwise it lists the accepted leagues' names, which is empty when none pass.
				boolean allLeagueSelected = filterListener.acceptAll(item.getChildren());

				sportRow.setSelected(allLeagueSelected);
				checkBox.setChecked(allLeagueSelected);

				// If only leagues A and B of three pass, the summary reads "A, B".
				String selected = allLeagueSelected ? "Alla" : joinLeagueNames(item, filterListener).toString();
				ViewUtilsKt.setTextOrHide(selectedLeaguesView, selected);
			}

			expandButton.setTag(R.id.key_data_model_item, sport);
			expandButton.setEnabled(true);
			// "Activated" marks the collapsed state; for example, a freshly built item is
			// expanded, so the button starts not activated.
			expandButton.setActivated(!item.isExpanded());

			nameView.setText(sportFormatter.sportName(sport));
			// Both count views go through `setTextOrHide` with texts taken from `sportFormatter`.
			ViewUtilsKt.setTextOrHide(liveCountView, sportFormatter.positiveCountText(sport));
			ViewUtilsKt.setTextOrHide(leagueCountView, sportFormatter.differenceText(sport));
		}

		/**
		 * Joins the names of accepted LeagueFilterItem children, skipping other child types; for
		 * example, "x, y". Null sport or children give an empty builder.
		 */
		private StringBuilder joinLeagueNames(SportFilterItem sport, ItemFilter<LeagueFilterModel> filterListener) {
			StringBuilder builder = new StringBuilder();
			// A null sport or null children skip the loop and return the empty builder.
			if (sport != null && sport.getChildren() != null) {
				for (DataHolder<?> child : sport.getChildren()) {
					// Only league items are checked; any other child type is ignored.
					if (child instanceof LeagueFilterDelegate.LeagueFilterItem) {
						LeagueFilterModel model = ((LeagueFilterDelegate.LeagueFilterItem) child).getModel();
						// This is the same accept call the league rows use for their checkbox, so
						// the summary matches the checked boxes.
						if (filterListener.accept(model, null)) {
							if(builder.length() > 0) {
								builder.append(", ");
							}
							builder.append(leagueFormatter.getLeagueName(model.getApiLeague()));
						}
					}
				}
			}
			return builder;
		}
	}
}
