/*
 * Supplies networking pieces: a cookie jar, an ApiComponent built around a path, service
 * interfaces made from that component's ApiClient, a socket core, a Gson set up for Joda-time
 * types, and a cache manager. Each service method takes an ApiComponent such as the one
 * createApiComponent builds and calls createService on its client. Constructing the module may
 * also install a process-wide RxJava error handler.
 */
package se.dravotra.component;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import io.reactivex.plugins.RxJavaPlugins;
import se.dravotra.api.socket.SocketCore;
import se.dravotra.cache.CacheManager;
import se.dravotra.init.DefaultSportInitRepository;
import se.dravotra.init.SportInitRepository;
import se.dravotra.swagger.BasicFilterApi;
import se.dravotra.swagger.ConfirmRcMessagesApi;
import se.dravotra.swagger.DrawsApi;
import se.dravotra.swagger.KycQuestionsApi;
import se.dravotra.swagger.MultifetchApi;
import se.dravotra.swagger.NassauApi;
import se.dravotra.swagger.PlayerApi;
import se.dravotra.swagger.SearchApi;
import se.dravotra.swagger.SessionApi;
import se.dravotra.swagger.SportApi;
import se.dravotra.tools.NetworkMonitor;
import se.dravotra.tools.logging.Logger;

public class NetworkModule {

    /**
     * Only a module created while no handler exists installs one. A handler set earlier elsewhere,
     * or by a previous module, stays in place.
     */
    public NetworkModule() {
        // Install a global RxJava error handler unless one is already set
        if (RxJavaPlugins.getErrorHandler() == null) {
            RxJavaPlugins.setErrorHandler((Throwable throwable) -> handleRxError(throwable));
        }
    }

    /**
     * Prints a marker line to standard output and the stack trace to standard error, then returns
     * normally. RxJava then treats the error as handled and does not forward it to the thread's
     * uncaught-exception handler.
     */
    private static void handleRxError(Throwable throwable) throws Exception {
        System.out.println("RxJavaErrorHandler handleError");
        throwable.printStackTrace();
    }


    public okhttp3.CookieJar provideCookieJar() {
        return new io.swagger.client.SessionCookieJar();
    }


    /**
     * The path reaches clients through the new ApiClientModule set here, whose createClient passes
     * it to each ApiClient constructor.
     */
    public ApiComponent createApiComponent(ApiComponent.Builder builder, String path){
     return builder
        .setPath(new ApiClientModule(path))
        .build();
    }

    /**
     * This and the service methods below share one shape: take the component's client and ask it
     * to create an implementation of the named interface. A null component fails with a
     * NullPointerException at getApiClient.
     */
    public MultifetchApi provideMultifetchApi(ApiComponent component){
        return component.getApiClient().createService(MultifetchApi.class);
    }

    public ConfirmRcMessagesApi provideConfirmRcMessagesApi(ApiComponent component){
        return component.getApiClient().createService(ConfirmRcMessagesApi.class);
    }

    public PlayerApi providePlayerApi(ApiComponent component){
        return component.getApiClient().createService(PlayerApi.class);
    }

    public SessionApi provideSessionApi(ApiComponent component){
        return component.getApiClient().createService(SessionApi.class);
    }

    public KycQuestionsApi provideKycQuestionsApi(ApiComponent component){
        return component.getApiClient().createService(KycQuestionsApi.class);
    }

    public DrawsApi provideDrawsApi(ApiComponent component){
        return component.getApiClient().createService(DrawsApi.class);
    }

    public SportApi provideSportApi(ApiComponent component) {
        return component.getApiClient().createService(SportApi.class);
    }

    public SearchApi provideSearchApi(ApiComponent component){
        return component.getApiClient().createService(SearchApi.class);
    }

    public BasicFilterApi provideBasicFilterApi(ApiComponent component){
        return component.getApiClient().createService(BasicFilterApi.class);
    }


    public NassauApi provideNassauApi(ApiComponent component){
        return component.getApiClient().createService(NassauApi.class);
    }

    /**
     * Binds the default repository to the SportInitRepository interface by returning it unchanged.
     */
    public SportInitRepository provideSportInitRepository(DefaultSportInitRepository repository) {
        return repository;
    }


    /**
     * baseUrl comes first here but last in the SocketCore constructor call below, so the arguments
     * are reordered on the way in.
     */
    public SocketCore provideSocketCore(String baseUrl,
                                        Logger logger, Gson gson, NetworkMonitor networkMonitor) {

        return new SocketCore(logger, gson, networkMonitor, baseUrl);
    }

    public Gson provideGson(io.swagger.client.DateTimeTypeAdapter dateTimeAdapter,
                            io.swagger.client.LocalDateTypeAdapter localDateAdapter) {
        // The date format applies to java.util.Date fields; Joda DateTime and LocalDate values go
        // through the two adapters instead. Z writes the zone offset without a colon, for example
        // +0100.
        return new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                .registerTypeAdapter(DateTime.class, dateTimeAdapter)
                .registerTypeAdapter(LocalDate.class, localDateAdapter)
                .create();
    }

    /**
     * Each call builds a new CacheManager around the given logger.
     */
    public CacheManager provideCacheManager(Logger logger) {
        return new CacheManager(logger);
    }
}
