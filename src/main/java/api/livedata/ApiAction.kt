/*
 * Names every cloud request the API layer makes, so logs and error handling can say which call
 * they came from. For example, rejectSharedDeviceCoroutine puts ApiReceiverRejectSharedDevice in
 * its log text and passes it to handleErrorResponse or handleException. ApiType is only another
 * name for this enum.
 */
package api.livedata

/** NotifyResult and the API layer name the action type ApiType. */
typealias ApiType = ApiAction

/**
 * Ordinals follow declaration order, so inserting a constant shifts the ordinal of every later
 * one.
 */
enum class ApiAction {
    ApiGetAMToken, ApiAccountCancellation,
    ApiSendVerify, ApiGetDMToken, ApiRefreshDMToken,
    ApiGetDmCode,
    ApiGetVsassToken,ApiRefreshVsassToken,
    ApiRefreshToken,
    ApiGetAccount,ApiChangeAccountPassWord,ApiUpdateAccount,
    ApiGetDeviceList,ApiGetVsaasDeviceList,ApiAddDevice,ApiUpdateDevice,ApiDeleteDevice,ApiGetContractList,ApiBindingTransferContract,
    ApiGetEventDailyStatistics, ApiGetAllEventList, ApiGetBindingServer,ApiRemoveEvent,ApiDownloadEvent,
    ApiReceiverRejectSharedDevice,ApiReceiverAcceptSharedDevice,ApiReceiverRemoveSharedDevice,ApiReceiverGetDeviceList,
    ApiGetOwnerShareDevice,ApiOwnerShareDevice,ApiOwnerUnShareDevice,ApiOwnerUpdateDeviceSharing,
    ApiPurchasePlan,
    ApiGetEventThumbnail,
    ApiGetPlaybackUrl,
    ApiGetOTAInformation,
    ApiGetSessionID,
    ApiGetSecretData,
    ApiCertificateDevices,ApiCertificateProfile
}
