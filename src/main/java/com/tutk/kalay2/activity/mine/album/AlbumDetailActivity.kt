/*
 * Shows one device's saved album items grouped by date: an outer single-column list has one row
 * per date, and each row holds its own three-column grid of items. A floating date label is kept
 * in step with the first visible row by a scroll listener. The view model's modeData switches
 * between browsing and an edit mode where items can be selected, deleted or downloaded. Its
 * progressData drives a progress bar, and when the value reaches the maximum the album is reloaded
 * and every selection is cleared. DateAdapter and DateItemAdapter share the item objects, so
 * selection flags set in a grid cell are read back by the outer adapter when counting and
 * collecting selected items.
 */
package com.tutk.kalay2.activity.mine.album

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.text.TextPaint
import android.util.ArrayMap
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.album.AlbumAdapter
import app.album.AlbumItem
import app.util.ActivityNavigator
import app.util.ClickDebouncer
import app.util.DateFormatUtil
import app.util.ScreenUtil
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.activity.mine.album.AlbumHelper
import com.tutk.pribemex2.databinding.ActivityAlbumDetailBinding
import com.tutk.pribemex2.databinding.HolderEventDownloadBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.zowee.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.common.ItemViewHolder
import ui.common.MapBaseAdapter

class AlbumDetailActivity : BaseActivity<ActivityAlbumDetailBinding, AlbumDetailViewModel>() {

    /**
     * Falls back to an empty string when the extra is missing; loadAlbum passes this value to
     * getAlbumsByDate to choose which groups to show.
     */
    private val udid by lazy {
        intent.extras?.getString("udid", "") ?: ""
    }

    /**
     * Prefers the found group's own name and uses getGroupName when there is no group or the
     * group's name is null.
     */
    private val deviceName by lazy {
        val id = intent.extras?.getString("udid", "") ?: ""
        val currentMedia = AlbumHelper.instance.findGroup(id)
        if (currentMedia != null) {
            currentMedia.name ?: AlbumHelper.instance.getGroupName(id)
        } else {
            AlbumHelper.instance.getGroupName(id)
        }
    }

    /**
     * Not a plain flag: updateSelectionState recomputes it as "every item is selected", so the
     * select-all button acts as a toggle between selecting and clearing everything.
     */
    private var selectMode = false
    private var adapter: DateAdapter? = null // 声明在类的作用域中

    /**
     * Maps a date key to that date's items; it is refilled in place by loadAlbum, and the scroll
     * listener reads it with the same reversed index as onBindItem.
     */
    private val dateGroups = ArrayMap<Long, ArrayList<AlbumItem>>()

    override fun setupActionBar(actionbar: ActionbarLayout) {
        actionbar.bind.tvLeft.setText(R.string.btn_select_all)
        // Flips selectMode and then applies it to every item. Example: with 5 of 5 selected,
        // selectMode is true, so it becomes false and all are cleared.
        actionbar.bind.tvLeft.setOnClickListener {
            selectMode = !selectMode
            adapter?.selectAll()
        }

        actionbar.bind.tvRight.text = getString(R.string.btn_close)
        // The text buttons are only shown in edit mode: tvRight leaves it and btnRight enters it,
        // and the modeData observer swaps the controls.
        actionbar.bind.tvRight.setOnClickListener {
            viewModel.modeData.value = false
        }

        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener {
            finish()
        }

        actionbar.bind.btnRight.setBackgroundResource(R.drawable.btn_navigation_photo_edit)
        actionbar.bind.btnRight.setOnClickListener {
            viewModel.modeData.value = true
        }
    }

