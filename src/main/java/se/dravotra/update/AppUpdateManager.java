package se.dravotra.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import se.dravotra.appversion.AppVersion;
import se.dravotra.tools.logging.Logger;

/**
 * Runs the update check for the registered screen: fetches the latest {@link AppVersion} through
 * {@link UpdateChecker} and, when it is newer, asks the user to update. A mandatory update can not
 * be declined and is asked again when the update flow returns.
 */
public class AppUpdateManager implements UpdateChecker.UpdateListener {
    public static final int REQUEST_UPDATE_FLOW = 243;

    private final UpdateChecker updateChecker;
    private final BackendService service;
    private final Logger logger;

    private Activity activity;
    private AppUpdateListener listener;
    private String packageName;
    private AppVersion pendingVersion;

    public AppUpdateManager(UpdateChecker updateChecker, BackendService service, Logger logger) {
        this.updateChecker = updateChecker;
        this.service = service;
        this.logger = logger;
    }

    public void register(Activity activity, AppUpdateListener listener, String packageName) {
        this.activity = activity;
        this.listener = listener;
        this.packageName = packageName;
    }

    public void checkForUpdate() {
        updateChecker.checkUpdate(packageName, service.getInstalledVersion(), this);
    }

    @Override
    public void updateAvailable(AppVersion appVersion) {
        pendingVersion = appVersion;
        showUpdateDialog();
    }

    /**
     * Called when the update flow returns. The app still runs the old version, so a mandatory
     * update is asked again; an optional one is dropped.
     */
    public void onUpdateFlowResult() {
        if (pendingVersion != null && pendingVersion.mandatory) {
            showUpdateDialog();
        } else {
            pendingVersion = null;
        }
    }

    private void showUpdateDialog() {
        if (activity.isFinishing()) {
            return;
        }
        logger.debug("AppUpdateManager.showUpdateDialog: " + pendingVersion);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(ResourceIds.StringIds.alertdialog_update_app_title)
                .setMessage(pendingVersion.whatsNew)
                .setCancelable(!pendingVersion.mandatory)
                .setPositiveButton(ResourceIds.StringIds.alertdialog_update_app_positive, (dialog, which) -> startUpdateFlow());
        if (!pendingVersion.mandatory) {
            builder.setNegativeButton(ResourceIds.StringIds.alertdialog_update_app_negative, null);
        }
        builder.show();
    }

    private void startUpdateFlow() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pendingVersion.downloadLocation));
        listener.startActivityForResult(intent, REQUEST_UPDATE_FLOW);
    }
}
