/*
 * Builds an 8-byte request that holds one int, and decodes a request id plus a list of detection
 * items.
 */
package app.protocol

import app.session.ByteCodec.intToBytes
import app.session.ByteCodec.readInt

class ItemList(val requestId: Int, val items: ArrayList<DetectionItem>) {

    companion object {
        fun encodeHeader(value: Int): ByteArray {
            val buffer = ByteArray(8)
            // The value fills bytes 0 to 3 and bytes 4 to 7 stay zero.
            System.arraycopy(intToBytes(value), 0, buffer, 0, 4)
            return buffer
        }

        fun decode(data: ByteArray): ItemList {
            val requestId = readInt(data, 0)
            // Items use a 16-byte stride, and the cap counts whole slots after the 8-byte header;
            // a 40-byte packet gives (40 - 8) / 16 = 2.
            val count = minOf(readInt(data, 4), (data.size - 8) / 16)
            val items = ArrayList<DetectionItem>()
            for (i in 0 until count) {
                // In each slot id, enabled and duration sit at 12, 16 and 20 plus i times 16, so
                // bytes 8 to 11 are never read.
                val id = readInt(data, 12 + i * 16)
                val enabled = readInt(data, 16 + i * 16)
                val duration = readInt(data, 20 + i * 16)
                items.add(
                    DetectionItem(
                        id,
                        enabled,
                        duration
                    )
                )
            }
            return ItemList(
                requestId,
                items
            )
        }
    }
}
