package se.dravotra.logger.luna.di;

import se.dravotra.analytics.AnalyticsEventHelper2;
import se.dravotra.logger.luna.LunaSender;
import se.dravotra.tools.logging.CrashlyticsLogger;
import se.dravotra.tools.logging.Logger;

public class LoggerModule {

    /**
     * The tag is passed to NetworkModule as its base URL, so each distinct tag yields a component
     * talking to that URL.
     */
    LunaComponent createLogger(LunaComponent.Builder builder, String tag) {
        return builder.setModule(new NetworkModule(tag)).build();
    }

    public Logger createEventSink(Logger.CrashlyticsHook tracker) {
        return new CrashlyticsLogger(tracker);
    }

    LunaSender buildLunaLogger(LunaComponent logger, Logger eventSink) {
        return logger.getService();
    }

    /**
     * Returns the analytics helper under the CrashlyticsHook type it implements.
     */
    Logger.CrashlyticsHook asTracker(AnalyticsEventHelper2 tracker) {
        return tracker;
    }
}
