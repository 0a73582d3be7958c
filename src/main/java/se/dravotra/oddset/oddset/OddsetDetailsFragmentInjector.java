/*
 * Supplies OddsetDetailsFragment with storage, logging, draw utilities, a WatchManager and the
 * socket by writing each argument directly into the fragment field of the same name. Every method
 * is an independent single assignment with no checks, so callers may invoke them in any order and
 * a repeated call replaces the earlier value.
 */
package se.dravotra.oddset.oddset;

import se.dravotra.api.socket.SocketCore;
import se.dravotra.modelutils.OddsetDrawUtil;
import se.dravotra.sport.watching.WatchManager;
import se.dravotra.tools.assets.AppSettings;
import se.dravotra.tools.logging.Logger;

public final class OddsetDetailsFragmentInjector {
  public static void injectStorage( OddsetDetailsFragment instance, AppSettings storage) {
    instance.storage = storage;
  }

  public static void injectLogger( OddsetDetailsFragment instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectDrawHelper( OddsetDetailsFragment instance, OddsetDrawUtil drawHelper
      ) {
    instance.drawHelper = drawHelper;
  }

  public static void injectWatchingManager( OddsetDetailsFragment instance,
      WatchManager watchingManager) {
    instance.watchingManager = watchingManager;
  }

  public static void injectSocket( OddsetDetailsFragment instance, SocketCore socket) {
    instance.socket = socket;
  }
}
