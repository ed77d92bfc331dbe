/*
 * Runs start-up work when the main activity is created: it starts push if the user allows it and
 * initialises the IOTC layer.
 */
package com.tutk.kalay2.activity

import com.tutk.IOTC.KYCamera
import com.tutk.kalay2.base.BaseViewModel
import app.push2.PushHelper
import app.util.LogUtil
import app.util.MmkvUtils

class MainViewModel : BaseViewModel() {

    override fun onActivityCreate() {
        super.onActivityCreate()

        // Push is on by default: an unset "sp_open_push" value counts as true.
        if (MmkvUtils.getValue("sp_open_push", true)) {
            //开启推送服务应用
            PushHelper.startPush()
        }

        // Both string arguments are passed unchanged. Both callbacks only log, so an
        // initialisation failure with its code does not stop the screen from loading.
        KYCamera.KY_InitIOTC("U2FsdGVkX1aBdE3hjYaXIdGTwuRbrDKAm9kubToqA=", "AQAAABreFUxG7Ul+ntVJf/Vjid2emiVcCYjBdHoam/WbLpFptsxWhOECV3v7gzfQJhBBGNRjn5Pi6JaW5x6dPqyOV2wvUac2sFZiwLpmcw2OyJ3w0EpowbBADlS982+kLiQDZwD288IPMc1AE/tXyrafkdsFxnzesynvgabfLTkZ2Z2fahZYAYS1z62Ga6ltN5CfHeBdLQ==",
            {
                LogUtil.iWithTag(tag, "KY_InitIOTC onSuccess ")
            }, { code ->
                LogUtil.iWithTag(tag, "KY_InitIOTC failure   KYPushError:$code")
            })
    }
}
