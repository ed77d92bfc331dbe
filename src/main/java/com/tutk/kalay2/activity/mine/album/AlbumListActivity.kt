/*
 * Shows the album groups held by AlbumHelper in a one-column list and switches between browse and
 * edit modes. Edit mode is driven by viewModel.editModeData: onModeChanged swaps the actionbar's
 * icon buttons for text buttons and shows the delete and download controls. The adapter's
 * onSelectionChanged keeps the select-all label and the title in step with the selected count.
 * Progress values from the view model fill a bar. When the bar reaches its max, the list is
 * refreshed and, a second later, the selection is cleared and the bar hidden.
 */
package com.tutk.kalay2.activity.mine.album

import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.util.ActivityNavigator
import app.util.ClickDebouncer
import app.util.PermissionUtils
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.activity.mine.album.AlbumHelper
import com.tutk.pribemex2.activity.mine.album.AlbumListAdapter
import com.tutk.pribemex2.databinding.FragmentAlbumListBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.zowee.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 相册主界面
 */
class AlbumListActivity: BaseActivity<FragmentAlbumListBinding, AlbumListViewModel>() {

    /**
     * Tracks whether every group is selected, so that the select-all text button knows which way
     * to toggle; onSelectionChanged recomputes it from the real count.
     */
    private var allSelected = false
    private val adapter: AlbumListAdapter by lazy {
        object : AlbumListAdapter(this@AlbumListActivity) {
            /**
             * Compares the selected count with the group count: with 3 groups and 3 selected, the
             * left text offers unselect all. With no groups, a count of 0 also matches, so
             * allSelected becomes true.
             */
            override fun onSelectionChanged() {
                val count = countSelected()
                if (count == AlbumHelper.instance.groupList.size) {
                    allSelected = true
                    binding.layoutActionbar.bind.tvLeft.setText(R.string.btn_unselect_all)
                } else {
                    allSelected = false
                    binding.layoutActionbar.bind.tvLeft.setText(R.string.btn_select_all)
                }

                // The title depends on the mode: in edit mode, 0 selected shows the manage title
                // and 2 selected formats 2 into the selected-items string.
                if (viewModel.editModeData.value == true) {
                    // 更改actionbar的标题
                    if (count == 0) {
                        binding.layoutActionbar.bind.tvTitle.text = getString(R.string.title_manage_albums)
                    } else {
                        binding.layoutActionbar.bind.tvTitle.text = String.format(getString(R.string.title_selected_items_count), count)
                    }
                } else {
                    binding.layoutActionbar.bind.tvTitle.text = getString(R.string.title_albums)
                }

            }
            override fun onItemClick(position: Int) {
                // Taps open a group's detail screen only outside edit mode; position indexes
                // groupList directly, so adapter rows must follow its order.
                if (!isEditMode) {
                    val group = AlbumHelper.instance.groupList[position]
                    ActivityNavigator.instance.openAlbumDetail(this@AlbumListActivity, group.udid)
                }
            }
        }
    }

    /**
     * Wires both pairs of controls, the icon buttons (back, edit) for browse mode and the text
     * buttons (select all, close) for edit mode; onModeChanged decides which pair is visible.
     */
    override fun setupActionBar(actionbar: ActionbarLayout) {
        // 左侧全选
        actionbar.bind.tvLeft.setText(R.string.btn_select_all)
        actionbar.bind.tvLeft.setOnClickListener { onSelectAllClick(it) }

        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener { onBackClick(it) }

        actionbar.bind.tvRight.setText(getString(R.string.btn_close))
        actionbar.bind.tvRight.setOnClickListener {
            onCloseClick(it)
        }

        actionbar.bind.btnRight.setBackgroundResource(R.drawable.btn_navigation_photo_edit)
        actionbar.bind.btnRight.setOnClickListener {
            onEditClick(it)
        }

    }

    override fun initView() {

        binding.recyclerView.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.adapter = adapter

        // The scan is requested before refreshView, which reads groupList for the empty state and
        // the count.
        AlbumHelper.instance.scanAlbums()
        refreshView()

        // 删除
        binding.btnDelete.setOnClickListener { onDeleteClick(it) }
        // 下载
        binding.btnDownload.setOnClickListener { onDownloadClick(it) }


    }

