package com.tutk.IOTC;

/** Stand-in for the P2P SDK's AV status (the native SDK cannot be had): the field StatusChecker reads. */
public class St_AvStatus {
    public int RoundTripTime;
}
