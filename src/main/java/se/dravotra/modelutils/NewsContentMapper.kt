/*
 * Maps Content to NewsContent in two ways. toNewsContent pulls the first 1/X/2 vignette span out
 * of the body and removes every such span from the text. toNewsContentPlain keeps the body
 * untouched and sets no vignette.
 */
package se.dravotra.modelutils

import se.dravotra.api.content.model.NewsContent
import se.dravotra.swagger.model.Content
import java.util.regex.Pattern

/**
 * Clean news content objects from vignette (1 X 2 highlight).
 *
 */
class NewsContentMapper {

    companion object DEFAULT {
        private val VIGNETTE_PATTERN = Pattern.compile("<span class=.?\"vignette.?\">([1X2]+)</span>")
    }

    fun toNewsContent(content: Content, disclaimer: String?): NewsContent {
        return NewsContent(content.created, content.title, extractVignette(content), stripVignette(content.body), disclaimer)
    }

    fun toNewsContentPlain(content: Content, disclaimer: String?): NewsContent {
        return NewsContent(content.created, content.title, null, content.body, disclaimer)
    }

    private fun extractVignette(content: Content): String? {
        return try {
            val m = VIGNETTE_PATTERN.matcher(content.body)
            // If no span is found, group throws and null is returned; a null body also ends in
            // null.
            m.find()
            m.group(1)
        }
        catch (e: Exception) {
            null
        }
    }

    private fun stripVignette(body: String?): String {
        return if (body == null) "" else VIGNETTE_PATTERN.matcher(body).replaceAll("") ?: ""
    }
}
