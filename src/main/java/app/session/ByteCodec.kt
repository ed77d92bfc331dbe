package app.session

/**
 * Byte helpers of the IO-control and frame layouts: every multi-byte field is little-endian.
 * Reads past the end of a buffer give 0 for the missing bytes.
 */
object ByteCodec {

    fun intToBytes(value: Int): ByteArray = ByteArray(4) { (value ushr (8 * it)).toByte() }

    fun shortToBytes(value: Short): ByteArray = ByteArray(2) { (value.toInt() ushr (8 * it)).toByte() }

    fun longToBytes(value: Long): ByteArray = ByteArray(8) { (value ushr (8 * it)).toByte() }

    private fun unsigned(buf: ByteArray, offset: Int, count: Int): Long {
        var value = 0L
        for (i in 0 until count) {
            if (offset + i < buf.size) value = value or ((buf[offset + i].toLong() and 0xFF) shl (8 * i))
        }
        return value
    }

    fun bytesToInt(buf: ByteArray, offset: Int = 0): Int = unsigned(buf, offset, 4).toInt()

    fun bytesToShort(buf: ByteArray, offset: Int): Short = unsigned(buf, offset, 2).toInt().toShort()

    /** Four bytes, unsigned (the 32-bit timestamp of a frame info). */
    fun bytesToLong(buf: ByteArray, offset: Int): Long = unsigned(buf, offset, 4)

    fun readInt(buf: ByteArray, offset: Int): Int = bytesToInt(buf, offset)

    fun readShort(buf: ByteArray, offset: Int): Short = bytesToShort(buf, offset)

    fun readLong(buf: ByteArray, offset: Int): Long = unsigned(buf, offset, 8)

    /** The text up to the first NUL byte (or the whole buffer). */
    fun readCString(buf: ByteArray): String = ProtocolConstants.readCString(buf)

    fun readString(buf: ByteArray): String = readCString(buf)

    fun readResult(buf: ByteArray): Int = bytesToInt(buf, 0)

    fun readCount(buf: ByteArray, offset: Int): Int = bytesToInt(buf, offset)

    fun decodeByteAt(buf: ByteArray, offset: Int): Int = if (offset < buf.size) buf[offset].toInt() else 0

    fun decodeValueAt(buf: ByteArray, offset: Int): Int = bytesToInt(buf, offset)

    fun decodeInt(buf: ByteArray, offset: Int): Int = bytesToInt(buf, offset)

    fun decodeStatus(buf: ByteArray): Int = bytesToInt(buf, 0)

    fun decodeResult(buf: ByteArray): Int = bytesToInt(buf, 0)

    fun toHexString(buf: ByteArray, length: Int): String =
        buf.take(minOf(length, buf.size)).joinToString(" ") { "%02x".format(it) }
}
