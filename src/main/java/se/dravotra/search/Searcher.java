/*
 * Base for paged searches against SearchApi.query. A subclass turns a filter into query strings
 * and calls the protected search. That method records offset and page size, subscribes the request
 * on the RxJava io scheduler, and maps the response body to a list by reading each result's
 * payload.<type> object with Gson. Parsing also stores the response's totalCount, which
 * hasReachedEnd compares with offset plus page size. The one-argument search uses hasReachedEnd
 * either to ask for the next page or to return an empty list. offset, pageSize and totalCount are
 * mutable state shared by all calls on one instance.
 */
package se.dravotra.search;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import io.reactivex.Observable;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import se.dravotra.search.searchfilters.SearchFilter;
import se.dravotra.swagger.SearchApi;
import se.dravotra.tools.logging.Logger;

public abstract class Searcher<Model> {

    /**
     * toString yields the lowercase word that is sent as the query operator parameter.
     */
    public enum Operator {
        OR("or"),
        AND("and");

        private final String operator;

        Operator(String op) {
            operator = op;
        }

        @Override
        public String toString() {
            return operator;
        }
    }

    /**
     * Holds the most recently built request Observable; it is reassigned on every search.
     */
    private Observable<List<Model>> pendingRequest = null;

    final protected Gson gson;
    private final SearchApi api;
    private final Logger logger;
    protected int offset = 0;
    protected int pageSize = 20;

    private final JsonParser parser = new JsonParser();
    /**
     * -1 means unknown: either no response has been parsed yet, or totalCount was missing or not a
     * number. hasReachedEnd treats -1 as not at the end.
     */
    private int totalCount = -1;

    Searcher(SearchApi searchApi, Logger logger, Gson gson) {
        api = searchApi;
        this.logger = logger;
        this.gson = gson;
    }

    /**
     * Mixes the filter hash with offset and pageSize using the multiplier 31, so one filter gives
     * a different key per page. With hash 7, offset 20 and pageSize 20: 31*7+20 = 237, then
     * 31*237+20 = 7367, giving "7367".
     */
    public String getFilterKey(SearchFilter filter) {
        int hash = 31 * filter.hashCode() + offset;
        hash = 31 * hash + pageSize;
        return String.valueOf(hash);
    }

    protected Observable<List<Model>> search(String type, String drawFilterType, String query, String apiFilter, String oddsetFilter, String orFilter, String categoryFilter, String statusFilter, String leagueFilter, String regCloseFilter, String sortBy, Integer offset, Integer pageSize, Operator queryOperator, String seoUrl, Boolean streaming, final Class<Model> classOfListItem) {
        // The paging fields are updated when the request is built, not when it completes, so
        // hasReachedEnd always measures against the latest requested page.
        this.offset = offset;
        this.pageSize = pageSize;


        final String offsetVal = offset == null ? null : offset.toString();
        final String pageSizeVal = pageSize == null ? null : pageSize.toString();
        final String queryOperatorVal = queryOperator != null ? queryOperator.toString() : null;
        // subscribeOn puts both the API call and the parsing map on the io scheduler rather than
        // on the subscriber's thread.
        pendingRequest = api.query(type, drawFilterType, query, apiFilter, oddsetFilter, orFilter, categoryFilter, statusFilter, leagueFilter, regCloseFilter, sortBy, offsetVal, pageSizeVal, queryOperatorVal, seoUrl, streaming)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(responseBody -> parseResponseBody(type, classOfListItem, responseBody));

        return pendingRequest;

    }

    /**
     * Delegates to parseResponse with raw types so the map lambda can return a list of the model
     * type.
     */
    private List parseResponseBody(String type, Class classOfListItem, ResponseBody responseBody) throws Exception {
        return parseResponse(type, classOfListItem, responseBody);
    }

    /**
     * Expects a body shaped like {"result":[{"payload":{"<type>":{...}}}],"totalCount":n}. A
     * missing result array or payload makes a lookup throw, which reaches subscribers as an error,
     * and the finally still closes the body.
     */
    private List<Model> parseResponse(String type, Class<Model> classOfListItem, ResponseBody body) {
        InputStream inputStream = body.byteStream();
        try {
            JsonReader jsonReader = new JsonReader(new InputStreamReader(inputStream));
            JsonObject object = parser.parse(jsonReader).getAsJsonObject();
            JsonArray result = object.get("result").getAsJsonArray();
            // totalCount is read before the items are mapped, so paging state updates even when
            // the result array is empty.
            readTotalCount(object);
            // Each result's payload.<type> object is mapped onto the separately passed model class.
            List<Model> ret = new ArrayList<>(result.size());

            for (JsonElement aResult : result) {
                JsonObject drawObj = aResult.getAsJsonObject();
                JsonObject payload = drawObj.getAsJsonObject("payload");
                JsonObject draw = payload.getAsJsonObject(type);
                // With type "draw", this reads result[i].payload.draw and maps it onto
                // classOfListItem.
                Model odds = gson.fromJson(draw, classOfListItem);
                ret.add(odds);
            }

            try {
                inputStream.close();
            } catch (IOException e) {
                // Nothing to do here.
            }
            return ret;
        } finally {
            body.close();
        }
    }

    private void readTotalCount(JsonObject object) {

        JsonElement totalCountElement = object.get("totalCount");
        try {
            // A missing totalCount gives a null element, so getAsInt throws here; that case and a
            // non-numeric value both reset the count to -1.
            totalCount = totalCountElement.getAsInt();
        } catch (Exception e) {
            totalCount = -1;
        }
    }

    protected boolean hasReachedEnd() {
        // With totalCount 45 and pageSize 20: at offset 20, 45 <= 40 is false, so there is more to
        // fetch; at offset 40, 45 <= 60 is true.
        return totalCount != -1 && totalCount <= offset + pageSize;
    }

    public abstract Observable<List<Model>> search(Integer offset, Integer pageSize, SearchFilter searchFilter);

    /**
     * At the end, offset still advances one page and an empty list is returned without a request.
     * Otherwise the page at offset + pageSize is requested, and that request stores the new
     * offset.
     */
    public Observable<List<Model>> search(SearchFilter searchFilter) {
        if (hasReachedEnd()) {
            offset += pageSize;
            return Observable.just(new ArrayList<Model>());
        }
        return search(offset + pageSize, pageSize, searchFilter);
    }
}
