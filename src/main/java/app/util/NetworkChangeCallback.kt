/*
 * Logs changes to the network the callback is registered for, and pushes the current Wi-Fi SSID
 * into the supplied LiveData. It is built with FLAG_INCLUDE_LOCATION_INFO so that capability
 * updates can carry a WifiInfo with its SSID. Every event is logged through LogUtil.logError, so
 * it only appears when the debug switch is on.
 */
package app.util

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import androidx.lifecycle.MutableLiveData

@SuppressLint("NewApi")
class NetworkChangeCallback(val getWifi: MutableLiveData<String>) :
    ConnectivityManager.NetworkCallback(ConnectivityManager.NetworkCallback.FLAG_INCLUDE_LOCATION_INFO) {

    private val TAG = "NetworkCallback"

    /**
     * 网络可用
     */
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        LogUtil.logError(TAG, "onAvailable ${"   The default network is now: "}$network")
    }

    /**
     * 网络丢失
     */
    override fun onLost(network: Network) {
        super.onLost(network)
        LogUtil.logError(
            TAG,
            "onLost ${" The application no longer has a default network. The last default network was "}$network"
        )
    }

    /**
     * 当网络状态发生变化时调用 包含当前网络性能参数信息
     */
    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        // The superclass call comes first; the SSID is only published after it.
        super.onCapabilitiesChanged(network, networkCapabilities)

        LogUtil.logError(
            TAG,
            "onCapabilitiesChanged ${" The default network changed capabilities: "}$networkCapabilities"
        )

        // Uses the transport info only when it is a WifiInfo; any other TransportInfo type
        // yields null.
        val wifiInfo = networkCapabilities.transportInfo as? WifiInfo
        if (wifiInfo != null) {
            LogUtil.logError(TAG, "onCapabilitiesChanged   wifiInfo.ssid: ${wifiInfo.ssid}")
            // postValue may be called off the main thread, and observers receive the value on the
            // main thread. Surrounding quotes are removed, so "\"Home\"" becomes Home.
            getWifi.postValue(wifiInfo.ssid.replace("\"", ""))
        }
    }

    /**
     * 当 Link-Properties 的属性发现变化时调
     */
    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        super.onLinkPropertiesChanged(network, linkProperties)
        LogUtil.logError(
            TAG,
            "onLinkPropertiesChanged ${" network changed link properties: "}$linkProperties"
        )
    }
}
