/*
 * Runs a license check on a new IO coroutine: it posts the vendor key and the app package name to
 * a URL supplied by native code, parses the JSON reply, passes the resulting code to native
 * setCheck, then saves code, end time and app version code through AppPreferences before calling
 * the listener on that IO thread. The native library is loaded by the companion initializer when
 * PermissionCheck is loaded, ahead of any external call. AppContextProvider.mAppContext must be
 * set before checkJob runs.
 */
package com.tutk.p2p.permission

import android.annotation.SuppressLint
import android.os.Build
import app.obvotia.callback.ResultListener
import app.session.Logger
import com.tutk.p2p.utils.AppContextProvider
import com.tutk.p2p.utils.AppPreferences
import java.io.IOException
import java.net.URL
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class PermissionCheck {

    external fun setCheck(check: Int)

    external fun getDomainUrl(): String

    @SuppressLint("NewApi")
    fun checkJob(key: String, resultListener: ResultListener?): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            val url = URL(getDomainUrl())
            val connection = url.openConnection() as HttpsURLConnection
            var resultCode = -1
            var endTime: Long = -1
            var msg = ""
            try {
                connection.readTimeout = 20000
                connection.connectTimeout = 20000
                connection.requestMethod = "POST"
                // Accept only the host of the native domain URL, verified by the platform
                connection.hostnameVerifier = HostnameVerifier { hostname, session ->
                    hostname.equals(url.host, ignoreCase = true) &&
                        HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
                }
                connection.addRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                val output = connection.outputStream
                // For key abc and package com.example.app the body is
                // vendor=abc&pgkname=com.example.app.
                val content = "vendor=" + key + "&pgkname=" + AppContextProvider.mAppContext.packageName
                output.write(content.toByteArray())
                output.flush()
                output.close()
                connection.connect()
                val responseCode: Int = connection.responseCode
                resultCode = responseCode
                // Any status other than 200 skips the body and becomes the result itself, so a 404
                // is saved and reported as 404 with end time -1.
                if (resultCode == 200) {
                    val input = connection.inputStream
                    val sb = StringBuilder()
                    val reader = input.bufferedReader()
                    reader.use {
                        do {
                            val line = it.readLine()
                            if (line != null) {
                                sb.append(line)
                            } else {
                                break
                            }
                        } while (true)
                    }
                    try {
                        // Every field is optional; a missing or null one keeps its earlier value,
                        // so a 200 reply without code keeps resultCode at 200.
                        val jsonresult = JSONObject(sb.toString())
                        if (!jsonresult.isNull("endtime")) {
                            endTime = jsonresult.getString("endtime").toLong()
                        }
                        if (!jsonresult.isNull("msg")) {
                            msg = jsonresult.getString("msg")
                        }
                        if (!jsonresult.isNull("code")) {
                            resultCode = jsonresult.getInt("code")
                        }
                        // Skipped on a JSONException, in which case the HTTP status stays the
                        // saved result.
                        setCheck(resultCode)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                // resultCode stays -1 unless the response code had already been read.
                msg = e.toString()
            } finally {
                connection.disconnect()
            }
            // Save license key
            val context = AppContextProvider.mAppContext
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // longVersionCode exists from API 28; earlier releases fall back to the int
            // versionCode.
            val versionCode = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                packageInfo.longVersionCode
            else packageInfo.versionCode.toLong()
            Logger.e("PermissionCheck", "checkJob result code:$resultCode")
            // Runs after every attempt that reaches here, failures included, so a -1 overwrites
            // any earlier stored code.
            AppPreferences.putValue(AppPreferences.versionCodeName, versionCode)
            AppPreferences.putValue(AppPreferences.licenseKeyName, resultCode)
            AppPreferences.putValue(AppPreferences.licenseEndTimeName, endTime)
            resultListener?.result(resultCode, endTime, msg)
        }
    }

    companion object {
        init {
            System.loadLibrary("p2p_permission")
        }
    }
}
