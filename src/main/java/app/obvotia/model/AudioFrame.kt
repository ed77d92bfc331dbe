package app.obvotia.model

class AudioFrame {
    /**
     * Null until filled; size is a separate field from pcm's length.
     */
    var pcm: ByteArray? = null

    var size: Int = 0

    var ts: Long = 0
}
