package obvevia.core

/**
 * KpnsClient, VsaasClient and the push channel fire these callbacks. errMsg/errCode hold either a
 * local check result (-1, -3) or the server's reply.
 */
interface PushListener {
    fun onStopSuccess(pushType: String)
    fun onStartSuccess(pushType: String, token: String)
    fun onSyncResult(errMsg: String?, errCode: Int)
    fun onMappingResult(uid:String, errMsg: String?, errCode: Int)
    fun onUnmappingResult(uid:String, errMsg: String?, errCode: Int)
    fun onRegisterResult(errMsg: String?, errCode: Int)
    fun onVsaasMappingResult(uid: String, errMsg: String?, errCode: Int)
    fun onVsaasUnmappingResult(uid:String, errMsg: String?, errCode: Int)
    fun onVsaasRegisterResult(errMsg: String?, errCode: Int)
    fun onVsaasSyncResult(errMsg: String?, errCode: Int)
    fun onStopFailed(pushType: String, errCode: Int)
    fun onStartFailed(pushType: String, errCode: Int)
}
