package com.tutk.IOTC

import tv.danmaku.ijk.media.player.widget.media.IjkVideoView

/**
 * Calls are addressed by channel number, and KY_Disconnect defaults to channel 0. KY_startPlayer
 * defaults to hardware decoding where available, from time 0, with no path and no extra headers.
 */
interface IKalaSDK {
    /**
     * 设备连接
     */
    fun KY_Connect(uid: String, authKey: String, channel: Int, adaptiveQuality: Boolean = false)

    /**
     * 断开连接
     */
    fun KY_Disconnect(channel: Int = 0)

    /**
     * 设备控制方法
     */
    fun KY_SendIOCtrlToChannel(ioType: Int, ioCtrlBuffer: ByteArray)

    /**
     * json控制方法
     */
    fun TK_sendJsonIOCtrlToChannel(jsonRequest: String, timeoutMs: Long): String

    /**
     * 开启视频流
     */
    fun KY_startPlayer(
        ijkVideoView: IjkVideoView,
        channel: Int,
        softDecode: Boolean = false,
        startPlayTime: Long = 0,
        path: String? = null,
        httpHeaders: Map<String, String>? = null,  //播放器http请求头
        forceEasyMode: Boolean = false
    )

    /**
     * Returns the download address of the SD-card recording for this channel, starting at
     * startPlayTime.
     */
    fun KY_getSdDownloadUrl(channel: Int, startPlayTime: Long): String

    /**
     * 关闭视频流
     */
    fun KY_stopPlayer(channel: Int)

    /**
     * 开启语音监听
     */
    fun KY_StartListen(channel: Int, start: Boolean)

    /**
     * 获取状态
     */
    fun KY_registerSDKListener(sdkListener: KY_SDKListener)

    /**
     * 移除状态监听
     */
    fun KY_unRegisterSDKListener(sdkListener: KY_SDKListener)

    /**
     * 开始录制
     */
    fun KY_StartRecording(channel: Int, start: Boolean, path: String? = null): Boolean

    /**
     * 设置硬件解码
     */
    fun KY_SetHWDecodingAbility(channel: Int, useHardwareDecoding: Boolean): Boolean

    /**
     * 直播和对讲
     */
    fun KY_StartTalk(channel: Int, speakFlag: Boolean, start: Boolean)

    /**
     * 截屏
     */
    fun KY_Snapshot(channel: Int, fileName: String): Boolean
}
