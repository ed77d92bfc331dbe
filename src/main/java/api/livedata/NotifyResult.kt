package api.livedata

/**
 * 通知结果
 */
class NotifyResult(
    val type: ApiType,
   val code:Int,
   val msg:String
)
