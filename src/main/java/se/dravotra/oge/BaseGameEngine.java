/*
 * Abstract base for a game engine that holds its shared dependencies and two version values
 * reported through the betslip callback interface. getBuildVersion reads the version name from
 * engineInfo, which starts as a placeholder pair and is replaced by setEngineInfo. The download
 * version starts empty and is replaced by setDownloadVersion. Both setters log the new value.
 */
package se.dravotra.oge;

import android.content.Context;

import com.google.gson.Gson;

import se.dravotra.ogemodels.BetslipResponse;
import se.dravotra.tools.logging.Logger;

public abstract class BaseGameEngine<Engine> implements BetslipEngineCallback<BetslipResponseWrapper, BetslipResponse> {

    protected final Context context;
    protected final Gson gson;
    protected final Logger logger;
    protected final EngineInitializer<Engine> initializer;

    /**
     * Both parts start as "UNKNOWN", so getBuildVersion returns that text until setEngineInfo is
     * called.
     */
    protected EngineInfo engineInfo = new EngineInfo("UNKNOWN", "UNKNOWN");
    private String downloadVersion = "";

    @Override
    public String getBuildVersion() {
        return engineInfo.versionName;
    }

    public BaseGameEngine(Context context, Gson gson, Logger logger, EngineInitializer<Engine> initializer) {
        this.context = context;
        this.gson = gson;
        this.logger = logger;
        this.initializer = initializer;
    }

    /**
     * Set the information about the Engine build, versionName and buildId.
     * @param engineInfo the updated information
     */
    public void setEngineInfo(EngineInfo engineInfo) {
        this.engineInfo = engineInfo;
        // engineInfo must not be null, since it is dereferenced for logging right after being
        // stored.
        logger.info("OGE: Oddset game engine build version: " + engineInfo.versionName + ", " + engineInfo.buildId);
    }

    @Override
    public String getDownloadVersion() {
        return downloadVersion;
    }

    public void setDownloadVersion(String downloadVersion) {
        this.downloadVersion = downloadVersion;
        logger.info("OGE: Oddset game engine download version: " + downloadVersion);
    }

    /**
     * Immutable pair of strings; neither field is checked for null.
     */
    public static class EngineInfo {
        public final String versionName;
        public final String buildId;

        public EngineInfo(String versionName, String buildId) {
            this.versionName = versionName;
            this.buildId = buildId;
        }
    }
}
