/*
 * Binds Wi-Fi scan results to rows showing the SSID and a marker for the connected network, using
 * CameraListHolder.cameraList as the base adapter's list.
 */
package app.adddevice

import android.content.Context
import android.view.View
import app.camera.CameraListHolder
import app.session.ProtocolConstants
import com.tutk.pribemex2.databinding.HolderWifiBinding
import com.tutk.zowee.R
import ui.common.BaseListAdapter
import ui.common.ItemViewHolder

open class WifiListAdapter(context: Context) :
    BaseListAdapter<ProtocolConstants.ScanResult>(
        context,
        CameraListHolder.cameraList,
        R.layout.holder_wifi
    ) {

    override fun onBindItem(holder: ItemViewHolder, position: Int) {
        val binding = holder.bindView(HolderWifiBinding::class.java)
        // The SSID field is passed through readCString before being shown.
        binding.tvSsid.text = ProtocolConstants.readCString(dates[position].ssid)
        // INVISIBLE keeps the marker's space, so SSIDs line up whether or not a row is connected.
        binding.imageSelect.visibility =
            if (dates[position].connected) View.VISIBLE else View.INVISIBLE
    }
}
