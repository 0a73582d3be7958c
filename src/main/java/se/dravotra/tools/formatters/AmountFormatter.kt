/*
 * Turns amount text and numbers into display strings with a comma as the decimal mark. Currency
 * amounts also get space grouping and, unless the currency is blank, a non-breaking space followed
 * by the currency. Input may use a comma or a dot as the decimal mark, since both become a dot
 * before parsing. Unparsable text becomes 0.0 or null, and a formatter that throws a caught
 * exception yields an empty string.
 */
package se.dravotra.tools.formatters

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.text.ParseException
import java.util.Locale

import kotlin.math.roundToInt

import se.dravotra.tools.ifNotEmpty

open class AmountFormatter(
    private val locale: Locale
) {
    /**
     * Keeps the digits, dots, commas and minus signs as the number, and treats the text after the
     * last such character as the unit. For example, "1 250,5 kr" gives amount "1250,5" and unit "
     * kr", which formats as "1 250,50", a non-breaking space, then " kr".
     */
    fun filterAmount(input: String?): String {
        if (input == null) return ""

        val amount = input.filterTo(StringBuilder()) { it.isDigit() || ".,-".contains(it) }.toString()
        return if (amount.isEmpty()) {
            ""
        } else {
            val unit = input.substring(input.indexOfLast { it.isDigit() || ".,-".contains(it) } + 1)
            getAmountFromString(amount, unit)
        }
    }

    fun getAmountFromStringDefault(string: String?): String {
        return getAmountFromString(string)
    }

    fun formatInt(integer: Int): String {
        return getAmountFromDouble(integer.toDouble())
    }

    fun getAmountFromString(string: String?, currency: String = "kr"): String {
        if (string == null) return ""

        // A lone dash is passed through as is; parsing it would give 0.0 and show "0 kr".
        if ("-" == string) return "-"

        // Text that already ends with the currency is returned unformatted, while an empty
        // currency always goes through formatting.
        return if (currency.isEmpty() || !string.endsWith(currency)) {
            getAmountFromDouble(parseDouble(string), currency)
        } else {
            string
        }
    }

    fun getAmountFromDouble(value: Double, currency: String = "kr"): String {
        var formattedResult = ""
        try {
            val symbols = DecimalFormatSymbols.getInstance(locale)
            symbols.decimalSeparator = ','
            symbols.groupingSeparator = ' '

            val formatter = DecimalFormat("#,##0.00", symbols)
            formatter.groupingSize = 3
            formatter.isGroupingUsed = true

            var unformatted = formatter.format(value)
            if (!currency.isBlank()) {
                unformatted += "\u00A0$currency"
            }
            // Dropping ",00" turns 1500.0 into "1 500 kr", while 1500.5 keeps "1 500,50 kr".
            formattedResult = unformatted.replace(",00", "")
        } catch (x: Exception) {
            // do nothing
        }
        return formattedResult
    }

    fun formatDouble(value: Double): String {
        return formatDecimal(value, "0.00")
    }

    /**
     * Rounds to the nearest whole number, so "12,6" gives "13%", and null or unparsable text gives
     * "-".
     */
    fun formatPercent(string: String?): String {
        val integer = parseInteger(string)
        return if (integer != null) {
            "$integer%"
        } else "-"
    }

    fun parseInteger(string: String?): Int? {
        return string
            ?.replace(',', '.')
            ?.toDoubleOrNull()
            ?.roundToInt()
    }

    fun parseDouble(string: String?): Double {
        return string
            ?.replace(',', '.')
            ?.toDoubleOrNull()
            ?: 0.0
    }

    fun formatStringAmount(string: String?): String {
        return formatParsedString(string, "0.00")
    }

    fun formatParsedAmount(string: String?): String {
        return formatParsedString(string, "0.00")
    }

    /**
     * Multiplies by 100, so "0.125" becomes 12.5, which is formatted as "12,50" and then trimmed
     * to "12,5".
     */
    fun formatScaledPercent(string: String?): String {
        if (string == null) {
            return ""
        }
        return scaleAmount(string, 100, "0.00")
    }

    private fun trimDecimalZeros(doubleValue: Double, decimalFormat: String): String {
        var trimmed = formatParsedString(doubleValue.toString(), decimalFormat)
        if (trimmed.contains(",")) {
            trimmed = when {
                // Only one trailing zero is ever removed: ",00" drops the whole decimal part, and
                // "12,50" becomes "12,5".
                trimmed.endsWith(",00") -> trimmed.removeSuffix(",00")
                trimmed.endsWith("0") -> trimmed.removeSuffix("0")
                else -> trimmed
            }
        }
        return trimmed
    }

    fun scaleAmount(value: String, scaleFactor: Int, decimalFormat: String?): String {
        val scaledValue = parseDouble(value) * scaleFactor
        // A null format and an empty format both fall back to the raw Double text, the empty one
        // through the null result of ifNotEmpty.
        return if (decimalFormat == null) {
            scaledValue.toString()
        } else ifNotEmpty(decimalFormat) {
            trimDecimalZeros(scaledValue, decimalFormat)
        } ?: scaledValue.toString()
    }

    fun formatParsedString(data: String?, decimalFormat: String): String {
        return data?.let {
            var result = ""
            try {
                // NumberFormat.parse reads from the start and stops at the first character it
                // cannot use, so "12abc" parses as 12.
                val number = NumberFormat.getInstance(Locale.US).parse(it.replace(',', '.'))
                result = formatDecimal(number?.toDouble() ?: 0.00, decimalFormat)
            } catch (ignored: ParseException) {
                // do nothing
            }
            result
        } ?: ""
    }

    fun formatDecimal(value: Double, decimalFormat: String): String {
        // Uses US symbols with only the decimal mark changed, so the class's locale has no effect
        // on this method.
        val symbols = DecimalFormatSymbols(Locale.US)
        symbols.decimalSeparator = ','
        val decimalFormatter = DecimalFormat(decimalFormat, symbols)
        var result = ""
        try {
            // DecimalFormat rounds HALF_EVEN by default, so 0.125 with "0.00" gives "0,12".
            result = decimalFormatter.format(value)
        } catch (e: ArithmeticException) {
            // do nothing
        }
        return result
    }
}
