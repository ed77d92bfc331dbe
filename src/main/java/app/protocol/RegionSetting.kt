/*
 * Builds a fixed 156-byte region and clock setting payload, and reads a reply in which a leading
 * int of zero means true.
 */
package app.protocol

import app.session.ByteCodec

class RegionSetting(
    val `value`: Boolean
) {
    companion object CODEC {
        fun encode(
            `value`: Int,
            clockEpoch: Long,
            useDst: Boolean,
            countryCode: Int,
            region: String,
            dstOffsetSecOpt: Int
        ): ByteArray {
            // Layout: int value at 0, long clock at 4, DST flag int at 12, country int at 16, a
            // 128-byte region text field at 20 with unused bytes left zero, and the optional DST
            // offset int at 148; the last four bytes stay zero.
            val buf = ByteArray(156)
            var index = 0
            System.arraycopy(ByteCodec.intToBytes(`value`), 0, buf, index, Int.SIZE_BYTES)
            index = index + Int.SIZE_BYTES
            System.arraycopy(ByteCodec.longToBytes(clockEpoch), 0, buf, index, Long.`SIZE_BYTES`)
            index = index + Long.`SIZE_BYTES`
            System.arraycopy(ByteCodec.intToBytes(if (useDst) 1 else 0), 0, buf, index, Int.SIZE_BYTES)
            index = index + Int.SIZE_BYTES
            System.arraycopy(ByteCodec.intToBytes(countryCode), 0, buf, index, Int.SIZE_BYTES)
            index = index + Int.SIZE_BYTES
            val regionBytes = region.toByteArray(Charsets.UTF_8)
            System.arraycopy(regionBytes, 0, buf, index, regionBytes.size)
            index = index + Int.SIZE_BYTES * 32
            // A negative offset leaves its slot as zeros.
            if (dstOffsetSecOpt >= 0) {
                System.arraycopy(ByteCodec.intToBytes(dstOffsetSecOpt), 0, buf, index, Int.SIZE_BYTES)
            }
            return buf
        }

        fun decode(data: ByteArray): RegionSetting {
            val index = 0
            val `value` = ByteCodec.bytesToInt(data, index)
            return RegionSetting(`value` == 0)
        }
    }
}
