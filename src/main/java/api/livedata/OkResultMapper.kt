/*
 * Maps any result string to the constant "ok", ignoring its input.
 */
package api.livedata

internal class OkResultMapper {

    suspend fun runSuspend(result: String): String {
        return "ok"
    }
}
