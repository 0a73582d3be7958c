/*
 * Fills the views of an Oddset match row from an ApiOddsetDraw, taking names, winner, live state,
 * status and media flags from OddsetDrawUtil, MatchUtil and LeagueUtil. bind sets team names with
 * optional red-card symbols, marks teams by winner, hands results and the eligibility label to the
 * two draw binders, and chooses the live label and media icon. bindLeagueInfo and bindMatchStatus
 * fill the league line and the period-plus-status line separately.
 */
package se.dravotra.baseapplication.listitems

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import se.dravotra.gui.oddset.OddsetDrawBinder
import se.dravotra.gui.lists.GroupListAdapter
import se.dravotra.gui.lists.GroupListViewHolder
import se.dravotra.gui.lists.RebindListener
import se.dravotra.gui.text.IconTextReplacer
import se.dravotra.gui.utils.setTextOrHide
import se.dravotra.gui.utils.setVisibleOrGone
import se.dravotra.modelutils.LeagueUtil
import se.dravotra.modelutils.MatchUtil
import se.dravotra.modelutils.ModelConstants
import se.dravotra.modelutils.OddsetDrawUtil
import se.dravotra.modelutils.SportNameFormatter
import se.dravotra.gui.text.StyledText
import se.dravotra.swagger.model.ApiOddsetDraw

class DrawViewBinder (private val drawUtil: OddsetDrawUtil,
                      private val matchUtil: MatchUtil,
                      private val drawResultPopulator: OddsetDrawBinder,
                      private val sportUtil: SportNameFormatter,
                      private val leagueUtil: LeagueUtil,
                      private val iconStringGenerator: IconTextReplacer,
                      private val initPopulator: se.dravotra.baseapplication.listitems.OddsetDrawBinder)
{
  /**
   * The away name is hidden when decorateTeamName yields empty text, while the home name is always
   * set.
   */
  fun bind(context: Context, draw: ApiOddsetDraw, diamondIcon: View?, matchNameHome: TextView, matchNameAway: TextView, matchResultHome: TextView,
           matchResultAway: TextView, eventCount: TextView, live: TextView, init: TextView, tv: View,
           viewHolder: GroupListViewHolder<*, *>, dataHolder: GroupListAdapter.DataHolder<*>?, rebinder: RebindListener)
  {
    val match = draw.match
    diamondIcon.setVisibleOrGone(leagueUtil.isDiamondLeague(draw.league))
    matchNameHome.text = decorateTeamName(matchNameHome, drawUtil.getDisplayName(draw), matchUtil.getHomeRedCards(match))
    matchNameAway.setTextOrHide(decorateTeamName(matchNameAway, drawUtil.getAwayTeamName(draw), matchUtil.getAwayRedCards(match)))

    val winner = drawUtil.getWinner(draw)
    // Both names stay activated unless a side has won: winner HOME deactivates only the away name,
    // and a result that is neither side keeps both active.
    matchNameHome.isActivated = winner != MatchUtil.MatchWinner.AWAY
    matchNameAway.isActivated = winner != MatchUtil.MatchWinner.HOME

    drawResultPopulator.bind(context, draw, matchResultHome, matchResultAway)
    eventCount.setTextOrHide(drawUtil.getSignedPositiveText(draw))

    val initiating = drawUtil.isEligible(draw)
    // A draw counts as live only when it is both visible and available.
    val isLive = drawUtil.isVisible(draw) && drawUtil.isAvailable(draw)
    val hasStatus = drawUtil.hasLiveDraw(draw) || draw.categoryId == ModelConstants.PRIMARY_TWO
    // The label is shown for live draws and for draws that have a live draw or the status
    // category, but is always hidden while the draw is eligible.
    live.setVisibleOrGone((isLive || hasStatus) && !initiating)
    // The text and activated state depend on isLive alone, so a status-only draw shows the second
    // text unactivated.
    live.text = if (isLive) "LIVE" else "LIVESPEL"
    live.isActivated = isLive

    // MediaContent
    tv.setVisibleOrGone(drawUtil.hasMedia(draw))
    // The media icon is highlighted only while the draw is live.
    tv.isActivated = isLive

    // Receives the view holder, item and rebind listener so the init label can refresh the row
    // itself.
    initPopulator.bindDraw(draw, init, viewHolder, dataHolder, rebinder)
  }

  fun bindLeagueInfo (draw: ApiOddsetDraw, leagueInfo: TextView)
  {
    val sportName = sportUtil.sportName(draw.sport)
    val leagueName = leagueUtil.getLeagueDisplayName(draw.league)
    val text = String.format("%s - %s", sportName, leagueName)
    // The hash of the text is kept in the view's tag to skip setting identical text again.
    val textHash = text.hashCode()

    // A tag that is not an Int, such as null on first bind, always causes the text to be set.
    if ((leagueInfo.tag !is Int) || textHash != leagueInfo.tag)
    {
      leagueInfo.tag = textHash
      leagueInfo.text = text
    }

    leagueInfo.isSelected = false;
  }

  fun bindMatchStatus(draw: ApiOddsetDraw, matchStatus: TextView)
  {
    val statusText = drawUtil.getStatusText(draw)
    val matchPeriod = draw.extraInfo

    // Both values null or empty hides the line; otherwise it is rebuilt from scratch each time.
    if (statusText.isNullOrEmpty() && matchPeriod.isNullOrEmpty())
    {
      matchStatus.visibility = View.GONE
    }
    else
    {
      // The blank checks differ from the empty checks above, so whitespace-only values are left
      // out of the text while the line stays visible.
      val hasStatusText = !statusText.isNullOrBlank()
      val builder = StyledText.Builder(matchStatus.context)
      if (!matchPeriod.isNullOrBlank())
      {
        // Period text keeps the view's own color and gets a ", " separator only when a status
        // follows, giving "period, status" with the status in red.
        builder.appendColored(matchStatus.currentTextColor, if (hasStatusText) matchPeriod + ", " else matchPeriod)
      }
      if (hasStatusText)
      {
        builder.appendColored(Color.RED, statusText)
      }
      matchStatus.text = builder.build()
      matchStatus.visibility = View.VISIBLE
    }
  }

  // Appends the red card icon when the team has red cards.
  private fun decorateTeamName(view: TextView, name: String, redCards: Int): CharSequence
  {
    // Zero or negative counts return the plain name without symbol replacement.
    return if (redCards > 0) {
      iconStringGenerator.replaceSymbols(view, name + " \uf16b")
    } else {
      name
    }
  }
}
