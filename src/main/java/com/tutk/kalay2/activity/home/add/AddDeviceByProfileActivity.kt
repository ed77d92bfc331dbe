/*
 * Lets the user pick a device model from a downloaded profile list, narrowed by a category list
 * and a search box, then loads that model's profile and opens the pairing screen its mode calls
 * for. A pull-to-refresh, started automatically in initView, asks the repository for all profiles.
 * allProfileLive fills allDetails, and finishLoading then redraws both lists. filterDetails
 * rebuilds filteredDetails, which DetailAdapter shows, from allDetails, selectedType and the
 * search text. A detail tap sets selectedTypeIndex before loadProfile, and profileObjLive reads it
 * later to choose where to go.
 */
package com.tutk.kalay2.activity.home.add

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.tutk.kalay2.activity.home.add.AddDeviceByProfileViewModel.Companion.ptzItems
import com.tutk.kalay2.activity.home.add.AddDeviceByProfileViewModel.Companion.typeItems
import com.tutk.kalay2.activity.mine.HtmlWebViewModel
import com.tutk.pribemex2.api.bean.AllProfileObj
import api.livedata.ApiAction
import api.livedata.NotifyResult
import app.home.RefreshAdapter
import app.profile.ProfileItem
import app.util.ActivityNavigator
import app.util.ImageLoader
import app.util.LogUtil
import app.util.ScreenUtil
import app.util.WindowUtil
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.ActivityRequestProfileBinding
import com.tutk.pribemex2.databinding.HolderAddDeviceAllTypeBinding
import com.tutk.pribemex2.databinding.HolderAddDeviceDetailTypeBinding
import ui.common.BaseListAdapter
import ui.common.ItemViewHolder
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.zowee.R
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout

class AddDeviceByProfileActivity : BaseActivity<ActivityRequestProfileBinding, AddDeviceByProfileViewModel>() {

    /**
     * Position in typeItems where ptzItems are inserted, just after the two fixed entries; with
     * four ptzItems they take positions 2 to 5.
     */
    private val typeCount = 2
    private val allDetails = ArrayList<AllProfileObj.Detail>()
    private val filteredDetails = ArrayList<AllProfileObj.Detail>()
    private var typeAdapter: TypeAdapter? = null
    private var detailAdapter: DetailAdapter? = null
    /**
     * Empty means no category filter, which is also the type of the "Indoor Cameras" entry.
     */
    private var selectedType = ""
    /**
     * Stays -1 until a detail is tapped, and is passed to the navigator when the profile arrives.
     */
    private var selectedTypeIndex = -1

