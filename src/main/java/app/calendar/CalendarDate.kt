/*
 * Holds one grid cell, whose dateId, weekday and flags are set by CalendarHelper and read by
 * CalendarAdapter.
 */
package app.calendar

class CalendarDate {
    var year = 0
    var month = 0
    val day: Int
    var dateId = 0
    var weekday = 0
    var isToday = false
    var inCurrentMonth = false
    var hasReminder = false

    constructor(year: Int, month: Int, day: Int) {
        this.year = year
        this.month = month
        this.day = day
    }

    /**
     * 无参构造函数：调用有参构造
     */
    constructor() : this(0, 0, 0)
}
