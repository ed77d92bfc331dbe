/*
 * A profile row that inflates its normal layout into itself and shows a name. hideLine hides the
 * divider line by setting it to GONE.
 */
package app.profile

import android.view.LayoutInflater
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.LayoutProfileItemNormalBinding

class NormalProfileItemView(
    activity:BaseActivity<*,*>,
    onAttached: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    onIoCtrl: ((Int,ByteArray)->Unit)? = null,
):ProfileItemView(activity,onAttached,onClick,onIoCtrl) {

    /**
     * Inflating during construction means bind is ready before the view is attached.
     */
    val bind = LayoutProfileItemNormalBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    override fun hideLine() {
        bind.line.visibility = GONE
    }

    override fun setName(name: String) {
        bind.tvName.text = name
    }

}
