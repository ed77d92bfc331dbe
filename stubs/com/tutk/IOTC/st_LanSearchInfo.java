package com.tutk.IOTC;

/** Stand-in for the P2P SDK's LAN search entry (the native SDK cannot be had): the UID, ASCII, NUL-padded. */
public class st_LanSearchInfo {
    public byte[] UID = new byte[21];
}
