/*
 * Shows a time rule of SD card recordings and switches between an unsupported notice, an empty
 * notice and the list. Status updates from the view model redraw the rule, mark the view model
 * active and rerun updateUi. A successful SdFormatEvent asks the view model to refresh that
 * status. Selections on the rule and the result of each visibility update are handed to the two
 * constructor callbacks.
 */
package app.event.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.bus.SdFormatEvent
import app.profile.ProfileHelp
import app.util.LogUtil
import com.tutk.kalay2.activity.event.EventHelper
import com.tutk.kalay2.activity.event.SdListViewModel
import com.tutk.pribemex2.databinding.FragmentSdListBinding
import com.tutk.pribemex2.widget.TimeRuleView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.common.BaseFragment

class SdListFragment(
    private val onTimePartSelected: (parte: TimeRuleView.TimePart) -> Unit = {},
    private val onUpdateUi: (hasShowAny: Boolean) -> Unit = {}
) :
    BaseFragment<FragmentSdListBinding, SdListViewModel>() {

    override fun initView() {
        binding.timeRule.setViewModel(viewModel)
        val lp: ConstraintLayout.LayoutParams =
            binding.viewTag.layoutParams as ConstraintLayout.LayoutParams
        // Aligns the tag view's left edge with the x position where the time rule starts drawing
        // recordings.
        lp.leftMargin = binding.timeRule.getRecordXInit().toInt()
        binding.viewTag.layoutParams = lp

        binding.timeRule.setOnTimeChangedListener(object : TimeRuleView.OnTimeChangedListener {
            override fun onTimeChanged(offset: Float, partIndex: Int) {
                // partIndex is used directly as an index into the current part list.
                val part: TimeRuleView.TimePart = binding.timeRule.getTimePartList()[partIndex]
                onTimePartSelected.invoke(part)
            }
        })
    }

    override fun initData() {
        viewModel.statusLiveData.observe(viewLifecycleOwner) { status ->
            onSdChanged(status)
        }
    }

    fun updateZoomLevel(zoomIn: Boolean): Boolean {
        val isSuccess = binding.timeRule.seekToNearestPart(zoomIn)

        return isSuccess
    }

    fun setTimeRulePosition(offset: Float) {
        // Skips outside position updates while the user drags the rule, so the drag is not
        // overridden.
        if (binding.timeRule.isDragging()) return
        binding.timeRule.setCurrentTime(offset)
    }

    fun updateUi() {
        val showNoSupport = !ProfileHelp.hasLiveviewFlag("sd_event")
        binding.layoutNoSupport.visibility = if (showNoSupport) View.VISIBLE else View.GONE

        val hasSize = binding.timeRule.getTimePartList().size > 0
        // The empty notice needs support, no parts and an active view model. For example, with the
        // flag present, zero parts and isActive true, showNoVideo is true, the list is hidden and
        // onUpdateUi receives false.
        val showNoVideo = !showNoSupport && !hasSize && viewModel.isActive
        LogUtil.logInfoWithTag("","[updateUi]  1    showNoSupport:$showNoSupport   EventHelper.sdEventList.size:${EventHelper.dayEvents.size}")
        LogUtil.logInfoWithTag(className,"[updateUi]   hasSize:$hasSize   ,showNoVideo:$showNoVideo  , hasShowAny:$showNoSupport   ,isSearchOnce:${viewModel.isActive}  ,getTimePartList.size:${binding.timeRule.getTimePartList().size}")
        binding.layoutNoVideo.visibility = if (showNoVideo) View.VISIBLE else View.GONE

        val hasShowAny = showNoSupport || showNoVideo
        binding.layoutList.visibility = if (!hasShowAny) View.VISIBLE else View.GONE

        // The callback receives true exactly when the list is visible.
        onUpdateUi.invoke(!hasShowAny)
    }

    private fun onSdChanged(status: String?) {
        binding.timeRule.postInvalidate()
        viewModel.isActive = true
        updateUi()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMain(su: SdFormatEvent) {
        if (context == null) return
        // Ignores the event while the fragment is detached, its activity is finishing, or it is
        // hidden.
        if (activity?.isFinishing == true || !isVisible) return
        if (su.isSuccess()) {
            LogUtil.logInfoWithTag(className,"SD卡格式化， 刷新界面")
            viewModel.refreshStatus()
        }
    }
}
