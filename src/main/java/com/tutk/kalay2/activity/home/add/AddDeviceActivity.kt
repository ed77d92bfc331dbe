/*
 * Runs a multi-step add-device flow inside one frame container and swaps its pages as
 * AddDeviceViewModel's LiveData fires. initView copies the launch extras into static fields on
 * AddDeviceViewModel and adds the first page, chosen by addType. initData then connects each
 * LiveData to a show method, which removes the topmost fragment and adds the next page as a new
 * back-stack entry. typeLiveData carries the outcome: codes 0, 1 and 3 set a result and close the
 * screen, and code 2 pops back toward the first step. Toolbar and hardware back presses both go
 * through goBack, which turns the success and failure pages into those codes.
 */
package com.tutk.kalay2.activity.home.add

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.adddevice.AddApFragment
import app.adddevice.AddApSetWifiFragment
import app.adddevice.AddEthFragment
import app.adddevice.AddFailedFragment
import app.adddevice.AddHintApFragment
import app.adddevice.AddLoadingFragment
import app.adddevice.AddQrCodeFragment
import app.adddevice.AddQrCodeFragment2
import app.adddevice.AddSuccessFragment
import app.camera.DeviceHelper
import app.util.ActivityNavigator
import app.util.LogUtil
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.ActivityAddDeviceBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.IOTC.KYCamera
import com.tutk.zowee.R
import ui.common.BaseFragment

class AddDeviceActivity : BaseActivity<ActivityAddDeviceBinding, AddDeviceViewModel>() {

    /**
     * Each field holds the page most recently built by its show method. Every call builds a new
     * instance and overwrites the field.
     */
    private var qrCodeFragment: AddQrCodeFragment? = null
    private var apFragment: AddApFragment? = null
    private var apSetWifiFragment: AddApSetWifiFragment? = null
    private var failedFragment: AddFailedFragment? = null
    private var loadingFragment: AddLoadingFragment? = null
    private var successFragment: AddSuccessFragment? = null
    /**
     * These three are the only possible starting pages. Each is created once per activity, on
     * first use in initView.
     */
    private val hintApFragment by lazy { AddHintApFragment() }
    private val ethFragment by lazy { AddEthFragment() }
    private val qrCode2Fragment by lazy { AddQrCodeFragment2() }

