package se.dravotra.gui.lists;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravotra.modelutils.OddsetDrawUtil;
import se.dravotra.modelutils.WagerHelper;
import se.dravotra.tools.formatters.DateFormatter;

/**
 * Builds a WagerItemFactory from three providers.
 */
public final class ListPresenterFactory implements Factory {

    private final Provider<OddsetDrawUtil> utilsProvider;
    private final Provider<WagerHelper> serviceProvider;
    private final Provider<DateFormatter> formatterProvider;

    public ListPresenterFactory(Provider<OddsetDrawUtil> utilsProvider, Provider<WagerHelper> serviceProvider, Provider<DateFormatter> formatterProvider) {
        this.utilsProvider = utilsProvider;
        this.serviceProvider = serviceProvider;
        this.formatterProvider = formatterProvider;
    }

    @Override
    public Object get() {
        // Each call builds a new WagerItemFactory; nothing is cached here.
        return newWagerItemFactory();
    }

    public WagerItemFactory newWagerItemFactory() {
        // Providers are read at call time, so each instance gets whatever they return at that
        // moment.
        return new WagerItemFactory( utilsProvider.get(), serviceProvider.get(), formatterProvider.get() );
    }

    public static ListPresenterFactory of(Provider<OddsetDrawUtil> utilsProvider, Provider<WagerHelper> serviceProvider, Provider<DateFormatter> formatterProvider) {
        // Equivalent to calling the constructor.
        return new ListPresenterFactory(utilsProvider, serviceProvider, formatterProvider);
    }
}
