package api.livedata

import com.tutk.pribemex2.api.bean.EventDailyInfo

/**
 * 在主线程执行: callback(list) + eventDailyLiveData 推送 list
 *
 * @param callback 业务方原始回调,在推送前触发
 * @param list     合并后的每日事件统计
 * @param owner    CloudApiLiveData 实例,提供 eventDailyLiveData 访问
 */
class EventDailyPostCoroutine(
    private val callback: (ArrayList<EventDailyInfo>) -> Unit,
    private val list: ArrayList<EventDailyInfo>,
    private val owner: CloudApiLiveData
) {
    fun run() {
        // The same list instance goes to both, so a change made by the callback reaches the
        // LiveData.
        callback(list)
        owner.eventDailyLiveData.value = list
    }
}
