package com.tutk.kalay2.activity.event

import com.tutk.kalay2.base.BaseViewModel
import com.tutk.pribemex2.widget.CloudControlView
import app.session.ProtocolConstants
import com.tutk.IOTC.KYCamera

class PtzControlViewModel : BaseViewModel() {

    val directionListener: CloudControlView.TouchViewListener = DirectionListener()

    companion object {
        // Sends a direction command to the camera; 0 stops the movement
        fun sendPtzCommand(action: Int) {
            // The command is dropped silently when there is no current device or attempts is not
            // 2. Only the action byte varies between commands.
            val cfg = PlayerViewModel.currentDevice ?: return
            if (cfg.attempts != KYCamera.KY_STATE_CONNECTED) return
            cfg.getCamera().KY_SendIOCtrlToChannel(
                4097,
                ProtocolConstants.SixByteEncoder.encode(action.toByte(), 0x26, 0, 0, 0, 0)
            )
        }
    }
}
