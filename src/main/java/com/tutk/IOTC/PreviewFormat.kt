/*
 * Mutable preview settings whose fields start at 640x480, 10 fps, and "video/avc" encoding.
 */
package com.tutk.IOTC

class PreviewFormat {
    var lensFacing = 1

    var width = 640

    var height = 480

    var fps = 10

    var gop = 1

    var encodeType = "video/avc"

    var bitrateLevel = 1f
}
