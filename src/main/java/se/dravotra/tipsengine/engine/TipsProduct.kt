/*
 * Lists tips products with a numeric id, a proxy product id and a Topptipset family flag.
 */
package se.dravotra.tipsengine.engine

import se.dravotra.tipsengine.engine.model.TpProxyProductId

enum class TipsProduct(val productId: Int, val junoProductId: TpProxyProductId, val partOfTopptipsetFamily: Boolean) {
    BOMBEN(7, TpProxyProductId.BOMBEN, false),
    CHALLENGE(45, TpProxyProductId.TMIX, false),
    EUROPATIPSET(2, TpProxyProductId.ITA, false),
    MALTIPSET(8, TpProxyProductId.MAL, false),
    MATCHEN(6, TpProxyProductId.MATCHEN, false),
    POWERPLAY(28, TpProxyProductId.POWERPLAY, false),
    STRYKTIPSET(1, TpProxyProductId.STRYK, false),
    TOPPTIPSET_EXTRA(24, TpProxyProductId.T8EXTRA, true),
    TOPPTIPSET(25, TpProxyProductId.T8, true),
    TOPPTIPSET_STRYK(23, TpProxyProductId.T8STRYK, true),
    /**
     * Shares T8 with TOPPTIPSET, so a proxy id does not identify one entry; its -1 differs from
     * every other id.
     */
    TOPPTIPSET_FAMILY(-1, TpProxyProductId.T8, true);


    /**
     * Empty, so extension functions can target TipsProduct.Companion.
     */
    companion object
}
