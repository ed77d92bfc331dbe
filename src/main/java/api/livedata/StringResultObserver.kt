package api.livedata

/**
 * 先调用业务方回调, 再把结果推送到 messageLive.
 *
 * @param callback 业务方原始回调,在推送前触发
 * @param owner    CloudApiLiveData 实例,提供 messageLive
 */
class StringResultObserver(
    private val callback: (String) -> Unit,
    private val owner: CloudApiLiveData
) : (String) -> Unit {
    override fun invoke(p1: String) {
        // Order matters: the business callback runs before messageLive receives the value.
        callback(p1)
        owner.messageLive.postValue(p1)
    }

}
