/*
 * Declares a single command call that takes a command string, parameters and a timeout, and
 * returns an Int.
 */
package tv.danmaku.ijk.webrtc

public interface NebulaInterface {
    public fun Send_Command(cmd_string: String, params: Array<String>, timeOut: Int): Int;
}
