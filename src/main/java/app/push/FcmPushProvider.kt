/*
 * Sets up Firebase Cloud Messaging by hand from the google-services.json asset and runs it through
 * the PushChannel lifecycle. configure keeps the FcmConfig and copies its icon, color and
 * multiple-notification settings into PrefStore, where NotificationHelper reads them back. start
 * turns the asset into FirebaseOptions and sets initialized only when every required field was
 * found. resume needs both a configure call and a successful start; it then fetches the
 * registration token in the background and reports the result through ObveVia.mPushListener. pause
 * deletes the token and reports the outcome through the same listener.
 */
package app.push

import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseHelper
import com.google.firebase.FirebaseOptions
import com.google.firebase.messaging.FirebaseMessaging
import com.tutk.obvevia.PushConfig
import com.tutk.obvevia.ObveVia
import com.tutk.obvevia.tutk.ObveViaProvider
import prefs.PrefStore
import java.io.InputStream
import org.json.JSONObject
import obvevia.core.PushChannel
import obvevia.core.PushLog
import obvevia.core.PushUtils

object FcmPushProvider : PushChannel {

    /**
     * Set by configure; resume reports failure while it is still null.
     */
    var fcmConfig: PushConfig.FcmConfig? = null

    /**
     * Becomes true only at the end of a successful start; it stops start from running twice and
     * stops resume from running before Firebase is set up.
     */
    var initialized: Boolean = false

    override fun configure(config: PushConfig.FcmConfig) {
        fcmConfig = config;

        // NotificationHelper.showNotification reads these keys back, so renaming a key here must
        // be matched there.
        PrefStore.put("icon", config.smallIcon)
        PrefStore.put("color", config.iconColor)
        PrefStore.put("multiple_notify", config.multipleNotifications)
    }

    /**
     * Falls back to an empty string when ObveVia holds no token, so callers never receive null.
     */
    override fun getToken(): String = ObveVia.pushToken ?: ""

    override fun buildPayload(title: String): String {
        // The asset text serves as a format string whose single argument is title, so its
        // placeholders must fit that one string argument.
        val json = String.format(PushUtils.readAsset("customized_payload_fcm.json"), title)
        return json
    }

    // Initializes Firebase from the google-services.json shipped in the assets
    override fun start() {
        // A second call only logs; it neither re-reads the asset nor touches FirebaseApp.
        if (initialized) {
            PushLog.logError("fcm", "already init")
            return;
        }

        var inputStream: InputStream? = null;
        try {

            val assetManager = ObveViaProvider.appContext.assets

            inputStream = assetManager?.open("google-services.json")

            val array = inputStream?.readBytes()
            // A missing stream gives an empty string, which makes the JSONObject constructor
            // throw; the catch below prints the stack trace and initialized stays false.
            val jsonContent = if (array == null) "" else String(array, Charsets.UTF_8)

            val rootObject = JSONObject(jsonContent)

            val projectRoot = rootObject.optJSONObject("project_info")

            // optString returns an empty string rather than null for a missing key, and these
            // values go unchecked into the options builder.
            val projectNumber: String? = projectRoot?.optString("project_number")
            val projectFirebase: String? = projectRoot?.optString("firebase_url")
            val projectId: String? = projectRoot?.optString("project_id")
            val projectBucket: String? = projectRoot?.optString("storage_bucket")

            val clientJsonArray = rootObject.optJSONArray("client")

            if (clientJsonArray == null) {
                PushLog.logError("fcm", " clientJsonArray == null !")
                return
            }

            var clientRoot: JSONObject? = null

            var applicationId: String? = null

            val len = clientJsonArray.length()
            if (len > 0) {
                // Picks the client entry whose package_name equals this app's package. With two
                // entries, the second is used only if the first names another package.
                // getJSONObject and getString throw on a missing key, which aborts start through
                // the catch block.
                for (i in 0 until len) {
                    val root = clientJsonArray.optJSONObject(i)
                    clientRoot = root
                    val info = root.optJSONObject("client_info")
                    val pkgInfo = info?.getJSONObject("android_client_info")?.getString("package_name")
                    if (pkgInfo == ObveViaProvider.appContext.packageName) {
                        applicationId = info?.getString("mobilesdk_app_id")
                        break
                    }
                }
            }

            // No matching client leaves applicationId null, so this and the later early returns
            // leave initialized false and start can be called again.
            if (applicationId.isNullOrEmpty()) {
                PushLog.logError("fcm", " applicationId.isNullOrEmpty() !")
                return
            }

            var apiKey: String? = null

            // Reached only after a match, so clientRoot is the matching entry; only its first
            // api_key object is consulted.
            clientRoot = clientRoot?.optJSONArray("api_key")?.optJSONObject(0)
            if (clientRoot != null) {
                apiKey = clientRoot?.optString("current_key")
            }


            if (apiKey.isNullOrEmpty()) {
                PushLog.logError("fcm", " apiKey.isNullOrEmpty() !")
                return
            }

            val fcmOptions = FirebaseOptions.Builder().setApplicationId(applicationId)
                .setApiKey(apiKey)
                .setDatabaseUrl(projectFirebase)
                .setGcmSenderId(projectNumber)
                .setProjectId(projectId)
                .setStorageBucket(projectBucket)
                .build()

            // Firebase is set up at most once per process; if it already is, the options built
            // above are dropped, yet initialized is still set.
            if (!FirebaseHelper.isInitialized()) {
                FirebaseApp.initializeApp(ObveViaProvider.appContext, fcmOptions)
                FirebaseMessaging.getInstance().isAutoInitEnabled = true
            }

            initialized = true

        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            // Runs on the early returns too, so the asset stream is closed on every path.
            inputStream?.close()
        }

    }

    override fun resume() {

        // Enforces the call order: configure must have run, then start must have succeeded.
        if (fcmConfig == null) {
            ObveVia.mPushListener.onStartFailed("fcm", -5)
            return;
        }

        if (!initialized) {
            ObveVia.mPushListener.onStartFailed("fcm", -6)
            return;
        }

        // The status is only logged; an unavailable result does not stop the token request.
        val status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(ObveViaProvider.appContext)
        PushLog.logInfo("fcm", "isGooglePlayServicesAvailable = $status");

        // The callback runs later, so resume returns before success or failure is reported.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                PushLog.logInfo(
                    "fcm",
                    "Fetching FCM registration token failed " + task.exception
                )
                ObveVia.mPushListener.onStartFailed("fcm", -2)
                return@addOnCompleteListener;
            }

            val token = task.result
            PushLog.logInfo("fcm", "token = $token ")
            ObveVia.mPushListener.onStartSuccess("fcm", token.toString())
        }
    }


    /**
     * Leaves fcmConfig and initialized untouched, so a later resume fetches a fresh token without
     * another start.
     */
    override fun pause() {
        // A successful delete reports stop success (onStopSuccess), and a failed delete
        // reports stop failure (onStopFailed).
        val task = FirebaseMessaging.getInstance().deleteToken()
        task.addOnSuccessListener {
            ObveVia.mPushListener.onStopSuccess("fcm")
        }
        task.addOnFailureListener { e ->
            PushLog.logError("fcm", "StopPush Failed = $e ")
            ObveVia.mPushListener.onStopFailed("fcm", -15)
        }
    }

}
