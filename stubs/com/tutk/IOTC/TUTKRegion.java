package com.tutk.IOTC;

/** Stand-in for the P2P SDK's master-region enum (the native SDK cannot be had). */
public enum TUTKRegion {
    REGION_RESERVED(0),
    REGION_CN(1),
    REGION_EU(2),
    REGION_US(3);

    public final int value;

    TUTKRegion(int value) {
        this.value = value;
    }
}
