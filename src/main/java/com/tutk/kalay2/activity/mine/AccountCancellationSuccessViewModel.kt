/*
 * After the activity is created, waits five seconds on a background dispatcher and then posts an
 * empty message, which the success screen treats as the cue to log out.
 */
package com.tutk.kalay2.activity.mine

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tutk.kalay2.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AccountCancellationSuccessViewModel : BaseViewModel() {

    val messageLiveData by lazy { MutableLiveData<String>() }

    override fun onActivityCreate() {
        super.onActivityCreate()
        viewModelScope.launch(Dispatchers.Default) {
            delay(5000)
            messageLiveData.postValue("")
        }
    }

}
