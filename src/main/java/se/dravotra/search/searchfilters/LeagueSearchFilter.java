/*
 * Holds the user's filter choices: a filter type, an optional start date, and the selected leagues
 * keyed by league id, with Gson field names for serialization. Getters turn these into query
 * strings. The category depends on filterType, the reg-close clause on fromDate, and the league
 * clause on the selection after LeagueSelector narrows it against the available league ids. League
 * ids below 10000000 and ids from 10000000 up go into separate clauses. hashCode combines the
 * league contents with the base hash of the getter values, so changing the selection changes the
 * cache key.
 */
package se.dravotra.search.searchfilters;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import se.dravotra.modelutils.ModelConstants;
import se.dravotra.modelutils.ValueUtil;
import se.dravotra.search.Searcher;
import se.dravotra.swagger.model.ApiOddsetFilteredSport;

public class LeagueSearchFilter extends SearchFilter {

	@SerializedName("filterType")
	private FilterType filterType = FilterType.ALL;

	@SerializedName("fromDate")
	private DateTime fromDate;

	@SerializedName("orFilter")
	private String orFilter = null;

	/**
	 * Keyed by league id, so selecting the same league again replaces the stored model instead of
	 * adding a second entry.
	 */
	@SerializedName("selectedLeagues")
	HashMap<Integer, LeagueFilterModel> selectedLeagues = new HashMap<>();

	@SerializedName("availableLeagues")
	private ArrayList<Integer> availableLeagues = new ArrayList<>();

	/**
	 * Prints the date as zero-padded year-month-day for the reg-close clause.
	 */
	private static final DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("YYYY-MM-dd");

	@Override
	public void setFromDate(DateTime fromDate) {
		this.fromDate = fromDate;
	}

	@Override
	public DateTime getFromDate() {
		return fromDate;
	}

	@Override
	public void setFilterType(FilterType filterType) {
		this.filterType = filterType;
	}

	@Override
	public FilterType getFilterType() {
		return filterType;
	}

	@Override
	public boolean isBlank() {

		// Blank only when no league is selected, the type is ALL, no date is set, and the base
		// string checks pass. Those checks see "" from getLeagueFilter when nothing remains
		// selected.
		return selectedLeagues.size() == 0
				&& filterType == FilterType.ALL
				&& fromDate == null
				&& super.isBlank();
	}

	public void setAvailableLeagues(List<ApiOddsetFilteredSport> leagues) {
		// Replaces the list of available league ids with the ids the selector collects;
		// getSelectedLeagueFilters narrows the selection against this list.
		availableLeagues = getMapper().collectLeagueIds(leagues);
	}

	private Integer getLeagueId(LeagueFilterModel league) {
		// A null league yields a null id, so select, deselect and isSelected all ignore it.
		if (league == null) {
			return null;
		}
		return league.getApiLeague().getId();
	}

	public void selectLeague(LeagueFilterModel league) {
		Integer leagueId = getLeagueId(league);
		if (leagueId == null) {
			return;
		}
		selectedLeagues.put(leagueId, league);
	}

	public void deselectLeague(LeagueFilterModel league) {
		Integer leagueId = getLeagueId(league);
		if (leagueId == null) {
			return;
		}
		selectedLeagues.remove(leagueId);
	}

	public boolean isSelected(LeagueFilterModel league) {
		Integer leagueId = getLeagueId(league);
		if (leagueId == null) {
			return false;
		}
		return selectedLeagues.containsKey(leagueId);
	}

	@Override
	public void setOrFilter(String orFilter) {
		this.orFilter = orFilter;
	}

	@Override
	public String getOrFilter() {
		return orFilter;
	}

	@Override
	public Searcher.Operator getOperator() {
		// Null means Searcher sends no query operator for this filter.
		return null;
	}

	@Override
	public String getCategoryFilter() {
		// Only REGULAR and LIVE add a clause; ALL and HOT give an empty string. REGULAR gives
		// "payload.draw.categoryId;" followed by PRIMARY_ONE.
		StringBuilder sb = new StringBuilder();
		if (filterType == FilterType.REGULAR) {
			if (sb.length() != 0) {
				sb.append(',');
			}

			sb.append("payload.draw.categoryId;");
			sb.append(ModelConstants.PRIMARY_ONE);

		}
		if (filterType == FilterType.LIVE) {
			if (sb.length() != 0) {
				sb.append(',');
			}

			sb.append("payload.draw.categoryId;").append(ModelConstants.PRIMARY_TWO);
		}
		return sb.toString();
	}

