/*
 * Builds the networking chain for one base URL. createLoggingInterceptor feeds createHttpClient,
 * and that client plus createGson feed createRetrofit. createApi then turns the Retrofit into a
 * LunaApi implementation.
 */
package se.dravotra.logger.luna.di;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import se.dravotra.logger.luna.LunaApi;
import se.dravotra.tools.logging.Logger;

public class NetworkModule {
    /**
     * Only read in createRetrofit. Retrofit.Builder.baseUrl throws for a null or unparsable URL,
     * so a bad value surfaces when the Retrofit is built, not when this module is constructed.
     */
    private final String baseUrl;

    public NetworkModule(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    Gson createGson() {
        return new GsonBuilder().create();
    }

    HttpLoggingInterceptor createLoggingInterceptor(Logger logger) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(logger::debug);
        // NONE disables output. At BASIC, HEADERS or BODY, request and response lines would reach
        // logger.debug.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return interceptor;
    }

    OkHttpClient createHttpClient(HttpLoggingInterceptor interceptor) {
        return new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .build();
    }

    Retrofit createRetrofit(Gson gson, OkHttpClient httpClient) {
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(baseUrl)
                .client(httpClient)
                .build();
    }

    LunaApi createApi(Retrofit retrofit) {
        // Retrofit creates a proxy that implements LunaApi's methods as HTTP calls against the
        // configured base URL.
        return retrofit.create(LunaApi.class);
    }
}