    override fun initData() {
        viewModel.progressData.observe(this) { onProgressChanged(it) }
        viewModel.editModeData.observe(this) { onModeChanged(it) }

        // Starts in browse mode; the observer registered above applies the mode to the views.
        viewModel.editModeData.postValue(false)
        // 请求存储权限
        PermissionUtils.requestPermissions(PermissionUtils.storagePermissions, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // No rescan happens here; the list is only redrawn from the current groupList whenever a
        // result comes back.
        refreshView()
    }

    private fun onSelectAllClick(view: View) {
        if (ClickDebouncer.instance.isRapidClick(view)) { return }
        // Toggles the cached flag and applies it to every row.
        allSelected = !allSelected
        adapter.selectAll(allSelected)
    }

    private fun onBackClick(view: View) {
        if (ClickDebouncer.instance.isRapidClick(view)) { return }
        finish()
    }

    private fun onCloseClick(view: View) {
        if (ClickDebouncer.instance.isRapidClick(view)) { return }
        viewModel.editModeData.postValue(false)
    }

    private fun onEditClick(view: View) {
        if (ClickDebouncer.instance.isRapidClick(view)) { return }
        // Edit mode cannot be entered with no groups; refreshView also disables the edit button in
        // that case.
        if (AlbumHelper.instance.groupList.size == 0) { return }
        viewModel.editModeData.postValue(true)
    }

    /**
     * Redraws the rows and switches between the empty-state views and the device count; an empty
     * groupList also forces browse mode.
     */
    private fun refreshView() {
        adapter.notifyDataSetChanged()

        if (AlbumHelper.instance.groupList.size == 0) {
            viewModel.editModeData.postValue(false)

            binding.imageNoData.visibility = View.VISIBLE
            binding.textNoData.visibility = View.VISIBLE
            binding.textDeviceNumber.visibility = View.GONE
            // 编辑按钮
            binding.layoutActionbar.bind.btnRight.isEnabled = false
        } else {
            binding.imageNoData.visibility = View.GONE
            binding.textNoData.visibility = View.GONE
            binding.textDeviceNumber.visibility = View.VISIBLE
            // 编辑按钮
            binding.layoutActionbar.bind.btnRight.isEnabled = true
        }

        // 设备数量
        binding.textDeviceNumber.text = String.format(getString(R.string.text_device_count), AlbumHelper.instance.groupList.size)
    }

    /**
     * 删除按钮点击
     */
    private fun onDeleteClick(view: View) {
        if (ClickDebouncer.instance.isRapidClick(view)) { return }
        // Without a selection nothing happens, so the confirm dialog never opens for zero items.
        if (adapter.countSelected() == 0) { return }

        viewModel.confirmDelete()
    }

    /**
     * 下载按钮点击
     */
    private fun onDownloadClick(view: View) {
        if (ClickDebouncer.instance.isRapidClick(view)) { return }
        // The same guard keeps a gallery copy from starting with nothing selected.
        if (adapter.countSelected() == 0) { return }

        viewModel.downloadChecked()
    }

    /**
     * Entering edit mode hides the count and icon buttons and shows the text buttons and the
     * control area. Leaving it reverses this, but the count returns only when groups exist, and
     * the control area becomes INVISIBLE, so it keeps its layout space.
     */
    private fun onModeChanged(editMode: Boolean) {
        if (editMode) {
            // 隐藏设备数量
            binding.textDeviceNumber.visibility = View.GONE
            // 隐藏左右按钮
            binding.layoutActionbar.bind.btnLeft.visibility = View.GONE
            binding.layoutActionbar.bind.btnRight.visibility = View.GONE
            // 显示左右文本
            binding.layoutActionbar.bind.tvRight.visibility = View.VISIBLE
            binding.layoutActionbar.bind.tvLeft.visibility = View.VISIBLE

            // 操作区域
            binding.layoutControl.visibility = View.VISIBLE
            adapter.setEditMode(editMode)

        } else {

            // 显示设备数量
            if (AlbumHelper.instance.groupList.size != 0) {
                binding.textDeviceNumber.visibility = View.VISIBLE
            }
            // 显示左右按钮
            binding.layoutActionbar.bind.btnRight.visibility = View.VISIBLE
            binding.layoutActionbar.bind.btnLeft.visibility = View.VISIBLE
            // 隐藏文本
            binding.layoutActionbar.bind.tvRight.visibility = View.GONE
            binding.layoutActionbar.bind.tvLeft.visibility = View.GONE

            // 操作区域
            binding.layoutControl.visibility = View.INVISIBLE

        }

        // 需要在视图切换后再刷新adapter
        adapter.setEditMode(editMode)
        // Re-running the selection callback rewrites the select-all label and the title for the
        // new mode, for example restoring the albums title on exit.
        adapter.onSelectionChanged()

    }

    /**
     * Every value makes the bar visible and sets a label chosen by viewModel.deleting; values
     * below the bar's max only move the bar.
     */
    private fun onProgressChanged(progress: Int) {
        binding.progressDownload.visibility = View.VISIBLE
        binding.textTips.visibility = View.VISIBLE
        if (viewModel.deleting) {
            binding.textTips.text = getString(R.string.text_deleting)
        } else {
            binding.textTips.text = getString(R.string.text_downloading)
        }

        binding.progressDownload.progress = progress
        // With a max of 100, a value of 60 returns here, while 100 or more falls through to the
        // finished label.
        if (progress < binding.progressDownload.max) { return }

        if (viewModel.deleting) {
            binding.textTips.text = getString(R.string.toast_deleted)
        } else {
            binding.textTips.text = getString(R.string.toast_saved_to_system_album)
        }

        // Runs on the main thread in the view model's scope, so it stops if that scope is
        // cancelled; the list is refreshed at once, and selection and progress are reset after the
        // one-second pause.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            // 刷新内容
            refreshView()

            delay(1000)

            // 重置选择并隐藏进度
            allSelected = false
            adapter.selectAll(allSelected)
            binding.textTips.visibility = View.GONE
            binding.progressDownload.visibility = View.GONE
        }

    }

}
