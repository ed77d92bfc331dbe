/*
 * Registers this device's push token with a relay server, and maps, unmaps or bulk-syncs device
 * uids against that registration, all through GET requests to relayUrl(). Each method runs local
 * checks first. A failed check reports -1 or ERROR_CODE_NOT_START_PUSH to the listener and sends
 * nothing. Otherwise the method builds a query from PushUtils values (os name, cached udid,
 * language tag) and forwards the server's errMsg and errCode unchanged. register has to run first:
 * it stores "app_id" in PrefStore, and the other three methods refuse to send while that value is
 * empty. Titles are kept in PrefStore under "title_<uid>".
 */
package obvevia.core

import android.net.Uri
import android.os.Build
import android.util.ArrayMap
import com.tutk.obvevia.ObveVia
import com.tutk.obvevia.tutk.ObveViaProvider
import prefs.PrefStore
import api.livedata.ApiClient
import org.json.JSONArray
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.util.concurrent.ExecutionException

/**
 * Every call blocks on get() until its HTTP request finishes, so callers must stay off the main
 * thread. Each outcome is reported to ObveVia.mPushListener.
 */
object KpnsClient {
    /** The relay's address is a setting: the cloud's address that ApiClient reads. */
    internal fun relayUrl() = ApiClient.baseUrl().removeSuffix("/")

    /**
     * The token is checked before the push type, so an empty token reports -1 and the push type is
     * never looked at.
     */
    fun register(tkAppId: String) {
        val token: String? = ObveVia.pushToken
        if (token.isNullOrEmpty()){
            ObveVia.mPushListener.onRegisterResult("token empty", -1)
            return
        }

        val type: String? = ObveVia.pushType
        if (type.isNullOrEmpty()){
            ObveVia.mPushListener.onRegisterResult("pushType empty", ObveVia.ERROR_CODE_NOT_START_PUSH)
            return
        }

        // The app id is saved before the request is sent, so later mapping calls can use it even
        // if registration then fails on the server.
        PrefStore.put("app_id", tkAppId)
        // register
        val api = relayUrl()
        // Only the model has its spaces escaped, e.g. "Model X 2" becomes "Model%20X%202". The
        // other values go in exactly as their getters return them.
        val registerUrl = api + "/tpns?cmd=client" +
                "&os=" + PushUtils.getKpnsOs() +
                "&appid=" + tkAppId +
                "&udid=" + PushUtils.getDeviceUuid(ObveViaProvider.getAppContext()) +
                "&lang=" + PushUtils.languageTag +
                "&token=" + ObveVia.pushToken +
                "&model=" + Build.MODEL.replace(" ", "%20") +
                "&dev=0"
        PushLog.logInfo("ObveVia", "kpnsRegister url = $registerUrl")
        val taskResult: ApiService.TaskResult = ApiService().execute(registerUrl).get()
        PushLog.logInfo("ObveVia", "kpnsRegister result = " + taskResult.errMsg + " code = " + taskResult.errCode)
        // Whatever message and code ApiService produced are passed on unchanged, so the listener
        // sees either server-side success or failure through this one callback.
        ObveVia.mPushListener.onRegisterResult(taskResult.errMsg, taskResult.errCode)
    }

    @Throws(UnsupportedEncodingException::class, InterruptedException::class, ExecutionException::class)
    fun mapUid(uid: String, title: String, alias: String?) {
        // An empty value, whether register never ran or stored an empty id, stops here with -1
        // before any request.
        val tkAppId: String = PrefStore.get("app_id", "")?:""
        if (tkAppId.isEmpty()){
            ObveVia.mPushListener.onMappingResult(uid, "tkAppId is empty", -1)
            return
        }
        val type: String? = ObveVia.pushType
        if (type.isNullOrEmpty()){
            ObveVia.mPushListener.onMappingResult(uid, "pushType empty", ObveVia.ERROR_CODE_NOT_START_PUSH)
            return
        }

        // For uid "ABC" the key is "title_ABC". The title is saved before the request, so it stays
        // stored even if the mapping fails.
        val key = String.format("title_%s", uid)
        PrefStore.put(key, title)

        // The payload is built by the active channel from the title, then Base64 and URL encoded.
        // The default payload is the channel token encoded the same way.
        val customizedPayload: String = PushUtils.getEncodedPayload(title)
        PushLog.logInfo("ObveVia", "customized_payload = $customizedPayload")
        val customizedPayloadDefault: String = PushUtils.getEncodedToken()
        PushLog.logInfo("ObveVia", "customized_payload_default = $customizedPayloadDefault")

        // mapping
        val api = relayUrl()
        val mappingUrl = api + "/tpns?cmd=mapping" +
                "&os=" + PushUtils.getKpnsOs() +
                "&appid=" + tkAppId +
                "&udid=" + PushUtils.getDeviceUuid(ObveViaProvider.getAppContext()) +
                "&uid=" + uid +
                "&lang=" + PushUtils.languageTag +
                "&interval=0"
        // A builder is used so the alias is added only when present. Uri.encode escapes it, while
        // the two payloads are appended as is because PushUtils already URL-encoded them.
        val uBuffer = kotlin.text.StringBuilder(mappingUrl)
        if (!alias.isNullOrEmpty()) {
            uBuffer.append("&alias=" + Uri.encode(alias))
        }
        uBuffer.append("&customized_payload=" + customizedPayload)
        uBuffer.append("&customized_payload_default=$customizedPayloadDefault")
        PushLog.logInfo("ObveVia", "kpnsMapping url = $uBuffer")
        val taskResult: ApiService.TaskResult = ApiService().execute(uBuffer.toString()).get()
        PushLog.logInfo("ObveVia", "kpnsMapping result = " + taskResult.errMsg + " code = " + taskResult.errCode)
        ObveVia.mPushListener.onMappingResult(uid, taskResult.errMsg, taskResult.errCode)
    }

