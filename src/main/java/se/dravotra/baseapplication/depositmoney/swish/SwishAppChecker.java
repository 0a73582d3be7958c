/*
 * Reports whether the Swish app is installed by asking the PackageManager about one fixed package
 * name, and gives that same name to callers that need to target the app.
 */
package se.dravotra.baseapplication.depositmoney.swish;

import android.content.pm.PackageManager;

public class SwishAppChecker implements SwishPaymentState {

    private final PackageManager packageManager;

    public SwishAppChecker(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    @Override
    public boolean isReady() {
        boolean installed;
        try {
            // The returned info is discarded; only whether the lookup throws matters, and a
            // missing package lands in the catch as not ready.
            packageManager.getPackageInfo("se.bankgirot.swish", PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    @Override
    public String getPackageName() {
        return "se.bankgirot.swish";
    }
}
