package com.tutk.IOTC;

/**
 * Stand-in for the P2P SDK's AV server config (the native SDK cannot be had). The callers never name
 * its fields (app.session.StartConfigBuilder fills it), so they mirror St_AVClientStartInConfig: the
 * password is the one the connecting peer must present.
 */
public class St_AVServStartInConfig {
    public int iotc_session_id;
    public int iotc_channel_id;
    public int timeout_sec;
    public int resend;
    public int security_mode;
    public int auth_type;
    public String account_or_identity = "";
    public String password_or_token = "";
}
