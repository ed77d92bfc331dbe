/*
 * A serializable span between two timestamps, with an int value and a mutable state.
 */
package app.protocol

import app.session.ProtocolConstants.TimeStamp
import java.io.Serializable

class TimeSlot(
    val startTime: TimeStamp,
    val endTime: TimeStamp,
    val `value`: Int,
    var state: Int
) : Serializable
