package com.tutk.kalay2.activity.home.add

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.adddevice.AddApFragment
import app.adddevice.AddApSetWifiFragment
import app.adddevice.AddEthFragment
import app.adddevice.AddFailedFragment
import app.adddevice.AddQrCodeFragment
import app.adddevice.AddQrCodeFragment2
import app.adddevice.AddSuccessFragment
import app.home.HomeFragment
import cn.bingoogolapple.qrcode.zxing.ZXingView
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.tutk.IOTC.KYCamera
import com.tutk.kalay2.activity.MainActivity
import com.tutk.zowee.R
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandInSettings
import standin.camera.StandInCamera
import tabs.MainTabs
import testing.AppDriver
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/**
 * Adding a camera, from the home tab's add button through the catalogue, the type picker, the scan
 * and the add steps to the success and failed pages, against the camera and cloud stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
class AddDeviceTest {

    private val app = AppDriver()

    @After
    fun tearDown() = app.stop()

    /**
     * Signs in as an account without cameras, and the stand-in camera's owner lets it go (through
     * the cloud's own DELETE): the cloud registers a camera only once.
     */
    private fun signInWithoutCamera(): MainActivity {
        app.cloud.addAccount(AppDriver.OWNER, "owner", "pw")
        val main = app.signIn(ADDER)
        val http = OkHttpClient()
        val token = http.newCall(Request.Builder().url(app.cloud.baseUrl() + "hestia/api/v2/auth/oauth_token")
            .post(FormBody.Builder().add("grant_type", "authorization_code").add("code", app.cloud.issueLoginCode(AppDriver.OWNER)).build())
            .build()).execute().use { JSONObject(it.body!!.string()).getString("access_token") }
        http.newCall(Request.Builder().url(app.cloud.baseUrl() + "hestia/api/v2/dm/devices/" + AppDriver.cameraUdid)
            .header("Authorization", "Bearer $token").delete().build()).execute().use { check(it.isSuccessful) }
        app.initSdkBehindLicence()
        return main
    }

    /** Runs the main looper half a second of app time per poll, so the app's own delays pass quickly. */
    private fun waitFast(what: String, done: () -> Boolean) = app.waitUntil(what) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        done()
    }

    private fun tapRow(activity: Activity, list: String, position: Int, target: String? = null) {
        val item = app.row(app.find(activity, list), position)
        val view = if (target == null) item else item.findViewById<View>(activity.resources.getIdentifier(target, "id", activity.packageName))
        check(app.tap(view)) { "row $position of $list has no click handler" }
    }

    /** Taps the link inside a text (a clickable span). */
    private fun tapLink(activity: Activity, id: String) {
        val tv = app.find<TextView>(activity, id)
        (tv.text as Spanned).getSpans(0, tv.text.length, ClickableSpan::class.java).single().onClick(tv)
        app.idle()
    }

    /** Home add button → catalogue → "other way" → type picker: IP camera → method [method]. Returns the screens opened. */
    private fun pickMethod(main: MainActivity, method: Int): List<Activity> {
        app.click(main, "btn_add_device")
        val catalogue = app.follow(AddDeviceByProfileActivity::class.java)
        app.click(catalogue, "tv_other_add")
        val picker = app.follow(SelectDeviceActivity::class.java)
        tapRow(picker, "recycler_device_type", 0, "btn_type")
        tapRow(picker, "recycler_add_type", method, "btn_type")
        return listOf(main, catalogue, picker)
    }

    /** The screen on top closes with RESULT_OK, and so does each one below it, down to Main. */
    private fun backToHome(screens: List<Activity>) {
        for (below in screens.reversed()) {
            assertTrue(app.current.isFinishing)
            assertEquals(Activity.RESULT_OK, shadowOf(app.current).resultCode)
            app.finishInto(below, 101)
        }
    }

    private fun homeList(): RecyclerView =
        (MainTabs.getFragment(0) as HomeFragment).myDeviceFragment.requireView().findViewById(R.id.recycler_view)

    private fun <F : Fragment> page(add: AddDeviceActivity, type: Class<F>): F? =
        add.supportFragmentManager.fragments.lastOrNull()?.takeIf { type.isInstance(it) && it.isResumed }?.let(type::cast)

    /** Home add button → catalogue: the stand-in camera's model → (its pairing mode) scanner → scan of its UID. */
    private fun catalogueScan(main: MainActivity): Pair<QrCodeActivity, AddDeviceActivity> {
        app.click(main, "btn_add_device")
        val catalogue = app.follow(AddDeviceByProfileActivity::class.java)
        val details = app.find<RecyclerView>(catalogue, "recycler_detail")
        app.waitUntil("the catalogue") { details.adapter?.itemCount == 1 }
        assertEquals("StandIn Camera", app.row(details, 0).findViewById<TextView>(R.id.tv_name).text.toString())
        tapRow(catalogue, "recycler_detail", 0)
        val scanner = app.follow(QrCodeActivity::class.java)
        scan(scanner, StandInSettings.cameraUid())
        return scanner to app.follow(AddDeviceActivity::class.java)
    }

    /** The text of the QR code the view shows as its picture. */
    private fun readQrCode(view: View): String {
        val bitmap = (view.background as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
    }

    /** The udid the type picker's flows build: the default cert key (the picker names no model) and the UID. */
    private val pickerUdid = KYCamera.DEFAULT_CERT_KEY + StandInSettings.cameraUid()

    private fun grantScanPermissions() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.CAMERA, Manifest.permission.CHANGE_NETWORK_STATE, Manifest.permission.CHANGE_WIFI_STATE,
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

    /** The scanner's camera sees the QR code holding [text]. */
    private fun scan(scanner: QrCodeActivity, text: String) {
        assertTrue("the scanner is scanning", app.find<ZXingView>(scanner, "zxing_view").onFrameDecoded(text))
        app.idle()
    }

    /** On the name and password page: the prefilled name; types [password] and taps Next. */
    private fun enterPassword(add: AddDeviceActivity, password: String): String {
        app.waitUntil("the name and password page") { page(add, AddEthFragment::class.java) != null }
        app.type(app.find(add, "edit_pwd"), password)
        val name = app.find<EditText>(add, "edit_name").text.toString()
        app.click(add, "btn_next")
        return name
    }

    @Test
    fun hotspotFindsTheCameraSetsItsWifiAndAddsIt() {
        val main = signInWithoutCamera()
        val screens = pickMethod(main, 0)
        val add = app.follow(AddDeviceActivity::class.java)
        app.click(add, "btn_next")
        app.waitUntil("the name and password page") { page(add, AddApFragment::class.java) != null }
        val name = app.find<EditText>(add, "edit_name").text.toString()
        app.type(app.find(add, "edit_pwd"), StandInSettings.cameraPassword())
        app.click(add, "btn_next")

        waitFast("the camera's Wi-Fi list") { page(add, AddApSetWifiFragment::class.java)?.let { app.texts(add).contains("StandIn-Guest") } == true }
        assertTrue(app.texts(add).contains("StandIn-Home"))
        // No network picked yet: the name is empty and Next refused
        assertEquals("", app.find<TextView>(add, "edit_ssid").text.toString())
        assertFalse(app.find<View>(add, "btn_next").isEnabled)
        // The page hides the list while it asks the camera again (when the session reports in, which
        // may come after the first list): a row that went before the tap is looked up again
        app.waitUntil("the Wi-Fi row tapped") { runCatching { tapRow(add, "recyclerView", 1) }.isSuccess }
        assertEquals("StandIn-Guest", app.find<TextView>(add, "edit_ssid").text.toString())
        app.type(app.find(add, "edit_pwd"), "guest-pass")
        app.click(add, "btn_next")

        waitFast("the success page") { page(add, AddSuccessFragment::class.java) != null }
        assertTrue(app.texts(add).contains(name))
        assertEquals("StandIn-Guest", StandInCamera.get().wifiSsid())
        assertEquals(name, app.cloud.deviceName(pickerUdid))

        tapLink(add, "tv_back_home")
        backToHome(screens)
        app.waitUntil("the camera on the home list") { homeList().adapter?.itemCount == 1 }
        assertEquals(name, app.row(homeList(), 0).findViewById<TextView>(R.id.tv_display_name).text.toString())
    }

    @Test
    fun qrScanOfTheCamerasUidAddsIt() {
        val main = signInWithoutCamera()
        grantScanPermissions()
        val screens = pickMethod(main, 1)
        val scanner = app.follow(QrCodeActivity::class.java)
        scan(scanner, StandInSettings.cameraUid())
        val add = app.follow(AddDeviceActivity::class.java)
        val name = enterPassword(add, StandInSettings.cameraPassword())

        waitFast("the success page") { page(add, AddSuccessFragment::class.java) != null }
        assertTrue(app.texts(add).contains(name))
        assertEquals(name, app.cloud.deviceName(pickerUdid))
        tapLink(add, "tv_back_home")
        backToHome(screens + scanner)
        app.waitUntil("the camera on the home list") { homeList().adapter?.itemCount == 1 }
    }

    @Test
    fun aPictureOfTheCamerasQrCodeFromTheGalleryOpensTheAddStepsForItsUid() {
        val main = signInWithoutCamera()
        grantScanPermissions()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        pickMethod(main, 1)
        val scanner = app.follow(QrCodeActivity::class.java)
        app.click(scanner, "btn_right")
        val pick = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.first { it.action == Intent.ACTION_PICK }
        // The gallery hands back a picture of the code on the camera's label
        val picture = File(scanner.cacheDir, "label.png")
        val matrix = QRCodeWriter().encode(StandInSettings.cameraUid(), BarcodeFormat.QR_CODE, 300, 300)
        val image = BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 300) for (y in 0 until 300) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xffffff)
        ImageIO.write(image, "png", picture)
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))

        val add = app.follow(AddDeviceActivity::class.java)
        assertEquals(StandInSettings.cameraUid(), add.intent.getStringExtra("udid"))
    }

    @Test
    fun aWrongCameraPasswordEndsOnTheFailedPageAndBackGoesToThePasswordAgain() {
        val main = signInWithoutCamera()
        grantScanPermissions()
        pickMethod(main, 1)
        scan(app.follow(QrCodeActivity::class.java), StandInSettings.cameraUid())
        val add = app.follow(AddDeviceActivity::class.java)
        // The forgotten-password help, and back from it
        app.waitUntil("the name and password page") { page(add, AddEthFragment::class.java) != null }
        app.click(add, "tv_forget_password")
        val help = app.follow(ForgetPasswordActivity::class.java)
        app.click(help, "btn_left")
        assertTrue(help.isFinishing)

        enterPassword(add, "not-the-password")
        waitFast("the failed page") { page(add, AddFailedFragment::class.java) != null }
        assertTrue(app.texts(add).contains(add.getString(R.string.text_add_device_passowrd_error)))
        assertEquals(View.GONE, app.find<View>(add, "tv_normal_network_config").visibility)
        assertNull(app.cloud.deviceName(pickerUdid))

        app.click(add, "tv_failed_tips")
        app.waitUntil("the name and password page again") { page(add, AddEthFragment::class.java) != null }
        assertFalse(add.isFinishing)
    }

    @Test
    fun theCameraScansThePhonesQrCodeAndIsAdded() {
        val main = signInWithoutCamera()
        grantScanPermissions()
        pickMethod(main, 2)
        val add = app.follow(AddDeviceActivity::class.java)
        app.waitUntil("the phone's Wi-Fi page") { page(add, AddQrCodeFragment2::class.java) != null }
        // Robolectric's phone is on no Wi-Fi: the network the phone is on is shown here
        app.find<TextView>(add, "tv_wifi").text = "StandIn-Home"
        app.type(app.find(add, "edit_pwd"), "standin-wifi")
        app.click(add, "btn_create_qr_code")

        app.waitUntil("the QR code") { page(add, AddQrCodeFragment::class.java)?.view?.findViewById<View>(R.id.image_qrcode)?.background is BitmapDrawable }
        assertFalse(app.find<View>(add, "btn_next").isEnabled)
        // The camera reads the code: the phone's Wi-Fi, and the session it reports to the cloud with
        val code = JSONObject(readQrCode(app.find(add, "image_qrcode")))
        assertEquals("StandIn-Home", code.getString("ss"))
        assertEquals("standin-wifi", code.getString("p"))
        assertTrue(app.cloud.completePairing(code.getString("s")))
        app.tap(app.find(add, "cb_hint"))
        app.click(add, "btn_next")

        waitFast("the success page") { page(add, AddSuccessFragment::class.java) != null }
        val name = app.find<TextView>(add, "tv_device_name").text.toString()
        assertTrue(name.isNotEmpty())
        // The udid the camera reported for the session (its own cert key and UID)
        assertEquals(name, app.cloud.deviceName(AppDriver.cameraUdid))
    }

    @Test
    fun theCatalogueModelsPairingModeLeadsToTheScannerAndAddsTheCameraUnderTheModelsCertKey() {
        val main = signInWithoutCamera()
        grantScanPermissions()
        val (_, add) = catalogueScan(main)
        val name = enterPassword(add, StandInSettings.cameraPassword())
        // The app gives the camera 3 s to name its model before it checks it: a wait in real time
        app.waitUntil("the success page") { page(add, AddSuccessFragment::class.java) != null }
        assertEquals(name, app.cloud.deviceName(AppDriver.cameraUdid))
    }

    @Test
    fun aCameraRegisteredToAnotherAccountIsRefusedAndTheHelpPageClosesTheAddScreen() {
        app.cloud.addAccount(AppDriver.OWNER, "owner", "pw")
        val main = app.signIn(ADDER)
        app.initSdkBehindLicence()
        grantScanPermissions()
        val (scanner, add) = catalogueScan(main)
        enterPassword(add, StandInSettings.cameraPassword())

        // The camera's model is checked after the app's 3 s wait for it, in real time
        app.waitUntil("the failed page") { page(add, AddFailedFragment::class.java) != null }
        assertTrue(app.texts(add).contains(add.getString(R.string.toast_device_has_been_added)))
        assertEquals("StandIn Camera", app.cloud.deviceName(AppDriver.cameraUdid))
        // The network-config help; its back closes the add screen (1000), and the scanner with it
        app.click(add, "tv_normal_network_config")
        val question = app.follow(QuestionActivity::class.java)
        app.click(question, "btn_left")
        assertTrue(question.isFinishing)
        assertEquals(1000, shadowOf(question).resultCode)
        app.finishInto(add, 101)
        assertTrue(add.isFinishing)
        assertEquals(1000, shadowOf(add).resultCode)
        app.finishInto(scanner, 101)
        assertTrue(scanner.isFinishing)
        assertEquals(1000, shadowOf(scanner).resultCode)
    }

    @Test
    fun aCameraOrANameTheAccountAlreadyHasIsRefused() {
        val main = app.signIn()
        app.initSdkBehindLicence()
        grantScanPermissions()
        val screens = pickMethod(main, 0)
        // The LAN search finds the account's camera: the failed page, whose back closes the screen (1000)
        val add = app.follow(AddDeviceActivity::class.java)
        app.click(add, "btn_next")
        waitFast("the failed page") { page(add, AddFailedFragment::class.java) != null }
        assertTrue(app.texts(add).contains(add.getString(R.string.toast_device_already_exist)))
        app.click(add, "tv_failed_tips")
        assertEquals(1000, shadowOf(add).resultCode)

        // A scan of its UID: a toast, and the scanner stays
        app.finishInto(screens.last(), 101)
        tapRow(screens.last(), "recycler_add_type", 1, "btn_type")
        val scanner = app.follow(QrCodeActivity::class.java)
        scan(scanner, StandInSettings.cameraUid())
        assertEquals(add.getString(R.string.toast_device_already_exist), ShadowToast.getTextOfLatestToast())
        app.idle()
        assertFalse(scanner.isFinishing)
        val started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
        assertTrue(started.none { it.component?.className == AddDeviceActivity::class.java.name })

        // Another camera, named as the account's camera is: a toast, and the page stays
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        scan(scanner, "ZZZZ0000ZZZZ0000ZZZZ")
        val other = app.follow(AddDeviceActivity::class.java)
        app.waitUntil("the name and password page") { page(other, AddEthFragment::class.java) != null }
        app.type(app.find(other, "edit_name"), "StandIn Camera")
        enterPassword(other, "any-password")
        assertEquals(add.getString(R.string.toast_device_name_duplicated), ShadowToast.getTextOfLatestToast())
        assertNotNull(page(other, AddEthFragment::class.java))
    }

    companion object {
        const val ADDER = "adder@standin.test"
    }
}
