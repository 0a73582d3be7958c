package se.dravotra.baseapplication.infopages;

import se.dravotra.baseapplication.analytics.ExternalUrlLauncher;
import se.dravotra.baseapplication.appconfig.NamedItem;
import se.dravotra.gui.quote.QuoteHtmlFormatter;

/**
 * Writes dependencies straight into GenericInfoFragment fields without checks. Calling a setter
 * again overwrites the earlier reference.
 */
public final class GenericInfoFragmentInjector {
    public static void setEventListener(GenericInfoFragment instance, QuoteHtmlFormatter eventListener) {
        instance.htmlConverter = eventListener;
    }

    public static void setAnalytics(GenericInfoFragment instance, ExternalUrlLauncher analytics) {
        instance.externalUriLauncher = analytics;
    }

    public static void setAppConfig(GenericInfoFragment instance, NamedItem appConfig) {
        instance.appName = appConfig;
    }
}
