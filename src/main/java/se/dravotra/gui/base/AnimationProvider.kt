package se.dravotra.gui.base

/**
 * Implementers expose a TooltipListener under the name animation.
 */
interface AnimationProvider {
    val animation : TooltipListener
}
