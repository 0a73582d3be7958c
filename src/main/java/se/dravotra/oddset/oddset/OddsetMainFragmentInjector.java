/*
 * Writes a Logger and a DeviceUtil, the latter stored as pageTracker, directly into
 * OddsetMainFragment's fields, one unchecked assignment per method.
 */
package se.dravotra.oddset.oddset;

import se.dravotra.tools.DeviceUtil;
import se.dravotra.tools.logging.Logger;

public final class OddsetMainFragmentInjector {
  public static void injectLogger( OddsetMainFragment instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectPageTracker( OddsetMainFragment instance, DeviceUtil pageTracker) {
    instance.pageTracker = pageTracker;
  }
}
