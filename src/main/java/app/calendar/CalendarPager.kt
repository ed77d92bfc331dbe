/*
 * Holds one month grid from CalendarHelper: its ordered cells plus the first and last cell
 * dateIds.
 */
package app.calendar

class CalendarPager {
    var year: Int = 0
    var month: Int = 0
    var showPrevMonth: Boolean = true
    var showNextMonth: Boolean = true
    var firstDateId: Int = 0
    var lastDateId: Int = 0
    val dates: ArrayList<CalendarDate> = ArrayList()
}
