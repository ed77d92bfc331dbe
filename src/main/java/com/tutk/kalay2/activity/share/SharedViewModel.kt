/*
 * Holds finish, success and failure LiveData signals; SharedActivity observes them to close or
 * push a result page, ignoring the value.
 */
package com.tutk.kalay2.activity.share

import androidx.lifecycle.MutableLiveData
import com.tutk.kalay2.base.BaseViewModel

class SharedViewModel : BaseViewModel() {
    val finishLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    val successLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    val failureLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
}
