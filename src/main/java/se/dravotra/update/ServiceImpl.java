/*
 * Answers which app version is installed by asking DeviceInfo for its version name, logging that
 * name at debug level and returning it unchanged, even when it is null.
 */
package se.dravotra.update;

import android.content.Context;

import se.dravotra.tools.DeviceInfo;
import se.dravotra.tools.logging.Logger;

/**
 * Reads the installed version name from the package manager through {@link DeviceInfo}.
 */
public class ServiceImpl implements BackendService {
    private final Logger logger;
    private final DeviceInfo deviceInfo;

    public ServiceImpl(Context context, Logger logger, DeviceInfo deviceInfo) {
        this.logger = logger;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public String getInstalledVersion() {
        String versionName = deviceInfo.getVersionName();
        logger.debug("ServiceImpl: installed version " + versionName);
        return versionName;
    }
}
