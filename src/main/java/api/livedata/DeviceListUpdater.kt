package api.livedata

import app.camera.DeviceHelper
import com.tutk.pribemex2.api.bean.VsaasDeviceListBean

/**
 * Replaces the contents of the shared DeviceHelper.vsaasDevices with a bean's get_device_list. A
 * null bean, null data or null list leaves the shared list empty.
 */
object DeviceListUpdater : (VsaasDeviceListBean?) -> Unit {
    override fun invoke(list: VsaasDeviceListBean?) {
        updateDeviceList(list)
    }

    private fun updateDeviceList(dataBean: VsaasDeviceListBean?) {
        // Clearing before adding keeps devices from an earlier call from piling up or being
        // duplicated.
        DeviceHelper.vsaasDevices.clear()
        val getDeviceList = dataBean?.data?.get_device_list ?: ArrayList()
        DeviceHelper.vsaasDevices.addAll(getDeviceList)
    }
}
