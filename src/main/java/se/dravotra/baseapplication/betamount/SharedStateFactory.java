/*
 * Dagger factory that builds a new BetAmountStore on every get() or create(). Each store receives
 * the PreferenceStore the provider returns at that call.
 */
package se.dravotra.baseapplication.betamount;

import dagger.internal.Factory;
import javax.inject.Provider;
import se.dravotra.tools.preferences.PreferenceStore;

public final class SharedStateFactory implements Factory<BetAmountStore> {
    private final Provider<PreferenceStore> provider;

    @Override
    public BetAmountStore get() {
        return create();
    }

    public SharedStateFactory(Provider<PreferenceStore> provider) {
        this.provider = provider;
    }

    public BetAmountStore create() {
        return new BetAmountStore(provider.get());
    }

    /**
     * Only wraps the provider; no store is built until get() or create() runs.
     */
    public static SharedStateFactory create(Provider<PreferenceStore> provider) {
        return new SharedStateFactory(provider);
    }
}
