package se.dravotra.baseapplication.depositmoney.swish;

import android.net.Uri;

import se.dravotra.baseapplication.analytics.ExternalUrlLauncher;
import se.dravotra.tools.logging.Logger;

public class SwishIntentLauncher implements SwishResultListener {

    private final SwishPaymentState appInfo;
    private final ExternalUrlLauncher urlLauncher;
    private final Logger logger;

    public SwishIntentLauncher(SwishPaymentState appInfo, ExternalUrlLauncher urlLauncher, Logger logger) {
        this.appInfo = appInfo;
        this.urlLauncher = urlLauncher;
        this.logger = logger;
    }

    @Override
    public void onResult(String token, String callbackUrl) {
        Uri uri;
        if (isBlank(token) || isBlank(callbackUrl)) {
            uri = buildFallbackUri();
        } else {
            uri = buildPaymentUri(token, callbackUrl);
        }
        launchUri(uri);
    }

    private Uri buildPaymentUri(String token, String callbackUrl) {
        // String.format inserts both values verbatim into the query string; no encoding is applied
        // here.
        return Uri.parse(String.format("swish://paymentrequest?token=%s&callbackurl=%s", token, callbackUrl));
    }

    private Uri buildFallbackUri() {
        return Uri.parse("swish://paymentrequest");
    }

    private void launchUri(Uri uri) {
        String packageName = appInfo.getPackageName();
        if (!urlLauncher.openUri(uri, packageName)) {
            logger.error("SWISH: Failed to launch Swish app");
        }
    }

    private boolean isBlank(String token) {
        // trim() strips leading and trailing whitespace, so a token made only of spaces counts as
        // blank.
        return token == null || token.trim().length() == 0;
    }
}
