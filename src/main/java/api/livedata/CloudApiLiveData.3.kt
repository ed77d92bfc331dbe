package api.livedata

import android.util.Base64
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.tutk.pribemex2.activity.mine.shared.DeviceSharedViewModel
import com.tutk.pribemex2.api.bean.AddDeviceBean
import com.tutk.pribemex2.api.bean.AllProfileObj
import com.tutk.pribemex2.api.bean.CodeBean
import com.tutk.pribemex2.api.bean.DeviceListBean
import com.tutk.pribemex2.api.bean.EventBean
import com.tutk.pribemex2.api.bean.EventDailyInfo
import com.tutk.pribemex2.api.bean.GetBindServerBean
import com.tutk.pribemex2.api.bean.GetEventThumbnailBean
import com.tutk.pribemex2.api.bean.GetPlaybackUrlBean
import com.tutk.pribemex2.api.bean.GetSecretDataBean
import com.tutk.pribemex2.api.bean.GetSessionBean
import com.tutk.pribemex2.api.bean.OTAInfomationBean
import com.tutk.pribemex2.api.bean.OwnerGetSharedDeviceBean
import com.tutk.pribemex2.api.bean.ProfileObj
import com.tutk.pribemex2.api.bean.TokenBean
import com.tutk.pribemex2.api.bean.VsaasPlanInfo
import app.camera.DeviceHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.common.ListenerHub
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import profile.ProfileHelper
import retrofit2.Response
import share.SharedDeviceItem
import app.util.LogUtil
import app.util.MmkvUtils

/**
 * Holds one LiveData per cloud call. Each call also hands its result to a callback, and every
 * request runs in viewModelScope, so cancelling that scope cancels the requests still in flight.
 */
class CloudApiLiveData(val viewModelScope: CoroutineScope) {

    /**
     * Receives a NotifyResult for each failure reported through handleErrorResponse or
     * handleException: the HTTP status code, or 500 when an exception was thrown.
     */
    val errorLiveData: MutableLiveData<NotifyResult> by lazy { MutableLiveData<NotifyResult>() }
    private val eventStateLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val dmTokenLiveData: MutableLiveData<TokenBean> by lazy { MutableLiveData<TokenBean>() }
    val refreshDmTokenLiveData: MutableLiveData<TokenBean> by lazy { MutableLiveData<TokenBean>() }
    val dmCodeLiveData: MutableLiveData<CodeBean> by lazy { MutableLiveData<CodeBean>() }
    private val tokenStateLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val vsaasTokenLiveData: MutableLiveData<TokenBean> by lazy { MutableLiveData<TokenBean>() }
    val accountLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val changePasswordLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val updateAccountLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val deviceListLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val addDeviceLiveData: MutableLiveData<AddDeviceBean> by lazy { MutableLiveData<AddDeviceBean>() }
    val updateDeviceLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val deleteDeviceLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val purchasePlanLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val contractListLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    private val deviceStateLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val eventDailyLiveData: MutableLiveData<ArrayList<EventDailyInfo>> by lazy { MutableLiveData<ArrayList<EventDailyInfo>>() }
    val eventListLiveData: MutableLiveData<ArrayList<EventBean>> by lazy { MutableLiveData<ArrayList<EventBean>>() }
    val bindServerLiveData: MutableLiveData<GetBindServerBean> by lazy { MutableLiveData<GetBindServerBean>() }
    val eventThumbnailLiveData: MutableLiveData<GetEventThumbnailBean> by lazy { MutableLiveData<GetEventThumbnailBean>() }
    val playbackUrlLiveData: MutableLiveData<GetPlaybackUrlBean> by lazy { MutableLiveData<GetPlaybackUrlBean>() }
    val removeEventLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val downloadLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val otaInformationLiveData: MutableLiveData<OTAInfomationBean> by lazy { MutableLiveData<OTAInfomationBean>() }
    val sessionLiveData: MutableLiveData<GetSessionBean> by lazy { MutableLiveData<GetSessionBean>() }
    val secretDataLiveData: MutableLiveData<GetSecretDataBean> by lazy { MutableLiveData<GetSecretDataBean>() }
    val verifyAccountLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val sendCodeLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val ownerShareDeviceLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val refreshTokenLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val unshareDeviceLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val updateShareLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val rejectShareLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val acceptShareLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val removeShareLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val receiverDeviceListLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val allProfileLiveData: MutableLiveData<AllProfileObj> by lazy { MutableLiveData<AllProfileObj>() }
    val profileLiveData: MutableLiveData<ProfileObj> by lazy { MutableLiveData<ProfileObj>() }

