/*
 * Holds the command, event and option numbers, plus small encoders and decoders that pack request
 * values into fixed-size byte arrays and read reply fields back out. Most encoders start from a
 * zero-filled array of fixed length and place values at fixed offsets: four-byte integers from
 * ByteCodec.intToBytes, two-byte shorts from ByteCodec.shortToBytes, and single bytes. Anything
 * not written stays zero, so the array length and the offsets are the layout. Date fields go
 * through TimeStamp, which turns epoch milliseconds into an eight-byte year, month, day, weekday,
 * hour, minute, second record and back. The enabled flag and SharedBuffer.buffer are mutable and
 * shared by every caller in the process.
 */
package app.session

import java.io.Serializable
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object ProtocolConstants {

    const val NONE = 0
    /**
     * A mutable flag with one value for the whole process; nothing in this object reads or writes
     * it.
     */
    var enabled: Boolean = false

    /**
     * Command codes are plain Int values grouped by range, 0x31x, 0x32x, 0x33x and so on; they
     * only need to be distinct within the protocol.
     */
    const val CMD_SET_SSID = 0x310
    const val CMD_SET_PASSWORD = 0x311
    const val CMD_GET_STATUS = 0x312
    const val CMD_GET_INFO = 0x313

    const val CMD_SET_TIME = 0x32A
    const val CMD_GET_TIME = 0x32B

    const val CMD_REBOOT = 0x320
    const val CMD_RESET = 0x321
    const val CMD_UPGRADE_START = 0x322
    const val CMD_UPGRADE_DATA = 0x323

    const val CMD_SET_CHANNEL = 0x324
    const val CMD_SET_MODE = 0x325
    const val CMD_SET_POWER = 0x326
    const val CMD_SET_LED = 0x327

    const val CMD_GET_LOG = 0x330
    const val CMD_CLEAR_LOG = 0x331

    /**
     * These hold the same numbers as IOTYPE_USER_IPCAM_CONTROL_REQ and RESP below, so a code of
     * 0x332 or 0x333 matches both names.
     */
    const val CMD_GET_CONFIG = 0x332
    const val CMD_SET_CONFIG = 0x333

    const val CMD_SET_SCHEDULE = 0x370
    const val CMD_GET_SCHEDULE = 0x371
    const val CMD_SET_TIMER = 0x372
    const val CMD_GET_TIMER = 0x373

    const val CMD_START_TEST = 0x380
    const val CMD_STOP_TEST = 0x381

    const val CMD_GET_STATS = 0x390
    const val CMD_SET_STATS = 0x391

    const val CMD_SET_ALARM = 0x392

    // Device-password change request / reply, and the detection event types (the camera uses the same)
    const val IOTYPE_USER_IPCAM_CONTROL_REQ = 0x332
    const val IOTYPE_USER_IPCAM_CONTROL_RESP = 0x333
    /**
     * Detection event types are numbered 1 to 5.
     */
    const val eventMotionDetect = 1
    const val eventHumanoidDetection = 2
    const val eventCry = 3
    const val eventPet = 4
    const val eventFall = 5

    /**
     * Each OPTION_n holds the value n.
     */
    const val OPTION_1 = 1
    const val OPTION_2 = 2
    const val OPTION_3 = 3
    const val OPTION_4 = 4
    const val OPTION_5 = 5
    const val OPTION_6 = 6
    const val OPTION_7 = 7
    const val OPTION_8 = 8
    const val OPTION_9 = 9

    /**
     * Each VALUE_n is named after its decimal value, written here in hex; for example VALUE_16 is
     * 0x10 and VALUE_2000 is 0x7D0.
     */
    const val VALUE_16 = 0x10
    const val VALUE_17 = 0x11
    const val VALUE_18 = 0x12
    const val VALUE_19 = 0x13
    const val VALUE_20 = 0x14
    const val VALUE_21 = 0x15
    const val VALUE_22 = 0x16
    const val VALUE_23 = 0x17
    const val VALUE_24 = 0x18
    const val VALUE_25 = 0x19

    const val VALUE_32 = 0x20
    const val VALUE_33 = 0x21
    const val VALUE_34 = 0x22
    const val VALUE_35 = 0x23
    const val VALUE_36 = 0x24
    const val VALUE_37 = 0x25
    const val VALUE_38 = 0x26
    const val VALUE_39 = 0x27
    const val VALUE_40 = 0x28
    const val VALUE_41 = 0x29
    const val VALUE_55 = 0x37
    const val VALUE_64 = 0x40
    const val VALUE_72 = 0x48
    const val VALUE_102 = 0x66
    const val VALUE_111 = 0x6F
    const val VALUE_2000 = 0x7D0

    /**
     * These getters return the constants above; as plain vals they are read through a getter call
     * instead of being inlined the way const vals are.
     */
    val cmdSetChannel: Int
        get() = CMD_SET_CHANNEL

    val cmdSetMode: Int
        get() = CMD_SET_MODE

    val cmdGetConfig: Int
        get() = CMD_GET_CONFIG

    val cmdSetConfig: Int
        get() = CMD_SET_CONFIG

    val cmdSetSsid: Int
        get() = CMD_SET_SSID

    val cmdSetPassword: Int
        get() = CMD_SET_PASSWORD

    val cmdReboot: Int
        get() = CMD_REBOOT

    val cmdReset: Int
        get() = CMD_RESET

    val cmdSetSchedule: Int
        get() = CMD_SET_SCHEDULE

    val cmdGetSchedule: Int
        get() = CMD_GET_SCHEDULE

    val none: Int
        get() = NONE

    val value23: Int
        get() = VALUE_23

    val value24: Int
        get() = VALUE_24

    val value18: Int
        get() = VALUE_18

    val value22: Int
        get() = VALUE_22

    val option1: Int
        get() = OPTION_1

    val value64: Int
        get() = VALUE_64

    val value20: Int
        get() = VALUE_20

    val cmdGetLog: Int
        get() = CMD_GET_LOG

    val cmdClearLog: Int
        get() = CMD_CLEAR_LOG

    val cmdStartTest: Int
        get() = CMD_START_TEST

    val cmdStopTest: Int
        get() = CMD_STOP_TEST

    val cmdSetTime: Int
        get() = CMD_SET_TIME

    val cmdGetTime: Int
        get() = CMD_GET_TIME

    val cmdSetPower: Int
        get() = CMD_SET_POWER

    val cmdSetLed: Int
        get() = CMD_SET_LED

    val cmdGetStatus: Int
        get() = CMD_GET_STATUS

    val cmdGetInfo: Int
        get() = CMD_GET_INFO

    val cmdUpgradeStart: Int
        get() = CMD_UPGRADE_START

    val cmdUpgradeData: Int
        get() = CMD_UPGRADE_DATA

    val cmdGetStats: Int
        get() = CMD_GET_STATS

    val cmdSetStats: Int
        get() = CMD_SET_STATS

    val cmdSetTimer: Int
        get() = CMD_SET_TIMER

    val cmdGetTimer: Int
        get() = CMD_GET_TIMER

    /** Reads a zero-terminated string of at most [limit] bytes starting at [offset]. */
    fun readCString(bytes: ByteArray, offset: Int = 0, limit: Int = bytes.size): String {
        // The scan stops at the first zero byte or after limit bytes, whichever comes first; the
        // terminator is not part of the result.
        var i = offset
        val end = offset + limit
        // The caller must keep offset + limit within the array, or bytes[i] throws once the scan
        // runs past the end without meeting a zero.
        while (i < end && bytes[i] != 0.toByte()) {
            i++
        }
        // Example: bytes 'a','b',0,'c' with offset 0 stop at i = 2 and decode "ab"; with no zero
        // in range, all limit bytes are decoded.
        return String(bytes, offset, i - offset, Charsets.UTF_8)
    }

    object SixByteEncoder {
        /**
         * Places cmd and five data bytes at indices 0 to 5; indices 6 and 7 stay zero.
         */
        fun encode(cmd: Byte, d1: Byte, d2: Byte, d3: Byte, d4: Byte, d5: Byte): ByteArray {
            val out = ByteArray(8)
            out[0] = cmd
            out[1] = d1
            out[2] = d2
            out[3] = d3
            out[4] = d4
            out[5] = d5
            return out
        }
    }

    object DualIntEncoder {
        /**
         * Puts a at bytes 0 to 3 and b at bytes 4 to 7; bytes 8 to 11 stay zero.
         */
        fun encode(a: Int, b: Int): ByteArray {
            val out = ByteArray(12)
            val ba = ByteCodec.intToBytes(a)
            val bb = ByteCodec.intToBytes(b)
            System.arraycopy(ba, 0, out, 0, 4)
            System.arraycopy(bb, 0, out, 4, 4)
            return out
        }
    }

    object ByteFieldEncoder {
        /**
         * Only the low eight bits of fieldByte survive at index 4; for example 0x1FF becomes 0xFF.
         */
        fun encode(value: Int, fieldByte: Int): ByteArray {
            val bytes = ByteArray(8)
            System.arraycopy(ByteCodec.intToBytes(value), 0, bytes, 0, 4)
            bytes[4] = fieldByte.toByte()
            return bytes
        }
    }

    object ByteFieldCodec {
        /**
         * Same layout as ByteFieldEncoder, with byte 4 left at zero.
         */
        fun encode(value: Int): ByteArray {
            val bytes = ByteArray(8)
            System.arraycopy(ByteCodec.intToBytes(value), 0, bytes, 0, 4)
            return bytes
        }

        fun decodeByteAt4(data: ByteArray): Int {
            // Returns the byte as a signed value, so 0xFF comes back as -1; arrays of four bytes
            // or fewer yield 0.
            return if (data.size > 4) data[4].toInt() else 0
        }
    }

    object StatusCodec {
        /**
         * Same layout as ByteFieldEncoder: value in bytes 0 to 3, status in byte 4.
         */
        fun encode(value: Int, status: Int): ByteArray {
            val bytes = ByteArray(8)
            System.arraycopy(ByteCodec.intToBytes(value), 0, bytes, 0, 4)
            bytes[4] = status.toByte()
            return bytes
        }

        fun decodeSuccess(data: ByteArray): Boolean {
            // Success means a zero at index 5 of the reply; the reply must have at least six
            // bytes, or the read throws.
            return data[5] == 0.toByte()
        }
    }

    object ZeroPayload {
        /**
         * Each call returns a new zero-filled array, so callers can fill their copy without
         * touching anyone else's.
         */
        fun newEmptyPayload(): ByteArray = ByteArray(8)
    }

    object ZeroedBuffer {
        fun newEmptyPayload(): ByteArray = ByteArray(8)
    }

    object SharedBuffer {
        /**
         * A single array shared by all callers; a write through it is seen by every holder, and
         * assigning a new array replaces it for everyone.
         */
        var buffer: ByteArray = ByteArray(8)
    }

    object BlankPayload {
        fun newEmptyPayload(): ByteArray = ByteArray(8)
    }

    object ConfigResultDecoder {
        class CertInfo(val certKey: String, val profileVer: String)

        /**
         * certKey comes from bytes 0 to 39 and profileVer from bytes 40 to 59, each cut at its
         * first zero; a field with no zero reads all of its bytes, so those reads can reach index
         * 59.
         */
        fun decode(result: ByteArray): CertInfo {
            val certKey = readCString(result, 0, 40)
            val profileVer = readCString(result, 40, 20)
            return CertInfo(certKey, profileVer)
        }
    }

    object FlagPayloadCodec {
        fun newEmptyPayload(): ByteArray = ByteArray(4)

        fun decodeFlag(data: ByteArray): Boolean {
            // Only an exact 1 counts as true; 0, 2 or -1 all give false.
            return ByteCodec.bytesToInt(data, 0) == 1
        }
    }

    object OnOffPayloadCodec {
        /**
         * Builds a four-byte request and reads replies the same way FlagPayloadCodec does.
         */
        fun newEmptyPayload(): ByteArray = ByteArray(4)

        fun decodeOn(data: ByteArray): Boolean {
            return ByteCodec.bytesToInt(data, 0) == 1
        }
    }

    object IntCodec {
        fun encode(
            value: Int
        ): ByteArray {
            val bytes = ByteArray(8)
            System.arraycopy(ByteCodec.intToBytes(value), 0, bytes, 0, 4)
            return bytes
        }

        fun decodeOff(data: ByteArray): Boolean {
            // Only an exact 0 counts as off; any other value, negative ones included, gives false.
            return ByteCodec.bytesToInt(data, 0) == 0
        }
    }

    object InvertedFlagCodec {
        fun encode(
            value: Boolean
        ): ByteArray {
            val bytes = ByteArray(8)
            // Writes 1 for true and 0 for false in bytes 0 to 3.
            System.arraycopy(ByteCodec.intToBytes(if (value) 1 else 0), 0, bytes, 0, 4)
            return bytes
        }

        fun decodeInverted(data: ByteArray): Boolean {
            // The meaning is the reverse of encode: the reply to encode(true) holds 1, which
            // decodes as false.
            return ByteCodec.bytesToInt(data, 0) == 0
        }
    }

    object FlagEncoder {
        fun encode(flag: Boolean): ByteArray {
            val bytes = ByteArray(8)
            // Same layout as InvertedFlagCodec.encode.
            System.arraycopy(ByteCodec.intToBytes(if (flag) 1 else 0), 0, bytes, 0, 4)
            return bytes
        }
    }

    object Int4Encoder {
        /**
         * Same layout as IntCodec.encode, IntEncoder and IntBlockEncoder: a four-byte value
         * followed by four zero bytes.
         */
        fun encode(value: Int): ByteArray {
            val bytes = ByteArray(8)
            System.arraycopy(ByteCodec.intToBytes(value), 0, bytes, 0, 4)
            return bytes
        }
    }

    object IntPairCodec {
        fun encode(value1: Int, value2: Int): ByteArray {
            val bytes = ByteArray(8)
            val a = ByteCodec.intToBytes(value1)
            val b = ByteCodec.intToBytes(value2)
            System.arraycopy(a, 0, bytes, 0, 4)
            System.arraycopy(b, 0, bytes, 4, 4)
            return bytes
        }

        fun decodeSecond(data: ByteArray): Int {
            // Reads the integer stored at bytes 4 to 7, where encode puts value2.
            return ByteCodec.bytesToInt(data, 4)
        }
    }

    object UpdateRequestEncoder {
        fun encode(checksum: String, url: String, version: Int): ByteArray {
            // Layout: checksum from byte 0, capped at 32 bytes; URL from byte 32; version at bytes
            // 288 to 291; bytes 292 to 295 stay zero.
            val bytes = ByteArray(296)
            val checksumBytes = checksum.toByteArray(Charsets.UTF_8)
            System.arraycopy(checksumBytes, 0, bytes, 0, if (checksumBytes.size > 32) 32 else checksumBytes.size)
            val urlBytes = url.toByteArray(Charsets.UTF_8)
            System.arraycopy(urlBytes, 0, bytes, 32, urlBytes.size)
            val versionBytes = ByteCodec.intToBytes(version)
            System.arraycopy(versionBytes, 0, bytes, 288, 4)
            return bytes
        }
    }

    object RangeEncoder {
        /**
         * Only the low byte of value1 and of value2 is kept, at indices 0 and 4; the start time
         * fills bytes 8 to 15, the end time fills bytes 16 to 23, and bytes 24 to 31 stay zero.
         */
        fun encode(value1: Int, value2: Int, start: Long, end: Long): ByteArray {
            val bytes = ByteArray(32)
            bytes[0] = value1.toByte()
            bytes[4] = value2.toByte()
            // A non-null millisecond value always takes the millisecond branch of the factory, so
            // the weekday byte written here is 0.
            val startTs = TimeStamp.fromMillisOrBytes(start)
            // The field order matches TimeStamp.toBytes, written out byte by byte.
            val startYear = ByteCodec.shortToBytes(startTs.year)
            bytes[8] = startYear[0]
            bytes[9] = startYear[1]
            bytes[10] = startTs.month
            bytes[11] = startTs.day
            bytes[12] = startTs.weekday
            bytes[13] = startTs.hour
            bytes[14] = startTs.minute
            bytes[15] = startTs.second
            val endTs = TimeStamp.fromMillisOrBytes(end)
            val endYear = ByteCodec.shortToBytes(endTs.year)
            bytes[16] = endYear[0]
            bytes[17] = endYear[1]
            bytes[18] = endTs.month
            bytes[19] = endTs.day
            bytes[20] = endTs.weekday
            bytes[21] = endTs.hour
            bytes[22] = endTs.minute
            bytes[23] = endTs.second
            return bytes
        }
    }

    object TimedPayloadEncoder {
        fun encode(a: Int, start: Long, b: Int): ByteArray {
            // Layout: a at bytes 0 to 3, the eight-byte timestamp at 4 to 11, b at 12 to 15, and
            // bytes 16 to 19 zero.
            val id = TimeStamp.fromMillisOrBytes(start).toBytes()
            val bytes = ByteArray(20)
            val firstBytes = ByteCodec.intToBytes(a)
            val secondBytes = ByteCodec.intToBytes(b)
            System.arraycopy(firstBytes, 0, bytes, 0, 4)
            System.arraycopy(id, 0, bytes, 4, 8)
            System.arraycopy(secondBytes, 0, bytes, 12, 4)
            return bytes
        }
    }

    object TimestampEncoder {
        /**
         * Puts value at bytes 0 to 3 and the date at bytes 4 to 11 in the same order as
         * TimeStamp.toBytes.
         */
        fun encode(value: Int, date: Long): ByteArray {
            val bytes = ByteArray(12)
            val id = TimeStamp.fromMillisOrBytes(date)
            val valueBytes = ByteCodec.intToBytes(value)
            System.arraycopy(valueBytes, 0, bytes, 0, 4)
            val year = ByteCodec.shortToBytes(id.year)
            bytes[4] = year[0]
            bytes[5] = year[1]
            bytes[6] = id.month
            bytes[7] = id.day
            bytes[8] = id.weekday
            bytes[9] = id.hour
            bytes[10] = id.minute
            bytes[11] = id.second
            return bytes
        }

        fun decodeMillis(data: ByteArray): Int {
            val a = ByteCodec.bytesToInt(data, 0)
            val b = ByteCodec.bytesToInt(data, 4)
            // Returns the first integer multiplied by 1000; for example 5 becomes 5000. Int
            // arithmetic wraps for inputs above 2147483, which produce a wrong, possibly negative,
            // result.
            val combined = (a * 1000)
            return combined
        }
    }

    object TimedPairEncoder {
        fun encode(value: Int, start: Long, end: Long, state: Byte, direction: Byte): ByteArray {
            // Layout: value at 0 to 3, start at 4 to 11, end at 12 to 19, state at 20, direction
            // at 21, and bytes 22 to 23 zero.
            val bytes = ByteArray(24)
            val flag = ByteCodec.intToBytes(value)
            System.arraycopy(flag, 0, bytes, 0, 4)
            System.arraycopy(TimeStamp.fromMillisOrBytes(start).toBytes(), 0, bytes, 4, 8)
            System.arraycopy(TimeStamp.fromMillisOrBytes(end).toBytes(), 0, bytes, 12, 8)
            bytes[20] = state
            bytes[21] = direction
            return bytes
        }
    }

    object WifiCredentialsEncoder {
        fun encode(ssid: ByteArray, password: ByteArray, authMode: Byte, encryption: Byte): ByteArray {
            // SSID starts at byte 0 and is copied whole; the password goes to bytes 32 to 63 and
            // is capped at 32 bytes; authMode is at 64, encryption at 65, and 66 to 75 stay zero.
            val bytes = ByteArray(76)
            System.arraycopy(ssid, 0, bytes, 0, ssid.size)
            if (password.size > 32) {
                System.arraycopy(password, 0, bytes, 32, 32)
            } else {
                System.arraycopy(password, 0, bytes, 32, password.size)
            }
            bytes[64] = authMode
            bytes[65] = encryption
            return bytes
        }
    }

    object WifiConfigDecoder {
        fun newEmptyPayload(): ByteArray = ByteArray(4)

        /**
         * Reads the same layout that WifiCredentialsEncoder writes, plus channel at 66 and the
         * byte at 67, which becomes WifiConfig.band; data must hold at least 68 bytes.
         */
        fun decode(data: ByteArray): WifiConfig {
            val ssid = ByteArray(32)
            System.arraycopy(data, 0, ssid, 0, 32)
            val password = ByteArray(32)
            System.arraycopy(data, 32, password, 0, 32)
            val securityMode = data[64]
            val encryption = data[65]
            val channel = data[66]
            val reserved = data[67]
            return WifiConfig(ssid, password, securityMode, encryption, channel, reserved)
        }
    }

    /**
     * The SSID is kept in a fixed 32-byte array, zero-padded after the given bytes, which must not
     * exceed 32; connected starts false and is set later by callers.
     */
    class ScanResult(bytsSSID: ByteArray, val rssi: Byte, val security: Byte, val wps: Byte, val channel: Byte) {
        var connected: Boolean = false

        val ssid: ByteArray = ByteArray(32)

        init {
            System.arraycopy(bytsSSID, 0, this.ssid, 0, bytsSSID.size)
        }

        companion object
    }

    /**
     * Fields follow the order of the eight-byte wire record; Serializable lets instances be passed
     * where Java serialization is used.
     */
    class TimeStamp(year: Short, month: Byte, day: Byte, weekday: Byte, hour: Byte, minute: Byte, second: Byte) :
        Serializable {
        val day: Byte = day

        val hour: Byte = hour

        val minute: Byte = minute

        val month: Byte = month

        val weekday: Byte = weekday

        val second: Byte = second
        val year: Short = year

        companion object TimeStampFactory {
            /**
             * If both arguments are given, timestamp wins; if neither is given, an Exception with
             * the message "no found data" is thrown.
             */
            fun fromMillisOrBytes(timestamp: Long? = null, bytts: ByteArray? = null): TimeStamp {
                if (timestamp != null) {
                    var calendar = Calendar.getInstance(TimeZone.getTimeZone("gmt"))
                    calendar.setTimeInMillis(timestamp)
                    val primaryYear = calendar.get(Calendar.YEAR)
                    // Calendar months are zero-based, so one is added; weekday is always stored as
                    // 0 in this branch. Example: timestamp 0 gives year 1970, month 1, day 1 and
                    // 00:00:00.
                    val primaryMonth = (calendar.get(Calendar.MONTH) + 1).toByte()
                    val dayOfMonth = calendar.get(Calendar.DATE).toByte()
                    val hourOfDay = calendar.get(Calendar.HOUR_OF_DAY).toByte()
                    val minute = calendar.get(Calendar.MINUTE).toByte()
                    return TimeStamp(primaryYear.toShort(), primaryMonth, dayOfMonth, 0, hourOfDay, minute, calendar.get(Calendar.SECOND).toByte())
                }
                if (bytts != null) {
                    val internal = NONE
                    // The year is read from bytes 0 to 1 with ByteCodec.bytesToShort, and the
                    // remaining fields come from bytes 2 to 7; bytts must hold at least eight
                    // bytes.
                    return TimeStamp(ByteCodec.bytesToShort(bytts, internal), bytts[2], bytts[3], bytts[4], bytts[5], bytts[6], bytts[7])
                }
                val message = "no found data"
                throw Exception(message)
            }
        }

        fun toBytes(): ByteArray {
            // Reverses the byte-array branch of the factory, so fromMillisOrBytes(bytts =
            // t.toBytes()) rebuilds the same field values.
            val result = ByteArray(8)
            val internal = NONE
            val internal1 = NONE
            System.arraycopy(ByteCodec.shortToBytes(year), internal, result, internal1, 2)
            result[2] = month
            result[3] = day
            result[4] = weekday
            result[5] = hour
            result[6] = minute
            result[7] = second
            return result
        }

        fun toMillis(useGmt: Boolean): Long {
            // useGmt selects the GMT zone; otherwise the default zone is used through
            // Calendar.getInstance(Locale).
            var calendar = if (useGmt) {
                Calendar.getInstance(TimeZone.getTimeZone("gmt"))
            } else {
                Calendar.getInstance(Locale.getDefault())
            }
            val calendar2 = calendar
            // Month is shifted back to Calendar's zero-based form and weekday is ignored; clearing
            // the milliseconds makes the result a whole second. A round trip through the factory
            // and toMillis(true) returns the input with its milliseconds dropped.
            calendar2.set(year.toInt(), month - 1, day.toInt(), hour.toInt(), minute.toInt(), second.toInt())
            calendar2.set(Calendar.MILLISECOND, NONE)
            return calendar2.getTimeInMillis()
        }
    }

    class WifiConfig(
        bytsSSID: ByteArray,
        bytsPassword: ByteArray,
        var securityMode: Byte,
        var encryption: Byte,
        var channel: Byte,
        var band: Byte
    ) {

        /**
         * Both arrays are fixed at 32 bytes and zero-padded, so constructor inputs longer than 32
         * bytes make arraycopy throw.
         */
        var ssid: ByteArray = ByteArray(32)
        var password: ByteArray = ByteArray(32)

        init {
            System.arraycopy(bytsSSID, 0, this.ssid, 0, bytsSSID.size)
            System.arraycopy(bytsPassword, 0, this.password, 0, bytsPassword.size)
        }
    }

    object HeaderEncoder {
        fun encode(cmd: Short, d1: Byte, d2: Byte, d3: Byte, length: Int): ByteArray {
            // Layout: cmd in bytes 0 to 1, d1 to d3 in bytes 2 to 4, bytes 5 to 11 zero, and
            // length in bytes 12 to 15.
            val out = ByteArray(16)
            System.arraycopy(ByteCodec.shortToBytes(cmd), 0, out, 0, 2)
            out[2] = d1
            out[3] = d2
            out[4] = d3
            System.arraycopy(ByteCodec.intToBytes(length), 0, out, 12, 4)
            return out
        }
    }

    object IntEncoder {
        /**
         * Same layout as Int4Encoder.
         */
        fun encode(value: Int): ByteArray {
            val out = ByteArray(8)
            System.arraycopy(ByteCodec.intToBytes(value), 0, out, 0, 4)
            return out
        }
    }

    object IntPairEncoder {
        /**
         * Same layout as IntPairCodec.encode: a in bytes 0 to 3, b in bytes 4 to 7.
         */
        fun encode(a: Int, b: Int): ByteArray {
            val out = ByteArray(8)
            System.arraycopy(ByteCodec.intToBytes(a), 0, out, 0, 4)
            System.arraycopy(ByteCodec.intToBytes(b), 0, out, 4, 4)
            return out
        }
    }

    object IntBlockEncoder {
        /**
         * Same layout as Int4Encoder.
         */
        fun encode(value: Int): ByteArray {
            val out = ByteArray(8)
            System.arraycopy(ByteCodec.intToBytes(value), 0, out, 0, 4)
            return out
        }
    }

    object ExtendedHeaderEncoder {
        fun encode(a: Int, b: Int, c: Int, d: Int, e: Int, f: Int, g: Int, h: Int): ByteArray {
            val out = ByteArray(12)
            // Only the low 16 bits of a are kept, so 0x10333 is written as 0x0333; b to g keep
            // their low byte each, at indices 2 to 7, and h fills bytes 8 to 11.
            System.arraycopy(ByteCodec.shortToBytes(a.toShort()), 0, out, 0, 2)
            out[2] = b.toByte()
            out[3] = c.toByte()
            out[4] = d.toByte()
            out[5] = e.toByte()
            out[6] = f.toByte()
            out[7] = g.toByte()
            System.arraycopy(ByteCodec.intToBytes(h), 0, out, 8, 4)
            return out
        }

        fun decodeOff(data: ByteArray): Boolean {
            return ByteCodec.bytesToInt(data, 0) == 0
        }
    }

    object PasswordChangeEncoder {
        fun encode(oldPwd: String, newPwd: String): ByteArray {
            // Sizes are UTF-8 byte counts rather than character counts, so a multi-byte character
            // takes more than one of each field's 32 slots.
            val current = oldPwd.toByteArray(Charsets.UTF_8)
            val updated = newPwd.toByteArray(Charsets.UTF_8)
            val out = ByteArray(64)
            // The old password starts at byte 0 and the new one at byte 32, and both are
            // zero-padded.
            System.arraycopy(current, 0, out, 0, current.size)
            System.arraycopy(updated, 0, out, 32, updated.size)
            return out
        }

        fun decodeOff(data: ByteArray): Boolean {
            // True only when the reply's first integer is exactly 0, as in the other decodeOff
            // methods.
            return ByteCodec.bytesToInt(data, 0) == 0
        }
    }
}
