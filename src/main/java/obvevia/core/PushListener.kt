package obvevia.core

/**
 * KpnsClient, VsaasClient and the push channel fire these callbacks. errMsg/errCode hold either a
 * local check result (-1, -3) or the server's reply.
 */
interface PushListener {
    fun onTokenRefresh(token: String)
    fun onOpened(payload: String, title: String)
    fun onSyncResult(errMsg: String?, errCode: Int)
    fun onMappingResult(uid:String, errMsg: String?, errCode: Int)
    fun onUnmappingResult(uid:String, errMsg: String?, errCode: Int)
    fun onRegisterResult(errMsg: String?, errCode: Int)
    fun onNotify(uid: String, eventJson: String?, eventId: Int)
    fun onBindResult(uid:String, pid: String?, errCode: Int)
    fun onUnbindResult(errMsg: String?, errCode: Int)
    fun onAliasResult(errMsg: String?, errCode: Int)
    fun onSetTagResult(errMsg: String, errCode: Int)
    fun onDeleteTagResult(errMsg: String, errCode: Int)
}
