package api.livedata

import com.tutk.pribemex2.api.bean.GetBindServerBean

/**
 * 把回调结果广播给上层订阅者: callback(bean) + bindServerLiveData 推送 bean
 *
 * @param callback 业务方原始回调,在推送前触发
 * @param owner    CloudApiLiveData 实例,提供 bindServerLiveData 访问
 */
class BindServerCallback(
    private val callback: (GetBindServerBean?) -> Unit,
    private val owner: CloudApiLiveData
) : (GetBindServerBean?) -> Unit {
    override fun invoke(p1: GetBindServerBean?) {
        // A null bean passes through unchanged, first to the callback, then to
        // bindServerLiveData.
        callback(p1)
        owner.bindServerLiveData.postValue(p1)
    }

}
