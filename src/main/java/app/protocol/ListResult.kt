/*
 * Encodes a code and detection items into 16-byte slots, and decodes a count followed by int
 * pairs.
 */
package app.protocol

import app.session.ByteCodec.intToBytes
import app.session.ByteCodec.readInt

class ListResult(val code: Int, val entries: ArrayList<IntPair>) {

    companion object {
        fun encode(code: Int, items: ArrayList<DetectionItem>): ByteArray {
            val buffer = ByteArray(12 + items.size * 16)
            System.arraycopy(intToBytes(code), 0, buffer, 0, 4)
            // The code goes at 0 and the item count at 4, bytes 8 to 11 stay zero, and the items
            // start at 12.
            System.arraycopy(intToBytes(items.size), 0, buffer, 4, 4)
            for (i in items.indices) {
                // Type, state and sensitivity fill 12 of the 16 bytes in each slot; two items make
                // a 44-byte buffer.
                System.arraycopy(intToBytes(items[i].type), 0, buffer, 12 + i * 16, 4)
                System.arraycopy(intToBytes(items[i].state), 0, buffer, 16 + i * 16, 4)
                System.arraycopy(intToBytes(items[i].sensitivity), 0, buffer, 20 + i * 16, 4)
            }
            return buffer
        }

        fun decode(data: ByteArray): ListResult {
            // The int at offset 0 serves as both the pair count and the code of the result.
            val count = readInt(data, 0)
            val entries = ArrayList<IntPair>()
            // Pairs are read with a 12-byte stride from offset 4, and a zero or negative count
            // gives an empty list.
            for (i in 0 until minOf(count, data.size / 12)) {
                entries.add(
                    IntPair(
                        readInt(data, 4 + i * 12),
                        readInt(data, 8 + i * 12)
                    )
                )
            }
            return ListResult(
                count,
                entries
            )
        }
    }
}
