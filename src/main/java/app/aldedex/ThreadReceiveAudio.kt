/*
 * Pulls audio frames from an AV channel in a coroutine loop and passes each frame to the listener
 * lists held by TutkClientManager. receiveAudioRun first waits for a non-negative avIndex. It may
 * then send command 768 for the client channel, and it clears the audio buffer before polling
 * avRecvAudioData until running is cleared or avIndex turns negative. Each error code decides
 * whether the loop backs off or stops itself. On exit it sends 769 and clears the buffer again
 * when a client avIndex is valid.
 */
package app.aldedex

import app.aldedex.DeviceManager.ChannelInfo
import app.session.ByteCodec
import app.session.ProtocolConstants.IntEncoder
import app.session.Logger
import com.tutk.IOTC.AVAPIs
import kotlinx.coroutines.delay

//接收音频数据线程
class ThreadReceiveAudio(info: ChannelInfo, sid: Int) {
    /**
     * Volatile so that the write in stopReceiveAudio, which may come from another thread, is seen
     * by the loop checks in receiveAudioRun.
     */
    @Volatile
    private var running: Boolean = true


    /**
     * When non-null, this takes precedence over info for avIndex, for the channel named in the
     * logs, and for the start and stop commands.
     */
    private var clientInfo: Client.ClientInfo? = null

    /*** 用户id ***/
    private var uid: String? = null

    /*** 设备信息 ***/
    private var info: ChannelInfo? = info

    /*** 会话id ***/
    private var sid: Int = sid

    //获取实例ID
    private val avIndex: Int
        get() {
            // Read fresh on every access, so an index assigned after construction is picked up by
            // the waiting and polling loops; info must be non-null whenever clientInfo is null.
            val index = if (clientInfo == null) info!!.avIndex else clientInfo!!.avIndex;
            return index

        }

    suspend fun receiveAudioRun() {
        Logger.debug(TAG, "===Thread start===")
        // Polls every 50 ms; if the receiver is stopped during the wait, the start command is
        // skipped and the read loop never runs.
        while (this.running && avIndex < 0) {
            delay(50)
        }
        var readSize = 0
        val startTime = System.currentTimeMillis()
        val buf = ByteArray(1024)
        // Receives frame info for each read; the pts is decoded as an int from offset 12, the last
        // four of its 16 bytes.
        val headerBuf = ByteArray(16)
        val frameInfo = IntArray(1)
        if (this.running) {
            // 768 is the value that ThreadReceiveIOCtrl, on the device side, dispatches to
            // onAudioStart, sent here with the channel encoded as an int.
            if (clientInfo != null && clientInfo!!.avIndex >= 0) {
                TutkClientManager.sendIoCtrl(
                    uid,
                    768,
                    IntEncoder.encode(
                        clientInfo!!.channel
                    )
                )
            }
        }
        // This local snapshot is used only for the one-time clear that drops audio queued before
        // listening began; the loop below rereads the property on each pass.
        val avIndex = this.avIndex
        if (avIndex >= 0) {
            AVAPIs.avClientCleanAudioBuf(avIndex)
        }
        // Stays true until the listening outcome has been reported once: success on the first
        // frame, or failure after the timeout below.
        var flag = true
        while (this.running && this.avIndex >= 0) {
            readSize = AVAPIs.avRecvAudioData(
                this.avIndex,
                buf,
                buf.size,
                headerBuf,
                headerBuf.size,
                frameInfo
            )
            if (readSize > 0) {
                // Trimmed to readSize so listeners never see stale tail bytes of buf, which the
                // next read reuses; headerBuf is passed as the shared array and is overwritten by
                // that read.
                val frame = buf.copyOf(readSize)
                val pts = ByteCodec.bytesToInt(headerBuf, 12).toLong()
                val uid = this.uid
                if (this.clientInfo != null && uid != null) {
                    for (listener in TutkClientManager.avEventListeners) {
                        listener.receiveAudioInfo(uid, clientInfo!!.channel, frame, headerBuf)
                    }
                }
                if (this.info != null) {
                    for (listener in TutkClientManager.avFrameListeners) {
                        listener.receiveAudioData(
                            sid,
                            info!!.channelId,
                            frame,
                            pts,
                            frameInfo[0]
                        )
                    }
                }
                if (flag) {
                    if (this.uid != null) {
                        for (listener in TutkClientManager.avEventListeners) {
                            listener.starListeningSuccess(this.uid!!, true, readSize)
                        }
                    }
                    flag = false
                }
                // After a frame the next read starts at once, with no delay.
                continue
            }
            // The not-initialized and invalid-argument codes end the loop by clearing running;
            // -20012 and the buffer-size code retry after 10 ms, and any other code after 33 ms.
            if (readSize == -20019) {
                Logger.error(
                    TAG,
                    "===ThreadReceiveAudio exit by avRecvAudioData AV_ER_NOT_INITIALIZED === channel " + (if (clientInfo == null) info!!.channelId else clientInfo!!.channel)
                )
                stopReceiveAudio()
            } else if (readSize == -20012) {
                delay(10)
            } else if (readSize == -20001) {
                Logger.error(TAG, " AV_ER_BUFPARA_MAXSIZE_INSUFF ")
                delay(10)
            } else if (readSize == -20000) {
                Logger.error(
                    TAG,
                    "===ThreadReceiveAudio exit by avRecvAudioData AV_ER_INVALID_ARG === channel " + (if (clientInfo == null) info!!.channelId else clientInfo!!.channel)
                )
                stopReceiveAudio()
            } else {
                Logger.error(
                    TAG,
                    " readSize error " + readSize + " channel " + (if (clientInfo == null) info!!.channelId else clientInfo!!.channel)
                )
                delay(33)
            }
            // Failure is reported only when no frame has arrived and more than 5,000,000 ms have
            // passed since start; at 4,999,999 ms elapsed the loop simply continues.
            if (!flag || System.currentTimeMillis() - startTime <= 5000000) {
                continue
            }
            if (this.uid != null) {
                for (listener in TutkClientManager.avEventListeners) {
                    listener.starListeningSuccess(this.uid!!, false, readSize)
                }
            }
            flag = false
        }
        // 769 is the value the device side dispatches to onAudioStop, and it matches the start
        // command sent before the loop.
        if (this.clientInfo != null && this.clientInfo!!.avIndex >= 0) {
            TutkClientManager.sendIoCtrl(
                uid,
                769,
                IntEncoder.encode(
                    clientInfo!!.channel
                )
            )
            AVAPIs.avClientCleanAudioBuf(clientInfo!!.avIndex)
        }
        Logger.debug(TAG, "===Thread exit===")
    }

    /**
     * Only clears the flag; the loop exits at its next check, once any pending read or delay
     * returns.
     */
    fun stopReceiveAudio() {
        Logger.debug(TAG, "===call stopReceiveAudio===")
        running = false
    }

    companion object {
        private const val TAG = "ThreadReceiveAudio"
    }
}
