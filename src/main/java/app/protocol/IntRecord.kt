/*
 * Reads one int from offset 0, and builds an empty request of 4 zero bytes.
 */
package app.protocol

import app.session.ByteCodec.readInt

class IntRecord(val value: Int) {

    companion object {
        fun encodeEmpty(): ByteArray {
            return ByteArray(4)
        }

        fun decode(data: ByteArray): IntRecord {
            return IntRecord(readInt(data, 0))
        }
    }
}
