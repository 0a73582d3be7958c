/*
 * Summarises the odds items of a Properties object: their summed maximum win formatted by
 * amountFormatter, their count, and lookup by position after ordering by total odds, highest
 * first.
 */
package se.dravotra.modelutils

import se.dravotra.api.oddset.OddsItem
import se.dravotra.api.oddset.Properties
import se.dravotra.tools.formatters.AmountFormatter

class OddsItemUtil(private val amountFormatter: AmountFormatter) {

    /**
     * Amounts use comma or dot decimals, so "10,5" and "4.5" sum to 15.0, and null items add 0;
     * any unparseable amount or formatter failure turns the whole result into empty text.
     */
    fun getTotalMaxWin(properties: Properties?): String =
        try {
            amountFormatter.getAmountFromDouble(
                    properties?.oddsItems?.fold(0.0) { acc, item ->
                        acc + (item?.maxWinAmount?.replace(',', '.')?.toDouble() ?: 0.0)
                    } ?: 0.0
            )
        } catch (e: Exception) {
            ""
        }

    fun getOddsItemCount(properties: Properties?) = properties?.oddsItems?.size ?: 0

    /**
     * The list is sorted again on each call; an index outside it gives null.
     */
    fun getSortedOddsItem(properties: Properties?, index: Int): OddsItem? =
            properties?.oddsItems?.sortedWith(TotalOddsComparator())?.getOrNull(index)

    class TotalOddsComparator : Comparator<OddsItem> {
        override fun compare(a: OddsItem, b: OddsItem): Int {
            val aOdds = a.totalOdds?.replace(",", ".")?.toFloatOrNull()
            val bOdds = b.totalOdds?.replace(",", ".")?.toFloatOrNull()
            // Arguments are swapped to sort descending, which also puts unparseable or missing
            // odds after every numeric one.
            return compareValues(bOdds, aOdds)
        }
    }
}
