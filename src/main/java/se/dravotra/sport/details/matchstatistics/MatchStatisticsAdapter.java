/*
 * Builds the list adapter for the match statistics screen by handing a fixed, ordered set of row
 * renderers to GroupListAdapter and keeping four of them so click listeners can be attached later.
 * The constructor registers every renderer. bindSources must then be called with the presenter's
 * listeners, which the fragment does in onViewCreated. Ten of the renderers get the shared base
 * theme applied before they are registered.
 */
package se.dravotra.sport.details.matchstatistics;

import se.dravotra.api.socket.SocketCore;
import se.dravotra.gui.Resources2;
import se.dravotra.gui.listitems.CircleComparisonListItem;
import se.dravotra.gui.listitems.EmptyStateListItem;
import se.dravotra.gui.listitems.FormListItems;
import se.dravotra.gui.listitems.HockeyShotsListItem;
import se.dravotra.gui.listitems.KeyValueRowFactory;
import se.dravotra.gui.listitems.SimpleDividerListItem;
import se.dravotra.gui.listitems.SingleSelectorListItem;
import se.dravotra.gui.listitems.SpaceListItems;
import se.dravotra.gui.listitems.SportserviceTableListItem;
import se.dravotra.gui.listitems.TableHeaderListItem;
import se.dravotra.gui.listitems.TeamGoalAverageListItem;
import se.dravotra.gui.listitems.TeamLastMatchItem;
import se.dravotra.gui.listitems.TeamMeetingsMatchListItem;
import se.dravotra.gui.listitems.TennisHeaderListItem;
import se.dravotra.gui.listitems.TennisStatsListItem;
import se.dravotra.gui.listitems.TennisTeamMeetingsItem;
import se.dravotra.gui.listitems.ThreeBarsComparisonListItem;
import se.dravotra.gui.listitems.TickerItem;
import se.dravotra.gui.listitems.TipsInfoRowFactory;
import se.dravotra.gui.listitems.TitleDividerItem;
import se.dravotra.gui.listitems.TwoBarsComparisonListItem;
import se.dravotra.gui.listitems.TwoSpinnerSelectorsListItem;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.tools.logging.Logger;

public class MatchStatisticsAdapter extends GroupListAdapter<Void> {

    /**
     * Theme resource applied to the ten overview and compact renderers at the end of the super
     * call. It is a static constant, so every adapter instance uses the same value.
     */
    private static final int themeStyle = Resources2.style.AppThemeBase;
    /**
     * References to the four renderers that take click listeners, kept so bindSources can reach
     * them after construction.
     */
    private final TwoSpinnerSelectorsListItem drawSource;
    private final TeamMeetingsMatchListItem selectionSource;
    private final TennisTeamMeetingsItem itemSource;
    private final SingleSelectorListItem footerSource;

