/*
 * Maps any result string to an empty string, ignoring its input.
 */
package api.livedata

internal class EmptyStringMapper {

    suspend fun runSuspend(result: String): String {
        return ""
    }
}
