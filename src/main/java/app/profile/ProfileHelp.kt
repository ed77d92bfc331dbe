/*
 * Loads a device's profile JSON into a ProfileObj, checks which flags that profile lists, and
 * turns each settings flag into a row view for the settings screen. getProfile picks one of four
 * sources: a bundled default for one fixed cert key, a developer-mode file, the MmkvUtils cache
 * written by saveProfile, or the bundled default again. createSettingItem maps a flag to a
 * builder. Rows either open another screen through ActivityNavigator, confirm an action in a
 * dialog, or send a command to the camera of PlayerViewModel.currentDevice and update themselves
 * from the reply type passed to their reply callback. Builders and tap handlers read
 * PlayerViewModel.currentDevice when they run, so a row reflects whichever device is current at
 * build or tap time.
 */
package app.profile

import android.app.Activity
import android.text.format.DateUtils
import androidx.lifecycle.viewModelScope
import app.dialog.DialogListener
import app.dialog.MessageDialog
import app.protocol.FlagReply
import app.protocol.FlagRecord
import app.protocol.FrameEncoder
import app.protocol.IntFlagCommand
import app.protocol.IntValue
import app.session.ProtocolConstants.ExtendedHeaderEncoder
import app.session.ProtocolConstants.FlagEncoder
import app.session.ProtocolConstants.FlagPayloadCodec
import app.session.ProtocolConstants.InvertedFlagCodec
import app.session.ProtocolConstants.OnOffPayloadCodec
import app.session.ProtocolConstants.ZeroPayload
import app.subscribe.PlanRepository
import app.util.ActivityNavigator
import app.util.LogUtil
import app.util.MmkvUtils
import com.google.gson.Gson
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.pribemex2.api.bean.ProfileObj
import com.tutk.pribemex2.api.bean.VsaasPlanInfo
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.base.KalayApplication
import com.tutk.zowee.R
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds no fields of its own; every result depends on PlayerViewModel, MmkvUtils and the
 * application context at the moment of the call.
 */
