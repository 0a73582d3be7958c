/*
 * Shows a screen for editing a serializable league search filter and returns the edited filter to
 * the hosting activity when the user leaves. The filter arrives in the fragment arguments, and
 * every change to its type, date or league selection goes through activeFilter. A filter type or
 * date change calls applyActiveFilter, which syncs the toggle group and date title and requests
 * the sports and leagues for that type and date. The reply is turned into FilterData, whose sport
 * items hold their league items as children for the grouped list adapter. Sport and league clicks
 * only change the selection and redraw the list from the data already loaded.
 */
package se.dravotra.oddset.oddset;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;

import se.dravotra.baseapplication.BaseActivity;
import se.dravotra.baseapplication.BaseFragment;
import se.dravotra.baseapplication.BaseFragmentNoMVP;
import se.dravotra.baseapplication.FragmentHolder;
import se.dravotra.baseapplication.request.RequestManager;
import se.dravotra.component.ComponentProvider;
import se.dravotra.gui.listitems.LeagueFilterDelegate.LeagueFilterHolder;
import se.dravotra.gui.listitems.LeagueFilterDelegate.LeagueFilterItem;
import se.dravotra.gui.listitems.SportFilterDelegate.SportFilterHolder;
import se.dravotra.gui.listitems.SportFilterDelegate.SportFilterItem;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.GroupListAdapter.DataHolder;
import se.dravotra.gui.lists.ItemFilter;
import se.dravotra.gui.lists.StickyRecyclerView;
import se.dravotra.gui.lists.TypedItemFilter;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.oddset.R;
import se.dravotra.oddset.analytics.OddsetAnalyticsTracker;
import se.dravotra.search.searchfilters.LeagueFilterModel;
import se.dravotra.search.searchfilters.LeagueSearchFilter;
import se.dravotra.search.searchfilters.SearchFilter;
import se.dravotra.search.searchfilters.SearchFilter.FilterType;
import se.dravotra.swagger.DrawsApi;
import se.dravotra.swagger.model.ApiOddsetFilteredLeague;
import se.dravotra.swagger.model.ApiOddsetFilteredSport;
import se.dravotra.swagger.model.GetOddsetFilterReply;
import se.dravotra.tools.formatters.Clock;
import se.dravotra.tools.formatters.DateFormatter;
import se.dravotra.tools.logging.Logger;

/**
 * Receives the filter request's results through onResult and onEmpty, which load or clear the
 * adapter.
 */
public class OddsetFilterFragment extends BaseFragmentNoMVP implements RequestManager.RequestHandler<OddsetFilterFragment.FilterData> {

	private Toolbar toolbar;

	private MaterialButtonToggleGroup liveToggleGroup;
	private View allButton;
	private View liveButton;
	private View upcomingButton;
	private View datePickerView;
	private View datePickerChevron;
	private TextView datePickerTitle;
	private StickyRecyclerView sportsList;

	@Inject
	Logger logger;
	@Inject
	LeagueFilterListAdapter adapter;
	@Inject
	DrawsApi apiClient;
	@Inject
	Clock dateProvider;
	@Inject
	DateFormatter dateFormatter;
	@Inject
	OddsetAnalyticsTracker oddsetTracker;

	/**
	 * Replaced by a fresh instance when the clear menu item is used, so nothing should keep a
	 * reference to the old object.
	 */
	private LeagueSearchFilter activeFilter;

	/**
	 * Reads activeFilter each time it runs rather than capturing it, so after the clear action it
	 * checks against the new instance.
	 */
	private final ItemFilter<LeagueFilterModel> leagueFilter = new TypedItemFilter<LeagueFilterModel>(LeagueFilterModel.class) {
		@Override
		public boolean accept(LeagueFilterModel data, Integer viewType) {
			// A null model is rejected, so isSelected is never called with null.
			return data == null ? false : activeFilter.isSelected(data);
		}
	};

