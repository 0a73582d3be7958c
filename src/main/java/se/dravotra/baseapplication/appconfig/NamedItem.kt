/*
 * Contract for items that expose an optional, possibly null name.
 */
package se.dravotra.baseapplication.appconfig

interface NamedItem {
    val name: String?
}
