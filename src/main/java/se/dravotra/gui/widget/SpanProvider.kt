/*
 * Contract for giving a span for a list position, or null.
 */
package se.dravotra.gui.widget

interface SpanProvider {
    fun getSpanForPosition(position: Int): Int?
}
