/*
 * Shared Dagger factory reached through getInstance; each get or create call builds a new
 * EventInfoUtil, which needs no dependencies.
 */
package se.dravotra.modelutils;

import dagger.internal.Factory;

public final class EventInfoUtilProvider implements Factory<EventInfoUtil> {

    private static final EventInfoUtilProvider INSTANCE = new EventInfoUtilProvider();

    @Override public EventInfoUtil get() {
        return create();
    }

    public EventInfoUtil create() {
        return new EventInfoUtil();
    }

    public static EventInfoUtilProvider getInstance() {
        return INSTANCE;
    }

}
