package app.obvotia.model

class FrameInfo {
    /**
     * Null until a frame is assigned; flag and timestamp default to zero.
     */
    var data: ByteArray? = null

    var flag: Byte = 0

    var timestamp: Long = 0
}
