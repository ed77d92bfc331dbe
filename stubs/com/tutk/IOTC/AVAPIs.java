package com.tutk.IOTC;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import standin.camera.StandInCamera;

/**
 * Stand-in for the P2P SDK's AV layer (native, not to be had): the members the project calls. An AV
 * index is one end of an AV channel on an IOTC session (IOTCAPIs) whose other end is the camera
 * stand-in: channel 0 carries IO control and live/playback video, a download channel carries a file,
 * a talk channel takes audio. No call blocks except avServStartEx, which waits for the camera to join.
 */
public class AVAPIs {
    public static final int AV_ER_EXCEED_MAX_SIZE = -20006;
    static final int AV_ER_INVALID_ARG = -20000;
    static final int AV_ER_BUFFER_TOO_SMALL = -20001;
    static final int AV_ER_WRONG_PASSWORD = -20009;
    static final int AV_ER_TIMEOUT = -20011;
    static final int AV_ER_NO_DATA = -20012;
    static final int AV_ER_NOT_INITIALIZED = -20019;

    /** What avGetAPI3s hands out: a mark that the AV calls are there (a player calls AVAPIs itself). */
    static final long API_HANDLE = 3;

    private static volatile boolean initialized;
    private static final AtomicInteger nextIndex = new AtomicInteger();
    private static final Map<Integer, Endpoint> endpoints = new ConcurrentHashMap<>();

    static final class Message {
        final int type;
        final byte[] data;

