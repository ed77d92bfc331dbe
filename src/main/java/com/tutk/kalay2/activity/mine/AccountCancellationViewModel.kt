/*
 * Holds the verification-code countdown for the cancellation screen and picks the language code
 * sent with its API calls. startCountdown posts 60 down to 0, one value per second, and the job is
 * cancelled when the activity is destroyed.
 */
package com.tutk.kalay2.activity.mine

import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.util.LogUtil
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.kalay2.base.KalayApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AccountCancellationViewModel : BaseViewModel() {

    val countdownLiveData by lazy { MutableLiveData<Int>() }
    var countdownJob: Job? = null

    fun startCountdown() {
        countdownJob = viewModelScope.launch(Dispatchers.Default) {
            // The range 0..60 gives 61 posts, from 60 down to 0, and the final 0 is what lets the
            // screen allow sending again.
            for (i in 0..60) {
                val job = coroutineContext[Job]
                if (job == null || job.isCancelled) {
                    break
                }
                countdownLiveData.postValue(60 - i)
                delay(1000)
            }
        }
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        if (countdownJob != null) {
            countdownJob?.cancel()
        }
    }

    fun getLanguageCode(): String {
        var languageCode = "en-us"
        val currentLanguage =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                KalayApplication.getContext().resources.configuration.locales[0]
            } else {
                KalayApplication.getContext().resources.configuration.locale
            }
        val language = currentLanguage.language
        LogUtil.instance.logInfoWithTag(tag,"getLanguage    language:$language")
        // Only German, French, Italian, Spanish and Chinese are mapped. Any other language, such
        // as ja, falls back to en-us, and zh from any region becomes zh-cn.
        when (language) {
            "de" -> languageCode = "de"
            "fr" -> languageCode = "fr"
            "it" -> languageCode = "it"
            "es" -> languageCode = "es"
            "zh" -> languageCode = "zh-cn"
        }
        return languageCode
    }
}
