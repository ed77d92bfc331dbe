/*
 * Loads the native recording library once; if it is missing, the error is only printed.
 */
package com.tutk.record;

public class LocalRecorder {

    static {
        try {
            System.loadLibrary("tutk_record");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }
}
