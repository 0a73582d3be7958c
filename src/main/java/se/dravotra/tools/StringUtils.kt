package se.dravotra.tools

// Lower-cases each space-separated word and capitalizes its first letter
fun String.capitalizeEveryWords(): String = split(" ")
        .map { it.toLowerCase().capitalize() }
        .fold(StringBuilder()) { acc, s -> acc.append(s).append(" ") }
        .toString().trim()

fun List<String>.join(separator: String): String = joinToString(separator)

fun isEmpty(text: String?): Boolean = text == null || text.isEmpty()

fun isNotEmpty(text: String?): Boolean = text != null && text.isNotEmpty()

/**
 * Calls block only for a non-null, non-empty string; otherwise returns null without calling it.
 */
fun <R> ifNotEmpty(text: String?, block: (String) -> R): R? = if (!text.isNullOrEmpty()) block(text) else null
