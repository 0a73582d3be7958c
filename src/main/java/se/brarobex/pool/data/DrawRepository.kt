/*
 * Fetches draw and jackpot data from the draws API and keeps the latest results in DataCacher
 * instances so callers can read them synchronously. The eight draw product requests go through the
 * multifetcher in one batch, and the positional replies are mapped into a Draws value. Async
 * methods return the cacher's observable and can force a refresh, while the plain getters return
 * the cached value or an empty default and, when nothing is cached, start a background load so a
 * later call can find data. Each cacher is built lazily on first access.
 */
package se.brarobex.pool.data

import android.annotation.SuppressLint
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import se.dravotra.multifetch.Multifetcher
import se.dravotra.swagger.DrawsApi
import se.dravotra.swagger.model.ApiBombenDraw
import se.dravotra.swagger.model.ApiCurrentJackpot
import se.dravotra.swagger.model.ApiMatchenDraw
import se.dravotra.swagger.model.ApiTipsDraw
import se.dravotra.swagger.model.GetBombenDrawsReply
import se.dravotra.swagger.model.GetCurrentChallengeReply
import se.dravotra.swagger.model.GetCurrentEuropatipsetReply
import se.dravotra.swagger.model.GetCurrentMaltipsetReply
import se.dravotra.swagger.model.GetCurrentPowerplayReply
import se.dravotra.swagger.model.GetCurrentStryktipsetReply
import se.dravotra.swagger.model.GetCurrentTopptipsetFamilyReply
import se.dravotra.swagger.model.GetMatchenDrawsReply
import se.dravotra.tipsengine.engine.TipsProduct

class DrawRepository(private val drawApi: DrawsApi, private val multifetcher: Multifetcher) {

  companion object {
    private val emptyJackpots = emptyList<ApiCurrentJackpot>()
  }

  data class Draws(
      val bombenDraws: List<ApiBombenDraw>,
      val challengeDraws: List<ApiTipsDraw>,
      val europatipsetDraws: List<ApiTipsDraw>,
      val maltipsetDraws: List<ApiTipsDraw>,
      val matchenDraws: List<ApiMatchenDraw>,
      val powerPlayDraws: List<ApiTipsDraw>,
      val stryktipsetDraws: List<ApiTipsDraw>,
      val topptipsetFamily: List<ApiTipsDraw>
  ) {
    companion object {
      val EMPTY = Draws(emptyList(), emptyList(), emptyList(), emptyList(),
                        emptyList(), emptyList(), emptyList(), emptyList())
    }
  }

  private val tipsCacheByProduct = HashMap<Pair<TipsProduct, Int>, DataCacher<ApiTipsDraw>>()
  /**
   * Built on first access; a reply with null jackpots becomes an empty list, so the cached value
   * is a list rather than null.
   */
  private val jackpotDataCacher by lazy {
    DataCacher(
        drawApi.getCurrentJackpots().subscribeOn(Schedulers.io())
            .map { it.jackpots?.toList() ?: emptyList() }
    )
  }

  fun getJackpotsAsync(refresh: Boolean): Observable<List<ApiCurrentJackpot>> =
      jackpotDataCacher.fetch(refresh)

  @SuppressLint("CheckResult")
  fun getJackpots(): List<ApiCurrentJackpot> {
    val jackpotCache = jackpotDataCacher
    // With nothing cached this returns the empty list at once and fires a non-refresh fetch whose
    // result and error are both ignored; once the request succeeds the value is in the cache for
    // the next call.
    return if (jackpotCache.hasValue()) jackpotCache.value ?: emptyJackpots else {
      getJackpotsAsync(false).subscribe({}, {})
      emptyJackpots
    }
  }

  /**
   * Returns the first jackpot whose productId matches, or null when none matches or the jackpots
   * have not loaded yet.
   */
  fun findJackpotByProductId(productId: Int): ApiCurrentJackpot? =
      getJackpots().firstOrNull { it.productId == productId }

  fun findJackpotForTipsDraw(draw: ApiTipsDraw): ApiCurrentJackpot? =
      findJackpotByProductId(draw.productId)