    override fun initView() {
        // Both actions are debounced and do nothing when no item is selected, so the view model
        // never gets an empty list.
        binding.btnDelete.setOnClickListener {
            if (ClickDebouncer.instance.isRapidClick(it)) return@setOnClickListener

            val selectedItems = adapter?.getSelectedItems() ?: return@setOnClickListener
            if (selectedItems.isEmpty()) return@setOnClickListener
            viewModel.confirmDelete(selectedItems)
        }
        binding.btnDownload.setOnClickListener {
            if (ClickDebouncer.instance.isRapidClick(it)) return@setOnClickListener

            val selectedItems = adapter?.getSelectedItems() ?: return@setOnClickListener
            if (selectedItems.isEmpty()) return@setOnClickListener
            viewModel.downloadChecked(selectedItems)
        }

        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = ScreenUtil.instance.spToPx(10f)
        }
        paint.measureText("00/00")
        // The date format spans two lines ("MM/dd" then "yyyy"), so the label is sized to twice
        // the line height of 10sp text; the line height is truncated to an int before doubling.
        binding.tvItemDate.height =
            (paint.fontMetrics.bottom - paint.fontMetrics.top).toInt() * 2
        adapter = DateAdapter(this)

        // A single span, so findFirstVisibleItemPositions returns one entry and index 0 is the
        // first visible row.
        val layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)

        val scrollListener = object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 获取当前第一个可见的 Item 位置（索引从 0 开始）
                val firstVisiblePosition = layoutManager.findFirstVisibleItemPositions(null)[0]
                // A position of -1 means no row is visible yet.
                if (firstVisiblePosition < 0) return

                val holder =
                    binding.recyclerView.findViewHolderForLayoutPosition(firstVisiblePosition)
                // The holder is null while the row is not laid out, and the check also rejects it
                // then.
                if (holder !is ItemViewHolder) return

                // Rows are shown in reverse map order. Example: with 3 dates, position 0 reads
                // index 2 and position 2 reads index 0.
                val index = dateGroups.size - firstVisiblePosition - 1
                val dateKey = dateGroups.keyAt(index)
                binding.tvItemDate.text = DateFormatUtil.instance.formatTime(dateKey, "MM/dd\nyyyy")
                // The floating label now shows this date, so the row's own date is hidden to avoid
                // showing it twice.
                holder.bindView(HolderEventDownloadBinding::class.java).tvDate.visibility = View.INVISIBLE

                // 如果当前项的最后一个部分可见 防止出现gap或overlap，需要校正一下tvSection的偏移位置（对齐边界）
                val nextHolder: ItemViewHolder? = if (dateGroups.size > firstVisiblePosition + 1) {
                    binding.recyclerView.findViewHolderForLayoutPosition(
                        firstVisiblePosition + 1,
                    ) as ItemViewHolder?
                } else {
                    null
                }
                // bottom is the first row's lower edge and tvSectionBottom is the label's laid-out
                // lower edge; translationY is not included in it.
                val bottom = holder.itemView.bottom
                val tvSectionBottom = binding.tvItemDate.bottom

                // When scrolling back up would push the label below its resting place, it snaps to
                // 0. Example: translationY -5 and dy -8 give 3 > 0, so it resets. With -20 and -8
                // the result is -12, and the code falls through to the checks below.
                if (dy < 0 && binding.tvItemDate.translationY - dy > 0) {
                    binding.tvItemDate.translationY = 0f
                    if (bottom > tvSectionBottom) {
                        nextHolder?.bindView(HolderEventDownloadBinding::class.java)?.tvDate?.visibility =
                            View.VISIBLE
                    } else {
                        nextHolder?.bindView(HolderEventDownloadBinding::class.java)?.tvDate?.visibility =
                            View.INVISIBLE
                    }
                    return
                }

                // While the first row still reaches below the label, the label stays at rest and
                // the next row shows its own date.
                if (bottom > tvSectionBottom) {
                    binding.tvItemDate.translationY = 0f
                    nextHolder?.bindView(HolderEventDownloadBinding::class.java)?.tvDate?.visibility =
                        View.VISIBLE
                } else {
                    // Once the first row has scrolled past the label's bottom, the label moves
                    // with the content, pushed by the next row's visible date. Example:
                    // translationY 0 and dy 10 give -10.
                    if (nextHolder != null && nextHolder.bindView(HolderEventDownloadBinding::class.java).tvDate.visibility == View.VISIBLE) {
                        binding.tvItemDate.translationY -= dy
                    }
                }
            }
        }

        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(scrollListener)

        // Must run after the adapter is created, because loadAlbum reads counts and selections
        // through it.
        loadAlbum()

        viewModel.modeData.value = false
    }

    /**
     * Rescans albums before rebuilding the groups. refreshSelection then clears every selection,
     * and the count it reads afterwards decides between the list and the empty-state views.
     */
    private fun loadAlbum() {
        AlbumHelper.instance.scanAlbums()
        dateGroups.clear()
        dateGroups.putAll(AlbumHelper.instance.getAlbumsByDate(udid))
        adapter?.refreshSelection()

        val currentCount = adapter?.getTotalCount()
        // currentCount is null only when adapter is null, and that case takes the non-empty
        // branch. With zero items, edit mode is left and the edit button is disabled.
        if (currentCount == 0) {
            viewModel.modeData.value = false
            binding.imageNoData.visibility = View.VISIBLE
            binding.textNoData.visibility = View.VISIBLE
            binding.textNumber.visibility = View.GONE
            binding.tvItemDate.visibility = View.GONE
            binding.layoutActionbar.bind.btnRight.isEnabled = false
        } else {
            binding.imageNoData.visibility = View.GONE
            binding.textNoData.visibility = View.GONE
            binding.textNumber.visibility = View.VISIBLE
            binding.tvItemDate.visibility = View.VISIBLE
            binding.layoutActionbar.bind.btnRight.isEnabled = true
        }

        // 更新文件数量统计
        binding.textNumber.text = String.format(
            getString(R.string.text_files_count),
            currentCount
        )
    }

    override fun initData() {
        // Every progress value shows the bar and a tip chosen by viewModel.deleting; only a value
        // that reaches the bar's max goes on to the completion steps.
        viewModel.progressData.observe(this) {
            binding.progressDownload.visibility = View.VISIBLE
            binding.textTips.visibility = View.VISIBLE
            binding.textTips.text = if (viewModel.deleting) {
                getString(R.string.text_deleting)
            } else {
                getString(R.string.text_downloading)
            }

            binding.progressDownload.progress = it
            if (it < binding.progressDownload.max) {
                return@observe
            }

            binding.textTips.text = if (viewModel.deleting) {
                getString(R.string.toast_deleted)
            } else {
                getString(R.string.toast_saved_to_system_album)
            }
            // Reloads right away, then keeps the finished message for one second before clearing
            // the selection and hiding the progress views.
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                loadAlbum()
                delay(1000)
                selectMode = false
                adapter?.selectAll()
                binding.textTips.visibility = View.GONE
                binding.progressDownload.visibility = View.GONE
            }
        }

        // Entering edit mode swaps the icon buttons for text buttons and shows the bottom
        // controls. Leaving it uses INVISIBLE, so the controls keep their layout space.
        viewModel.modeData.observe(this) {
            if (it) {
                binding.layoutActionbar.bind.btnLeft.visibility = View.GONE
                binding.layoutActionbar.bind.btnRight.visibility = View.GONE
                binding.layoutActionbar.bind.tvRight.visibility = View.VISIBLE
                binding.layoutActionbar.bind.tvLeft.visibility = View.VISIBLE
                binding.layoutControl.visibility = View.VISIBLE
            } else {
                binding.layoutActionbar.bind.btnRight.visibility = View.VISIBLE
                binding.layoutActionbar.bind.btnLeft.visibility = View.VISIBLE
                binding.layoutActionbar.bind.tvRight.visibility = View.GONE
                binding.layoutActionbar.bind.tvLeft.visibility = View.GONE
                binding.layoutControl.visibility = View.INVISIBLE
            }

            // selecting must be set before refreshSelection, which copies it into each item's
            // isSelectable and clears isSelected.
            adapter?.selecting = it
            adapter?.run {
                refreshSelection()
                updateSelectionState()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result for request 103 with RESULT_OK triggers a reload.
        if (requestCode == 103
            && resultCode == RESULT_OK
        ) {
            loadAlbum()
        }
    }

    /**
     * Binds one row per date key. It also owns the selection helpers, which walk every item of
     * every date in dates.
     */
    inner class DateAdapter(context: Context) :
        MapBaseAdapter<Long, ArrayList<AlbumItem>>(context, dateGroups, R.layout.holder_event_download) {

        var selecting = false

        override fun onBindItem(holder: ItemViewHolder, position: Int) {
            // Same reversed index as the scroll listener, so row positions and label text agree.
            val index = dates.size - position - 1
            val dateKey = dates.keyAt(index)
            val dateAlbums = dates.valueAt(index)

            val binding = holder.bindView(HolderEventDownloadBinding::class.java)
            binding.tvDate.text = DateFormatUtil.instance.formatTime(dateKey, "MM/dd\nyyyy")

            // A new inner grid adapter and layout manager are created on each bind. Example: on a
            // 2000px-tall screen each cell is 200px high.
            val adapter = DateItemAdapter(context, dateAlbums)
            adapter.height = (ScreenUtil.instance.getScreenHeight() * 0.1f).toInt()

            val layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
            binding.recyclerView.layoutManager = layoutManager
            binding.recyclerView.adapter = adapter
        }

        /**
         * Collects items in the map's iteration order; it returns an empty list when nothing is
         * selected.
         */
        fun getSelectedItems(): ArrayList<AlbumItem> {
            val selected = arrayListOf<AlbumItem>()
            for (albumList in dates.values) {
                for (item in albumList) {
                    if (item.isSelected) {
                        selected.add(item)
                    }
                }
            }
            return selected
        }

        /**
         * Sums the item lists of all dates; it is 0 when there are no dates.
         */
        fun getTotalCount(): Int {
            var count = 0
            for (albumList in dates.values) {
                count += albumList.size
            }
            return count
        }

        fun updateSelectionState() {
            val selectedCount = getSelectedItems().size
            // An empty album gives 0 == 0, so selectMode becomes true and the button reads
            // "unselect all".
            if (selectedCount == getTotalCount()) {
                selectMode = true
                binding.layoutActionbar.bind.tvLeft.setText(R.string.btn_unselect_all)
            } else {
                selectMode = false
                binding.layoutActionbar.bind.tvLeft.setText(R.string.btn_select_all)
            }

            // 如果处于选择模式，更新标题显示选中数量
            if (viewModel.modeData.value == true) {
                // In edit mode with nothing selected, the title shows the manage title formatted
                // with deviceName; otherwise it shows the selected count.
                if (selectedCount == 0) {
                    binding.layoutActionbar.bind.tvTitle.text =
                        String.format(getString(R.string.title_manage_special_album), deviceName)
                } else {
                    binding.layoutActionbar.bind.tvTitle.text =
                        String.format(getString(R.string.title_selected_items_count), selectedCount)
                }
            } else {
                // 如果不是选择模式，恢复默认标题
                binding.layoutActionbar.bind.tvTitle.text = deviceName
            }
        }

        /**
         * Sets every item to the current selectMode, so callers flip or set selectMode before
         * calling it.
         */
        fun selectAll() {
            for (albumList in dates.values) {
                for (item in albumList) {
                    item.isSelected = selectMode
                }
            }
            updateSelectionState()
            this.notifyDataSetChanged()
        }

        /**
         * Clears all selections and sets whether items can be selected from selecting. The title
         * and button text are left to updateSelectionState.
         */
        fun refreshSelection() {
            for (albumList in dates.values) {
                for (item in albumList) {
                    item.isSelected = false
                    item.isSelectable = selecting
                }
            }
            this.notifyDataSetChanged()
        }
    }

    /**
     * Grid cell adapter for one date's items, with click behaviour that depends on edit mode.
     */
    private inner class DateItemAdapter(
        context: Context,
        list: ArrayList<AlbumItem>
    ) : AlbumAdapter(context, list) {
        override fun onItemClick(position: Int) {
            val item = dates[position]
            // Items are selectable only in edit mode: there, a click toggles the item, refreshes
            // the outer adapter's title and button state, and redraws only that cell. Outside edit
            // mode it opens the item for playback.
            if (item.isSelectable) {
                item.isSelected = !item.isSelected
                adapter?.updateSelectionState()
                notifyItemChanged(position)
            } else {
                ActivityNavigator.instance.openAlbumPlay(
                    this@AlbumDetailActivity,
                    item,
                    false
                )
            }
        }
    }
}
