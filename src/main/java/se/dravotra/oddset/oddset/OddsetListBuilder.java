/*
 * Builds the flat row list a GroupListAdapter shows from ApiOddsetDraw lists. The rows are an
 * optional hot header or promotion section, title dividers between draws, one row per draw, and at
 * most two tooltip rows. The three tooltips are made once in the constructor. Each build clears
 * and refills the shared items list and records the last divider and the promotion holder.
 * getItems, getLastItem, expandAll and setPromoAdapter all act on what the latest build left
 * behind.
 */
package se.dravotra.oddset.oddset;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

import se.dravotra.api.socket.DrawSubscriberBuilder;
import se.dravotra.api.socket.SocketCore;
import se.dravotra.baseapplication.crosspromotion.CrossPromotions;
import se.dravotra.baseapplication.tooltip.TooltipAdapter;
import se.dravotra.gui.listitems.TitleDividerListItem.TitleDividerItem;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.WagerItemFactory;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.modelutils.OddsetDrawUtil;
import se.dravotra.oddset.R;
import se.dravotra.sport.adapters.OddsetDrawListAdapter;
import se.dravotra.sport.listitems.BuilderListItemOddsetDraw;
import se.dravotra.sport.listitems.BuilderListItemOddsetDraw.DrawItemModel;
import se.dravotra.sport.listitems.HotPromoListItem;
import se.dravotra.sport.listitems.HotPromoListItem.HotPromoDataHolder;
import se.dravotra.sport.watching.WatchManager.Companion.BookmarkedItemCondition;
import se.dravotra.swagger.model.ApiOddsetDraw;
import se.dravotra.tooltip.TooltipManager;
import se.dravotra.tooltip.experience.conditions.bindings.LoginCountCondition;
import se.dravotra.tooltip.experience.conditions.providers.CountCondition;

public class OddsetListBuilder {
    /**
     * One list instance lives as long as the builder, and build clears and refills it, so a
     * reference obtained from getItems changes on the next build.
     */
    protected final ArrayList<GroupListAdapter.DataHolder> items;
    private final OddsetDrawUtil drawUtil;
    private final WagerItemFactory wagerItemFactory;
    private final SocketCore socket;
    private final DrawSubscriberBuilder subscriberBuilder;
    private final CrossPromotions crossPromotions;
    private final TooltipManager tooltipManager;
    private final Resources resources;
    private final TooltipManager.Tooltip ministatTooltip;
    private final TooltipManager.Tooltip bookmarkTooltip;
    private final TooltipManager.Tooltip crossPromotionTooltip;

    /**
     * Set only at the end of build: the last divider it added, or its hotHeader argument, possibly
     * null, when it added none.
     */
    private TitleDividerItem lastItem;
    /**
     * Reset to null at the start of every build and set only by addPromoSection, so
     * setPromoAdapter does nothing after a build without a promotion section.
     */
    private HotPromoDataHolder promoHolder = null;

