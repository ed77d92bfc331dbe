/*
 * Builds an 8-byte request that holds one int, and decodes a batch of time slots.
 */
package app.protocol

import app.session.ByteCodec.intToBytes
import app.session.ByteCodec.readInt
import app.session.ProtocolConstants.TimeStamp

class RecordBatch(val sessionId: Int, val requestId: Int, val status: Int, val items: ArrayList<TimeSlot>) {

    companion object {
        fun encodeHeader(value: Int): ByteArray {
            val buffer = ByteArray(8)
            System.arraycopy(intToBytes(value), 0, buffer, 0, 4)
            return buffer
        }

        fun decode(data: ByteArray): RecordBatch {
            // The header is session id at 0, request id at 4, count at 8 and status at 12; slots
            // begin at 16 and are 28 bytes each.
            val sessionId = readInt(data, 0)
            val requestId = readInt(data, 4)
            // The cap counts whole 28-byte slots after 12 bytes, so a 72-byte packet gives (72 -
            // 12) / 28 = 2.
            val count = minOf(readInt(data, 8), (data.size - 12) / 28)
            val status = readInt(data, 12)
            val items = ArrayList<TimeSlot>()
            for (i in 0 until count) {
                // Each slot holds an 8-byte start time, an 8-byte end time, then code and extra as
                // ints; the times are copied into their own arrays before conversion.
                val startBytes = ByteArray(8)
                System.arraycopy(data, 16 + i * 28, startBytes, 0, 8)
                val startTime = TimeStamp.fromMillisOrBytes(bytts = startBytes)
                val endBytes = ByteArray(8)
                System.arraycopy(data, 24 + i * 28, endBytes, 0, 8)
                val endTime = TimeStamp.fromMillisOrBytes(bytts = endBytes)
                val code = readInt(data, 32 + i * 28)
                val extra = readInt(data, 36 + i * 28)
                items.add(
                    TimeSlot(
                        startTime,
                        endTime,
                        code,
                        extra
                    )
                )
            }
            return RecordBatch(
                sessionId,
                requestId,
                status,
                items
            )
        }
    }
}
