/*
 * Turns QR input into device-adding results for the UI through three LiveData streams. Camera
 * scans arrive through scanCallback, which pauses scanning, rejects null, wrong-length or
 * already-known codes with a toast, and re-enables scanning after a delay. Only accepted codes are
 * posted to scanResultLiveData. Picked gallery images go through getQrCodePath, which posts a
 * readable file path: the resolved path below Android Q, or, from Q on, a temporary copy of the
 * content written on the IO dispatcher. Every update uses postValue, so it is safe to publish from
 * background threads.
 */
package com.tutk.kalay2.activity.home.add

import android.net.Uri
import android.os.Build
import android.os.FileUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.camera.DeviceHelper
import app.util.ImagePickerUtil
import app.util.LogUtil
import util.ScanFeedback
import app.util.StoragePathUtils
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.kalay2.base.KalayApplication
import com.tutk.zowee.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import cn.bingoogolapple.qrcode.core.QRCodeView
import java.io.FileInputStream
import java.io.FileOutputStream

class QrCodeViewModel : BaseViewModel() {
    /**
     * Receives the file path of a picked image. getQrCodePath posts it only when a path or a copy
     * was obtained.
     */
    val qrCodePathLiveData: MutableLiveData<String> by lazy {
        MutableLiveData()
    }
    /**
     * Carries only codes that passed every check in onScanQRCodeSuccess.
     */
    val scanResultLiveData: MutableLiveData<String> by lazy {
        MutableLiveData()
    }
    /**
     * Set to false while a result is handled and to true when scanning may resume.
     */
    val scanningLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }
    /**
     * Scan callback: a decoded result is handled, a camera-open failure is logged, and a brightness
     * change does nothing.
     */
    val scanCallback: QRCodeView.Delegate = object : QRCodeView.Delegate {
        override fun onScanQRCodeOpenCameraError() {
            LogUtil.e(tag, "onScanQRCodeOpenCameraError")
        }

        override fun onScanQRCodeSuccess(result: String?) {
            LogUtil.d(tag, "onScanQRCodeSuccess result = $result")
            ScanFeedback.play()
            // Scanning turns off for every result. A rejected result turns it back on after 1500
            // ms, and an accepted one leaves it off.
            scanningLiveData.postValue(false)
            if (null == result) {
                showToastResource(R.string.toast_cant_recognize_qrcode)
                viewModelScope.launch {
                    delay(1500L)
                    scanningLiveData.postValue(true)
                }
                return
            }
            // a valid code is a 20-character device UID
            var isValid = true
            // Both checks always run, so a wrong-length code that also matches a known device
            // makes both toast calls. For example, a 19-character code shows only the "can't
            // recognize" toast, and a known 20-character code shows only the "already exist"
            // toast.
            if (20 != result.length) {
                showToastResource(R.string.toast_cant_recognize_qrcode)
                isValid = false
            }

            if (DeviceHelper.containsDevice(result)) {
                showToastResource(R.string.toast_device_already_exist)
                isValid = false
            }

            if (!isValid) {
                viewModelScope.launch {
                    delay(1500L)
                    scanningLiveData.postValue(true)
                }
                return
            }

            scanResultLiveData.postValue(result)
        }

        override fun onCameraAmbientBrightnessChanged(activated: Boolean) {

        }
    }

    /**
     * Resolves a picked image uri to a file path and publishes it through qrCodePathLiveData,
     * which may happen asynchronously.
     */
    fun getQrCodePath(uri: Uri) {
        // FileUtils.copy(InputStream, OutputStream) exists only from API 29 (Q), so the copying
        // branch is limited to Q and above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val path = ImagePickerUtil.getImagePath(uri)
            qrCodePathLiveData.postValue(path)
        } else {
            try {
                viewModelScope.launch(Dispatchers.IO) {
                    // A null descriptor ends the coroutine quietly, and observers receive no
                    // value.
                    val descriptor = KalayApplication.getInstance().contentResolver.openAssetFileDescriptor(uri, "r") ?: return@launch
                    var input: FileInputStream? = null
                    var outputStream: FileOutputStream? = null
                    // Every call writes to the same name, qrcode.png, so a new pick overwrites the
                    // previous copy.
                    val outPath = StoragePathUtils.getTempPath("qrcode.png")
                    try {
                        input = FileInputStream(descriptor.fileDescriptor)
                        with(FileOutputStream(outPath)) {
                            // The stream is stored before copying so that finally can close it
                            // even if the copy throws.
                            outputStream = this
                            FileUtils.copy(input, this)
                        }
                        qrCodePathLiveData.postValue(outPath)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        input?.close()
                        outputStream?.close()
                        descriptor.close()
                    }
                }
            }catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }




}
