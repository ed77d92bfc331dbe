/*
 * Runs a cloud plan purchase for one device through Alipay, WeChat Pay or Google billing. After
 * success it marks the device's cloud service as on in MMKV and sends recording settings to the
 * camera. startPay stores the device, type and plan in fields that payCallback and checkOrder read
 * later, so these always reflect the latest purchase. Alipay and WeChat first create a server
 * order and pay with the signed string it returns, while Google pays first and then creates the
 * order with the billing result. Success and failure reach the screen through payResultLiveData,
 * and a cancel only shows a toast.
 */
package com.tutk.kalay2.activity.cloud

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.camera.CameraConfig
import app.camera.DeviceHelper
import app.session.ProtocolConstants.IntPairCodec
import app.pay.PayCallback
import app.pay.PayFactory
import app.pay.PayProvider
import app.subscribe.PlanItem
import app.util.LogUtil
import app.util.MmkvUtils
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.kalay2.base.KalayApplication
import com.tutk.zowee.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class CloudViewModel : BaseViewModel() {

    private var alipayPay: PayProvider? = null
    private var wechatPay: PayProvider? = null
    private var googlePay: PayProvider? = null

    private var payType: String = "wechatpay"
    private var selectedPlan: PlanItem? = null

    private var udid: String = ""
    private var sendCloudAfterPay = false
    /**
     * The full product id list given to the Google provider before it starts; the purchase itself
     * uses the selected plan's googleProductId.
     */
    private val googleProductIds = arrayListOf(
        "com.juovi3.plan7days.monthly.us",
        "com.juovi3.plan7days.annual.us",
        "com.juovi3.plan30days.monthly.us",
        "com.juovi3.plan30days.annual.us"
    )
    /**
     * Holds the last result, true for paid and false for failed; the activity skips a value
     * already stored when it starts observing.
     */
    private val payResultLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    fun getPayResult(): MutableLiveData<Boolean> {
        return payResultLiveData
    }

    private val payCallback = object : PayCallback {
        // Acts only for Google: once billing is ready it buys the selected plan's product, or an
        // empty id if no plan is set.
        override fun onReady() {
            LogUtil.logError(tag,"支付准备")
            if (payType == "google") {
                payGoogleOrder(selectedPlan?.googleProductId ?: "")
            }
        }

        override fun onSuccess(result: String) {
            // For Google the billing result becomes the order argument of createOrder, and
            // checkOrder's default branch then enables the cloud and posts true.
            if (payType == "google") {
                LogUtil.logInfoWithTag(tag,"[paySuccess] google result = $result")
                setLoading(true)
                repository.createOrder(
                    payType,
                    selectedPlan?.mealId ?: "",
                    result,
                    udid
                ) {
                    checkOrder(it)
                }
            } else {
                // Alipay and WeChat orders already exist on the server, so success goes straight
                // to enabling the cloud, and true is posted only when the pay status refresh calls
                // back.
                enableCloud(udid)
                LogUtil.logInfoWithTag(tag,"支付成功")
                repository.refreshPayStatus{ payResultLiveData.setValue(true) }
            }
        }

        override fun onFailure(result: String) {
            LogUtil.logError(tag,"支付失败 result = $result")
            setLoading(false)
            payResultLiveData.setValue(false)
        }

        override fun onCancel() {
            LogUtil.logError(tag,"支付取消")
            setLoading(false)
            // A cancel posts no result, so the user stays on the plan list.
            showToast(KalayApplication.application.getString(R.string.toast_vsaas_order_cancelled))
        }
    }

    /**
     * Receives the signed order string from createOrder. For Alipay or WeChat, an empty string
     * ends the flow with loading off and nothing posted.
     */
    private fun checkOrder(signed: String) {
        setLoading(false)
        when (payType) {
            "alipay" -> {
                if (!TextUtils.isEmpty(signed)) {
                    payAlipayOrder(signed)
                }
            }

            "wechatpay" -> {
                if (!TextUtils.isEmpty(signed)) {
                    payWechatOrder(signed)
                }
            }

            else -> {
                // Reached for Google, where the order was created after billing succeeded.
                enableCloud(udid)
                repository.refreshPayStatus{ payResultLiveData.setValue(true) }
            }
        }
    }

    private fun startAlipay(activity: Activity) {
        alipayPay = PayFactory.create("alipay")
        alipayPay?.start(activity)
    }

    private fun startGooglePay(activity: Activity) {
        // Replaces any earlier Google provider, so onActivityDestroy releases only the latest one.
        googlePay = PayFactory.create("google")
        googlePay?.setProductIds(googleProductIds)
        googlePay?.start(activity)
        googlePay?.setCallback(payCallback)
    }

    private fun startWechatPay(activity: Activity) {
        wechatPay = PayFactory.create("wechatpay")
        wechatPay?.register("YOUR_WECHAT_APP_ID")
        wechatPay?.start(activity)
    }

    /**
     * Writes two per-device MMKV flags whose keys end with the udid. It then configures the camera
     * only when its config exists and attempts equals 2, so a missing device leaves just the flags
     * set.
     */
    private fun enableCloud(uid: String) {
        MmkvUtils.putValue("sp_device_vsaas_cloud_info" + uid, false)
        MmkvUtils.putValue("sp_device_vsaas_open_Cloud" + uid, true)
        val cameraConfig = DeviceHelper.getDevice(uid)
        if (cameraConfig?.attempts == 2) {
            sendCloudEndpoint(cameraConfig)
            if (sendCloudAfterPay) {
                sendOpenCloud(cameraConfig)
            }
        }
    }

    private fun sendOpenCloud(cameraConfig: CameraConfig) {
        // Launched on the IO dispatcher so the IO control send runs off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            setLoading(true)
            val request = IntPairCodec.encode(0, 1)
            cameraConfig.camera.KY_SendIOCtrlToChannel(
                32784,
                request
            )
        }
    }

    // Tells the device where to upload its cloud recordings
    private fun sendCloudEndpoint(cameraConfig: CameraConfig) {
        val accessToken: String = MmkvUtils.getValue("sp_vsaas_access_token", "")
        val header = JSONObject()
        header.put("Authentication", "Bearer $accessToken")
        header.put("User-Agent", "Example Device")
        val params = JSONObject()
        params.put("url", "https://api.example/vsaas/api/v1/stream/stream_url/" + cameraConfig.udid + "?stoken=" + cameraConfig.stoken)
        params.put("header", header)

        val jsonObject = JSONObject()
        jsonObject.put("args", params)
        jsonObject.put("func", "setCloudRecordingEndpoint")

        var jsonRequest = jsonObject.toString()
        // JSONObject escapes slashes; the device expects them plain
        jsonRequest = jsonRequest.replace("\\", "")
        val result = cameraConfig.camera.TK_sendJsonIOCtrlToChannel(jsonRequest, 1)
        // Keep the access token out of the log
        val loggedRequest = if (accessToken.isEmpty()) jsonRequest else jsonRequest.replace(accessToken, "***")
        LogUtil.logInfoWithTag(tag,"[CloudViewModel] setCloudRecordingEndpoint jsonRequest = $loggedRequest")
        LogUtil.logInfoWithTag(tag,"[CloudViewModel] setCloudRecordingEndpoint result = $result")
    }

    /**
     * Overwrites the fields the callbacks read, so a second call before the first finishes points
     * the earlier callbacks at the new plan and device.
     */
    fun startPay(
        activity: Activity,
        udid: String,
        payType: String,
        planInfo: PlanItem,
        sendCloudAfterPay: Boolean,
    ) {
        this.udid = udid
        this.payType = payType
        this.selectedPlan = planInfo
        this.sendCloudAfterPay = sendCloudAfterPay
        LogUtil.logInfoWithTag(tag,"[startPay] mealId  = ${planInfo.mealId} payType = $payType")
        when (payType) {
            "alipay" -> {
                setLoading(true)
                startAlipay(activity)
                repository.createOrder(
                    payType,
                    planInfo.mealId,
                    "",
                    udid,
                ) {
                    checkOrder(it)
                }
            }

            "wechatpay" -> {
                startWechatPay(activity)
                // When WeChat is not available, no order is created and loading is never turned
                // on.
                if (wechatPay?.isAvailable() == true) {
                    setLoading(true)
                    repository.createOrder(
                        payType,
                        planInfo.mealId,
                        "",
                        udid,
                    ) {
                        checkOrder(it)
                    }
                } else {
                    showToastResource(R.string.toast_app_uninstalled)
                }
            }

            else -> {
                // Any type other than alipay or wechatpay starts Google billing, but onReady buys
                // only when the type is exactly google.
                startGooglePay(activity)
            }
        }
    }

    /**
     * Alipay and WeChat get their callback here, after the order is created, while Google gets its
     * callback in startGooglePay.
     */
    fun payAlipayOrder(signed: String) {
        alipayPay?.setCallback(payCallback)
        alipayPay?.pay(signed)
    }

    fun payGoogleOrder(signed: String) {
        googlePay?.pay(signed)
    }

    fun payWechatOrder(signed: String) {
        wechatPay?.setCallback(payCallback)
        wechatPay?.pay(signed)
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        googlePay?.release()
    }

}
