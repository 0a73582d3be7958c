/*
 * Shared Dagger factory reached through getInstance; each get or create call builds a new
 * PersonNameFormatter, which needs no dependencies.
 */
package se.dravotra.modelutils;

import dagger.internal.Factory;

public final class PersonNameFormatterProvider implements Factory<PersonNameFormatter> {

    private static final PersonNameFormatterProvider INSTANCE = new PersonNameFormatterProvider();

    @Override public PersonNameFormatter get() {
        return create();
    }

    public PersonNameFormatter create() {
        return new PersonNameFormatter();
    }

    public static PersonNameFormatterProvider getInstance() {
        return INSTANCE;
    }

}
