/*
 * User-property target whose key and value are both strings, compared by value.
 */
package se.dravotra.analytics

data class FirebaseUserProperty(val property: Pair<String, String>) : UserPropertyTarget
