package se.dravotra.modelutils

/**
 * Whole numbers sent as text (scores, table counts); null or non-numeric text counts as 0.
 */
object NumberUtil {
    fun parseIntOrZero(text: String?): Int = text?.toIntOrNull() ?: 0
}

fun String?.numberOf(): Int = NumberUtil.parseIntOrZero(this)
