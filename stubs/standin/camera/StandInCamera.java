package standin.camera;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInSettings;

/**
 * Camera stand-in (a device: plain stand-in). It replaces the IP camera the app talks to over the P2P
 * SDK; the SDK stand-in (com.tutk.IOTC) hands it every session, IO-control message, frame pull and
 * talk audio in this JVM. Its UID, password and cert key come from standin.StandInSettings. It keeps
 * its settings in memory, answers each IO-control request with its reply type and layout (all
 * multi-byte fields little-endian, every reply at most 1,024 bytes), records a few SD-card events,
 * serves their files on a channel, and makes live and playback video frames on demand.
 */
public final class StandInCamera {

    /** How the camera reaches the app over one session (the SDK stand-in implements it). */
    public interface Link {
        /** Sends one IO-control message to the app on the session's channel-0 AV index. */
        void send(int type, byte[] data);

        /** Takes an IOTC channel that is free on this session. */
        int freeChannel();
    }

    /** One frame: its data and its frame info (16 bytes for video, 80 for a file chunk). */
    public static final class Frame {
        public final byte[] data;
        public final byte[] info;

        Frame(byte[] data, byte[] info) {
            this.data = data;
            this.info = info;
        }
    }

    // Ids the code gives no value for, chosen here (the app's ProtocolConstants uses the same).
    /** Device-password change request / reply (old[0..32) new[32..64) / int@0 = 0 ok). */
    public static final int IOTYPE_USER_IPCAM_CONTROL_REQ = 0x332;
    public static final int IOTYPE_USER_IPCAM_CONTROL_RESP = 0x333;
    /** Detection event types (intelligent detection entries and the SD event type byte). */
    public static final int EVENT_MOTION_DETECT = 1;
    public static final int EVENT_HUMANOID_DETECTION = 2;
    public static final int EVENT_CRY = 3;
    public static final int EVENT_PET = 4;
    public static final int EVENT_FALL = 5;
    /** The codec id in the 16-byte frame info of video frames (H.264). */
    public static final int VIDEO_CODEC_H264 = 0x4E;
    /** Talk audio the camera takes: G.711 A-law (AudioCodec 0x8a), sample-rate index 0 (8 kHz). */
    public static final int AUDIO_CODEC = 0x8a;
    public static final int AUDIO_SAMPLE_RATE_INDEX = 0;
    public static final int FRAME_INTERVAL_MS = 66;
    /** The auth key the camera's sessions use. */
    public static final String AUTH_KEY = "00000000";

    private static final int SD_RECORDS_PER_PACKET = 4;
    private static final int FILE_SIZE = 48 * 1024;
    private static final int FILE_CHUNK = 16 * 1024;

    private static StandInCamera instance;

    /** The one camera (created on first use). */
    public static synchronized StandInCamera get() {
        if (instance == null) {
            instance = new StandInCamera();
        }
        return instance;
    }

    /** Replaces the camera by a new one in its first state (a factory reset). */
    public static synchronized void reset() {
        if (instance != null) {
            instance.timer.cancel();
        }
        instance = null;
    }

    /** The camera with this 20-character UID, or null (no such device). */
    public static StandInCamera find(String uid) {
        StandInCamera camera = get();
        return camera.uid.equalsIgnoreCase(uid) ? camera : null;
    }

    private final String uid = StandInSettings.cameraUid();
    private final String certKey = StandInSettings.cameraCertKey();
    private final long bootMs = System.currentTimeMillis();
    private final Timer timer = new Timer("standin-camera", true);
    private final List<Connection> connections = new CopyOnWriteArrayList<>();
    private final List<Event> events = new ArrayList<>();

