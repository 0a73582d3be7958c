/*
 * Shared Dagger factory reached through getInstance; each get or create call builds a new
 * SportNameFormatter, which needs no dependencies.
 */
package se.dravotra.modelutils;

import dagger.internal.Factory;

public final class SportNameFormatterProvider implements Factory<SportNameFormatter> {

    private static final SportNameFormatterProvider INSTANCE = new SportNameFormatterProvider();

    @Override public SportNameFormatter get() {
        return create();
    }

    public SportNameFormatter create() {
        return new SportNameFormatter();
    }

    public static SportNameFormatterProvider getInstance() {
        return INSTANCE;
    }

}
