/*
 * Binds album entries to list cells and rotates the cells that can be selected but are not
 * selected. onBindItem sets icon visibility from each item's fields, loads its image, then calls
 * startRotateAnimation or stopRotateAnimation on the cell root. Both helpers share that root's
 * tag, which holds the current attach listener.
 */
package app.album

import android.content.Context
import android.view.View
import android.view.View.OnAttachStateChangeListener
import android.view.animation.AnimationUtils
import app.util.ImageLoader
import com.tutk.pribemex2.databinding.HolderAlbumBinding
import com.tutk.zowee.R
import ui.common.BaseListAdapter
import ui.common.ItemViewHolder

open class AlbumAdapter(
    context: Context,
    list: ArrayList<AlbumItem>
) :
    BaseListAdapter<AlbumItem>(context, list, R.layout.holder_album) {
    /**
     * 绑定数据
     *
     * @param holder   条目视图的ViewHolder
     * @param position RecyclerView的position
     */
    override fun onBindItem(holder: ItemViewHolder, position: Int) {
        val viewBind = holder.bindView<HolderAlbumBinding>(
            HolderAlbumBinding::class.java
        )
        // Items are looked up by RecyclerView position, not by the item's own position field.
        val item: AlbumItem = dates[position]
        // An item whose position field equals 2 shows the play overlay; any other value, including
        // the default -1, hides it.
        if (item.position == 2) viewBind.imagePlay.setVisibility(View.VISIBLE)
        else viewBind.imagePlay.setVisibility(View.GONE)
        ImageLoader.loadUrlInto(item.urlPath, viewBind.image, false)
        if (item.isSelectable) {
            if (item.isSelected) {
                viewBind.imageSelect.setVisibility(View.VISIBLE)
                stopRotateAnimation(viewBind.getRoot())
            } else {
                viewBind.imageSelect.setVisibility(View.GONE)
                startRotateAnimation(viewBind.getRoot())
            }
        } else {
            viewBind.imageSelect.setVisibility(View.GONE)
            stopRotateAnimation(viewBind.getRoot())
        }
    }

    fun startRotateAnimation(view: View) {
        // 移除之前挂在tag上的监听
        if (view.getTag() != null) {
            // Dropping the old listener first keeps a recycled cell from collecting one listener
            // per bind; the cast assumes the tag only ever holds such a listener.
            view.removeOnAttachStateChangeListener(view.getTag() as OnAttachStateChangeListener)
        }
        val listener: OnAttachStateChangeListener =
            object : OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate))
                }

                override fun onViewDetachedFromWindow(v: View) {
                }
            }
        view.addOnAttachStateChangeListener(listener)
        view.setTag(listener)
        // A cell already on screen gets no attach callback, so the animation is started here
        // directly.
        if (view.isAttachedToWindow) {
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate))
        }
    }

    fun stopRotateAnimation(view: View) {
        view.clearAnimation()
        if (view.getTag() != null) {
            view.removeOnAttachStateChangeListener(view.getTag() as OnAttachStateChangeListener)
            view.setTag(null)
        }
    }
}
