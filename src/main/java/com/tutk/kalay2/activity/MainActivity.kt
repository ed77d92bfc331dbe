/*
 * Hosts the bottom-tab main screen and routes push-notification taps to the matching camera's
 * player. The tabs come from MainTabs through TabPagerAdapter and TabPageChangeListener. A tap
 * arriving at a cold start waits in initData until the cloud device lists refresh. A tap arriving
 * later comes through onNewIntent. Both reach handlePushIntent, which consumes the extra, switches
 * to the home tab, and looks for the device among owned devices and then shared ones. If neither
 * list has it, the device's push mapping is dropped.
 */
package com.tutk.kalay2.activity

import android.content.Intent
import android.view.KeyEvent
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.ActivityMainBinding
import com.tutk.pribemex2.databinding.HolderMainTabBinding
import app.camera.DeviceHelper
import api.livedata.CloudApiLiveData
import com.tutk.IOTC.KYCamera
import app.home.HomeFragment
import app.push2.PushHelper
import tabs.MainTabs
import app.util.ActivityNavigator
import app.util.LogUtil
import app.util.PermissionUtils

class MainActivity : BaseActivity<ActivityMainBinding, MainViewModel>() {

    override fun usesStatusBarPadding(): Boolean {
        return false
    }

    /**
     * The adapter is built when the field initialises, using supportFragmentManager, before
     * initView attaches it.
     */
    val pagerAdapter = TabPagerAdapter(supportFragmentManager)

    val pageChangeListener = TabPageChangeListener()

    override fun initView() {
        with(binding) {
            viewPager.adapter = pagerAdapter
            viewPager.canScroll = true
            viewPager.showChangeAnim = false
            viewPager.addOnPageChangeListener(pageChangeListener)
            // Tab count minus one keeps every tab's fragment alive. With four tabs the limit is 3,
            // so switching tabs never destroys a page.
            viewPager.offscreenPageLimit = MainTabs.titles.size - 1
            // setupWithViewPager creates the tabs from the adapter, so the custom views below must
            // be set afterwards or they would be replaced.
            tabLayout.setupWithViewPager(viewPager, true)
            // MainTabs.icons must have at least as many entries as titles, since both are indexed
            // by the same i.
            repeat(MainTabs.titles.size) { i ->
                val binding = HolderMainTabBinding.inflate(layoutInflater)
                binding.imageView.setImageResource(MainTabs.icons[i])
                binding.tvTitle.text = getString(MainTabs.titles[i])
                tabLayout.getTabAt(i)?.customView = binding.root
            }
        }
        PermissionUtils.requestPermissions(PermissionUtils.notificationPermissions, this)
    }

    override fun initData() {
        // A push tap that started this screen (a cold start) is handled once the device lists are in
        if (!intent.getStringExtra("click_udid").isNullOrEmpty()) CloudApiLiveData.refresh(viewModel.repository) { handlePushIntent(intent) }
    }

    @Synchronized
    fun handlePushIntent(intent: Intent?) {
        val udid = intent?.getStringExtra("click_udid")
        if (udid.isNullOrEmpty()) {
            return
        }
        LogUtil.w(tag, "checkPushClickUdid udid = $udid")
        // 需主动清除intent内容
        intent?.removeExtra("click_udid")
        // The extra is already consumed here, so if tab 0 is not a HomeFragment the tap is
        // dropped, not retried.
        val homeFragment = MainTabs.getFragment(0)
        if (homeFragment !is HomeFragment) {
            LogUtil.e(tag, "checkPushClickUdid homeFragment = $homeFragment")
            return
        }
        // The player is opened from the home tab's child fragments, so that tab is brought to the
        // front first.
        if (binding.viewPager.currentItem != 0) {
            binding.viewPager.currentItem = 0
        }
        // A device matches when its 20-character UID equals the pushed one (the relay sends UIDs).
        val device = DeviceHelper.findDevice {
            KYCamera.TK_getUid20(it.udid).equals(KYCamera.TK_getUid20(udid), ignoreCase = true)
        }
        if (device != null) {
            // Owned devices are searched before shared ones, so a UID present in both opens from
            // the owned-device fragment.
            ActivityNavigator.openPlayer(homeFragment.myDeviceFragment, device.udid)
            return
        }
        val sharedDevice = DeviceHelper.findSharedDevice {
            KYCamera.TK_getUid20(it.udid).equals(KYCamera.TK_getUid20(udid), ignoreCase = true)
        }
        if (sharedDevice != null) {
            ActivityNavigator.openPlayer(homeFragment.sharedDeviceFragment, sharedDevice.udid)
            return
        }
        // No own or shared device matches, so only that camera's push mapping is removed.
        PushHelper.unmapDevice(udid)
    }

    /**
     * Removes the listener added in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.viewPager.removeOnPageChangeListener(pageChangeListener)
    }

    /**
     * Back sends the user to the launcher instead of finishing, so this activity and its tabs stay
     * alive.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val home = Intent(Intent.ACTION_MAIN)
            home.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            home.addCategory(Intent.CATEGORY_HOME)
            startActivity(home)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Taps delivered to a running instance are handled at once, without the device-list refresh
     * that initData waits for.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handlePushIntent(intent)
    }
}
