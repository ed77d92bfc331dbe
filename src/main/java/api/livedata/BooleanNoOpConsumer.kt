package api.livedata

/**
 * 空操作的 Boolean 回调。
 */
object BooleanNoOpConsumer : (Boolean) -> Unit {
    /**
     * Ignores its argument, so passing it discards the Boolean result.
     */
    override fun invoke(p1: Boolean) {

    }

}
