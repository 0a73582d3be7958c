/*
 * List adapter that hands two row delegates, one for sports and one for leagues, to
 * GroupListAdapter and keeps both. registerCallbacks attaches a separate click listener to each
 * delegate, so rows have no listener until it is called.
 */
package se.dravotra.oddset.lists;

import se.dravotra.api.socket.SocketCore;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.oddset.azlist.AzLeagueItemBuilder;
import se.dravotra.oddset.azlist.SportItemBuilder;
import se.dravotra.tools.logging.Logger;

public class OddsetDrawList extends GroupListAdapter<Void> {

  private final SportItemBuilder primaryLoader;
  private final AzLeagueItemBuilder secondaryLoader;

  public OddsetDrawList(
      SocketCore core,
      Logger logger,
      SportItemBuilder sportItemBuilder,
      AzLeagueItemBuilder azLeagueItemBuilder) {
    super(core, logger, sportItemBuilder, azLeagueItemBuilder);
    primaryLoader = sportItemBuilder;
    secondaryLoader = azLeagueItemBuilder;
  }


  /**
   * The first listener goes to the sport delegate and the second to the league delegate, so the
   * arguments must be passed in that order.
   */
  public void registerCallbacks(
      OnItemClickListener<SportItemBuilder.SportViewHolder> onGroupExpanded,
      OnItemClickListener<AzLeagueItemBuilder.LeagueViewHolder> onExpandOddset) {
    primaryLoader.setItemClickListener(onGroupExpanded);
    secondaryLoader.setItemClickListener(onExpandOddset);
  }
}
