/*
 * Writes the given Logger straight into a GenericInfoMainFragment's logger field.
 */
package se.dravotra.baseapplication.infopages;

import se.dravotra.tools.logging.Logger;

public final class GenericInfoMainFragmentInjector {
    public static void setLogger(GenericInfoMainFragment instance, Logger logger) {
        instance.logger = logger;
    }
}
