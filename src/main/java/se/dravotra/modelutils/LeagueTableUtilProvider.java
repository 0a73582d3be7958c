/*
 * Shared Dagger factory reached through getInstance; each get or create call builds a new
 * LeagueTableUtil, which needs no dependencies.
 */
package se.dravotra.modelutils;

import dagger.internal.Factory;

public final class LeagueTableUtilProvider implements Factory<LeagueTableUtil> {

    private static final LeagueTableUtilProvider INSTANCE = new LeagueTableUtilProvider();

    @Override public LeagueTableUtil get() {
        return create();
    }

    public LeagueTableUtil create() {
        return new LeagueTableUtil();
    }

    public static LeagueTableUtilProvider getInstance() {
        return INSTANCE;
    }

}
