package app.obvotia.model

class FrameInfo {
    /**
     * Null until a frame is assigned; flags and timestamp default to zero.
     */
    var frameData: ByteArray? = null

    var flags: Byte = 0

    var timestamp: Long = 0
}
