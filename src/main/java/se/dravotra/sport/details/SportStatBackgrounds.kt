/*
 * Chooses the drawable resource for a draw's statistics background from the sport id that
 * OddsetDrawUtil reads off the draw. Tennis also looks at the court surface string, and two sport
 * ids also check the league id. Any id without a match, including those two sports outside their
 * one league, gives 0.
 */
package se.dravotra.sport.details

import se.dravotra.modelutils.OddsetDrawUtil
import se.dravotra.sport.SportResources
import se.dravotra.swagger.model.ApiOddsetDraw

class SportStatBackgrounds(private val drawUtil: OddsetDrawUtil) {

    /**
     * surface is read only in the tennis case; other sports ignore it.
     */
    fun getStatBackground(draw: ApiOddsetDraw?, surface: String?): Int {
        val sportId = drawUtil.getSportId(draw)
        val leagueId = drawUtil.getLeagueId(draw)
        when (sportId) {
            1000002 -> return SportResources.Drawables.soccer_stat_bg
            1000003 -> return SportResources.Drawables.hockey_stat_bg
            1000004 -> return SportResources.Drawables.bandy_stat_bg
            1000005 -> return SportResources.Drawables.handball_stat_bg
            1000006 -> return SportResources.Drawables.floorball_stat_bg
            // Tennis: the background follows the court surface
            1000007 -> return if (surfaceNames.contains(surface?.toLowerCase()))
                SportResources.Drawables.tennis_bg_stat_hardcourt_bg
            else if ("Gräs".equals(surface, true))
                SportResources.Drawables.tennis_bg_stat_grass_bg
            else if ("Grus".equals(surface, true))
                SportResources.Drawables.tennis_bg_stat_gravel_bg
            else
                SportResources.Drawables.tennis_bg_stat_hardcourt_bg
            1000008 -> return SportResources.Drawables.golf_stat_bg
            1000009 -> return SportResources.Drawables.speedway_bg_stat
            1000010 -> return SportResources.Drawables.curling_stat_bg
            1000011 -> return SportResources.Drawables.basket_stat_bg
            1000012 -> return SportResources.Drawables.downhill_ski_stat_bg
            1000013 -> return SportResources.Drawables.backhoppning_stat_bg
            1000017 -> return SportResources.Drawables.rugby_stat_bg
            1000018 -> return SportResources.Drawables.cross_country_ski_stat_bg
            1000019 -> return SportResources.Drawables.eurovision_bg_stat
            1000022 -> return SportResources.Drawables.pingis_stat_bg
            1000024 -> return SportResources.Drawables.boxing_bg_stat
            1000026 -> return SportResources.Drawables.cross_country_ski_shooting_bg_stat
            1000043 -> return SportResources.Drawables.badminton_stat_bg
            1000049 -> return SportResources.Drawables.volleyball_bg_stat
            1000051 -> return SportResources.Drawables.cycling_bg_stat
            1000060 -> return SportResources.Drawables.trav_stat_bg
            1000072 -> return SportResources.Drawables.formula1_bg_stat
            1000032 -> return SportResources.Drawables.rally_stat_bg
            1000033 -> return SportResources.Drawables.snooker_stat_bg
            1000041 -> return SportResources.Drawables.baseball_bg_stat
            1000046 -> return SportResources.Drawables.nfl_stat_bg
            1000047 -> return SportResources.Drawables.futsal_bg_stat
            // The UFC background is only used for one league of each of these sports
            1000100 -> if (leagueId.toInt() == 1031868) {
                return SportResources.Drawables.ufc_stat_bg
            }
            1000040 -> if (leagueId.toInt() == 1000969) {
                return SportResources.Drawables.ufc_stat_bg
            }
        }
        // 0 means no background was chosen, either for an unlisted sport id or for an unmatched
        // league.
        return 0
    }

    companion object {

        /**
         * Lowercased once so that the tennis check only needs to lowercase the incoming surface.
         */
        private val surfaceNames =
                listOf("Hardcourt", "Hardcourt (inomhus)", "Hardcourt (utomhus)", "Matta (inomhus)", "Matta (utomhus)")
                        .map { it.toLowerCase() }
    }
}