    override fun initView() {
        (binding.recyclerType.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.recyclerType.layoutManager = StaggeredGridLayoutManager(1, RecyclerView.VERTICAL)
        binding.recyclerType.adapter = TypeAdapter().also { typeAdapter = it }

        binding.recyclerDetail.layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        binding.recyclerDetail.adapter = DetailAdapter().also {
            it.height = ScreenUtil.instance.dpToPx(125f).toInt()
            detailAdapter = it
        }

        // Every edit refilters the detail list at once.
        binding.editSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { filterDetails() }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Enter is consumed and clears focus, for both its down and up events; every other key
        // passes through.
        binding.editSearch.setOnKeyListener { _, _, keyEvent ->
            if (keyEvent.keyCode == KeyEvent.KEYCODE_ENTER) {
                clearSearchFocus()
                true
            } else {
                false
            }
        }
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnMultiListener(headerListener)
        // A refresh, whether pulled or started by autoRefresh below, only requests profiles; the
        // list is filled later by the allProfileLive observer.
        binding.refreshLayout.setOnRefreshListener { onRefresh(it) }
        binding.tvOtherAdd.setOnClickListener { ActivityNavigator.openSelectDevice(this) }
        binding.refreshLayout.autoRefresh()
    }

    override fun initData() {
        // A null result still calls finishLoading so the refresh spinner stops. Otherwise
        // allDetails is replaced with only the entries whose certkey starts with "A128O", and a
        // null list leaves it empty.
        viewModel.repository.allProfileLive.observe(this) { result ->
            if (result == null) {
                finishLoading()
                return@observe
            }

            allDetails.clear()
            result.list?.filter { it.certkey.startsWith("A128O") }?.also { allDetails.addAll(it) }
            finishLoading()
        }
        viewModel.repository.profileObjLive.observe(this) { obj ->
            LogUtil.instance.logInfoWithTag(tag, "[apiCertificateProfile  ] type = ${obj.description.type}   certKey = ${obj.description.certkey}")
            val certKey = obj.description.certkey
            // Only the first pairing mode decides the screen; the third argument is 1 for qrcode,
            // 0 for ap and 2 for iris, and any other flag opens nothing.
            when (obj.description.pairing_mode[0].flag) {
                "qrcode" -> ActivityNavigator.openQrCode(this, selectedTypeIndex, 1, certKey)
                "ap" -> ActivityNavigator.openAddDevice(this, selectedTypeIndex, 0, certKey)
                "iris" -> ActivityNavigator.openAddDevice(this, selectedTypeIndex, 2, certKey)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request 101, success is passed up to the caller and this screen closes, while result
        // 1001 falls through to the "other add" path through tvOtherAdd.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
        if (requestCode == 101 && resultCode == 1001) {
            binding.tvOtherAdd.callOnClick()
        }
    }

    override fun onResume() {
        super.onResume()
        // Setting the text fires afterTextChanged, so returning to this screen also refilters with
        // an empty search.
        binding.editSearch.setText("")
    }

    private fun finishLoading() {
        // Stops the refresh and redraws both lists from the current data; a tap on the loading
        // overlay (retry) does the same again.
        val redraw = {
            binding.refreshLayout.finishRefresh()
            updateTypeList(null)
            filterDetails()
        }
        redraw()
        binding.loadingLayout.setOnClickListener { redraw() }
    }

    private fun clearSearchFocus() {
        binding.editSearch.clearFocus()
        WindowUtil.instance.hideSystemBars(this)
    }

    private fun filterDetails() {
        val search = binding.editSearch.text.toString()
        val pattern = viewModel.buildSearchPattern(search)
        // Checking sub_type as well as type lets a PTZ subtype entry such as "ptz_cam" match
        // details whose main type is different.
        val results = allDetails.filter { selectedType == "" || it.type == selectedType || it.sub_type == selectedType }
                .filter { pattern.matcher(if (HtmlWebViewModel.getLanguage() == "zh") it.model_name_cn else it.model_name_us).find() }
        filteredDetails.clear()
        filteredDetails.addAll(results)
        detailAdapter?.notifyDataSetChanged()
    }

    /**
     * Must run after typeItems has been changed. With true and four ptzItems, typeItems now has 6
     * entries, so rows 2 to 5 are reported inserted and rows 0 to 5 are rebound to refresh the
     * selection. With false, only rows 0 and 1 are rebound, and null redraws everything.
     */
    private fun updateTypeList(insert: Boolean?) {
        when (insert) {
            true -> {
                typeAdapter?.notifyItemRangeInserted(typeCount, ptzItems.size)
                typeAdapter?.notifyItemRangeChanged(0, typeItems.size)
            }
            false -> {
                typeAdapter?.notifyItemRangeRemoved(typeCount, ptzItems.size)
                typeAdapter?.notifyItemRangeChanged(0, typeItems.size)
            }
            else -> typeAdapter?.notifyDataSetChanged()
        }
    }

    private fun requestProfiles() {
        viewModel.repository.loadProfiles()
        // Hides the tip that headerListener shows while the header is being dragged.
        binding.tvLoadingTips.visibility = View.GONE
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        requestProfiles()
    }

    private val headerListener = object : RefreshAdapter() {
        // Fades the detail list as the header is pulled, for example percent 0.4 gives alpha 0.6.
        // It shows the loading layout only during a drag and hides it again when the header is
        // back at rest.
        override fun onHeaderMoving(header: RefreshHeader, isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, extendHeight: Int) {
            binding.recyclerDetail.alpha = 1f - percent
            if (percent == 0f) {
                binding.loadingLayout.hide()
            } else if (isDragging) {
                binding.loadingLayout.show()
                binding.tvLoadingTips.visibility = View.VISIBLE
            }
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    override fun setupActionBar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.setText(R.string.title_select_device)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener(::onBackClick)
    }

    /**
     * Any touch whose y lies below the bottom edge of the search bar, measured in window
     * coordinates, drops the search focus. The event is still dispatched as usual.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val location = intArrayOf(0, 0)
        binding.layoutSearch.getLocationInWindow(location)
        val pos = location[1] + binding.layoutSearch.height
        if (ev.y > pos) {
            clearSearchFocus()
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Every API error ends the loading state so the refresh stops, but the network toast is shown
     * only for these two actions.
     */
    override fun handleApiError(error: NotifyResult) {
        super.handleApiError(error)
        finishLoading()
        if (error.type == ApiAction.ApiCertificateDevices || error.type == ApiAction.ApiCertificateProfile) {
            viewModel.showToastResource(R.string.toast_server_network_error)
        }
    }

    /**
     * Binds the shared companion list typeItems and highlights the row whose type equals
     * selectedType.
     */
    private inner class TypeAdapter : BaseListAdapter<ProfileItem>(this@AddDeviceByProfileActivity, typeItems, R.layout.holder_add_device_all_type) {
        override fun onBindItem(holder: ItemViewHolder, position: Int) {
            val item = dates[position]
            val h = holder.bindView(HolderAddDeviceAllTypeBinding::class.java)
            h.tvName.text = item.name
            h.tvName.isSelected = selectedType == item.type
        }

        override fun onItemClick(position: Int) {
            super.onItemClick(position)
            selectedType = dates[position].type
            // Null means the list structure did not change, so updateTypeList does a full redraw.
            var insert: Boolean? = null

            //获取不同类型之间的超集或子集的状态
            when (selectedType) {
                "ipcam" -> {
                    // A "non_ptz" entry shows that ptzItems are already in the list, which stops
                    // them being added twice. Types not named here, such as the PTZ subtypes
                    // themselves, leave the list as it is.
                    if (typeItems.firstOrNull { it.type == "non_ptz" } == null) {
                        insert = true
                        typeItems.addAll(typeCount, ptzItems)
                    }
                }
                "doorphone", "others", "low_power", "" -> {
                    if (typeItems.firstOrNull { it.type == "non_ptz" } != null) {
                        insert = false
                        typeItems.removeAll(ptzItems)
                    }
                }
            }
            updateTypeList(insert)
            filterDetails()
        }
    }

    /**
     * Shows filteredDetails, and every row uses the same bundled image rather than the item's
     * icon_url.
     */
    private inner class DetailAdapter : BaseListAdapter<AllProfileObj.Detail>(this@AddDeviceByProfileActivity, filteredDetails, R.layout.holder_add_device_detail_type) {
        override fun onBindItem(holder: ItemViewHolder, position: Int) {
            val item = dates[position]
            val h = holder.bindView(HolderAddDeviceDetailTypeBinding::class.java)
            h.tvName.text = if (HtmlWebViewModel.getLanguage() == "zh") item.model_name_cn else item.model_name_us

            val image = h.image
            ImageLoader.instance.loadResourceInto(R.mipmap.ic_product_01, image)
        }

        override fun onItemClick(position: Int) {
            super.onItemClick(position)
            val item = dates[position]
            // Keeps the icon URL in AddDeviceViewModel's shared field, since this screen does not
            // load it.
            AddDeviceViewModel.iconUrl = item.icon_url

            //获取设备类型索引
            selectedTypeIndex = when (item.type) {
                "ipcam" -> 0
                "doorphone" -> 1
                "others" -> 2
                "low_power" -> 3
                else -> -1
            }
            viewModel.loadProfile(item.certkey, item.fw_ver)    //请求api获取profile
        }
    }
}
