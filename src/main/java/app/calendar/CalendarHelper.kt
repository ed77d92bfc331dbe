/*
 * Builds month grids whose rows run Monday to Sunday. Days of the previous month fill the first
 * row, then every day of the month follows, then days of the next month fill the last row, so the
 * cell count is a multiple of 7. Each cell gets a yyyyMMdd dateId: 2024-03-05 becomes
 * 2024*10000+3*100+5 = 20240305, so numeric order matches date order. The device date read at
 * initialization is the base for getCurrentPager and getPagerByOffset.
 */
package app.calendar

import app.util.LogUtil
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Locale

object CalendarHelper {
    /**
     * 每行从周一开始排列，周日的星期值为0
     */
    private val WEEK_ORDER = intArrayOf(1,2,3,4,5,6,0)
    /**
     * Indexed by month minus 1; the leap table differs only in February.
     */
    private val DAYS_IN_MONTH = intArrayOf(31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)
    private val DAYS_IN_MONTH_LEAP = intArrayOf(31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)

    /**
     * 在类初始化时取一次当前日期
     */
    var currentYear: Int = 0
    var currentMonth: Int =0
    var currentDay: Int =0

    init {
        val calendar = Calendar.getInstance()
        currentYear = calendar.get(Calendar.YEAR)
        // Calendar.MONTH 是从0开始的(0-11)，我们这里+1对齐标准月份(1-12)
        currentMonth = calendar.get(Calendar.MONTH) + 1
        currentDay = calendar.get(Calendar.DATE)
    }

    fun buildCalendarPager(year: Int, month: Int): CalendarPager {
        val calendarPager = CalendarPager()
        calendarPager.run {
            this.year = year
            this.month = month
        }
        // The month before January is December of the previous year. endDate, that month's length,
        // is the last leading day.
        val lastYear = if (month == 1) year - 1 else year
        val lastMonth = if (month == 1) 12 else month - 1
        val endDate = getDaysInMonth(lastYear, lastMonth)

        val daysInMonth = getDaysInMonth(year, month)
        val dayOfWeek = getDayOfWeek(year, month)
        LogUtil.logInfoWithTag("searchSdCalendar",
            "[getCalendarPager]   KY_DeviceStatus---1" +
                    "  mCurrentYear:$currentYear" +
                    "  , mCurrentMonth:$currentMonth" +
                    "  , mCurrentDay:$currentDay" +
                    "  , endDate:$endDate" +
                    "  , lastYear:$lastYear" +
                    "   ,lastMonth:$lastMonth" +
                    "   ,dayOfWeek:${dayOfWeek}" +
                    "  ,这个月总共days:$daysInMonth")

        // 上个月末尾天数
        var dates = calendarPager.dates
        var day: Int
        // 1号是周一时为0，不需要上个月的天数
        if (dayOfWeek != 0) {
            // 第一排中显示的上个月的第一天
            var start = endDate - dayOfWeek + 1
            var i =0
            day = start
            while (day <= endDate) {
                var date = CalendarDate(lastYear, lastMonth, day)
                date.dateId = date.year * 10000 + date.month * 100 + day
                // The first leading day becomes firstDateId. Clearing showNextMonth stops the
                // month loop from replacing it with the 1st.
                if (start == day) {
                    calendarPager.showNextMonth = false
                    calendarPager.firstDateId = date.dateId
                }
                date.inCurrentMonth = false
                date.weekday = WEEK_ORDER[i]
                prepareDate(date)
                dates.add(date)
                day++
                i++
            }
        }


        var startWeek = dayOfWeek
        var lastWeek = 0
        run {
            day = 1
            while (day <= daysInMonth) {
                var date = CalendarDate(year, month, day)
                date.dateId = date.year * 10000 + date.month * 100 + day
                if (calendarPager.showNextMonth && day == 1) {
                    calendarPager.firstDateId = date.dateId
                }
                if (day == daysInMonth) {
                    calendarPager.lastDateId = date.dateId
                }
                date.inCurrentMonth = true
                // startWeek is the current day's column and wraps to Monday after Sunday. lastWeek
                // keeps the last day's column for the trailing loop.
                if (startWeek >= 7) {
                    startWeek = 0
                }
                date.weekday = WEEK_ORDER[startWeek]
                //判断本天是否是今天。是否高亮显示(暂用不到)
                if (year == currentYear && month == currentMonth && day == currentDay) {
                    date.isToday = true
                }
                prepareDate(date)
                dates.add(date)

                day++
                lastWeek = startWeek
                startWeek++
            }
        }
        // 下个月前头天数
        day = 1
        // Trailing cells fill the columns after the last day up to column 6. If the month ends on
        // a Sunday, none are added and showPrevMonth stays true. For February 2024 the 29th sits
        // in column 3, so March 1 to 3 are added and lastDateId ends as 20240303.
        var i = lastWeek + 1
        while (day < 7 && i < 7) {
            calendarPager.showPrevMonth = false
            var date = CalendarDate(year, month + 1, day)
            // December's month + 1 gives 13, which rolls over to January of the next year.
            if (date.month > 12) {
                date.year = year + 1
                date.month = 1
            }
            date.dateId = date.year * 10000 + date.month * 100 + day
            date.inCurrentMonth = false
            date.weekday = WEEK_ORDER[i]
            prepareDate(date)
            dates.add(date)
            calendarPager.lastDateId = date.year * 10000 + date.month * 100 + day
            day++
            i++
        }
        LogUtil.logInfoWithTag(
            "CalendarTool",
            "getCalendarPager: year = $year month = $month days = ${dates.size}"
        )
        return  calendarPager
    }

