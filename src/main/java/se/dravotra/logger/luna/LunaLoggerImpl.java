/*
 * Turns page views and errors into events, wraps each one in an envelope carrying the app id and
 * version, serializes it to JSON and stores it for later upload. Construction schedules the
 * periodic upload task and installs a crash handler that reports through this instance. publish
 * performs one blocking POST of a joined batch, and getMaxPayloadSize caps how much the publish
 * task puts into each batch.
 */
package se.dravotra.logger.luna;

import android.content.Context;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

import se.dravotra.logger.luna.model.BaseEvent;
import se.dravotra.logger.luna.model.Envelope;
import se.dravotra.logger.luna.model.LogEvent;
import se.dravotra.logger.luna.model.PageViewEvent;
import se.dravotra.logger.luna.persistence.LunaPersistence;
import se.dravotra.tools.DeviceInfo;
import se.dravotra.tools.NetworkInfoProvider;
import se.dravotra.tools.logging.Logger;

/**
 * Collects logging events, stores them and schedules the background task that publishes all pending requests.
 */
public class LunaLoggerImpl implements LunaSender {

    private final LunaPersistence storage;
    private final Logger logger;
    private final DeviceInfo deviceInfo;
    private final NetworkInfoProvider networkInfo;
    private final String appId;
    private final String appVersion;
    private final LunaApi api;
    private final LunaJsonSerializer serializer;

    public LunaLoggerImpl(Context context, LunaApi api, LunaJsonSerializer serializer, LunaPersistence storage, LunaTaskScheduler taskScheduler, Logger logger, DeviceInfo deviceInfo, NetworkInfoProvider networkInfo) {

        // Save constructor-injected parameters
        this.appId = deviceInfo.getPackageName();
        // The app id and version are read once and reused in every envelope.
        this.appVersion = deviceInfo.getVersionName();
        this.api = api;
        this.serializer = serializer;
        this.logger = logger;
        this.storage = storage;
        this.deviceInfo = deviceInfo;
        this.networkInfo = networkInfo;

        // schedule the next pending upload
        taskScheduler.schedule(context);

        // override the uncaught exception handler so that we always get a chance to log the fatal error
        installExceptionHandler(context);
    }

    private void installExceptionHandler(Context context) {
        // The previous default is captured before it is replaced so LunaExceptionHandler can
        // forward to it; a second instance would therefore wrap the first one's handler.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new LunaExceptionHandler(context, this, defaultHandler, logger));
    }

    @Override
    public LunaSender logError(String message, final int level, String trace) {
        // The level and trace go into the event; fill then adds the message and the device and
        // network details.
        LogEvent logEvent = new LogEvent(level, trace);
        logEvent.fill(message, deviceInfo, networkInfo);

        enqueue(logEvent);
        return this;
    }

    @Override
    public LunaSender logPageView(String uri) {
        // The uri is passed both to the constructor and as the message to fill.
        PageViewEvent pageView = new PageViewEvent(uri);
        pageView.fill(uri, deviceInfo, networkInfo);

        enqueue(pageView);
        return this;
    }

    /**
     * Each event is stored as its own standalone JSON object; the publish task later joins stored
     * objects into an array.
     */
    private void enqueue(BaseEvent baseEvent) {
        Envelope envelope = new Envelope(appVersion, appId, baseEvent);
        String json = serializer.toJson(envelope);
        storage.store(json);

        logger.debug("Enqueued message: " + json);
    }

    @Override
    public boolean publish(String body) {
        // Nothing to send for an empty body
        if (body.length() == 0) {
            // An empty body counts as delivered, so a caller would drop its entries without any
            // network call.
            return true;
        }

        try {
            final RequestBody bodyObject = RequestBody.create(MediaType.parse("application/json"), body);
            final Call<Void> request = api.postEvent(bodyObject);

            // execute blocks until the response arrives; here it is reached from publishPending in
            // the background task.
            final Response<Void> response = request.execute();
            // Non-2xx responses and exceptions both return false, which makes the publish task
            // keep its entries and ask for a reschedule.
            if (response.isSuccessful()) {
                return true;
            }
        } catch (Exception ex) {
            logger.verbose("Failed to publish query", ex);
        }

        return false;
    }

    /**
     * tryAdd compares this cap against the summed item lengths only; the joined body is larger by
     * the item count plus one for the commas and brackets.
     */
    @Override
    public int getMaxPayloadSize() {
        // Maximum total length of the entries sent in one request
        return 3950;
    }
}