	@Override
	public String getStatusFilter() {
		return "payload.draw.match.status;Speluppeh\u00e5ll";
	}

	@Override
	public String getRegCloseFilter() {
		// The date only applies when the type is not LIVE; the result is
		// "payload.draw.regCloseTime;gte;" followed by the formatted date.
		if (fromDate != null && filterType != FilterType.LIVE) {
			return "payload.draw.regCloseTime;gte;" + dateFormatter.print(fromDate);
		} else {
			return null;
		}
	}

	@Override
	public String getLeagueFilter() {
		Map<Integer, LeagueFilterModel> leagueMap = getSelectedLeagueFilters();

		// Returns an empty string rather than null when no leagues remain after narrowing.
		if (leagueMap.isEmpty()) {
			return "";
		}

		return buildLeagueQuery(leagueMap);
	}

	public Map<Integer, LeagueFilterModel> getSelectedLeagueFilters() {
		return getMapper().filterLeagues(selectedLeagues, availableLeagues);
	}

	/**
	 * Makes two passes over the map. The first joins ids below 10000000 with ':' into a league.id
	 * clause, and the second does the same for larger ids as a uniqueLeagueId clause. A ',' joins
	 * the two clauses. Ids 5, 12 and 10000001 give
	 * "payload.draw.league.id;5:12,payload.draw.league.uniqueLeagueId;10000001", in the map's
	 * iteration order. Null models or ids are skipped; if every entry is skipped, the result is
	 * null.
	 */
	protected String buildLeagueQuery(Map<Integer, LeagueFilterModel> leagueMap) {
		StringBuilder knownBuilder = new StringBuilder();
		StringBuilder unknownBuilder = new StringBuilder();

		boolean first = true;
		for (LeagueFilterModel league : leagueMap.values()) {
			if (league == null || league.getApiLeague().getId() == null) {
				continue;
			}
			int id = league.getApiLeague().getId();
			if (id < 10000000) {
				if (!first) {
					knownBuilder.append(':');
				}
				knownBuilder.append(id);
				first = false;
			}
		}

		first = true;
		for (LeagueFilterModel league : leagueMap.values()) {
			if (league == null || league.getApiLeague().getId() == null) {
				continue;
			}
			int id = league.getApiLeague().getId();
			if (id >= 10000000) {
				if (!first) {
					unknownBuilder.append(':');
				}
				unknownBuilder.append(id);
				first = false;
			}
		}

		String leagueFilter = null;
		if (knownBuilder.length() > 0) {
			leagueFilter = "payload.draw.league.id;" + knownBuilder.toString();
		}

		if (unknownBuilder.length() > 0) {
			if (leagueFilter == null) {
				leagueFilter = "";
			} else {
				leagueFilter += ',';
			}
			leagueFilter += "payload.draw.league.uniqueLeagueId;" + unknownBuilder.toString();
		}
		return leagueFilter;
	}

	/**
	 * Created on first use. The field is transient, so after deserialization it starts out null
	 * and is rebuilt here.
	 */
	private LeagueSelector getMapper() {
		if (mapper == null) {
			mapper = new LeagueSelector();
		}
		return mapper;
	}

	private transient LeagueSelector mapper;

	@Override
	public String toString() {
		return "LeagueSearchFilter{" +
				", filterType=" + filterType +
				", fromDate=" + fromDate +
				", selectedLeagues=" + (selectedLeagues == null ? "null" : selectedLeagues.keySet()) +
				", availableLeagues=" + (availableLeagues == null ? "null" : availableLeagues.toString()) +
				'}';
	}

	@Override
	public int hashCode() {
		// A null selectedLeagues starts the result at 1. A null availableLeagues resets the result
		// to 1; otherwise the hash of the available ids is added.
		int result = selectedLeagues != null ? ValueUtil.hashCodeOfObjects(selectedLeagues.values().toArray()) : 1;
		result = availableLeagues != null ? ValueUtil.hashCodeOfObjects(availableLeagues.toArray()) + result : 1;

		// super.hashCode reads the overridden getters, so filter type, date, category and league
		// strings also count.
		return result + super.hashCode();
	}
}
