/*
 * invokeAsync ignores its response and returns the value given at construction.
 */
package api.livedata

class UpdateDeviceCall(private val value: String) {
    suspend fun invokeAsync(response: String): String {
        return this.value
    }

}
