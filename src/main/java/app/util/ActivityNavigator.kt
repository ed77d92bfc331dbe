/*
 * Each screen has one open method that builds a Bundle of string keys and starts the activity
 * through one of three private launchers: open for plain starts, and two openForResult overloads
 * that return a result to an Activity or a Fragment under a fixed request code. The keys and codes
 * here must match what each target screen and the caller's onActivityResult read, so changing one
 * side alone breaks the handoff. Some codes are shared: 101 covers the whole add-camera flow and
 * 105 both profile edit screens.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.album.AlbumItem
import app.protocol.TimeSlot
import share.SharedDeviceItem
import com.tutk.kalay2.activity.MainActivity
import com.tutk.kalay2.activity.cloud.CloudActivity
import com.tutk.kalay2.activity.cloud.MySubscribeActivity
import com.tutk.kalay2.activity.cloud.PayResultActivity
import com.tutk.kalay2.activity.cloud.contract.VsaasCouponActivity
import com.tutk.kalay2.activity.cloud.contract.VsaasOrderDetailsActivity
import com.tutk.kalay2.activity.event.DownloadActivity
import com.tutk.kalay2.activity.event.InputPasswordActivity
import com.tutk.kalay2.activity.event.PlayerActivity
import com.tutk.kalay2.activity.home.add.AddDeviceActivity
import com.tutk.kalay2.activity.home.add.AddDeviceByProfileActivity
import com.tutk.kalay2.activity.home.add.ForgetPasswordActivity
import com.tutk.kalay2.activity.home.add.QrCodeActivity
import com.tutk.kalay2.activity.home.add.QuestionActivity
import com.tutk.kalay2.activity.home.add.SelectDeviceActivity
import com.tutk.kalay2.activity.home.setting.SettingByProfileActivity
import com.tutk.kalay2.activity.home.setting.fragment.CameraSettingActivity
import com.tutk.kalay2.activity.home.setting.fragment.RecordingSettingActivity
import com.tutk.kalay2.activity.home.setting.fragment.SDInfoActivity
import com.tutk.kalay2.activity.home.setting.fragment.SetCloudActivity
import com.tutk.kalay2.activity.home.setting.fragment.SetDormancyActivity
import com.tutk.kalay2.activity.home.setting.fragment.SetDormancyTaskActivity
import com.tutk.kalay2.activity.home.setting.fragment.SetIntelligentDetectActivity
import com.tutk.kalay2.activity.home.setting.fragment.SetMotionDetectActivity
import com.tutk.kalay2.activity.home.setting.fragment.SetMotionTrackingActivity
import com.tutk.kalay2.activity.home.setting.fragment.SetNameActivity
import com.tutk.kalay2.activity.home.setting.fragment.SetNightVisionActivity
import com.tutk.kalay2.activity.home.setting.fragment.SetOtaInfoActivity
import com.tutk.kalay2.activity.home.setting.fragment.SetPasswordActivity
import com.tutk.kalay2.activity.home.setting.fragment.SetSdInfoActivity
import com.tutk.kalay2.activity.home.setting.fragment.SetStreamCtrlActivity
import com.tutk.kalay2.activity.home.setting.fragment.SetTimeActivity
import com.tutk.kalay2.activity.home.setting.fragment.SetVideoModeActivity
import com.tutk.kalay2.activity.home.setting.fragment.SetWifiActivity
import com.tutk.kalay2.activity.login.LoginActivity
import com.tutk.kalay2.activity.mine.AboutActivity
import com.tutk.kalay2.activity.mine.AccountCancellationActivity
import com.tutk.kalay2.activity.mine.AccountCancellationSuccessActivity
import com.tutk.kalay2.activity.mine.HtmlWebActivity
import com.tutk.kalay2.activity.mine.NormalQuestion2Activity
import com.tutk.kalay2.activity.mine.NormalQuestionActivity
import com.tutk.kalay2.activity.mine.PushSettingsActivity
import com.tutk.kalay2.activity.mine.album.AlbumDetailActivity
import com.tutk.kalay2.activity.mine.album.AlbumListActivity
import com.tutk.kalay2.activity.mine.album.AlbumPlayActivity
import com.tutk.kalay2.activity.mine.edit.EditUserInfoActivity
import com.tutk.kalay2.activity.mine.edit.EditUserNameActivity
import com.tutk.kalay2.activity.mine.shared.DeviceSharedActivity
import com.tutk.kalay2.activity.mine.shared.HowSharedActivity
import com.tutk.kalay2.activity.mine.shared.MySharedSettingsActivity
import com.tutk.kalay2.activity.mine.shared.OtherSharedSettingsActivity
import com.tutk.kalay2.activity.share.SharedActivity
import com.tutk.kalay2.activity.splash.UserNoteActivity

/**
 * Opens every screen of the app with the extras and request codes its screen reads.
 */
