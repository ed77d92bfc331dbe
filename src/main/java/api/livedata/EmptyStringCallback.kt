/*
 * A no-op (String) -> Unit callback that ignores its argument.
 */
package api.livedata

private object EmptyStringCallback : (String) -> Unit {
    override fun invoke(value: String) {}
}
