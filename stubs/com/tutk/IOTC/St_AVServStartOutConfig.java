package com.tutk.IOTC;

/** Stand-in for the P2P SDK's AV server start result (the native SDK cannot be had): the field the callers log. */
public class St_AVServStartOutConfig {
    public int resend;
}
