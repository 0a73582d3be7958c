/*
 * A factory that builds a new WagerItemFactory on each get(), taking an OddsetDrawUtil, a
 * WagerHelper and a DateFormatter from the providers at that moment. It implements the raw Factory
 * type, so get() returns Object. The static of method only wraps the constructor.
 */
package se.dravotra.gui.lists;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravotra.modelutils.OddsetDrawUtil;
import se.dravotra.modelutils.WagerHelper;
import se.dravotra.tools.formatters.DateFormatter;

public final class ListPresenterFactory implements Factory {

    private final Provider<OddsetDrawUtil> drawUtilProvider;
    private final Provider<WagerHelper> wagerHelperProvider;
    private final Provider<DateFormatter> formatterProvider;

    public ListPresenterFactory(Provider<OddsetDrawUtil> drawUtilProvider, Provider<WagerHelper> wagerHelperProvider, Provider<DateFormatter> formatterProvider) {
        this.drawUtilProvider = drawUtilProvider;
        this.wagerHelperProvider = wagerHelperProvider;
        this.formatterProvider = formatterProvider;
    }

    @Override
    public Object get() {
        return newWagerItemFactory();
    }

    public WagerItemFactory newWagerItemFactory() {
        // Each call asks all three providers again, so whether dependencies are shared between
        // factories depends on what those providers return.
        return new WagerItemFactory( drawUtilProvider.get(), wagerHelperProvider.get(), formatterProvider.get() );
    }

    public static ListPresenterFactory of(Provider<OddsetDrawUtil> drawUtilProvider, Provider<WagerHelper> wagerHelperProvider, Provider<DateFormatter> formatterProvider) {
        return new ListPresenterFactory(drawUtilProvider, wagerHelperProvider, formatterProvider);
    }
}
