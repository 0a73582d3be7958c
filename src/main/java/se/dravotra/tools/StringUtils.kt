/*
 * Provides null-aware string checks and helpers as top-level functions and extensions, with an
 * object that re-exposes most of them as static methods for Java callers. ifNotEmpty is the shared
 * gate: a null or zero-length string yields null, and only a non-empty string reaches the block.
 */
package se.dravotra.tools

// Lower-cases each space-separated word and capitalizes its first letter
fun String.capitalizeEveryWords(): String = split(" ")
        .map { it.toLowerCase().capitalize() }
        .fold(StringBuilder()) { acc, s -> acc.append(s).append(" ") }
        .toString().trim()

fun List<String>.join(separator: String): String = joinToString(separator)

fun isEmpty(text: String?): Boolean = text == null || text.isEmpty()

fun isNotEmpty(text: String?): Boolean = text != null && text.isNotEmpty()

fun <R> ifNotEmpty(text: String?, block: (String) -> R): R? = if (!text.isNullOrEmpty()) block(text) else null

/**
 * Unlike isNotEmpty, a whitespace-only string such as "  " returns false here.
 */
fun String?.hasText(): Boolean = this != null && this.isNotBlank()

/**
 * Calls block only for a non-empty string; otherwise returns null.
 */
fun <R> String.transform(block: (String) -> R): R? = ifNotEmpty(this, block)

/**
 * Calls block only for a non-empty string; otherwise returns null.
 */
fun <R> String.orNull(block: (String) -> R): R? = ifNotEmpty(this, block)

object StringUtils {
    @JvmStatic fun isEmpty(text: String?): Boolean = se.dravotra.tools.isEmpty(text)
    @JvmStatic fun isNotEmpty(text: String?): Boolean = se.dravotra.tools.isNotEmpty(text)
    @JvmStatic fun isNotNullOrEmpty(text: String?): Boolean = isNotEmpty(text)
    // Counts whitespace-only text as blank, so isBlank(" ") is true while isEmpty(" ") is false.
    @JvmStatic fun isBlank(text: String?): Boolean = text == null || text.isBlank()
    @JvmStatic fun hasText(text: String?): Boolean = text.hasText()
    // A null collection gives an empty string, and each element is turned to text by
    // joinToString's default toString.
    @JvmStatic fun join(items: Collection<*>?, separator: String): String = items?.joinToString(separator) ?: ""
    @JvmStatic fun capitalize(text: String): String = text.capitalize()
    @JvmStatic fun normalize(text: String?): String = text?.trim() ?: ""
    @JvmStatic fun toDisplayText(text: String?): String = text ?: ""
    @JvmStatic fun <R> applyIfNotEmpty(text: String?, block: (String) -> R): R? = ifNotEmpty(text, block)
    // Runs block only for its side effect and discards the Unit result.
    @JvmStatic fun ifPresent(text: String?, block: (String) -> Unit) { ifNotEmpty(text, block) }
}
