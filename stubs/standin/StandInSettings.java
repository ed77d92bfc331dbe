package standin;

/**
 * Stand-in settings (not part of the app): the one camera that the camera stand-in plays and the
 * cloud stand-in lists, and where the cloud stand-in listens. Each value is a system property, so a
 * run or a test can change it; both stand-ins read them here, so they always agree.
 */
public final class StandInSettings {
    private StandInSettings() {
    }

    /** The camera's full udid as the cloud lists it: a 20-character prefix, then its 20-character UID. */
    public static String cameraUdid() {
        return System.getProperty("standin.camera.udid", "STANDINCAMERAPREFIX0EFGH1234JKLM5678NPRS");
    }

    /** The 20-character UID the P2P layer connects to (the last 20 characters of the udid). */
    public static String cameraUid() {
        String udid = cameraUdid();
        return udid.length() <= 20 ? udid : udid.substring(20);
    }

    /** The password the camera checks on the AV login. */
    public static String cameraPassword() {
        return System.getProperty("standin.camera.password", "cam-pass-1");
    }

    /** The camera's profile cert key (a listed profile's certkey starts with "A128O"). */
    public static String cameraCertKey() {
        return System.getProperty("standin.camera.certkey", "A128OSTANDINCAMERA001");
    }

    /** The TCP port the cloud stand-in listens on (0 picks a free one). */
    public static int cloudPort() {
        return Integer.getInteger("standin.cloud.port", 0);
    }
}
