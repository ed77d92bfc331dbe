/*
 * The host passes in the current mode, the event list and its title bar callbacks, and calls
 * loadEvents when these change. loadEvents rebuilds groups, picks the selection, shows the fitting
 * panel and refreshes the buttons. The groups, selected and downloading state is shared by both
 * adapters and the click handlers. View model LiveData ends each download or delete and resets the
 * screen.
 */
package com.tutk.kalay2.activity.event

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.profile.ProfileHelp
import app.session.ProtocolConstants
import app.subscribe.PlanRepository
import app.util.ActivityNavigator
import app.util.DateFormatUtil
import com.tutk.pribemex2.databinding.FragmentDownloadBinding
import com.tutk.pribemex2.databinding.HolderEventDownloadBinding
import com.tutk.pribemex2.databinding.HolderEventDownloadDetailBinding
import com.tutk.pribemex2.widget.TimeRuleView.TimePart
import com.tutk.zowee.R
import kotlinx.coroutines.Job
import ui.common.BaseFragment
import ui.common.BaseListAdapter
import ui.common.ItemViewHolder

/**
 * One tab of the download screen: the chosen day's events of one type (cloud events in mode 3, SD
 * card events in mode 2) grouped by date. A long press selects an event; delete (cloud only) and
 * download then act on it. Downloads go to the device's folder of StoragePathUtils, with the
 * progress on the bar. The host's title bar shows cancel instead of the calendar while an event is
 * selected, and the calendar is off while a download runs.
 */
