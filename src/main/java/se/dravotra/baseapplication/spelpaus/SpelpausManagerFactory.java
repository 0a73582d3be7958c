/*
 * Builds SpelpausManager objects for a Dagger-style graph from login state, resources, a
 * SpelpausUtil, a CafeBarHelper and a logger. get() delegates to newSpelpausManager(), which
 * resolves all five providers at call time and constructs a new manager each time; create() is a
 * static equivalent of the constructor.
 */
package se.dravotra.baseapplication.spelpaus;

import dagger.internal.Factory;

import android.content.res.Resources;

import javax.inject.Provider;

import se.dravotra.baseapplication.state.LoginState;
import se.dravotra.gui.utils.CafeBarHelper;
import se.dravotra.tools.logging.Logger;

public final class SpelpausManagerFactory implements Factory {

    private final Provider<LoginState> loginStateProvider;
    private final Provider<Resources> resourcesProvider;
    private final Provider<SpelpausUtil> spelpausInfoProvider;
    private final Provider<CafeBarHelper> cafeBarHelperProvider;
    private final Provider<Logger> loggerProvider;

    @Override
    public Object get() {
        return newSpelpausManager();
    }

    public SpelpausManagerFactory(Provider<LoginState> loginStateProvider, Provider<Resources> resourcesProvider, Provider<SpelpausUtil> spelpausInfoProvider, Provider<CafeBarHelper> cafeBarHelperProvider, Provider<Logger> loggerProvider) {
        this.loginStateProvider = loginStateProvider;
        this.resourcesProvider = resourcesProvider;
        this.spelpausInfoProvider = spelpausInfoProvider;
        this.cafeBarHelperProvider = cafeBarHelperProvider;
        this.loggerProvider = loggerProvider;
    }

    public SpelpausManager newSpelpausManager() {
        // Login state comes before resources here, matching the SpelpausManager constructor. The
        // SpelpausUtil comes from its own provider, so whether managers share one depends on that
        // binding rather than on this class.
        return new SpelpausManager(loginStateProvider.get(), resourcesProvider.get(), spelpausInfoProvider.get(), cafeBarHelperProvider.get(), loggerProvider.get());
    }

    public static SpelpausManagerFactory create(Provider<LoginState> loginStateProvider, Provider<Resources> resourcesProvider, Provider<SpelpausUtil> spelpausInfoProvider, Provider<CafeBarHelper> cafeBarHelperProvider, Provider<Logger> loggerProvider) {
        return new SpelpausManagerFactory(loginStateProvider, resourcesProvider, spelpausInfoProvider, cafeBarHelperProvider, loggerProvider);
    }
}
