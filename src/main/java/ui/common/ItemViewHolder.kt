package ui.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.ViewBindingUtils
import androidx.viewbinding.ViewBinding

/**
 业务中通用ViewHolder封装。
 * @constructor
 */
class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     简便 view 和 viewBinding 的绑定。
     * @param viewBindClass 需要绑定的 viewBinding class。
     * @return 绑定好的 viewBinding。
     */
    fun <T : ViewBinding> bindView(viewBindClass: Class<T>): T {
        // Binds the given binding class to this holder's itemView.
        return ViewBindingUtils.bindView(viewBindClass, this.itemView)
    }
    companion object {
        /**
         在 adapter onCreateViewHolder 中加入，快速创建一个 ItemViewHolder。
         * @param context
         * @param parent
         * @param layoutId
         * @return
         */
        fun create(context: Context, parent: ViewGroup, layoutId: Int): ItemViewHolder {
            // attachToRoot is false: parent supplies the layout params, and RecyclerView attaches
            // the view itself.
            val view = LayoutInflater.from(context).inflate(layoutId, parent, false)
            return ItemViewHolder(view)
        }
    }
}
