package se.dravotra.update;

import android.annotation.SuppressLint;

import se.dravotra.appversion.AppVersion;
import se.dravotra.tools.logging.Logger;

/**
 * Fetches the latest {@link AppVersion} from the backend whenever {@link #checkUpdate(String, String,
 * UpdateListener)} is called and compares it with the installed version using the
 * VersionComparator. The listener is notified if the fetched version is newer.
 */
public class UpdateChecker{
    private final ApiService service;
    private final VersionComparator comparator;
    private final Logger logger;

    public UpdateChecker(ApiService service, VersionComparator comparator, Logger logger) {
        this.service = service;
        this.comparator = comparator;
        this.logger = logger;
    }

    /**
     * The Disposable from subscribe is dropped. The request cannot be cancelled, and the listener
     * stays referenced until the call ends.
     */
    @SuppressLint("CheckResult")
    public void checkUpdate(String packageName, String installedVersion, final UpdateListener listener) {
        // The fetch is subscribed on one scheduler and its result is observed on another.
        // onAppVersion, and so the listener, runs on the observing one.
        service.getAppVersion(packageName)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(appVersion -> onAppVersion(installedVersion, listener, appVersion), e -> onError(e));
    }

    private void onAppVersion(String installedVersion, UpdateListener listener, AppVersion appVersion) throws Exception {
        checkAppVersion(installedVersion, appVersion, listener);
    }

    /**
     * Failures are only logged at verbose level; the listener gets no callback when the fetch
     * fails.
     */
    private void onError(Throwable e) throws Exception {
        logger.verbose("UpdateChecker failed to get AppVersion", e);
    }

    /**
     * Equal or older versions produce no callback. isNewer returns true when parsing throws, so
     * unparseable versions do reach the listener.
     */
    private void checkAppVersion(String installedVersion, AppVersion appVersion, UpdateListener listener) {
        logger.debug("checkAppVersion: Current: " + installedVersion + ", latest: " + appVersion.latestVersion);
        if (comparator.isNewer(installedVersion, appVersion.latestVersion)) {
            listener.updateAvailable(appVersion);
        }
    }

    /**
     * Listener for {@link UpdateChecker}.
     */
    public interface UpdateListener {
        /**
         * Called if the {@link AppVersion} fetched from backend is newer than the installed version.
         *
         * @param appVersion The {@link AppVersion} object from backend.
         */
        void updateAvailable(AppVersion appVersion);
    }
}
