/*
 * Static setters that fill LunaBackgroundService's package-private dependency fields from outside
 * the instance.
 */
package se.dravotra.logger.luna;

import se.dravotra.tools.logging.Logger;

public final class LunaServiceInjector {
    public static void setLogger(LunaBackgroundService receiver, Logger object) {
        receiver.logger = object;
    }

    public static void setPublishTask(LunaBackgroundService receiver, LunaPublishTask object) {
        receiver.publishTask = object;
    }
}
