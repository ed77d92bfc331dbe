/*
 * Reads the connected Wi-Fi SSID from WifiManager and reports whether the active network is
 * connected. SSIDs are returned without quotes, and the platform placeholder for an unreadable
 * SSID is mapped to null.
 */
package app.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager

object WifiUtil {

    fun getWifiSsid(context: Context): String? {
        val wifiManager = context.applicationContext.getSystemService(
            Context.WIFI_SERVICE
        ) as WifiManager
        var wifi: String? = null
        val info = wifiManager.connectionInfo
        if (info != null) {
            wifi = info.ssid
        }
        LogUtil.logInfo(" wifi = $wifi")
        var wifiSSID = wifi
        // The platform returns this placeholder when the SSID cannot be read. Mapping it to null
        // keeps it from being shown as a network name.
        if (wifiSSID == "<unknown ssid>") {
            wifiSSID = null
        }
        return wifiSSID?.replace("\"", "")
    }

    fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        val network = connectivityManager.activeNetworkInfo
        // Requires an active network that reports isConnected and is in the CONNECTED state.
        return network != null && network.isConnected && network.state == NetworkInfo.State.CONNECTED
    }
}
