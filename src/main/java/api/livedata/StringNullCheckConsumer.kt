package api.livedata

/**
 * 空操作; 只对入参做非空检查 (由编译器生成)。
 */
object StringNullCheckConsumer : (String) -> Unit {
    /**
     * Ignores its argument, so passing it discards the String result.
     */
    override fun invoke(p1: String) {

    }

}
