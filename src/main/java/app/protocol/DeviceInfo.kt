/*
 * Decodes a fixed device record and builds an 8-byte request carrying one id.
 */
package app.protocol

import app.session.ByteCodec.intToBytes
import app.session.ByteCodec.readCString
import app.session.ByteCodec.readInt
import app.session.ByteCodec.readLong

class DeviceInfo(
    val deviceId: Int,
    val timestamp: Long,
    val online: Boolean,
    val type: Int,
    val region: String,
    val flags: Int
) {

    companion object {
        fun encodeId(value: Int): ByteArray {
            val buffer = ByteArray(8)
            // The id fills the first 4 bytes and the other 4 stay zero.
            System.arraycopy(intToBytes(value), 0, buffer, 0, 4)
            return buffer
        }

        fun decode(data: ByteArray): DeviceInfo {
            // The layout is id at 0, an 8-byte timestamp at 4, online at 12, type at 16, a
            // 128-byte region field at 20 to 147 and flags at 148, so input needs at least 152
            // bytes.
            val deviceId = readInt(data, 0)
            val timestamp = readLong(data, 4)
            // Only an exact 1 counts as online; every other value is offline.
            val online = readInt(data, 12) == 1
            val type = readInt(data, 16)
            val regionBytes = ByteArray(128)
            System.arraycopy(data, 20, regionBytes, 0, 128)
            // The region field is copied out whole first so that readCString works on those 128
            // bytes alone.
            val region = readCString(regionBytes)
            val flags = readInt(data, 148)
            return DeviceInfo(
                deviceId,
                timestamp,
                online,
                type,
                region,
                flags
            )
        }
    }
}
