/*
 * Stores the given tooltip manager on the view's tooltipTracker field by direct assignment.
 */
package se.dravotra.gui.tooltip;

import se.dravotra.tooltip.TooltipManager;

public final class TooltipBinder {
    public static void setTooltip(TooltipView view, TooltipManager tooltip) {
        view.tooltipTracker = tooltip;
    }
}
