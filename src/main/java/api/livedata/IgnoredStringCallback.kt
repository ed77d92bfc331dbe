package api.livedata

/**
 * Accepts and drops a String result; has no side effects.
 */
private object IgnoredStringCallback : (String) -> Unit {
    override fun invoke(value: String) {}
}
