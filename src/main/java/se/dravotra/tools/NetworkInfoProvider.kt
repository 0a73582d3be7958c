/*
 * Describes the current network with short lowercase labels: a connection type, a cellular subtype
 * and a roaming flag. Every property asks the system services again on each read, so nothing is
 * cached, and two reads can disagree if the network changes between them. On API 23 and later the
 * connection type comes from the active network's capabilities. On older versions it comes from
 * the deprecated NetworkInfo type. mobileNetworkType builds on connectionType and reports a
 * subtype only when that says mobile.
 */
package se.dravotra.tools

import android.annotation.TargetApi
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.telephony.TelephonyManager

class NetworkInfoProvider(private val context: Context) {

    /**
     * This is null when the connectivity service is unavailable or there is no active network.
     */
    private val networkInfo: NetworkInfo?
        get() = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)
            ?.activeNetworkInfo

    /**
     * API 23 is the level where ConnectivityManager.activeNetwork became available, which
     * networkTransport needs.
     */
    val connectionType: String
        get() = if (Build.VERSION.SDK_INT >= 23) {
            networkTransport
        } else {
            legacyConnectionType
        }

    @get:TargetApi(23)
    private val networkTransport: String
        get() = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?).let {
            val activeNetwork = it?.activeNetwork
            it?.getNetworkCapabilities(activeNetwork) to it?.activeNetworkInfo?.isConnected
        }.let { (networkCapabilities, networkInfoIsConnected) ->
            if (networkCapabilities == null || networkInfoIsConnected != true) {
                // Capabilities alone are not enough: connectivity must be true as well. Null or
                // false gives "offline", and return@let leaves only this lambda, making "offline"
                // the property's value.
                return@let "offline"
            }

            when {
                // The first matching transport wins. For example, a network that lists both Wi-Fi
                // and VPN transports reports "wifi" because that check comes first.
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ->
                    "wifi"
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) ->
                    "bluetooth"
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ->
                    "ethernet"
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ->
                    "mobile"
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ->
                    "vpn"
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN) ->
                    "lowpan"
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE) ->
                    "wifiaware"
                else -> "unknown"
            }
        }

    @Suppress("DEPRECATION")
    private val legacyConnectionType: String
        get() {
            val networkInfo = networkInfo
            // A disconnected or missing network gives "offline" before any type is examined.
            return if (networkInfo != null && networkInfo.isConnected) {
                when (networkInfo?.type) {
                    ConnectivityManager.TYPE_WIFI -> "wifi"
                    ConnectivityManager.TYPE_BLUETOOTH -> "bluetooth"
                    ConnectivityManager.TYPE_DUMMY -> "dummy"
                    ConnectivityManager.TYPE_ETHERNET -> "ethernet"
                    ConnectivityManager.TYPE_MOBILE -> "mobile"
                    ConnectivityManager.TYPE_MOBILE_DUN -> "mobile_dun"
                    ConnectivityManager.TYPE_VPN -> "vpn"
                    ConnectivityManager.TYPE_WIMAX -> "wimax"
                    else -> "unknown"
                }
            } else {
                "offline"
            }
        }

    @Suppress("DEPRECATION")
    val mobileNetworkType: String
        get() = if (connectionType == "mobile") {
            // The subtype comes from the legacy NetworkInfo. A null networkInfo or a subtype not
            // listed here, such as one newer than LTE, gives "unknown".
            when (networkInfo?.subtype) {
                TelephonyManager.NETWORK_TYPE_1xRTT -> "1xrtt"
                TelephonyManager.NETWORK_TYPE_CDMA -> "cdma"
                TelephonyManager.NETWORK_TYPE_EDGE -> "edge"
                TelephonyManager.NETWORK_TYPE_EVDO_0 -> "evdo_0"
                TelephonyManager.NETWORK_TYPE_EVDO_A -> "evdo_a"
                TelephonyManager.NETWORK_TYPE_GPRS -> "gprs"
                TelephonyManager.NETWORK_TYPE_HSDPA -> "hsdpa"
                TelephonyManager.NETWORK_TYPE_HSPA -> "hspa"
                TelephonyManager.NETWORK_TYPE_HSUPA -> "hsupa"
                TelephonyManager.NETWORK_TYPE_UMTS -> "umts"
                TelephonyManager.NETWORK_TYPE_EHRPD -> "ehrpd"
                TelephonyManager.NETWORK_TYPE_EVDO_B -> "evdo_b"
                TelephonyManager.NETWORK_TYPE_HSPAP -> "hspap"
                TelephonyManager.NETWORK_TYPE_IDEN -> "iden"
                TelephonyManager.NETWORK_TYPE_LTE -> "lte"
                else -> "unknown"
            }
        } else {
            ""
        }

    /**
     * Gives false when the telephony service is unavailable.
     */
    val isRoaming: Boolean
        get() = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)
            ?.isNetworkRoaming ?: false
}
