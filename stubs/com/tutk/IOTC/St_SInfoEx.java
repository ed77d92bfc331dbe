package com.tutk.IOTC;

/** Stand-in for the P2P SDK's session info (the native SDK cannot be had): the fields the session checkers read. */
public class St_SInfoEx {
    public int Mode;
    public int isUseAuthkey;
}
