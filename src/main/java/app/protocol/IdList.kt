/*
 * Encodes up to ten timestamps with their count, and decodes a request id followed by a capped
 * list of ints.
 */
package app.protocol

import app.session.ByteCodec.intToBytes
import app.session.ByteCodec.readInt
import app.session.ProtocolConstants.TimeStamp

class IdList(val requestId: Int, val ids: ArrayList<Int>) {

    companion object {
        fun encode(items: ArrayList<TimeStamp>): ByteArray {
            // Fixed-size buffer: the count followed by room for ten 8-byte timestamps
            val buffer = ByteArray(84)
            // The callers must pass at most ten items, since each takes 8 bytes after the 4-byte
            // count.
            System.arraycopy(intToBytes(items.size), 0, buffer, 0, 4)
            for (i in items.indices) {
                System.arraycopy(items[i].toBytes(), 0, buffer, 4 + i * 8, 8)
            }
            return buffer
        }

        fun decode(data: ByteArray): IdList {
            val requestId = readInt(data, 0)
            // The count at offset 4 is capped by how many whole ints follow the 8-byte header; a
            // 20-byte packet allows (20 - 8) / 4 = 3.
            val count = minOf(readInt(data, 4), (data.size - 8) / 4)
            val ids = ArrayList<Int>()
            for (i in 0 until count) {
                ids.add(readInt(data, 8 + i * 4))
            }
            return IdList(requestId, ids)
        }
    }
}
