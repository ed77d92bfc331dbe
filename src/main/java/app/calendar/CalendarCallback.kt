package app.calendar

/**
 * Told which day was picked on the calendar.
 */
interface CalendarCallback {
    fun onDateSelected(date: CalendarDate)
}
