package se.dravotra.baseapplication

/**
 * The type tag an activity with a wager badge on its bottom bar carries (MainActivity implements it).
 */
typealias BottomBarTabBadgeManager = Marker
