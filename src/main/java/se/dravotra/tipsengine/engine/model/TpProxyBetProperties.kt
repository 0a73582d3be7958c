/*
 * Lists the flags that a bet's betProperties list may carry, in the form Gson reads and writes
 * them. Each SerializedName repeats its constant's name exactly, so the JSON text and the Kotlin
 * name are always the same.
 */
package se.dravotra.tipsengine.engine.model

import com.google.gson.annotations.SerializedName

enum class TpProxyBetProperties {
    @SerializedName("COMPETITION")
    COMPETITION,
    @SerializedName("NO_COUPON")
    NO_COUPON,
    @SerializedName("PROLONGATION")
    PROLONGATION,
    @SerializedName("EDITED_IN_TERMINAL")
    EDITED_IN_TERMINAL,
    @SerializedName("FREEPLAY")
    FREEPLAY,
    @SerializedName("ANDELSSPEL")
    ANDELSSPEL,
    @SerializedName("EGNARADER")
    EGNARADER,
    @SerializedName("SMALL_NUMBERGAMEBET")
    SMALL_NUMBERGAMEBET,
    @SerializedName("LARGE_NUMBERGAMEBET")
    LARGE_NUMBERGAMEBET,
    @SerializedName("USE_REPLACEMENT")
    USE_REPLACEMENT,
    @SerializedName("EXTRA_SELECTION")
    EXTRA_SELECTION,
    @SerializedName("GSM")
    GSM,
    @SerializedName("TP_3G")
    TP_3G,
    @SerializedName("CALLCENTER")
    CALLCENTER,
    @SerializedName("LIVESPEL")
    LIVESPEL,
    @SerializedName("LIMBOQP")
    LIMBOQP,
    @SerializedName("BOLAG")
    BOLAG,
    @SerializedName("SNABBSPEL")
    SNABBSPEL,
    @SerializedName("XPERTEN")
    XPERTEN,
    @SerializedName("XLARGE_NUMBERGAMEBET")
    XLARGE_NUMBERGAMEBET,
    @SerializedName("SUBSCRIPTION")
    SUBSCRIPTION,
    @SerializedName("XXLARGE_NUMBERGAMEBET")
    XXLARGE_NUMBERGAMEBET,
    @SerializedName("LIVE_PREMATCH_COMB")
    LIVE_PREMATCH_COMB,
    @SerializedName("FRACTION_HOLDER")
    FRACTION_HOLDER,
    @SerializedName("FRACTION")
    FRACTION,
    @SerializedName("OWNDEF_LIVE_EV")
    OWNDEF_LIVE_EV,
    @SerializedName("EXTDEF_LIVE_EV")
    EXTDEF_LIVE_EV;

    /**
     * Returns the declared name, which equals the JSON form, so printed values and serialized
     * values match.
     */
    override fun toString(): String {
        return this.name
    }
}
