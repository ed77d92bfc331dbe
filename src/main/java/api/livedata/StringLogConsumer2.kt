/*
 * Takes a string and discards it, serving as a callback that ignores input.
 */
package api.livedata

object StringLogConsumer2 : (String) -> Unit {
    override fun invoke(s: String) {
        // 默认空回调
    }
}
