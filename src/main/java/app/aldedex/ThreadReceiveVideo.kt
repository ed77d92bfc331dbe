/*
 * Receives video frames from an AV channel in a suspending loop and passes each accepted frame to
 * two listener sets held by TutkClientManager. It waits for an AV index, sends an io-control
 * request carrying the channel, and clears the video buffer. It then polls avRecvFrameData2 until
 * the volatile running flag is cleared, either by stopReceiveVideo or by a fatal return code. On
 * exit it sends a second request and clears the buffer again, but only when info is set.
 * setSkipFrames can be switched while the loop runs so that only key frames are passed on.
 */
package app.aldedex

import app.session.ByteCodec
import app.session.ProtocolConstants.IntEncoder
import app.session.Logger
import com.tutk.IOTC.AVAPIs
import kotlinx.coroutines.delay

class ThreadReceiveVideo(sessionInfo: DeviceManager.ChannelInfo, private var sid: Int) {

    companion object {
        private const val TAG = "ThreadReceiveVideo"
    }

    var info: Client.ClientInfo? = null
    var uid: String? = null
    private var skipFrames = false
    /**
     * Volatile, so a stop call from another thread is seen by the loop at its next check.
     */
    @Volatile
    private var running = true
    private var sessionInfo: DeviceManager.ChannelInfo? = sessionInfo

    /**
     * Uses info's index when info is set, otherwise sessionInfo's; this throws if both are null.
     */
    fun getAvIndex(): Int {
        return info?.avIndex ?: sessionInfo!!.avIndex
    }

    suspend fun receiveVideoRun() {
        Logger.i(TAG, "===Thread start===")

        // Polls every 50 ms; if the receiver is stopped while waiting, the receive loop below is
        // skipped as well.
        while (running && getAvIndex() < 0) {
            delay(50)
        }

        // The buffer starts at 512 KiB and may be replaced with a larger one by the -20001 branch.
        var frameData = ByteArray(512 * 1024)
        val outBufSize = intArrayOf(0)
        val outFrmSize = intArrayOf(0)
        val outFrmInfoBufSize = intArrayOf(0)

        val frameInfo = ByteArray(16)
        val frameInfoOutBufSize = intArrayOf(0)

        var startSendRequestSDTime = 0L

        // Only the info path announces the start; a receiver that has only sessionInfo sends no
        // request.
        if (running && info != null && info!!.avIndex >= 0) {
            TutkClientManager.sendIoCtrl(uid, 511, IntEncoder.encode(info!!.channel))
        }
        if (getAvIndex() >= 0) {
            AVAPIs.avClientCleanVideoBuf(getAvIndex())
        }

        while (running && getAvIndex() >= 0) {
            val currentLoopSDTime = System.currentTimeMillis()
            if (currentLoopSDTime - startSendRequestSDTime > 1000) {
                startSendRequestSDTime = currentLoopSDTime
            }

            val ret = AVAPIs.avRecvFrameData2(
                getAvIndex(), frameData, frameData.size, outBufSize, outFrmSize, frameInfo, frameInfo.size, outFrmInfoBufSize, frameInfoOutBufSize
            )

            when {
                // A positive result is the frame's byte length. In the frameInfo header, the
                // sequence is at offset 0, the key flag at 2, the type at 4 and the timestamp at
                // 12.
                ret > 0 -> {
                    val timestamp = ByteCodec.bytesToLong(frameInfo, 12)
                    val isKeyFrame = frameInfo[2].toInt() == 1
                    val frameType = frameInfo[4]
                    val frameSeq = ByteCodec.bytesToShort(frameInfo, 0)

                    // While skipping is on, non-key frames are dropped without notifying any
                    // listener.
                    if ((!skipFrames || isKeyFrame)) {
                        // The copy holds exactly ret bytes, so listeners keep frame data that the
                        // next receive into the reused buffer cannot overwrite.
                        val frameDataCopy = ByteArray(ret)
                        System.arraycopy(frameData, 0, frameDataCopy, 0, frameDataCopy.size)

                        if (info != null && uid != null) {
                            for (listener in TutkClientManager.avEventListeners) {
                                listener.receiveVideoInfo(uid!!, info!!.channel, frameDataCopy, frameInfo)
                            }
                        }
                        // When info and sessionInfo are both set, both listener sets fire for the
                        // same frame and share one copy.
                        if (sessionInfo != null) {
                            for (listener in TutkClientManager.avFrameListeners) {
                                listener.receiveVideoData(sid, sessionInfo!!.channelId, frameDataCopy, timestamp, frameInfoOutBufSize[0], frameType.toInt(), frameSeq.toInt(), isKeyFrame)
                            }
                        }
                    }
                }
                // Clearing running ends the loop at its next check, and the cleanup below still
                // runs.
                ret == -20019 -> {
                    val channel = if (info == null) sessionInfo!!.channelId else info!!.channel
                    Logger.e(TAG, "===ThreadReceiveVideo exit by avRecvFrameData2 AV_ER_NOT_INITIALIZED === channel $channel")
                    stopReceiveVideo()
                }
                ret == -20012 -> delay(10)
                ret == -20001 -> {
                    // Frame did not fit: grow the receive buffer to the reported frame size and retry
                    val requiredSize = outBufSize[0]
                    if (requiredSize > frameData.size) {
                        frameData = ByteArray(requiredSize)
                    }
                    Logger.e(TAG, " AV_ER_BUFPARA_MAXSIZE_INSUFF ")
                    delay(10)
                }
                ret == -20000 -> {
                    val channel = if (info == null) sessionInfo!!.channelId else info!!.channel
                    Logger.e(TAG, "===ThreadReceiveVideo exit by avRecvAudioData AV_ER_INVALID_ARG === channel $channel")
                    stopReceiveVideo()
                }
                else -> {
                    val channel = if (info == null) sessionInfo!!.channelId else info!!.channel
                    Logger.e(TAG, " readSize error $ret channel $channel")
                    delay(33L)
                }
            }
        }

        // The cleanup reads info's index directly, so it is skipped when only sessionInfo was
        // given.
        if (info != null && info!!.avIndex >= 0) {
            TutkClientManager.sendIoCtrl(uid, 767, IntEncoder.encode(info!!.channel))
            AVAPIs.avClientCleanVideoBuf(info!!.avIndex)
        }

        Logger.i(TAG, "===Thread exit===")
    }

    fun setSkipFrames(z: Boolean) {
        skipFrames = z
    }

    fun stopReceiveVideo() {
        Logger.i(TAG, "===call stopReceiveVideo===")
        running = false
    }
}
