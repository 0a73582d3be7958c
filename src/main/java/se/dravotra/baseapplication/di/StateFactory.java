/*
 * Exposes the SessionExpiryChecker under the SessionListener type: getState resolves the checker
 * from its provider and the static proxy passes it through AppModule.provideState, which returns
 * it unchanged, then null-checks it.
 */
package se.dravotra.baseapplication.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import se.dravotra.baseapplication.state.SessionExpiryChecker;
import se.dravotra.debounce.SessionListener;

public final class StateFactory implements Factory<SessionListener>
{
    private final AppModule module;
    private final Provider<SessionExpiryChecker> stateProvider;

    public StateFactory(AppModule module, Provider<SessionExpiryChecker> stateProvider) {
        this.module = module;
        this.stateProvider = stateProvider;
    }


    @Override
    public SessionListener get() {
        return getState();
    }

    public SessionListener getState() {
        // Whether consumers share one checker depends entirely on stateProvider, since this
        // factory adds no caching.
        return proxyProvideState(module, stateProvider.get());
    }

    public static StateFactory create(AppModule module, Provider<SessionExpiryChecker> stateProvider) {
        return new StateFactory(module, stateProvider);
    }

    public static SessionListener proxyProvideState(AppModule instance, SessionExpiryChecker state) {
        SessionListener t = instance.provideState(state);

        // A null checker from the provider surfaces here as NullPointerException.
        return Preconditions.checkNotNull(t, "Cannot return null from a non-@Nullable @Provides method");
    }
}
