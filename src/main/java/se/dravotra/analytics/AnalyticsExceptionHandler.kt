/*
 * Reports an uncaught throwable as a fatal exception_triggered event built from the first two
 * lines of its printed stack trace.
 */
package se.dravotra.analytics

import se.dravotra.tools.logging.Logger
import java.io.PrintWriter
import java.io.StringWriter

class AnalyticsExceptionHandler(
	private val previousHandler: Thread.UncaughtExceptionHandler?,
	private val eventHelper: AnalyticsEventHelper2,
	private val logger: Logger
) : Thread.UncaughtExceptionHandler {
	override fun uncaughtException(t: Thread, e: Throwable) {
		try {
			val sw = StringWriter()
			e.printStackTrace(PrintWriter(sw))
			val stacktrace: String = sw.toString()
			val stackLines: List<String> = stacktrace.split("\n")

			// Report the first two stack trace lines as a fatal exception event
			val msg = "${stackLines[0]}, ${stackLines[1]}"
			eventHelper.log(msg, true)
			logger.debug("AnalyticsExceptionHandler.uncaughtException: $msg")
		} catch (exc: Exception) {
			logger.verbose("AnalyticsExceptionHandler.uncaughtException", exc)
		} finally {
			// Runs even when reporting throws, so the previous handler still receives every
			// uncaught throwable.
			previousHandler?.uncaughtException(t, e)
		}
	}
}
