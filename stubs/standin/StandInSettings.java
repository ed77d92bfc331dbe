package standin;

/**
 * Stand-in settings (not part of the app): the one camera that the camera stand-in plays and the
 * cloud stand-in lists, and where the cloud stand-in listens. Each value is a system property, so a
 * run or a test can change it; both stand-ins read them here, so they always agree.
 */
public final class StandInSettings {
    private StandInSettings() {
    }

    /** The camera's full udid as the app builds it and the cloud lists it: its cert key, then its UID. */
    public static String cameraUdid() {
        return cameraCertKey() + cameraUid();
    }

    /** The 20-character UID the P2P layer connects to. */
    public static String cameraUid() {
        return System.getProperty("standin.camera.uid", "EFGH1234JKLM5678NPRS");
    }

    /** The password the camera checks on the AV login. */
    public static String cameraPassword() {
        return System.getProperty("standin.camera.password", "cam-pass-1");
    }

    /** The camera's 20-character profile cert key (a listed profile's certkey starts with "A128O"). */
    public static String cameraCertKey() {
        return System.getProperty("standin.camera.certkey", "A128OSTANDINCAMERA01");
    }

    /** The TCP port the cloud stand-in listens on (0 picks a free one). */
    public static int cloudPort() {
        return Integer.getInteger("standin.cloud.port", 0);
    }
}
