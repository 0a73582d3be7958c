/*
 * Dagger factory that constructs a CrossPromotions object from a DrawRepository, amount and date
 * formatters, a PreferenceStore and a Logger. Each get() resolves the five providers in order and
 * returns a new instance. newInstance is a static alternative to the constructor.
 */
package se.dravotra.baseapplication.crosspromotion;

import se.brarobex.pool.data.DrawRepository;
import se.dravotra.tools.formatters.AmountFormatter;
import se.dravotra.tools.formatters.DateFormatter;
import se.dravotra.tools.logging.Logger;
import se.dravotra.tools.preferences.PreferenceStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ServiceFactory implements Factory<CrossPromotions>
{
    /**
     * Providers are held, not resolved, so each dependency is obtained only when get() runs.
     * Whether those dependencies are shared depends on the providers passed in.
     */
    private final Provider<DrawRepository> drawRepositoryProvider;
    private final Provider<AmountFormatter> amountFormatterProvider;
    private final Provider<DateFormatter> dateFormatterProvider;
    private final Provider<PreferenceStore> preferenceStoreProvider;
    private final Provider<Logger> loggerProvider;

    public ServiceFactory(Provider<DrawRepository> drawRepositoryProvider,
            Provider<AmountFormatter> amountFormatterProvider,
            Provider<DateFormatter> dateFormatterProvider, Provider<PreferenceStore> preferenceStoreProvider,
            Provider<Logger> loggerProvider)
    {

        this.drawRepositoryProvider = drawRepositoryProvider;
        this.amountFormatterProvider = amountFormatterProvider;
        this.dateFormatterProvider = dateFormatterProvider;
        this.preferenceStoreProvider = preferenceStoreProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public CrossPromotions get()
    {
        // Arguments are passed positionally in constructor order. All five types are distinct, so
        // a reordering would not compile.
        return new CrossPromotions(drawRepositoryProvider.get(), amountFormatterProvider.get(),
                dateFormatterProvider.get(), preferenceStoreProvider.get(), loggerProvider.get());
    }

    public static ServiceFactory newInstance(Provider<DrawRepository> drawRepositoryProvider,
            Provider<AmountFormatter> amountFormatterProvider,
            Provider<DateFormatter> dateFormatterProvider, Provider<PreferenceStore> preferenceStoreProvider,
            Provider<Logger> loggerProvider)
    {

        // Keeps the same parameter order as the constructor.
        return new ServiceFactory(drawRepositoryProvider, amountFormatterProvider, dateFormatterProvider,
                preferenceStoreProvider, loggerProvider);
    }
}