    private String password = StandInSettings.cameraPassword();
    private int firmwareVersion = 100;
    private int recordingMode = 2;
    private int streamQuality = 1;
    private int motionSensitivity = 50;
    private int videoMode = 0;
    private int nightVision = 0;
    private boolean summerTime;
    private boolean humanDetection;
    private boolean pilotLamp = true;
    private boolean cloudRecording;
    private int sdTotalMb = 29824;
    private int sdFreeMb = 28160;
    private long clockOffsetMs;
    private boolean followSystemTime = true;
    private int timeZoneMinutes;
    private String timeZoneRegion = "UTC";
    private int dst;
    private volatile int dormancySwitch;
    private byte[] dormancySlots = new byte[0];
    private final List<String> wifiNetworks = new ArrayList<>(Arrays.asList("StandIn-Home", "StandIn-Guest"));
    private String wifiSsid = "StandIn-Home";
    private String wifiPassword = "standin-wifi";
    private final Map<Integer, Integer> tracking = new LinkedHashMap<>();
    private final Map<Integer, int[]> detection = new LinkedHashMap<>();
    private long audioBytes;
    private final List<Integer> ptzMoves = new ArrayList<>();

    private StandInCamera() {
        tracking.put(1, 0);
        tracking.put(2, 0);
        tracking.put(3, 0);
        detection.put(EVENT_MOTION_DETECT, new int[]{1, 50});
        detection.put(EVENT_HUMANOID_DETECTION, new int[]{0, 0});
        detection.put(EVENT_CRY, new int[]{0, 0});
        detection.put(EVENT_PET, new int[]{0, 0});
        detection.put(EVENT_FALL, new int[]{0, 0});
        // Recorded events: six in the last three quarters of an hour, one a day ago, one two days ago.
        long now = bootMs / 1000 * 1000;
        for (int k = 6; k >= 1; k--) {
            events.add(new Event(now - k * 7 * 60_000L, k % 2 == 0 ? EVENT_MOTION_DETECT : EVENT_HUMANOID_DETECTION, 20 + k * 5));
        }
        events.add(0, new Event(now - 24 * 3_600_000L, EVENT_MOTION_DETECT, 30));
        events.add(0, new Event(now - 48 * 3_600_000L, EVENT_MOTION_DETECT, 45));
    }

    public String uid() {
        return uid;
    }

    public boolean acceptsAuthKey(String key) {
        return AUTH_KEY.equals(key);
    }

    /** Opens the camera's side of one IOTC session. */
    public Connection connect(Link link) {
        Connection connection = new Connection(link);
        connections.add(connection);
        return connection;
    }

    public synchronized boolean summerTime() {
        return summerTime;
    }

    public synchronized boolean pilotLamp() {
        return pilotLamp;
    }

    public synchronized boolean humanDetection() {
        return humanDetection;
    }

    public synchronized int nightVision() {
        return nightVision;
    }

    public synchronized int streamQuality() {
        return streamQuality;
    }

    public synchronized int videoMode() {
        return videoMode;
    }

    public synchronized int motionSensitivity() {
        return motionSensitivity;
    }

    /** The state of one kind of motion tracking (1 object, 2 human, 3 sound). */
    public synchronized int tracking(int kind) {
        return tracking.get(kind);
    }

    /** One kind of intelligent detection: {state, sensitivity}. */
    public synchronized int[] detection(int kind) {
        return detection.get(kind).clone();
    }

    public synchronized String password() {
        return password;
    }

    /** The network the camera joins: {ssid, password}. */
    public synchronized String[] wifi() {
        return new String[]{wifiSsid, wifiPassword};
    }

    public synchronized String timeZoneRegion() {
        return timeZoneRegion;
    }

    public synchronized int recordingMode() {
        return recordingMode;
    }

    public synchronized int firmwareVersion() {
        return firmwareVersion;
    }

    public synchronized boolean cloudRecording() {
        return cloudRecording;
    }

    /** The sleep mode (0 off, 1 on, 2 timed) and the number of sleep periods stored. */
    public synchronized int[] dormancy() {
        return new int[]{dormancySwitch, dormancySlots.length / 28};
    }

    /** The Wi-Fi network the camera is set to join. */
    public synchronized String wifiSsid() {
        return wifiSsid;
    }

    /** Talk audio bytes the camera has taken in so far. */
    public synchronized long audioBytes() {
        return audioBytes;
    }

    /** The PTZ actions the camera has taken, in order (1 up, 2 down, 3 left, 6 right, 0 stop). */
    public synchronized List<Integer> ptzMoves() {
        return new ArrayList<>(ptzMoves);
    }

    /** The sessions open to the camera. */
    public int sessions() {
        return connections.size();
    }

