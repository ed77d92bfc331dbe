package com.tutk.kalay2.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import api.livedata.ApiConfig
import app.push2.PushHelper
import app.util.ActivityNavigator
import app.util.MmkvUtils
import com.tencent.mmkv.MMKV
import com.tutk.zowee.R

/**
 * The application. Its companion reaches the one instance under each name the code uses, keeps the
 * activity last in front while it lives (null when the app has none, which the push receiver
 * checks), and holds the app-wide hooks: start status, user-note consent, logout and API errors.
 */
class KalayApplication : Application() {

    companion object {
        lateinit var application: KalayApplication
            private set
        val app: KalayApplication get() = application
        @get:JvmName("instance")
        val instance: KalayApplication get() = application
        @get:JvmName("context")
        val context: Context get() = application

        fun getInstance(): KalayApplication = application
        fun getContext(): Context = application
        fun getAppContext(): Context = application

        var topActivity: Activity? = null
            private set

        /** 1 once the app was started from its launcher screen. */
        var appStatus = 0
            private set

        fun setAppStatus(status: Int) {
            appStatus = status
        }

        fun onUserNoteAgreed() {
            PushHelper.setPrivacyReady(true)
        }

        fun logout() = application.logout()

        fun toLogin() = application.logout()

        fun onApiError() {
            Toast.makeText(application, R.string.toast_server_network_error, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate() {
        super.onCreate()
        application = this
        MMKV.initialize(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                topActivity = activity
            }

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            // Kept while the screen lives, in the background too: a push tap then goes to the running app
            override fun onActivityDestroyed(activity: Activity) {
                if (topActivity === activity) topActivity = null
            }
        })
    }

    fun currentApplication(): Application = this

    /**
     * Forgets the account's tokens and cached cloud answers and opens the sign-in screen as the only
     * screen.
     */
    fun logout() {
        listOf("sp_dm_access_token", "sp_dm_refresh_token", "sp_vsaas_access_token", "sp_vsaas_refresh_token")
            .forEach { MmkvUtils.removeValue(it) }
        ApiConfig.setDefaults()
        ActivityNavigator.openLogin(this, "login")
    }
}
