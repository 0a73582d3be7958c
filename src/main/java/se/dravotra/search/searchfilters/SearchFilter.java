/*
 * Base filter whose getters Searcher subclasses read as query strings. Each getter has a default:
 * mostly null, the OR operator, the ALL type, and a fixed sort list. The setters ignore their
 * input unless a subclass overrides them. isBlank and hashCode are both built from the getters, so
 * a subclass override changes both blankness and the cache key.
 */
package se.dravotra.search.searchfilters;

import java.io.Serializable;

import org.joda.time.DateTime;

import se.dravotra.modelutils.ValueUtil;
import se.dravotra.search.Searcher;
import se.dravotra.tools.StringUtils;

public abstract class SearchFilter implements Serializable {

    public enum FilterType {

        HOT("hot"),
        ALL("all"),
        LIVE("live"),
        REGULAR("regular");

        private final String name;

        FilterType(String val) {
            name = val;
        }

        public String getFilterTypeString() {
            return name;
        }
    }

    private static final long serialVersionUID = -6353681863117342652L;

    public String getOrFilter() {
        return null;
    }

    public boolean isBlank() {
        // Checks only the or, category, reg-close and league strings; status, query and sort
        // values do not affect blankness.
        return StringUtils.isBlank(getOrFilter()) &&
                StringUtils.isBlank(getCategoryFilter()) &&
                StringUtils.isBlank(getRegCloseFilter()) &&
                StringUtils.isBlank(getLeagueFilter())
        ;
    }

    public Searcher.Operator getOperator() {
        return Searcher.Operator.OR;
    }

    public FilterType getFilterType() {
        return FilterType.ALL;
    }

    /**
     * The decimal string of hashCode, so it follows whatever the getters return at call time.
     */
    public String getHashKey() {
        return String.valueOf(hashCode());
    }

    /**
     * This setter and the other empty ones below are no-ops unless a subclass overrides them, so
     * calling them on the base class has no effect.
     */
    public void setOrFilter(String orFilter) {

    }

    public void setFromDate(DateTime fromDate) {

    }

    public void setFilterType(FilterType ft) {

    }

    public String getStatusFilter() {
        return null;
    }

    public void setQuery(String query) {

    }

    public DateTime getFromDate() {
        return null;
    }

    public String getCategoryFilter() {
        return null;
    }

    public String getRegCloseFilter() {
        return null;
    }

    public String getLeagueFilter() {
        return null;
    }

    public String getQuery() {
        return null;
    }

    public boolean hasQuery() {
        return false;
    }

    public String getSortFields() {
        // Default order: registration close time, then match start, league id and draw id.
        return "payload.draw.regCloseTime,payload.draw.match.matchStart,payload.draw.league.id,payload.draw.id";
    }

    @Override
    public int hashCode() {
        // Hashes the values the getters return, not fields, so subclasses affect the key through
        // their overrides without redefining this method.
        return ValueUtil.hashCodeOfObjects(getRegCloseFilter(),
                getLeagueFilter(),
                getOrFilter(),
                getCategoryFilter(),
                getStatusFilter(),
                getFilterType(),
                getFromDate(),
                getOperator(),
                getQuery(),
                getSortFields()
        );
    }
}
