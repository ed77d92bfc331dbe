/*
 * Builds the profile page of the main tabs and keeps it in step with MineViewModel and with the
 * home tab. initView sets up the two refresh layouts and the entry rows: most rows open another
 * screen through ActivityNavigator, while cache clearing and logout go through a confirm dialog
 * from the view model. In offline login mode it hides the account features and turns the user name
 * into a link to login. initData binds three LiveData streams to the views, and onActivityResult
 * reloads cloud data through the HomeFragment found at tab 0 of MainTabs.
 */
package app.mine

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.tutk.kalay2.activity.mine.MineViewModel
import com.tutk.kalay2.base.KalayApplication
import com.tutk.pribemex2.databinding.FragmentMineBinding
import com.tutk.zowee.R
import app.home.HomeFragment
import app.dialog.DialogListener
import api.livedata.CloudApiLiveData
import tabs.MainTabs
import ui.common.BaseFragment
import app.util.ActivityNavigator
import app.util.ClickDebouncer
import app.util.LogUtil
import app.util.MmkvUtils

class MineFragment : BaseFragment<FragmentMineBinding, MineViewModel>() {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Codes 105 and 107 get the same handling: on success the home tab's cloud data reloads;
        // after 105 (a new name) the account is read again for this page. The hard cast throws if
        // tab 0 is not a HomeFragment.
        if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            CloudApiLiveData.refreshAccountInfo(viewModel.repository)
            val currentFragment = MainTabs.getFragment(0) as HomeFragment
            CloudApiLiveData.refresh(currentFragment.viewModel.repository)
        } else if (requestCode == 107 && resultCode == Activity.RESULT_OK) {
            val currentFragment = MainTabs.getFragment(0) as HomeFragment
            CloudApiLiveData.refresh(currentFragment.viewModel.repository)
        }
    }


    @SuppressLint("Range")
    override fun initView() {

        // Layout 01 keeps pull-to-refresh with a long header drag but turns load-more off; layout
        // 02 is the reverse, with refresh off and footer dragging on but auto load-more off.
        binding.smartRefreshLayout01.setHeaderMaxDragRate(10f)
        binding.smartRefreshLayout01.setEnableLoadMore(false)

        binding.smartRefreshLayout02.setEnableRefresh(false)
        binding.smartRefreshLayout02.setDragRate(1.0f)
        binding.smartRefreshLayout02.setFooterMaxDragRate(10f)
        binding.smartRefreshLayout02.setEnableAutoLoadMore(false)

        binding.btnEdit.setOnClickListener {

            // Unlike the other rows this handler has no ClickDebouncer check, and it passes the
            // fragment rather than its activity or context.
            ActivityNavigator.openEditUserInfo(this@MineFragment)
        }

        binding.tvMyPhoto.setOnClickListener { view ->
            if (ClickDebouncer.isFastClick(view)) {
                return@setOnClickListener
            }
            // activity is null once the fragment is detached, and then the tap does nothing.
            activity?.also {
                ActivityNavigator.openAlbumList(it)
            }
        }

        binding.tvMyCloud.setOnClickListener { view ->
            if (ClickDebouncer.isFastClick(view)) {
                return@setOnClickListener
            }
            context?.also {
                ActivityNavigator.openSubscribe(it)
            }

        }

        // The safe cast does nothing when tab 0 is not a HomeFragment, unlike the hard cast in
        // onActivityResult; there is also no debounce check here.
        binding.tvDeviceShared.setOnClickListener {
            (MainTabs.getFragment(0) as? HomeFragment)?.also {
                ActivityNavigator.openDeviceShared(it.sharedDeviceFragment)
            }
        }

        binding.tvClearCache.setOnClickListener { view ->
            if (ClickDebouncer.isFastClick(view)) {
                return@setOnClickListener
            }
            // The size is computed here only to be logged; the confirm dialog that follows does
            // the clearing.
            LogUtil.logInfoWithTag(className, " getTotalCacheSize = " + viewModel.computeTotalCacheSize())
            viewModel.showSimpleDialog(R.string.text_sure_to_clear_cache,
                listener = object : DialogListener {
                    // Only the right button is handled, so every other way of closing the dialog
                    // leaves the cache as it is.
                    override fun onRightClick() {
                        viewModel.clearCache()
                    }
                })
        }

        binding.tvAbout.setOnClickListener { view ->
            if (ClickDebouncer.isFastClick(view)) {
                return@setOnClickListener
            }
            activity?.also {
                ActivityNavigator.openAbout(it)
            }

        }

        binding.tvLogout.setOnClickListener { view ->
            if (ClickDebouncer.isFastClick(view)) {
                return@setOnClickListener
            }
            viewModel.showSimpleDialog(R.string.text_sure_to_exit,
                listener = object : DialogListener {
                    override fun onRightClick() {
                        // Confirming logout goes straight to the login flow, with no local
                        // clean-up in this fragment.
                        KalayApplication.toLogin()
                    }
                })
        }

        // 离线登录模式屏蔽的功能
        if(MmkvUtils.getValue("sp_offline_state", false)) {
            context?.also {
                binding.tvUserName.setTextColor( ContextCompat.getColor(it,
                    R.color.main
                ))
            }
            // In offline mode a tap on the name opens login, and the main color set above marks
            // the name as tappable.
            binding.tvUserName.setOnClickListener { view ->
                if (ClickDebouncer.isFastClick(view)) {
                    return@setOnClickListener
                }
                KalayApplication.toLogin()
            }
            // These four rows all need an account, so offline mode removes them from the layout.
            binding.tvDeviceShared.visibility = View.GONE
            binding.tvLogout.visibility = View.GONE
            binding.btnEdit.visibility = View.GONE
            binding.tvMyCloud.visibility = View.GONE
        }

    }

    override fun initData() {

        // cacheSize arrives as ready-made text and is shown unchanged.
        viewModel.cacheSize.observe(viewLifecycleOwner) {
            binding.tvCache.text = it
        }

        // This observer is tied to the view's lifecycle. A count above zero
        // shows the badge, while zero or a negative count hides it.
        viewModel.progress.observe(viewLifecycleOwner) {
            // The count is written even when the badge is hidden, so a later positive value only
            // needs to switch visibility.
            binding.tvSharedNotify.visibility = if (it > 0) View.VISIBLE else View.GONE
            binding.tvSharedNotify.text = it.toString()
        }

        viewModel.message.observe(viewLifecycleOwner) {
            // The emitted message is ignored and only triggers a reread; a missing nickname or
            // account shows as an empty string.
            val userName: String = MmkvUtils.getValue("sp_user_nickname", "")
            val userAccount: String = MmkvUtils.getValue("sp_user_account", "")

            binding.tvUserName.text = userName
            binding.tvUserAccount.text = userAccount
        }

    }
}
