/*
 * Publishes the current device's profile, looked up by its cert key, to profileState once when the
 * activity is created; with no current device, profileState stays unset and the activity's
 * observer builds nothing.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import androidx.lifecycle.MutableLiveData
import app.profile.ProfileHelp
import com.tutk.IOTC.KYCamera
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.pribemex2.api.bean.ProfileObj
import com.tutk.kalay2.base.BaseViewModel

class CameraSettingViewModel : BaseViewModel() {

    val profileState by lazy { MutableLiveData<ProfileObj?>() }

    override fun onActivityCreate() {
        super.onActivityCreate()
        PlayerViewModel.currentDevice?.run {
            profileState.value = ProfileHelp.getProfile(KYCamera.TK_getCertKey(udid))
        }
    }
}