    override fun setupActionBar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.setText(R.string.title_add_device)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener { onBackClick(it) }
    }

    override fun initView() {

        // These values are stored on AddDeviceViewModel itself, not on this instance. Without
        // extras, the values from an earlier launch remain in place. The type picker names no cert
        // key: the default one stands in (the bundled profile; the camera's own key is not checked).
        intent.extras?.let { bundle ->
            AddDeviceViewModel.devicePassword = bundle.getString("cert_key", "").ifEmpty { KYCamera.DEFAULT_CERT_KEY }
            // A missing key gives -1. For add_type, -1 matches no branch of the when below.
            AddDeviceViewModel.deviceType = bundle.getInt("device_type", -1)
            AddDeviceViewModel.addType = bundle.getInt("add_type", -1)
            val udid = bundle.getString("udid", "")
            AddDeviceViewModel.generateUid40(udid)
        }
        val transaction = supportFragmentManager.beginTransaction()
        val id = binding.layoutFrame.id
        var fragment: Fragment? = null

        // Example: addType 2 picks qrCode2Fragment. Any other value, such as -1, leaves fragment
        // null, so an empty transaction is committed and the frame stays blank. The starting page
        // is not put on the back stack, so only popping an entry that removed it brings it back.
        when  (AddDeviceViewModel.addType) {
            1 -> fragment = ethFragment
            2 -> fragment = qrCode2Fragment
            0, 3 -> fragment = hintApFragment
        }
        fragment?.let {
            transaction.add(id, it)
            transaction.show(it)
        }
        transaction.commit()
    }

    override fun initData() {
        // Every observer is tied to this activity's lifecycle. Several callbacks pass a value that
        // the target method ignores.
        viewModel.deviceNameLiveData.observe(this) {s->
            showApFragment(s)
        }

        viewModel.configLiveData.observe(this) {s->
            showApSetWifiFragment(s)
        }

        viewModel.resultLiveData.observe(this) {b->
            showQrCodeFragment(b)
        }

        viewModel.scanResultLiveData.observe(this) {b->
            showLoadingFragment(b)
        }

        viewModel.successLiveData.observe(this) {s->
            showSuccessFragment(s)
        }

        viewModel.pageBundleLiveData.observe(this) {b->
            showFailedFragment(b)
        }

        // goBack also writes to typeLiveData, so back presses and view-model results end in the
        // same handler.
        viewModel.typeLiveData.observe(this) {type->
            handleResultCode(type)
        }

        // The message text is not used. openQuestion only opens the question screen.
        viewModel.tipLiveData.observe(this) {msg->
            openQuestion(msg)
        }


    }

    private fun openQuestion(status: String) {
        ActivityNavigator.openQuestion(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.logInfoWithTag(tag, " onActivityResult      requestCode= $requestCode   resultCode=$resultCode")
        // Only request 101 is handled. Its OK, canceled or 1000 (failure close) result is passed on
        // to the caller and this screen closes. Other request codes are only logged.
        if(requestCode == 101 && resultCode == 1000){
            setResult(1000)
            finish()
        }
        else if(requestCode == 101 && resultCode == Activity.RESULT_OK){
            setResult(Activity.RESULT_OK)
            finish()
        }
        else if(requestCode == 101 && resultCode == Activity.RESULT_CANCELED){
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    /**
     * super is not called for the back key, so goBack alone decides between popping a page,
     * reporting a result and finishing.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Each show method follows one pattern. It removes the last fragment in the manager's list,
     * adds the new page and records both steps in one back-stack entry. Popping that entry undoes
     * both steps and restores the previous page. The devName argument is not used here.
     */
    private fun showApSetWifiFragment(devName: String) {
        val transaction = supportFragmentManager.beginTransaction()
        val fragmentList = supportFragmentManager.fragments
        if (fragmentList.size > 0) {
            transaction.remove(fragmentList[fragmentList.size - 1])
        }
        apSetWifiFragment = AddApSetWifiFragment.newInstance(null)
        transaction.add(binding.layoutFrame.id, apSetWifiFragment!!)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun showApFragment(devName: String?) {
        val transaction = supportFragmentManager.beginTransaction()
        val fragmentList = supportFragmentManager.fragments
        if (fragmentList.size > 0) {
            transaction.remove(fragmentList[fragmentList.size - 1])
        }
        // The name from deviceNameLiveData is not passed on, because the page is built with a null
        // bundle.
        apFragment = AddApFragment.newInstance(null)
        transaction.add(binding.layoutFrame.id, apFragment!!)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun showQrCodeFragment(b: Bundle?) {
        val transaction = supportFragmentManager.beginTransaction()
        val fragmentList = supportFragmentManager.fragments
        if (fragmentList.size > 0) {
            transaction.remove(fragmentList[fragmentList.size - 1])
        }
        // The bundle from resultLiveData becomes the page's arguments source through newInstance.
        qrCodeFragment = AddQrCodeFragment.newInstance(b)
        transaction.add(binding.layoutFrame.id, qrCodeFragment!!)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun showFailedFragment(b: Bundle?) {
        val transaction = supportFragmentManager.beginTransaction()
        val fragmentList = supportFragmentManager.fragments
        if (fragmentList.size > 0) {
            transaction.remove(fragmentList[fragmentList.size - 1])
        }
        failedFragment = AddFailedFragment.newInstance(b)
        transaction.add(binding.layoutFrame.id, failedFragment!!)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun showSuccessFragment(addStatus: String?) {
        val transaction = supportFragmentManager.beginTransaction()
        val fragmentList = supportFragmentManager.fragments
        // Same remove-add-record pattern as the other show methods, written on one line.
        if (fragmentList.size > 0) transaction.remove(fragmentList[fragmentList.size - 1])
        successFragment = AddSuccessFragment()
        transaction.add(binding.layoutFrame.id, successFragment!!)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * The parameter is a Bundle despite its name. The name being checked comes from the static
     * AddDeviceViewModel.deviceName.
     */
    private fun showLoadingFragment(deviceName: Bundle?) {
        val name = AddDeviceViewModel.deviceName
        // If a known device already has this display name, a toast is shown and the current page
        // stays. No transaction is started.
        if (DeviceHelper.findDevice { it.displayName == name } != null) {
            viewModel.showToastResource(R.string.toast_device_name_duplicated)
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        val fragmentList = supportFragmentManager.fragments
        if (fragmentList.size > 0) transaction.remove(fragmentList[fragmentList.size - 1])
        loadingFragment = AddLoadingFragment.newInstance(deviceName)
        transaction.add(binding.layoutFrame.id, loadingFragment!!)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Result codes: 1000 is the same failure code that onActivityResult passes on for request 101.
     * 1001 is used only here. A null or unknown code closes the screen with RESULT_OK.
     */
    private fun handleResultCode(addResult: Int?) {
        when (addResult) {
            0 -> {
                setResult(RESULT_OK)
                finish()
            }

            1 -> {
                setResult(1000)
                finish()
            }

            // Pops back-stack entries until the first step of this flow is on top again. Each step
            // replaced the one before in its own entry, so only the current page is attached. For
            // types 0 and 3 the first entry (the connect step) stays; for the others every entry
            // is popped, back to the page the flow started on.
            2 -> {
                // Example: addType 3 with entries [ap, setWifi, loading, failed]. Popping to entry
                // 0 without the inclusive flag undoes the three later entries, which leaves the ap
                // page shown. With the inclusive flag, entry 0 is undone too and the starting page
                // returns. With no entries, nothing happens.
                if (supportFragmentManager.backStackEntryCount > 0) {
                    val keepFirst = AddDeviceViewModel.addType == 0 || AddDeviceViewModel.addType == 3
                    supportFragmentManager.popBackStack(supportFragmentManager.getBackStackEntryAt(0).id,
                        if (keepFirst) 0 else FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }
            }

            3 -> {
                setResult(1001)
                finish()
            }

            else -> {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    /**
     * Handles the back action for the current add-device step.
     */
    fun goBack() {
        // Makes the back button visible again before the current page is looked at, in case a page
        // hid it.
        setBackButtonVisible(true)
        val fragmentList = supportFragmentManager.fragments
        if (fragmentList.size > 0) {
            var topFragment: Fragment? = null
            var index = fragmentList.size - 1
            // skip non-page fragments to find the current step
            while (index > -1) {
                topFragment = fragmentList[index]
                if (topFragment is BaseFragment<*, *>) {
                    break
                }
                index--
            }
            // If the scan found no BaseFragment, topFragment is left as the first fragment in the
            // list rather than null, so these type checks still run on it.
            if (topFragment is AddSuccessFragment) {
                viewModel.typeLiveData.setValue(0)
                return
            }
            if (topFragment is AddFailedFragment) {
                // A password failure sends code 2, which returns to the first step so the user can
                // retry. Any other failure sends code 1, which closes the screen with result 1000.
                if (topFragment.isPasswordError()) {
                    viewModel.typeLiveData.setValue(2)
                } else {
                    viewModel.typeLiveData.setValue(1)
                }
                return
            }
            // Pops one entry, which restores the page before the current one. The screen finishes
            // only when there are no fragments or no back-stack entries.
            if (supportFragmentManager.backStackEntryCount > 0) {
                supportFragmentManager.popBackStack()
                return
            }
        }
        finish()
    }

    /**
     * Public so pages can hide the back button during steps where going back should not be
     * offered.
     */
    fun setBackButtonVisible(state: Boolean) {
        binding.layoutActionbar.bind.btnLeft.visibility = if (state) View.VISIBLE else View.GONE
    }

    /**
     * A null listener clears click handling. The icon is set even when the button is hidden.
     */
    fun setRightButton(state: Boolean, iconRes: Int, listener: View.OnClickListener?) {
        if (state) binding.layoutActionbar.bind.btnRight.visibility = View.VISIBLE
        else binding.layoutActionbar.bind.btnRight.visibility = View.GONE
        binding.layoutActionbar.bind.btnRight.setBackgroundResource(iconRes)
        binding.layoutActionbar.bind.btnRight.setOnClickListener(listener)
    }

    /**
     * Replaces the title that setupActionBar set from R.string.title_add_device.
     */
    fun setActionbarTitle(title: String) {
        binding.layoutActionbar.bind.tvTitle.setText(title)
    }

    private fun onBackClick(view: View) {
        goBack()
    }


}
