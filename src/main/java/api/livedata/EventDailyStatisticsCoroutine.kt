/*
 * Sends two GraphQL queries on the vsaas service, one for owned devices and one for shared
 * devices, before checking either status, then concatenates their entries into one list. Only the
 * owned-device reply decides success: its failure goes to owner.handleErrorResponse and ends the
 * run. The merged list is handed to EventDailyPostCoroutine on the main thread, because that class
 * writes LiveData.value directly.
 */
package api.livedata

import com.google.gson.Gson
import com.tutk.pribemex2.api.bean.EventDailyInfo
import com.tutk.pribemex2.api.bean.GetEventDailyBean
import com.tutk.pribemex2.api.bean.GetSharedEventDailyBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 查询 [from, to] 日期范围内自有设备和共享设备的每日事件统计,
 * 合并后在主线程交给 callback 并推送到 eventDailyLiveData。
 * 任何异常都会通过 handleException 上报。
 */
class EventDailyStatisticsCoroutine(
    private val from: Long,
    private val to: Long,
    private val owner: CloudApiLiveData,
    private val callback: (ArrayList<EventDailyInfo>) -> Unit
) {
    suspend fun run() {
        try {

            // from and to are epoch milliseconds, formatted in the default time zone, so which
            // calendar day a boundary falls on depends on that zone.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val ownPayload = "query {getEventDailyStatistics(from:\"${dateFormat.format(from)}\",to:\"${dateFormat.format(to)}\"){date,device,count}}"
            val vsaasService = ApiClient.instance.vsaasService()
            val ownEvents = vsaasService.graphql(ApiClient.instance.toRequestBody(ownPayload)).await()

            val sharedPayload = "query {getSharedEventDailyStatistics(from:\"${dateFormat.format(from)}\",to:\"${dateFormat.format(to)}\"){date,device,count}}"
            val sharedEvents = ApiClient.instance.vsaasService().graphql(ApiClient.instance.toRequestBody(sharedPayload)).await()
            if(ownEvents.code() != 200) {
                owner.handleErrorResponse(ApiType.ApiGetEventDailyStatistics, ownEvents)
                // The shared reply is never read on this path, so its body is closed to release
                // the connection.
                sharedEvents.body()?.close()
                return
            }
            val dailyInfos = ArrayList<EventDailyInfo>()
            val eventDaily = Gson().fromJson(owner.readResponseBody(ApiType.ApiGetEventDailyStatistics, ownEvents), GetEventDailyBean::class.java)
            // Null or empty lists are skipped; for example, an empty owned result plus three
            // shared entries yields a list of three.
            eventDaily.data.getEventDailyStatistics?.takeIf {it.isNotEmpty()}?.let {
                dailyInfos.addAll(it)
            }

            // 共享设备的统计失败时不视为错误, 只使用自有设备的结果
            if(sharedEvents.code() == 200){
                val sharedEventDaily = Gson().fromJson(owner.readResponseBody(ApiType.ApiGetEventDailyStatistics, sharedEvents), GetSharedEventDailyBean::class.java)
                sharedEventDaily.data.getSharedEventDailyStatistics?.takeIf {it.isNotEmpty()}?.let {
                    dailyInfos.addAll(it)
                }
            }


            // Setting LiveData.value is only allowed on the main thread, hence the switch.
            withContext(Dispatchers.Main) {
                EventDailyPostCoroutine(callback, dailyInfos, owner).run()
            }


        } catch (e: Exception) {
            // Failures from either request, from parsing, or from the callback itself all arrive
            // here as a string.
            owner.handleException(ApiType.ApiGetEventDailyStatistics, e.toString())
        }
    }
}
