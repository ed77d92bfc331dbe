/*
 * Encodes an int into the first four bytes of an 8-byte buffer, leaving the rest zero; decode
 * yields true only when the leading int is zero.
 */
package app.protocol

import app.session.ByteCodec

class FlagCommand(
    val `value`: Boolean
) {
    companion object CODEC {
        fun encode(`value`: Int): ByteArray {
            val buf = ByteArray(8)
            System.arraycopy(ByteCodec.intToBytes(`value`), 0, buf, 0, Int.`SIZE_BYTES`)
            return buf
        }

        fun decode(data: ByteArray): FlagCommand {
            val index = 0
            val `value` = ByteCodec.bytesToInt(data, index)
            return FlagCommand(`value` == 0)
        }
    }
}
