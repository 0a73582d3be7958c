/*
 * Supplies the URL filter and the Locale used for formatting.
 */
package se.dravotra.tools.locale;

import android.os.Build;

import se.dravotra.tools.url.AllowedHostUrlFilter;
import se.dravotra.tools.url.UrlFilter;

import java.util.Locale;

public class LocaleModule {

    public UrlFilter createUrlFilter() {
        return new AllowedHostUrlFilter();
    }

    /**
     * On API 21 and later forLanguageTag gives Swedish as used in Sweden; on older devices locale
     * stays null and the device default is used.
     */
    Locale resolveLocale() {
        Locale locale = null;

        if (Build.VERSION.SDK_INT >= 21) {
            locale = Locale.forLanguageTag("sv-SE");
        }

        if (locale == null) {
            locale = Locale.getDefault(); // Default to device
        }
        return locale;
    }
}
