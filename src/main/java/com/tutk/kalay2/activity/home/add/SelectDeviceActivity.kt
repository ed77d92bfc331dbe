/*
 * A two-step chooser for adding a device: the first list picks a device category, and the second
 * picks how to add it and then opens the matching screen. The category tapped is stored in
 * DeviceListAdapter.selectedType, and AddTypeAdapter reads it when a mode is tapped, so the first
 * step has to come first. The two lists and their tip texts swap places with slide and fade
 * animations. Back, from the action bar or the key, returns from the mode list to the category
 * list and leaves the screen only from the category list.
 */
package com.tutk.kalay2.activity.home.add

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.util.ActivityNavigator
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.ActivitySelectDeviceBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.zowee.R

class SelectDeviceActivity : BaseActivity<ActivitySelectDeviceBinding, SelectDeviceViewModel>() {

    /**
     * Maps each mode string resource to a navigation call, passing the stored category and a fixed
     * number. For example, tapping IP camera and then smart config calls openAddDevice(activity,
     * 0, 0), and "been connected network" opens the QR screen with 1.
     */
    inner class AddTypeAdapter(private val activity: SelectDeviceActivity, dataList: ArrayList<Int>) : DeviceTypeAdapter(activity, false, dataList) {

        override fun onItemClick(position: Int) {
            super.onItemClick(position)
            val type = activity.deviceTypeAdapter.selectedType
            // The when has no else, so a mode string not listed here leads nowhere.
            when(dates[selectedPosition]) {
                R.string.text_ap_mode -> {
                    ActivityNavigator.openAddDevice(activity, type, 3)
                }

                R.string.text_been_connected_nework -> {
                    ActivityNavigator.openQrCode(activity, type, 1)
                }

                R.string.text_device_scan_qrcode -> {
                    ActivityNavigator.openAddDevice(activity, type, 2)
                }

                R.string.text_smart_config -> {
                    ActivityNavigator.openAddDevice(activity, type, 0)
                }
            }
        }
    }

    inner class DeviceListAdapter(private val activity: SelectDeviceActivity, dataList: ArrayList<Int>) : DeviceTypeAdapter(activity,
        true, dataList) {

        /**
         * Holds -1 until a category is tapped. It becomes 0 for IP camera, 1 for video doorbell
         * and 2 for other device.
         */
        var selectedType = -1

        override fun onItemClick(position: Int) {
            super.onItemClick(position)
            when(dates[position]) {
                R.string.text_ipcamera -> {
                    selectedType = 0
                    showAddTypeList()
                }
                R.string.text_video_doorbell -> {
                    selectedType = 1
                    showAddTypeList()
                }
                // "Other device" only shows a toast and keeps the category list, so type 2 is
                // stored but the mode list does not open.
                R.string.text_other_device -> {
                    selectedType = 2
                    activity.viewModel.showToastResource(R.string.toast_more_device_adding)
                }
                else -> showAddTypeList()
            }
        }

    }

    /**
     * Slides the category list out to the left and the mode list in from the right, and
     * cross-fades the two tip texts.
     */
    private fun showAddTypeList() {
        val flyIn: Animation = AnimationUtils.loadAnimation(this@SelectDeviceActivity, R.anim.left_out)
        binding.recyclerDeviceType.startAnimation(flyIn)
        binding.recyclerDeviceType.visibility = View.GONE
        val flyOut: Animation = AnimationUtils.loadAnimation(this@SelectDeviceActivity, R.anim.right_in)
        binding.recyclerAddType.startAnimation(flyOut)
        binding.recyclerAddType.visibility = View.VISIBLE
        val fadeIn: Animation = AnimationUtils.loadAnimation(this@SelectDeviceActivity, R.anim.alpha_in)
        binding.tvAddTypeTips.startAnimation(fadeIn)
        binding.tvAddTypeTips.visibility = View.VISIBLE
        val fadeOut: Animation = AnimationUtils.loadAnimation(this@SelectDeviceActivity, R.anim.alpha_out)
        binding.tvDeviceTypeTips.startAnimation(fadeOut)
        binding.tvDeviceTypeTips.visibility = View.GONE

    }

    /**
     * Reverses showAddTypeList, bringing the category list and its tip back into view.
     */
    private fun showDeviceTypeList() {
        val flyIn: Animation = AnimationUtils.loadAnimation(this@SelectDeviceActivity, R.anim.left_in)
        binding.recyclerDeviceType.startAnimation(flyIn)
        binding.recyclerDeviceType.visibility = View.VISIBLE
        val flyOut: Animation = AnimationUtils.loadAnimation(this@SelectDeviceActivity, R.anim.right_out)
        binding.recyclerAddType.startAnimation(flyOut)
        binding.recyclerAddType.visibility = View.GONE
        val fadeIn: Animation = AnimationUtils.loadAnimation(this@SelectDeviceActivity, R.anim.alpha_in)
        binding.tvDeviceTypeTips.startAnimation(fadeIn)
        binding.tvDeviceTypeTips.visibility = View.VISIBLE
        val fadeOut: Animation = AnimationUtils.loadAnimation(this@SelectDeviceActivity, R.anim.alpha_out)
        binding.tvAddTypeTips.startAnimation(fadeOut)
        binding.tvAddTypeTips.visibility = View.GONE

    }

    /**
     * Created lazily on first access in initView. The categories come from
     * SelectDeviceViewModel.addTypeTips and the modes from modeTitles.
     */
    private val deviceTypeAdapter: DeviceListAdapter by lazy {
        DeviceListAdapter(this@SelectDeviceActivity, SelectDeviceViewModel.addTypeTips)
    }
    private val addTypeAdapter: AddTypeAdapter by lazy {
        AddTypeAdapter(this@SelectDeviceActivity, SelectDeviceViewModel.modeTitles)
    }

    override fun setupActionBar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.text = getString(R.string.title_add_device)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener {
            // A GONE category list means the mode list is showing, so back steps back to the
            // categories instead of finishing.
            if (binding.recyclerDeviceType.visibility == View.GONE) {
                showDeviceTypeList()
            } else {
                finish()
            }
        }
    }

    override fun initView() {
        binding.recyclerDeviceType.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerDeviceType.adapter = deviceTypeAdapter
        binding.recyclerAddType.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerAddType.adapter = addTypeAdapter
        // Starts with the mode list and its tip hidden, so only the category step is visible.
        binding.recyclerAddType.visibility = View.GONE
        binding.tvAddTypeTips.visibility = View.GONE
    }

    override fun initData() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When a child opened with request code 101 reports RESULT_OK, this screen passes
        // RESULT_OK on and closes too.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when(keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if (binding.recyclerDeviceType.visibility == View.GONE) {
                    showDeviceTypeList()
                    // Returning true consumes the key, so the activity stays open while the lists
                    // swap.
                    true
                } else {
                    super.onKeyDown(keyCode, event)
                }
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }


}
