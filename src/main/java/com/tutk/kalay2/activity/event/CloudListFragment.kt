package com.tutk.kalay2.activity.event

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import api.livedata.ApiAction
import api.livedata.NotifyResult
import app.subscribe.PlanRepository
import app.util.ActivityNavigator
import com.tutk.pribemex2.api.bean.VsaasPlanInfo
import com.tutk.pribemex2.databinding.FragmentCloudListBinding
import com.tutk.pribemex2.widget.TimeRuleView
import ui.common.BaseFragment
import ui.common.removeFirstMatching

class CloudListFragment(
    private val onTimePartSelected: (part: TimeRuleView.TimePart) -> Unit,
    private val onUpdateUi: (noVideo: Boolean, layoutList: Boolean) -> Unit,
) : BaseFragment<FragmentCloudListBinding, CloudListViewModel>() {
    /**
     * The system recreates fragments through a no-argument constructor. An instance made this way
     * gets callbacks that do nothing.
     */
    constructor() : this({}, { _, _ -> })

    fun selectPartsByPk(pk: String) {
        // This removes only the first part with this pk, not every match. The view is
        // then redrawn, and visibility is recomputed because an emptied list can switch to the
        // no-video panel.
        binding.timeRule.timePartList.removeFirstMatching { it.pk == pk }

        binding.timeRule.invalidate()

        updateViewVisibility()
    }

    fun seekToTime(s: Float) {
        // Playback positions are ignored while the user drags the rule, so the two do not fight
        // over currentTime.
        if (binding.timeRule.isDragging) return
        binding.timeRule.currentTime = s
    }

    /**
     * Each panel is shown only when the panels ahead of it are not. A persistent device with
     * isEnabled false shows only the no-permission panel. A device with no cloud support that is
     * not shared shows only the no-support panel. With no device, only the no-video panel shows.
     */
    fun updateViewVisibility() {
        // A null device counts as not shared.
        val shared = PlayerViewModel.currentDevice?.persistent == true
        val noPermission = shared && PlayerViewModel.currentDevice?.playbackPermission == false
        binding.layoutNoCloudPermission.visibility =
            if (noPermission) View.VISIBLE else View.GONE

        val noSupportCloud = !noPermission && !shared
                && PlayerViewModel.currentDevice?.cloudEnabled == false
        binding.layoutNoSupport.visibility = if (noSupportCloud) View.VISIBLE else View.GONE

        val isNoDevice = noPermission || noSupportCloud

        val hasDevice = PlayerViewModel.currentDevice != null
        val plan: VsaasPlanInfo? =
            PlayerViewModel.currentDevice?.udid?.let { PlanRepository.findPlanByUdid(it) }
        // The no-plan panel needs a current device that is neither blocked nor persistent and has
        // no plan found for its udid.
        val noPlan = !isNoDevice && hasDevice && !shared && plan == null
        binding.layoutNoCloud.visibility = if (noPlan) View.VISIBLE else View.GONE

        val isNoPlay = isNoDevice || noPlan
        // An empty part list means no video only after a refresh has marked the cloud as
        // available.
        val noEvents = !isNoPlay && binding.timeRule.timePartList.isEmpty()
                && viewModel.isCloudAvailable

        val noVideo = noEvents || !hasDevice
        binding.layoutNoVideo.visibility =
            if (noVideo) View.VISIBLE else View.GONE

        val layoutList = !(isNoPlay || noVideo)
        val layoutRes = if (layoutList) View.VISIBLE else View.GONE
        binding.layoutList.visibility = layoutRes

        // The host receives the same two flags that drove the no-video panel and the list.
        onUpdateUi(noVideo, layoutList)
    }

    override fun initView() {
        binding.timeRule.apply {
            setViewModel(
                viewModel
            )
            //初始化当前tag位置,以便跟timeline白色录像一样的位置判断
            val params =
                binding.viewTag.layoutParams as ConstraintLayout.LayoutParams
            params.leftMargin = recordXInit.toInt()
            binding.viewTag.layoutParams = params
            setOnTimeChangedListener(object :
                TimeRuleView.OnTimeChangedListener {
                override fun onTimeChanged(time: Float, position: Int) {
                    // The position indexes timePartList, so it must fall inside that list.
                    onTimePartSelected(binding.timeRule.timePartList[position])
                }
            })
        }

        binding.btnBuy.setOnClickListener {
            // A click does nothing without a device, without its udid, or once the fragment has no
            // context.
            val device = PlayerViewModel.currentDevice ?: return@setOnClickListener
            val udid = device.udid ?: return@setOnClickListener
            ActivityNavigator.openCloud(context ?: return@setOnClickListener, udid)
        }
    }

    override fun initData() {
        viewModel.refreshTrigger.observe(viewLifecycleOwner) {
            viewModel.isCloudAvailable = true
            binding.timeRule.postInvalidate()
            updateViewVisibility()
        }
    }

    override fun onApiError(apiError: NotifyResult) {
        // Thumbnail failures are ignored here and never change the panels.
        if (apiError.type == ApiAction.ApiGetEventThumbnail) return

        super.onApiError(apiError)
        updateViewVisibility()
    }


    fun applyTimeRuleFlag(dragging: Boolean): Boolean {
        return binding.timeRule.seekToNearestPart(dragging)
    }


}
