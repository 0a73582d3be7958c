/*
 * A serializable model for one news item, holding its time, title, sign, HTML body and disclaimer.
 */
package se.dravotra.api.content.model

import org.joda.time.DateTime
import java.io.Serializable

data class NewsContent(
    var time: DateTime?,
    var title: String?,
    var sign: String?,
    var htmlDescription: String,
    var disclamer: String?
) : Serializable {
    /**
     * The no-argument constructor sets every nullable field to null and htmlDescription to an
     * empty string.
     */
    private constructor() : this(null, null, null, "", null)
}
