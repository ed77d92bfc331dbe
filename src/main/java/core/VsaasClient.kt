package core

import android.net.Uri
import android.os.Build
import android.util.ArrayMap
import com.tutk.obvevia.ObveVia
import com.tutk.obvevia.tutk.ObveViaProvider
import obvevia.core.ApiService
import obvevia.core.KpnsClient
import obvevia.core.PushLog
import obvevia.core.PushUtils
import org.json.JSONArray
import org.json.JSONObject
import prefs.PrefStore

/**
 * The VSaaS side of push: the same relay and commands as KpnsClient, under the VSaaS app id, each
 * camera mapped with its stream address. Every call blocks until its request ends, so callers stay
 * off the main thread. Results go to ObveVia.mPushListener, whose broadcasts the receiver reads as
 * VSaaS results: register onVsaasRegisterResult (108), mapping onVsaasMappingResult (109),
 * unmapping onVsaasUnmappingResult (110), sync onVsaasSyncResult (111).
 */
object VsaasClient {

    fun register(vsaasAppId: String) {
        if (ObveVia.pushToken.isNullOrEmpty()) {
            ObveVia.mPushListener.onVsaasRegisterResult("token empty", -1)
            return
        }
        if (ObveVia.pushType.isNullOrEmpty()) {
            ObveVia.mPushListener.onVsaasRegisterResult("pushType empty", ObveVia.ERROR_CODE_NOT_START_PUSH)
            return
        }
        // Saved first, as KpnsClient does: the other calls report -1 until register has run.
        PrefStore.put("vsaas_app_id", vsaasAppId)
        val result = send("client", vsaasAppId, "&lang=" + PushUtils.languageTag +
                "&token=" + ObveVia.pushToken +
                "&model=" + Build.MODEL.replace(" ", "%20") +
                "&dev=0")
        ObveVia.mPushListener.onVsaasRegisterResult(result.errMsg, result.errCode)
    }

    fun mapUid(uid: String, url: String) {
        val appId = appIdOrReport { msg, code -> ObveVia.mPushListener.onVsaasMappingResult(uid, msg, code) } ?: return
        val result = send("mapping", appId, "&uid=" + uid +
                "&lang=" + PushUtils.languageTag +
                "&interval=0" +
                "&url=" + Uri.encode(url))
        ObveVia.mPushListener.onVsaasMappingResult(uid, result.errMsg, result.errCode)
    }

    fun unmapUid(uid: String) {
        val appId = appIdOrReport { msg, code -> ObveVia.mPushListener.onVsaasUnmappingResult(uid, msg, code) } ?: return
        val result = send("rm_mapping", appId, "&uid=$uid")
        ObveVia.mPushListener.onVsaasUnmappingResult(uid, result.errMsg, result.errCode)
    }

    /** A null or empty list sends "[]", which leaves the instance with no mappings. */
    fun syncMapping(list: ArrayList<ArrayMap<String, String>>?) {
        val appId = appIdOrReport { msg, code -> ObveVia.mPushListener.onVsaasSyncResult(msg, code) } ?: return
        val syncArray = JSONArray()
        list?.forEach { meta ->
            syncArray.put(JSONObject().apply {
                put("message_type", "Notify")
                put("interval", 0)
                meta["uid"]?.let { put("uid", it) }
                meta["url"]?.let { put("url", it) }
            })
        }
        val map = android.util.Base64.encodeToString(
            syncArray.toString().toByteArray(Charsets.UTF_8), android.util.Base64.NO_WRAP)
        val result = send("mapsync", appId, "&lang=" + PushUtils.languageTag + "&map=" + map)
        ObveVia.mPushListener.onVsaasSyncResult(result.errMsg, result.errCode)
    }

    /** The registered app id, or null once -1 (none yet) or -3 (no push type) has been reported. */
    private fun appIdOrReport(report: (String, Int) -> Unit): String? {
        val appId: String = PrefStore.get("vsaas_app_id", "")
        if (appId.isEmpty()) {
            report("vsaasAppId is empty", -1)
            return null
        }
        if (ObveVia.pushType.isNullOrEmpty()) {
            report("pushType empty", ObveVia.ERROR_CODE_NOT_START_PUSH)
            return null
        }
        return appId
    }

    private fun send(cmd: String, appId: String, query: String): ApiService.TaskResult {
        val url = KpnsClient.relayUrl() + "/tpns?cmd=" + cmd +
                "&os=" + PushUtils.getKpnsOs() +
                "&appid=" + appId +
                "&udid=" + PushUtils.getDeviceUuid(ObveViaProvider.appContext) + query
        PushLog.logInfo("ObveVia", "vsaas $cmd url = $url")
        val result = ApiService().execute(url).get()
        PushLog.logInfo("ObveVia", "vsaas $cmd result = " + result.errMsg + " code = " + result.errCode)
        return result
    }
}
