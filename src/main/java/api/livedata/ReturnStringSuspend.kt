/*
 * Suspend function ignoring its input and always returning the fixed value.
 */
package api.livedata

private class ReturnStringSuspend(
    private val value: String
) : suspend (String) -> String {
    override suspend fun invoke(input: String): String = value
}
