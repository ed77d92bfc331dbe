/*
 * Returns the udid given at construction and ignores the passed value.
 */
package api.livedata

class DeleteDeviceResultTask(private val udid: String) {
    suspend operator fun invoke(value: String): String {
        return udid
    }
}