	/**
	 * Stores the filter under "arg_filter". onCreate casts it back to LeagueSearchFilter, so
	 * callers must pass that subtype or creation fails with a ClassCastException.
	 */
	public static Bundle createArguments(final Context context, final SearchFilter searchFilter) {
		Bundle bundle = BaseFragment.newArguments(
				context.getString(R.string.oddset_filter_fragment_title),
				ContextCompat.getColor(context, R.color.oddset_fragment_color),
				0
		);
		bundle.putSerializable("arg_filter", searchFilter);
		return bundle;
	}

	public static FragmentHolder createFragment(final Context context, final SearchFilter searchFilter) {
		return FragmentHolder.wrap(OddsetFilterFragment.class, createArguments(context, searchFilter));
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final FragmentActivity activity = getActivity();
		((ComponentProvider)activity.getApplication()).getComponent().inject(this);
		setHasOptionsMenu(true);

		adapter.setItemClickListeners(
				(GroupListAdapter.OnItemClickListener<SportFilterHolder>)this::handleSportClick,
				(GroupListAdapter.OnItemClickListener<LeagueFilterHolder>)this::handleLeagueClick);
		adapter.setFilter(leagueFilter);

		activeFilter = (LeagueSearchFilter)getArguments().getSerializable("arg_filter");
		logger.debug("OddsetFilterFragment: Create with activeFilter: " + activeFilter);

		((BaseActivity)activity).setFadeOnFinish(true);
	}

	/**
	 * The expand button only toggles whether the sport's leagues are shown. Any other click
	 * toggles every league of the sport as a group: with three leagues of which two are selected,
	 * acceptAll is false, so all three get selected; a second click deselects all three.
	 */
	private void handleSportClick(final SportFilterHolder holder, final View view) {
		if (view.getId() == R.id.filter_sport_expand_button) {
			SportFilterItem sportItem = holder.getDataHolder();
			adapter.toggleItem(sportItem);
			// Only this sport's row is refreshed, because expanding changes no selection.
			adapter.notifyItemChangedAt(sportItem);
		}
		else {
			SportFilterItem sportItem = holder.getDataHolder();
			List<DataHolder<?>> leagues = sportItem.getChildren();
			if (leagueFilter.acceptAll(leagues)) {
				removeLeaguesFromFilter(leagues);
			}
			else {
				addLeaguesToFilter(leagues);
			}
			// Selection changes the filter used by the adapter, so the whole list is redrawn
			// rather than one row.
			adapter.notifyDataSetChanged();
			toolbarAnimator();
		}
	}

	/**
	 * Flips one league between selected and not selected in activeFilter, and redraws the list so
	 * the league row and its sport's group state reflect it.
	 */
	private void handleLeagueClick(final LeagueFilterHolder holder, final View view) {
		final LeagueFilterItem leagueItem = holder.getDataHolder();
		if (leagueItem != null) {

			LeagueFilterModel selectedLeague = leagueItem.getModel();
			logger.debug("Filter: Clicked league item: " + view + ", model: " + selectedLeague);

			if (activeFilter.isSelected(selectedLeague)) {
				activeFilter.deselectLeague(selectedLeague);
			}
			else {
				activeFilter.selectLeague(selectedLeague);
			}
			adapter.notifyDataSetChanged();
			toolbarAnimator();
		}
	}

	/**
	 * Selects each league child of a sport; children of any other holder type are skipped, and a
	 * null list does nothing.
	 */
	private void addLeaguesToFilter(final List<DataHolder<?>> leagues) {
		if (leagues == null) return;
		for (DataHolder<?> dataHolder : leagues) {
			if (dataHolder instanceof LeagueFilterItem) {
				LeagueFilterItem leagueData = (LeagueFilterItem)dataHolder;
				activeFilter.selectLeague(leagueData.getModel());
			}
		}
	}

