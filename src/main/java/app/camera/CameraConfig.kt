/*
 * Holds one camera's settings and session state. The constructor Base64-decodes credential and
 * reads devicePassword and authKey from its JSON. It then fills otaVersion, cloudEnabled and
 * deviceType from the comma-separated key=value list in fwVer. The SDK camera object is created
 * only on first access through camera or getCamera, and both return that same instance.
 */
package app.camera

import android.text.TextUtils
import android.util.Base64
import com.tutk.IOTC.KYCamera
import org.json.JSONObject

class CameraConfig(
    val udid: String,        // 设备ID
    var credential: String,  // 设备凭证
    var displayName: String, // 显示名称
    val fwVer: String,       // 固件版本/Profile
    val stoken: String,
    val persistent: Boolean
) {
    var attempts = 0
    var lastSeenTime = 0L
    var cloudEnabled = false // 是否开通了。云服务
    var livePermission = true
    var playbackPermission = true
    var otaVersion = 0       // 设备OTA版本号
    var deviceType = 0       // 设备类型

    var devicePassword = ""    // 解析自 credential
    var authKey = ""      // 解析自 credential 或 DeviceHelper
    var serverRegion = ""
    var sessionToken = ""

    // --- SDK 实体 ---
    @get:JvmName("camera")
    val camera: KYCamera by lazy { KYCamera() }

    init {
        // 初始化时解析 Credential (Base64, JSON)
        val decodedCredential = String(Base64.decode(credential, Base64.NO_WRAP))
        // An empty credential leaves devicePassword and authKey as "".
        if (!TextUtils.isEmpty(decodedCredential)) {
            // Malformed JSON is swallowed here, leaving devicePassword and authKey empty.
            try {
                val json = JSONObject(decodedCredential)
                devicePassword = json.optString("av")
                // The DeviceHelper fallback is evaluated on every parse, even when "ak" is
                // present.
                authKey = json.optString("ak", DeviceHelper.getAuthKey(udid))
            } catch (e: Exception) {}
        }

        // 2. 初始化时解析 fwVer (key=value,key=value...)
        fwVer.split(",").forEach { part ->
            val pair = part.split("=")
            // Entries without "=" are skipped. For example, "ota=3,cloud=1" gives otaVersion 3 and
            // cloudEnabled true, and a non-numeric value makes toInt throw out of the constructor.
            if (pair.size >= 2) {
                when (pair[0]) {
                    "ota" -> otaVersion = pair[1].toInt()
                    "cloud" -> cloudEnabled = pair[1].toInt() == 1
                    "deviceType" -> deviceType = pair[1].toInt()
                    "certKey", "profile_ver" -> {}
                }
            }
        }
    }

    fun getCamera(): KYCamera = camera

    companion object
}