  fun findJackpotForBombenDraw(draw: ApiBombenDraw): ApiCurrentJackpot? =
      findJackpotByProductId(draw.productId)

  fun findJackpotForMatchenDraw(draw: ApiMatchenDraw): ApiCurrentJackpot? =
      findJackpotByProductId(draw.productId)

  // Fetches all draw products at once; fields limits the returned properties (null = all).
  private fun observeDraws(fields: String?): Observable<Draws> =
      drawApi.run {
        // The order of this list, the reply classes below and the indexes in map must stay
        // aligned: index 4 is the Matchen request, its reply class and it[4].
        listOf(
            getBombenDraws(fields),
            getChallengeDraws(fields),
            getEuropatipsetDraws(fields),
            getMaltipsetDraws(fields),
            getMatchenDraws(fields),
            getPowerplayDraws(fields),
            getStryktipsetDraws(fields),
            getTopptipsetFamilyDraws(fields))
      }.let { fetchers ->
        multifetcher.fetch(
            fetchers,
            listOf(
                GetBombenDrawsReply::class.java,
                GetCurrentChallengeReply::class.java,
                GetCurrentEuropatipsetReply::class.java,
                GetCurrentMaltipsetReply::class.java,
                GetMatchenDrawsReply::class.java,
                GetCurrentPowerplayReply::class.java,
                GetCurrentStryktipsetReply::class.java,
                GetCurrentTopptipsetFamilyReply::class.java),
            false)
      }.subscribeOn(Schedulers.io())
          .map {
            // A reply that is null, not of the expected class, or has null draws yields an empty
            // list for that product instead of failing the whole Draws.
            Draws(
                (it[0] as? GetBombenDrawsReply)?.draws ?: emptyList(),
                (it[1] as? GetCurrentChallengeReply)?.draws ?: emptyList(),
                (it[2] as? GetCurrentEuropatipsetReply)?.draws ?: emptyList(),
                (it[3] as? GetCurrentMaltipsetReply)?.draws ?: emptyList(),
                (it[4] as? GetMatchenDrawsReply)?.draws ?: emptyList(),
                (it[5] as? GetCurrentPowerplayReply)?.draws ?: emptyList(),
                (it[6] as? GetCurrentStryktipsetReply)?.draws ?: emptyList(),
                (it[7] as? GetCurrentTopptipsetFamilyReply)?.draws ?: emptyList())
          }

  private val drawsDataCacher by lazy {
    DataCacher(observeDraws(null))
  }

  private val drawsDataMatchesCacher by lazy {
    // Requests only the listed properties, including match ids from both drawEvents and events;
    // getDraws and getDrawsAsync read from this cacher, not the full or summary one.
    DataCacher(observeDraws("draws.productName,draws.productFamily,draws.productId,draws.description,draws.drawComment,draws.drawNumber,draws.drawStateId,draws.currentNetSale,draws.currentNetSales,draws.fund.rolloverIn,draws.fund.extraMoney,draws.regCloseTime,draws.drawEvents.match.matchId,draws.events.match.matchId"))
  }

  private val drawsSummaryDataCacher by lazy {
    DataCacher(observeDraws("draws.productName,draws.productId,draws.drawNumber,draws.currentNetSale,draws.currentNetSales,draws.regCloseTime,draws.extraInfo,draws.drawComment,draws.description,"))
  }

  fun getDrawsAsync(refresh: Boolean): Observable<Draws> = drawsDataMatchesCacher.fetch(refresh)

  @SuppressLint("CheckResult")
  fun getDraws(): Draws {
    val cache = drawsDataMatchesCacher
    // A cached null value is also reported as Draws.EMPTY.
    return if (cache.hasValue()) cache.value ?: Draws.EMPTY else {
      getDrawsAsync(false).subscribe({}, {})
      Draws.EMPTY
    }
  }

  /**
   * Keys pair a TipsProduct with an Int, in the same shape as tipsCacheByProduct.
   */
  private val matchesCacheByProduct = HashMap<Pair<TipsProduct, Int>, DataCacher<Any>>()
}
