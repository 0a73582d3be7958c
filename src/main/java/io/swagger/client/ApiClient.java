package io.swagger.client;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import okhttp3.CookieJar;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import se.dravotra.tools.logging.Logger;

/**
 * Builds the Retrofit services of the REST API: OkHttp with the given cookie jar, Gson with the Joda
 * date adapters, and RxJava 2 Observables whose errors arrive as {@link RetrofitException}.
 */
public class ApiClient {

    private final Retrofit retrofit;

    /**
     * @param context     the app context the client is made for
     * @param cookieJar   keeps the session cookies between calls
     * @param logger      receives the HTTP log lines
     * @param baseUrl     base URL the relative service paths resolve against
     * @param logRequests true logs request and response bodies to the logger
     */
    public ApiClient(Context context, CookieJar cookieJar, Logger logger, String baseUrl, boolean logRequests) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(logger::debug);
        logging.setLevel(logRequests ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder()
                .cookieJar(cookieJar)
                .addInterceptor(logging)
                .build();
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter())
                .registerTypeAdapter(LocalDate.class, new LocalDateTypeAdapter())
                .create();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(new ErrorMappingCallAdapterFactory())
                .build();
    }

    public <S> S createService(Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }

    /**
     * Wraps the RxJava 2 call adapter and turns every error of an Observable into a RetrofitException.
     * Returns null for other return types (Call), so Retrofit's default adapter takes them.
     */
    private static class ErrorMappingCallAdapterFactory extends CallAdapter.Factory {
        private final RxJava2CallAdapterFactory rxFactory = RxJava2CallAdapterFactory.create();

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != Observable.class) {
                return null;
            }
            @SuppressWarnings("unchecked")
            CallAdapter<Object, Observable<?>> delegate =
                    (CallAdapter<Object, Observable<?>>) rxFactory.get(returnType, annotations, retrofit);
            return new CallAdapter<Object, Observable<?>>() {
                @Override
                public Type responseType() {
                    return delegate.responseType();
                }

                @Override
                public Observable<?> adapt(Call<Object> call) {
                    return delegate.adapt(call).onErrorResumeNext((Throwable t) ->
                            Observable.error(toRetrofitException(t, call, retrofit)));
                }
            };
        }

        private static RetrofitException toRetrofitException(Throwable t, Call<?> call, Retrofit retrofit) {
            if (t instanceof RetrofitException) {
                return (RetrofitException) t;
            }
            String url = call.request().url().toString();
            if (t instanceof HttpException) {
                return RetrofitException.httpError(url, ((HttpException) t).response(), retrofit);
            }
            if (t instanceof IOException) {
                return RetrofitException.networkError(url, (IOException) t);
            }
            return RetrofitException.unexpectedError(url, t);
        }
    }
}
