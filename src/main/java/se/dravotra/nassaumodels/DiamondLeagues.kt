/*
 * Declares a read-only list of diamond league integers.
 */
package se.dravotra.nassaumodels

interface DiamondLeagues {
    val diamondLeagues: List<Int>
}