    public OddsetListBuilder(
            OddsetDrawUtil drawUtil,
            WagerItemFactory wagerItemFactory,
            SocketCore socket,
            DrawSubscriberBuilder subscriberBuilder,
            CrossPromotions crossPromotions,
            TooltipManager tooltipManager,
            Resources resources) {
        items = new ArrayList<>();
        this.drawUtil = drawUtil;
        this.wagerItemFactory = wagerItemFactory;
        this.socket = socket;
        this.subscriberBuilder = subscriberBuilder;
        this.crossPromotions = crossPromotions;
        this.tooltipManager = tooltipManager;
        this.resources = resources;
        // Each tooltip pairs a LoginCountCondition with a CountCondition. The second withArrow
        // argument is converted from dp to pixels with these Resources.
        bookmarkTooltip = new TooltipManager.Tooltip(
                TooltipManager.BookmarkId.INSTANCE,
                resources.getString(R.string.bookmark_tooltip),
                resources.getString(R.string.bookmark_tooltip_long),
                new LoginCountCondition(5),
                new CountCondition(BookmarkedItemCondition.INSTANCE,0, 0))
                .withArrow(85, ViewUtilsKt.dpToPx(resources, 20.0F));
        ministatTooltip = new TooltipManager.Tooltip(
                TooltipManager.MinistatId.INSTANCE,
                resources.getString(R.string.ministat_tooltip),
                resources.getString(R.string.ministat_tooltip_long),
                new LoginCountCondition(2),
                new CountCondition(TooltipManager.MinistatOpenedCondition.INSTANCE,0, 0))
                .withArrow(53, ViewUtilsKt.dpToPx(resources, 20.0F));
        crossPromotionTooltip = new TooltipManager.Tooltip(
                CrossPromotions.CrossPromotionTooltip.INSTANCE,
                resources.getString(R.string.crosspromotion_tooltip),
                resources.getString(R.string.crosspromotion_tooltip_long),
                new LoginCountCondition(4),
                new CountCondition(
                        CrossPromotions.CrossPromotionClickedCondition.INSTANCE,
                        0,
                        0
                )).withArrow(51, ViewUtilsKt.dpToPx(resources, 28.0F));
    }

    public TitleDividerItem getLastItem() {
        return lastItem;
    }

    public OddsetListBuilder build(List<ApiOddsetDraw> draws, TitleDividerItem hotHeader, boolean onlyActive, boolean showTitles, boolean showHot, boolean addPromotion, boolean showTooltips) {
        // Passes an empty hot list and a null adapter, so no promotion section is added; a hot
        // header still appears when showHot is true.
        return this.build(draws, new ArrayList<>(), hotHeader, onlyActive, showTitles, showHot, addPromotion, null, showTooltips);
    }