class DownloadFragment(
    private val type: Int,
    private val modeProvider: () -> Int,
    private val eventsProvider: () -> ArrayList<TimePart>,
    private val setRightEnabled: (Boolean) -> Unit,
    private val setRightVisibility: (Int) -> Unit,
    private val setTvRightVisibility: (Int) -> Unit,
    private val onDeleted: (pk: String) -> Unit,
) : BaseFragment<FragmentDownloadBinding, DownloadFragmentViewModel>() {

    /**
     * Android recreates fragments through a no-argument constructor; this one shows every type in
     * cloud mode, with no events, and ignores every callback.
     */
    constructor() : this(ProtocolConstants.NONE, { 3 }, { ArrayList() }, {}, {}, {}, {})

    /**
     * The same list object is handed to GroupAdapter, so it is cleared and refilled rather than
     * replaced.
     */
    private val groups = ArrayList<Pair<String, ArrayList<TimePart>>>()
    /**
     * EventAdapter checks it by identity, so only the instance from the current event list shows
     * as checked.
     */
    private var selected: TimePart? = null
    private var downloading = false
    private var cloudJob: Job? = null

    fun isDownloading(): Boolean = downloading

    /**
     * Shows the events of this tab's type (type 0, and the SD card's one tab, show every event).
     * An event at selectTimeMs is selected, and onConsumed then tells the host that time is used up.
     */
    fun loadEvents(selectTimeMs: Long, onConsumed: () -> Unit, onResult: (isEmpty: Boolean) -> Unit) {
        if (!isAdded) return
        val cloud = modeProvider() == 3
        // In SD mode every event passes; in cloud mode a tab of type T keeps only events whose
        // type is T.
        val events = eventsProvider().toTypedArray()
            .filter { !cloud || type == ProtocolConstants.NONE || it.type == type }
            .sortedByDescending { it.timestampMillis }
        groups.clear()
        // Sorting comes first and groupBy keeps encounter order, so dates and events both run
        // newest first: events at 10:00 and 09:00 today plus one yesterday give today [10:00,
        // 09:00], then yesterday.
        events.groupBy { DateFormatUtil.instance.formatTime(it.timestampMillis, "yyyy-MM-dd") }
            .forEach { (date, parts) -> groups.add(date to ArrayList(parts)) }
        // Either an exact millisecond match or nothing, so a reload without a match clears any
        // earlier selection.
        selected = events.find { it.timestampMillis == selectTimeMs }
        // -1L means no time was given; any other value is consumed even when no event matched it.
        if (selectTimeMs != -1L) onConsumed()
        binding.recyclerView.adapter?.notifyDataSetChanged()

        val blocked = updatePanels(cloud)
        // A blocked panel wins over the no-video view, and onResult then reports false even with
        // no events.
        val isEmpty = !blocked && events.isEmpty()
        binding.layoutNoVideo.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding.recyclerView.visibility = if (blocked || isEmpty) View.GONE else View.VISIBLE
        updateButtons()
        onResult(isEmpty)
    }

    /** The same panels as the cloud list (no permission, no cloud support, no plan) or no SD support. */
    private fun updatePanels(cloud: Boolean): Boolean {
        val device = PlayerViewModel.currentDevice
        val shared = device?.persistent == true
        // Shared devices can only hit the permission panel and owned ones only the two below, so
        // at most one cloud panel shows.
        val noPermission = cloud && shared && device?.playbackPermission == false
        val noSupportCloud = cloud && !noPermission && !shared && device?.cloudEnabled == false
        val noPlan = cloud && !noPermission && !noSupportCloud && !shared &&
                device?.udid?.let { PlanRepository.findPlanByUdid(it) } == null
        val noSupportSd = !cloud && !ProfileHelp.hasLiveviewFlag("sd_event")
        binding.layoutNoCloudPermission.visibility = if (noPermission) View.VISIBLE else View.GONE
        binding.layoutNoSupportCloud.visibility = if (noSupportCloud) View.VISIBLE else View.GONE
        binding.layoutNoCloud.visibility = if (noPlan) View.VISIBLE else View.GONE
        binding.layoutNoSupportSd.visibility = if (noSupportSd) View.VISIBLE else View.GONE
        return noPermission || noSupportCloud || noPlan || noSupportSd
    }

    private fun updateButtons() {
        val part = selected
        binding.btnDownload.visibility = if (part != null) View.VISIBLE else View.GONE
        binding.btnDelete.visibility = if (part != null && modeProvider() == 3) View.VISIBLE else View.GONE
        binding.btnDownload.isEnabled = !downloading
        binding.btnDelete.isEnabled = !downloading
        binding.progressDownload.visibility = if (downloading) View.VISIBLE else View.GONE
        // With nothing selected the title bar shows the calendar icon; with a selection it shows
        // the cancel text instead.
        setRightVisibility(if (part == null) View.VISIBLE else View.GONE)
        setTvRightVisibility(if (part == null) View.GONE else View.VISIBLE)
        setRightEnabled(!downloading)
    }

    /** Stops a running download and drops the selection. */
    fun resetDownloadUi() {
        if (downloading) {
            // SD downloads start no job, so cloudJob may be null or left over from an earlier
            // cloud download.
            cloudJob?.cancel()
            viewModel.stopDownload()
            downloading = false
        }
        viewModel.setLoading(false)
        selected = null
        binding.recyclerView.adapter?.notifyDataSetChanged()
        updateButtons()
    }

    override fun initView() {
        binding.progressDownload.max = 100
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = GroupAdapter(requireContext())
        binding.btnBuy.setOnClickListener {
            val udid = PlayerViewModel.currentDevice?.udid ?: return@setOnClickListener
            ActivityNavigator.openCloud(requireContext(), udid)
        }
        binding.btnDelete.setOnClickListener {
            val part = selected ?: return@setOnClickListener
            // The callback is empty; the result arrives through deletedCloudEvent in initData.
            viewModel.confirmDelete(part) {}
        }
        binding.btnDownload.setOnClickListener {
            val part = selected ?: return@setOnClickListener
            // An event already saved is not downloaded again; the user is told it is in the
            // albums.
            if (viewModel.findExistingFile(part) != null) {
                viewModel.showToastResource(R.string.toast_saved_to_albums)
                return@setOnClickListener
            }
            // Set before the download starts so the buttons disable and long presses are ignored
            // at once.
            downloading = true
            binding.progressDownload.progress = 0
            updateButtons()
            if (modeProvider() == 3) {
                // The cloud path gets the downloadIjk view and hands back its Job, kept so
                // resetDownloadUi can cancel it.
                viewModel.downloadPlaybackFile(part, binding.downloadIjk) { cloudJob = it }
            } else {
                viewModel.downloadSdEvent(part)
            }
        }
    }

    override fun initData() {
        viewModel.progressLiveData.observe(viewLifecycleOwner) { binding.progressDownload.progress = it }
        viewModel.fileLiveData.observe(viewLifecycleOwner) {
            viewModel.showToastResource(R.string.toast_saved_to_albums)
            // Clearing downloading first makes resetDownloadUi skip cancel and stop, since the
            // download is already over.
            downloading = false
            resetDownloadUi()
        }
        viewModel.messageLiveData.observe(viewLifecycleOwner) {
            viewModel.showToastResource(R.string.toast_setting_failed)
            downloading = false
            resetDownloadUi()
        }
        viewModel.repository.deletedCloudEvent().observe(viewLifecycleOwner) {
            viewModel.setLoading(false)
            viewModel.showToastResource(R.string.toast_deleted)
            // If the selection was dropped meanwhile, the toast still shows but the host is not
            // told which event went.
            val pk = selected?.pk ?: return@observe
            selected = null
            onDeleted(pk)
        }
    }

    override fun onDestroy() {
        // Only a running download is stopped; a finished or failed one has already cleared the
        // flag.
        if (downloading) viewModel.stopDownload()
        super.onDestroy()
    }

    private inner class GroupAdapter(context: Context) :
        BaseListAdapter<Pair<String, ArrayList<TimePart>>>(context, groups, R.layout.holder_event_download) {
        override fun onBindItem(holder: ItemViewHolder, position: Int) {
            val item = holder.bindView(HolderEventDownloadBinding::class.java)
            item.tvDate.text = dates[position].first
            // Each bind builds a new three-column grid and a new EventAdapter for that date's
            // events.
            item.recyclerView.layoutManager = GridLayoutManager(context, 3)
            item.recyclerView.adapter = EventAdapter(context, dates[position].second)
        }
    }

    private inner class EventAdapter(context: Context, parts: ArrayList<TimePart>) :
        BaseListAdapter<TimePart>(context, parts, R.layout.holder_event_download_detail) {
        init {
            longClickEnabled = true
        }

        override fun onBindItem(holder: ItemViewHolder, position: Int) {
            val item = holder.bindView(HolderEventDownloadDetailBinding::class.java)
            val part = dates[position]
            item.tvTime.text = DateFormatUtil.instance.formatTime(part.timestampMillis, "HH:mm:ss")
            item.layoutCheck.visibility = if (part === selected) View.VISIBLE else View.GONE
            item.image.setImageBitmap(part.previewBitmap ?: part.bitmap)
        }

        override fun onItemLongClick(position: Int) {
            if (downloading) return
            selected = dates[position]
            // The outer adapter is refreshed so every date row rebinds and the check mark leaves
            // the previous event, whichever date it sits under.
            binding.recyclerView.adapter?.notifyDataSetChanged()
            updateButtons()
        }
    }
}