	/**
	 * Mirror of addLeaguesToFilter that deselects each league child instead.
	 */
	private void removeLeaguesFromFilter(final List<DataHolder<?>> leagues) {
		if (leagues == null) return;
		for (DataHolder<?> dataHolder : leagues) {
			if (dataHolder instanceof LeagueFilterItem) {
				LeagueFilterItem leagueData = (LeagueFilterItem)dataHolder;
				activeFilter.deselectLeague(leagueData.getModel());
			}
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.oddset_filter_fragment, container, false);
		toolbar = (Toolbar)view.findViewById(R.id.oddset_filter_fragment_toolbar);
		liveToggleGroup = (MaterialButtonToggleGroup)view.findViewById(R.id.oddset_filter_fragment_liveselection);
		allButton = view.findViewById(R.id.oddset_filter_fragment_all);
		liveButton = view.findViewById(R.id.oddset_filter_fragment_live);
		upcomingButton = view.findViewById(R.id.oddset_filter_fragment_upcoming);
		datePickerView = view.findViewById(R.id.oddset_filter_date_picker);
		datePickerChevron = view.findViewById(R.id.oddset_filter_date_picker_chevron);
		datePickerTitle = (TextView)view.findViewById(R.id.oddset_filter_date_picker_title);
		sportsList = (StickyRecyclerView)view.findViewById(R.id.oddset_filter_fragment_sports);

		// mutate gives this drawable its own state, so tinting it does not change other uses of
		// the same resource.
		Drawable checkmark = getResources().getDrawable(R.drawable.ic_checkmark_thin, null).mutate();
		checkmark.setTint(getThemeColor(R.attr.titleTextColor));
		toolbar.setNavigationIcon(checkmark);
		toolbar.setNavigationOnClickListener(this::onBackClick);
		allButton.setOnClickListener(this::onAllClick);
		liveButton.setOnClickListener(this::onLiveClick);
		upcomingButton.setOnClickListener(this::onUpcomingClick);
		datePickerView.setOnClickListener(v -> showDatePicker(inflater, v));
		sportsList.setAdapter(adapter);
		sportsList.setSupportsChangeAnimations(false);

		// Runs last because it reads the views bound above. It also issues the first data request
		// for the screen.
		applyActiveFilter();
		return view;
	}

	private void onBackClick(final View view) {
		finishWithResult();
	}

	private void onAllClick(final View view) {
		applyFilterType(view, FilterType.ALL);
	}

	private void onLiveClick(final View view) {
		applyFilterType(view, FilterType.LIVE);
	}

	private void onUpcomingClick(final View view) {
		applyFilterType(view, FilterType.REGULAR);
	}

	/**
	 * The popup is as wide as the picker row. The negative vertical offset of the picker's height
	 * places the popup over the picker instead of below it. Passing true makes it focusable so it
	 * takes touches until dismissed.
	 */
	private void showDatePicker(final LayoutInflater inflater, final View anchorView) {
		View contentView = inflater.inflate(R.layout.oddset_filter_date_picker_popup, null, false);
		PopupWindow popupWindow = new PopupWindow(contentView,
												  datePickerView.getWidth(),
												  ViewGroup.LayoutParams.WRAP_CONTENT,
												  true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setElevation(getResources().getDimension(R.dimen.popup_elevation));
		popupWindow.showAsDropDown(datePickerView, 0, -datePickerView.getHeight(), Gravity.TOP);
		contentView.findViewById(R.id.oddset_filter_date_picker_popup_close).setOnClickListener(v -> dismissPopup(popupWindow, v));
		setupCalendar((CalendarView)contentView.findViewById(R.id.oddset_filter_date_picker_popup_calendar), popupWindow);
	}

	private static void dismissPopup(final PopupWindow popupWindow, final View view) {
		popupWindow.dismiss();
	}

	/**
	 * Drops the view references once the view is gone. applyActiveFilter dereferences these
	 * fields, so it must only run while the view exists.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		toolbar = null;
		liveToggleGroup = null;
		allButton = null;
		liveButton = null;
		upcomingButton = null;
		datePickerView = null;
		datePickerChevron = null;
		datePickerTitle = null;
		sportsList = null;
	}

	/**
	 * On API 23 and up, days before today cannot be picked. Below that, the calendar is stretched
	 * to full width and 250dp high with week numbers hidden. A failure here is logged, and the
	 * date listener is still attached afterwards.
	 */
	private void setupCalendar(final CalendarView calendarView, final PopupWindow popupWindow) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				calendarView.setMinDate(new DateTime().withTimeAtStartOfDay().getMillis());
			}
			else {
				ViewGroup.LayoutParams layoutParams = calendarView.getLayoutParams();
				layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				layoutParams.height = (int)ViewUtilsKt.dpToPx(getResources(), 250.0f);

				calendarView.setShowWeekNumber(false);
			}

