/*
 * Holds a QR code string LiveData and an optional broadcast receiver, which it unregisters from
 * the application when the activity is destroyed.
 */
package com.tutk.kalay2.activity.home.add.fragment

import android.content.BroadcastReceiver
import androidx.lifecycle.MutableLiveData
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.kalay2.base.KalayApplication

class AddQrCodeViewModel : BaseViewModel() {

    val qrCodeLiveData: MutableLiveData<String> = MutableLiveData<String>()

    var receiver: BroadcastReceiver? = null

    override fun onActivityCreate() {

    }

    override fun onActivityDestroy() {
        // A null receiver means nothing to unregister.
        receiver?.run {
            KalayApplication.application.unregisterReceiver(this)
        }
    }


}
