package com.tutk.IOTC;

/** Stand-in for the P2P SDK's online-check output (the native SDK cannot be had); the callers read no field. */
public class St_IOTCCheckDeviceOutput {
}
