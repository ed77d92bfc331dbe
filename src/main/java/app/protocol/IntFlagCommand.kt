/*
 * Packs an int and a flag, written as int 1 or 0, into the two 4-byte slots of an 8-byte buffer.
 * Decoding reads only the leading int and yields true when it is zero.
 */
package app.protocol

import app.session.ByteCodec

class IntFlagCommand(
    val `value`: Boolean
) {
    companion object CODEC {
        fun encode(`value`: Int, flag: Boolean): ByteArray {
            val buf = ByteArray(8)
            var index = 0
            System.arraycopy(ByteCodec.intToBytes(`value`), 0, buf, index, Int.`SIZE_BYTES`)
            index = index + Int.`SIZE_BYTES`
            System.arraycopy(ByteCodec.intToBytes(if (flag) 1 else 0), 0, buf, index, Int.`SIZE_BYTES`)
            return buf
        }

        fun decode(data: ByteArray): IntFlagCommand {
            val index = 0
            val `value` = ByteCodec.bytesToInt(data, index)
            return IntFlagCommand(`value` == 0)
        }
    }
}
