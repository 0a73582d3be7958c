/*
 * Wires a grouped list for oddset draw rows into GroupListAdapter. The constructor hands every
 * collaborator to the base class. Ten of the list item factories are first given one shared theme
 * through setThemeId, and the result of each call is what the base class receives. The unthemed
 * ones are the title divider, spaces, view wrapper, simple divider, tips info, hot promo and
 * tooltip. The draw row builder is also kept here, so that bindListeners can later attach this
 * adapter to the builder's rebinder and install the click and long-press listeners.
 */
package se.dravotra.sport.adapters;

import se.dravotra.api.socket.SocketCore;
import se.dravotra.baseapplication.tooltip.TooltipAdapter;
import se.dravotra.gui.GuiResources;
import se.dravotra.gui.listitems.EmptyStateListItem;
import se.dravotra.gui.listitems.FormListItems;
import se.dravotra.gui.listitems.KeyValueRowFactory;
import se.dravotra.gui.listitems.SimpleDividerListItem;
import se.dravotra.gui.listitems.SportserviceTableListItem;
import se.dravotra.gui.listitems.SpaceListItems;
import se.dravotra.gui.listitems.TableHeaderListItem;
import se.dravotra.gui.listitems.TennisHeaderListItem;
import se.dravotra.gui.listitems.TennisStatsListItem;
import se.dravotra.gui.listitems.TickerItem;
import se.dravotra.gui.listitems.ThreeBarsComparisonListItem;
import se.dravotra.gui.listitems.TipsInfoRowFactory;
import se.dravotra.gui.listitems.TitleDividerListItem;
import se.dravotra.gui.listitems.TwoBarsComparisonListItem;
import se.dravotra.gui.listitems.ViewWrapperDelegate;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.sport.listitems.BuilderListItemOddsetDraw;
import se.dravotra.sport.listitems.HotPromoListItem;
import se.dravotra.tools.logging.Logger;

/**
 * Adapter for Oddset/Draw lists.
 */
public class OddsetDrawListAdapter extends GroupListAdapter<Object> {
    /**
     * Shared theme for the themed factories, so those row types render with the base application
     * theme whatever theme the host screen uses.
     */
    private static final int themeId = GuiResources.StyleRes.AppThemeBase;
    /**
     * Kept so listeners can be bound after construction, since the base class only receives it as
     * a constructor argument.
     */
    private final BuilderListItemOddsetDraw builder;

    /**
     * The order of the super arguments must match the GroupListAdapter constructor. Each themed
     * factory is passed as the value its setThemeId call returns.
     */
    public OddsetDrawListAdapter(SocketCore socketCore, Logger logger, BuilderListItemOddsetDraw builderListItemOddsetDraw, TitleDividerListItem titleDividerListItem, SpaceListItems spaceListItems, ViewWrapperDelegate viewWrapperDelegate, SimpleDividerListItem simpleDividerListItem, TipsInfoRowFactory tipsInfoRowFactory, HotPromoListItem hotPromoListItem, TooltipAdapter tooltipAdapter, EmptyStateListItem emptyStateListItem, FormListItems formListItems, ThreeBarsComparisonListItem threeBarsComparisonListItem, TwoBarsComparisonListItem twoBarsComparisonListItem, TennisHeaderListItem tennisHeaderListItem, TennisStatsListItem tennisStatsListItem, TickerItem tickerItem, KeyValueRowFactory keyValueRowFactory, TableHeaderListItem tableHeaderListItem, SportserviceTableListItem sportserviceTableListItem) {
        super(socketCore, logger, builderListItemOddsetDraw,
                titleDividerListItem, spaceListItems, viewWrapperDelegate,
                simpleDividerListItem, tipsInfoRowFactory, hotPromoListItem,
                tooltipAdapter, emptyStateListItem.setThemeId(themeId), formListItems.setThemeId(themeId),
                threeBarsComparisonListItem.setThemeId(themeId), twoBarsComparisonListItem.setThemeId(themeId),
                tennisHeaderListItem.setThemeId(themeId), tennisStatsListItem.setThemeId(themeId), tickerItem.setThemeId(themeId), keyValueRowFactory.setThemeId(themeId),
                tableHeaderListItem.setThemeId(themeId), sportserviceTableListItem.setThemeId(themeId));

        this.builder = builderListItemOddsetDraw;
    }

    /**
     * Must be called after construction for draw rows to react to taps. Calling it again replaces
     * both listeners on the shared builder.
     */
    public void bindListeners(GroupListAdapter.OnItemClickListener<BuilderListItemOddsetDraw.ViewHolder> onItemClickListener,
                              GroupListAdapter.OnItemLongPressListener<BuilderListItemOddsetDraw.ViewHolder> onItemLongPressListener) {
        // The rebinder is pointed at this adapter before the listeners are set, so rebinding
        // triggered by them refers back to this adapter.
        builder.getRebinder().setAttachedAdapter(this);
        builder.setItemClickListener(onItemClickListener);
        builder.setItemLongClickListener(onItemLongPressListener);
    }
}
