package io.swagger.client;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import se.dravotra.swagger.model.ErrorPayload;

/**
 * A failed API call: a network failure, a non-2xx HTTP reply (with its response and the error the
 * body carries), or anything unexpected.
 */
public class RetrofitException extends RuntimeException {

    /** What kind of failure happened. */
    public enum Kind {
        /** An IOException while talking to the server. */
        NETWORK,
        /** A non-2xx HTTP status code was received. */
        HTTP,
        /** An internal error while making the call. */
        UNEXPECTED
    }

    private final String url;
    private final Response<?> response;
    private final Kind kind;
    private final ErrorPayload errorPayload;

    RetrofitException(String message, String url, Response<?> response, Kind kind, Throwable exception,
                      ErrorPayload errorPayload) {
        super(message, exception);
        this.url = url;
        this.response = response;
        this.kind = kind;
        this.errorPayload = errorPayload;
    }

    static RetrofitException httpError(String url, Response<?> response, Retrofit retrofit) {
        String message = response.code() + " " + response.message();
        return new RetrofitException(message, url, response, Kind.HTTP, null, readErrorPayload(response, retrofit));
    }

    static RetrofitException networkError(String url, IOException exception) {
        return new RetrofitException(exception.getMessage(), url, null, Kind.NETWORK, exception, null);
    }

    static RetrofitException unexpectedError(String url, Throwable exception) {
        return new RetrofitException(exception.getMessage(), url, null, Kind.UNEXPECTED, exception, null);
    }

    /**
     * The error body is a reply carrying its ErrorPayload under "error", or the payload itself.
     * Null when there is no body or it is no JSON object.
     */
    private static ErrorPayload readErrorPayload(Response<?> response, Retrofit retrofit) {
        ResponseBody body = response.errorBody();
        if (body == null) {
            return null;
        }
        try {
            JsonElement json = JsonParser.parseString(body.string());
            if (!json.isJsonObject()) {
                return null;
            }
            JsonObject object = json.getAsJsonObject();
            if (object.has("error") && object.get("error").isJsonObject()) {
                object = object.getAsJsonObject("error");
            }
            Converter<ResponseBody, ErrorPayload> converter =
                    retrofit.responseBodyConverter(ErrorPayload.class, new Annotation[0]);
            return converter.convert(ResponseBody.create(body.contentType(), object.toString()));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** The request URL. */
    public String getUrl() {
        return url;
    }

    /** The HTTP response; null unless the kind is HTTP. */
    public Response<?> getResponse() {
        return response;
    }

    public Kind getKind() {
        return kind;
    }

    /** The error the HTTP error body carries; null when there is none. */
    public ErrorPayload getErrorPayload() {
        return errorPayload;
    }
}
