/*
 * Shows one row per device album group, with its name, total item count and a cover thumbnail, and
 * runs a multi-select edit mode. Selection lives in each group's selected flag. Checkbox taps,
 * setEditMode and selectAll change that flag, rebind the rows and then call the subclass's
 * onSelectionChanged, which can read countSelected.
 */
package com.tutk.pribemex2.activity.mine.album

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import app.util.ImageLoader
import com.tutk.pribemex2.databinding.HolderAlbumGroupBinding
import com.tutk.zowee.R
import ui.common.BaseListAdapter
import ui.common.ItemViewHolder

abstract class AlbumListAdapter(context: Context) :
    BaseListAdapter<AlbumHelper.AlbumGroup>(context, AlbumHelper.groupList, R.layout.holder_album_group) {

    private var editMode = false

    override fun onBindItem(holder: ItemViewHolder, position: Int) {
        val binding = holder.bindView(HolderAlbumGroupBinding::class.java)
        val group = dates[position]

        // This listener is set before isChecked is assigned below. onGroupChecked ignores changes
        // where the button is not pressed, so the programmatic set during binding does not alter
        // the selection.
        binding.cbEdit.setOnCheckedChangeListener { b, isChecked ->
            onGroupChecked(group, this@AlbumListAdapter, position, b, isChecked)
        }

        if (editMode) {
            binding.cbEdit.visibility = View.VISIBLE
            binding.imageNext.visibility = View.GONE
            binding.cbEdit.isChecked = group.selected
            // In edit mode, unselected rows rotate and selected rows stay still.
            if (group.selected) {
                stopRotate(binding.root)
            } else {
                startRotate(binding.root)
            }
        } else {
            binding.cbEdit.visibility = View.GONE
            binding.imageNext.visibility = View.VISIBLE
            stopRotate(binding.root)
        }

        binding.textName.text = group.name

        var total = 0
        // Adds up the items of every day: days with 3 and 2 items show 5.
        group.itemsByDate.entries.forEach { entry -> total += entry.value.size }

        binding.textGroupNum.text = String.format(context.getString(R.string.text_items_count), total)

        if (total > 0) {
            // The cover is the first item of the map's last entry. ArrayMap orders its entries by
            // key hash, so this need not be the newest or oldest day.
            val url: String = group.itemsByDate.valueAt(group.itemsByDate.size - 1)[0].urlPath
            ImageLoader.loadUrlInto(url, binding.imageGroup, false)
        } else {
            binding.imageGroup.setImageResource(R.mipmap.btn_lv_photo_on_n)
        }
    }

    private fun onGroupChecked(group: AlbumHelper.AlbumGroup, adapter: AlbumListAdapter, position: Int, b: CompoundButton, isChecked: Boolean) {
        if (b.isPressed) {
            group.selected = isChecked
            adapter.notifyItemChanged(position)
            onSelectionChanged()
        }
    }

    abstract fun onSelectionChanged()

    fun countSelected(): Int {
        return dates.count { it.selected }
    }

    /**
     * Clears every selection whenever edit mode is switched, whether on or off.
     */
    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
        for (g in dates) {
            g.selected = false
        }
        notifyDataSetChanged()
    }

    val isEditMode: Boolean
        get() = editMode

    fun selectAll(all: Boolean) {
        for (g in dates) {
            g.selected = all
        }
        notifyDataSetChanged()
        onSelectionChanged()
    }


    private val tag = "AlbumListAdapter"

    fun startRotate(vi: View) {
        val rotateAnim: android.view.animation.Animation = AnimationUtils.loadAnimation(context, R.anim.rotate)
        vi.startAnimation(rotateAnim)
        // The animation is also kept in the view's tag. stopRotate only clears the running
        // animation and leaves the tag in place.
        vi.tag = rotateAnim
    }

    fun stopRotate(vi: View) {
        vi.clearAnimation()
    }
}