    public OddsetListBuilder build(List<ApiOddsetDraw> draws, List<ApiOddsetDraw> hot, TitleDividerItem hotHeader, boolean onlyActive, boolean showTitles, boolean showHot, boolean addPromotion, GroupListAdapter adapter, boolean showTooltips) {
        TitleDividerItem lastTitled = hotHeader;
        List<ApiOddsetDraw> filtered = onlyActive ? drawUtil.filterActive(draws) : draws;
        // Clearing makes each build replace rather than append to the previous result; promoHolder
        // is reset for the same reason.
        items.clear();
        promoHolder = null;

        // showHot takes precedence: the hot divider is added and showTitles is forced false, so no
        // per-draw dividers follow. The promotion section needs a non-null adapter and a non-empty
        // hot list.
        if (showHot) {
            items.add(new TitleDividerItem(
                    "hot_divider",
                    resources.getString(R.string.draws_load_result_hot_list_header),
                    R.color.oddset,
                    R.color.white
            ));
            showTitles = false;
        } else if (adapter != null && !hot.isEmpty()) {
            addPromoSection(hot, adapter);
        }
        boolean promotionAdded = false;
        boolean firstOddset = true;

        for (ApiOddsetDraw draw : filtered) {
            // With addPromotion, only draws that drawUtil.isClosed accepts become rows; the others
            // are skipped before any divider or tooltip check.
            if (addPromotion && !drawUtil.isClosed(draw)) {
                continue;
            }
            if (showTitles) {
                // A null result adds nothing; a new divider becomes the previous divider for the
                // next draw.
                TitleDividerItem msg = wagerItemFactory.createDrawItem(draw, lastTitled);
                if (msg != null) {
                    items.add(msg);
                    lastTitled = msg;
                }
            }
            DrawItemModel item = new DrawItemModel(draw, drawUtil, socket, subscriberBuilder, addPromotion);
            // This branch needs firstOddset to be false, which only the special-sport branch below
            // sets, and promotionAdded limits it to once per build. For example, take draws A (not
            // special), B (special) and C (with a promotion), with every tooltip allowed and
            // firstVisible returning the ministat tooltip. The rows become A, B, the ministat tip,
            // C, then the cross-promotion tip.
            if (showTooltips && !firstOddset && !promotionAdded && crossPromotions.hasPromotion(draw) && tooltipManager.shouldShow(crossPromotionTooltip)) {
                items.add(item);
                final int padding = resources.getDimensionPixelOffset(R.dimen.spacing_12px);
                final int tooltipOffset = -resources.getDimensionPixelOffset(R.dimen.tooltip_arrow_size);
                // TooltipItem takes the offset, then top, then bottom spacing; here the spacing is
                // below only, after the draw row.
                items.add(new TooltipAdapter.TooltipItem(crossPromotionTooltip, tooltipOffset, 0, padding));
                promotionAdded = true;
                continue;
            } else if (showTooltips && firstOddset && !promotionAdded && drawUtil.isSpecialSport(draw)) {
                TooltipManager.Tooltip tooltip = tooltipManager.firstVisible(ministatTooltip, bookmarkTooltip);
                if (tooltip != null) {
                    final int padding = resources.getDimensionPixelOffset(R.dimen.spacing_12px);
                    // Bookmark: spacing above, none below, offset 0. Ministat: spacing below, none
                    // above, offset minus the arrow size.
                    final int top = tooltip == bookmarkTooltip ? padding : 0;
                    final int bottom = tooltip == bookmarkTooltip ? 0 : padding;
                    final int tooltipOffset = tooltip == bookmarkTooltip ? 0 : -resources.getDimensionPixelOffset(R.dimen.tooltip_arrow_size);
                    TooltipAdapter.TooltipItem tooltipItem = new TooltipAdapter.TooltipItem(tooltip, tooltipOffset, top, bottom);
                    // The bookmark tooltip goes above the draw, the ministat tooltip below it.
                    if (tooltip == bookmarkTooltip) {
                        items.add(tooltipItem);
                        items.add(item);
                    } else {
                        items.add(item);
                        items.add(tooltipItem);
                    }
                } else {
                    items.add(item);
                }
                firstOddset = false;
                continue;
            } else {
                items.add(item);
            }
        }

        // Returning this lets callers chain getItems or expandAll onto build.
        lastItem = lastTitled;
        return this;
    }

    /**
     * Adds a titled divider, then one HotPromoDataHolder wrapping promotion-mode rows for the hot
     * draws that isClosed accepts. The holder is added even when no hot draw passes, and then it
     * wraps an empty list.
     */
    private void addPromoSection(List<ApiOddsetDraw> hot, GroupListAdapter adapter) {
        items.add(wagerItemFactory.createTitledItem(
                "promo_divider",
                resources.getString(R.string.draws_load_result_hot_list_header)
        ));

        List promoItems = new ArrayList<>();

        for (ApiOddsetDraw draw : hot) {
            if (!drawUtil.isClosed(draw)) {
                continue;
            }
            DrawItemModel promoItem = new DrawItemModel(draw, drawUtil, socket, subscriberBuilder, true);
            promoItem.setDisplayMode(BuilderListItemOddsetDraw.DisplayMode.PROMO);
            promoItems.add(promoItem);
        }

        promoHolder = new HotPromoDataHolder(promoItems, adapter);
        items.add(promoHolder);
    }


    public ArrayList<GroupListAdapter.DataHolder> getItems() {
        return items;
    }

    /**
     * Acts only on rows from the latest build, since build clears the list.
     */
    public void expandAll() {
        for (GroupListAdapter.DataHolder dataHolder : items) {
            dataHolder.setExpanded(true);
        }
    }

    /**
     * No-op unless the latest build added a promotion section; otherwise the holder's model is
     * cast to HotPromoModel and given the adapter.
     */
    public void setPromoAdapter(OddsetDrawListAdapter promoAdapter) {
        if (promoHolder != null) {
            ((HotPromoListItem.HotPromoModel)promoHolder.getModel()).setPromoAdapter(promoAdapter);
        }
    }
}
