/*
 * Picks, sorts and formats league table data for display. A table is chosen by name, its rows are
 * sorted by the sort position in the total, home or away row info that selectRowInfo picks, and
 * each cell is read from a nullable TableRowInfo with an empty string when the info is missing.
 * Win and loss cells and their overtime columns are formatted differently when the filter value is
 * 1000003.
 */
package se.dravotra.modelutils

import se.dravotra.api.sport.model.leaguetable.LeagueTable
import se.dravotra.api.sport.model.leaguetable.TableRow
import se.dravotra.api.sport.model.leaguetable.TableRowInfo

class LeagueTableUtil {

    /**
     * Returns the table whose name equals filterType, otherwise the first table, so the result is
     * null only when the list is empty.
     */
    fun findLeagueTable(leagueTables: List<LeagueTable>, filterType: String?) =
            leagueTables.firstOrNull { filterType == it.name } ?: leagueTables.firstOrNull()

    enum class TypeFilter(val id: Int) {
        FULL_TIME(0),
        FIRST_HALF_TIME(1),
        SECOND_HALF_TIME(2),
        FORM(3);
    }

    enum class HomeAwayFilter(val id: Int) {
        ALL(0),
        HOME(1),
        AWAY(2);
    }

    /**
     * Maps a TypeFilter id to its name string, and any unknown id falls back to "Normal", the same
     * as FULL_TIME.
     */
    fun getTypeName(filterType: Int) =
            when (filterType) {
                LeagueTableUtil.TypeFilter.FULL_TIME.id -> "Normal"
                LeagueTableUtil.TypeFilter.FIRST_HALF_TIME.id -> "HalfTime"
                LeagueTableUtil.TypeFilter.SECOND_HALF_TIME.id -> "SecondHalfTime"
                LeagueTableUtil.TypeFilter.FORM.id -> "Form"
                else -> "Normal"
            }

    fun getMatches(row: TableRowInfo?) = row?.matches ?: ""
    fun getDraw(row: TableRowInfo?) = row?.draw ?: ""
    fun getPoints(row: TableRowInfo?) = row?.points ?: ""
    fun getGoalDiff(row: TableRowInfo?) = row?.goalDiff ?: ""
    /**
     * Unlike the other getters, a missing change defaults to "0" rather than an empty string.
     */
    fun getChange(row: TableRowInfo?) = row?.change ?: "0"

    // With filter 1000003 and no drawn matches, overtime and penalty results are left out of the count
    fun formatRowValue(matches: Int, wins: Int, value: Int, overTime: Int, penalty: Int, filterType: Int) =
            if (filterType != 1000003) value.toString()
            else if(matches == wins)
                (value - overTime - penalty).toString()
            else value.toString()


    /**
     * Passes win plus loss as the wins argument, so the matches == wins test in formatRowValue
     * holds only when no match was drawn. With filter 1000003, 10 matches, 6 wins and 4 losses, 1
     * overtime win and 1 penalty win give "4", and any other filter gives "6".
     */
    fun formatWins(wins: TableRowInfo?, filterType: Int): String{
        if(wins == null) {
            return ""
        }
        return formatRowValue(wins.matches.numberOf(),
                wins.win.numberOf() + wins.loss.numberOf(),
                wins.win.numberOf(),
                wins.winOverTime.numberOf(),
                wins.winPenalty.numberOf(),
                filterType)
    }

    /**
     * With filter 1000003 the overtime and penalty counts are summed, so "2" and "1" give "3", and
     * two null or empty values give an empty string. With any other filter the penalty is ignored
     * and overTime is returned as is.
     */
    fun combineValues(overTime: String?, penalty: String?, filterType: Int) =
            if(filterType == 1000003) {
                if(overTime.isNullOrEmpty() && penalty.isNullOrEmpty()) {
                    ""
                } else {
                (overTime.numberOf() + penalty.numberOf()).toString()
            }} else {
                overTime ?: ""
            }


