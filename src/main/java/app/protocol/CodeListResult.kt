/*
 * Encodes a code plus a list of start and end pairs, and decodes a count followed by int pairs.
 */
package app.protocol

import app.session.ByteCodec.intToBytes
import app.session.ByteCodec.readInt

class CodeListResult(val code: Int, val entries: ArrayList<IntPair>) {

    companion object {
        fun encode(code: Int, items: ArrayList<ShareEntry>): ByteArray {
            val buffer = ByteArray(12 + items.size * 12)
            // The header holds the code at 0 and the count at 4, bytes 8 to 11 stay zero, and
            // entries start at 12.
            System.arraycopy(intToBytes(code), 0, buffer, 0, 4)
            System.arraycopy(intToBytes(items.size), 0, buffer, 4, 4)
            for (i in items.indices) {
                // Each 12-byte slot carries start and end in its first 8 bytes; for one item the
                // buffer is 24 bytes with start at 12 and end at 16.
                System.arraycopy(intToBytes(items[i].start), 0, buffer, 12 + i * 12, 4)
                System.arraycopy(intToBytes(items[i].end), 0, buffer, 16 + i * 12, 4)
            }
            return buffer
        }

        fun decode(data: ByteArray): CodeListResult {
            // The int at offset 0 is both the loop bound and the code of the result.
            val count = readInt(data, 0)
            val entries = ArrayList<IntPair>()
            // Pairs are read with a 12-byte stride starting at offset 4, and a zero or negative
            // count gives an empty list.
            for (i in 0 until minOf(count, data.size / 12)) {
                entries.add(
                    IntPair(
                        readInt(data, 4 + i * 12),
                        readInt(data, 8 + i * 12)
                    )
                )
            }
            return CodeListResult(
                count,
                entries
            )
        }
    }
}
