package se.dravotra.gui.base;

import se.dravotra.gui.tooltip.TooltipView;

/**
 * Member injector for tooltip views.
 */
public interface TooltipListener {
	/**
	 * Hands the tooltip view its dependencies.
	 */
	void inject(TooltipView view);
}