    /** Start times (epoch ms) of the events on the SD card. */
    public synchronized List<Long> sdEventTimes() {
        List<Long> times = new ArrayList<>();
        for (Event event : events) {
            times.add(event.startMs);
        }
        return times;
    }

    private static final class Event {
        final long startMs;
        final int type;
        final int durationSec;

        Event(long startMs, int type, int durationSec) {
            this.startMs = startMs;
            this.type = type;
            this.durationSec = durationSec;
        }

        String fileName() {
            return String.format(Locale.ROOT, "%1$tY%1$tm%1$td%1$tH%1$tM%1$tS.mp4", gmt(startMs));
        }
    }

    /** The camera's side of one IOTC session. */
    public final class Connection {
        private final Link link;
        private final Map<Integer, Event> files = new LinkedHashMap<>();
        private final Map<Integer, Integer> fileOffsets = new LinkedHashMap<>();
        private volatile boolean closed;
        private volatile int talkChannel = -1;
        private boolean streaming = true;
        private Event playback;
        private long playbackBaseMs;
        private long nextFrameMs;
        private int frameCount;

        Connection(Link link) {
            this.link = link;
        }

        /** The AV login check (either way round): the account is not checked, the password must be the camera's. */
        public boolean checkPassword(String password) {
            synchronized (StandInCamera.this) {
                return StandInCamera.this.password.equals(password);
            }
        }

        public void close() {
            closed = true;
            connections.remove(this);
        }

        /** Whether the camera has joined, as AV client, the app's talk server on this channel. */
        public synchronized boolean talksOn(int channel) {
            return talkChannel == channel;
        }

        /** Whether the camera serves a file download on this channel. */
        public synchronized boolean servesFile(int channel) {
            return files.containsKey(channel);
        }

        /** Talk audio from the app (drained: the camera has no speaker to play it on). */
        public void audio(byte[] data, int length) {
            synchronized (StandInCamera.this) {
                audioBytes += length;
            }
        }

        /** Answers a JSON control request (the cloud-recording endpoint): accepted. */
        public String json(String request) {
            return "{\"code\":0}";
        }

        /**
         * The next video frame on the channel-0 index, made when it is due (one each
         * FRAME_INTERVAL_MS, a key frame each 15): live (timestamp = ms since the camera started) or
         * playback of an SD event (timestamp = ms into the event). Null when none is due, while the
         * stream is stopped, while the camera sleeps, or after a played event ends.
         */
        public synchronized Frame nextVideoFrame() {
            long now = System.currentTimeMillis();
            if (!streaming || isSleeping() || now < nextFrameMs) {
                return null;
            }
            long timestamp;
            if (playback != null) {
                timestamp = now - playbackBaseMs;
                if (timestamp > playback.durationSec * 1000L) {
                    return null;
                }
            } else {
                timestamp = now - bootMs;
            }
            nextFrameMs = now + FRAME_INTERVAL_MS;
            boolean key = frameCount % 15 == 0;
            byte[] data = new byte[key ? 4096 : 1024];
            Arrays.fill(data, (byte) frameCount);
            frameCount++;
            ByteBuffer info = le(16);
            info.putShort(0, (short) VIDEO_CODEC_H264);
            info.put(2, (byte) (key ? 1 : 0));
            info.put(4, (byte) connections.size());
            info.putInt(12, (int) timestamp);
            return new Frame(data, info.array());
        }

        /** The next chunk of the file served on this channel, with its 80-byte info; null when done. */
        public synchronized Frame nextFileChunk(int channel) {
            Event event = files.get(channel);
            if (event == null) {
                return null;
            }
            int offset = fileOffsets.get(channel);
            int size = Math.min(FILE_CHUNK, FILE_SIZE - offset);
            byte[] data = new byte[size];
            for (int i = 0; i < size; i++) {
                data[i] = (byte) ((offset + i) * 31 + event.startMs / 1000);
            }
            boolean last = offset + size >= FILE_SIZE;
            ByteBuffer info = le(80);
            putString(info, 0, 63, event.fileName());
            info.putInt(64, FILE_SIZE);
            info.putInt(68, size);
            info.put(72, (byte) (last ? 1 : 0));
            if (last) {
                files.remove(channel);
                fileOffsets.remove(channel);
            } else {
                fileOffsets.put(channel, offset + size);
            }
            return new Frame(data, info.array());
        }