object ActivityNavigator {

    /**
     * Lets callers reach the object as ActivityNavigator.instance as well as directly; both are
     * the same object.
     */
    val instance get() = this

    private fun open(context: Context, target: Class<*>, extras: Bundle? = null) {
        val intent = Intent(context, target)
        extras?.let { intent.putExtras(it) }
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting from a context that is not an
        // activity, such as the application, while an activity context starts the screen in its
        // own task.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private fun openForResult(activity: Activity, target: Class<*>, requestCode: Int, extras: Bundle? = null) {
        // No task flag is added here because the caller is always an activity, and the result
        // comes back to its onActivityResult with requestCode.
        activity.startActivityForResult(Intent(activity, target).apply { extras?.let { putExtras(it) } }, requestCode)
    }

    private fun openForResult(fragment: Fragment, target: Class<*>, requestCode: Int, extras: Bundle? = null) {
        // requireContext throws if the fragment is not attached, and the result is delivered to
        // the fragment rather than its host activity.
        fragment.startActivityForResult(Intent(fragment.requireContext(), target).apply { extras?.let { putExtras(it) } }, requestCode)
    }

    /**
     * Returns a new Bundle on every call, so callers such as openPayResult can add more keys to
     * it.
     */
    private fun udid(udid: String) = Bundle().apply { putString("udid", udid) }

