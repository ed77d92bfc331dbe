package app.protocol

import app.session.ByteCodec.intToBytes

/**
 * Builds a packet with index and count as a header, then one 4-byte slot per value.
 */
class FrameEncoder {

    companion object {
        fun encode(index: Int, count: Int, list: ArrayList<IntValue>): ByteArray {
            val buffer = ByteArray(12 + list.size * 4)
            System.arraycopy(intToBytes(index), 0, buffer, 0, 4)
            // Bytes 8 to 11 stay zero; with three values the buffer is 24 bytes and the values
            // land at 12, 16 and 20.
            System.arraycopy(intToBytes(count), 0, buffer, 4, 4)
            list.indices.forEach {
                System.arraycopy(intToBytes(list[it].value), 0, buffer, 12 + it * 4, 4)
            }
            return buffer
        }
    }
}
