package app.codec

/**
 * Maps a MIME type to the SDK's video codec id, the one frame infos carry (0 when unknown).
 */
object CodecUtils {
    fun codecId(mime: String): Int = when (mime) {
        "video/avc" -> 0x4E
        else -> 0
    }
}
