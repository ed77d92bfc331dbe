/*
 * Turns loading on, then passes the typed password to repository.addDevice with the current
 * device's udid, fwVer, displayName and authKey. Without a current device, nothing is sent.
 */
package com.tutk.kalay2.activity.event

import com.tutk.kalay2.base.BaseViewModel

class InputPasswordViewModel : BaseViewModel() {

    fun submitPwd(password: String) {
        setLoading(true)

        val cfg = PlayerViewModel.currentDevice
        if (cfg != null) {
            repository.addDevice(
                cfg.udid,
                cfg.fwVer,
                cfg.displayName,
                password,
                cfg.authKey
            )
        }
    }

}
