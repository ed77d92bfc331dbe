/*
 * Acts as the launch screen. It closes itself when the task is only brought to front. Otherwise it
 * records app status and locale and optionally turns on SDK file logging. After a delay it routes
 * to login, the user note or main, based on the stored token and flags.
 */
package com.tutk.kalay2.activity.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.util.ActivityNavigator
import app.util.LocaleHelper
import app.util.LogUtil
import app.util.MmkvUtils
import app.util.StatusBarHelper
import com.tutk.IOTC.KYCamera
import com.tutk.IOTC.LogLevel
import com.tutk.kalay2.base.KalayApplication
import com.tutk.zowee.R
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : AppCompatActivity() {


    val TAG = "SplashSActivity"

    /**
     * Acts only when the stored debug flag is on. It creates <external files>/Log if needed and
     * hands that path to the SDK at verbose level, printing any failure instead of throwing.
     */
    private fun enableSdkLog() {
        val sdkLogOpen = MmkvUtils.getValue("sp_open_debug", false)
        if (sdkLogOpen) {
            try {
                val logPath = getExternalFilesDir(null)!!.path + File.separator + "Log"
                val fileDirectory = File(logPath)
                if (!fileDirectory.exists()) fileDirectory.mkdirs()
                KYCamera.KY_SetSdkLog(logPath, LogLevel.LEVEL_VERBOSE)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A relaunch into an existing task just closes itself; super.onCreate is still called,
        // since an Activity must call it before finishing.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            super.onCreate(savedInstanceState)
            finish()
            return
        }

        KalayApplication.setAppStatus(1)

        LocaleHelper.saveLocale()

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)

        StatusBarHelper.setupTransparentStatusBar(this,null)

        enableSdkLog()
        // Empty when no token is stored; only whether it is present is logged, not its value.
        val token = MmkvUtils.getValue("sp_dm_access_token","")
        LogUtil.logInfoWithTag(TAG,"dm token present = ${token.isNotEmpty()}")

        // Waits one second. It opens login when there is no token and offline mode is off (the user
        // note first, until the user has agreed to it). Otherwise it opens main with click_udid
        // from the launching intent, which may be null.
        GlobalScope.launch {
            delay(1000L)
            if (token.isEmpty() && !MmkvUtils.getValue("sp_offline_state",false)) {
                if (MmkvUtils.getValue("sp_agree_user_note", false)) {
                    ActivityNavigator.openLogin(this@SplashActivity,"login")
                } else {
                    ActivityNavigator.openUserNote(this@SplashActivity)
                }
                finish()
            }else {
                ActivityNavigator.openMain(this@SplashActivity,intent.extras?.getString("click_udid"))
                finish()
            }
        }
    }
}