    /** From a context that is not an activity (logout), the sign-in screen replaces the whole task. */
    fun openLogin(context: Context, webType: String) {
        val intent = Intent(context, LoginActivity::class.java).putExtra("web_type", webType)
        // CLEAR_TASK only takes effect together with NEW_TASK, so both are added at once.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }

    /**
     * Plain start; a context that is not an activity makes it a new task.
     */
    fun openUserNote(context: Context) = open(context, UserNoteActivity::class.java)

    /**
     * Reuses the sign-in screen with web_type change_password rather than a screen of its own.
     */
    fun openChangePassword(context: Context) = openLogin(context, "change_password")

    /**
     * click_udid is put even when udid is null, so the extra exists with a null value.
     */
    fun openMain(context: Context, udid: String? = null) =
        open(context, MainActivity::class.java, Bundle().apply { putString("click_udid", udid) })

    fun openWebPage(context: Context, urlType: String, isLogin: Boolean, resId: Int = 0) =
        open(context, HtmlWebActivity::class.java, Bundle().apply {
            // web_url_type picks the page, and resId defaults to 0 when the caller passes none.
            putString("web_url_type", urlType)
            putBoolean("web_type_isLogin", isLogin)
            putInt("web_type_name_ids", resId)
        })

    // Home and player
    fun openPlayer(fragment: Fragment, udid: String) =
        openForResult(fragment, PlayerActivity::class.java, 106, udid(udid))

    /**
     * Code 108 with from_liveview false comes from a fragment; openSettingByProfileFromLive below
     * uses 102 and true from an activity.
     */
    fun openSettingByProfile(fragment: Fragment) = openForResult(fragment, SettingByProfileActivity::class.java, 108,
        Bundle().apply { putBoolean("from_liveview", false) })

    fun openSettingByProfileFromLive(activity: Activity) = openForResult(activity, SettingByProfileActivity::class.java, 102,
        Bundle().apply { putBoolean("from_liveview", true) })

    /**
     * A null time is stored as -1L, the same value DownloadFragment.loadEvents treats as no time
     * to consume.
     */
    fun openDownload(activity: Activity, selectTimeMs: Long?) = openForResult(activity, DownloadActivity::class.java, 109,
        Bundle().apply { putLong("select_time_ms", selectTimeMs ?: -1L) })

    /**
     * No extras; the result returns to the fragment under code 104.
     */
    fun openInputPassword(fragment: Fragment) = openForResult(fragment, InputPasswordActivity::class.java, 104)

    // Adding a camera
    private fun addExtras(deviceType: Int, addType: Int, certKey: String, udid: String) = Bundle().apply {
        // Shared by the add screens so AddDeviceActivity and QrCodeActivity read the same four
        // keys; empty strings are passed when no cert key or udid is given.
        putInt("device_type", deviceType)
        putInt("add_type", addType)
        putString("cert_key", certKey)
        putString("udid", udid)
    }

    /**
     * All five add-camera screens use request code 101, so onActivityResult cannot tell which of
     * them finished by the code alone.
     */
    fun openAddDeviceByProfile(activity: Activity) = openForResult(activity, AddDeviceByProfileActivity::class.java, 101)

    fun openSelectDevice(activity: Activity) = openForResult(activity, SelectDeviceActivity::class.java, 101)

    fun openAddDevice(activity: Activity, deviceType: Int, addType: Int, certKey: String = "", udid: String = "") =
        openForResult(activity, AddDeviceActivity::class.java, 101, addExtras(deviceType, addType, certKey, udid))

    /**
     * Always sends an empty udid, so the QR screen gets only the type, add type and cert key.
     */
    fun openQrCode(activity: Activity, deviceType: Int, addType: Int, certKey: String = "") =
        openForResult(activity, QrCodeActivity::class.java, 101, addExtras(deviceType, addType, certKey, ""))

    /**
     * QuestionActivity also reports under code 101.
     */
    fun openQuestion(activity: Activity) = openForResult(activity, QuestionActivity::class.java, 101)

    /**
     * The one add-flow screen started without a result code.
     */
    fun openForgetPassword(context: Context) = open(context, ForgetPasswordActivity::class.java)

    // Camera settings
    fun openCameraSettings(activity: Activity) = open(activity, CameraSettingActivity::class.java)
    /**
     * These settings screens start with no extras and no result code.
     */
    fun openSetCloud(activity: Activity) = open(activity, SetCloudActivity::class.java)
    fun openSetTime(activity: Activity) = open(activity, SetTimeActivity::class.java)
    fun openSetWifi(activity: Activity) = open(activity, SetWifiActivity::class.java)
    fun openSetOtaInfo(activity: Activity) = open(activity, SetOtaInfoActivity::class.java)
    fun openSetPassword(activity: Activity) = open(activity, SetPasswordActivity::class.java)
    fun openSetName(activity: Activity) = open(activity, SetNameActivity::class.java)
    fun openSetVideoMode(activity: Activity) = open(activity, SetVideoModeActivity::class.java)
    fun openSetStreamCtrl(activity: Activity) = open(activity, SetStreamCtrlActivity::class.java)
    fun openSetDormancy(activity: Activity) = open(activity, SetDormancyActivity::class.java)
    fun openSetNightVision(activity: Activity) = open(activity, SetNightVisionActivity::class.java)
    fun openSetMotionDetect(activity: Activity) = open(activity, SetMotionDetectActivity::class.java)
    fun openSetMotionTracking(activity: Activity) = open(activity, SetMotionTrackingActivity::class.java)
    fun openSetIntelligentDetect(activity: Activity) = open(activity, SetIntelligentDetectActivity::class.java)
    fun openSetSdInfo(activity: Activity) = open(activity, SetSdInfoActivity::class.java)
    fun openSdInfo(activity: Activity) = open(activity, SDInfoActivity::class.java)
    fun openRecordingSettings(activity: Activity) = open(activity, RecordingSettingActivity::class.java)

    /**
     * position and the Serializable task go out under code 111; task may be null, and
     * putSerializable then stores a null.
     */
    fun openSetDormancyTask(activity: Activity, position: Int, task: TimeSlot?) =
        openForResult(activity, SetDormancyTaskActivity::class.java, 111, Bundle().apply {
            putInt("position", position)
            putSerializable("dormancy_task", task)
        })

    // Cloud plans
    fun openCloud(context: Context, udid: String) = open(context, CloudActivity::class.java, udid(udid))
    /**
     * Same udid helper as openCloud, and likewise no result code.
     */
    fun openVsaasCoupon(context: Context, udid: String) = open(context, VsaasCouponActivity::class.java, udid(udid))
    fun openSubscribe(context: Context) = open(context, MySubscribeActivity::class.java)

    /**
     * planPk may be null; the key is then present with a null value.
     */
    fun openVsaasOrderDetails(context: Context, planPk: String?) =
        open(context, VsaasOrderDetailsActivity::class.java, Bundle().apply { putString("plan_pk", planPk) })

    /**
     * Adds pay_success to the same Bundle that udid returns.
     */
    fun openPayResult(context: Context, udid: String, paySuccess: Boolean) =
        open(context, PayResultActivity::class.java, udid(udid).apply { putBoolean("pay_success", paySuccess) })

    // Sharing
    fun openShared(context: Context, udid: String) = open(context, SharedActivity::class.java, udid(udid))
    /**
     * The result comes back to the fragment under code 107.
     */
    fun openDeviceShared(fragment: Fragment) = openForResult(fragment, DeviceSharedActivity::class.java, 107)
    fun openHowShared(context: Context) = open(context, HowSharedActivity::class.java)

    fun openMySharedSettings(fragment: Fragment, item: SharedDeviceItem) =
        openForResult(fragment, MySharedSettingsActivity::class.java, 112, Bundle().apply {
            // Copies seven fields of the item one by one, so a new field on SharedDeviceItem is
            // not sent until a key is added here and read by the settings screen.
            putString("shared_device_udid", item.udid)
            putString("shared_state", item.status)
            putString("shared_received_pk", item.receivedPk)
            putString("shared_received_account", item.receivedAccount)
            putString("shared_received_name", item.receivedName)
            // livePermission and playbackPermission travel under shared_allow_live and
            // shared_allow_cloud.
            putBoolean("shared_allow_live", item.livePermission)
            putBoolean("shared_allow_cloud", item.playbackPermission)
        })

    /** position indexes DeviceHelper.sharedDeviceInfos. */
    fun openOtherSharedSettings(fragment: Fragment, position: Int) =
        openForResult(fragment, OtherSharedSettingsActivity::class.java, 113, Bundle().apply { putInt("shared_pos", position) })

    // Mine
    fun openEditUserInfo(fragment: Fragment) = openForResult(fragment, EditUserInfoActivity::class.java, 105)

    /**
     * Shares code 105 with openEditUserInfo, so the two results cannot be told apart by code.
     */
    fun openEditUserName(activity: Activity, name: String) = openForResult(activity, EditUserNameActivity::class.java, 105,
        Bundle().apply { putString("user_name", name) })

    /**
     * Started without extras or a result code.
     */
    fun openAbout(context: Context) = open(context, AboutActivity::class.java)
    fun openAccountCancellation(context: Context) = open(context, AccountCancellationActivity::class.java)
    fun openAccountCancellationSuccess(context: Context) = open(context, AccountCancellationSuccessActivity::class.java)
    fun openNormalQuestion(context: Context) = open(context, NormalQuestionActivity::class.java)
    fun openPushSettings(context: Context) = open(context, PushSettingsActivity::class.java)

    fun openNormalQuestion2(context: Context, title: String, questions: ArrayList<Int>) =
        open(context, NormalQuestion2Activity::class.java, Bundle().apply {
            putString("title", title)
            // The list is sent as an ArrayList of Integer under the key list.
            putIntegerArrayList("list", questions)
        })

    // Album
    fun openAlbumList(context: Context) = open(context, AlbumListActivity::class.java)

    fun openAlbumDetail(activity: Activity, udid: String) = openForResult(activity, AlbumDetailActivity::class.java, 110, udid(udid))

    fun openAlbumPlay(activity: Activity, item: AlbumItem, dismissControl: Boolean) =
        openForResult(activity, AlbumPlayActivity::class.java, 103, Bundle().apply {
            // AlbumItem goes as a Parcelable under albuminfo with dismiss_control beside it, and
            // the result comes back under code 103.
            putParcelable("albuminfo", item)
            putBoolean("dismiss_control", dismissControl)
        })
}