    /**
     * Runs a request on the IO dispatcher, parses a successful body and hands the result to [onSuccess].
     */
    fun <T> apiRequest(
        type: ApiType,
        request: suspend () -> Deferred<Response<ResponseBody>>,
        parse: suspend (String) -> T,
        onSuccess: (T) -> Unit,
        onFailure: (suspend () -> Unit)? = null,
        showError: Boolean = true
    ) {
        // onSuccess is switched to the main thread, but onFailure is invoked on this IO coroutine.
        // A failure handler that touches the UI must switch threads itself.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = request().await()
                val code = response.code()
                // Only 200 and 204 count as success. Any other status, including other 2xx codes
                // such as 201, takes the error path.
                if (code != 200 && code != 204) {
                    handleErrorResponse(type, response)
                    onFailure?.invoke()
                    return@launch
                }
                // parse receives an empty string for a 204 or an absent body. An exception from
                // parse or from onSuccess lands in the catch below and is reported as a failure.
                val result = parse(readResponseBody(type, response))
                withContext(Dispatchers.Main) {
                    onSuccess(result)
                }
            } catch (e: Exception) {
                // A thrown exception has no HTTP status, so it is reported with code 500, and
                // onFailure still runs.
                handleException(type, e.toString())
                onFailure?.invoke()
            }
        }
    }

    /**
     * The error body text is preferred over the HTTP reason phrase. string() consumes the error
     * body, so it can only be read here once.
     */
    private fun <T> handleErrorResponse(type: ApiType, response: Response<T>) {
        val errorMsg = response.errorBody()?.string()
        val msg = if (errorMsg.isNullOrEmpty()) response.message() else errorMsg
        LogUtil.e(TAG, "[$type] code = ${response.code()} msg = $msg")
        // An expired token is refreshed first; the error is only reported once the refresh succeeded
        if (response.code() == 401) {
            // The refresh is asynchronous, so this method returns before it finishes. The caller's
            // onFailure therefore runs before the error is posted or the expiry is signalled.
            apiRefreshToken { success ->
                if (success) {
                    errorLiveData.postValue(NotifyResult(type, response.code(), msg))
                } else {
                    // The expiry listener is always called on the main thread, even though this
                    // callback arrives on an IO coroutine.
                    GlobalScope.launch(Dispatchers.Main) {
                        ListenerHub.onTokenExpired()
                    }
                }
            }
            return
        }
        errorLiveData.postValue(NotifyResult(type, response.code(), msg))
    }

    private fun handleException(type: ApiType, message: String) {
        LogUtil.e(TAG, "[$type] code = 500 msg = $message")
        errorLiveData.postValue(NotifyResult(type, 500, message))
    }

    /**
     * A missing body is read as an empty string. string() reads the whole body and closes it, so
     * the body cannot be read a second time.
     */
    private fun readResponseBody(type: ApiType, response: Response<ResponseBody>): String {
        val body = response.body()?.string() ?: ""
        LogUtil.d(TAG, "[$type] code = ${response.code()} msg = $body")
        return body
    }

    /**
     * Returns how long a repeated request should wait: the time since the last call, or 0 after more than a second.
     */
    private fun getRequestDelay(key: String): Long {
        // Each key gets its own timestamp, so different requests never share a window. The stored
        // value is read as a Number and widened to Long.
        val lastTime = (MmkvUtils.get("sp_delay$key", 0L) as Number).toLong()
        val currentTimeMillis = System.currentTimeMillis()
        // The new timestamp is stored before the caller waits, so every call restarts the window.
        // Example: a call at 10_000 after one at 9_700 returns 300, and a call at 11_500 after
        // that returns 0. A first call compares against 0 and also returns 0.
        MmkvUtils.put("sp_delay$key", currentTimeMillis)
        val diff = currentTimeMillis - lastTime
        if (diff > 1000L) {
            return 0L
        }
        return diff
    }

    /**
     * Backslashes are doubled before quotes are escaped, so the backslashes added for quotes are
     * not doubled again. Example: a"b\ becomes a\"b\\.
     */
    private fun escapeGraphQl(value: String): String =
        value.replace("\\", "\\\\").replace("\"", "\\\"")

    /**
     * Refreshes the DM token and then the VSaaS token. block(true) is passed only when both
     * requests return 200 or 204, and block is always invoked on an IO coroutine. The
     * sp_is_refresh_token flag stays true while the refresh runs and is cleared on every exit
     * path.
     */
    fun apiRefreshToken(block: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                MmkvUtils.put("sp_is_refresh_token", true)
                val refreshToken = MmkvUtils.get("sp_dm_refresh_token", "")
                val response = ApiClient.dmService().refreshToken("refresh_token", refreshToken).await()
                val code = response.code()
                if (code != 200 && code != 204) {
                    handleErrorResponse(ApiType.ApiRefreshToken, response)
                    MmkvUtils.put("sp_is_refresh_token", false)
                    block(false)
                    return@launch
                }
                val json = response.body()?.string() ?: ""
                LogUtil.d(TAG, "[${ApiType.ApiRefreshToken}] code = $code")
                val bean = Gson().fromJson(json, TokenBean::class.java)
                // The new DM tokens are stored before the VSaaS refresh, so they remain stored
                // even if the VSaaS step then fails.
                MmkvUtils.put("sp_dm_access_token", bean.access_token)
                MmkvUtils.put("sp_dm_refresh_token", bean.refresh_token)
                val vsaasRefreshToken = MmkvUtils.get("sp_vsaas_refresh_token", "")
                val vsaasResponse = ApiClient.vsaasService()
                    .refreshToken("refresh_token", vsaasRefreshToken, "YOUR_VSAAS_CLIENT_ID", "YOUR_VSAAS_CLIENT_SECRET")
                    .await()
                val vsaasCode = vsaasResponse.code()
                // The flag is cleared once the VSaaS response has arrived, before its status is
                // checked, so both outcomes leave it false.
                MmkvUtils.put("sp_is_refresh_token", false)
                if (vsaasCode != 200 && vsaasCode != 204) {
                    handleErrorResponse(ApiType.ApiRefreshToken, vsaasResponse)
                    block(false)
                    return@launch
                }
                // Reading the body consumes and closes it; its content is not kept.
                vsaasResponse.body()?.string()
                LogUtil.d(TAG, "[${ApiType.ApiRefreshToken}] code = $vsaasCode")
                // The empty string only signals that the refresh completed.
                refreshTokenLiveData.postValue("")
                block(true)
            } catch (e: Exception) {
                handleException(ApiType.ApiRefreshToken, e.toString())
                MmkvUtils.put("sp_is_refresh_token", false)
                block(false)
            }
        }
    }

    /**
     * Refreshes only the DM token. The new bean goes to block and refreshDmTokenLiveData, and
     * nothing is written to storage here.
     */
    fun apiRefreshDMToken(block: (TokenBean) -> Unit) {
        apiRequest(ApiType.ApiRefreshDMToken, {
            ApiClient.dmService().refreshToken("refresh_token", MmkvUtils.get("sp_dm_refresh_token", ""))
        }, { json ->
            Gson().fromJson(json, TokenBean::class.java)
        }, {
            block(it)
            refreshDmTokenLiveData.postValue(it)
        }, { })
    }

    /**
     * Bypasses apiRequest. An HTTP error is not posted to errorLiveData; instead block gets an
     * empty string, because Retrofit leaves body() null for unsuccessful responses.
     */
    fun apiVerifyAccount(code: String, email: String, lang: String, block: (String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val response = ApiClient.dmService().verifyAccount(code, email, lang).await()
            val result = response.body()?.string() ?: ""
            withContext(Dispatchers.Main) {
                block(result)
                verifyAccountLiveData.postValue(result)
            }
        }
    }

    /**
     * Same shape as apiVerifyAccount: an HTTP error produces an empty result rather than an
     * errorLiveData report.
     */
    fun apiSendVerifyCode(email: String, lang: String, block: (String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val response = ApiClient.dmService().sendVerifyCode(email, lang).await()
            val result = response.body()?.string() ?: ""
            withContext(Dispatchers.Main) {
                block(result)
                sendCodeLiveData.postValue(result)
            }
        }
    }

    fun apiAddDevice(udid: String, fwVer: String, displayName: String, credential: String, block: (AddDeviceBean) -> Unit) {
        // Sent as the JSON array string ["push","rule","vsaas","mail"].
        val array = JSONArray()
        array.put("push")
        array.put("rule")
        array.put("vsaas")
        array.put("mail")
        apiRequest(ApiType.ApiAddDevice, {
            ApiClient.dmService().addDevice(udid, fwVer, displayName, credential, array.toString())
        }, { json ->
            Gson().fromJson(json, AddDeviceBean::class.java)
        }, {
            block(it)
            addDeviceLiveData.postValue(it)
        })
    }

    fun apiUpdateDevice(
        udid: String,
        fwVer: String,
        displayName: String,
        password: String,
        authKey: String,
        block: (String) -> Unit = {}
    ) {
        // The credential is a JSON object with the fields av, ak, identity and authType. It is
        // encoded as UTF-8 and then Base64 with NO_WRAP, so the result carries no line breaks.
        val jsonObject = JSONObject()
        jsonObject.put("av", password)
        jsonObject.put("ak", authKey)
        jsonObject.put("identity", "vsaas")
        jsonObject.put("authType", "authPass")
        val credential = Base64.encodeToString(jsonObject.toString().toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        apiRequest(ApiType.ApiUpdateDevice, {
            ApiClient.dmService().updateDevice(udid, fwVer, displayName, credential)
        }, { json ->
            json
        }, {
            // Runs only after the device update succeeded. It sends the same encoded credential to
            // every share of this device.
            updateSharedCredential(udid, credential)
            viewModelScope.launch {
                block(it)
                updateDeviceLiveData.postValue(it)
            }
        })
    }

    /**
     * Pushes a new credential of a device to everyone it is shared with.
     */
    private fun updateSharedCredential(udid: String, credential: String) {
        // A device can appear in more than one list. Every matching item gets its own update call,
        // carrying its own pk and its current live and playback permissions.
        for (list in DeviceHelper.getSharedDeviceLists()) {
            for (item in list) {
                if (item.udid == udid) {
                    apiOwnerUpdateDeviceSharing(
                        item.pk, udid, credential,
                        DeviceSharedViewModel.toPermission(item.livePermission, item.playbackPermission)
                    )
                }
            }
        }
    }

    fun apiCertificateDevices(block: (AllProfileObj) -> Unit = {}) {
        apiRequest(ApiType.ApiCertificateDevices, {
            ApiClient.dmService().getCertificateDevices()
        }, { json ->
            Gson().fromJson(json, AllProfileObj::class.java)
        }, {
            block(it)
            allProfileLiveData.postValue(it)
        }, {
            val cached = ProfileHelper.getAllProfile()
            withContext(Dispatchers.Main) {
                block(cached)
                allProfileLiveData.postValue(cached)
            }
        })
    }

    fun apiCertificateProfile(certKey: String, profileVer: String, block: (ProfileObj) -> Unit) {
        // When the cached version matches, no request is made. block runs synchronously on the
        // calling thread with the cached profile.
        if (ProfileHelper.getProfileVersion(certKey) == profileVer) {
            LogUtil.i(
                TAG,
                "ProfileHelp    \u5148\u4ece\u672c\u5730\u7f13\u5b58\u62ff  certKey:$certKey  profileVer:$profileVer"
            )
            val obj = ProfileHelper.getProfile(certKey)
            block(obj)
            profileLiveData.postValue(obj)
            return
        }
        apiRequest(ApiType.ApiCertificateProfile, {
            ApiClient.dmService().getCertificateProfile(certKey, profileVer)
        }, { json ->
            Gson().fromJson(json, ProfileObj::class.java)
        }, {
            block(it)
            profileLiveData.postValue(it)
        })
    }

    fun apiChangeAccountPassWord(email: String, oldPassWord: String, newPassWord: String, block: (Boolean) -> Unit = {}) {
        apiRequest(ApiType.ApiChangeAccountPassWord, {
            ApiClient.dmService().changePassword(email, oldPassWord, newPassWord)
        }, {
            // The body is ignored. Reaching here means the status was 200 or 204, so block only
            // ever receives true.
            true
        }, {
            block(it)
            changePasswordLiveData.postValue(it)
        })
    }

    fun apiCreateOrder(plan: String, data: String, purpose: String, block: (String) -> Unit) {
        // Errors are reported under ApiPurchasePlan, and no LiveData is posted for an order.
        apiRequest(ApiType.ApiPurchasePlan, {
            ApiClient.vsaasService().createOrder(plan, data, purpose)
        }, { json ->
            json
        }, {
            block(it)
        })
    }

    fun apiPurchasePlan(paymentType: String, plan: String, data: String, purpose: String, block: (String) -> Unit) {
        apiRequest(ApiType.ApiPurchasePlan, {
            ApiClient.vsaasService().purchasePlan(plan, paymentType, data, purpose)
        }, { json ->
            json
        }, {
            block(it)
            purchasePlanLiveData.postValue(it)
        })
    }

    fun apiDeleteDevice(udid: String, block: (String) -> Unit) {
        apiRequest(ApiType.ApiDeleteDevice, {
            ApiClient.dmService().deleteDevice(udid)
        }, { json ->
            json
        }, {
            block(it)
            deleteDeviceLiveData.postValue(it)
        })
    }

    fun apiDownload(
        downloadUrl: String,
        udid: String,
        time: Long,
        onProgress: (Float) -> Unit,
        onSuccess: (String) -> Unit
    ): Job {
        // The Job is returned so the caller can cancel the download. Progress callbacks arrive on
        // the IO thread.
        return viewModelScope.launch(Dispatchers.IO) {
            val path = ApiClient.download(downloadUrl, udid, time) { progress -> onProgress(progress) }
            withContext(Dispatchers.Main) {
                onSuccess(path)
                downloadLiveData.postValue(path)
            }
        }
    }

    fun apiGetAccount(block: (String) -> Unit = {}) {
        apiRequest(ApiType.ApiGetAccount, {
            ApiClient.dmService().getAccount()
        }, { json ->
            json
        }, {
            block(it)
            accountLiveData.postValue(it)
        }, {
            // An empty string tells observers that no account data is available.
            block("")
            accountLiveData.postValue("")
        })
    }

    fun apiGetAllEvents(
        startTime: Long,
        endTime: Long,
        deviceUdid: String,
        isCloud: Boolean,
        hasContract: Boolean,
        block: (ArrayList<EventBean>) -> Unit
    ) {
        val list = ArrayList<EventBean>()
        // Cloud events need a contract; without one the list stays empty
        if (isCloud && !hasContract) {
            block(list)
            eventListLiveData.postValue(list)
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            val response = ApiClient.dmService().getEventList(deviceUdid, startTime, endTime, isCloud).await()
            // A missing body leaves the list empty rather than failing.
            response.body()?.string()?.let { json ->
                list.addAll(Gson().fromJson(json, Array<EventBean>::class.java))
            }
            withContext(Dispatchers.Main) {
                block(list)
                eventListLiveData.postValue(list)
            }
        }
    }

    fun apiGetBindingServer(udid: String, block: (GetBindServerBean) -> Unit) {
        apiRequest(ApiType.ApiGetBindingServer, {
            ApiClient.dmService().getBindingServer(udid)
        }, { json ->
            Gson().fromJson(json, GetBindServerBean::class.java)
        }, {
            block(it)
            bindServerLiveData.postValue(it)
        })
    }

    fun apiGetContractList(block: (String) -> Unit = {}) {
        // DeviceHelper.updatePlanInfo fills this list. A null json stands for "no contract data",
        // which is passed both when no device has a contract and when the request fails.
        val list = ArrayList<VsaasPlanInfo>()
        val onContractList: (String?) -> Unit = { json -> DeviceHelper.updatePlanInfo(json, list) }
        // With no contract devices, no request is made and observers receive an empty string at
        // once.
        if (DeviceHelper.getContractDevices().isEmpty()) {
            onContractList(null)
            block("")
            contractListLiveData.postValue("")
            return
        }
        apiRequest(ApiType.ApiGetContractList, {
            // The wait runs inside the IO coroutine, before the query is built. Example: a second
            // call 300 ms after the first waits 300 ms; after more than 1000 ms it does not wait.
            delay(getRequestDelay("ApiGetContractList"))
            // Builds a single GraphQL query holding one fragment per contract device, as "query {"
            // + fragments + "}".
            val builder = StringBuilder()
            builder.append("query {")
            DeviceHelper.forEachContractQuery { query -> builder.append(query) }
            builder.append("}")
            ApiClient.vsaasService().graphql(ApiClient.createGraphQlBody(builder.toString()))
        }, { json ->
            onContractList(json)
            json
        }, {
            block(it)
            contractListLiveData.postValue(it)
        }, {
            onContractList(null)
            block("")
            contractListLiveData.postValue("")
        })
    }

    fun apiGetDeviceList(block: (String) -> Unit = {}) {
        // DeviceHelper.onDeviceList is called from parse, so it runs on IO before onSuccess. It
        // receives null when the request fails.
        val onDeviceList: (DeviceListBean?) -> Unit = { bean -> DeviceHelper.onDeviceList(this, bean) }
        apiRequest(ApiType.ApiGetDeviceList, {
            delay(getRequestDelay("ApiGetDeviceList"))
            ApiClient.dmService().getDeviceList()
        }, { json ->
            onDeviceList(Gson().fromJson(json, DeviceListBean::class.java))
            json
        }, {
            block(it)
            deviceListLiveData.postValue(it)
        }, {
            onDeviceList(null)
            block("")
            deviceListLiveData.postValue("")
        })
    }

    fun apiGetDmCode(block: (CodeBean) -> Unit = {}) {
        apiRequest(ApiType.ApiGetDmCode, {
            ApiClient.dmService().getDmCode()
        }, { json ->
            Gson().fromJson(json, CodeBean::class.java)
        }, {
            block(it)
            dmCodeLiveData.postValue(it)
        })
    }

    fun apiGetDMToken(urlCode: String, block: (TokenBean) -> Unit = {}) {
        apiRequest(ApiType.ApiGetDMToken, {
            ApiClient.dmService().getDmToken(urlCode)
        }, { json ->
            Gson().fromJson(json, TokenBean::class.java)
        }, {
            block(it)
            dmTokenLiveData.postValue(it)
        })
    }

    fun apiGetEventDaily(startTime: Long, endTime: Long, block: (ArrayList<EventDailyInfo>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val list = ArrayList<EventDailyInfo>()
            val response = ApiClient.dmService().getEventDaily(startTime, endTime).await()
            response.body()?.string()?.let { json ->
                list.addAll(Gson().fromJson(json, Array<EventDailyInfo>::class.java))
            }
            withContext(Dispatchers.Main) {
                block(list)
                eventDailyLiveData.postValue(list)
            }
        }
    }

    fun apiGetEventThumbnail(bindServer: String, udid: String, time: Long, block: (GetEventThumbnailBean) -> Unit) {
        apiRequest(ApiType.ApiGetEventThumbnail, {
            ApiClient.dmService().getEventThumbnail(bindServer, udid, time)
        }, { json ->
            Gson().fromJson(json, GetEventThumbnailBean::class.java)
        }, {
            block(it)
            eventThumbnailLiveData.postValue(it)
        })
    }

    fun apiGetOTAInformation(company: String, deviceName: String, model: String, block: (OTAInfomationBean) -> Unit) {
        apiRequest(ApiType.ApiGetOTAInformation, {
            ApiClient.dmService().getOTAInformation(company, deviceName, model)
        }, { json ->
            Gson().fromJson(json, OTAInfomationBean::class.java)
        }, {
            block(it)
            otaInformationLiveData.postValue(it)
        }, showError = false)
    }

    fun apiGetOwnerShareDevice(block: (String) -> Unit = {}) {
        // Called from parse with the decoded bean, or with null from onFailure, so DeviceHelper
        // sees both outcomes.
        val onOwnerSharedDevices: (OwnerGetSharedDeviceBean?) -> Unit = { bean ->
            DeviceHelper.onOwnerSharedDevices(this, bean)
        }
        apiRequest(ApiType.ApiGetOwnerShareDevice, {
            ApiClient.dmService().getOwnerSharedDevices()
        }, { json ->
            onOwnerSharedDevices(Gson().fromJson(json, OwnerGetSharedDeviceBean::class.java))
            json
        }, {
            block(it)
            ownerShareDeviceLiveData.postValue(it)
        }, {
            onOwnerSharedDevices(null)
            block("")
            ownerShareDeviceLiveData.postValue("")
        })
    }

    fun apiGetPlaybackUrl(bindServer: String, udid: String, time: Long, block: (GetPlaybackUrlBean) -> Unit) {
        apiRequest(ApiType.ApiGetPlaybackUrl, {
            ApiClient.dmService().getPlaybackUrl(bindServer, udid, time)
        }, { json ->
            Gson().fromJson(json, GetPlaybackUrlBean::class.java)
        }, {
            block(it)
            playbackUrlLiveData.postValue(it)
        })
    }

    fun apiGetSecretData(sessionId: String, block: (GetSecretDataBean) -> Unit) {
        apiRequest(ApiType.ApiGetSecretData, {
            ApiClient.dmService().getSecretData(sessionId)
        }, { json ->
            Gson().fromJson(json, GetSecretDataBean::class.java)
        }, {
            block(it)
            secretDataLiveData.postValue(it)
        })
    }

    /**
     * A failure only reaches errorLiveData; block is not called.
     */
    fun apiGetSessionID(block: (GetSessionBean) -> Unit = {}) {
        apiRequest(ApiType.ApiGetSessionID, {
            ApiClient.dmService().getSessionId()
        }, { json ->
            Gson().fromJson(json, GetSessionBean::class.java)
        }, {
            block(it)
            sessionLiveData.postValue(it)
        }, { })
    }

    fun apiGetVsaasDeviceList(block: (String) -> Unit = {}) {
        // The raw JSON, or null on failure, is passed to DeviceHelper. No LiveData is posted for
        // this call.
        val onVsaasDeviceList: (String?) -> Unit = { json -> DeviceHelper.onVsaasDeviceList(json) }
        apiRequest(ApiType.ApiGetVsaasDeviceList, {
            delay(getRequestDelay("ApiGetVsaasDeviceList"))
            ApiClient.vsaasService()
                .graphql(ApiClient.createGraphQlBody("query {get_device_list{uid,udid,credential,nickname,account,vendor,fw_ver,st,shareTo{account,name,email,phone,state,credential,permission}}}"))
        }, { json ->
            onVsaasDeviceList(json)
            json
        }, {
            block(it)
        }, {
            onVsaasDeviceList(null)
            block("")
        })
    }

    fun apiGetVsassToken(urlCode: String, block: (TokenBean) -> Unit = {}) {
        apiRequest(ApiType.ApiGetVsassToken, {
            ApiClient.vsaasService().getToken(urlCode)
        }, { json ->
            Gson().fromJson(json, TokenBean::class.java)
        }, {
            block(it)
            vsaasTokenLiveData.postValue(it)
        })
    }

    fun apiOwnerShareDevice(
        email: String,
        device: String,
        deviceName: String,
        credential: String,
        livePermission: Boolean,
        playbackPermission: Boolean,
        block: (String) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The live and playback flags are combined into the single Int the mutation expects.
            val permission = DeviceSharedViewModel.toPermission(livePermission, playbackPermission)
            // Here the email is sent as the receiver, while apiOwnerUpdateDeviceSharing sends a
            // pk. block gets the device id on success or an empty string on failure, and no
            // LiveData is posted.
            val success = vsaasUpdateShareAsync(email, device, credential, permission)
            withContext(Dispatchers.Main) {
                block(if (success) device else "")
            }
        }
    }

    fun apiOwnerUnShareDevice(device: String, accountPk: String, email: String, block: (String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // The email identifies the account in the mutation. accountPk is only echoed back when
            // the call succeeds.
            val success = vsaasUnShareAsync(device, email)
            val result = if (success) accountPk else ""
            withContext(Dispatchers.Main) {
                block(result)
                unshareDeviceLiveData.postValue(result)
            }
        }
    }

    fun apiOwnerUpdateDeviceSharing(
        pk: String,
        device: String,
        credential: String,
        permission: Int,
        block: (String) -> Unit = {}
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // On success the result is the receiver pk; on failure it is an empty string.
            val success = vsaasUpdateShareAsync(pk, device, credential, permission)
            val result = if (success) pk else ""
            withContext(Dispatchers.Main) {
                block(result)
                updateShareLiveData.postValue(result)
            }
        }
    }

    fun apiReceiverAcceptSharedDevice(pk: String, device: String, block: (String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val success = vsaasAcceptShareAsync(device)
            val result = if (success) pk else ""
            withContext(Dispatchers.Main) {
                block(result)
                acceptShareLiveData.postValue(result)
            }
        }
    }

    fun apiReceiverGetDeviceList(block: (String) -> Unit = {}) {
        // Turns the receiver's share list into SharedDeviceItems. Entries without content or
        // without a udid are skipped. It runs on both success and failure; on failure it gets null
        // and produces an empty list.
        val doing: suspend (OwnerGetSharedDeviceBean?) -> Unit = { bean ->
            val list = ArrayList<SharedDeviceItem>()
            if (bean != null) {
                val data = bean.data
                if (data != null) {
                    for (device in data) {
                        if (device.content != null) {
                            if (device.content.udid.isNullOrEmpty()) {
                                continue
                            }
                            val item = SharedDeviceItem(
                                device.content.name, device.content.udid,
                                device.other_side_name, device.other_side, device.pk,
                                device.other_side_name, device.other_side, device.pk,
                                DeviceSharedViewModel.hasLivePermission(device.content.permission),
                                DeviceSharedViewModel.hasPlaybackPermission(device.content.permission),
                                device.status
                            )
                            item.credential = device.content.credential
                            list.add(item)
                        }
                    }
                }
            }
            val newList = list.filter { it.status == "new" }
            DeviceHelper.setReceivedShareList(list)
            ListenerHub.updateShareCount(newList.size)
            val acceptedList = list.filter { it.status == "accept" }
            DeviceHelper.onAcceptedSharedDevices(this, ArrayList(acceptedList))
            withContext(Dispatchers.Main) {
                // block is always called with an empty string, on success and on failure alike.
                // Callers use it only as a completion signal.
                block("")
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            apiRequest(ApiType.ApiReceiverGetDeviceList, {
                ApiClient.dmService().getReceiverSharedDevices()
            }, { json ->
                doing(Gson().fromJson(json, OwnerGetSharedDeviceBean::class.java))
                json
            }, {
                // block is not called here because doing already called it from parse.
                receiverDeviceListLiveData.postValue(it)
            }, {
                doing(null)
            })
        }
    }

    fun apiReceiverRejectSharedDevice(pk: String, device: String, block: (String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val success = vsaasRejectShareAsync(device)
            val result = if (success) pk else ""
            withContext(Dispatchers.Main) {
                block(result)
                rejectShareLiveData.postValue(result)
            }
        }
    }

    fun apiReceiverRemoveSharedDevice(udid: String, pk: String, block: (String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val success = vsaasRemoveShareAsync(udid)
            val result = if (success) pk else ""
            withContext(Dispatchers.Main) {
                block(result)
                removeShareLiveData.postValue(result)
            }
        }
    }

    fun apiRemoveEvent(pk: String, block: (String) -> Unit = {}) {
        apiRequest(ApiType.ApiRemoveEvent, {
            ApiClient.dmService().removeEvent(pk)
        }, { json ->
            json
        }, {
            block(it)
            removeEventLiveData.postValue(it)
        })
    }

    fun apiUpdateAccount(name: String, block: (String) -> Unit) {
        apiRequest(ApiType.ApiUpdateAccount, {
            ApiClient.dmService().updateAccount(name)
        }, { json ->
            json
        }, {
            block(it)
            updateAccountLiveData.postValue(it)
        })
    }

    /**
     * Returns true only for 200 or 204. A failure here is not posted to errorLiveData.
     */
    private suspend fun vsaasAcceptShareAsync(device: String): Boolean {
        // The device id is escaped so that a quote in it cannot end the string literal. Example:
        // ab"c is sent as device:"ab\"c".
        val query = "mutation {acceptSharedDevice(device:\"" + escapeGraphQl(device) + "\")}"
        val response = ApiClient.vsaasService().graphql(ApiClient.createGraphQlBody(query)).await()
        val code = response.code()
        if (code != 200 && code != 204) {
            return false
        }
        val msg = response.body()?.string() ?: ""
        LogUtil.d(TAG, "[${ApiType.ApiReceiverAcceptSharedDevice}] code = $code msg = $msg")
        return true
    }

    private suspend fun vsaasRejectShareAsync(device: String): Boolean {
        val query = "mutation {rejectSharedDevice(device:\"" + escapeGraphQl(device) + "\")}"
        val response = ApiClient.vsaasService().graphql(ApiClient.createGraphQlBody(query)).await()
        val code = response.code()
        if (code != 200 && code != 204) {
            return false
        }
        val msg = response.body()?.string() ?: ""
        LogUtil.d(TAG, "[${ApiType.ApiReceiverRejectSharedDevice}] code = $code msg = $msg")
        return true
    }

    private suspend fun vsaasRemoveShareAsync(device: String): Boolean {
        val query = "mutation {removeSharedDevice(device:\"" + escapeGraphQl(device) + "\")}"
        val response = ApiClient.vsaasService().graphql(ApiClient.createGraphQlBody(query)).await()
        val code = response.code()
        if (code != 200 && code != 204) {
            return false
        }
        val msg = response.body()?.string() ?: ""
        LogUtil.d(TAG, "[${ApiType.ApiReceiverRemoveSharedDevice}] code = $code msg = $msg")
        return true
    }

    private suspend fun vsaasUnShareAsync(device: String, account: String): Boolean {
        // Both the account and the device are escaped before being placed inside quotes.
        val query = "mutation {deviceUnshare(account:\"" + escapeGraphQl(account) +
                "\",device:\"" + escapeGraphQl(device) + "\")}"
        val response = ApiClient.vsaasService().graphql(ApiClient.createGraphQlBody(query)).await()
        val code = response.code()
        if (code != 200 && code != 204) {
            return false
        }
        val msg = response.body()?.string() ?: ""
        LogUtil.d(TAG, "[${ApiType.ApiOwnerUnShareDevice}] code = $code msg = $msg")
        return true
    }

    private suspend fun vsaasUpdateShareAsync(receiver: String, device: String, credential: String, permission: Int): Boolean {
        // Every string argument is escaped, while permission is written as a bare integer, for
        // example permission:3.
        val query = "mutation {updateDeviceSharing(credential:\"" + escapeGraphQl(credential) +
                "\",receiver:\"" + escapeGraphQl(receiver) + "\",device:\"" + escapeGraphQl(device) +
                "\",permission:" + permission + ")}"
        val response = ApiClient.vsaasService().graphql(ApiClient.createGraphQlBody(query)).await()
        val code = response.code()
        if (code != 200 && code != 204) {
            return false
        }
        val msg = response.body()?.string() ?: ""
        LogUtil.d(TAG, "[${ApiType.ApiOwnerUpdateDeviceSharing}] code = $code msg = $msg")
        return true
    }

    companion object {
        private const val TAG = "ApiLiveData"
    }
}