    fun formatWinOverTime(row: TableRowInfo?, filterType: Int) = if(row != null) {
        combineValues(row.winOverTime, row.winPenalty, filterType)
    } else {
        ""
    }

    fun formatLosses(losses: TableRowInfo?, filterType: Int): String {
        if(losses == null) {
            return ""
        }
        return formatRowValue(
                losses.matches.numberOf(),
                losses.win.numberOf() + losses.loss.numberOf(),
                losses.loss.numberOf(),
                losses.lossOverTime.numberOf(),
                losses.lossPenalty.numberOf(),
                filterType)
    }

    fun formatLossOverTime(row: TableRowInfo?, filterType: Int) = if(row != null) {
        combineValues(row.lossOverTime, row.lossPenalty, filterType)
    } else {
        ""
    }
    fun getSuddenDeathWin(row: TableRowInfo?) = row?.suddenDeathWin ?: ""
    fun getTeamName(row: TableRow?) = row?.teamInfo?.name ?: ""

    /**
     * Returns 0 for an index outside the list, which covers the -1 that indexOf gives for an
     * unknown label. The four listed labels get the fixed rank 5 or 4, and any other label ranks
     * by its one-based position, so index 2 gives 3.
     */
    fun getTransitionRank(competitions: List<String>, index: Int): Int {
        val length = competitions.size
        if (index < 0 || length <= index) {
            return 0
        }
        val type = competitions[index]
        return when (type) {
            "Slutspelkval" -> 5
            "Utslagningsrunda" -> 5
            "Nedflyttning" -> 5
            "Nedflyttning playoff" -> 4
            else -> index + 1
        }
    }

    fun getTransitionPosition(allTransitionInfo: List<String>, transitionInfo: String) : Int {
        return getTransitionRank(allTransitionInfo, allTransitionInfo.indexOf(transitionInfo));
    }

    fun selectRowInfo(row: TableRow?, homeAwayFilter: Int): TableRowInfo? {
        return when {
            homeAwayFilter == HomeAwayFilter.ALL.ordinal -> row?.total
            homeAwayFilter == HomeAwayFilter.HOME.ordinal -> row?.home
            homeAwayFilter == HomeAwayFilter.AWAY.ordinal -> row?.away
            else -> row?.total
        }
    }

    fun parseSortPosition(rowInfo: TableRowInfo?) = rowInfo?.sortPosition?.toInt() ?: 0

    /**
     * Sorts ascending by sort position, where missing info counts as 0 and sorts ahead of positive
     * positions. A null table or null rows give an empty list.
     */
    fun sortTableRows(table: LeagueTable?, homeAwayFilter: Int) = table?.tableRows?.sortedWith(Comparator { first, second ->
            compareValues(parseSortPosition(selectRowInfo(first, homeAwayFilter)),
                    parseSortPosition(selectRowInfo(second, homeAwayFilter)))
    }) ?: listOf<TableRow>()

    /**
     * Orders tables by descending row count by swapping the arguments, and each item is cast to
     * LeagueTable. Because compareValues ranks null lowest, tables with null rows go last.
     */
    class TableRowCountComparator<T>: Comparator<T> {
        override fun compare(item1: T, item2: T): Int {
            return compareValues((item2 as LeagueTable).tableRows?.size, (item1 as LeagueTable).tableRows?.size)
        }
    }

    fun sortTablesByRowCount(unsortedList: List<LeagueTable>): List<LeagueTable> {
        return unsortedList.sortedWith(TableRowCountComparator())
    }

    /**
     * Only the first row of the first table is inspected, and a null or empty list gives false.
     */
    fun hasHomeInfo(tables: List<LeagueTable>?) = tables?.firstOrNull()?.tableRows?.firstOrNull()?.home != null

    fun hasAwayInfo(tables: List<LeagueTable>?)  = tables?.firstOrNull()?.tableRows?.firstOrNull()?.away != null

}
