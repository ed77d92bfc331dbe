/*
 * Writes a batch of time slots and reads back an outcome that counts as success when the leading
 * int is 0.
 */
package app.protocol

import app.session.ByteCodec.intToBytes
import app.session.ByteCodec.readInt

class ResultRecord(val success: Boolean) {

    companion object {
        fun encode(index: Int, total: Int, items: ArrayList<TimeSlot>): ByteArray {
            val buffer = ByteArray(16 + items.size * 28)
            System.arraycopy(intToBytes(index), 0, buffer, 0, 4)
            System.arraycopy(intToBytes(total), 0, buffer, 4, 4)
            // Index, total and count fill bytes 0 to 11 and bytes 12 to 15 stay zero, so slots
            // begin at 16, the same offset RecordBatch.decode reads from.
            System.arraycopy(intToBytes(items.size), 0, buffer, 8, 4)
            for (i in items.indices) {
                // Each 28-byte slot holds start and end as 8 bytes each, then value and state; two
                // slots make a 72-byte buffer.
                System.arraycopy(items[i].startTime.toBytes(), 0, buffer, 16 + i * 28, 8)
                System.arraycopy(items[i].endTime.toBytes(), 0, buffer, 24 + i * 28, 8)
                System.arraycopy(intToBytes(items[i].`value`), 0, buffer, 32 + i * 28, 4)
                System.arraycopy(intToBytes(items[i].state), 0, buffer, 36 + i * 28, 4)
            }
            return buffer
        }

        fun decode(data: ByteArray): ResultRecord {
            val code = readInt(data, 0)
            // Zero means success, and any other code, including negatives, means failure.
            return ResultRecord(code == 0)
        }
    }
}
