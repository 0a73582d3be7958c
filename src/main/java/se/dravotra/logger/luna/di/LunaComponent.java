/*
 * Component contract that exposes the LunaLoggerImpl and injects a LunaBackgroundService. Its
 * Builder takes a NetworkModule through setModule before build().
 */
package se.dravotra.logger.luna.di;

import se.dravotra.logger.luna.LunaBackgroundService;
import se.dravotra.logger.luna.LunaLoggerImpl;

public interface LunaComponent {

    LunaLoggerImpl getService();

    void inject(LunaBackgroundService service);

    interface Builder {

        LunaComponent build();

        Builder setModule(NetworkModule module);
    }
}
