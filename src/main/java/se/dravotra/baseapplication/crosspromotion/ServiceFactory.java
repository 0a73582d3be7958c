package se.dravotra.baseapplication.crosspromotion;

import se.brarobex.pool.data.DrawRepository;
import se.dravotra.tools.formatters.AmountFormatter;
import se.dravotra.tools.formatters.DateFormatter;
import se.dravotra.tools.logging.Logger;
import se.dravotra.tools.preferences.PreferenceStore;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds CrossPromotions from draw data, two formatters, preferences and a logger. Each get()
 * creates a new instance and resolves all five providers again.
 */
public final class ServiceFactory implements Factory<CrossPromotions>
{
    private final Provider<DrawRepository> poolProvider;
    private final Provider<AmountFormatter> formattersProvider;
    /**
     * Despite its name, this supplies the DateFormatter, while formattersProvider supplies the
     * AmountFormatter.
     */
    private final Provider<DateFormatter> numberFormatterProvider;
    private final Provider<PreferenceStore> toolsProvider;
    private final Provider<Logger> dataProvider;

    public ServiceFactory(Provider<DrawRepository> poolProvider,
            Provider<AmountFormatter> formattersProvider,
            Provider<DateFormatter> numberFormatterProvider, Provider<PreferenceStore> toolsProvider,
            Provider<Logger> dataProvider)
    {

        this.poolProvider = poolProvider;
        this.formattersProvider = formattersProvider;
        this.numberFormatterProvider = numberFormatterProvider;
        this.toolsProvider = toolsProvider;
        this.dataProvider = dataProvider;
    }

    @Override
    public CrossPromotions get()
    {
        // Arguments follow the CrossPromotions constructor order: DrawRepository, AmountFormatter,
        // DateFormatter, PreferenceStore, Logger.
        return new CrossPromotions(poolProvider.get(), formattersProvider.get(),
                numberFormatterProvider.get(), toolsProvider.get(), dataProvider.get());
    }

    public static ServiceFactory newInstance(Provider<DrawRepository> poolProvider,
            Provider<AmountFormatter> formattersProvider,
            Provider<DateFormatter> numberFormatterProvider, Provider<PreferenceStore> toolsProvider,
            Provider<Logger> dataProvider)
    {

        return new ServiceFactory(poolProvider, formattersProvider, numberFormatterProvider,
                toolsProvider, dataProvider);
    }
}
