/*
 * Turns rapid taps on the About logo into a debug-mode switch: four taps within one second flip
 * the stored flag and start or stop logcat recording.
 */
package com.tutk.kalay2.activity.mine

import android.os.SystemClock
import com.tutk.kalay2.base.BaseViewModel
import app.util.LogcatRecorder
import app.util.MmkvUtils
import com.tutk.zowee.R

class AboutViewModel : BaseViewModel() {

    // 点击LOGO
    private val tapTimes = LongArray(4)

    fun toggleDebugModeOnTaps() {
        System.arraycopy(tapTimes, 1, tapTimes, 0, tapTimes.size - 1)
        tapTimes[tapTimes.size - 1] = SystemClock.uptimeMillis()
        // Taps at 5000, 5300, 5600 and 5900 ms leave 5000 in slot 0, and 5000 >= 5900 - 1000, so
        // the mode toggles.
        if (tapTimes[0] >= SystemClock.uptimeMillis() - 1000) {
            val isOpenDebug = MmkvUtils.getValue("sp_open_debug", false)
            if (isOpenDebug) {
                LogcatRecorder.instance.stop()
                showToastResource(R.string.toast_exit_debug_mode)
            } else {
                LogcatRecorder.instance.start()
                showToastResource(R.string.toast_open_debug_mode)
            }
            MmkvUtils.putValue("sp_open_debug", !isOpenDebug)
            // Zeroing the window makes the next toggle need four fresh taps.
            tapTimes.indices.forEach { tapTimes[it] = 0 }
        }
    }
}
