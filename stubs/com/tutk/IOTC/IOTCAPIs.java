/*
 * Sessions are kept by SID. IOTC_Get_SessionID reserves one, and connect attaches the camera's
 * Connection to it along with a Link. The Link queues the camera's IO control messages on the
 * session's channel-0 AV endpoint and drops them while none is open. freeChannel hands out
 * channels 1 to 31 from a busy table.
 */
package com.tutk.IOTC;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import standin.camera.StandInCamera;

/**
 * Stand-in for the P2P SDK's IOTC layer (native, not to be had): the members the project calls. A
 * session connects by UID to the camera stand-in (standin.camera.StandInCamera) in this JVM. Before
 * IOTC_Initialize2 every call but the version and the global lock fails with IOTC_ER_NOT_INITIALIZED.
 */
public class IOTCAPIs {
    /** Chosen here: the code names no value for "not initialised". */
    public static final int IOTC_ER_NOT_INITIALIZED = -12;
    public static final int IOTC_ER_INVALID_SID = -14;
    public static final int IOTC_ER_UNKNOWN_DEVICE = -15;
    /** Chosen here: no free IOTC channel left on the session. */
    public static final int IOTC_ER_NO_FREE_CHANNEL = -18;
    public static final int IOTC_ER_WRONG_AUTH_KEY = -46;

    /** Version 1.0.0.0, packed one byte a part, most significant first. */
    static final int VERSION = 0x01000000;
    static final int MAX_CHANNELS = 32;

    static volatile boolean initialized;
    private static final AtomicInteger nextSessionId = new AtomicInteger();
    private static final Map<Integer, Session> sessions = new ConcurrentHashMap<>();
    private static final ReentrantLock globalLock = new ReentrantLock();

    /** One IOTC session: reserved by IOTC_Get_SessionID, then connected to the camera. */
    static final class Session {
        final int sid;
        StandInCamera.Connection peer;
        volatile AVAPIs.Endpoint main;
        private final boolean[] busy = new boolean[MAX_CHANNELS];

        Session(int sid) {
            this.sid = sid;
        }

        synchronized int freeChannel() {
            for (int channel = 1; channel < MAX_CHANNELS; channel++) {
                if (!busy[channel]) {
                    busy[channel] = true;
                    return channel;
                }
            }
            return IOTC_ER_NO_FREE_CHANNEL;
        }

        synchronized void release(int channel) {
            if (channel > 0 && channel < MAX_CHANNELS) {
                busy[channel] = false;
            }
        }
    }

    /** The connected session with this SID, or null. */
    static Session session(int sid) {
        Session session = sessions.get(sid);
        return session != null && session.peer != null ? session : null;
    }

    /**
     * udpPort is ignored, whereas the real IOTC_Initialize2 binds the UDP port it is given.
     */
    public static int IOTC_Initialize2(int udpPort) {
        initialized = true;
        return 0;
    }

    public static int IOTC_DeInitialize() {
        for (Integer sid : sessions.keySet()) {
            IOTC_Session_Close(sid);
        }
        initialized = false;
        return 0;
    }

    public static void IOTC_Setup_Session_Alive_Timeout(int seconds) {
    }

    public static void IOTC_Set_Max_Session_Number(int number) {
    }

    public static int IOTC_WakeUp_Setup_Auto_WakeUp(int flag) {
        return initialized ? 0 : IOTC_ER_NOT_INITIALIZED;
    }

    public static void IOTC_Get_Version(int[] version) {
        version[0] = VERSION;
    }

    public static int IOTC_Get_SessionID() {
        if (!initialized) {
            return IOTC_ER_NOT_INITIALIZED;
        }
        int sid = nextSessionId.getAndIncrement();
        sessions.put(sid, new Session(sid));
        return sid;
    }

    public static int IOTC_Connect_ByUID_Parallel(String uid, int sessionId) {
        return connect(uid, sessionId, null);
    }

    public static int IOTC_Connect_ByUIDEx(String uid, int sessionId, St_IOTCConnectInput input) {
        return connect(uid, sessionId, input.authKey);
    }

    private static int connect(String uid, int sessionId, String authKey) {
        if (!initialized) {
            return IOTC_ER_NOT_INITIALIZED;
        }
        Session session = sessions.get(sessionId);
        if (session == null) {
            return IOTC_ER_INVALID_SID;
        }
        StandInCamera camera = StandInCamera.find(uid);
        if (camera == null) {
            return IOTC_ER_UNKNOWN_DEVICE;
        }
        if (authKey != null && !camera.acceptsAuthKey(authKey)) {
            return IOTC_ER_WRONG_AUTH_KEY;
        }
        session.peer = camera.connect(new StandInCamera.Link() {
            @Override
            public void send(int type, byte[] data) {
                AVAPIs.Endpoint main = session.main;
                if (main != null) {
                    main.io.add(new AVAPIs.Message(type, data));
                }
            }

            @Override
            public int freeChannel() {
                return session.freeChannel();
            }
        });
        return sessionId;
    }

    /** Stops a connect still in progress; connects here never wait, so only a reserved id goes. */
    public static void IOTC_Connect_Stop_BySID(int sessionId) {
        Session session = sessions.get(sessionId);
        if (session != null && session.peer == null) {
            sessions.remove(sessionId);
        }
    }

    public static void IOTC_Session_Close(int sid) {
        Session session = sessions.remove(sid);
        if (session != null) {
            AVAPIs.closeSession(sid);
            if (session.peer != null) {
                session.peer.close();
            }
        }
    }

    public static int IOTC_Session_Check_Ex(int sid, St_SInfoEx info) {
        if (!initialized) {
            return IOTC_ER_NOT_INITIALIZED;
        }
        if (session(sid) == null) {
            return IOTC_ER_INVALID_SID;
        }
        info.Mode = 0;
        info.isUseAuthkey = 1;
        return 0;
    }

    public static int IOTC_Session_Get_Free_Channel(int sid) {
        if (!initialized) {
            return IOTC_ER_NOT_INITIALIZED;
        }
        Session session = session(sid);
        return session == null ? IOTC_ER_INVALID_SID : session.freeChannel();
    }

    public static void IOTC_Session_Channel_OFF(int sid, int channel) {
        Session session = session(sid);
        if (session != null) {
            session.release(channel);
        }
    }

    public static int IOTC_GlobalLock_Lock() {
        globalLock.lock();
        return 0;
    }

    public static int IOTC_GlobalLock_Unlock() {
        globalLock.unlock();
        return 0;
    }

    public static int IOTC_Check_Device_OnlineEx(String uid, Object input, St_IOTCCheckDeviceOutput output, int timeoutMs, int[] outputSize) {
        if (!initialized) {
            return IOTC_ER_NOT_INITIALIZED;
        }
        return StandInCamera.find(uid) == null ? IOTC_ER_UNKNOWN_DEVICE : 0;
    }

    /** The camera on the LAN answers with its UID; result[0] is the count, or the error. */
    public static st_LanSearchInfo[] IOTC_Lan_Search(int[] result, int timeoutMs) {
        if (!initialized) {
            result[0] = IOTC_ER_NOT_INITIALIZED;
            return null;
        }
        st_LanSearchInfo info = new st_LanSearchInfo();
        byte[] uid = StandInCamera.get().uid().getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        System.arraycopy(uid, 0, info.UID, 0, Math.min(uid.length, info.UID.length - 1));
        result[0] = 1;
        return new st_LanSearchInfo[]{info};
    }
}
