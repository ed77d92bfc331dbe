/*
 * Runs a five-second countdown tied to the activity's lifecycle. It publishes each remaining whole
 * second as text, then an empty string when done.
 */
package com.tutk.kalay2.activity.share

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import com.tutk.kalay2.base.BaseViewModel

class SharedResultViewModel : BaseViewModel() {

    val tickLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    val finishLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    private val countdownTimer = object : CountDownTimer(5000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Rounds up: at 4990 ms left this gives 4+1 = "5", so the shown values run from 5 down
            // to 1.
            tickLiveData.value = ((millisUntilFinished/1000) + 1).toString()
        }
        override fun onFinish() {
            finishLiveData.value = ""
        }
    }

    override fun onActivityCreate() {
        super.onActivityCreate()
        countdownTimer.start()
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        countdownTimer.cancel()
    }

    companion object {

    }
}
