/*
 * Runs device-management, playback and sharing requests as fire-and-forget coroutines on the IO
 * dispatcher and logs every outcome under one tag. Most public methods go through the shared
 * request helper. That helper awaits the Deferred response, turns the body into text, parses it,
 * and hands the result to a callback, a LiveData, or both. The owner-share call does its own work
 * inline: two requests in sequence, where the second runs only after the first gets 200 or 204. On
 * failure nothing reaches callers, because errors are only logged.
 */
package com.tutk.pribemex2.api

import androidx.lifecycle.MutableLiveData
import api.livedata.ApiAction
import api.livedata.ApiClient
import app.util.MmkvUtils
import app.util.LogUtil
import com.google.gson.Gson
import com.tutk.kalay2.activity.mine.shared.DeviceSharedViewModel
import com.tutk.pribemex2.api.bean.AccountBean
import com.tutk.pribemex2.api.bean.AllProfileObj
import com.tutk.pribemex2.api.bean.CodeBean
import com.tutk.pribemex2.api.bean.GetPlaybackUrlBean
import com.tutk.pribemex2.api.bean.TokenBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response
import ui.common.ListenerHub

class ApiLiveData {
    /**
     * Every request launches here, so callbacks run on an IO thread rather than the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Each LiveData is created on first access and is only ever updated with postValue, because
     * updates come from background coroutines.
     */
    val accountLive by lazy { MutableLiveData<String>() }
    val tokenLive by lazy { MutableLiveData<TokenBean>() }
    val allProfileLive by lazy { MutableLiveData<AllProfileObj>() }
    val playbackUrlLive by lazy { MutableLiveData<GetPlaybackUrlBean>() }
    val ownerShareDeviceLive by lazy { MutableLiveData<String>() }

    /**
     * Wraps the value in double quotes and escapes quotes, backslashes and control characters, so
     * it can be embedded as a GraphQL string literal; for example, ab"c becomes "ab\"c".
     */
    private fun graphqlString(value: String): String = JSONObject.quote(value)

    private fun reportApiError(apiAction: ApiAction, message: String) {
        LogUtil.logErrorWithTag(
            TAG, "[$apiAction] error = $message"
        )
    }

    private fun reportApiFailure(apiAction: ApiAction, error: Response<ResponseBody>) {
        LogUtil.logErrorWithTag(
            TAG,
            "[$apiAction] response failed, code = ${error.code()}, msg = ${error.body()?.string()}"
        )
    }

    // Awaits the call, accepts only HTTP 200/204, logs the body and hands the parsed body to the callback.
    private fun <T> request(
        apiAction: ApiAction,
        call: suspend () -> Deferred<Response<ResponseBody>>,
        parse: suspend (String) -> T,
        callback: (T) -> Unit
    ) {
        scope.launch {
            try {
                val response = call().await()
                val code = response.code()
                if (code != 200 && code != 204) {
                    reportApiFailure(apiAction, response)
                    return@launch
                }
                // A missing body, such as on a 204, becomes an empty string, so parse never
                // receives null.
                val msg = response.body()?.string() ?: ""
                LogUtil.logInfoWithTag(TAG, "[$apiAction] code = $code msg = $msg")
                callback(parse(msg))
            } catch (t: Exception) {
                reportApiError(apiAction, t.toString())
            }
        }
    }

    fun apiGetAccount(callback: (String) -> Unit) {
        // The parser saves the nickname and the account to MMKV, using email first, then phone,
        // then empty. It then notifies listeners and returns "", so the callback and accountLive
        // get an empty string, not the account data.
        request(ApiAction.ApiGetAccount, { ApiClient.dmService().getAccount() }, { msg ->
            val accountBean: AccountBean = Gson().fromJson(msg, AccountBean::class.java)
            MmkvUtils.putValue("sp_user_nickname", accountBean.username ?: "")
            MmkvUtils.putValue("sp_user_account", accountBean.email ?: accountBean.phone ?: "")
            ListenerHub.notifyRefreshed()
            ""
        }) {
            callback(it)
            accountLive.postValue(it)
        }
    }

