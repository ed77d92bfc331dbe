/*
 * Process-wide holder of one lazily created scan-result list; both getters return that same
 * mutable instance, so every caller shares its contents.
 */
package app.camera

import app.session.ProtocolConstants.ScanResult
import java.util.ArrayList

/**
 我们一般使用这个集合来保存扫描列表
 */
object CameraListHolder {

    @get:JvmName("cameraList")
    val cameraList : ArrayList<ScanResult> by lazy {
        arrayListOf()
    }

    fun getCameraList() : ArrayList<ScanResult> {
        return getCameraListCache()
    }

    fun getCameraListCache() : ArrayList<ScanResult> {
        return this.cameraList
    }
}
