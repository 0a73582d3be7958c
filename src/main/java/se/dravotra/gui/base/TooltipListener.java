package se.dravotra.gui.base;

import se.dravotra.gui.tooltip.TooltipView;

/**
 * Callback that receives a tooltip to show.
 */
public interface TooltipListener {
	/**
	 * Receives the tooltip view to show.
	 */
	void onTooltip(TooltipView view);
}
