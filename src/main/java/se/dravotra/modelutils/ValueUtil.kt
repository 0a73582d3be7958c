/*
 * Top-level helpers, seen from Java as the class ValueUtil, for parsing with a default, null-aware
 * equality, list checks and 31-based hash combining.
 */
@file:JvmName("ValueUtil")

package se.dravotra.modelutils

fun parseFloatOr(numberString: String?, defaultValue: Float): Float =
    try {
        // Null input and text that toFloat rejects, such as "1,5" or blank text, both give
        // defaultValue.
        numberString?.toFloat() ?: defaultValue
    } catch (e: NumberFormatException) {
        defaultValue
    }

fun <T> firstNonNull(first: T?, second: T?): T? = first ?: second

fun hashCodeOfObjects(vararg objects: Any?): Int {
    var hashCode = 0

    for (any in objects) {
        // Null items add 0 and overflow wraps silently; for (1, 2) the steps give 0*31+1 = 1, then
        // 1*31+2 = 33.
        hashCode = hashCode * 31 + (any?.hashCode() ?: 0)
    }

    return hashCode
}

fun hashCodeOfIntegers(vararg objects: Int?): Int {
    var hashCode = 0

    for (integer in objects) {
        hashCode = hashCode * 31 + (integer ?: 0)
    }

    return hashCode
}

fun <T> isEqual(first: T?, second: T?) = first == second

fun <T> isNotEqual(first: T?, second: T?) = first != second

/**
 * A null list counts as empty, so isNotEmpty(null) is false.
 */
fun <T> isEmpty(list: List<T>?) = list?.isEmpty() ?: true

fun <T> isNotEmpty(list: List<T>?) = !isEmpty(list)

fun <T> containsItem(list: List<T>?, item: T) = list?.contains(item) == true

fun <T> doesNotContain(list: List<T>?, item: T) = !containsItem(list, item)

fun <T> takeFirst(list: List<T>?, numberToTake: Int): List<T> =
    list?.let {
        // Counts above the size are capped at it, so takeFirst of three items with 5 returns all
        // three; numberToTake must not be negative.
        it.subList(0, minOf(list.size, numberToTake))
    } ?: emptyList()
