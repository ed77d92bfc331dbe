/*
 * Holds the motion, humanoid, cry, pet and fall detection settings of the current device and
 * exchanges them with its camera through IO control commands. onActivityCreate registers an SDK
 * listener and, when the device is connected, sends a query; the listener decodes the ItemList
 * reply into each kind's confirmed field and its temp copy. The screen edits only the temp fields,
 * and sendCmd encodes the temp values of enabled kinds into a ListResult request. The listener's
 * result branch then commits or rolls back each kind. Both requests run in sendCmdJob with a
 * ten-second wait that a reply cancels, and every outcome posts resultLiveData so observers
 * re-read the fields.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import app.session.ProtocolConstants
import com.tutk.IOTC.KYCamera
import com.tutk.IOTC.KY_SDKListener
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.pribemex2.api.bean.ProfileObj
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.kalay2.base.KalayApplication
import com.tutk.zowee.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.profile.ProfileHelp
import app.util.LogUtil
import app.protocol.DetectionItem
import app.protocol.ItemList
import app.protocol.ListResult

class SetIntelligentDetectViewModel : BaseViewModel() {
    /**
     * Only ever posted with true, so observers treat each post as a signal to read the fields
     * again, not as a success flag.
     */
    val resultLiveData by lazy { MutableLiveData<Boolean>() }
    /**
     * Posted once the profile has been looked up in onActivityCreate, whether or not the state
     * query was sent.
     */
    val stateLiveData by lazy { MutableLiveData<Boolean>() }

    /**
     * Shared by the query and the set request: it holds the coroutine waiting out the timeout, and
     * both reply branches cancel it so the timeout path does not run after an answer.
     */
    var sendCmdJob: Job? = null
    var profile:ProfileObj? = null

    //移动侦测
    var motionEnabled = false
    /**
     * Each kind keeps a confirmed value (xxxOn) last reported or accepted by the camera and a temp
     * value the screen edits; they differ only while a change is unsaved or awaiting a reply.
     */
    var motionOn = false
    var tempMotionOn = false
    /**
     * Both sensitivities start equal, so hasPendingChanges reports false before any reply arrives.
     */
    var motionSensitivity = 100 //de:100
    var tempSensitivity = 100 //de:100

    //人型侦测
    var humanoidEnabled = false
    var humanoidOn = false
    var tempHumanoidOn = false

    //哭声侦测
    var cryEnabled = false
    var cryOn = false
    var tempCryOn = false

    //宠物
    var petEnabled = false
    var petOn = false
    var tempPetOn = false

    //老人跌倒
    var fallEnabled = false
    var fallOn = false
    var tempFallOn = false

    /**
     * Sends the temp values and waits; the outcome comes either from the listener's result branch
     * or from the timeout below.
     */
    fun sendCmd() {
        // Cancelling first keeps an older request's timeout from firing its rollback and failure
        // toast while this newer request is pending.
        sendCmdJob?.cancel()
        sendCmdJob = viewModelScope.launch(Dispatchers.Default) {
            LogUtil.d(TAG, "[sendCmd]   ----tempSensitivity:$tempSensitivity  ,mSensitivity:$motionSensitivity")
            setLoading(true)
            // Items are added in the fixed order motion, humanoid, cry, pet, fall; kinds whose
            // Enabled flag is false are left out, and if none is enabled an empty list is still
            // sent.
            val detectList: ArrayList<DetectionItem> = ArrayList()
            if (motionEnabled) {
                detectList.add(
                    DetectionItem(
                        ProtocolConstants.eventMotionDetect,
                        if (tempMotionOn) 1 else 0,
                        tempSensitivity,
                    )
                )
            }
            // Only motion carries a sensitivity; the other kinds send 0 in that slot.
            if (humanoidEnabled) {
                detectList.add(
                    DetectionItem(
                        ProtocolConstants.eventHumanoidDetection,
                        if (tempHumanoidOn) 1 else 0,
                        0,
                    )
                )
            }
            if (cryEnabled) {
                detectList.add(
                    DetectionItem(
                        ProtocolConstants.eventCry,
                        if (tempCryOn) 1 else 0,
                        0,
                    )
                )
            }
            if (petEnabled) {
                detectList.add(
                    DetectionItem(
                        ProtocolConstants.eventPet,
                        if (tempPetOn) 1 else 0,
                        0,
                    )
                )
            }
            if (fallEnabled) {
                detectList.add(
                    DetectionItem(
                        ProtocolConstants.eventFall,
                        if (tempFallOn) 1 else 0,
                        0,
                    )
                )
            }
            detectList.forEach {
                LogUtil.d(TAG, "[sendCmd]   ----detectionType:${it.type}  ,isOn:${it.state}")
            }
            PlayerViewModel.currentDevice?.camera?.KY_SendIOCtrlToChannel(
                36932,
                ListResult.encode(0, detectList)
            )
            // 超时未收到回复则视为设置失败
            delay(10000)
            setLoading(false)
            showToastResource(R.string.toast_setting_failed)
            //重置状态
            tempMotionOn = motionOn
            tempHumanoidOn = humanoidOn
            tempCryOn = cryOn
            tempPetOn = petOn
            tempFallOn = fallOn
            syncTempSensitivity(motionSensitivity)
            // Posted so the screen redraws with the rolled-back values.
            resultLiveData.postValue(true)
        }
    }

    override fun onActivityCreate() {
        super.onActivityCreate()
        // Registered before the query is sent so that its reply cannot arrive before the listener
        // is in place.
        PlayerViewModel.currentDevice?.camera?.KY_registerSDKListener(sdkListener)
        LogUtil.d(TAG, "[onActivityCreate]   state:${PlayerViewModel.currentDevice?.attempts}")
        // When the device is not connected no query is sent, and every field keeps its default
        // until something else changes it.
        if (PlayerViewModel.currentDevice?.attempts == KYCamera.KY_STATE_CONNECTED) {
            sendCmdJob = viewModelScope.launch(Dispatchers.Default) {
                LogUtil.d(TAG, "[sendCmd]   ")
                setLoading(true)
                PlayerViewModel.currentDevice?.camera?.KY_SendIOCtrlToChannel(
                    36930,
                    ItemList.encodeHeader(0)
                )
                // Here the timeout only hides the loading state; no toast or rollback follows,
                // because nothing has been changed yet.
                delay(10000)
                setLoading(false)
            }
        }
        // Runs whenever a current device exists, independent of the connection check above.
        PlayerViewModel.currentDevice?.apply {
            profile = ProfileHelp.getProfile(KYCamera.TK_getCertKey(udid))
            stateLiveData.postValue(true)
        }
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        // Pairs with the registration in onActivityCreate so the listener, which writes this view
        // model's fields, stops receiving callbacks.
        PlayerViewModel.currentDevice?.camera?.KY_unRegisterSDKListener(sdkListener)
    }

    /**
     * Used by the reply and rollback paths to realign tempSensitivity with motionSensitivity, so
     * that hasPendingChanges sees no difference afterwards.
     */
    fun syncTempSensitivity(sensitivity: Int) {
        tempSensitivity = sensitivity
    }

    private val sdkListener: KY_SDKListener = object : KY_SDKListener {
        override fun KY_DeviceStatus(uid: String, channel: Int, KYDeviceState: Int) {
            // Status changes of other devices are ignored; for the current one the state is only
            // logged.
            if (uid != PlayerViewModel.currentDevice?.udid) {
                return
            }
            LogUtil.d(TAG, "KY_DeviceStatus    KYDeviceState:$KYDeviceState")
        }

        override fun KY_DidReceiveIOCtrlWithUid(
            uid: String,
            nIOCtrlType: Int,
            data: ByteArray,
            size: Int,
        ) {
            // The two branches handle the reply to the state query and the reply to the set
            // request; any other type is ignored.
            when (nIOCtrlType) {
                36931 -> {
                    //获取智能侦测状态回调
                    setLoading(false)
                    // Cancels whatever job is pending, which stops its timeout from hiding the
                    // loading state or posting a failure later.
                    sendCmdJob?.cancel()
                    try {
                        // Types not listed below are skipped; a decoding exception leaves every
                        // field unchanged, but the result is still posted.
                        val list = ItemList.decode(data).items
                        list.forEach {
                            when (it.type) {
                                ProtocolConstants.eventMotionDetect -> {
                                    // A state of 1 means on and any other value off; the temp copy
                                    // is reset too, so a fresh reply discards unsaved edits.
                                    motionOn = it.state == 1
                                    tempMotionOn = motionOn
                                    motionSensitivity = it.sensitivity
                                    syncTempSensitivity(motionSensitivity)
                                }

                                ProtocolConstants.eventHumanoidDetection -> {
                                    humanoidOn = it.state == 1
                                    tempHumanoidOn = humanoidOn
                                }

                                ProtocolConstants.eventCry -> {
                                    cryOn = it.state == 1
                                    tempCryOn = cryOn
                                }

                                ProtocolConstants.eventPet -> {
                                    petOn = it.state == 1
                                    tempPetOn = petOn
                                }

                                ProtocolConstants.eventFall -> {
                                    fallOn = it.state == 1
                                    tempFallOn = fallOn
                                }
                            }
                            LogUtil.d(TAG, "[获取智能侦测状态返回]   detectionType:${it.type}    ,isOn:${it.state}   ,sensitivity:${it.sensitivity}")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Posted even when decoding failed, so the screen always leaves its waiting
                    // state.
                    resultLiveData.postValue(true)
                }

                36933 -> {
                    //设置智能侦测
                    setLoading(false)
                    sendCmdJob?.cancel()
                    // Starting at true means a reply with no entries, or with only unknown types,
                    // counts as full success.
                    var isAllSuccess = true
                    // Collects the display names of the kinds that were refused; for example, if
                    // humanoid and pet are refused, the toast reads the humanoid title, the pet
                    // title, then the failure text.
                    var failedResultStr = StringBuffer()
                    try {
                        val list = ListResult.decode(data).entries
                        list.forEach {
                            // Entries are matched by their value against the detection types, and
                            // their threshold serves as the result code, where 0 means accepted.
                            var temResult = true
                            when (it.value) {
                                ProtocolConstants.eventMotionDetect -> {
                                    LogUtil.d(TAG, "[设置模式返回] AVIOCTRL_EVENT_MOTIONDECT  result:${it.threshold}    ,temMoveState:$tempMotionOn")
                                    // On 0 the temp motion state and sensitivity become the
                                    // confirmed ones; otherwise the temps fall back, so the screen
                                    // shows the camera's actual values.
                                    if (it.threshold == 0) {
                                        motionOn = tempMotionOn
                                        motionSensitivity = tempSensitivity
                                    } else {
                                        temResult = false
                                        failedResultStr.append("${KalayApplication.context.getString(R.string.title_motion_detection)} ")
                                        syncTempSensitivity(motionSensitivity)
                                        tempMotionOn = motionOn
                                    }
                                }

                                ProtocolConstants.eventHumanoidDetection -> {
                                    LogUtil.d(TAG, "[设置模式返回] AVIOCTRL_EVENT_HUMANOID_DETECTION  result:${it.threshold}    ,temHumanoidState:$tempHumanoidOn")
                                    if (it.threshold == 0) {
                                        humanoidOn = tempHumanoidOn
                                    } else {
                                        temResult = false
                                        failedResultStr.append("${KalayApplication.context.getString(R.string.text_humanoid_detection)} ")
                                        tempHumanoidOn = humanoidOn

                                    }
                                }

                                ProtocolConstants.eventCry -> {
                                    LogUtil.d(TAG, "[设置模式返回] AVIOCTRL_EVENT_CRY  result:${it.threshold}    ,temCryState:$tempCryOn")
                                    if (it.threshold == 0) {
                                        cryOn = tempCryOn
                                    } else {
                                        temResult = false
                                        failedResultStr.append("${KalayApplication.context.getString(R.string.text_cry_detection)} ")
                                        tempCryOn = cryOn

                                    }
                                }

                                ProtocolConstants.eventPet -> {
                                    LogUtil.d(TAG, "[设置模式返回] AVIOCTRL_EVENT_PET  result:${it.threshold}    ,temPetState:$tempPetOn")
                                    if (it.threshold == 0) {
                                        petOn = tempPetOn
                                    } else {
                                        temResult = false
                                        failedResultStr.append("${KalayApplication.context.getString(R.string.text_pet_detection)} ")
                                        tempPetOn = petOn

                                    }
                                }

                                ProtocolConstants.eventFall -> {
                                    LogUtil.d(TAG, "[设置模式返回] AVIOCTRL_EVENT_FALL  result:${it.threshold}    ,temFallState:$tempFallOn")
                                    if (it.threshold == 0) {
                                        fallOn = tempFallOn
                                    } else {
                                        temResult = false
                                        failedResultStr.append("${KalayApplication.context.getString(R.string.text_fall_detection)} ")
                                        tempFallOn = fallOn

                                    }
                                }

                                else -> {
                                    // Unknown entry types never count as failure.
                                    temResult = true
                                }
                            }
                            if (!temResult) {
                                isAllSuccess = false
                            }
                        }
                    } catch (e: Exception) {
                        // If the reply cannot be decoded, the outcome of each kind is unknown, so
                        // all temps revert and the whole set is reported as failed.
                        e.printStackTrace()
                        isAllSuccess = false
                        tempMotionOn = motionOn
                        tempHumanoidOn = humanoidOn
                        tempCryOn = cryOn
                        tempPetOn = petOn
                        tempFallOn = fallOn
                        syncTempSensitivity(motionSensitivity)
                    }
                    if (isAllSuccess) {
                        showToastResource(R.string.toast_setting_successed)
                    } else {
                        // The failure text goes after any collected names; after a decoding
                        // failure with no names, it is the whole message.
                        failedResultStr.append(KalayApplication.context.getString(R.string.toast_setting_failed))
                        showToast(failedResultStr.toString())
                    }
                    resultLiveData.postValue(true)
                }
            }
        }
    }

    /**
     * True when any temp value or the sensitivity differs from its confirmed counterpart, for
     * example when tempSensitivity is 50 while motionSensitivity is still 100; it reads the same
     * fields the reply and rollback paths reset.
     */
    fun hasPendingChanges(): Boolean {
        return tempMotionOn != motionOn
                || motionSensitivity != tempSensitivity
                || tempHumanoidOn != humanoidOn
                || tempCryOn != cryOn
                || tempPetOn != petOn
                || tempFallOn != fallOn
    }

    companion object
}
