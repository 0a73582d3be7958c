/*
 * An uncaught-exception handler that reduces a crash to the first two lines of its stack trace,
 * logs them and enqueues them as an error through LunaSender, then always hands the exception to
 * the handler that was installed before it.
 */
package se.dravotra.logger.luna;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

import se.dravotra.logger.LogResources;
import se.dravotra.tools.logging.Logger;

public class LunaExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Logger logger;
    private final LunaSender sender;
    private final Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    public LunaExceptionHandler(Context context, LunaSender sender, Thread.UncaughtExceptionHandler defaultHandler, Logger logger) {
        this.context = context;
        this.sender = sender;
        this.logger = logger;
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        try {
            // Log the error through the underlying logger
            final StringWriter errors = new StringWriter();
            // Captures the full printed stack trace as text so its lines can be split apart.
            exception.printStackTrace(new PrintWriter(errors));
            String[] stackLines = errors.toString().split("\n");
            // Joins the exception line with the top frame, giving a value of the form "Type:
            // message, \tat frame". A trace with a single line throws here and falls into the
            // catch block.
            String firstTwoLines = stackLines[0] + ", " + stackLines[1];

            logger.debug("LunaExceptionHandler.uncaughtException: " + firstTwoLines);
            // Level 1 is what this handler passes for crashes; the message text comes from the
            // string resource.
            sender.logError(context.getString(LogResources.Strings.luna_log_error_uncaught_exception), 1, firstTwoLines);
        } catch (Exception ex) {
            // Failures while building or enqueuing the report are only logged verbosely, so they
            // never prevent the forwarding step in the finally block.
            logger.verbose("LunaExceptionHandler.uncaughtException", exception);
        } finally {
            // And forward the exception to the default exception handler anyway, in case it wants to save the error in a report as well
            defaultHandler.uncaughtException(thread, exception);
        }
    }

}
