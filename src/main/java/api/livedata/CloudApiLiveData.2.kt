package api.livedata

import androidx.lifecycle.MutableLiveData
import app.util.LogUtil
import com.google.gson.Gson
import com.tutk.pribemex2.api.bean.EventBean
import com.tutk.pribemex2.api.bean.GetAllEventListBean
import com.tutk.pribemex2.api.bean.GetAllSharedEventListBean
import com.tutk.pribemex2.api.bean.GetSecretDataBean
import com.tutk.pribemex2.api.bean.ProfileObj
import com.tutk.pribemex2.api.bean.TokenBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

class CloudApiLiveData {
    private suspend fun getAllEventListCoroutine(
        isShared: Boolean,
        targetUDID: String,
        startTime: Long,
        endTime: Long,
        result: ArrayList<EventBean>,
        callback: (ArrayList<EventBean>) -> Unit
    ) {
        if (isShared) {
            val client = ApiClient.instance.graphQLService

            // Times are sent as quoted strings inside the query text, for example startTime 1000
            // becomes start_time:"1000".
            val body = ApiClient.instance.toRequestBody(
                "query {getSharedEvents(device:\"$targetUDID\",start_time:\"$startTime\",end_time:\"$endTime\")" +
                        "{pk,device,is_archieve,start_time_ts,event_type,event_id}}"
            )
            val response = client.query(body).await()

            val msgObj: GetAllSharedEventListBean
            if (response.code() == 200) {
                val content = getResponseString(action = ApiAction.ApiGetAllEventList, response)

                msgObj = Gson().fromJson(content, GetAllSharedEventListBean::class.java)

                // The shared path makes a single query and has no archived/unarchived split.
                result.addAll(msgObj.data.getSharedEvents)

                LogUtil.instance.logInfoWithTag(
                    "ApiLiveData",
                    " apiGetAllEventList-------      getSharedEvents.size= " + msgObj.data.getSharedEvents
                )
                // LiveData.value must be set on the main thread, hence the switch.
                withContext(Dispatchers.Main) {
                    callback(result)
                    getEventListLive().value = result
                }
            } else reportApiFailure(action = ApiAction.ApiGetAllEventList, response = response)
        } else {
            // Only the non-shared path waits this configured delay before querying; the shared
            // path queries at once.
            delay(getTimeoutMillis("ApiGetAllEventList"))
            val client = ApiClient.instance.graphQLService
            var body = ApiClient.instance.toRequestBody(
                "query {get_event_list(device:\"$targetUDID\",start_time:\"$startTime\",end_time:\"$endTime\"" +
                        ",is_archieve:false){pk,device,is_archieve,start_time_ts,event_type,event_id}}"
            )

            //get no archive
            var response = client.query(body).await()
            var msgObj: GetAllEventListBean
            if (response.code() == 200) {
                var content = getResponseString(
                    action = ApiAction.ApiGetAllEventList,
                    response
                )

                msgObj = Gson().fromJson(content, GetAllEventListBean::class.java)

                // Appends to the caller's list without clearing it, so a reused list keeps older
                // entries.
                result.addAll(msgObj.data.get_event_list)
            } else {
                reportApiFailure(action = ApiAction.ApiGetAllEventList, response = response)
                // On failure no callback fires and the archived query is skipped.
                return
            }
            //get archived
            body = ApiClient.instance.toRequestBody(
                "query {get_event_list(device:\"$targetUDID\",start_time:\"$startTime\",end_time:\"$endTime\"" +
                        ",is_archieve:true){pk,device,is_archieve,start_time_ts,event_type,event_id}}"
            )
            response = ApiClient.instance.graphQLService.query(body).await()
            if (response.code() == 200) {
                var content = getResponseString(
                    action = ApiAction.ApiGetAllEventList,
                    response
                )

                msgObj = Gson().fromJson(content, GetAllEventListBean::class.java)

                result.addAll(msgObj.data.get_event_list)
            } else {
                reportApiFailure(action = ApiAction.ApiGetAllEventList, response = response)
                // Returning here leaves the unarchived events already appended to the caller's
                // result, yet no callback fires.
                return
            }

            // Runs only after both queries succeeded, so result then holds unarchived events
            // followed by archived ones. The callback runs before the LiveData update, and both
            // happen on the main thread because LiveData.value may only be set there.
            withContext(Dispatchers.Main) {
                callback(result)
                getEventListLive().value = result
            }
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
            val jsonObject = JSONObject()
            jsonObject.put("message", message)
            jsonObject.put("udid", udid)
            jsonObject.put("credential", credential)
            jsonObject.put("permission", permission)
            val client = ApiClient.instance.apiService
            val body = ApiClient.instance.toRequestBody(jsonObject.toString())

            var response = client.updateDeviceSharing(body).await()
            // A 204 carries no body, so content stays empty and only the code is logged.
            if (response.code() == 200 || response.code() == 204) {
                var content = ""
                response.body()?.let {
                    content = response.body()?.string() ?: ""

                }
                LogUtil.instance.logInfoWithTag("ApiLiveData", "[" + ApiAction.ApiOwnerUpdateDeviceSharing + "] code = " + response.code() + " msg = " + content)
                // The sharing update is retried exactly once. The callback and LiveData fire
                // whatever the outcome, because the 200/204 from the server already counts as
                // success.
                var isSu = sendSharingUpdate(message,udid, credential, permission)
                LogUtil.instance.logInfoWithTag("ApiLiveData", "vsaasUpdateShareAsync 1    isSu:"+isSu)
                if (!isSu) {
                    isSu =  sendSharingUpdate(message,udid, credential, permission)
                    LogUtil.instance.logInfoWithTag("ApiLiveData", "vsaasUpdateShareAsync 2    isSu:"+isSu)
                }
                callback("")
                getDeviceNameLive().value = ""
            } else reportApiFailure(action = ApiAction.ApiOwnerUpdateDeviceSharing, response = response)
        } catch (e: Exception) {
            // Concatenating with an empty string uses the exception's toString(), which keeps its
            // class name as well as its message.
            val msg = "" + e
            reportApiError(action = ApiAction.ApiOwnerUpdateDeviceSharing, msg)
        }
    }

