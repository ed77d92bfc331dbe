package app.obvotia.model

class AudioFrame {
    /**
     * Null until filled; size is a separate field from data's length.
     */
    var data: ByteArray? = null

    var size: Int = 0

    var timestamp: Long = 0
}
