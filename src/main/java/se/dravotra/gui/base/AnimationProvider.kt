package se.dravotra.gui.base

/**
 * Implementers expose the TooltipListener that injects tooltip views.
 */
interface AnimationProvider {
    val tooltipInjector : TooltipListener
}
