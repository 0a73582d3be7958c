/*
 * Declares an empty class whose only member is an empty companion object.
 */
package se.dravotra.baseapplication.appconfig

class AppConfigHolder {
    companion object
}
