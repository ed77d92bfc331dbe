/*
 * Runs the app's cloud requests against the DM account service, the VSaaS GraphQL service and
 * per-device binding servers, and hands each result to an optional callback and to a
 * MutableLiveData field. Most calls go through apiRequest: it launches on the IO dispatcher,
 * awaits the Retrofit Deferred, treats 200 and 204 as success, parses the body on IO and runs
 * onSuccess on the main thread. Failures pass through handleErrorResponse or handleException into
 * errorLiveData, and a 401 first starts apiRefreshToken, which a companion AtomicBoolean limits to
 * one run at a time. Tokens and request times live in MmkvUtils under sp_ keys. The device,
 * owner-share and profile lists keep their last body in ApiConfig and replay it when the request
 * fails, and the companion's refresh sets the order in which the lists load.
 */
package api.livedata

import android.util.Base64
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.tutk.kalay2.activity.mine.shared.DeviceSharedViewModel
import com.tutk.pribemex2.api.bean.AccountBean
import com.tutk.pribemex2.api.bean.AddDeviceBean
import com.tutk.pribemex2.api.bean.AllProfileObj
import com.tutk.pribemex2.api.bean.CodeBean
import com.tutk.pribemex2.api.bean.DeviceListBean
import com.tutk.pribemex2.api.bean.EventBean
import com.tutk.pribemex2.api.bean.EventDailyInfo
import com.tutk.pribemex2.api.bean.GetAllEventListBean
import com.tutk.pribemex2.api.bean.GetAllSharedEventListBean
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
import app.profile.ProfileHelp
import app.util.StoragePathUtils
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.common.ListenerHub
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean
import retrofit2.Response
import share.SharedDeviceItem
import app.util.LogUtil
import app.util.MmkvUtils

/**
 * Almost every coroutine here runs in viewModelScope, so cancelling that scope drops pending
 * requests and their callbacks; apiDownloadEvent uses its own IO scope and the token-expired
 * notice uses GlobalScope, so neither stops with it.
 */
class CloudApiLiveData(val viewModelScope: CoroutineScope) {

    /**
     * Each LiveData is made by lazy on first access, synchronized by default. This one gets a
     * NotifyResult for every failed call: the HTTP status with the error body or reason phrase, or
     * 500 with the exception text. It is filled with postValue from IO threads, so when several
     * calls fail together an observer may see only the last.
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
    /**
     * Holds the raw device list JSON after a successful load; when the load fails,
     * apiGetDeviceList sets it to an empty string even if a cached list was handed to
     * DeviceHelper.
     */
    val deviceListLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val addDeviceLiveData: MutableLiveData<AddDeviceBean> by lazy { MutableLiveData<AddDeviceBean>() }
    val updateDeviceLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val deleteDeviceLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val purchasePlanLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val contractListLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    private val deviceStateLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val eventDailyLiveData: MutableLiveData<ArrayList<EventDailyInfo>> by lazy { MutableLiveData<ArrayList<EventDailyInfo>>() }
    /**
     * apiGetAllEvents and getAllEventListCoroutine store the same ArrayList they pass to the
     * callback, so changing the list in a callback also changes what observers hold.
     */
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
     * This is the same object as downloadLiveData, so the saved file path from apiDownloadEvent
     * and the strings from StringResultForwarder3 arrive on one stream.
     */
    val messageLive: MutableLiveData<String> get() = downloadLiveData

    /**
     * Set to an empty string on the main thread when apiGetDeviceList fails, after the cached
     * list, if any, has gone to DeviceHelper.
     */
    val deviceListErrorLive: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    /**
     * Set to an empty string on the main thread when apiGetOwnerShareDevice fails, after the
     * cached share list, if any, has gone to DeviceHelper.
     */
    val ownerShareDeviceErrorLive: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    /**
     * Each alias returns the field object itself, not a copy, so observing codeLive or
     * dmCodeLiveData gives the same values, and a write through either reaches both.
     */
    val codeLive: MutableLiveData<CodeBean> get() = dmCodeLiveData

    val tokenLive: MutableLiveData<TokenBean> get() = refreshDmTokenLiveData

    val vsaasTokenLive: MutableLiveData<TokenBean> get() = vsaasTokenLiveData

    val addDeviceLive: MutableLiveData<AddDeviceBean> get() = addDeviceLiveData

    // The names the screens call, each pointing at the member above or below that does the work.
    val dmTokenLive: MutableLiveData<TokenBean> get() = dmTokenLiveData
    val apiErrorEvent: MutableLiveData<NotifyResult> get() = errorLiveData
    val apiErrorLiveData: MutableLiveData<NotifyResult> get() = errorLiveData
    val allProfileLive: MutableLiveData<AllProfileObj> get() = allProfileLiveData
    val profileObjLive: MutableLiveData<ProfileObj> get() = profileLiveData
    /**
     * Returns updateShareLiveData, so it fires with the pk from apiOwnerUpdateDeviceSharing or the
     * empty string that updateDeviceSharingCoroutine posts.
     */
    val deviceNameLive: MutableLiveData<String> get() = updateShareLiveData
    /**
     * Returns updateDeviceLiveData, so it fires with the body that apiUpdateDevice got back.
     */
    fun getAccountNameLive(): MutableLiveData<String> = updateDeviceLiveData
    /**
     * The JvmName gives the JVM method the name sessionLiveDataOf. Without it, it would clash with
     * the getSessionLiveData getter that Kotlin generates for the sessionLiveData property.
     */
    @JvmName("sessionLiveDataOf") fun getSessionLiveData(): MutableLiveData<GetSessionBean> = sessionLiveData
    fun otaInformation(): MutableLiveData<OTAInfomationBean> = otaInformationLiveData
    fun deletedCloudEvent(): MutableLiveData<String> = removeEventLiveData

