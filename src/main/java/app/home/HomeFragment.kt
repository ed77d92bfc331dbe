/*
 * Hosts two DeviceListFragment pages in a ViewPager, both made once as fields so the tab can call
 * reload and setMode on the same instances the pager shows. The tab labels follow the selected
 * page. The mode field drives both the button looks and both lists. Each reload reads the lists
 * DeviceHelper holds, after the cloud refresh reports back or after a udid change.
 */
package app.home

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import api.livedata.CloudApiLiveData
import app.util.ActivityNavigator
import app.util.ClickDebouncer
import com.tutk.kalay2.activity.home.HomeViewModel
import com.tutk.pribemex2.databinding.FragmentHomeBinding
import com.tutk.zowee.R
import ui.common.BaseFragment

/**
 * The home tab: the user's own cameras and the cameras shared with them, each in its own list, with
 * the add-camera button, the card/list switch and the banner. The lists are loaded from the cloud
 * when the tab starts.
 */
class HomeFragment : BaseFragment<FragmentHomeBinding, HomeViewModel>() {

    val myDeviceFragment = DeviceListFragment.newInstance(false)
    val sharedDeviceFragment = DeviceListFragment.newInstance(true)
    /**
     * Starts in card mode, the same default each DeviceListFragment has, so the buttons and the
     * lists agree before any tap.
     */
    private var mode = DeviceListAdapter.LIST_LARGE

    override fun initView() {
        binding.viewPager.adapter = object : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = 2
            override fun getItem(position: Int): Fragment = if (position == 0) myDeviceFragment else sharedDeviceFragment
            // Returning null means the pager keeps no saved page state.
            override fun saveState(): Parcelable? = null
        }
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = selectTab(position)
        })
        // onPageSelected does not fire for the page shown first, so page 0's tab look is set here.
        selectTab(0)
        binding.tvMyDevice.setOnClickListener { binding.viewPager.currentItem = 0 }
        binding.tvSharedDevice.setOnClickListener { binding.viewPager.currentItem = 1 }
        binding.btnModeCard.setOnClickListener { setMode(DeviceListAdapter.LIST_LARGE) }
        binding.btnModeList.setOnClickListener { setMode(DeviceListAdapter.LIST_SMALL) }
        markMode()
        binding.btnAddDevice.setOnClickListener { view ->
            if (ClickDebouncer.isRapidClick(view)) return@setOnClickListener
            ActivityNavigator.openAddDeviceByProfile(requireActivity())
        }
        binding.layoutPribemex.setImages(listOf(R.mipmap.ic_product_01))
    }

    override fun initData() {
        viewModel.udidLiveData.observe(viewLifecycleOwner) { reloadLists() }
        // A failed device-list load shows the error only on the own-cameras page.
        viewModel.repository.deviceListErrorLive.observe(viewLifecycleOwner) { myDeviceFragment.showNetworkError(true) }
        CloudApiLiveData.refresh(viewModel.repository) { reloadLists() }
    }

    /** Back at the top of the tab, showing own cameras. */
    fun resetScroll() {
        binding.appBarLayout.setExpanded(true)
        binding.viewPager.currentItem = 0
    }

    private fun reloadLists() {
        myDeviceFragment.reload()
        sharedDeviceFragment.reload()
    }

    private fun setMode(mode: Int) {
        this.mode = mode
        markMode()
        // Both lists take the mode, so switching pages keeps the same layout. A list without a
        // view only stores the mode until its view exists.
        myDeviceFragment.setMode(mode)
        sharedDeviceFragment.setMode(mode)
    }

    /** The chosen mode's button shows its selected look. */
    private fun markMode() {
        binding.btnModeCard.isSelected = mode == DeviceListAdapter.LIST_LARGE
        binding.btnModeList.isSelected = mode == DeviceListAdapter.LIST_SMALL
    }

    private fun selectTab(position: Int) {
        binding.tvMyDevice.isSelected = position == 0
        binding.tvSharedDevice.isSelected = position == 1
        // With position 1, the shared tab gets the main colour and the own tab gets the gray one.
        binding.tvMyDevice.setTextColor(requireContext().getColor(if (position == 0) R.color.main else R.color.gray_155))
        binding.tvSharedDevice.setTextColor(requireContext().getColor(if (position == 1) R.color.main else R.color.gray_155))
    }
}