object ProfileHelp {
    /**
     * Reads one asset from the application's AssetManager fully into memory and returns it as
     * text; getProfile uses it for the bundled default profile.
     */
    fun readAssetText(fileName: String): String {
        val builder = ByteArrayOutputStream()
        // Kept nullable and declared outside the try so the finally block can tell whether open
        // succeeded; a missing asset makes open throw, leaving this null.
        var inputStream: InputStream? = null
        try {
            inputStream = KalayApplication.application.assets.open(fileName)
            val buffer = ByteArray(8192)
            var bytesRead: Int
            // Chunks of up to 8192 bytes are collected and decoded together with the platform
            // default charset. On an IOException, whatever was read so far is returned, which can be an
            // empty string.
            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                // Only bytesRead bytes are copied, because a read can return a partly filled
                // buffer, e.g. a 10000-byte asset arrives as 8192 bytes and then 1808 bytes.
                builder.write(buffer, 0, bytesRead)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // Closing in finally releases the stream whether the read loop finished or threw, and
            // a failing close is only printed so the text read so far is still returned.
            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return builder.toString()
    }

    /**
     * 开发者模式（在本地的profile目录里面放profile文件就改变profile）
     */
    fun getProfile(certKey: String): ProfileObj {
        // This one cert key skips developer mode and the cache entirely, so it always gets the
        // parsed bundled default even if something was saved for it.
        if (certKey == "TUTKKALAY20000000000") {
            LogUtil.instance.logWarning(
                "ProfileHelp",
                "       返回默认profile   pribemex2.0_profile_default.json"
            )
            val profileObj = Gson().fromJson(
                readAssetText("pribemex2.0_profile_default.json"),
                ProfileObj::class.java
            )
            return profileObj
        }

        // The developer flag defaults to false when the key "sp_open_debug" was never written.
        val openDebug = MmkvUtils.getValue("sp_open_debug", false)
        LogUtil.instance.logWarning(
            "ProfileHelp",
            "ProfileHelp    getProfile  是否开发者模式  openDebug:$openDebug"
        )

        // Developer mode looks for "pribemex2.0_profile_<certKey>.json" in the app's external files
        // directory. If that file exists, it overrides both the cached profile and the default.
        if (openDebug) {
            try {
                val file = File(
                    "${KalayApplication.application.getExternalFilesDir(null)?.path}"
                            + "/pribemex2.0_profile_${certKey}.json"
                )
                if (file.exists()) {
                    LogUtil.instance.logWarning(
                        "ProfileHelp",
                        " 开发者模式  拿沙盒 pribemex2.0_profile_${certKey}.json 的文件"
                    )
                    // The file bytes are decoded with the default charset; an unreadable file or
                    // bad JSON throws into the catch below, and lookup falls through to the cache.
                    return Gson().fromJson(String(file.readBytes()), ProfileObj::class.java)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Same per-certKey key that saveProfile writes; the empty default means nothing was ever
        // saved for this key.
        var profile = MmkvUtils.getValue("sp_profile_${certKey}", "")
        if (profile.isEmpty()) {
            LogUtil.instance.logWarning("ProfileHelp", " 缓存没有profile   返回默认kalay2.0_profile_default.json")
            profile = readAssetText("pribemex2.0_profile_default.json")
        }
        LogUtil.instance.logWarning("ProfileHelp", "     读取上次缓存的profile   ")
        // No catch here, so malformed cached JSON makes Gson throw out of getProfile instead of
        // falling back to the default.
        val profileObj = Gson().fromJson(profile, ProfileObj::class.java)

        return profileObj
    }

    /**
     * Writes the raw JSON and its version under two keys derived from certKey; getProfile reads
     * the first and getProfileVersion the second. The writes are separate calls, with nothing
     * tying them together.
     */
    fun saveProfile(certKey: String, profileVer: String, profile: String) {
        MmkvUtils.putValue("sp_profile_${certKey}", profile)
        MmkvUtils.putValue("sp_profile_ver_${certKey}", profileVer)
    }

    fun getProfileVersion(certKey: String): String {
        // Returns an empty string for a certKey that saveProfile has not stored yet.
        return MmkvUtils.getValue<String>("sp_profile_ver_${certKey}", "")
    }

    /**
     * True only when the liveview list holds an entry whose flag equals the argument. A null
     * profile, description or list gives false. The default argument is read from
     * PlayerViewModel.currentProfile on each call.
     */
    fun hasLiveviewFlag(
        flag: String,
        profileObj: ProfileObj? = PlayerViewModel.currentProfile
    ): Boolean {
        return profileObj?.description?.liveview?.find { it.flag == flag } != null
    }

    fun isSupportedByProfile(flag: String, profileObj: ProfileObj?): Boolean {

        // Searches group1 first and group2 only when group1 has no match. A null at any level of
        // the chain counts as not found, so a null profile yields false.
        var isSupport =
            profileObj?.description?.settings?.group1?.find { it.flag == flag } != null

        LogUtil.instance.logInfoWithTag(
            "isSupport",
            "[ProfileHelp]  supportByProfile  group1  isSupport= $isSupport"
        )

        if (!isSupport) {
            isSupport =
                profileObj?.description?.settings?.group2?.find { it.flag == flag } != null
        }

        LogUtil.instance.logInfoWithTag(
            "isSupport",
            "[ProfileHelp]  supportByProfile  group2  isSupport= $isSupport"
        )
        return isSupport
    }

    fun createSettingItem(activity: BaseActivity<*, *>, itemFlag: String): ProfileItemView? {
        // Maps each of 21 flag strings to a builder. A null result means the row is hidden for the
        // current device (cloud, password and name rows can do this). Any other flag throws, so
        // callers must pass only these flags. Note that "set_timezone" builds the time-setting
        // screen row, "set_time" builds the sync row and "reset" builds the reboot row.
        return when (itemFlag) {
            "set_cloud_setting" -> createCloudSettingItem(activity)
            "camera_setting" -> createCameraSettingItem(activity)
            "set_summer_time" -> createSummerTimeItem(activity)
            "set_name" -> createDeviceNameItem(activity)
            "set_motion_tracking" -> createMotionTrackingItem(activity)
            "set_human_detection" -> createHumanoidDetectionItem(activity)
            "set_intelligent_detect" -> createIntelligentDetectionItem(activity)
            "set_motion_detect" -> createMotionDetectionItem(activity)
            "set_night_vision" -> createNightVisionItem(activity)
            "set_video_mode" -> createScreenSettingItem(activity)
            "set_stream_ctrl" -> createVideoQualityItem(activity)
            "set_pilot_lamp" -> createIndicatorLightItem(activity)
            "set_password" -> createPasswordItem(activity)
            "set_wifi" -> createNetworkSettingItem(activity)
            "set_time" -> createSyncTimeItem(activity)
            "set_timezone" -> createTimeSettingItem(activity)
            "set_ota_info" -> createDeviceInfoItem(activity)
            "set_sd_info" -> createSdCardItem(activity)
            "set_sleep" -> createSleepItem(activity)
            "delete" -> createDeleteItem(activity)
            "reset" -> createRebootItem(activity)
            else -> throw Exception("no found this flag $itemFlag")
        }
    }

    private fun createCloudSettingItem(activity: BaseActivity<*, *>): ProfileItemView? {

        // A missing device counts as not persistent here.
        val isSharedDevice = PlayerViewModel.currentDevice?.persistent ?: false

        val currentDevice = PlayerViewModel.currentDevice?.udid

        // The plan lookup runs only when a current device with a udid exists; otherwise the plan
        // stays null.
        val vsaasPlanInfo: VsaasPlanInfo? =
            currentDevice?.let { PlanRepository.findPlanByUdid(it) }

        val isNotShowCloudSetting = MmkvUtils.getValue("sp_offline_state", false)

//  如果是下面这个条件 不需要创建
//   1.分享设备
//   2.没有云盘信息 && 该设备没有被分配cloud
//   3.之前cloud setting没有更新到设备 ， 此时用不了
       val isNoInitCloud = isNotShowCloudSetting || isSharedDevice || vsaasPlanInfo == null
                || PlayerViewModel.currentDevice?.cloudEnabled == false

        // Any one condition hides the row. The cloudEnabled check is true only for a non-null
        // device whose flag is false, but a null device still hides the row because its plan
        // lookup is skipped. For example, a non-persistent online device with a plan and
        // cloudEnabled true gets the row.
        if (isNoInitCloud) {
            return null
        }
        // The view is built with the activity, a null second argument and a tap lambda, and also()
        // sets its name so the same view is returned.
        return NormalProfileItemView(activity, null, {
            ActivityNavigator.openSetCloud(activity)
        }).also {
            it.setName(activity.getString(R.string.title_cloud_setting))
        }
    }

    /**
     * Public, unlike most builders here, and reached from the "set_timezone" flag; the tap only
     * opens the time-setting screen.
     */
    fun createTimeSettingItem(activity: BaseActivity<*, *>): ProfileItemView {
        return NormalProfileItemView(activity, null, {
            ActivityNavigator.openSetTime(activity)
        }).also {
            it.setName(activity.getString(R.string.text_time_setting))
        }
    }

    /**
     * The label is picked when the row is built: persistent devices get the exit-sharing text and
     * all others get the remove text. The dialog branch is picked again at tap time from the
     * then-current device.
     */
    fun createDeleteItem(activity: BaseActivity<*, *>): ProfileItemView {
        return DeleteProfileItemView(activity, null, {
            showExitOrRemoveDialog(activity)
        }).also {

            val deviceModel = PlayerViewModel.currentDevice
            it.setName(
                if (deviceModel?.persistent == true) {
                    activity.getString(R.string.btn_exit_sharing)
                } else {
                    activity.getString(R.string.btn_remove_device)
                }
            )
        }
    }

    private fun showExitOrRemoveDialog(activity: BaseActivity<*, *>) {
        // With no current device, a tap does nothing.
        val deviceModel = PlayerViewModel.currentDevice ?: return
        if (deviceModel.persistent) {
            // Persistent devices confirm through postDialog and then call exitSharing with udid
            // and serverRegion. Loading is switched on before the request and off only inside its
            // completion callback.
            activity.viewModel.postDialog(
                R.string.btn_exit_sharing,
                R.string.btn_later,
                R.string.btn_yes,
                object : DialogListener {
                    override fun onRightClick() {
                        activity.viewModel.setLoading(true)
                        activity.viewModel.repository.exitSharing(
                            deviceModel.udid,
                            deviceModel.serverRegion
                        ) {
                            // The key is the prefix joined directly to the udid with no separator,
                            // and the same format is cleared in the removal branch below.
                            MmkvUtils.putValue("sp_device_vsaas_cloud_info" + deviceModel.udid, false)
                            activity.viewModel.showToastResource(R.string.toast_remove_device_successed)
                            activity.viewModel.setLoading(false)
                            // RESULT_OK goes back to the launching activity before this screen
                            // closes, and the removal branch does the same.
                            activity.setResult(Activity.RESULT_OK)
                            activity.finish()
                        }
                    }
                }
            )
        } else {
            // Non-persistent devices use a MessageDialog shown directly; the listener is attached
            // right after showOkCancel on the same dialog.
            MessageDialog(activity).also {
                it.showOkCancel(
                    R.string.text_remove_device_note,
                    R.string.btn_cancel,
                    R.string.btn_ok
                )
                it.setListener(object : DialogListener {
                    override fun onRightClick() {
                        activity.viewModel.setLoading(true)
                        activity.viewModel.repository.removeDevice(deviceModel.udid) {
                            // After the server removal succeeds, command 0x30000001 with an empty
                            // payload goes to the camera of whatever device is current then, not
                            // the captured deviceModel; nothing is sent if there is no device or
                            // camera.
                            PlayerViewModel.currentDevice?.let {
                                it.camera?.apply {
                                    val payload = ZeroPayload.newEmptyPayload()
                                    KY_SendIOCtrlToChannel(0x30000001, payload)
                                }
                            }
                            MmkvUtils.putValue("sp_device_vsaas_cloud_info" + deviceModel.udid, false)
                            activity.viewModel.showToastResource(R.string.toast_remove_device_successed)
                            activity.viewModel.setLoading(false)
                            activity.setResult(Activity.RESULT_OK)
                            activity.finish()
                        }
                    }
                })
            }
        }
    }

    /**
     * A plain navigation row with no reply callback; the tap only opens the Wi-Fi screen.
     */
    private fun createNetworkSettingItem(activity: BaseActivity<*, *>): ProfileItemView {
        return NormalProfileItemView(activity, null, {
            ActivityNavigator.openSetWifi(activity)
        }).also {
            it.setName(activity.getString(R.string.text_network_setting))
        }
    }

    private fun createDeviceInfoItem(activity: BaseActivity<*, *>): ProfileItemView {
        return NormalProfileItemView(activity, null, {
            ActivityNavigator.openSetOtaInfo(activity)
        }).also {
            it.setName(activity.getString(R.string.text_device_information))
        }
    }

    private fun createSdCardItem(activity: BaseActivity<*, *>): ProfileItemView {
        return NormalProfileItemView(activity, null, {
            ActivityNavigator.openSetSdInfo(activity)
        }).also {
            it.setName(activity.getString(R.string.title_sdcard_setting))
        }
    }

    private fun createPasswordItem(activity: BaseActivity<*, *>): ProfileItemView? {
        val deviceModel = PlayerViewModel.currentDevice
        // Hidden only for persistent devices; with no current device the row is still shown.
        return if (deviceModel?.persistent != true) {
            NormalProfileItemView(activity, null, {
                ActivityNavigator.openSetPassword(activity)
            }).also { it.setName(activity.getString(R.string.text_change_pwd)) }
        } else {
            null
        }
    }

    private fun createDeviceNameItem(activity: BaseActivity<*, *>): ProfileItemView? {
        val deviceModel = PlayerViewModel.currentDevice
        // Same visibility rule as the password row, written as an explicit null check.
        return if (deviceModel == null || !deviceModel.persistent) {
            NormalProfileItemView(activity, null, {
                ActivityNavigator.openSetName(activity)
            }).also {
                it.setName(activity.getString(R.string.title_modify_device_name))
            }
        } else {
            null
        }
    }

    private fun createScreenSettingItem(activity: BaseActivity<*, *>): ProfileItemView {
        return NormalProfileItemView(activity, null, {
            ActivityNavigator.openSetVideoMode(activity)
        }).also {
            it.setName(activity.getString(R.string.text_screen_setting))
        }
    }

    private fun createVideoQualityItem(activity: BaseActivity<*, *>): ProfileItemView {
        return NormalProfileItemView(activity, null, {
            ActivityNavigator.openSetStreamCtrl(activity)
        }).also {
            it.setName(activity.getString(R.string.title_video_quality))
        }
    }

    private fun createSyncTimeItem(activity: BaseActivity<*, *>): ProfileItemView {
        // A local captured by both lambdas of this one row, so the tap handler and the reply
        // handler share the pending timeout job; each built row has its own.
        var syncTimeJob: Job? = null
        return NormalProfileItemView(activity, null, {
            activity.viewModel.postDialog(R.string.text_sure_to_sync_time, R.string.btn_cancel,
                R.string.btn_ok, object : DialogListener {
                    override fun onRightClick() {
                        // Cancelling the previous job keeps only the latest request's timeout
                        // alive, so repeated confirms don't stack failure toasts.
                        syncTimeJob?.cancel()
                        syncTimeJob = activity.viewModel.viewModelScope.launch(Dispatchers.Main) {
                            activity.viewModel.setLoading(true)
                            val calendar = Calendar.getInstance()
                            val year = calendar.get(Calendar.YEAR)
                            // Calendar.MONTH is zero-based, so March gives 2 and is sent as 3.
                            val month = calendar.get(Calendar.MONTH) + 1
                            val day = calendar.get(Calendar.DATE)
                            val hour = calendar.get(Calendar.HOUR_OF_DAY)
                            val minutes = calendar.get(Calendar.MINUTE)
                            val seconds = calendar.get(Calendar.SECOND)
                            // Offset in seconds at the current instant, including daylight saving,
                            // e.g. UTC+8 gives 28800000 ms / 1000 = 28800.
                            val timeZoneOffset =
                                TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000
                            // Sends type 2070 with the local date, time, the constant 1 and the
                            // offset; nothing is sent if there is no device or camera, but the
                            // timeout still runs.
                            PlayerViewModel.currentDevice?.camera?.KY_SendIOCtrlToChannel(
                                2070,
                                ExtendedHeaderEncoder.encode(
                                    year, month, day,
                                    hour, minutes, seconds, 1, timeZoneOffset
                                )
                            )
                            // If no 2071 reply cancels this job within 10000 ms, loading stops and
                            // a failure toast is shown.
                            delay(10 * DateUtils.SECOND_IN_MILLIS)
                            activity.viewModel.setLoading(false)
                            activity.viewModel.showToastResource(R.string.toast_setting_failed)
                        }
                    }
                })
        }, { type, data ->
            when (type) {
                // Reply 2071 stops loading and cancels the timeout first, so only one of the
                // success or failure outcomes reaches the user.
                2071 -> {
                    activity.viewModel.setLoading(false)
                    syncTimeJob?.cancel()
                    val success = ExtendedHeaderEncoder.decodeOff(data)
                    if (success) {
                        activity.viewModel.showToastResource(R.string.toast_setting_successed)
                    } else {
                        activity.viewModel.showToastResource(R.string.toast_setting_failed)
                    }
                }
                else -> {
                }
            }
        }).also {
            it.setName(activity.getString(R.string.text_sync_time))
        }
    }

    private fun createSummerTimeItem(activity: BaseActivity<*, *>): ProfileItemView {
        // Declared before construction so the lambdas can reach the view they belong to; they run
        // only after the assignment below has completed.
        var summerSwitchView: SwitchProfileItemView? = null
        summerSwitchView = SwitchProfileItemView(activity, open@{
            // The first lambda sends 36880 with an empty payload; the 36881 reply then sets the
            // switch from the decoded value without toggling.
            PlayerViewModel.currentDevice?.camera?.KY_SendIOCtrlToChannel(
                36880,
                OnOffPayloadCodec.newEmptyPayload()
            )
        }, close@{
            // Sends the opposite of the current checked state and leaves the switch unchanged; it
            // flips only when a 36883 reply reports success. For example, checked true sends
            // encode(false), and a successful reply toggles it to unchecked.
            val isOpen = summerSwitchView?.isChecked() ?: false
            PlayerViewModel.currentDevice?.camera?.KY_SendIOCtrlToChannel(
                36882,
                FlagEncoder.encode(!isOpen)
            )
        }, { type, data ->
            when (type) {
                36881 -> {
                    val isOpen = OnOffPayloadCodec.decodeOn(data)
                    summerSwitchView?.setChecked(isOpen)
                }
                36883 -> {
                    // A failed reply leaves the switch as it was, and this row shows no toast
                    // either way.
                    val setSuccess = InvertedFlagCodec.decodeInverted(data)
                    if (setSuccess) {
                        summerSwitchView?.toggle()
                    }
                }
                else -> {
                }
            }
        })
        summerSwitchView.setName(activity.getString(R.string.text_summer_time))
        return summerSwitchView
    }

    private fun createSleepItem(activity: BaseActivity<*, *>): ProfileItemView {
        return NormalProfileItemView(activity, null, {
            ActivityNavigator.openSetDormancy(activity)
        }).also {
            it.setName(activity.getString(R.string.text_sleep_setting))
        }
    }

    private fun createNightVisionItem(activity: BaseActivity<*, *>): ProfileItemView {
        return NormalProfileItemView(activity, null, {
            ActivityNavigator.openSetNightVision(activity)
        }).also {
            it.setName(activity.getString(R.string.text_night_vision))
        }
    }

    private fun createCameraSettingItem(activity: BaseActivity<*, *>): ProfileItemView {
        return NormalProfileItemView(activity, null, {
            ActivityNavigator.openCameraSettings(activity)
        }).also {
            it.setName(activity.getString(R.string.text_camera_setting))
        }
    }

    private fun createRebootItem(activity: BaseActivity<*, *>): ProfileItemView {
        // Same shared timeout pattern as the sync-time row: one Job per row, reached by both
        // lambdas.
        var rebootJob: Job? = null

        return DeleteProfileItemView(activity, null, {
            activity.viewModel.postDialog(R.string.text_device_reboot_note, R.string.btn_cancel, R.string.btn_ok, object : DialogListener {
                override fun onRightClick() {
                    rebootJob?.cancel()
                    rebootJob = activity.viewModel.viewModelScope.launch(Dispatchers.Main) {
                        activity.viewModel.setLoading(true)
                            // Sends 36928 with a payload encoded from 0; the 10-second delay below
                            // reports failure unless a 36929 reply cancels it first.
                            PlayerViewModel.currentDevice?.camera?.KY_SendIOCtrlToChannel(
                                36928, FlagReply.CODEC.encode(0)
                            )
                            delay(10 * DateUtils.SECOND_IN_MILLIS)
                            activity.viewModel.setLoading(false)
                            activity.viewModel.showToastResource(R.string.toast_setting_failed)
                        }
                    }
                })
        }, { type, data ->
            if (type != 36929) {
                // Any reply type other than 36929 returns from this lambda only and changes
                // nothing.
                return@DeleteProfileItemView
            }
            activity.viewModel.setLoading(false)
            rebootJob?.cancel()
            val result = FlagReply.CODEC.decode(data)
            if (result.value) {
                activity.viewModel.showToastResource(R.string.toast_setting_successed)
                // Success reports RESULT_FIRST_USER, which differs from the RESULT_OK used after
                // removal, so the caller can tell a reboot from a removal.
                activity.setResult(Activity.RESULT_FIRST_USER)
                activity.finish()
            } else {
                activity.viewModel.showToastResource(R.string.toast_setting_failed)
            }
        }).also {
            it.setName(activity.getString(R.string.btn_reboot))
            // Overrides the name color on this DeleteProfileItemView, which the delete row does
            // not do.
            it.setNameColor(activity.getColor(R.color.main_black))
        }
    }

    private fun createIndicatorLightItem(activity: BaseActivity<*, *>): ProfileItemView {
        var indicatorView: SwitchProfileItemView? = null
        indicatorView = SwitchProfileItemView(activity, open@{
            // The first lambda sends 36942 with a frame built from 0, the item count (1 here) and
            // a list holding the single value 0x903C.
            val items = arrayListOf<IntValue>().apply {
                add(IntValue(0x903C))
            }
            PlayerViewModel.currentDevice?.camera?.KY_SendIOCtrlToChannel(
                36942,
                FrameEncoder.encode(0, items.size, items)
            )
        }, close@{
            // Same opposite-state pattern as the other switches, sent as type 36926 with 0 and the
            // inverted state.
            val isOpen = indicatorView?.isChecked() ?: false
            PlayerViewModel.currentDevice?.camera?.KY_SendIOCtrlToChannel(
                36926, IntFlagCommand.CODEC.encode(0, !isOpen)
            )
        }, { type, data ->
            when (type) {
                // The state reply comes back as type 36925 and is decoded as a FlagRecord; its
                // enabled field sets the switch.
                36925 -> {
                    val result = FlagRecord.decode(data)
                    indicatorView?.setChecked(result.enabled)
                }
                36927 -> {
                    val result = IntFlagCommand.CODEC.decode(data)
                    // Unlike the summer-time and humanoid rows, this reply also shows a toast for
                    // both success and failure.
                    if (result.value) {
                        indicatorView?.toggle()
                        activity.viewModel.showToastResource(R.string.toast_setting_successed)
                    } else {
                        activity.viewModel.showToastResource(R.string.toast_setting_failed)
                    }
                }
                else -> {
                }
            }
        })
        indicatorView.setName(activity.getString(R.string.text_indicator_light))
        return indicatorView
    }

    private fun createHumanoidDetectionItem(activity: BaseActivity<*, *>): ProfileItemView {
        var humanoidView: SwitchProfileItemView? = null
        // The first lambda sends 36866 with an empty payload; a 36867 reply sets the switch from
        // the decoded flag.
        humanoidView = SwitchProfileItemView(activity, open@{
            PlayerViewModel.currentDevice?.camera?.KY_SendIOCtrlToChannel(
                36866,
                FlagPayloadCodec.newEmptyPayload()
            )
        }, close@{
            val isOpen = humanoidView?.isChecked() ?: false
            // Requests the opposite state as 36868 through InvertedFlagCodec, and the 36869 reply
            // is decoded with the same codec before toggling.
            PlayerViewModel.currentDevice?.camera?.KY_SendIOCtrlToChannel(
                36868,
                InvertedFlagCodec.encode(!isOpen)
            )
        }, { type, data ->
            when (type) {
                36867 -> {
                    val isOpen = FlagPayloadCodec.decodeFlag(data)
                    humanoidView?.setChecked(isOpen)
                }
                36869 -> {
                    val setSuccess = InvertedFlagCodec.decodeInverted(data)
                    if (setSuccess) {
                        humanoidView?.toggle()
                    }
                }
                else -> {
                }
            }
        })
        humanoidView.setName(activity.getString(R.string.text_humanoid_detection))
        return humanoidView
    }

    private fun createMotionDetectionItem(activity: BaseActivity<*, *>): ProfileItemView {
        return NormalProfileItemView(activity, null, {
            ActivityNavigator.openSetMotionDetect(activity)
        }).also {
            it.setName(activity.getString(R.string.text_motion_detection))
        }
    }

    private fun createMotionTrackingItem(activity: BaseActivity<*, *>): ProfileItemView {
        return NormalProfileItemView(activity, null, {ActivityNavigator.openSetMotionTracking(activity)}
        ).also {
            it.setName(activity.getString(R.string.text_motion_tracking))
        }
    }

    /**
     * Reached from the "set_intelligent_detect" flag. Like the other navigation rows, it passes
     * null and a tap lambda only, so it has no reply callback.
     */
    private fun createIntelligentDetectionItem(activity: BaseActivity<*, *>): ProfileItemView {
        return NormalProfileItemView(activity, null, {
            ActivityNavigator.openSetIntelligentDetect(activity)
        }).also {
            it.setName(activity.getString(R.string.title_intelligent_detection))
        }
    }
}
