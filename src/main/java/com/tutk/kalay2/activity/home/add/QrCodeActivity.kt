/*
 * Scans a device QR code, either live through the camera view or from an image picked in the
 * gallery, and sends the decoded result on to the add-device screen. The view model drives the
 * scanner: it receives the scanner callback, switches spotting on and off through
 * scanningLiveData, supplies the path of an image to decode and publishes the result. The preview
 * starts once permissions are granted, restarts in onStart and stops in onStop.
 */
package com.tutk.kalay2.activity.home.add

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.ActivityQrCodeBinding
import app.util.ActivityNavigator
import app.util.ImagePickerUtil
import app.util.PermissionUtils
import app.util.StatusBarHelper

class QrCodeActivity : BaseActivity<ActivityQrCodeBinding, QrCodeViewModel>() {

    /**
     * Moves the title below the status bar by hand, using a top margin equal to the status bar
     * height, before returning false.
     */
    override fun usesStatusBarPadding(): Boolean {
        (binding.tvTitle.layoutParams as ConstraintLayout.LayoutParams).topMargin = StatusBarHelper.getStatusBarHeight()
        return false
    }

    override fun initView() {
        binding.tipsQrQuestion.setOnClickListener {
            ActivityNavigator.openWebPage(this, "qr_code_problems", false)
        }

        binding.btnLeft.setOnClickListener {
            this@QrCodeActivity.finish()
        }

        binding.btnRight.setOnClickListener {
            // The gallery pick uses request code 100, which onActivityResult turns into a decode
            // of the chosen image.
            PermissionUtils.requestPermissions(PermissionUtils.storagePermissions, this, onGranted = {
                ImagePickerUtil.openGallery(this, 100)
            })
        }

        binding.zxingView.setDelegate(viewModel.scanCallback)
        // The screen cannot scan without camera and network permission, so a denial closes it.
        PermissionUtils.requestPermissions(PermissionUtils.cameraPermissions + PermissionUtils.networkPermissions, this, onGranted = {
            startPreview()
        }, onDenied = {
            finish()
        })
    }

    override fun initData() {
        viewModel.scanningLiveData.observe(this) {
            if (it) {
                binding.zxingView.startSpotAndShowRect()
            } else {
                binding.zxingView.stopSpot()
            }
        }
        viewModel.qrCodePathLiveData.observe(this) {
            binding.zxingView.decodeQRCode(it)
        }
        // The device type, add type and cert key come from this activity's own intent extras and
        // travel on with the scan result; if there are no extras, nothing is opened.
        viewModel.scanResultLiveData.observe(this) {
            val toBundle = intent.extras
            if (toBundle != null) {
                val type = toBundle.getInt("device_type")
                val add_type = toBundle.getInt("add_type")
                val key = toBundle.getString("cert_key", "")
                ActivityNavigator.openAddDevice(this, type, add_type, key, it)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Results for code 101, such as OK, 1000 and 1001, are passed back to the caller and close
     * this screen. A cancel is also passed back, but the screen stays open so scanning can
     * continue.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            if (data != null && data.data != null) {
                viewModel.getQrCodePath(data.data!!)
            }
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        } else if (requestCode == 101 && resultCode == Activity.RESULT_CANCELED) {
            setResult(Activity.RESULT_CANCELED)
        } else if (requestCode == 101 && resultCode == 1000) {
            setResult(1000)
            finish()
        } else if (requestCode == 101 && resultCode == 1001) {
            setResult(1001)
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // Skips the restart while camera permission is missing; the permission callback in
        // initView starts the preview instead.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        startPreview()
    }

    override fun onStop() {
        super.onStop()
        stopPreview()
    }

    fun startPreview() {
        binding.zxingView.startCamera()
        binding.zxingView.startSpotAndShowRect()
    }

    fun stopPreview() {
        binding.zxingView.stopSpot()
        binding.zxingView.stopCamera()
    }
}