    /**
     * Kotlin's / and % truncate toward zero, so the remainder keeps the sign of offset and needs
     * at most a one-year correction. From March, offset -5 gives month -2, which becomes October
     * of the previous year.
     */
    fun getPagerByOffset(offset: Int): CalendarPager {
        val baseYear = currentYear
        val baseMonth = currentMonth

        // 按 offset 推算目标月份 (months = baseMonth + offset)
        // 当 months > 12 或 <= 0 时需要同时调整年份
        var targetYear = baseYear + (offset / 12)
        var targetMonth = baseMonth + (offset % 12)

        if (targetMonth > 12) {
            targetMonth -= 12
            targetYear++
        } else if (targetMonth <= 0) {
            targetMonth += 12
            targetYear--
        }
        return buildCalendarPager(targetYear, targetMonth)
    }

    fun getCurrentPager(): CalendarPager {
        return buildCalendarPager(currentYear, currentMonth)
    }


    /**
     * 获取今天的日期ID (格式: yyyyMMdd)
     */
    fun getTodayDateId(): Int {
        // Reads the clock on every call, unlike currentYear, currentMonth and currentDay.
        // Two-digit padding yields the same yyyyMMdd form as the grid's dateIds: 5 March 2024
        // gives 20240305.
        val df = DecimalFormat("00")
        val c = Calendar.getInstance()
        val str = "${c.get(Calendar.YEAR)}${df.format((c.get(Calendar.MONTH) + 1).toLong())}${df.format(c.get(Calendar.DAY_OF_MONTH).toLong())}"
        return str.toInt()
    }

    /**
     * 从yyyyMMdd 转换为毫秒时间戳（该日期0点0分0秒）
     */
    fun dateIdToMillis(dateId: Int): Long {
        // Calendar.getInstance uses the default time zone, so the result is local midnight. For
        // example, 20240305 splits into 2024, month index 2 and day 5.
        val calendar = Calendar.getInstance(Locale.getDefault())
        val year = dateId / 10000
        val month = (dateId / 100) % 100 - 1 // 月份从0开始
        val day = dateId % 100

        calendar.set(year, month, day, 0, 0, 0) // 设置为当天的0:00:00
        calendar.set(Calendar.MILLISECOND, 0)   // 毫秒清零
        return calendar.timeInMillis // 返回毫秒时间戳
    }

    /**
     * 获取指定月份的天数
     */
    private fun getDaysInMonth(year: Int, month: Int): Int {
        // Uses the Gregorian rule: a year divisible by 4 but not by 100, or divisible by 400, is a
        // leap year, so 2000 is one and 1900 is not. A month outside 1 to 12 gives 0.
        return  if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
            if (month in 1..12) DAYS_IN_MONTH_LEAP[month - 1] else 0
        } else {
            if (month in 1..12) DAYS_IN_MONTH[month - 1] else 0
        }
    }

    /**
     * 获取指定年份 月 1日是星期几（0为周一）
     */
    private fun getDayOfWeek(year: Int, month: Int): Int {
        // Counts the days from 1 January 1900, a Monday, so the count mod 7 is the column with 0
        // for Monday. For March 2024: 124 years with 30 leap days give 45290 days, adding 60 days
        // for January and February gives 45350, and 45350 % 7 = 4, a Friday.
        var i: Int
        var dayDiff = 0
        var day = 0
        i = 1900
        while (i < year) {
            if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
                dayDiff += 366
            } else {
                dayDiff += 365
            }
            i++
        }
        if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
            i = 0
            while (i < month - 1) {
                day += DAYS_IN_MONTH_LEAP[i]
                i++
            }
        } else {
            i = 0
            while (i < month - 1) {
                day += DAYS_IN_MONTH[i]
                i++
            }
        }
        dayDiff += day
        val dayOfWeek = dayDiff % 7
        LogUtil.logInfoWithTag("CalendarTool", "从1990到现在有" + (dayDiff + 1) + "天")
        LogUtil.logInfoWithTag("CalendarTool", "${year}年${month}月1日是星期$dayOfWeek")
        return dayOfWeek
    }

    // 预留：每个日期加入列表前的处理，目前为空
    private fun prepareDate(date: CalendarDate) {
    }
}
