/*
 * Manages a pooled web view that displays a live match tracker for a draw. show checks whether the
 * draw qualifies, takes a web view from the pool and loads the preview asset unless the pooled
 * view was reused. When the page finishes, the callback pushes the current match id through
 * JavaScript. updateFromReply later supplies the id from a reply, saveState and restoreState keep
 * the id across recreation, and release hands back the pool and clears the page callback.
 */
package se.dravotra.sport.lmt

import android.content.Context
import android.os.Bundle
import android.view.View
import se.dravotra.baseapplication.appconfig.OddsetConfigRepository
import se.dravotra.baseapplication.webview.AppWebView
import se.dravotra.baseapplication.webview.WebViewPool
import se.dravotra.fixes.GetMatchSportRadarIdReply
import se.dravotra.modelutils.OddsetDrawUtil
import se.dravotra.swagger.model.ApiOddsetDraw
import se.dravotra.tools.logging.Logger

class LmtWidget(
        private val componentWebViewCache: WebViewPool,
        private val drawUtil: OddsetDrawUtil,
        private val oddsetAppConfigProvider: OddsetConfigRepository,
        private val logger: Logger
) {

    companion object {
        private const val ARG_SPORT_RADAR_MATCH_ID = "arg_sport_radar_match_id"
    }

    private var webView: AppWebView? = null
    /**
     * True once the page can take addOrUpdateWidget calls. It is set from the pool's reused flag
     * or by the page-finished callback.
     */
    private var loaded: Boolean = false
    /**
     * Match id that is kept across state saves, and it stays null until restoreState or a reply
     * supplies one.
     */
    private var sportRadarMatchId: String? = null

    fun restoreState(bundle: Bundle) {
        sportRadarMatchId = bundle.getString(ARG_SPORT_RADAR_MATCH_ID)
    }

    fun saveState(outState: Bundle) {
        outState.putString(ARG_SPORT_RADAR_MATCH_ID, sportRadarMatchId)
    }

    fun release() {
        logger.debug("Release LMT widget")
        componentWebViewCache.release()
        // Clearing the callback stops a later page finish from calling back into this widget.
        webView?.onPageFinishedCallback = null
    }

    /**
     * A draw must have a live draw, be visible or be eligible, and its sport must be enabled. An
     * eligible draw also needs enabledAfter, and an unavailable one needs enabledBefore.
     */
    fun shouldShow(draw: ApiOddsetDraw?): Boolean {
        // Eligibility is computed once because both the visibility check and the enabledAfter
        // check use it.
        val eligible = drawUtil.isEligible(draw)
        if (!(drawUtil.hasLiveDraw(draw) || drawUtil.isVisible(draw) || eligible)) {
            return false
        }

        val lmt = oddsetAppConfigProvider.oddsetConfig.liveMatchTracker

        if (!lmt.enabledSports.contains(drawUtil.getSportId(draw))) {
            return false
        }
        if (!lmt.enabledAfter && eligible) {
            return false
        }
        if (!lmt.enabledBefore && !drawUtil.isAvailable(draw)) {
            return false
        }

        return true
    }

    fun show(context: Context, draw: ApiOddsetDraw?): View? {

        if (!shouldShow(draw)) {
            return null
        }

        val handle = componentWebViewCache.obtain(context)
        webView = handle.webView.apply {
            ignoreNavigation = true
        }

        // A reused web view counts as already loaded, so neither the asset load nor the page
        // callback is set up.
        loaded = handle.reused
        // With no match id yet, the view keeps its space but stays hidden until loadWidget makes
        // it visible.
        if (sportRadarMatchId == null) {
            logger.debug("add LMT Invisible")
            webView?.visibility = View.INVISIBLE
        }

        if (!loaded) {
            webView?.onPageFinishedCallback = pageFinishedCallback
            // The {matchId} tag in the asset is replaced by the current id, or by "0" when there
            // is none.
            webView?.loadAsset("lmt", "preview.html", AppWebView.TagReplacement("{matchId}", sportRadarMatchId ?: "0"))
        }

        logger.debug("Start LMT widget, reuse: ${handle.reused}")
        return webView
    }

    fun updateFromReply(draw: ApiOddsetDraw?, reply: GetMatchSportRadarIdReply?): Boolean {
        val sportRadarMatchId = reply?.match?.externalIds?.sportRadarMatchId
        return updateMatchId(draw, sportRadarMatchId)
    }

    private fun updateMatchId(draw: ApiOddsetDraw?, matchId: String?): Boolean {

        if (!shouldShow(draw)) {
            return false
        }

        // For an unchanged id nothing is reloaded, and the result is true only when that id is
        // non-null.
        if (matchId == sportRadarMatchId) {
            return (matchId != null)
        }

        sportRadarMatchId = matchId

        // If the page has not finished loading, the page-finished callback pushes the new id
        // later.
        if (loaded) {
            logger.debug("update LMT widget: $matchId")
            loadWidget(sportRadarMatchId)
        }

        // A cleared id hides the view fully and returns false, and loadWidget above sent nothing
        // for it.
        if (sportRadarMatchId == null) {
            webView?.visibility = View.GONE
            return false
        }

        return true
    }

    /**
     * Acts only on the first page finish while loaded is false, and sets loaded before pushing the
     * id so later finishes do nothing.
     */
    private val pageFinishedCallback = { _: String? ->

        if (!loaded) {
            logger.debug("LMT widget finished loading, sportRadarMatchId: $sportRadarMatchId")
            loaded = true
            loadWidget(sportRadarMatchId)
        }
    }

    private fun loadWidget(matchId: String?) {
        // A null id sends no script and leaves the visibility unchanged.
        matchId?.let {
            webView?.loadUrl("javascript:addOrUpdateWidget($it)")
            // The view becomes visible one second after the script call.
            webView?.postDelayed({ webView?.visibility = View.VISIBLE }, 1000)
        }
    }
}
