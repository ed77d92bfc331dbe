/*
 * Binds each integer item, a string resource id, to the button in one list row. In icon mode the
 * row shows the title beside the icon at the same position in SelectDeviceViewModel.deviceIcons.
 * Otherwise it shows the title over a smaller gray note taken from SelectDeviceViewModel.modeNotes
 * at that position. The item list must line up by index with whichever companion list is read, or
 * the lookup throws. A click records the row as selected and rebinds every row.
 */
package com.tutk.kalay2.activity.home.add

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import com.tutk.pribemex2.databinding.HolderSelectDeviceBinding
import com.tutk.zowee.R
import ui.common.BaseListAdapter
import ui.common.ItemViewHolder

open class DeviceTypeAdapter(context: Context, private val showIcons: Boolean, array: ArrayList<Int>) :
    BaseListAdapter<Int>(context, array, R.layout.holder_select_device) {
    /**
     * Starts at 0, so the first row counts as selected until a click; only onItemClick changes it.
     */
    var selectedPosition = 0
        private set

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindItem(holder: ItemViewHolder, position: Int) {
        val binding = holder.bindView(HolderSelectDeviceBinding::class.java)

        if(showIcons){
            // Indexed by row position, so icon mode supports at most as many rows as deviceIcons
            // holds, three in SelectDeviceViewModel.
            val drawables = context.resources.getDrawable(SelectDeviceViewModel.deviceIcons[position], null)
            binding.btnType.setCompoundDrawablesWithIntrinsicBounds(drawables,null, null, null)
            binding.btnType.text = context.getString(dates[position])
        }else{
            val note = SelectDeviceViewModel.modeNotes[position]
            val title = context.getString(dates[position])
            val content = context.getString(note)
            binding.btnType.text = buildTipSpan(title, content)
        }

        binding.btnType.setOnClickListener {
            onItemClick(position)
        }
    }

    override fun onItemClick(pos: Int) {
        selectedPosition = pos
        // Rebinds every row, so each row sees the new selectedPosition.
        notifyDataSetChanged()
    }

    private fun buildTipSpan(title: String, note: String):SpannableString {
        val span = SpannableString(title + "\n" + note)
        // The note follows the title and the newline, so a two-character title puts its start at
        // 3; both spans cover only the note and leave the title styled as default.
        val startPos = span.indexOf(note)
        span.setSpan(ForegroundColorSpan(context.getColor(R.color.gray_155)), startPos,startPos + note.length ,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(RelativeSizeSpan(0.9f), startPos, startPos + note.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return span
    }
}
