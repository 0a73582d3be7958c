package se.dravotra.baseapplication.spelpaus;

import dagger.internal.Factory;

import android.content.res.Resources;

import javax.inject.Provider;

import se.dravotra.baseapplication.state.LoginState;
import se.dravotra.gui.utils.CafeBarHelper;
import se.dravotra.tools.logging.Logger;

/**
 * Each get() constructs a new SpelpausManager, and nothing is cached here. The manager depends on
 * LoginState and on SpelpausUtil, both resolved at call time.
 */
public final class SpelpausManagerFactory implements Factory {

    private final Provider<LoginState> loginStateProvider;
    private final Provider<Resources> resourcesProvider;
    private final Provider<SpelpausUtil> spelpausInfoProvider;
    private final Provider<CafeBarHelper> guiUtilsProvider;
    private final Provider<Logger> toolsProvider;

    @Override
    public Object get() {
        return newSpelpausManager();
    }

    public SpelpausManagerFactory(Provider<LoginState> loginStateProvider, Provider<Resources> resourcesProvider, Provider<SpelpausUtil> spelpausInfoProvider, Provider<CafeBarHelper> guiUtilsProvider, Provider<Logger> toolsProvider) {
        this.loginStateProvider = loginStateProvider;
        this.resourcesProvider = resourcesProvider;
        this.spelpausInfoProvider = spelpausInfoProvider;
        this.guiUtilsProvider = guiUtilsProvider;
        this.toolsProvider = toolsProvider;
    }

    /**
     * Providers are resolved at call time. If a provider is unscoped, each manager built here
     * receives its own fresh instance of that dependency.
     */
    public SpelpausManager newSpelpausManager() {
        return new SpelpausManager(loginStateProvider.get(), resourcesProvider.get(), spelpausInfoProvider.get(), guiUtilsProvider.get(), toolsProvider.get());
    }

    public static SpelpausManagerFactory create(Provider<LoginState> loginStateProvider, Provider<Resources> resourcesProvider, Provider<SpelpausUtil> spelpausInfoProvider, Provider<CafeBarHelper> guiUtilsProvider, Provider<Logger> toolsProvider) {
        return new SpelpausManagerFactory(loginStateProvider, resourcesProvider, spelpausInfoProvider, guiUtilsProvider, toolsProvider);
    }
}
