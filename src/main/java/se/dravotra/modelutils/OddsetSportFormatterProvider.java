/*
 * Shared Dagger factory reached through getInstance; each get or create call builds a new
 * OddsetSportFormatter, which needs no dependencies.
 */
package se.dravotra.modelutils;

import dagger.internal.Factory;

public final class OddsetSportFormatterProvider implements Factory<OddsetSportFormatter> {

    private static final OddsetSportFormatterProvider INSTANCE = new OddsetSportFormatterProvider();

    @Override public OddsetSportFormatter get() {
        return create();
    }

    public OddsetSportFormatter create() {
        return new OddsetSportFormatter();
    }

    public static OddsetSportFormatterProvider getInstance() {
        return INSTANCE;
    }

}
