/*
 * A profile row with a switch whose taps send a command and wait for a device reply. A tap runs
 * sendCommand, which turns loading on, calls onSwitch and starts a 3-second timeout that turns
 * loading off and shows a failure toast. Any IO control reply cancels that timeout and clears
 * loading before going to the base handler. The switch is disabled, so its state changes only
 * through setChecked or toggle.
 */
package app.profile

import android.view.LayoutInflater
import androidx.lifecycle.viewModelScope
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.LayoutProfileItemSwitchBinding
import com.tutk.zowee.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SwitchProfileItemView(
    val activity:BaseActivity<*,*>,
    onAttached: (() -> Unit)? = null,
    val onSwitch: (() -> Unit)? = null,
    onIoCtrl: ((Int,ByteArray)->Unit)? = null
):ProfileItemView(activity,onAttached,onSwitch,onIoCtrl){

    var job:Job? = null

    val bind = LayoutProfileItemSwitchBinding.inflate(
        LayoutInflater.from(activity),
        this,
        true
    )

    override fun KY_DidReceiveIOCtrlWithUid(
        uid: String,
        ioType: Int,
        data: ByteArray,
        dataSize: Int
    ) {
        // This runs on the callback thread, before the reply is posted to the UI thread.
        job?.cancel()
        activity.viewModel.setLoading(false)
        super.KY_DidReceiveIOCtrlWithUid(uid, ioType, data, dataSize)
    }


    fun sendCommand(){

        // Cancelling first keeps only one timeout pending when taps repeat.
        job?.cancel()
        job = activity.viewModel.viewModelScope.launch(Dispatchers.Main) {
            activity.viewModel.setLoading(true)
            onSwitch?.invoke()
            // No reply within the timeout: report failure
            delay(3000L)
            activity.viewModel.setLoading(false)
            activity.viewModel.showToastResource(R.string.toast_setting_failed)
        }
    }


    fun toggle(){
        bind.btnSwitch.isChecked = !bind.btnSwitch.isChecked
    }

    override fun hideLine() {
        bind.line.visibility = GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Keeps the user from flipping the switch directly.
        bind.btnSwitch.isEnabled = false
    }

    override fun setName(name: String) {
        bind.tvName.text = name
    }

    fun setChecked(isChecked:Boolean){
        bind.btnSwitch.isChecked = isChecked
    }

    fun isChecked():Boolean{
        return bind.btnSwitch.isChecked
    }

    // Any click listener is replaced by sending the switch command
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener {
            sendCommand()
        }
    }
}
