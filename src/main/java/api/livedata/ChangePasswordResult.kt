/*
 * invokeAsync ignores its response text and always returns true.
 */
package api.livedata

class ChangePasswordResult {
    suspend fun invokeAsync(response: String): Boolean {
        return true
    }
}
