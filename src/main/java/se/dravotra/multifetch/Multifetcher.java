/*
 * Joins several Retrofit calls into one multifetch request. A key is built from each call's URL
 * path and query, separated by '|', and sent through the api service together with the refresh
 * flag. The JSON reply's "responses" array is then parsed, with element i deserialized by
 * deserializer i, so results come back in call order. The Gson instance is shared by every
 * deserializer this class creates.
 */
package se.dravotra.multifetch;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import io.reactivex.Observable;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

import se.dravotra.swagger.MultifetchApi;
import se.dravotra.tools.logging.Logger;

public class Multifetcher {
    private final MultifetchApi apiService;
    private final Logger logger;
    private final Gson gson;

    private Call<ResponseBody> currentCall = null;
    /**
     * One parser is reused for every response this instance handles.
     */
    private final JsonParser jsonParser = new JsonParser();

    public Multifetcher(MultifetchApi apiService, Logger logger, Gson gson) {
        this.apiService = apiService;
        this.logger = logger;
        this.gson = gson;
    }

    /**
     * True when the current thread's looper is the main looper; parseResponses uses it only to log
     * a warning.
     */
    public boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Keeps the order of targetTypes, so deserializer i matches call i; the counts must match the
     * calls or parsing returns an empty list.
     */
    public ArrayList<ResponseDeserializer> createDeserializers(List<Class<? extends Serializable>> targetTypes) {
        ArrayList<ResponseDeserializer> deserializers = new ArrayList<ResponseDeserializer>(targetTypes.size());
        for (Class<? extends Serializable> targetType : targetTypes) {
            ResponseDeserializer deserializer = createDeserializer(targetType);
            deserializers.add(deserializer);
        }

        return deserializers;
    }

    public <T> ResponseDeserializer<T> createDeserializer(Class<T> targetType) {
        return new GsonResponseDeserializer<T>(this.gson, targetType);
    }

    /**
     * Example: calls to /a?x=1 and /b give "/a?x=1|/b". The scheme and host are dropped, '?' is
     * added only when a query exists, and an empty list gives "".
     */
    private String buildUrlKey(List<Call> calls) {
        StringBuilder sb = new StringBuilder();
        boolean isFirst = true;
        for (Call call : calls) {
            if (!isFirst) {
                sb.append('|');
            }
            URL url = call.request().url().url();
            sb.append(url.getPath());
            String query = url.getQuery();
            if (query != null) {
                sb.append('?');
                sb.append(query);
            }
            isFirst = false;
        }

        return sb.toString();
    }

    /**
     * Fire a multifetch request.
     *
     * The responses are returned in the same order that the calls are provided in.
     */
    public Observable<List<?>> fetch(List<Call> calls, List<Class<? extends Serializable>> targetTypes, boolean refreshAll) {
        // targetTypes must match calls in count and order, one type per call.
        List<ResponseDeserializer> deserializers = createDeserializers(targetTypes);
        return fetchWithDeserializers(calls, deserializers, refreshAll);
    }

    /**
     * Fire a multifetch request.
     *
     * The responses are returned in the same order that the calls are provided in.
     */
    public Observable<List<?>> fetchWithDeserializers(List<Call> calls, List<ResponseDeserializer> deserializers, boolean refreshAll) {
        String urlKey = buildUrlKey(calls);
        logger.debug("Multifetcher: fetchWithDeserializers, urls: "+urlKey);
        // Parsing runs inside map on the thread that delivers the body; an exception thrown while
        // parsing reaches subscribers as onError.
        return apiService.getMultifetch(urlKey, refreshAll).map(
                responseBody -> parseResponsesSafely(deserializers, responseBody));
    }

    /**
     * Delegates unchanged; the throws clause fits the RxJava mapping function it is called from.
     */
    private List parseResponsesSafely(List deserializers, ResponseBody responseBody) throws Exception {
        return parseResponses(deserializers, responseBody);
    }



    /**
     * Parse a serial multifetch response.
     *
     * The responses are returned in the same order that the calls are provided in.
     *
     * @param deserializers List of deserializers, one for each response
     * @param response Response from server in multifetch format
     * @return List of data in the order that the calls were provided in
     */
    public List<? super Object> parseResponses(List<ResponseDeserializer> deserializers, ResponseBody response) {
        // This is only a warning; parsing still runs on the main thread.
        if (isMainThread()) {
            logger.warn("WARNING: Multifetcher is handling response on main thread: "+Thread.currentThread());
        }
        List<? super Object> parsedList = new ArrayList<>();
        // A null body gives an empty list instead of an error.
        if (response == null) {
            return parsedList;
        }
        InputStream is = response.byteStream();
        JsonReader jsonReader = new JsonReader( new InputStreamReader(
                        is
                )
        );
        JsonElement parsed = jsonParser.parse(jsonReader);
        if (parsed == null) {
            logger.error("MultifetchLoader: parsed data == null");
            return parsedList;
        }

        // Expects a top-level object with a "responses" array; any other shape throws and reaches
        // the caller as an error.
        JsonArray responseArray = parsed.getAsJsonObject().get("responses").getAsJsonArray();

        // A count mismatch returns an empty list rather than partial results, so callers see empty
        // data and no error.
        if (responseArray.size() != deserializers.size()) {
            logger.error("MultifetchLoader: number of responses does not match number of calls. responses: " +
                    responseArray.size() + ", deserializers: " + deserializers.size());
            return parsedList;
        }

        // i steps through the deserializers in lockstep with the array, so response i uses
        // deserializer i.
        int i = 0;
        for (JsonElement jsonResponse : responseArray) {
            ResponseDeserializer deserializer = deserializers.get(i);
            Object model = deserializer.deserialize(jsonResponse);
            parsedList.add(model);
            i++;
        }
        // The stream is closed after parsing, and any close failure is ignored.
        try{is.close();}catch(IOException ioe){}

        return parsedList;
    }

}