    /**
     * No callback is passed, so the DM token bean shows up only on dmTokenLiveData (dmTokenLive).
     */
    fun fetchToken(code: String) = apiGetDMToken(code)
    /**
     * Calls apiGetDmCode, so the result is a CodeBean on dmCodeLiveData (codeLive), not a token.
     */
    fun fetchDmToken() = apiGetDmCode()
    /**
     * apiGetVsassToken stores both VSaaS tokens in MmkvUtils during parsing, before
     * vsaasTokenLiveData fires.
     */
    fun exchangeCode(code: String) = apiGetVsassToken(code)
    fun requestToken(block: (TokenBean) -> Unit) = apiRefreshDMToken(block)
    fun requestSession() = apiGetSessionID()
    fun getSecretData(sessionId: String, block: (GetSecretDataBean) -> Unit) = apiGetSecretData(sessionId, block)
    fun addDevice(udid: String, fwVer: String, displayName: String, credential: String, block: (AddDeviceBean) -> Unit) =
        apiAddDevice(udid, fwVer, displayName, credential, block)
    /**
     * This overload, like updateDeviceInfo and createEventListLive below, builds a Base64
     * credential from password and authKey and sends it through apiUpdateDevice; its result
     * arrives on updateDeviceLiveData.
     */
    fun addDevice(udid: String, fwVer: String, displayName: String, password: String, authKey: String) =
        apiUpdateDevice(udid, fwVer, displayName, password, authKey)
    fun updateDeviceInfo(udid: String, fwVer: String, displayName: String, password: String, authKey: String) =
        apiUpdateDevice(udid, fwVer, displayName, password, authKey)
    fun createEventListLive(udid: String, fwVer: String, displayName: String, password: String, authKey: String) =
        apiUpdateDevice(udid, fwVer, displayName, password, authKey)
    /**
     * block gets the raw device list JSON, or an empty string when the request failed and the
     * cache was used.
     */
    fun saveDevice(block: (String) -> Unit) = apiGetDeviceList(block)
    fun removeDevice(udid: String, block: (String) -> Unit) = apiDeleteDevice(udid, block)
    /**
     * These three names all run apiGetContractList. block gets the GraphQL body, or an empty
     * string when there are no contract devices or the request failed.
     */
    fun checkActivatedPlan(block: (String) -> Unit) = apiGetContractList(block)
    fun refreshPayStatus(block: (String) -> Unit) = apiGetContractList(block)
    fun refreshPlanInfo(block: (String) -> Unit) = apiGetContractList(block)
    /**
     * The list arrives only on allProfileLiveData (allProfileLive). On failure the cached list is
     * posted, or null when nothing was cached.
     */
    fun loadProfiles() = apiCertificateDevices()
    /**
     * When the stored profile version already equals profileVer, block runs at once on the
     * caller's thread with no request.
     */
    fun loadDetail(certKey: String, profileVer: String, block: (ProfileObj) -> Unit) = apiCertificateProfile(certKey, profileVer, block)
    fun getProfile(certKey: String, profileVer: String, block: (ProfileObj) -> Unit) = apiCertificateProfile(certKey, profileVer, block)
    fun updateName(name: String, block: (String) -> Unit) = apiUpdateAccount(name, block)
    fun apiSendVerify(email: String, lang: String, block: (String) -> Unit) = apiSendVerifyCode(email, lang, block)
    fun loadSharedDeviceList() = apiGetOwnerShareDevice()
    fun loadReceivedDeviceList() = apiReceiverGetDeviceList()
    /**
     * model becomes the share's display name. enableLiveView and enableCloudStorage become the
     * live and playback bits that DeviceSharedViewModel.toPermission folds into one int.
     */
    fun shareDevice(
        email: String, udid: String, model: String, credential: String,
        enableCloudStorage: Boolean, enableLiveView: Boolean, callback: (String) -> Unit
    ) = apiOwnerShareDevice(email, udid, model, credential, enableLiveView, enableCloudStorage, callback)
    /**
     * account is the e-mail named in the VSaaS deviceUnshare mutation; pk is only echoed back to
     * block when that mutation succeeds.
     */
    fun cancelSharedDevice(udid: String, pk: String, account: String, block: (String) -> Unit) =
        apiOwnerUnShareDevice(udid, pk, account, block)
    fun acceptShare(pk: String, udid: String, block: (String) -> Unit) = apiReceiverAcceptSharedDevice(pk, udid, block)
    fun rejectShare(pk: String, udid: String, block: (String) -> Unit) = apiReceiverRejectSharedDevice(pk, udid, block)
    /**
     * A null pk is replaced by the udid, so a successful exit still gives block a non-empty value.
     */
    fun exitShare(udid: String, pk: String?, block: (String) -> Unit) = apiReceiverRemoveSharedDevice(udid, pk ?: udid, block)
    // The second argument callers pass is the device's region, not a share: the device itself
    // names the share, and block runs only when the share was left.
    fun exitSharing(udid: String, serverRegion: String, block: (String) -> Unit) =
        apiReceiverRemoveSharedDevice(udid, udid) { if (it.isNotEmpty()) block(it) }
    fun askEvent(bindServer: String, udid: String, time: Long, block: (GetEventThumbnailBean) -> Unit) =
        apiGetEventThumbnail(bindServer, udid, time, block)
    /**
     * apiGetEventDaily catches nothing and posts no LiveData itself; EventDailyStatisticsCoroutine
     * is given this instance and block.
     */
    fun getList(startTime: Long, endTime: Long, block: (ArrayList<EventDailyInfo>) -> Unit) = apiGetEventDaily(startTime, endTime, block)
    fun fetchBindServerInfo(udid: String, block: (GetBindServerBean) -> Unit) = apiGetBindingServer(udid, block)
    /**
     * isShared picks the getSharedEvents query and isEnabled acts as the contract flag. A shared
     * device with isEnabled false gets an empty list at once, without a request.
     */
    fun getEventList(startTime: Long, endTime: Long, udid: String, isShared: Boolean, isEnabled: Boolean, block: (ArrayList<EventBean>) -> Unit) =
        apiGetAllEvents(startTime, endTime, udid, isShared, isEnabled, block)
    fun deleteEvent(pk: String) = apiRemoveEvent(pk)
    fun deleteRecord(pk: String) = apiRemoveEvent(pk)
    /**
     * The returned Job is the only handle for cancelling the download. udid names the folder and
     * time names the file under StoragePathUtils.
     */
    fun downloadPlaybackUrl(url: String, udid: String, time: Long, progress: (Float) -> Unit, finished: (String) -> Unit): Job =
        apiDownload(url, udid, time, progress, finished)
    /**
     * paymentType and plan change places on the way into PurchasePlanRequestCoroutine, which takes
     * plan first.
     */
    fun createOrder(paymentType: String, plan: String, data: String, purpose: String, block: (String) -> Unit) =
        apiPurchasePlan(paymentType, plan, data, purpose, block)
    /**
     * couponCode is passed on as the order's data and udid as its purpose; block receives what
     * OkResultMapper makes of the body.
     */
    fun purchaseWithCoupon(plan: String, couponCode: String, udid: String, block: (String) -> Unit) =
        apiCreateOrder(plan, couponCode, udid, block)

    /**
     * Callers pass an event (its pk or path) first, not the binding server ask_media needs, so
     * the binding server of the device is asked for first; an address given first is used as is.
     */
    fun fetchPlaybackUrl(event: String, udid: String, time: Long, block: (GetPlaybackUrlBean) -> Unit) {
        // The startsWith check matches https too, so either scheme skips the binding-server
        // lookup.
        if (event.startsWith("http")) return apiGetPlaybackUrl(event, udid, time, block)
        apiGetBindingServer(udid) { bean ->
            val host = bean.data.get_binding_server
            apiGetPlaybackUrl(if (!host.startsWith("http")) "https://$host/" else host, udid, time, block)
        }
    }
    fun getPlaybackUrl(event: String, udid: String, time: Long, block: (GetPlaybackUrlBean) -> Unit) =
        fetchPlaybackUrl(event, udid, time, block)

