/*
 * Decodes an id at offset 0 and a flag at offset 4 that is true only when it equals exactly 1.
 */
package app.protocol

import app.session.ByteCodec.readInt

class FlagRecord(val id: Int, val enabled: Boolean) {

    companion object {
        fun decode(data: ByteArray): FlagRecord {
            val id = readInt(data, 0)
            val enabled = readInt(data, 4) == 1
            return FlagRecord(
                id,
                enabled
            )
        }
    }
}