        Message(int type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    /** The app's end of one AV channel. */
    static final class Endpoint {
        final IOTCAPIs.Session session;
        final int channel;
        final boolean talk;
        final Queue<Message> io = new ConcurrentLinkedQueue<>();
        int frameNo;

        Endpoint(IOTCAPIs.Session session, int channel, boolean talk) {
            this.session = session;
            this.channel = channel;
            this.talk = talk;
        }
    }

    static void closeSession(int sid) {
        endpoints.values().removeIf(endpoint -> endpoint.session.sid == sid);
    }

    private static int add(Endpoint endpoint) {
        int index = nextIndex.getAndIncrement();
        endpoints.put(index, endpoint);
        return index;
    }

    private static void remove(int index) {
        Endpoint endpoint = endpoints.remove(index);
        if (endpoint != null) {
            if (endpoint.session.main == endpoint) {
                endpoint.session.main = null;
            }
            endpoint.session.release(endpoint.channel);
        }
    }

    /** Looks up an index: the endpoint, or null when AV is not initialised or the index is unknown. */
    private static Endpoint endpoint(int index) {
        return initialized ? endpoints.get(index) : null;
    }

    private static int missing() {
        return initialized ? AV_ER_INVALID_ARG : AV_ER_NOT_INITIALIZED;
    }

    public static int avInitialize(int maxChannels) {
        if (!IOTCAPIs.initialized) {
            return AV_ER_NOT_INITIALIZED;
        }
        initialized = true;
        return maxChannels;
    }

    public static int avDeInitialize() {
        endpoints.clear();
        initialized = false;
        return 0;
    }

    public static int avGetAVApiVer() {
        return IOTCAPIs.VERSION;
    }

    public static void avGetAPI3s(long[] api) {
        api[0] = API_HANDLE;
    }

    /** AV login on a channel of a session: channel 0 to the camera, another channel to a file it serves. */
    public static int avClientStartEx(St_AVClientStartInConfig in, St_AVClientStartOutConfig out) {
        if (!initialized) {
            return AV_ER_NOT_INITIALIZED;
        }
        IOTCAPIs.Session session = IOTCAPIs.session(in.iotc_session_id);
        if (session == null) {
            return IOTCAPIs.IOTC_ER_INVALID_SID;
        }
        if (!session.peer.checkPassword(in.password_or_token)) {
            return AV_ER_WRONG_PASSWORD;
        }
        if (in.iotc_channel_id != 0 && !session.peer.servesFile(in.iotc_channel_id)) {
            return AV_ER_TIMEOUT;
        }
        Endpoint endpoint = new Endpoint(session, in.iotc_channel_id, false);
        int index = add(endpoint);
        if (in.iotc_channel_id == 0) {
            session.main = endpoint;
        }
        out.server_type = 0;
        out.resend = in.resend;
        out.security_mode = in.security_mode;
        return index;
    }

    public static void avClientStop(int avIndex) {
        remove(avIndex);
    }

    /** Gives up an avClientStartEx still waiting; starts here never wait. */
    public static void avClientExit(int sid, int channel) {
    }

    /**
     * The app serves an AV channel (talk): waits up to timeout_sec (10 s if not set) for the camera
     * to join it as AV client (after IO control 848 names the channel), with the password it must
     * present.
     */
    public static int avServStartEx(St_AVServStartInConfig in, St_AVServStartOutConfig out) {
        if (!initialized) {
            return AV_ER_NOT_INITIALIZED;
        }
        IOTCAPIs.Session session = IOTCAPIs.session(in.iotc_session_id);
        if (session == null) {
            return IOTCAPIs.IOTC_ER_INVALID_SID;
        }
        long deadline = System.currentTimeMillis() + (in.timeout_sec > 0 ? in.timeout_sec : 10) * 1000L;
        while (!session.peer.talksOn(in.iotc_channel_id)) {
            if (System.currentTimeMillis() >= deadline || IOTCAPIs.session(in.iotc_session_id) == null) {
                return AV_ER_TIMEOUT;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return AV_ER_TIMEOUT;
            }
        }
        if (!session.peer.checkPassword(in.password_or_token)) {
            return AV_ER_WRONG_PASSWORD;
        }
        out.resend = in.resend;
        return add(new Endpoint(session, in.iotc_channel_id, true));
    }

    public static void avServStop(int avIndex) {
        remove(avIndex);
    }

    /** Gives up an avServStartEx that got no client: its channel is free again. */
    public static void avServExit(int sid, int channel) {
        IOTCAPIs.Session session = IOTCAPIs.session(sid);
        if (session != null) {
            session.release(channel);
        }
    }

    public static int avServSetResendSize(int avIndex, int kilobytes) {
        return endpoint(avIndex) == null ? missing() : 0;
    }

    public static int avServResetBuffer(int avIndex, int type, int timeoutMs) {
        return endpoint(avIndex) == null ? missing() : 0;
    }

    public static float avResendBufUsageRate(int avIndex) {
        return 0f;
    }

    public static int avSendIOCtrl(int avIndex, int type, byte[] data, int length) {
        Endpoint endpoint = endpoint(avIndex);
        if (endpoint == null) {
            return missing();
        }
        byte[] copy = new byte[Math.max(0, Math.min(length, data.length))];
        System.arraycopy(data, 0, copy, 0, copy.length);
        endpoint.session.peer.ioCtrl(type, copy);
        return 0;
    }

    /** Never waits: the oldest waiting message, or AV_ER_NO_DATA. A message over bufSize is dropped. */
    public static int avRecvIOCtrl(int avIndex, int[] type, byte[] buf, int bufSize, int timeoutMs) {
        Endpoint endpoint = endpoint(avIndex);
        if (endpoint == null) {
            return missing();
        }
        Message message = endpoint.io.poll();
        if (message == null) {
            return AV_ER_NO_DATA;
        }
        if (message.data.length > Math.min(bufSize, buf.length)) {
            return AV_ER_BUFFER_TOO_SMALL;
        }
        type[0] = message.type;
        System.arraycopy(message.data, 0, buf, 0, message.data.length);
        return message.data.length;
    }

    public static int avSendIOCtrlExit(int avIndex) {
        return 0;
    }

    public static int avSendJSONCtrlRequest(int avIndex, String json, String[] response, int timeoutSec) {
        Endpoint endpoint = endpoint(avIndex);
        if (endpoint == null) {
            return missing();
        }
        response[0] = endpoint.session.peer.json(json);
        return 0;
    }

    /** The next video frame (channel 0) or file chunk (a download channel), with its frame info. */
    public static int avRecvFrameData2(int avIndex, byte[] buf, int bufSize, int[] outBufSize, int[] outFrmSize,
                                       byte[] frameInfo, int frameInfoSize, int[] outFrmInfoSize, int[] outFrmNo) {
        Endpoint endpoint = endpoint(avIndex);
        if (endpoint == null) {
            return missing();
        }
        StandInCamera.Frame frame = endpoint.talk ? null : endpoint.channel == 0
                ? endpoint.session.peer.nextVideoFrame()
                : endpoint.session.peer.nextFileChunk(endpoint.channel);
        if (frame == null) {
            return AV_ER_NO_DATA;
        }
        outBufSize[0] = frame.data.length;
        if (frame.data.length > Math.min(bufSize, buf.length)) {
            return AV_ER_BUFFER_TOO_SMALL;
        }
        System.arraycopy(frame.data, 0, buf, 0, frame.data.length);
        int infoSize = Math.min(frame.info.length, Math.min(frameInfoSize, frameInfo.length));
        System.arraycopy(frame.info, 0, frameInfo, 0, infoSize);
        outFrmSize[0] = frame.data.length;
        outFrmInfoSize[0] = infoSize;
        outFrmNo[0] = endpoint.frameNo++;
        return frame.data.length;
    }

    /** The camera sends no audio (it has no microphone). */
    public static int avRecvAudioData(int avIndex, byte[] buf, int bufSize, byte[] frameInfo, int frameInfoSize, int[] outFrmNo) {
        return endpoint(avIndex) == null ? missing() : AV_ER_NO_DATA;
    }

    public static void avClientCleanVideoBuf(int avIndex) {
    }

    public static void avClientCleanAudioBuf(int avIndex) {
    }

    /** Video from the app (the phone as camera): the camera has no use for it and drops it. */
    public static int avSendFrameData(int avIndex, byte[] data, int length, byte[] info, int infoLength) {
        return endpoint(avIndex) == null ? missing() : 0;
    }

    public static int avSendAudioData(int avIndex, byte[] data, int length, byte[] info, int infoLength) {
        Endpoint endpoint = endpoint(avIndex);
        if (endpoint == null) {
            return missing();
        }
        endpoint.session.peer.audio(data, length);
        return 0;
    }

    public static int avStatusCheck(int avIndex, St_AvStatus status) {
        if (endpoint(avIndex) == null) {
            return missing();
        }
        status.RoundTripTime = 20;
        return 0;
    }
}
