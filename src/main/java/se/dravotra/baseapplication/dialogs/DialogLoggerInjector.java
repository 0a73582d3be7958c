/*
 * Writes a Logger straight into the logger field of a GenericSvsDialogFragment.
 */
package se.dravotra.baseapplication.dialogs;

import se.dravotra.tools.logging.Logger;

public final class DialogLoggerInjector {
  public static void injectLogger(GenericSvsDialogFragment instance, Logger logger) {
    instance.logger = logger;
  }
}
