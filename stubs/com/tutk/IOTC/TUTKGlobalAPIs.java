package com.tutk.IOTC;

/**
 * Stand-in for the P2P SDK's global calls (the native SDK cannot be had). The licence check stays in
 * force: no key is accepted.
 */
public class TUTKGlobalAPIs {
    /** What every licence key gets: the key is not valid. */
    public static final int TUTK_ER_INVALID_LICENSE_KEY = -10000;

    public static int TUTK_SDK_Set_License_Key(String key) {
        return TUTK_ER_INVALID_LICENSE_KEY;
    }

    public static int TUTK_SDK_Set_Region(TUTKRegion region) {
        return 0;
    }
}
