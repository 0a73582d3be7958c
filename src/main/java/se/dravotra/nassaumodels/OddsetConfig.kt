/*
 * Oddset settings built on SharedAppConfig: a spelguide page group, live tracker settings, bet
 * button settings, diamond league ids and quick filters. Callers see only the filters that are
 * enabled.
 */
package se.dravotra.nassaumodels

import com.google.gson.annotations.SerializedName

data class OddsetConfig(
  @SerializedName("spelguide")
  var spelguide: GenericInfoPages = GenericInfoPages(),
  @SerializedName("liveMatchTracker")
  var liveMatchTracker: LiveMatchTracker = LiveMatchTracker(),
  @SerializedName("betButtons")
  var betButtons: BetButtons = BetButtons(),
  @SerializedName("diamondLeagues")
  override var diamondLeagues: List<Int> = diamondLeagueIds
) : SharedAppConfig(), DiamondLeagues {

  /**
   * Private so that callers read the filters through activeQuickFilters, which leaves out disabled
   * entries.
   */
  @SerializedName("quickFilters")
  private var quickFilters: List<QuickFilter> = emptyList()

  /**
   * Keeps only the filters whose enabled equals true, and builds a new list on each access.
   */
  val activeQuickFilters: List<QuickFilter>
    get() = quickFilters.filter { it.enabled == true }

}