			DateTime fromDate = activeFilter.getFromDate();
			// An unset from date shows today's date instead.
			if (fromDate == null) fromDate = dateProvider.now();
			calendarView.setDate(fromDate.getMillis());
		}
		catch (Exception e) {
			logger.recordException("Exception setting up filter calendar", e);
		}

		calendarView.setOnDateChangeListener((view, year, month, dayOfMonth) -> onDateSelected(popupWindow, view, year, month, dayOfMonth));
	}

	/**
	 * CalendarView months count from 0 while Joda-Time counts from 1, so a month of 0 becomes
	 * month 1 below. Choosing the date already stored does nothing and leaves the popup open.
	 */
	private void onDateSelected(final PopupWindow popupWindow, final CalendarView calendarView, final int year, final int month, final int dayOfMonth) {
		DateTime selectedDate = new DateTime(year, month + 1, dayOfMonth, 0, 0);
		if (!selectedDate.equals(activeFilter.getFromDate())) {

			try {
				calendarView.setDate(selectedDate.getMillis());
			}
			catch (Exception e) {
				logger.recordException("Exception selecting date in filter calendar", e);
			}

			// The date must be stored before reloading, because applyActiveFilter reads the from date
			// back from activeFilter.
			activeFilter.setFromDate(selectedDate);
			applyActiveFilter();
			popupWindow.dismiss();
		}
	}

	/**
	 * Pressing the button that is already selected leaves the filter unchanged and makes no new
	 * request.
	 */
	protected void applyFilterType(final View filterButton, final FilterType filterType) {
		if (!filterButton.isSelected()) {
			activeFilter.setFilterType(filterType);
			toolbarAnimator();
			applyActiveFilter();
		}
	}

	/**
	 * Syncs the toggle group, date picker state and title with activeFilter, then starts a new
	 * request. It runs on every filter change.
	 */
	private void applyActiveFilter() {
		FilterType filterType = activeFilter.getFilterType();
		if (filterType == FilterType.ALL) {
			liveToggleGroup.check(allButton.getId());
		}
		else if (filterType == FilterType.LIVE) {
			liveToggleGroup.check(liveButton.getId());
		}
		else if (filterType == FilterType.REGULAR) {
			liveToggleGroup.check(upcomingButton.getId());
		}

		// A live filter has no date choice, so the picker and its chevron are disabled for LIVE.
		datePickerView.setEnabled(filterType != FilterType.LIVE);
		datePickerChevron.setEnabled(filterType != FilterType.LIVE);

		DateTime fromDate = activeFilter.getFromDate();
		if (fromDate == null) fromDate = dateProvider.now();
		String formattedDay = dateFormatter.formatDay(fromDate, false);
		datePickerTitle.setText(formattedDay);

		String category = filterType.getFilterTypeString();
		// LIVE requests are sent with formatNow, while the other types send the chosen or current
		// day as a short date.
		String date = filterType != FilterType.LIVE && fromDate != null ? dateFormatter.formatShortDate(fromDate) : dateFormatter.formatNow();
		io.reactivex.Observable<FilterData> dataObservable = apiClient.getOddsetFilter(category, date, null, null)
				.map(OddsetFilterFragment::extractSports)
				.map(this::buildFilterData);

		// The request is keyed by the filter's hash key and reports back to this fragment through
		// onResult or onEmpty.
		disposer.manageRequest(dataObservable, activeFilter.getHashKey(), this, FilterData.class, null);
	}

	/**
	 * Unwraps the reply to the list of sports that buildFilterData converts into list items.
	 */
	private static List extractSports(GetOddsetFilterReply getFilterData) throws Exception {
		return getFilterData.getDraws().getSports();
	}

	/**
	 * Runs inside the request pipeline, so the selection flags reflect activeFilter when the reply
	 * arrives.
	 */
	private FilterData buildFilterData(List<ApiOddsetFilteredSport> sports) throws Exception {
		return new FilterData(activeFilter).populate(sports);
	}

	/**
	 * The choice is tracked before the result is set. A blank filter finishes with RESULT_CANCELED
	 * and no data; otherwise the filter is returned as "result_filter" with RESULT_OK.
	 */
	private void finishWithResult() {
		oddsetTracker.trackAdvancedFilter(activeFilter);
		FragmentActivity activity = getActivity();
		if (activeFilter.isBlank()) {
			activity.setResult(Activity.RESULT_CANCELED);
		}
		else {
			Intent intent = new Intent();
			intent.putExtra("result_filter", activeFilter);
			activity.setResult(Activity.RESULT_OK, intent);
		}
		activity.finish();
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Clears items added before this fragment's menu so only its own menu entries are shown.
		menu.clear();
		inflater.inflate(R.menu.oddset_filter_fragment_menu, menu);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			finishWithResult();
			return true;
		}
		else if (itemId == R.id.oddset_filter_fragment_menu_clear) {
			// Clearing starts a new empty filter and reloads the list for its defaults.
			activeFilter = new LeagueSearchFilter();
			applyActiveFilter();
			toolbarAnimator();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public String getAnalyticsName() {
		return "advanced_filters";
	}

	@Override
	public Toolbar getToolbar() {
		return toolbar;
	}

	/**
	 * Returns true so the back press is consumed, after the result has been set and the activity
	 * finished.
	 */
	@Override
	public boolean handleBack() {
		finishWithResult();
		return true;
	}

	@Override
	public void onResult(final OddsetFilterFragment.FilterData data) {
		logger.debug("OddsetFilterFragment.handleNewData: " + data);
		// The available leagues are stored in the filter before the list is rebuilt from the new
		// items.
		activeFilter.setAvailableLeagues(data.getSports());
		adapter.clearItems();
		adapter.addItems(data.getItems());
	}

	@Override
	public void onEmpty() {
		logger.debug("OddsetFilterFragment.handleEmptyData");
		adapter.clearItems();
	}

	// Currently does nothing.
	private void toolbarAnimator() {
	}

	/**
	 * Holds one reply as both the raw sports and the grouped list items built from them, with each
	 * league flagged from the filter passed in.
	 */
	static class FilterData {
		private final LeagueSearchFilter filter;
		/**
		 * Holds only sport items at the top level; league items are attached to them as children.
		 */
		private ArrayList<DataHolder> items = new ArrayList<>();
		private List<ApiOddsetFilteredSport> sports;

		FilterData(final LeagueSearchFilter filter) {
			this.filter = filter;
		}

		/**
		 * Clears any earlier items before building. Sports missing an id or name are skipped along
		 * with all their leagues, and null leagues are skipped. Each league item carries its
		 * sport's id and name.
		 */
		FilterData populate(final List<ApiOddsetFilteredSport> sports) {
			items.clear();
			this.sports = sports;
			for (final ApiOddsetFilteredSport sport : sports) {
				if (sport.getId() == null || sport.getName() == null) continue;
				final SportFilterItem sportItem = new SportFilterItem(sport);
				items.add(sportItem);
				for (final ApiOddsetFilteredLeague league : sport.getLeagues()) {
					if (league == null) continue;
					final LeagueFilterItem leagueItem =
							new LeagueFilterItem(sport.getId(), sport.getName(), league);
					// Marks each league item selected when the filter already contains its model,
					// so the list opens with the current selection shown.
					leagueItem.setSelected(filter.isSelected(leagueItem.getModel()));
					sportItem.addChild(leagueItem);
				}
			}
			return this;
		}

		ArrayList<DataHolder> getItems() {
			return items;
		}

		List<ApiOddsetFilteredSport> getSports() {
			return sports;
		}
	}

}
