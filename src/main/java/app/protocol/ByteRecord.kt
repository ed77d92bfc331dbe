/*
 * Reads a one-byte value and builds an 8-byte all-zero request.
 */
package app.protocol

class ByteRecord(val value: Int) {

    companion object {
        fun encodeEmpty(): ByteArray {
            return ByteArray(8)
        }

        fun decode(data: ByteArray): ByteRecord {
            // Only the first byte is used, as a signed value, so results range from -128 to 127.
            return ByteRecord(data[0].toInt())
        }
    }
}
