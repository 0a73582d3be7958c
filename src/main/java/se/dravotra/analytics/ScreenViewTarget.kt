/*
 * Marker interface with no members for destination-specific screen-view types.
 */
package se.dravotra.analytics

interface ScreenViewTarget
