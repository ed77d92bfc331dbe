/*
 * Callback interface for device status, received control data, listen and talk results, and
 * SD-card download progress. It is registered through IKalaSDK.KY_registerSDKListener.
 */
package com.tutk.IOTC

/**
 * Every method has an empty default body, so implementers override only the events they care
 * about.
 */
interface KY_SDKListener {
    /**
     * 设备状态
     */
    fun KY_DeviceStatus(uid: String,
                        type: Int, status: Int) {}

    /**
     * 接受命令的控制
     */
    fun KY_DidReceiveIOCtrlWithUid(uid: String,
                                   type: Int, data: ByteArray, buffer_size: Int) {}

    /**
     * 是否开启语音回调
     */
    fun KY_StartListenSuccess(uid: String, success: Boolean) {}

    /**
     * 获取对讲状态
     */
    fun KY_StartTalkSuccess(uid: String, success: Boolean, resultCode: Int) {}

    /**
     * 快速下载sd卡录像的进度
     */
    fun KY_DownloadUploadOutput(uid: String, channel: Int, filePath: String, progress: Int, status: Int, errorCode: Int) {}
}
