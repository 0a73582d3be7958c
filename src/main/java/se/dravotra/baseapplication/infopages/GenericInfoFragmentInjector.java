/*
 * Static setters that write three fields of a GenericInfoFragment directly. Each one overwrites
 * whatever the field held before, and no value is checked, so a null is stored as given.
 */
package se.dravotra.baseapplication.infopages;

import se.dravotra.baseapplication.analytics.ExternalUrlLauncher;
import se.dravotra.baseapplication.appconfig.NamedItem;
import se.dravotra.gui.quote.QuoteHtmlFormatter;

public final class GenericInfoFragmentInjector {
    public static void setHtmlConverter(GenericInfoFragment instance, QuoteHtmlFormatter htmlConverter) {
        instance.htmlConverter = htmlConverter;
    }

    public static void setExternalUriLauncher(GenericInfoFragment instance, ExternalUrlLauncher externalUriLauncher) {
        instance.externalUriLauncher = externalUriLauncher;
    }

    public static void setAppName(GenericInfoFragment instance, NamedItem appName) {
        instance.appName = appName;
    }
}
