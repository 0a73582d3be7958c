/*
 * Writes the given AssetsHelper straight into an AppWebView's assetsHelper field.
 */
package se.dravotra.baseapplication.webview;

import se.dravotra.tools.AssetsHelper;

public final class ConfigInjector {
    public static void setAssetsHelper(AppWebView instance, AssetsHelper assetsHelper) {
        instance.assetsHelper = assetsHelper;
    }
}
