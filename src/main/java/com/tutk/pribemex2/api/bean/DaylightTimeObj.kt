/*
 * Holds cn and us TimeZone groups, each a list of Description entries.
 */
package com.tutk.pribemex2.api.bean

data class DaylightTimeObj(val cn: TimeZone,val us: TimeZone) {
    data class TimeZone(
        val timeZone: List<Description>,
    )
    /**
     * The offset is stored twice, as the utcOffset string and as utcOffsetInt, and nothing here
     * keeps the two in step.
     */
    data class Description(
        val abbr: String,
        val name: String,
        val type: String,
        val utcOffset: String,
        val utcOffsetInt: Int
    )
}
