/*
 * Redeems a coupon against a fixed plan id for one device and reports the outcome to the coupon
 * screen through LiveData. On success it records per-device cloud flags in MMKV and may push a
 * recording endpoint and an open-cloud command to the camera. It then refreshes plan info and only
 * afterwards posts a result. On failure it posts an ApiPurchasePlan error with code 500.
 */
package com.tutk.kalay2.activity.cloud.contract

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.camera.CameraConfig
import app.camera.DeviceHelper
import com.tutk.kalay2.base.BaseViewModel
import app.session.ProtocolConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import api.livedata.ApiAction
import api.livedata.NotifyResult
import org.json.JSONObject
import app.util.LogUtil
import app.util.MmkvUtils

class VsaasCouponViewModel : BaseViewModel() {

    val resultLiveData by lazy { MutableLiveData<String>() }

    private val planId = "605c4339c9f255e8e1e0e24f"

    private fun onCouponRedeemed(udid: String) {
        // Both keys append the udid, so the flags are stored separately for each device.
        val key = "sp_device_vsaas_cloud_info" + udid
        MmkvUtils.putValue(key, false)
        val openKey = "sp_device_vsaas_open_Cloud" + udid
        MmkvUtils.putValue(openKey, true)
        val device = DeviceHelper.instance.getDevice(udid) ?: return
        // The camera commands are sent only when the device's attempts value is exactly 2;
        // otherwise only the stored flags change.
        if (device.attempts == 2) {
            sendRecordingEndpoint(device)
            sendOpenCloudCommand(device)
        }
    }

    fun sendOpenCloudCommand(device: CameraConfig) {
        // Runs on the main dispatcher and turns the loading state on before sending the IO control
        // with the encoded pair (0, 1).
        viewModelScope.launch(Dispatchers.Main) {
            setLoading(true)
            device.camera.KY_SendIOCtrlToChannel(
                32784,
                ProtocolConstants.IntPairCodec.encode(0, 1)
            )
        }
    }

    fun sendRecordingEndpoint(device: CameraConfig) {
        val url =
            "https://us-vsaasapi.example/vsaas/api/v1/stream/stream_url/${device.udid}?stoken=${device.stoken}"
        val header = JSONObject()
            .put("Authentication", "Bearer " + MmkvUtils.getValue("sp_vsaas_access_token", ""))
            .put("User-Agent", "Acme Device")

        // Builds a request of the form {args: {url, header}, func: setCloudRecordingEndpoint},
        // with the bearer token read from MMKV, or an empty token if none is stored.
        val args = JSONObject().apply {
            put("url", url)
            put("header", header)
        }

        val jsonBody = JSONObject().apply {
            put("args", args)
            put("func", "setCloudRecordingEndpoint")
        }

        // Remove the escape backslashes JSONObject adds
        val jsonRequest = jsonBody.toString().replace("\\", "")
        val result =
            device.camera.TK_sendJsonIOCtrlToChannel(jsonRequest, 1L)
        LogUtil.instance.logInfoWithTag(tag, "[VsaasCouponViewModel] setCloudRecordingEndpoint jsonRequest sent")
        LogUtil.instance.logInfoWithTag(tag, "[VsaasCouponViewModel] setCloudRecordingEndpoint result = $result")


    }

    fun redeemCoupon(udid: String, textCoupon: String) {
        setLoading(true)
        repository.purchaseWithCoupon(
            planId,
            couponCode = textCoupon,
            udid
        ) {
            if (it == "ok") {
                onCouponRedeemed(udid)
                repository.refreshPlanInfo {
                    // Because this post happens only inside the refresh callback, the screen sees
                    // success only after plan info has been refreshed.
                    resultLiveData.postValue("")
                }
            } else {
                val result = NotifyResult(ApiAction.ApiPurchasePlan, 500, "")
                repository.apiErrorLiveData.postValue(result)
            }
        }
    }

}
