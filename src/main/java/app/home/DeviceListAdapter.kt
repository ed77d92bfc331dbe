/*
 * Shows camera entries as device rows in one of two modes: LIST_LARGE, or any other value, which
 * gets the small layout. modeChanged sets the item size on the base adapter. Each onBindItem call
 * then runs applyLayoutParams to rewire the row's ConstraintLayout for the current mode, and fills
 * in the name, cloud badge, thumbnail and share and settings buttons. displayMode starts at -1, so
 * rows bound before the first modeChanged call use the small layout without a size set here.
 */
package app.home

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.UNSET
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.camera.CameraConfig
import tabs.MainTabs
import app.subscribe.PlanRepository
import app.util.ActivityNavigator
import app.util.MmkvUtils
import app.util.ScreenUtil
import app.util.StoragePathUtils
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.pribemex2.databinding.HolderDeviceBinding
import com.tutk.zowee.R
import ui.common.BaseListAdapter
import ui.common.ItemViewHolder

open class DeviceListAdapter(context: Context, list: ArrayList<CameraConfig>) :
    BaseListAdapter<CameraConfig>(context, list, R.layout.holder_device) {
    /**
     * -1 matches neither constant, so the first modeChanged call always applies, whatever mode it
     * passes.
     */
    private var displayMode: Int = -1

    fun modeChanged(mode: Int, refresh: Boolean = true) {
        // Repeating the current mode returns early, without resizing or refreshing.
        if (displayMode == mode) {
            return
        }
        displayMode = mode
        // Width is 90.7% of the screen; for example, a 1080px screen gives 979.56, truncated to
        // 979px.
        val itemWidth = 0.907f * ScreenUtil.getScreenWidth()
        // 250dp for LIST_LARGE and 100dp for any other mode, including LIST_SMALL.
        val itemHeight = ScreenUtil.dpToPx(if (displayMode == LIST_LARGE) 250f else 100f)
        width = itemWidth.toInt()
        height = itemHeight.toInt()
        // Passing refresh = false changes the size without redrawing, leaving the notify to the
        // caller.
        if (refresh) {
            notifyDataSetChanged()
        }
    }

    override fun onBindItem(holder: ItemViewHolder, pos: Int) {
        val binding = holder.bindView(HolderDeviceBinding::class.java)

        // Runs on every bind because a recycled holder may still carry the other mode's
        // constraints.
        applyLayoutParams(binding)

        val isLargeMode = displayMode == LIST_LARGE
        val data = dates[pos]

        binding.tvDisplayName.text = data.displayName

        binding.imageLogo.setBackgroundResource(if (isLargeMode) R.mipmap.btn_devicelist_play_n else R.mipmap.btn_lv_eventlist_play_n)

        // The badge is hidden for persistent entries and while the stored "sp_offline_state" flag
        // is true; that flag defaults to false.
        binding.tvCloud.isVisible = !data.persistent && !MmkvUtils.getValue("sp_offline_state", false)

        val drawable: Drawable?
        // cloudButton
        if (data.cloudEnabled) {
            val plan = PlanRepository.findPlanByUdid(data.udid)
            // Any plan found for the udid counts as paid; plan details are not checked.
            val isPaySubscribe = plan != null
            if (isPaySubscribe) {
                binding.tvCloud.text = context.getString(R.string.text_cloud_activated)
                drawable = ContextCompat.getDrawable(context, R.mipmap.ic_home_cloud)
                binding.tvCloud.setTextColor(context.getColor(R.color.main_cloud))
            } else {
                binding.tvCloud.text = context.getString(R.string.text_cloud_inactivated)
                drawable = ContextCompat.getDrawable(context, R.mipmap.ic_home_cloud_orange)
                binding.tvCloud.setTextColor(
                    context.getColor(
                        if (isLargeMode)
                            R.color.white
                        else
                            R.color.main
                    )
                )
            }
        } else {
            binding.tvCloud.text = context.getString(R.string.text_cloud_not_support)
            drawable = ContextCompat.getDrawable(context, R.mipmap.ic_home_cloud_grey)
            binding.tvCloud.setTextColor(
                context.getColor(
                    if (isLargeMode)
                        R.color.white
                    else
                        R.color.gray_155
                )
            )
        }

        binding.tvCloud.setBackgroundResource(if (isLargeMode) R.drawable.bg_999dp_shadows else R.drawable.bg_999dp_shadows2)
        binding.tvCloud.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        // The listener is replaced on each bind so a recycled holder never keeps another item's
        // action; a tap does nothing unless cloud is enabled.
        binding.tvCloud.setOnClickListener { if (data.cloudEnabled) ActivityNavigator.openCloud(context, data.udid) }

        // image
        val filePath = StoragePathUtils.getPrivateLiveViewPath(data.udid)
        // createFromPath returns null when the file is missing or cannot be decoded; the row then
        // falls back to a black background plus a grey placeholder sized for the mode.
        val thumbnail = Drawable.createFromPath(filePath)
        binding.imageThumbnail.background =
            thumbnail ?: ColorDrawable(context.getColor(R.color.main_black))
        // Resource 0 clears any placeholder left on a recycled view when a thumbnail exists.
        binding.imageThumbnail.setImageResource(if (thumbnail == null) if (isLargeMode) R.mipmap.ic_devicelist_pribemex_grey else R.mipmap.ic_devicelist_pribemex_small_grey else 0)
        // Corners are square in large mode and 20px rounded in small mode.
        binding.imageThumbnail.shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCorners(CornerFamily.ROUNDED, if (isLargeMode) 0f else 20f).build()

        // share button group
        binding.btnToShared.isVisible = !(data.persistent || MmkvUtils.getValue("sp_offline_state", false))
        binding.btnToShared.setOnClickListener { view: View -> onShareClicked(data, view) }

        // setting button
        binding.btnToSettings.setOnClickListener { view: View -> onSettingsClicked(pos, view) }
    }

    /**
     * Sets each constraint either to a target or to UNSET in both modes, so no link from the other
     * mode survives. Large mode: the thumbnail spans the parent's width; the name and both buttons
     * sit below it; the badge is pinned to the thumbnail's top-left. Small mode: the thumbnail is
     * a square at the left; the name sits above the badge to its right; the buttons are aligned to
     * the parent's top.
     */
    private fun applyLayoutParams(binding: HolderDeviceBinding) {
        val isLargeMode = displayMode == LIST_LARGE
        // Image thumbnail
        val imageThumbnailParams = binding.imageThumbnail.layoutParams as ConstraintLayout.LayoutParams
        // Small-mode margin is 10% of (row height minus 15dp); for example, a 300px row at density
        // 3 gives 0.1 * (300 - 45) = 25.5, truncated to 25px.
        imageThumbnailParams.leftMargin =
            if (isLargeMode) 0 else (0.1f * (height - ScreenUtil.dpToPx(
                15f
            ).toFloat())).toInt()

        // "w,1:1" makes the width follow the height, giving a square; null removes the ratio in
        // large mode.
        imageThumbnailParams.dimensionRatio = if (isLargeMode) null else "w,1:1"

        imageThumbnailParams.bottomToBottom = if (isLargeMode) UNSET else PARENT_ID
        imageThumbnailParams.rightToRight = if (isLargeMode) PARENT_ID else UNSET
        binding.imageThumbnail.layoutParams = imageThumbnailParams

        // CloudButton
        val cloudButtonParams = binding.tvCloud.layoutParams as ConstraintLayout.LayoutParams
        cloudButtonParams.run {
            leftToLeft = if (isLargeMode) binding.imageThumbnail.id else UNSET
            topToTop = if (isLargeMode) binding.imageThumbnail.id else UNSET
            leftToRight = if (isLargeMode) UNSET else binding.imageThumbnail.id
            topToBottom = if (isLargeMode) UNSET else binding.tvDisplayName.id
            bottomToBottom = if (isLargeMode) UNSET else PARENT_ID
            verticalBias = if (isLargeMode) 0.09f else 0.23f
            binding.tvCloud.layoutParams = this
        }

        // DisplayName
        val displayNameParams = binding.tvDisplayName.layoutParams as ConstraintLayout.LayoutParams
        displayNameParams.bottomToBottom = if (isLargeMode) PARENT_ID else UNSET
        displayNameParams.leftToLeft = if (isLargeMode) PARENT_ID else UNSET
        displayNameParams.topToBottom = if (isLargeMode) binding.imageThumbnail.id else UNSET
        displayNameParams.bottomToTop = if (isLargeMode) UNSET else binding.tvCloud.id
        displayNameParams.leftToRight = if (isLargeMode) UNSET else binding.imageThumbnail.id
        displayNameParams.topToTop = if (isLargeMode) UNSET else binding.imageThumbnail.id
        binding.tvDisplayName.layoutParams = displayNameParams

        // ShareButtonGroup
        val shareButtonParams = binding.btnToShared.layoutParams as ConstraintLayout.LayoutParams
        shareButtonParams.topToBottom = if (isLargeMode) binding.imageThumbnail.id else UNSET
        shareButtonParams.topToTop = if (isLargeMode) UNSET else PARENT_ID
        binding.btnToShared.layoutParams = shareButtonParams

        // SettingsButton
        val settingsButtonParams = binding.btnToSettings.layoutParams as ConstraintLayout.LayoutParams
        settingsButtonParams.topToBottom = if (isLargeMode) binding.imageThumbnail.id else UNSET
        settingsButtonParams.topToTop = if (isLargeMode) UNSET else PARENT_ID
        binding.btnToSettings.layoutParams = settingsButtonParams
    }

    private fun onShareClicked(data: CameraConfig, view: View) {
        ActivityNavigator.openShared(context, data.udid)
    }

    /**
     * position is captured at bind time, but dates is read at click time, so the udid comes from
     * whatever entry holds that index when tapped.
     */
    private fun onSettingsClicked(position: Int, view: View) {
        PlayerViewModel.initDevice(dates[position].udid)

        // Without a HomeFragment at tab 0, the device is still initialized but no settings screen
        // opens.
        val tabFragment = MainTabs.getFragment(0)
        if (tabFragment !is HomeFragment) return

        val currentDevice = PlayerViewModel.currentDevice

        // Reads the device that initDevice set, not the row's data; a null device is treated as
        // the user's own.
        val isSharedProfile = currentDevice!=null && currentDevice.persistent
        if (isSharedProfile)
            ActivityNavigator.openSettingByProfile(tabFragment.sharedDeviceFragment)
        else
            ActivityNavigator.openSettingByProfile(tabFragment.myDeviceFragment)
    }

    companion object {
        /**
         * Compared only against displayMode; LIST_SMALL has no branch of its own, since every mode
         * except LIST_LARGE gets the small layout.
         */
        const val LIST_LARGE: Int = 2
        const val LIST_SMALL: Int = 1
    }
}
