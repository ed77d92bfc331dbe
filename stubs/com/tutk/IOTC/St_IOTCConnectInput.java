package com.tutk.IOTC;

/** Stand-in for the P2P SDK's connect input (the native SDK cannot be had): the fields Client fills. */
public class St_IOTCConnectInput {
    public int authenticationType;
    public String authKey = "";
    public int timeout;
}