    // Requests the secret data for the given secret name.
    class SecretDataRequest(private val secret: String) {
        suspend operator fun invoke(): Deferred<Response<ResponseBody>> =
            ApiClient.instance.cloudApiService.getSession(secret, "YOUR_APP_ID")
    }

    // Parses the secret data response body.
    class SecretDataParser {
        suspend operator fun invoke(content: String): GetSecretDataBean =
            Gson().fromJson(content, GetSecretDataBean::class.java)
    }

    object StringLiveDataFactory4 : () -> MutableLiveData<String> {
        override fun invoke() = MutableLiveData<String>()
    }

    // Delivers an API result to its callback.
    class ApiRequestCoroutine<T>(
        private val aws: (T) -> Unit,
        private val msg: T
    ) {
        suspend operator fun invoke(scope: CoroutineScope) {
            aws(msg)
        }
    }

    object ProfileLiveDataFactory : () -> MutableLiveData<ProfileObj> {
        override fun invoke() = MutableLiveData<ProfileObj>()
    }

    class StringResultForwarder3(
        private val aws: (String) -> Unit,
        private val msg: CloudApiLiveData
    ) : (String) -> Unit {
        /**
         * Sets LiveData.value, so this must be invoked on the main thread.
         */
        override fun invoke(result: String) {
            aws(result)
            msg.getResultMessageLive().value = result
        }
    }

    object TokenLiveDataFactory3 : () -> MutableLiveData<TokenBean> {
        override fun invoke() = MutableLiveData<TokenBean>()
    }

    // Callback that ignores the token.
    object TokenBeanNoOp : (TokenBean) -> Unit {
        override fun invoke(value: TokenBean) {}
    }

    class DmTokenRequest(private val code: String) {
        /**
         * Exchanges an OAuth authorization code using the "authorization_code" grant type.
         */
        suspend operator fun invoke(): Deferred<Response<ResponseBody>> =
            ApiClient.instance.apiService.exchangeOauthToken(code, "authorization_code")
    }
}
