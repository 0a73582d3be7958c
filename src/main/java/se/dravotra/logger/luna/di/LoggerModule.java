package se.dravotra.logger.luna.di;

import se.dravotra.analytics.AnalyticsEventHelper2;
import se.dravotra.logger.luna.LunaSender;
import se.dravotra.tools.logging.CrashlyticsLogger;
import se.dravotra.tools.logging.Logger;

public class LoggerModule {

    /**
     * The base URL is passed to NetworkModule, so each distinct URL yields a component talking to
     * that URL.
     */
    LunaComponent createLunaComponent(LunaComponent.Builder builder, String baseUrl) {
        return builder.setModule(new NetworkModule(baseUrl)).build();
    }

    public Logger createEventSink(Logger.CrashlyticsHook tracker) {
        return new CrashlyticsLogger(tracker);
    }

    LunaSender buildLunaLogger(LunaComponent component, Logger eventSink) {
        return component.getService();
    }

    /**
     * Returns the analytics helper under the CrashlyticsHook type it implements.
     */
    Logger.CrashlyticsHook asTracker(AnalyticsEventHelper2 tracker) {
        return tracker;
    }
}