    fun apiGetDmCode(callback: (CodeBean) -> Unit = {}) {
        request(
            ApiAction.ApiGetDmCode,
            { ApiClient.dmService().getDmCodeAsync() },
            { Gson().fromJson(it, CodeBean::class.java) },
            callback
        )
    }

    fun apiGetPlaybackUrl(bindingToken: String, device: String, alignedTimestampMs: Long) {
        request(ApiAction.ApiGetPlaybackUrl, {
            // The device is quoted through graphqlString, and the timestamp is inlined as a quoted
            // string; device cam1 at 1000 gives ask_media(device:"cam1",timestamp :"1000",...).
            val query = "query {ask_media(device:${graphqlString(device)},timestamp :\"$alignedTimestampMs\"" +
                    ",length:60,mode:ASK_DOWNLOAD,media_type:[krf,hls],role:android){code,ret,url}}"
            ApiClient.serviceAt(bindingToken).askPlaybackUrl(ApiClient.toRequestBody(query))
        }, { Gson().fromJson(it, GetPlaybackUrlBean::class.java) }) {
            playbackUrlLive.postValue(it)
        }
    }

    fun apiOwnerShareDevice(
        emailOrPhone: String,
        alias: String,
        udid: String,
        credential: String,
        can_view: Boolean,
        can_edit: Boolean,
        callback: (String) -> Unit
    ) {
        scope.launch {
            try {
                // Maps can_view to live and can_edit to playback; the same permission value is
                // used in both requests below.
                val permission = DeviceSharedViewModel.toPermission(
                    live = can_view,
                    playback = can_edit
                )
                val contentJson = JSONObject().apply {
                    put("name", alias)
                    put("permission", permission)
                }
                val deviceData = JSONObject().apply {
                    put("to", emailOrPhone)
                    put("udid", udid)
                    put("credential", credential)
                    put("content", contentJson)
                }.toString()

                // The share is first registered with dmService, and the GraphQL mutation is sent
                // only if this step returns 200 or 204.
                val responseBody = ApiClient.dmService().addOwnerShare(ApiClient.toRequestBody(deviceData)).await()
                val httpCode = responseBody.code()
                if (httpCode != 200 && httpCode != 204) {
                    reportApiFailure(ApiAction.ApiOwnerShareDevice, responseBody)
                    return@launch
                }
                val msg = responseBody.body()?.string() ?: ""
                LogUtil.logInfoWithTag(TAG, "[${ApiAction.ApiOwnerShareDevice}] code = $httpCode msg = $msg")

                val isEmail = emailOrPhone.contains("@")
                val paramName = if (isEmail) "email" else "phone"
                val gqlQuery = buildString {
                    append("mutation {")
                    append("deviceShare($paramName:${graphqlString(emailOrPhone)}")
                    append(",device:${graphqlString(udid)}")
                    append(",credential:${graphqlString(credential)}")
                    // Unlike the other arguments, permission is inserted without quoting, as
                    // whatever toPermission returned.
                    append(",permission:$permission")
                    append(")}")
                }
                val resp = ApiClient.vsaasService().graphql(ApiClient.toRequestBody(gqlQuery)).await()
                val respCode = resp.code()
                if (respCode != 200 && respCode != 204) {
                    reportApiFailure(ApiAction.ApiOwnerShareDevice, resp)
                    return@launch
                }
                val respMsg = resp.body()?.string() ?: ""
                LogUtil.logInfoWithTag(TAG, "[${ApiAction.ApiOwnerShareDevice}] code = $respCode msg = $respMsg")
                // An empty string signals success; the mutation's response body is only logged and
                // never parsed.
                callback("")
                ownerShareDeviceLive.postValue("")
            } catch (t: Exception) {
                reportApiError(ApiAction.ApiOwnerShareDevice, t.toString())
            }
        }
    }

    fun apiCertificateDevices(callback: (String) -> Unit) {
        request(
            ApiAction.ApiCertificateDevices,
            { ApiClient.dmService().getCertificateDevices() },
            { it },
            callback
        )
    }

    companion object {
        private const val TAG = "ApiLiveData"
    }
}
