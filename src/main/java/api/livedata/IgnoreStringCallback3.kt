package api.livedata

/**
 * Shared no-op callback for callers that ignore the string result.
 */
object IgnoreStringCallback3 : (String) -> Unit { override fun invoke(it: String) { /* Kotlin lambdas return Unit */ } }
