package se.dravotra.tools.assets;

import se.dravotra.tools.logging.Logger;

/**
 * Logger for the reading of asset files; AssetsHelperLoggerFactory builds it around the app's Logger.
 */
public class AssetsLogger {
    private final Logger logger;

    public AssetsLogger(Logger logger) {
        this.logger = logger;
    }
}
