/*
 * Free-text filter that carries the query and combines terms with AND. It clears the status,
 * category and sort values, so only the text constrains the request.
 */
package se.dravotra.search.searchfilters;

import se.dravotra.search.Searcher;

public class QuerySearchFilter extends SearchFilter {
    private String query = null;

    @Override
    public String getQuery() {
        return query;
    }

    @Override
    public boolean hasQuery() {
        return query != null && query.length() > 0;
    }

    @Override
    public void setQuery(String query) {
        this.query = query;
    }

    @Override
    public String toString() {
        return "QuerySearchFilter{" +
                "query='" + query + '\'' +
                '}';
    }

    @Override
    public Searcher.Operator getOperator() {
        return Searcher.Operator.AND;
    }

    @Override
    public String getStatusFilter() {
        return null;
    }

    @Override
    public boolean isBlank() {
        // Never blank, even with a null or empty query, so OddsetDrawSearcher never swaps it for
        // the open-draw filter.
        return false;
    }

    @Override
    public String getCategoryFilter() {
        return null;
    }

    @Override
    public String getSortFields() {
        // Overrides the base sort list with null, so no sortBy value is passed with a text search.
        return null;
    }
}
