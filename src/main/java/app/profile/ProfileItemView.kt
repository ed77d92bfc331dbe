/*
 * Base for profile rows: a ConstraintLayout that also listens for IO control replies from the
 * current device's camera. It registers itself as SDK listener when attached and unregisters when
 * detached, so it only hears replies while on screen. Replies are posted to the UI thread and
 * handed to onIoCtrl, and taps go to onClick.
 */
package app.profile

import androidx.constraintlayout.widget.ConstraintLayout
import com.tutk.IOTC.KY_SDKListener
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.kalay2.base.BaseActivity

abstract class ProfileItemView(
    activity:BaseActivity<*,*>,
    val onAttached:(() -> Unit)? = null,
    val onClick:(() -> Unit)? = null,
    val onIoCtrl:((Int,ByteArray)->Unit)? = null
):ConstraintLayout(activity,null),KY_SDKListener {

    abstract fun hideLine()
    abstract fun setName(name:String)

    override fun KY_DidReceiveIOCtrlWithUid(
        uid: String,
        ioType: Int,
        data: ByteArray,
        dataSize: Int
    ) {
        // SDK callbacks arrive off the UI thread
        post{
            onIoCtrl?.invoke(ioType,data)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        PlayerViewModel.currentDevice?.camera?.KY_registerSDKListener(this)
        setOnClickListener { onClick?.invoke() }
        // onAttached runs after registration, so a command it sends can have its reply delivered
        // here. With no current device or camera, nothing is registered.
        onAttached?.invoke()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        PlayerViewModel.currentDevice?.camera?.KY_unRegisterSDKListener(this)
    }


}
