/*
 * Shows a rationale before runtime permissions are requested: it maps each requested permission
 * name to its Android permission group and lists one row per distinct group, with two buttons
 * whose text comes from the constructor. RationaleDialog gets the permission list and the positive
 * and negative buttons from the overridden getters, and these buttons come from the same lazily
 * inflated binding that onCreate puts on screen. buildItems fills groupSet in onCreate before
 * PermissionAdapter is created, and the adapter reads that same list by position. Permissions
 * missing from the group map produce no row; groups that getGroupLabel does not name still get a
 * row, with a null label.
 */
package app.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.permissionx.guolindev.dialog.RationaleDialog
import com.tutk.pribemex2.databinding.DialogPermissionBinding
import com.tutk.pribemex2.databinding.HolderPermissionBinding
import com.tutk.zowee.R
import ui.common.BaseListAdapter
import ui.common.ItemViewHolder

class PermissionDialog(
    context: Context,
    private val permissions: List<String>?,
    private val leftString: String,
    private val rightString: String
) : RationaleDialog(context, R.style.AllDialog) {

    /**
     * The map is built only on first use, which happens in buildItems during onCreate.
     */
    private val groupMap: Map<String, String> by lazy { createGroupMap() }
    /**
     * This is the adapter's backing list; buildItems keeps at most one item per permission group
     * in it.
     */
    private val groupSet = ArrayList<PermissionItem>()
    /**
     * Lazy inflation means the button getters and onCreate share one inflated view, whichever of
     * them touches it first.
     */
    private val viewBinding by lazy { DialogPermissionBinding.inflate(layoutInflater) }

    class PermissionItem(val label: String?, val permissionGroup: String)

    /**
     * Keys are permission names and values are group names. Several groups, such as NEARBY_DEVICES
     * and SENSORS, get entries in two separate blocks, and each key is written once.
     */
    private fun createGroupMap(): Map<String, String> {
        val map = mutableMapOf<String, String>()

        // CALENDAR
        map["android.permission.READ_CALENDAR"] = "android.permission-group.CALENDAR"
        map["android.permission.WRITE_CALENDAR"] = "android.permission-group.CALENDAR"

        // CALL_LOG
        map["android.permission.READ_CALL_LOG"] = "android.permission-group.CALL_LOG"
        map["android.permission.WRITE_CALL_LOG"] = "android.permission-group.CALL_LOG"
        map["android.permission.PROCESS_OUTGOING_CALLS"] = "android.permission-group.CALL_LOG"

        // CAMERA
        map["android.permission.CAMERA"] = "android.permission-group.CAMERA"

        // CONTACTS
        map["android.permission.READ_CONTACTS"] = "android.permission-group.CONTACTS"
        map["android.permission.WRITE_CONTACTS"] = "android.permission-group.CONTACTS"
        map["android.permission.GET_ACCOUNTS"] = "android.permission-group.CONTACTS"

        // LOCATION
        map["android.permission.CHANGE_NETWORK_STATE"] = "android.permission-group.LOCATION"
        map["android.permission.CHANGE_WIFI_STATE"] = "android.permission-group.LOCATION"
        map["android.permission.ACCESS_FINE_LOCATION"] = "android.permission-group.LOCATION"
        map["android.permission.ACCESS_COARSE_LOCATION"] = "android.permission-group.LOCATION"
        map["android.permission.ACCESS_BACKGROUND_LOCATION"] = "android.permission-group.LOCATION"

        // MICROPHONE
        map["android.permission.RECORD_AUDIO"] = "android.permission-group.MICROPHONE"

        // PHONE
        map["android.permission.READ_PHONE_STATE"] = "android.permission-group.PHONE"
        map["android.permission.READ_PHONE_NUMBERS"] = "android.permission-group.PHONE"
        map["android.permission.CALL_PHONE"] = "android.permission-group.PHONE"
        map["android.permission.ANSWER_PHONE_CALLS"] = "android.permission-group.PHONE"
        map["com.android.voicemail.permission.ADD_VOICEMAIL"] = "android.permission-group.PHONE"
        map["android.permission.USE_SIP"] = "android.permission-group.PHONE"
        map["android.permission.ACCEPT_HANDOVER"] = "android.permission-group.PHONE"

        // SENSORS
        map["android.permission.BODY_SENSORS"] = "android.permission-group.SENSORS"

        // ACTIVITY_RECOGNITION
        map["android.permission.ACTIVITY_RECOGNITION"] = "android.permission-group.ACTIVITY_RECOGNITION"

        // SMS
        map["android.permission.SEND_SMS"] = "android.permission-group.SMS"
        map["android.permission.RECEIVE_SMS"] = "android.permission-group.SMS"
        map["android.permission.READ_SMS"] = "android.permission-group.SMS"
        map["android.permission.RECEIVE_WAP_PUSH"] = "android.permission-group.SMS"
        map["android.permission.RECEIVE_MMS"] = "android.permission-group.SMS"

        // STORAGE
        map["android.permission.READ_EXTERNAL_STORAGE"] = "android.permission-group.STORAGE"
        map["android.permission.WRITE_EXTERNAL_STORAGE"] = "android.permission-group.STORAGE"
        map["android.permission.ACCESS_MEDIA_LOCATION"] = "android.permission-group.STORAGE"
        map["android.permission.MANAGE_EXTERNAL_STORAGE"] = "android.permission-group.STORAGE"

        // NEARBY_DEVICES
        map["android.permission.BLUETOOTH_SCAN"] = "android.permission-group.NEARBY_DEVICES"
        map["android.permission.BLUETOOTH_ADVERTISE"] = "android.permission-group.NEARBY_DEVICES"
        map["android.permission.BLUETOOTH_CONNECT"] = "android.permission-group.NEARBY_DEVICES"

        // READ_MEDIA_VISUAL
        map["android.permission.READ_MEDIA_IMAGES"] = "android.permission-group.READ_MEDIA_VISUAL"
        map["android.permission.READ_MEDIA_VIDEO"] = "android.permission-group.READ_MEDIA_VISUAL"

        // READ_MEDIA_AURAL
        map["android.permission.READ_MEDIA_AUDIO"] = "android.permission-group.READ_MEDIA_AURAL"

        // NOTIFICATIONS
        map["android.permission.POST_NOTIFICATIONS"] = "android.permission-group.NOTIFICATIONS"

        // NEARBY_DEVICES
        map["android.permission.NEARBY_WIFI_DEVICES"] = "android.permission-group.NEARBY_DEVICES"

        // SENSORS
        map["android.permission.BODY_SENSORS_BACKGROUND"] = "android.permission-group.SENSORS"

        return map
    }

    // Adds one item per distinct permission group among the requested permissions
    private fun buildItems() {
        // A null permission list adds no rows. Example: [CAMERA, READ_EXTERNAL_STORAGE,
        // WRITE_EXTERNAL_STORAGE] gives two rows, CAMERA and STORAGE, because the second storage
        // permission finds its group already present. The none check also stops a second call from
        // adding duplicates.
        permissions?.forEach { permission ->
            groupMap[permission]?.takeIf { it.isNotEmpty() }?.let { permissionGroup ->
                if (groupSet.none { it.permissionGroup == permissionGroup }) {
                    val label = getGroupLabel(permissionGroup)
                    groupSet.add(PermissionItem(label, permissionGroup))
                }
            }
        }
    }

    /**
     * READ_MEDIA_VISUAL and STORAGE share one label, so asking for READ_MEDIA_IMAGES together with
     * READ_EXTERNAL_STORAGE gives two rows with the same text. Every group not listed here gets
     * null.
     */
    private fun getGroupLabel(groupName: String): String? {
        return when (groupName) {
            "android.permission-group.CAMERA" -> context.getString(R.string.text_permission_camera)
            "android.permission-group.READ_MEDIA_VISUAL", "android.permission-group.STORAGE" -> context.getString(R.string.text_permission_sdcard)
            "android.permission-group.LOCATION" -> context.getString(R.string.text_permission_location)
            "android.permission-group.MICROPHONE" -> context.getString(R.string.text_permission_recording)
            "android.permission-group.NOTIFICATIONS" -> context.getString(R.string.text_permission_notification)
            else -> null
        }
    }

    /**
     * The left button is the negative button and the right button is the positive button, so
     * leftString and rightString label them in that order.
     */
    override fun getNegativeButton(): View {
        return viewBinding.btnLeft
    }

    /**
     * RationaleDialog receives an empty list instead of null.
     */
    override fun getPermissionsToRequest(): List<String> {
        return permissions ?: ArrayList()
    }

    override fun getPositiveButton(): View {
        return viewBinding.btnRight
    }

    /**
     * setContentView must come first because it triggers the lazy inflation. buildItems must run
     * before the adapter is created so the list is already filled when the RecyclerView first
     * binds.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        viewBinding.btnLeft.setText(leftString)
        viewBinding.btnRight.setText(rightString)
        buildItems()
        viewBinding.recyclerView.setLayoutManager(StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL))
        viewBinding.recyclerView.setAdapter(PermissionAdapter(context))
    }

    /**
     * The adapter is given groupSet itself, so it shows whatever buildItems has added to that
     * list.
     */
    inner class PermissionAdapter(context: Context) : BaseListAdapter<PermissionItem>(context, groupSet, R.layout.holder_permission) {
        @SuppressLint("SetTextI18n")
        override fun onBindItem(holder: ItemViewHolder, position: Int) {
            val binding = holder.bindView<HolderPermissionBinding>(HolderPermissionBinding::class.java)
            // Rows follow the order in which their groups first appear in the permissions list.
            groupSet[position].let { item ->
                binding.tvPermission.setText(item.label)
            }
        }
    }
}
