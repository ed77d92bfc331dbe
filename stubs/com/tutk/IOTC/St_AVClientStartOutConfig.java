package com.tutk.IOTC;

/** Stand-in for the P2P SDK's AV client login result (the native SDK cannot be had): the fields the callers read. */
public class St_AVClientStartOutConfig {
    public int server_type;
    public int resend;
    public int security_mode;
}
