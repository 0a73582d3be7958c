/*
 * Gives each tips product its display name.
 */
package se.dravotra.tipsengine.engine

/**
 * The when covers every entry with no else branch, so a new TipsProduct entry fails compilation
 * until it is named here.
 */
fun TipsProduct.getProductName(): String {
    return when (this) {
        TipsProduct.BOMBEN -> "Bomben"
        TipsProduct.CHALLENGE -> "Challenge"
        TipsProduct.EUROPATIPSET -> "Europatipset"
        TipsProduct.MALTIPSET -> "Måltipset"
        TipsProduct.MATCHEN -> "Matchen"
        TipsProduct.POWERPLAY -> "Powerplay"
        TipsProduct.STRYKTIPSET -> "Stryktipset"
        // All four Topptipset-family entries share one name.
        TipsProduct.TOPPTIPSET_FAMILY, TipsProduct.TOPPTIPSET_EXTRA, TipsProduct.TOPPTIPSET, TipsProduct.TOPPTIPSET_STRYK -> "Topptipset"
    }
}