    /**
     * A null or empty list still sends a request whose map is an empty JSON array, "[]"
     * Base64-encoded as "W10=".
     */
    fun syncMapping(uids: ArrayList<ArrayMap<String, String>>?) {
        val tkAppId: String = PrefStore.get("app_id", "")?:""
        if (tkAppId.isEmpty()){
            ObveVia.mPushListener.onSyncResult("tkAppId is empty", -1)
            return
        }

        val type: String? = ObveVia.pushType
        if (type.isNullOrEmpty()){
            ObveVia.mPushListener.onSyncResult("pushType empty", ObveVia.ERROR_CODE_NOT_START_PUSH)
            return
        }

        val syncArray = JSONArray()
        uids?.let { list ->
            for (meta in list) {
                // Every entry gets a fixed message_type and interval. uid, payload and alias are
                // added only when non-empty, so an entry can go out without a uid.
                val entry = JSONObject()
                entry.put("message_type", "Notify")
                entry.put("interval", 0)

                val uidStr = meta["uid"]
                if (!uidStr.isNullOrEmpty()) {
                    entry.put("uid", uidStr)
                }

                val titleStr = meta["title"]
                if (!titleStr.isNullOrEmpty()) {
                    // The payload is already Base64 and URL encoded here, and it is encoded again
                    // when the whole array is Base64-encoded below.
                    entry.put("customized_payload", PushUtils.getEncodedPayload(titleStr))
                }

                // 备注信息
                val alias = meta["alias"]
                if (!alias.isNullOrEmpty()) {
                    entry.put("alias", Uri.encode(alias))
                }

                // store
                if (!uidStr.isNullOrEmpty()) {
                    val key = String.format("title_%s", uidStr)
                    PrefStore.put(key, titleStr)
                }
                syncArray.put(entry)
            }
        }


        val mapData = syncArray.toString().toByteArray(Charsets.UTF_8)
        // NO_WRAP keeps the Base64 text on one line, so no line breaks end up inside the URL.
        val encodedMapData: String = android.util.Base64.encodeToString(mapData, android.util.Base64.NO_WRAP)

        // sync
        val api = relayUrl()
        val syncUrl = api + "/tpns?cmd=mapsync" +
                "&os=" + PushUtils.getKpnsOs() +
                "&appid=" + tkAppId +
                "&lang=" + PushUtils.languageTag +
                "&udid=" + PushUtils.getDeviceUuid(ObveViaProvider.getAppContext()) +
                "&map=" + encodedMapData
        PushLog.logInfo("ObveVia", "kpnsMappingSync url = $syncUrl")
        val taskResult: ApiService.TaskResult = ApiService().execute(syncUrl).get()
        PushLog.logInfo("ObveVia", "kpnsMappingSync result = " + taskResult.errMsg + " code = " + taskResult.errCode)
        ObveVia.mPushListener.onSyncResult(taskResult.errMsg, taskResult.errCode)
    }

    /**
     * The checks match mapUid, but the request carries only os, appid, udid and uid, with no
     * language or payloads.
     */
    fun unmapUid(uid: String) {
        val tkAppId: String = PrefStore.get("app_id", "")?:""
        if (tkAppId.isEmpty()){
            ObveVia.mPushListener.onUnmappingResult(uid, "tkAppId is empty", -1)
            return
        }
        val type: String? = ObveVia.pushType
        if (type.isNullOrEmpty()){
            ObveVia.mPushListener.onUnmappingResult(uid, "pushType empty", ObveVia.ERROR_CODE_NOT_START_PUSH)
            return
        }

        val api = relayUrl()
        val mappingUrl = api + "/tpns?cmd=rm_mapping" +
                "&os=" + PushUtils.getKpnsOs() +
                "&appid=" + tkAppId +
                "&udid=" + PushUtils.getDeviceUuid(ObveViaProvider.getAppContext()) +
                "&uid=" + uid
        PushLog.logInfo("ObveVia", "kpnsUnmapping url = $mappingUrl")
        val taskResult: ApiService.TaskResult = ApiService().execute(mappingUrl).get()
        PushLog.logInfo("ObveVia", "kpnsUnmapping result = " + taskResult.errMsg + " code = " + taskResult.errCode)
        ObveVia.mPushListener.onUnmappingResult(uid, taskResult.errMsg, taskResult.errCode)
    }
}