    /** Sends the deletion code back, then deletes the account (AccountCancellationTask); block runs on the main thread. */
    fun apiAccountCancellation(code: String, email: String, lang: String, block: (String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // The task is built and invoked at once through the trailing (), and is given this
            // instance. Each result it reports is sent to a new Main coroutine in viewModelScope.
            AccountCancellationTask(code, email, lang, this@CloudApiLiveData) { result ->
                viewModelScope.launch(Dispatchers.Main) { block(result) }
            }()
        }
    }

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
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // request is itself suspend, so it may wait before building the call, as the list
                // loads do with delay, and then return the Deferred that is awaited here.
                val response = request().await()
                val code = response.code()
                // Only 200 and 204 count as success; any other status, 201 included, is treated as
                // a failure.
                if (code != 200 && code != 204) {
                    handleErrorResponse(type, response)
                    // onFailure runs on the IO coroutine. Callers that set LiveData with .value
                    // inside it switch to Main themselves, as apiGetDeviceList does.
                    onFailure?.invoke()
                    return@launch
                }
                // Parsing runs on IO. For a 204, Retrofit gives a null body, so parse receives an
                // empty string.
                val result = parse(readResponseBody(type, response))
                withContext(Dispatchers.Main) {
                    onSuccess(result)
                }
            } catch (e: Exception) {
                handleException(type, e.toString())
                onFailure?.invoke()
            }
        }
    }

    fun <T> handleErrorResponse(type: ApiType, response: Response<T>) {
        // string() consumes the error body, so it can be read only once per response.
        val errorMsg = response.errorBody()?.string()
        // When the server sent no error body, the HTTP reason phrase is logged and posted instead.
        val msg = if (errorMsg.isNullOrEmpty()) response.message() else errorMsg
        LogUtil.e(TAG, "[$type] code = ${response.code()} msg = $msg")
        // An expired token is refreshed first; the error is only reported once the refresh succeeded
        if (response.code() == 401 && type != ApiType.ApiRefreshToken) {
            // If a refresh is already running, apiRefreshToken returns without calling this
            // lambda, so nothing is posted for this 401. On success the NotifyResult still carries
            // the 401 and the original message.
            apiRefreshToken { success ->
                if (success) {
                    errorLiveData.postValue(NotifyResult(type, response.code(), msg))
                } else {
                    // GlobalScope keeps the expiry notice from being dropped if viewModelScope has
                    // been cancelled; ListenerHub is called on the main thread.
                    GlobalScope.launch(Dispatchers.Main) {
                        ListenerHub.onTokenExpired()
                    }
                }
            }
            // Returning here keeps the 401 from being posted before the refresh has had its
            // outcome.
            return
        }
        errorLiveData.postValue(NotifyResult(type, response.code(), msg))
    }

    fun handleException(type: ApiType, message: String) {
        LogUtil.e(TAG, "[$type] code = 500 msg = $message")
        // Every exception is reported as status 500, whatever its cause, so observers cannot tell
        // a timeout from a parse error by the code alone.
        errorLiveData.postValue(NotifyResult(type, 500, message))
    }

    fun readResponseBody(type: ApiType, response: Response<ResponseBody>): String {
        // string() reads the body to the end and closes it, so each response may pass through here
        // once. A null body, as for a 204, becomes an empty string.
        val body = response.body()?.string() ?: ""
        LogUtil.d(TAG, "[$type] code = ${response.code()} msg = $body")
        return body
    }

    /**
     * Returns how long a repeated request should wait: the time since the last call, or 0 after more than a second.
     */
    private fun getRequestDelay(key: String): Long {
        // A key never stored reads 0, so the first call sees a diff of the whole epoch time and
        // waits 0.
        val lastTime = (MmkvUtils.getValue("sp_delay$key", 0L) as Number).toLong()
        val currentTimeMillis = System.currentTimeMillis()
        // The new time is stored before the caller waits, so each delay is measured from the
        // previous call's start, not from when that call's request went out.
        MmkvUtils.putValue("sp_delay$key", currentTimeMillis)
        // Example: calls at 10,000 ms and 10,300 ms give a diff of 300, so the second waits 300
        // ms; a third call at 12,000 ms is 1,700 ms on and waits 0.
        val diff = currentTimeMillis - lastTime
        if (diff > 1000L) {
            return 0L
        }
        return diff
    }

    /**
     * Backslashes are doubled before quotes are escaped. In the other order, the backslash added
     * in front of each quote would itself be doubled. Example: x"y becomes x\"y, and x\y becomes
     * x\\y.
     */
    private fun escapeGraphQl(value: String): String =
        value.replace("\\", "\\\\").replace("\"", "\\\"")

    /**
     * Refreshes the DM token and then the VSaaS token. block(true) is passed only when both
     * requests return 200 or 204, and block is always invoked on an IO coroutine. The
     * sp_is_refresh_token flag stays true while the refresh runs and is cleared on every exit
     * path. While one refresh runs, another does not start: the cloud takes a refresh token once,
     * so calls that fail together must not each spend it.
     */
    fun apiRefreshToken(block: (Boolean) -> Unit) {
        // refreshing sits in the companion, so the guard holds across every instance. A second
        // caller returns at once, and its block is never called.
        if (!refreshing.compareAndSet(false, true)) return
        viewModelScope.launch(Dispatchers.IO) {
            try {
                MmkvUtils.putValue("sp_is_refresh_token", true)
                val refreshToken = MmkvUtils.getValue("sp_dm_refresh_token", "")
                val response = ApiClient.dmService().refreshHestiaToken("refresh_token", refreshToken).await()
                val code = response.code()
                if (code != 200 && code != 204) {
                    // handleErrorResponse does not start another refresh for ApiRefreshToken, so a
                    // 401 here is posted directly to errorLiveData.
                    handleErrorResponse(ApiType.ApiRefreshToken, response)
                    MmkvUtils.putValue("sp_is_refresh_token", false)
                    block(false)
                    return@launch
                }
                val json = response.body()?.string() ?: ""
                LogUtil.d(TAG, "[${ApiType.ApiRefreshToken}] code = $code")
                val bean = Gson().fromJson(json, TokenBean::class.java)
                // The new DM pair is stored before the VSaaS call, so it stays in place even when
                // the VSaaS refresh fails afterwards.
                MmkvUtils.putValue("sp_dm_access_token", bean.access_token)
                MmkvUtils.putValue("sp_dm_refresh_token", bean.refresh_token)
                val vsaasRefreshToken = MmkvUtils.getValue("sp_vsaas_refresh_token", "")
                val vsaasResponse = ApiClient.vsaasService()
                    .refreshAuthTokenWithSecret("refresh_token", vsaasRefreshToken, "YOUR_VSAAS_CLIENT_ID", "YOUR_VSAAS_CLIENT_SECRET")
                    .await()
                val vsaasCode = vsaasResponse.code()
                // The flag is cleared before the status check, so it ends false whether the VSaaS
                // call succeeded or failed.
                MmkvUtils.putValue("sp_is_refresh_token", false)
                if (vsaasCode != 200 && vsaasCode != 204) {
                    handleErrorResponse(ApiType.ApiRefreshToken, vsaasResponse)
                    block(false)
                    return@launch
                }
                // The new VSaaS tokens are stored as well.
                val vsaasBean = Gson().fromJson(vsaasResponse.body()?.string() ?: "", TokenBean::class.java)
                MmkvUtils.putValue("sp_vsaas_access_token", vsaasBean.access_token)
                MmkvUtils.putValue("sp_vsaas_refresh_token", vsaasBean.refresh_token)
                LogUtil.d(TAG, "[${ApiType.ApiRefreshToken}] code = $vsaasCode")
                // The empty string carries no data; only the post itself marks a completed refresh
                // for refreshTokenLiveData observers.
                refreshTokenLiveData.postValue("")
                block(true)
            } catch (e: Exception) {
                handleException(ApiType.ApiRefreshToken, e.toString())
                MmkvUtils.putValue("sp_is_refresh_token", false)
                block(false)
            }
        }.invokeOnCompletion { refreshing.set(false) }
    }

    /**
     * Refreshes only the DM token. The new tokens are stored, and the bean goes to block and
     * refreshDmTokenLiveData. The refresh flag is cleared here only on failure.
     */
    fun apiRefreshDMToken(block: (TokenBean) -> Unit) {
        // On success the refresh flag is left as it is here; apiRefreshToken and
        // apiGetVsassToken's success path are the places in this class that clear it.
        apiRequest(ApiType.ApiRefreshDMToken, {
            RefreshDMTokenRequest().requestAsync()
        }, DMTokenFetcher(), {
            block(it)
            refreshDmTokenLiveData.postValue(it)
        }, {
            MmkvUtils.putValue("sp_is_refresh_token", false)
        })
    }

    /**
     * The status is not checked and nothing goes to errorLiveData. Whatever body came back, or an
     * empty string after an exception, reaches block and verifyAccountLiveData.
     */
    fun apiVerifyAccount(code: String, email: String, lang: String, block: (String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = try {
                // The code is sent as the JSON body {"code": code}; the e-mail and language go to
                // cancelAccount as separate arguments.
                val response = ApiClient.dmService().cancelAccount(email, lang, ApiClient.toRequestBody(JSONObject().put("code", code).toString())).await()
                response.body()?.string() ?: ""
            } catch (e: Exception) {
                LogUtil.e(TAG, "[verifyAccount] msg = $e")
                ""
            }
            withContext(Dispatchers.Main) {
                block(result)
                // postValue is used even though this already runs on Main, so observers see the
                // value on a later main-loop pass, after block.
                verifyAccountLiveData.postValue(result)
            }
        }
    }

    /**
     * Only 204 counts as sent; any other status goes to errorLiveData as ApiSendVerify and block
     * is not called.
     */
    fun apiSendVerifyCode(email: String, lang: String, block: (String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = ApiClient.dmService().sendVerifyCode(email, lang).await()
                // handleErrorResponse returns Unit, so return@launch with it reports the failure
                // and ends the coroutine in one step.
                if (response.code() != 204) return@launch handleErrorResponse(ApiType.ApiSendVerify, response)
                val result = response.body()?.string() ?: ""
                withContext(Dispatchers.Main) {
                    block(result)
                    sendCodeLiveData.postValue(result)
                }
            } catch (e: Exception) {
                handleException(ApiType.ApiSendVerify, e.toString())
            }
        }
    }

    fun apiAddDevice(udid: String, fwVer: String, displayName: String, credential: String, block: (AddDeviceBean) -> Unit) {
        // Sent as the JSON array ["push","rule","vsaas","mail"].
        val array = JSONArray()
        array.put("push")
        array.put("rule")
        array.put("vsaas")
        array.put("mail")
        // The array is built once and captured by the request lambda, so every add sends the same
        // four entries.
        apiRequest(ApiType.ApiAddDevice, {
            AddDeviceRequest(udid, fwVer, displayName, credential, array).requestAsync()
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
        // The credential is the Base64 form of the UTF-8 JSON {av, ak, identity: vsaas, authType:
        // authPass}. NO_WRAP keeps it free of line breaks so it fits in one field.
        val jsonObject = JSONObject()
        jsonObject.put("av", password)
        jsonObject.put("ak", authKey)
        jsonObject.put("identity", "vsaas")
        jsonObject.put("authType", "authPass")
        val credential = Base64.encodeToString(jsonObject.toString().toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        apiRequest(ApiType.ApiUpdateDevice, {
            UpdateDeviceRequestCoroutine(udid, fwVer, displayName, credential).updateDeviceAsync()
        }, { json ->
            json
        }, {
            // The new credential goes to every receiver of this udid before block runs, so their
            // share entries carry the updated password.
            updateSharedCredential(udid, credential)
            // block and the LiveData run in a new viewModelScope coroutine, after onSuccess has
            // already returned.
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
        // DeviceHelper.getSharedDeviceLists yields several lists, and every entry in them with
        // this udid gets its own apiOwnerUpdateDeviceSharing call keyed by receivedPk. The entry's
        // current live and playback bits are kept, and a missing receivedPk is sent as empty.
        for (list in DeviceHelper.getSharedDeviceLists()) {
            for (item in list) {
                if (item.udid == udid) {
                    apiOwnerUpdateDeviceSharing(
                        item.receivedPk.orEmpty(), udid, credential,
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
            ApiConfig.setValue("ApiCertificateDevices", json)
            Gson().fromJson(json, AllProfileObj::class.java)
        }, {
            block(it)
            allProfileLiveData.postValue(it)
        }, {
            // On failure the cache is parsed on IO. block runs only when a cache exists, but
            // allProfileLiveData is posted even when it is null.
            val json = ApiConfig.getValue("ApiCertificateDevices")
            val cached = if (json.isNotEmpty()) Gson().fromJson(json, AllProfileObj::class.java) else null
            withContext(Dispatchers.Main) {
                cached?.let(block)
                allProfileLiveData.postValue(cached)
            }
        })
    }

    fun apiCertificateProfile(certKey: String, profileVer: String, block: (ProfileObj) -> Unit) {
        // When the stored version equals profileVer, the locally kept profile is used and no
        // request is made. In that case block runs on the caller's thread, not on Main.
        if (ProfileHelp.getProfileVersion(certKey) == profileVer) {
            LogUtil.i(
                TAG,
                "ProfileHelp    \u5148\u4ece\u672c\u5730\u7f13\u5b58\u62ff  certKey:$certKey  profileVer:$profileVer"
            )
            val obj = ProfileHelp.getProfile(certKey)
            block(obj)
            profileLiveData.postValue(obj)
            return
        }
        apiRequest(ApiType.ApiCertificateProfile, {
            ApiClient.dmService().getCertificateProfile(certKey, profileVer)
        }, { json ->
            CertificateProfileParseCoroutine(certKey, profileVer).parse(json)
        }, {
            block(it)
            profileLiveData.postValue(it)
        })
    }

    fun apiChangeAccountPassWord(email: String, oldPassWord: String, newPassWord: String, block: (Boolean) -> Unit = {}) {
        apiRequest(ApiType.ApiChangeAccountPassWord, {
            ChangePasswordCall(email, oldPassWord, newPassWord).invokeAsync()
        }, {
            // Any successful body maps to true. On failure neither block nor
            // changePasswordLiveData is called; only errorLiveData hears of it.
            true
        }, {
            block(it)
            changePasswordLiveData.postValue(it)
        })
    }

    fun apiCreateOrder(plan: String, data: String, purpose: String, block: (String) -> Unit) {
        // Errors are reported under ApiPurchasePlan, and no LiveData is posted for an order. A
        // redeemed coupon reads "ok".
        apiRequest(ApiType.ApiPurchasePlan, {
            CouponPlanRequest(plan, data, purpose).runSuspend()
        }, { json ->
            OkResultMapper().runSuspend(json)
        }, {
            block(it)
        })
    }

    fun apiPurchasePlan(paymentType: String, plan: String, data: String, purpose: String, block: (String) -> Unit) {
        apiRequest(ApiType.ApiPurchasePlan, {
            PurchasePlanRequestCoroutine(plan, paymentType, data, purpose).request()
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
        return apiDownloadEvent(downloadUrl, udid, time, onProgress, onSuccess)
    }

    fun apiGetAccount(block: (String) -> Unit = {}) {
        apiRequest(ApiType.ApiGetAccount, {
            ApiClient.dmService().getAccount()
        }, { json ->
            val accountBean: AccountBean = Gson().fromJson(json, AccountBean::class.java)
            // Nickname and account are stored while parsing on IO, before any callback runs. The
            // account falls back from email to phone to an empty string.
            MmkvUtils.putValue("sp_user_nickname", accountBean.username ?: "")
            MmkvUtils.putValue("sp_user_account", accountBean.email ?: accountBean.phone ?: "")
            json
        }, {
            // ListenerHub is told of the refresh on Main before block and accountLiveData receive
            // the raw JSON.
            ListenerHub.notifyRefreshed()
            block(it)
            accountLiveData.postValue(it)
        }, {
            // On failure block gets an empty string on the IO coroutine, not on Main.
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
            // This early return runs on the caller's thread and makes no request.
            block(list)
            eventListLiveData.postValue(list)
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Callers pass the device's shared flag as isCloud: a shared device's events come from
            // the shared-events query.
            try {
                getAllEventListCoroutine(isCloud, deviceUdid, startTime, endTime, list, block)
            } catch (e: Exception) {
                // Only exceptions are caught here. A non-200 status is reported inside
                // getAllEventListCoroutine, and block is then not called at all.
                handleException(ApiType.ApiGetAllEventList, e.toString())
            }
        }
    }

    fun apiGetBindingServer(udid: String, block: (GetBindServerBean) -> Unit) {
        apiRequest(ApiType.ApiGetBindingServer, {
            BindingServerRequestCoroutine(udid).request()
        }, { json ->
            Gson().fromJson(json, GetBindServerBean::class.java)
        }, {
            block(it)
            bindServerLiveData.postValue(it)
        })
    }

    fun apiGetContractList(block: (String) -> Unit = {}) {
        val list = ArrayList<VsaasPlanInfo>()
        // DeviceHelper.updatePlanInfo gets the GraphQL body, or null when there is none, together
        // with the list to fill.
        val onContractList: (String?) -> Unit = { json -> DeviceHelper.updatePlanInfo(json, list) }
        // With no contract devices, no request is made and the empty results go out at once on the
        // caller's thread.
        if (DeviceHelper.getContractDevices().isEmpty()) {
            onContractList(null)
            block("")
            contractListLiveData.postValue("")
            return
        }
        apiRequest(ApiType.ApiGetContractList, {
            // Calls repeated within a second are spaced out by getRequestDelay before the query is
            // built.
            delay(getRequestDelay("ApiGetContractList"))
            val builder = StringBuilder()
            builder.append("query {")
            // One GraphQL document holds every contract device's query, e.g. query { q1 q2 } for
            // two devices, so one round trip covers them all.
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
        // DeviceHelper.onDeviceList is handed this instance together with the parsed list, or with
        // null when neither the cloud nor the cache gave one.
        val onDeviceList: (DeviceListBean?) -> Unit = { bean -> DeviceHelper.onDeviceList(this, bean) }
        apiRequest(ApiType.ApiGetDeviceList, {
            // The delay runs inside the request lambda, so it keeps the IO coroutine waiting
            // instead of the caller.
            delay(getRequestDelay("ApiGetDeviceList"))
            ApiClient.dmService().getDeviceList()
        }, { json ->
            ApiConfig.setValue("ApiGetDeviceList", json)
            onDeviceList(Gson().fromJson(json, DeviceListBean::class.java))
            json
        }, {
            block(it)
            deviceListLiveData.postValue(it)
        }, {
            // Hand out the cached response, then clear the error on the main thread
            val cache = ApiConfig.getValue("ApiGetDeviceList")
            val bean = if (cache.isNotEmpty()) Gson().fromJson(cache, DeviceListBean::class.java) else null
            onDeviceList(bean)
            withContext(Dispatchers.Main) {
                block("")
                // .value is safe here because this block is on Main. deviceListLiveData ends empty
                // even when the cache supplied DeviceHelper with a list.
                deviceListErrorLive.value = ""
                deviceListLiveData.value = ""
            }
        })
    }

    fun apiGetDmCode(block: (CodeBean) -> Unit = {}) {
        apiRequest(ApiType.ApiGetDmCode, {
            ApiClient.dmService().getDmCodeAsync()
        }, { json ->
            Gson().fromJson(json, CodeBean::class.java)
        }, {
            block(it)
            dmCodeLiveData.postValue(it)
        })
    }

    fun apiGetDMToken(urlCode: String, block: (TokenBean) -> Unit = {}) {
        apiRequest(ApiType.ApiGetDMToken, {
            // DmTokenRequest's invoke operator makes the call, exchanging the code with the
            // authorization_code grant type.
            DmTokenRequest(urlCode)()
        }, { json ->
            DmTokenParseCoroutine().parse(json)
        }, {
            block(it)
            dmTokenLiveData.postValue(it)
        })
    }

    fun apiGetEventDaily(startTime: Long, endTime: Long, block: (ArrayList<EventDailyInfo>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // Nothing is caught here, and no LiveData is posted from this method; the statistics
            // task is given this instance and block.
            EventDailyStatisticsCoroutine(startTime, endTime, this@CloudApiLiveData, block).run()
        }
    }

    fun apiGetEventThumbnail(bindServer: String, udid: String, time: Long, block: (GetEventThumbnailBean) -> Unit) {
        apiRequest(ApiType.ApiGetEventThumbnail, {
            GetEventThumbnailCall(udid, time, bindServer).invokeAsync()
        }, { json ->
            Gson().fromJson(json, GetEventThumbnailBean::class.java)
        }, {
            block(it)
            eventThumbnailLiveData.postValue(it)
        })
    }

    fun apiGetOTAInformation(company: String, deviceName: String, model: String, block: (OTAInfomationBean) -> Unit) {
        apiRequest(ApiType.ApiGetOTAInformation, {
            ApiClient.dmService().getOtaInformation(company, deviceName, model)
        }, { json ->
            Gson().fromJson(json, OTAInfomationBean::class.java)
        }, {
            block(it)
            otaInformationLiveData.postValue(it)
        }, showError = false)
    }

    fun apiGetOwnerShareDevice(block: (String) -> Unit = {}) {
        val onOwnerSharedDevices: (OwnerGetSharedDeviceBean?) -> Unit = { bean ->
            DeviceHelper.onOwnerSharedDevices(this, bean)
        }
        apiRequest(ApiType.ApiGetOwnerShareDevice, {
            ApiClient.dmService().getOwnerSharedDevices()
        }, { json ->
            ApiConfig.setValue("ApiGetOwnerShareDevice", json)
            // The body is cached and DeviceHelper is updated on IO during parsing, before block
            // and the LiveData run.
            onOwnerSharedDevices(Gson().fromJson(json, OwnerGetSharedDeviceBean::class.java))
            json
        }, {
            block(it)
            ownerShareDeviceLiveData.postValue(it)
        }, {
            // Hand out the cached response, then clear the error on the main thread
            val cache = ApiConfig.getValue("ApiGetOwnerShareDevice")
            val bean = if (cache.isNotEmpty()) Gson().fromJson(cache, OwnerGetSharedDeviceBean::class.java) else null
            onOwnerSharedDevices(bean)
            withContext(Dispatchers.Main) {
                block("")
                // As with the device list, the error LiveData and the share LiveData are both
                // cleared to an empty string after the cache has been handed on.
                ownerShareDeviceErrorLive.value = ""
                ownerShareDeviceLiveData.value = ""
            }
        })
    }

    fun apiGetPlaybackUrl(bindServer: String, udid: String, time: Long, block: (GetPlaybackUrlBean) -> Unit) {
        apiRequest(ApiType.ApiGetPlaybackUrl, {
            // Only the udid is escaped. time is a Long, so it cannot break the string. The query
            // asks for length 60 in ASK_DOWNLOAD mode with krf or hls media.
            val query = "query {ask_media(device:\"" + escapeGraphQl(udid) + "\",timestamp :\"$time\"" +
                    ",length:60,mode:ASK_DOWNLOAD,media_type:[krf,hls],role:android){code,ret,url}}"
            // The request goes to the binding server that was passed in, not to the default VSaaS
            // host.
            ApiClient.serviceAt(bindServer).askPlaybackUrl(ApiClient.createGraphQlBody(query))
        }, { json ->
            Gson().fromJson(json, GetPlaybackUrlBean::class.java)
        }, {
            block(it)
            playbackUrlLiveData.postValue(it)
        })
    }

    fun apiGetSecretData(sessionId: String, block: (GetSecretDataBean) -> Unit) {
        apiRequest(ApiType.ApiGetSecretData, {
            SecretDataRequest(sessionId)()
        }, { json ->
            SecretDataParser()(json)
        }, {
            block(it)
            secretDataLiveData.postValue(it)
        })
    }

    fun apiGetSessionID(block: (GetSessionBean) -> Unit = {}) {
        apiRequest(ApiType.ApiGetSessionID, {
            SessionIdRequestCoroutine().getSessionIdAsync()
        }, { json ->
            Gson().fromJson(json, GetSessionBean::class.java)
        }, {
            block(it)
            sessionLiveData.postValue(it)
        }, { })
    }

    fun apiGetVsaasDeviceList(block: (String) -> Unit = {}) {
        // DeviceHelper.onVsaasDeviceList gets the GraphQL body on success and null on failure; no
        // LiveData is posted for this list.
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
            VsaasTokenRequest(urlCode).requestAsync()
        }, { body: String ->
            // Parse the raw body and store both tokens
            val bean = Gson().fromJson(body, TokenBean::class.java)
            MmkvUtils.putValue("sp_vsaas_access_token", bean.access_token)
            MmkvUtils.putValue("sp_vsaas_refresh_token", bean.refresh_token)
            bean
        }, {
            // On success the refresh flag is cleared here, even though this path did not set it.
            MmkvUtils.putValue("sp_is_refresh_token", false)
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
            // The same permission int is used for the REST share content and for the GraphQL
            // update that follows.
            val permission = DeviceSharedViewModel.toPermission(livePermission, playbackPermission)
            // The share is made over REST first; a refusal (400 with -3007: already shared) goes to
            // errorLiveData as ApiOwnerShareDevice and block is not called.
            val content = JSONObject().put("name", deviceName).put("permission", permission)
            val share = JSONObject().put("to", email).put("udid", device).put("credential", credential).put("content", content)
            try {
                val response = ApiClient.dmService().addOwnerShare(ApiClient.toRequestBody(share.toString())).await()
                if (response.code() != 200 && response.code() != 204) return@launch handleErrorResponse(ApiType.ApiOwnerShareDevice, response)
                // The GraphQL update names the receiver by e-mail here, while
                // apiOwnerUpdateDeviceSharing passes a pk in that slot.
                val success = vsaasUpdateShareAsync(email, device, credential, permission)
                withContext(Dispatchers.Main) {
                    // block gets the udid when both halves succeeded, or an empty string when only
                    // the REST share went through.
                    block(if (success) device else "")
                }
            } catch (e: Exception) {
                handleException(ApiType.ApiOwnerShareDevice, e.toString())
            }
        }
    }

    fun apiOwnerUnShareDevice(device: String, accountPk: String, email: String, block: (String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // An exception is reported and turned into false, so block and unshareDeviceLiveData
            // always get either accountPk or an empty string.
            val success = try { vsaasUnShareAsync(device, email) } catch (e: Exception) { handleException(ApiType.ApiOwnerUnShareDevice, e.toString()); false }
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
            // Same pattern: block and updateShareLiveData get pk on success and an empty string on
            // failure, after errorLiveData was told.
            val success = try { vsaasUpdateShareAsync(pk, device, credential, permission) } catch (e: Exception) { handleException(ApiType.ApiOwnerUpdateDeviceSharing, e.toString()); false }
            val result = if (success) pk else ""
            withContext(Dispatchers.Main) {
                block(result)
                updateShareLiveData.postValue(result)
            }
        }
    }

    fun apiReceiverAcceptSharedDevice(pk: String, device: String, block: (String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // Same pattern for accepting: pk on success, an empty string after a reported failure.
            val success = try { vsaasAcceptShareAsync(device) } catch (e: Exception) { handleException(ApiType.ApiReceiverAcceptSharedDevice, e.toString()); false }
            val result = if (success) pk else ""
            withContext(Dispatchers.Main) {
                block(result)
                acceptShareLiveData.postValue(result)
            }
        }
    }

    fun apiReceiverGetDeviceList(block: (String) -> Unit = {}) {
        // Turns the receiver's share list into SharedDeviceItems. Entries without content or
        // without a udid are skipped. It runs on both success and failure; on failure it gets the
        // last list the cloud gave, or null (an empty list) if there is none.
        val doing: suspend (OwnerGetSharedDeviceBean?) -> Unit = { bean ->
            val list = ArrayList<SharedDeviceItem>()
            if (bean != null) {
                val data = bean.data
                if (data != null) {
                    for (device in data) {
                        if (device.content != null) {
                            // An entry with an empty udid is skipped even when it has content.
                            if (device.content.udid.isNullOrEmpty()) {
                                continue
                            }
                            // The other side's name, account and pk fill both the first and the
                            // second name, account and pk slots of SharedDeviceItem.
                            val item = SharedDeviceItem(
                                device.content.name, device.content.udid,
                                device.other_side_name, device.other_side, device.pk,
                                device.other_side_name, device.other_side, device.pk,
                                DeviceSharedViewModel.hasLivePermission(device.content.permission),
                                DeviceSharedViewModel.hasPlaybackPermission(device.content.permission),
                                device.status
                            )
                            // The credential is set after construction, from the share's content.
                            item.credential = device.content.credential
                            list.add(item)
                        }
                    }
                }
            }
            val newList = list.filter { it.status == "new" }
            DeviceHelper.setReceivedShareList(list)
            withContext(Dispatchers.Main) { ListenerHub.notifyIndexChanged(newList.size) }
            val acceptedList = list.filter { it.status == "accept" }
            DeviceHelper.onAcceptedSharedDevices(this, ArrayList(acceptedList))
            withContext(Dispatchers.Main) {
                // block always gets an empty string, after the stored list, the count of new
                // shares and the accepted devices have been handed on.
                block("")
            }
        }
        // The outer launch only starts apiRequest, which launches its own IO coroutine for the
        // call.
        viewModelScope.launch(Dispatchers.IO) {
            apiRequest(ApiType.ApiReceiverGetDeviceList, {
                ApiClient.dmService().getReceiverSharedDevices()
            }, { json ->
                // Kept, to stand in for the cloud's list when it cannot be had
                ParseSharedDeviceCall(doing).invokeAsync(json)
                // ParseSharedDeviceCall is given doing and the body, so the list is built while
                // parsing, before receiverDeviceListLiveData receives the raw JSON.
                json
            }, {
                receiverDeviceListLiveData.postValue(it)
            }, {
                // On failure ReceiverDeviceListSuspend gets doing and this instance, so the same
                // list-building logic runs on the failure path.
                ReceiverDeviceListSuspend(doing, {}, this@CloudApiLiveData).runSuspend()
            })
        }
    }

    fun apiReceiverRejectSharedDevice(pk: String, device: String, block: (String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // Same pattern for rejecting: pk on success, an empty string after a reported failure.
            val success = try { vsaasRejectShareAsync(device) } catch (e: Exception) { handleException(ApiType.ApiReceiverRejectSharedDevice, e.toString()); false }
            val result = if (success) pk else ""
            withContext(Dispatchers.Main) {
                block(result)
                rejectShareLiveData.postValue(result)
            }
        }
    }

    fun apiReceiverRemoveSharedDevice(udid: String, pk: String, block: (String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // Same pattern for leaving a share: pk on success, an empty string after a reported
            // failure.
            val success = try { vsaasRemoveShareAsync(udid) } catch (e: Exception) { handleException(ApiType.ApiReceiverRemoveSharedDevice, e.toString()); false }
            val result = if (success) pk else ""
            withContext(Dispatchers.Main) {
                block(result)
                removeShareLiveData.postValue(result)
            }
        }
    }

    fun apiRemoveEvent(pk: String, block: (String) -> Unit = {}) {
        apiRequest(ApiType.ApiRemoveEvent, {
            // The pk is escaped so that a quote inside it stays part of the GraphQL string.
            ApiClient.vsaasService().graphql(ApiClient.createGraphQlBody("mutation {remove_event(pk:\"" + escapeGraphQl(pk) + "\")}"))
        }, { json ->
            json
        }, {
            block(it)
            removeEventLiveData.postValue(it)
        })
    }

    fun apiUpdateAccount(name: String, block: (String) -> Unit) {
        apiRequest(ApiType.ApiUpdateAccount, {
            UpdateAccountRequest(name).runSuspend()
        }, { json ->
            json
        }, {
            // The nickname is stored only after the server has accepted the change.
            MmkvUtils.putValue("sp_user_nickname", name)
            block(it)
            updateAccountLiveData.postValue(it)
        })
    }

    /**
     * Returns true only for 200 or 204. A failure is also posted to errorLiveData.
     */
    suspend fun vsaasAcceptShareAsync(device: String): Boolean {
        val query = "mutation {acceptSharedDevice(device:\"" + escapeGraphQl(device) + "\")}"
        val response = ApiClient.vsaasService().graphql(ApiClient.createGraphQlBody(query)).await()
        val code = response.code()
        if (code != 200 && code != 204) {
            handleErrorResponse(ApiType.ApiReceiverAcceptSharedDevice, response)
            return false
        }
        // The body is read only for the debug log and is not returned.
        val msg = response.body()?.string() ?: ""
        LogUtil.d(TAG, "[${ApiType.ApiReceiverAcceptSharedDevice}] code = $code msg = $msg")
        return true
    }

    suspend fun vsaasRejectShareAsync(device: String): Boolean {
        // On a status other than 200 or 204 it returns false, with the error already posted under
        // ApiReceiverRejectSharedDevice.
        val query = "mutation {rejectSharedDevice(device:\"" + escapeGraphQl(device) + "\")}"
        val response = ApiClient.vsaasService().graphql(ApiClient.createGraphQlBody(query)).await()
        val code = response.code()
        if (code != 200 && code != 204) {
            handleErrorResponse(ApiType.ApiReceiverRejectSharedDevice, response)
            return false
        }
        val msg = response.body()?.string() ?: ""
        LogUtil.d(TAG, "[${ApiType.ApiReceiverRejectSharedDevice}] code = $code msg = $msg")
        return true
    }

    suspend fun vsaasRemoveShareAsync(device: String): Boolean {
        // On a status other than 200 or 204 it returns false, with the error already posted under
        // ApiReceiverRemoveSharedDevice.
        val query = "mutation {removeSharedDevice(device:\"" + escapeGraphQl(device) + "\")}"
        val response = ApiClient.vsaasService().graphql(ApiClient.createGraphQlBody(query)).await()
        val code = response.code()
        if (code != 200 && code != 204) {
            handleErrorResponse(ApiType.ApiReceiverRemoveSharedDevice, response)
            return false
        }
        val msg = response.body()?.string() ?: ""
        LogUtil.d(TAG, "[${ApiType.ApiReceiverRemoveSharedDevice}] code = $code msg = $msg")
        return true
    }

    suspend fun vsaasUnShareAsync(device: String, account: String): Boolean {
        // Both the account and the device are escaped before they are placed in the mutation.
        val query = "mutation {deviceUnshare(account:\"" + escapeGraphQl(account) +
                "\",device:\"" + escapeGraphQl(device) + "\")}"
        val response = ApiClient.vsaasService().graphql(ApiClient.createGraphQlBody(query)).await()
        val code = response.code()
        if (code != 200 && code != 204) {
            handleErrorResponse(ApiType.ApiOwnerUnShareDevice, response)
            return false
        }
        val msg = response.body()?.string() ?: ""
        LogUtil.d(TAG, "[${ApiType.ApiOwnerUnShareDevice}] code = $code msg = $msg")
        return true
    }

    suspend fun vsaasUpdateShareAsync(receiver: String, device: String, credential: String, permission: Int): Boolean {
        // permission is an Int and goes in unquoted. The credential, receiver and device strings
        // are escaped. Example: permission 3 is written as permission:3.
        val query = "mutation {updateDeviceSharing(credential:\"" + escapeGraphQl(credential) +
                "\",receiver:\"" + escapeGraphQl(receiver) + "\",device:\"" + escapeGraphQl(device) +
                "\",permission:" + permission + ")}"
        val response = ApiClient.vsaasService().graphql(ApiClient.createGraphQlBody(query)).await()
        val code = response.code()
        if (code != 200 && code != 204) {
            handleErrorResponse(ApiType.ApiOwnerUpdateDeviceSharing, response)
            return false
        }
        val msg = response.body()?.string() ?: ""
        LogUtil.d(TAG, "[${ApiType.ApiOwnerUpdateDeviceSharing}] code = $code msg = $msg")
        return true
    }

    fun apiDownloadEvent(url: String, dirName: String, timestamp: Long, onProgress: (Float) -> Unit, onSuccess: (String) -> Unit): Job {
        // A new IO scope, not viewModelScope, runs the download, so only the returned Job can
        // cancel it.
        return CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = ApiClient.dmService().downloadFile(url).await()
                if (response.code() == 200) {
                    response.body()?.let { body ->
                        val buffer = ByteArray(2048)
                        var filePath = ""
                        var input: InputStream? = null
                        var output: OutputStream? = null
                        try {
                            val source = body.byteStream()
                            input = source
                            // The file goes under the private record path for dirName and
                            // timestamp, with the .krf extension. A null path becomes an empty
                            // string, so FileOutputStream throws and the catch below handles it.
                            filePath = StoragePathUtils.getPrivateRecordPath(dirName, timestamp, ".krf") ?: ""
                            val stream = FileOutputStream(filePath)
                            output = stream
                            // contentLength is -1 when the size is unknown, so progress is
                            // reported only for a positive total. Example: 4096 of 8192 bytes
                            // gives 0.5.
                            val total = body.contentLength()
                            var downloaded = 0f
                            while (true) {
                                val read = source.read(buffer)
                                if (read == -1) break
                                stream.write(buffer, 0, read)
                                downloaded += read.toFloat()
                                // onProgress runs on the IO thread, once per buffer read.
                                if (total > 0) onProgress(downloaded / total)
                            }
                            withContext(Dispatchers.Main) {
                                onSuccess(filePath)
                                // messageLive is set with .value, which needs the main thread that
                                // withContext provides here.
                                messageLive.value = filePath
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // Remove the partly written file
                            File(filePath).delete()
                            // This branch only runs for a 200 response, so only a cancellation
                            // goes unreported; every other exception is passed to handleException.
                            if (e !is CancellationException || response.code() != 200) {
                                handleException(ApiAction.ApiDownloadEvent, e.toString())
                            }
                        } finally {
                            // The streams are closed on every path, and output is flushed before
                            // it is closed.
                            input?.close()
                            output?.flush()
                            output?.close()
                        }
                    }
                } else {
                    handleErrorResponse(ApiAction.ApiDownloadEvent, response)
                }
            } catch (e: Exception) {
                handleException(ApiAction.ApiDownloadEvent, e.toString())
            }
        }
    }

    private suspend fun getAllEventListCoroutine(
        isShared: Boolean,
        targetUDID: String,
        startTime: Long,
        endTime: Long,
        result: ArrayList<EventBean>,
        callback: (ArrayList<EventBean>) -> Unit
    ) {
        // A shared device takes one getSharedEvents query. An own device takes two get_event_list
        // queries, unarchived then archived, added to result in that order.
        if (isShared) {
            val client = ApiClient.instance.vsaasService()

            val body = ApiClient.instance.toRequestBody(
                "query {getSharedEvents(device:\"$targetUDID\",start_time:\"$startTime\",end_time:\"$endTime\")" +
                        "{pk,device,is_archieve,start_time_ts,event_type,event_id}}"
            )
            val response = client.graphql(body).await()

            val msgObj: GetAllSharedEventListBean
            // Here only 200 counts as success; a 204 is sent to handleErrorResponse.
            if (response.code() == 200) {
                val content = readResponseBody(ApiAction.ApiGetAllEventList, response)

                msgObj = Gson().fromJson(content, GetAllSharedEventListBean::class.java)

                result.addAll(msgObj.data.getSharedEvents)

                LogUtil.instance.logInfoWithTag(
                    "ApiLiveData",
                    " apiGetAllEventList-------      getSharedEvents.size= " + msgObj.data.getSharedEvents
                )
                // The callback and eventListLiveData get the same list object, set with .value on
                // Main.
                withContext(Dispatchers.Main) {
                    callback(result)
                    eventListLiveData.value = result
                }
            } else handleErrorResponse(ApiAction.ApiGetAllEventList, response)
        } else {
            // Only the own-device branch is spaced out by getRequestDelay.
            delay(getRequestDelay("ApiGetAllEventList"))
            val client = ApiClient.instance.vsaasService()
            var body = ApiClient.instance.toRequestBody(
                "query {get_event_list(device:\"$targetUDID\",start_time:\"$startTime\",end_time:\"$endTime\"" +
                        ",is_archieve:false){pk,device,is_archieve,start_time_ts,event_type,event_id}}"
            )

            //get no archive
            var response = client.graphql(body).await()
            var msgObj: GetAllEventListBean
            if (response.code() == 200) {
                var content = readResponseBody(
                    ApiAction.ApiGetAllEventList,
                    response
                )

                msgObj = Gson().fromJson(content, GetAllEventListBean::class.java)

                result.addAll(msgObj.data.get_event_list)
            } else {
                handleErrorResponse(ApiAction.ApiGetAllEventList, response)
                // If the first query fails, the second is never sent and the callback is not
                // called, so the caller hears of it only through errorLiveData.
                return
            }
            //get archived
            body = ApiClient.instance.toRequestBody(
                "query {get_event_list(device:\"$targetUDID\",start_time:\"$startTime\",end_time:\"$endTime\"" +
                        ",is_archieve:true){pk,device,is_archieve,start_time_ts,event_type,event_id}}"
            )
            response = ApiClient.instance.vsaasService().graphql(body).await()
            if (response.code() == 200) {
                var content = readResponseBody(
                    ApiAction.ApiGetAllEventList,
                    response
                )

                msgObj = Gson().fromJson(content, GetAllEventListBean::class.java)

                result.addAll(msgObj.data.get_event_list)
            } else {
                handleErrorResponse(ApiAction.ApiGetAllEventList, response)
                // If the archived query fails, the unarchived events already in result are not
                // delivered either.
                return
            }

            withContext(Dispatchers.Main) {
                callback(result)
                eventListLiveData.value = result
            }
        }
    }

    /** Updates a share's permission: the REST half, then the GraphQL half (retried once). */
    fun shareDeviceRequest(pk: String, udid: String, credential: String, mode: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // pk is sent both as the REST message and as the GraphQL receiver; the empty callback
            // discards the result.
            updateDeviceSharingCoroutine(pk, udid, credential, mode) { }
        }
    }

    //sharing
    private suspend fun updateDeviceSharingCoroutine(
        message: String,
        udid: String,
        credential: String,
        permission: Int,
        callback: (String) -> Unit
    ) {
        try {
            // REST body: {message, udid, credential, permission}, sent to updateDeviceSharing on
            // the DM service.
            val jsonObject = JSONObject()
            jsonObject.put("message", message)
            jsonObject.put("udid", udid)
            jsonObject.put("credential", credential)
            jsonObject.put("permission", permission)
            val client = ApiClient.instance.dmService()
            val body = ApiClient.instance.toRequestBody(jsonObject.toString())

            var response = client.updateDeviceSharing(body).await()
            if (response.code() == 200 || response.code() == 204) {
                var content = ""
                response.body()?.let {
                    content = response.body()?.string() ?: ""

                }
                LogUtil.instance.logInfoWithTag("ApiLiveData", "[" + ApiAction.ApiOwnerUpdateDeviceSharing + "] code = " + response.code() + " msg = " + content)
                // The GraphQL half is tried at most twice. Its result is only logged, and the
                // callback and updateShareLiveData get an empty string either way.
                var isSu = vsaasUpdateShareAsync(message,udid, credential, permission)
                LogUtil.instance.logInfoWithTag("ApiLiveData", "vsaasUpdateShareAsync 1    isSu:"+isSu)
                if (!isSu) {
                    isSu =  vsaasUpdateShareAsync(message,udid, credential, permission)
                    LogUtil.instance.logInfoWithTag("ApiLiveData", "vsaasUpdateShareAsync 2    isSu:"+isSu)
                }
                callback("")
                updateShareLiveData.postValue("")
            } else handleErrorResponse(ApiAction.ApiOwnerUpdateDeviceSharing, response)
        } catch (e: Exception) {
            // The exception's toString() keeps its class name as well as its message.
            handleException(ApiAction.ApiOwnerUpdateDeviceSharing, e.toString())
        }
    }

    // Requests the secret data for the given session id.
    class SecretDataRequest(private val sessionId: String) {
        /**
         * Returns the Deferred without awaiting it, so apiRequest can await it inside its try
         * block.
         */
        suspend operator fun invoke(): Deferred<Response<ResponseBody>> =
            ApiClient.instance.dmService().getSession(sessionId, "YOUR_APP_ID")
    }

    // Parses the secret data response body.
    class SecretDataParser {
        /**
         * Runs as SecretDataParser()(json) inside apiRequest's parse step, on IO.
         */
        suspend operator fun invoke(content: String): GetSecretDataBean =
            Gson().fromJson(content, GetSecretDataBean::class.java)
    }

    /**
     * As a function object it fits wherever a () -> MutableLiveData<String> is expected; each call
     * returns a new, empty LiveData.
     */
    object StringLiveDataFactory4 : () -> MutableLiveData<String> {
        override fun invoke() = MutableLiveData<String>()
    }

    // Delivers an API result to its callback.
    class ResultDelivery<T>(
        private val callback: (T) -> Unit,
        private val result: T
    ) {
        /**
         * The scope argument is not read; callback runs on whatever thread calls invoke.
         */
        suspend operator fun invoke(scope: CoroutineScope) {
            callback(result)
        }
    }

    object ProfileLiveDataFactory : () -> MutableLiveData<ProfileObj> {
        override fun invoke() = MutableLiveData<ProfileObj>()
    }

    class StringResultForwarder3(
        private val callback: (String) -> Unit,
        private val liveData: CloudApiLiveData
    ) : (String) -> Unit {
        /**
         * messageLive is set with .value, so invoke must be called on the main thread.
         */
        override fun invoke(result: String) {
            callback(result)
            liveData.messageLive.value = result
        }
    }

    object TokenLiveDataFactory3 : () -> MutableLiveData<TokenBean> {
        override fun invoke() = MutableLiveData<TokenBean>()
    }

    // Callback that ignores the token.
    object TokenBeanNoOp : (TokenBean) -> Unit {
        /**
         * Fits any (TokenBean) -> Unit callback slot and ignores the bean.
         */
        override fun invoke(value: TokenBean) {}
    }

    class DmTokenRequest(private val code: String) {
        /**
         * The code is exchanged with the authorization_code grant type; the Deferred is returned
         * for apiRequest to await.
         */
        suspend operator fun invoke(): Deferred<Response<ResponseBody>> =
            ApiClient.instance.dmService().exchangeOauthToken(code, "authorization_code")
    }

    companion object {
        private const val TAG = "ApiLiveData"

        /**
         * Shared by all instances. apiRefreshToken's compareAndSet sets it, and the completion of
         * that refresh's coroutine clears it.
         */
        private val refreshing = AtomicBoolean(false)

        /**
         * The Holder object creates the single instance on the first call; it lives as long as
         * the process, on the main scope.
         */
        fun singleton(): CloudApiLiveData = Holder.instance

        /**
         * Loads the device list, then the share lists, the VSaaS device list and the plans; block
         * runs once the cameras shared with the user are in.
         */
        fun refresh(repository: CloudApiLiveData, block: () -> Unit = {}) {
            // The other four loads start only after the device list call returns, whether from the
            // cloud or from the cache. They then run in parallel, and block waits only on the
            // receiver list.
            repository.apiGetDeviceList {
                repository.apiGetOwnerShareDevice()
                repository.apiReceiverGetDeviceList { block() }
                repository.apiGetVsaasDeviceList()
                repository.apiGetContractList()
            }
        }

        fun refreshAccountInfo(repository: CloudApiLiveData) = repository.apiGetAccount()

        fun changePassword(repository: CloudApiLiveData, email: String, oldPassWord: String, newPassWord: String) =
            repository.apiChangeAccountPassWord(email, oldPassWord, newPassWord)
    }

    private object Holder {
        /**
         * MainScope pairs a SupervisorJob with Dispatchers.Main, so one failed request does not
         * cancel the others. The JVM initializes Holder on first access, which makes the single
         * creation thread-safe.
         */
        val instance: CloudApiLiveData = CloudApiLiveData(MainScope())
    }
}

/** The API helpers of this package name this class ApiLiveData. */
typealias ApiLiveData = CloudApiLiveData

