/*
 * Exposes four global functions, logd, logi, logw and loge, to a V8 runtime, each forwarding to
 * the matching Logger level. Each call formats its first argument, an object with timeStamp, level
 * and message properties, into one line. Any failure while reading that argument is logged at
 * verbose level and replaced by a fixed warning line instead of reaching the script.
 */
package se.dravotra.oge;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;

import se.dravotra.tools.logging.Logger;

public class V8LogBridge implements EngineInitializer<V8> {

    private final Logger logger;

    public V8LogBridge(Logger logger) {
        this.logger = logger;
    }

    @Override
    public void initialize(V8 engine) {
        // These are registered on the runtime itself, so scripts call them as global functions;
        // initialize must run before any script calls them.
        engine.registerJavaMethod((receiver, parameters) -> logDebug(receiver, parameters), "logd");
        engine.registerJavaMethod((receiver, parameters) -> logInfo(receiver, parameters), "logi");
        engine.registerJavaMethod((receiver, parameters) -> logWarning(receiver, parameters), "logw");
        engine.registerJavaMethod((receiver, parameters) -> logError(receiver, parameters), "loge");
    }

    private void logDebug(V8Object object, V8Array parameters) {
        logger.debug(formatLogEntry(parameters));
    }

    private void logInfo(V8Object object, V8Array parameters) {
        logger.info(formatLogEntry(parameters));
    }

    private void logWarning(V8Object object, V8Array parameters) {
        logger.warn(formatLogEntry(parameters));
    }

    private void logError(V8Object object, V8Array parameters) {
        logger.error(formatLogEntry(parameters));
    }

    private String formatLogEntry(V8Array parameters) {
        try {
            // Only the first argument is read and any extra arguments are ignored. A non-object
            // argument fails this cast and goes to the catch below.
            V8Object parameter = (V8Object) parameters.get(0);
            try {
                return parameter.getString("timeStamp") + ", " + parameter.getString("level")
                        + ": " + parameter.getString("message");
            } finally {
                // Releases the handle whether or not formatting succeeds, since a V8Object taken
                // from the array holds a native reference.
                parameter.release();
            }
        } catch (Exception e) {
            // Catches any Exception, so a malformed log call never raises an error back into the
            // JavaScript caller.
            logger.verbose("Got broken log errorMessage from OGE", e);
            return "WARNING: Log errorMessage from OGE is broken";
        }
    }
}
