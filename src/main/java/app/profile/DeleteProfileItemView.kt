/*
 * A profile row that inflates its delete layout into itself, shows a name and lets callers recolor
 * that name. hideLine does nothing here, unlike the other row types.
 */
package app.profile

import android.view.LayoutInflater
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.LayoutProfileItemDeleteBinding

class DeleteProfileItemView(
    activity:BaseActivity<*,*>,
    onAttached: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    onIoCtrl: ((Int,ByteArray)->Unit)? = null,
    ):ProfileItemView(activity,onAttached,onClick,onIoCtrl) {

    /**
     * Passing true for attachToParent makes the inflated layout this view's child.
     */
    val bind = LayoutProfileItemDeleteBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    override fun hideLine() {

    }

    fun setNameColor(color:Int){
        bind.tvName.setTextColor(color)
    }

    override fun setName(name: String) {
        bind.tvName.text = name
    }

}