    /**
     * Every renderer comes from the caller rather than being created here, so whoever builds the
     * adapter decides how each one is configured. Nothing is null-checked, but the ten themed
     * renderers would throw a NullPointerException on setThemeId if passed as null.
     */
    public MatchStatisticsAdapter(SocketCore socketCore, Logger logger,
                                  TitleDividerItem titleDivider,
                                  SimpleDividerListItem divider,
                                  SpaceListItems spaceListItems,
                                  CircleComparisonListItem circleComparisonItem,
                                  TwoBarsComparisonListItem barsComparisonItem,
                                  TeamMeetingsMatchListItem teamMeetingsMatchItem,
                                  HockeyShotsListItem hockeyShotsListItem,
                                  SingleSelectorListItem singleSelectorItem,
                                  TennisTeamMeetingsItem tennisTeamMeetingsItem,
                                  TennisStatsListItem tennisStatsListItem,
                                  TennisHeaderListItem tennisHeaderListItem,
                                  TeamGoalAverageListItem goalAverageListItem,
                                  TeamLastMatchItem teamLastMatchItem,
                                  TwoSpinnerSelectorsListItem drawSourceListItem,
                                  TipsInfoRowFactory infoRowFactory,
                                  TableHeaderListItem tableHeaderListItemFull,
                                  SportserviceTableListItem tableListItem,
                                  FormListItems formItemFull,
                                  KeyValueRowFactory keyValueRowFactory,
                                  ThreeBarsComparisonListItem threeBarsItem,
                                  EmptyStateListItem emptyStateOverview,
                                  TwoBarsComparisonListItem twoBarsCompactV2,
                                  TickerItem tickerItemSmall,
                                  TableHeaderListItem tableHeaderListItemOverview,
                                  SportserviceTableListItem tableListItemOverview,
                                  FormListItems formItemOverview,
                                  KeyValueRowFactory keyValueRowFactoryOverview,
                                  ThreeBarsComparisonListItem threeBarsCompactV2,
                                  TennisStatsListItem tennisStatsListItemOverview,
                                  TennisHeaderListItem tennisHeaderListItemOverview) {

        // Registration order matters: the trailing numbers count the renderers from zero in the
        // order GroupListAdapter receives them, and inserting or moving an argument shifts every
        // later position. Several instances appear twice, such as barsComparisonItem at 3 and 18
        // and tableHeaderListItemFull at 9 and 19, so one renderer object fills two slots and any
        // state it holds is shared by both. Each setThemeId call runs while the arguments are
        // evaluated, before the superclass constructor starts, and the value it returns is what
        // gets registered.
        super(socketCore, logger,
                titleDivider,                                        // 0
                circleComparisonItem,                                // 1
                threeBarsItem,                                       // 2
                barsComparisonItem,                                  // 3
                tennisStatsListItem,                                 // 4
                tennisHeaderListItem,                                // 5
                spaceListItems,                                      // 6
                teamMeetingsMatchItem,                               // 7
                tennisTeamMeetingsItem,                              // 8
                tableHeaderListItemFull,                             // 9
                tableListItem,                                       // 10
                formItemFull,                                        // 11
                goalAverageListItem,                                 // 12
                teamLastMatchItem,                                   // 13
                drawSourceListItem,                                  // 14
                keyValueRowFactory,                                  // 15
                divider,                                             // 16
                infoRowFactory,                                      // 17
                barsComparisonItem,                                  // 18
                tableHeaderListItemFull,                             // 19
                tableListItem,                                       // 20
                formItemFull,                                        // 21
                keyValueRowFactory,                                  // 22
                threeBarsItem,                                       // 23
                tennisStatsListItem,                                 // 24
                tennisHeaderListItem,                                // 25
                singleSelectorItem,                                  // 26
                hockeyShotsListItem,                                 // 27
                emptyStateOverview.setThemeId(themeStyle),             // 28
                twoBarsCompactV2.setThemeId(themeStyle),               // 29
                tickerItemSmall.setThemeId(themeStyle),                // 30
                tableHeaderListItemOverview.setThemeId(themeStyle),    // 31
                tableListItemOverview.setThemeId(themeStyle),          // 32
                formItemOverview.setThemeId(themeStyle),               // 33
                keyValueRowFactoryOverview.setThemeId(themeStyle),     // 34
                threeBarsCompactV2.setThemeId(themeStyle),             // 35
                tennisStatsListItemOverview.setThemeId(themeStyle),    // 36
                tennisHeaderListItemOverview.setThemeId(themeStyle));  // 37
        // Set after super because Java allows no field assignment before the superclass
        // constructor returns. These are the same objects registered at positions 14, 7, 8 and 26.
        drawSource = drawSourceListItem;
        selectionSource = teamMeetingsMatchItem;
        itemSource = tennisTeamMeetingsItem;
        footerSource = singleSelectorItem;
    }

    /**
     * The parameters shadow the fields of the same names, so the fields are reached through this.
     * Each listener's generic type matches one renderer's view holder, so passing listeners in the
     * wrong order fails to compile. Package-private, so only code in this package, such as the
     * fragment, can bind listeners.
     */
    void bindSources(GroupListAdapter.OnItemClickListener<TwoSpinnerSelectorsListItem.TwoSpinnerViewHolder> drawSource,
                     GroupListAdapter.OnItemClickListener<TeamMeetingsMatchListItem.TeamMeetingsMatchViewHolder> selectionSource,
                     GroupListAdapter.OnItemClickListener<TennisTeamMeetingsItem.TennisTeamMeetingsViewHolder> itemSource,
                     GroupListAdapter.OnItemClickListener<SingleSelectorListItem.SingleSelectorViewHolder> footerSource) {

        this.drawSource.setItemClickListener(drawSource);
        this.selectionSource.setItemClickListener(selectionSource);
        this.itemSource.setItemClickListener(itemSource);
        this.footerSource.setItemClickListener(footerSource);
    }
}
