/*
 * Logging contract with levels from verbose to fatal, plus recordException. CrashlyticsHook lets a
 * logger pass on a message line together with a verbose flag.
 */
package se.dravotra.tools.logging;

public interface Logger {

    void debug(String msg);

    void verbose(String msg);

    void verbose(String msg, Throwable e);

    void info(String msg);

    void warn(String msg);

    void error(String msg);

    void wtf(String msg);

    void fatal(String msg, Throwable e);

    void recordException(String msg, Throwable e);

    interface CrashlyticsHook {
        void log(String msgAndException, boolean isVerbose);
    }
}
