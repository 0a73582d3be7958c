/*
 * Names the products a bet's productId can hold, in the form Gson uses in JSON. Each
 * SerializedName equals its constant's name.
 */
package se.dravotra.tipsengine.engine.model

import com.google.gson.annotations.SerializedName

enum class TpProxyProductId {
    @SerializedName("STRYK")
    STRYK,
    @SerializedName("ITA")
    ITA,
    @SerializedName("LANGEN")
    LANGEN,
    @SerializedName("MIXEN")
    MIXEN,
    @SerializedName("MATCHEN")
    MATCHEN,
    @SerializedName("BOMBEN")
    BOMBEN,
    @SerializedName("MAL")
    MAL,
    @SerializedName("KENO")
    KENO,
    @SerializedName("LORLOTTO")
    LORLOTTO,
    @SerializedName("ONSLOTTO")
    ONSLOTTO,
    @SerializedName("LORJOKER")
    LORJOKER,
    @SerializedName("ONSJOKER")
    ONSJOKER,
    @SerializedName("VIKING")
    VIKING,
    @SerializedName("T8STRYK")
    T8STRYK,
    @SerializedName("T8EXTRA")
    T8EXTRA,
    @SerializedName("T8")
    T8,
    @SerializedName("EBOMBEN")
    EBOMBEN,
    @SerializedName("POWERPLAY")
    POWERPLAY,
    @SerializedName("ELOTTO")
    ELOTTO,
    @SerializedName("IGAME")
    IGAME,
    @SerializedName("TMIX")
    TMIX;

    /**
     * Gives the declared name, which matches the JSON text because each SerializedName repeats it.
     */
    override fun toString(): String {
        return this.name
    }
}
