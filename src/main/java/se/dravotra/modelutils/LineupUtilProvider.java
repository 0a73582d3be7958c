/*
 * Shared Dagger factory reached through getInstance; each get or create call builds a new
 * LineupUtil with no dependencies.
 */
package se.dravotra.modelutils;

import dagger.internal.Factory;

public final class LineupUtilProvider implements Factory<LineupUtil> {

    private static final LineupUtilProvider INSTANCE = new LineupUtilProvider();

    @Override public LineupUtil get() {
        return create();
    }

    public LineupUtil create() {
        return new LineupUtil();
    }

    public static LineupUtilProvider getInstance() {
        return INSTANCE;
    }

}