        /** One IO-control request from the app. */
        public void ioCtrl(int type, byte[] data) {
            if (closed) {
                return;
            }
            ByteBuffer in = le(Math.max(data.length, 512));
            in.put(data, 0, Math.min(data.length, in.capacity()));
            synchronized (StandInCamera.this) {
                handle(type, in, data.length);
            }
        }

        private void reply(int type, ByteBuffer out) {
            link.send(type, out.array());
        }

        private void result(int type, int code) {
            reply(type, le(8).putInt(0, code));
        }

        private void handle(int type, ByteBuffer in, int length) {
            switch (type) {
                case 0x1FF: // start video
                    synchronized (this) {
                        streaming = true;
                        playback = null;
                    }
                    break;
                case 0x2FF: // stop video
                    synchronized (this) {
                        streaming = false;
                    }
                    break;
                case 0x32A: { // audio format request
                    ByteBuffer out = le(12);
                    out.putInt(4, AUDIO_CODEC);
                    out.put(8, (byte) AUDIO_SAMPLE_RATE_INDEX);
                    reply(0x32B, out);
                    break;
                }
                case 848: // talk start: join the app's AV server on that channel
                    synchronized (this) {
                        talkChannel = in.getInt(0);
                    }
                    break;
                case 849:
                    synchronized (this) {
                        talkChannel = -1;
                    }
                    break;
                case 0x312:
                    reply(0x313, le(8).putInt(4, recordingMode));
                    break;
                case 0x310:
                    recordingMode = in.getInt(4);
                    reply(0x311, le(8).putInt(4, recordingMode));
                    break;
                case 0x322:
                    reply(0x323, le(8).putInt(4, streamQuality));
                    break;
                case 0x320:
                    streamQuality = in.get(4);
                    reply(0x321, le(8).put(4, (byte) streamQuality));
                    break;
                case 0x326:
                    reply(0x327, le(8).putInt(4, motionSensitivity));
                    break;
                case 0x324:
                    motionSensitivity = in.get(4) & 0xFF;
                    result(0x325, 0);
                    break;
                case 0x372:
                    reply(0x373, le(8).putInt(4, videoMode));
                    break;
                case 0x370:
                    videoMode = in.get(4);
                    reply(0x371, le(8).put(4, (byte) videoMode));
                    break;
                case 0x330: {
                    ByteBuffer out = le(48);
                    putString(out, 0, 16, "SC-1");
                    putString(out, 16, 16, "StandIn");
                    out.putInt(32, firmwareVersion);
                    out.putInt(40, sdTotalMb);
                    out.putInt(44, sdFreeMb);
                    reply(0x331, out);
                    break;
                }
                case 32789: {
                    ByteBuffer out = le(172);
                    putString(out, 0, 32, "SC-1");
                    putString(out, 32, 32, "StandIn Camera");
                    putString(out, 64, 32, "StandIn");
                    putString(out, 96, 64, String.valueOf(firmwareVersion));
                    out.putInt(160, sdFreeMb);
                    out.putInt(164, sdTotalMb);
                    reply(32790, out);
                    break;
                }
                case IOTYPE_USER_IPCAM_CONTROL_REQ: {
                    boolean ok = password.equals(getString(in, 0, 32));
                    if (ok) {
                        password = getString(in, 32, 32);
                    }
                    result(IOTYPE_USER_IPCAM_CONTROL_RESP, ok ? 0 : -1);
                    break;
                }
                case 0x340: {
                    ByteBuffer out = le(4 + wifiNetworks.size() * 36);
                    out.putInt(0, wifiNetworks.size());
                    for (int i = 0; i < wifiNetworks.size(); i++) {
                        int at = 4 + i * 36;
                        putString(out, at, 32, wifiNetworks.get(i));
                        out.put(at + 32, (byte) 4);
                        out.put(at + 33, (byte) (90 - i * 20));
                        out.put(at + 34, (byte) (1 + i * 5));
                        out.put(at + 35, (byte) (wifiNetworks.get(i).equals(wifiSsid) ? 1 : 0));
                    }
                    reply(0x341, out);
                    break;
                }
                case 0x342:
                    wifiSsid = getString(in, 0, 32);
                    wifiPassword = getString(in, 32, 32);
                    if (!wifiNetworks.contains(wifiSsid)) {
                        wifiNetworks.add(0, wifiSsid);
                    }
                    result(0x343, 0);
                    break;
                case 0x344: {
                    ByteBuffer out = le(68);
                    putString(out, 0, 32, wifiSsid);
                    putString(out, 32, 32, wifiPassword);
                    out.put(64, (byte) 4);
                    reply(0x345, out);
                    break;
                }
                case 0x380: // SD format: the recordings are gone
                    events.clear();
                    sdFreeMb = sdTotalMb;
                    result(0x381, 0);
                    break;
                case 36916:
                    reply(36917, le(8).put(0, (byte) 2));
                    break;
                case 32778:
                    reply(32779, le(8).put(0, (byte) 1));
                    break;
                case 32780:
                    reply(32781, le(8).put(0, (byte) 1));
                    break;
                case 32769: { // OTA upgrade: progress each second, then the version of the file the app named
                    String url = getString(in, 32, 256);
                    for (int step = 1; step <= 5; step++) {
                        final int progress = step * 20;
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                Integer version = progress == 100 ? firmwareVersionAt(url) : null;
                                synchronized (StandInCamera.this) {
                                    if (version != null) {
                                        firmwareVersion = version;
                                    }
                                }
                                reply(32770, le(8).putInt(0, progress).putInt(4, progress == 100 ? 1 : 0));
                            }
                        }, step * 1000L);
                    }
                    break;
                }
                case 2070: { // sync time
                    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
                    calendar.clear();
                    calendar.set(in.getShort(0), in.get(2) - 1, in.get(3), in.get(4), in.get(5), in.get(6));
                    clockOffsetMs = calendar.getTimeInMillis() - in.getInt(8) * 1000L - System.currentTimeMillis();
                    timeZoneMinutes = in.getInt(8) / 60;
                    result(2071, 0);
                    break;
                }
                case 36938: {
                    ByteBuffer out = le(156);
                    out.putLong(4, (System.currentTimeMillis() + clockOffsetMs) / 1000);
                    out.putInt(12, followSystemTime ? 1 : 0);
                    out.putInt(16, timeZoneMinutes);
                    putString(out, 20, 128, timeZoneRegion);
                    out.putInt(148, dst);
                    reply(36939, out);
                    break;
                }
                case 36940:
                    clockOffsetMs = in.getLong(4) * 1000 - System.currentTimeMillis();
                    followSystemTime = in.getInt(12) == 1;
                    timeZoneMinutes = in.getInt(16);
                    timeZoneRegion = getString(in, 20, 128);
                    dst = in.getInt(148);
                    result(36941, 0);
                    break;
                case 36880:
                    result(36881, summerTime ? 1 : 0);
                    break;
                case 36882:
                    summerTime = in.getInt(0) == 1;
                    result(36883, 0);
                    break;
                case 36866:
                    result(36867, humanDetection ? 1 : 0);
                    break;
                case 36868:
                    humanDetection = in.getInt(0) == 1;
                    result(36869, 0);
                    break;
                case 36870:
                    result(36871, nightVision);
                    break;
                case 36872:
                    nightVision = in.getInt(0);
                    result(36873, 0);
                    break;
                case 36918: { // talk check: 1 when another session talks
                    boolean other = false;
                    for (Connection connection : connections) {
                        other |= connection != this && connection.talkChannel >= 0;
                    }
                    reply(36919, le(8).put(0, (byte) (other ? 1 : 0)));
                    break;
                }
                case 36920: {
                    ByteBuffer out = le(12 + tracking.size() * 12);
                    out.putInt(4, tracking.size());
                    int i = 0;
                    for (Map.Entry<Integer, Integer> entry : tracking.entrySet()) {
                        out.putInt(12 + i * 12, entry.getKey()).putInt(16 + i * 12, entry.getValue());
                        i++;
                    }
                    reply(36921, out);
                    break;
                }
                case 36922: {
                    int count = Math.min(in.getInt(4), (length - 12) / 12);
                    ByteBuffer out = le(4 + Math.max(count, 0) * 12);
                    out.putInt(0, Math.max(count, 0));
                    for (int i = 0; i < count; i++) {
                        int kind = in.getInt(12 + i * 12);
                        tracking.put(kind, in.getInt(16 + i * 12));
                        out.putInt(4 + i * 12, kind);
                    }
                    reply(36923, out);
                    break;
                }
                case 36930: {
                    ByteBuffer out = le(12 + detection.size() * 16);
                    out.putInt(4, detection.size());
                    int i = 0;
                    for (Map.Entry<Integer, int[]> entry : detection.entrySet()) {
                        out.putInt(12 + i * 16, entry.getKey());
                        out.putInt(16 + i * 16, entry.getValue()[0]);
                        out.putInt(20 + i * 16, entry.getValue()[1]);
                        i++;
                    }
                    reply(36931, out);
                    break;
                }
                case 36932: {
                    int count = Math.min(in.getInt(4), (length - 12) / 16);
                    ByteBuffer out = le(4 + Math.max(count, 0) * 12);
                    out.putInt(0, Math.max(count, 0));
                    for (int i = 0; i < count; i++) {
                        int kind = in.getInt(12 + i * 16);
                        detection.put(kind, new int[]{in.getInt(16 + i * 16), in.getInt(20 + i * 16)});
                        out.putInt(4 + i * 12, kind);
                    }
                    reply(36933, out);
                    break;
                }
                case 36942: { // generic get: a list of ids from @12
                    int count = Math.min(in.getInt(4), (length - 12) / 4);
                    for (int i = 0; i < count; i++) {
                        if (in.getInt(12 + i * 4) == 36924) {
                            reply(36925, le(8).putInt(0, 36924).putInt(4, pilotLamp ? 1 : 0));
                        }
                    }
                    break;
                }
                case 36926:
                    pilotLamp = in.getInt(4) == 1;
                    result(36927, 0);
                    break;
                case 36928:
                    result(36929, 0);
                    break;
                case 36934: {
                    int slots = dormancySlots.length / 28;
                    ByteBuffer out = le(16 + dormancySlots.length);
                    out.putInt(4, dormancySwitch);
                    out.putInt(8, slots);
                    out.putInt(12, isSleeping() ? 1 : 0);
                    out.position(16);
                    out.put(dormancySlots);
                    reply(36935, out);
                    break;
                }
                case 36936: {
                    dormancySwitch = in.getInt(4);
                    int slots = Math.max(0, Math.min(Math.min(in.getInt(8), (length - 16) / 28), 36));
                    dormancySlots = Arrays.copyOfRange(in.array(), 16, 16 + slots * 28);
                    result(36937, 0);
                    break;
                }
                case 36884: {
                    ByteBuffer out = le(60);
                    putString(out, 0, 40, certKey);
                    putString(out, 40, 20, "1");
                    reply(36885, out);
                    break;
                }
                case 0x8012:
                    reply(0x8013, le(8).putInt(4, cloudRecording ? 1 : 0));
                    break;
                case 0x8010:
                    cloudRecording = in.getInt(4) == 1;
                    reply(0x8011, le(8));
                    break;
                case 36864: { // SD month: the days (GMT, "yyyyMMdd") with events in [start, end]
                    long start = timeDay(in, 8);
                    long end = timeDay(in, 16);
                    List<String> days = new ArrayList<>();
                    for (Event event : events) {
                        String day = String.format(Locale.ROOT, "%1$tY%1$tm%1$td", gmt(event.startMs));
                        if (event.startMs >= start && event.startMs <= end && !days.contains(day) && days.size() < 127) {
                            days.add(day);
                        }
                    }
                    ByteBuffer out = le(8 + days.size() * 8);
                    out.putInt(0, days.size());
                    for (int i = 0; i < days.size(); i++) {
                        putString(out, 8 + i * 8, 8, days.get(i));
                    }
                    reply(36865, out);
                    break;
                }
                case 792: { // SD day list, SD_RECORDS_PER_PACKET records a packet
                    long start = timeDay(in, 4);
                    long end = timeDay(in, 12);
                    List<Event> found = new ArrayList<>();
                    for (Event event : events) {
                        if (event.startMs >= start && event.startMs < end) {
                            found.add(event);
                        }
                    }
                    int packet = 0;
                    do {
                        int from = packet * SD_RECORDS_PER_PACKET;
                        int count = Math.min(SD_RECORDS_PER_PACKET, found.size() - from);
                        ByteBuffer out = le(12 + count * 12);
                        out.put(8, (byte) packet);
                        out.put(9, (byte) (from + count >= found.size() ? 1 : 0));
                        out.put(10, (byte) count);
                        for (int i = 0; i < count; i++) {
                            Event event = found.get(from + i);
                            int at = 12 + i * 12;
                            out.position(at);
                            out.put(timeDayBytes(event.startMs));
                            out.put(at + 8, (byte) event.type);
                            out.putShort(at + 10, (short) event.durationSec);
                        }
                        reply(793, out);
                        packet++;
                    } while (packet * SD_RECORDS_PER_PACKET < found.size());
                    break;
                }
                case 826: { // SD playback length in seconds
                    Event event = event(timeDay(in, 4));
                    reply(827, le(8).putInt(0, event == null ? 0 : event.durationSec));
                    break;
                }
                case 828: { // SD playback from a second of an event (no reply; frames follow it)
                    Event event = event(timeDay(in, 4));
                    synchronized (this) {
                        streaming = true;
                        playback = event;
                        playbackBaseMs = System.currentTimeMillis() - in.getInt(12) * 1000L;
                        nextFrameMs = 0;
                    }
                    break;
                }
                case 36905: { // SD file download: the file is served on a free channel
                    Event event = length >= 12 && in.getInt(0) > 0 ? event(timeDay(in, 4)) : null;
                    ByteBuffer out = le(12);
                    if (event != null) {
                        int channel = link.freeChannel();
                        synchronized (this) {
                            files.put(channel, event);
                            fileOffsets.put(channel, 0);
                        }
                        out.putInt(4, 1).putInt(8, channel);
                    }
                    reply(36906, out);
                    break;
                }
                case 4097: // PTZ: turn (action byte), no reply
                    ptzMoves.add((int) in.get(0));
                    break;
                default: // 0xFF, 768/769 (no microphone), 0x30000001: nothing to answer
                    break;
            }
        }
    }

    private boolean isSleeping() {
        return dormancySwitch == 1;
    }

    private Event event(long startMs) {
        for (Event event : events) {
            if (event.startMs == startMs) {
                return event;
            }
        }
        return null;
    }

    private static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static Calendar gmt(long ms) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        calendar.setTimeInMillis(ms);
        return calendar;
    }

    /** Reads an 8-byte time (year short, month, day, weekday, hour, minute, second; GMT) as epoch ms. */
    private static long timeDay(ByteBuffer in, int at) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        calendar.clear();
        calendar.set(in.getShort(at), in.get(at + 2) - 1, in.get(at + 3), in.get(at + 5), in.get(at + 6), in.get(at + 7));
        return calendar.getTimeInMillis();
    }

    private static byte[] timeDayBytes(long ms) {
        Calendar calendar = gmt(ms);
        ByteBuffer out = le(8);
        out.putShort(0, (short) calendar.get(Calendar.YEAR));
        out.put(2, (byte) (calendar.get(Calendar.MONTH) + 1));
        out.put(3, (byte) calendar.get(Calendar.DAY_OF_MONTH));
        out.put(5, (byte) calendar.get(Calendar.HOUR_OF_DAY));
        out.put(6, (byte) calendar.get(Calendar.MINUTE));
        out.put(7, (byte) calendar.get(Calendar.SECOND));
        return out.array();
    }

    private static void putString(ByteBuffer out, int at, int max, String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        out.position(at);
        out.put(bytes, 0, Math.min(bytes.length, max));
    }

    /** The version a firmware file names (its text), or null when it can't be fetched. */
    private static Integer firmwareVersionAt(String url) {
        try (InputStream file = new URL(url).openStream()) {
            return Integer.valueOf(new String(file.readAllBytes(), StandardCharsets.UTF_8).trim());
        } catch (IOException | NumberFormatException e) {
            return null;
        }
    }

    private static String getString(ByteBuffer in, int at, int max) {
        int end = at;
        while (end < at + max && in.get(end) != 0) {
            end++;
        }
        return new String(in.array(), at, end - at, StandardCharsets.UTF_8);
    }
}
