/*
 * Builds a QR code image that carries a session id, secret and pin, and starts the token and
 * session requests that come before it. createQrCode reads imageWidth, imageHeight, sessionSecret
 * and pinCode, so these must be set before it is called. The finished bitmap is posted to
 * qrBitmapLiveData. fetchToken sends its request at most once per instance, and its callback
 * chains into startSessionRequest.
 */
package com.tutk.kalay2.activity.home.add.fragment

import android.graphics.Bitmap
import android.graphics.Color
import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import app.util.LogUtil
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.tutk.kalay2.base.BaseViewModel
import org.json.JSONObject

class AddQrCode2ViewModel : BaseViewModel() {

    var imageWidth = 0
    var imageHeight = 0
    var sessionSecret = ""
    var pinCode = ""
    var sessionId = ""
    private var tokenRequested = false

    val qrBitmapLiveData: MutableLiveData<Bitmap> = MutableLiveData<Bitmap>()

    fun createQrCode(sessionId: String) {
        this.sessionId = sessionId
        LogUtil.instance.logInfoWithTag(
            mTAG,
            "[apiGetSessionID] createQrCode  mSessionId = ${this.sessionId}"
        )

        // The payload is a JSON object with short keys, turned into text for the QR encoder.
        val qrCodeInfo = JSONObject()
        qrCodeInfo.put("s", sessionId)
        qrCodeInfo.put("ss", sessionSecret)
        qrCodeInfo.put("p", pinCode)
        qrCodeInfo.put("re", "us")
        LogUtil.instance.logInfoWithTag(mTAG, "[apiGetSessionID] createQrCode  qrCodeInfo created")

        val qrCodeWriter = QRCodeWriter()
        val hintMap = ArrayMap<EncodeHintType, Any>()
            .apply {
                put(EncodeHintType.MARGIN, 2)
                put(EncodeHintType.CHARACTER_SET, "UTF-8")
            }

        val bitMatrix: BitMatrix =  qrCodeWriter.encode(
            qrCodeInfo.toString(),
            BarcodeFormat.QR_CODE,
            imageWidth,
            imageHeight,
            hintMap
        )

        // Each matrix cell becomes one black or white pixel, with i as x and j as y; a zero width
        // or height makes createBitmap throw.
        val bitmap: Bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.RGB_565)
        for (i in 0 until imageWidth) {
            for (j in 0 until imageHeight) {
                if (bitMatrix[i, j]) {
                    bitmap.setPixel(i, j, Color.BLACK)
                } else {
                    bitmap.setPixel(i, j, Color.WHITE)
                }
            }
        }

        // postValue allows this to run off the main thread, and observers see only the latest
        // bitmap.
        qrBitmapLiveData.postValue(bitmap)
    }

    // ── Token ─────────────────────────────────────────────

    fun fetchToken() {
        // Nothing here clears the flag, so later calls on the same instance send no second token
        // request.
        if (tokenRequested) return
        tokenRequested = true
        repository.requestToken { startSessionRequest() }
    }

    // ── Session ───────────────────────────────────────────

    fun startSessionRequest() {
        setLoading(true)
        repository.requestSession()
    }
}
