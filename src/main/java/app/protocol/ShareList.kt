/*
 * Builds an 8-byte request that holds one int, and decodes a request id plus a list of int pairs.
 */
package app.protocol

import app.session.ByteCodec.intToBytes
import app.session.ByteCodec.readInt

class ShareList(val requestId: Int, val entries: ArrayList<ShareEntry>) {

    companion object {
        fun encodeHeader(value: Int): ByteArray {
            val buffer = ByteArray(8)
            System.arraycopy(intToBytes(value), 0, buffer, 0, 4)
            return buffer
        }

        fun decode(data: ByteArray): ShareList {
            val requestId = readInt(data, 0)
            // The count at offset 4 is capped by whole 12-byte slots after the 8-byte header; a
            // 32-byte packet allows (32 - 8) / 12 = 2.
            val count = minOf(readInt(data, 4), (data.size - 8) / 12)
            val entries = ArrayList<ShareEntry>()
            for (i in 0 until count) {
                // Each entry reads two ints at 12 and 16 plus i times 12, so the last 4 bytes of
                // each slot are skipped.
                entries.add(ShareEntry(readInt(data, 12 + i * 12), readInt(data, 16 + i * 12)))
            }
            return ShareList(requestId, entries)
        }
    }
}
