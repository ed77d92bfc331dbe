package app.bus

/**
 * Posted on the event bus when an SD-card format ends; the SD event list reloads after a success.
 */
class SdFormatEvent(private val success: Boolean) {
    fun isSuccess() = success
}
