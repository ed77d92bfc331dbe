/*
 * Runs CloudApiLiveData's calls end to end against CloudServer, a local cloud with accounts,
 * devices, shares and events that tests can change. Each test first signs in through the chain of
 * token LiveData observers in signIn. It then checks what the repository posts, hands to
 * callbacks, or stores in MmkvUtils and DeviceHelper. Failures arrive through errorLiveData and
 * are collected into errors; the failure tests check each error's action, HTTP code and message.
 * Work runs on the main dispatcher, so waitFor idles the main looper while polling.
 */
package api.livedata

import android.os.Looper
import app.camera.DeviceHelper
import app.util.MmkvUtils
import com.tutk.pribemex2.api.bean.AddDeviceBean
import com.tutk.pribemex2.api.bean.TokenBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInSettings
import standin.cloud.CloudServer

/**
 * The cloud jobs through CloudApiLiveData's own members, against the cloud stand-in, whose address
 * the setting sp_api_base_url points at.
 */
@RunWith(RobolectricTestRunner::class)
class CloudApiLiveDataTest {

    private lateinit var server: CloudServer
    private lateinit var scope: CoroutineScope
    private lateinit var repository: CloudApiLiveData
    private val errors = ArrayList<NotifyResult>()

    @Before
    fun setUp() {
        // Each test starts a fresh server, and the base URL setting points the repository at it.
        server = CloudServer.start()
        MmkvUtils.putValue("sp_api_base_url", server.baseUrl())
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        repository = CloudApiLiveData(scope)
        repository.errorLiveData.observeForever { errors.add(it) }
    }

    @After
    fun tearDown() {
        scope.cancel()
        server.stop()
    }

    @Test
    fun loginCodeStoresTheDmAndVsaasTokens() {
        signIn("owner@example.com")

        val dmToken = MmkvUtils.getValue("sp_dm_access_token", "")
        assertTrue(dmToken.isNotEmpty())
        assertTrue(MmkvUtils.getValue("sp_dm_refresh_token", "").isNotEmpty())
        assertTrue(MmkvUtils.getValue("sp_vsaas_access_token", "").isNotEmpty())
        assertTrue(MmkvUtils.getValue("sp_vsaas_refresh_token", "").isNotEmpty())
        // The two services receive distinct access tokens.
        assertNotEquals(dmToken, MmkvUtils.getValue("sp_vsaas_access_token", ""))

        // The stored DM token is the one the cloud takes: the account's name and e-mail are stored.
        CloudApiLiveData.refreshAccountInfo(repository)
        waitFor("the account") { repository.accountLiveData.value != null }
        assertEquals("owner@example.com", MmkvUtils.getValue("sp_user_account", ""))
        assertEquals("owner", MmkvUtils.getValue("sp_user_nickname", ""))
        assertTrue(errors.isEmpty())
    }

    @Test
    fun deviceListHoldsAnAddedDeviceAndNotADeletedOne() {
        signIn("owner@example.com")
        val udid = "STANDINSECONDPREFIX0ABCD2345EFGH6789JKLM"

        // The account starts with one camera of its own, and the udid used below is not bound to
        // it.
        assertTrue(deviceList().contains(StandInSettings.cameraUdid()))
        assertFalse(deviceList().contains(udid))
        assertTrue(DeviceHelper.getDevice(StandInSettings.cameraUdid()) != null)

        var added: AddDeviceBean? = null
        // The callback gets the parsed add response; the device must then appear both in the cloud
        // list and in DeviceHelper.
        repository.addDevice(udid, "deviceType=0,ota=1,cloud=1", "Porch", "Y3JlZGVudGlhbA==") { added = it }
        waitFor("the added device") { added != null }
        assertTrue(added!!.data.dmToken.isNotEmpty())
        assertTrue(deviceList().contains(udid))
        assertTrue(DeviceHelper.getDevice(udid) != null)

        var removed = false
        // Removal takes the device out of the cloud list and out of DeviceHelper.
        repository.removeDevice(udid) { removed = true }
        waitFor("the removal") { removed }
        assertFalse(deviceList().contains(udid))
        assertNull(DeviceHelper.getDevice(udid))
        assertTrue(errors.isEmpty())
    }

    @Test
    fun unauthorizedRefreshesTheTokens() {
        signIn("owner@example.com")
        val dmToken = MmkvUtils.getValue("sp_dm_access_token", "")
        val vsaasToken = MmkvUtils.getValue("sp_vsaas_access_token", "")
        // Makes the server refuse the current access tokens, so the next call gets a 401.
        server.expireAccessTokens()

        repository.apiGetAccount()
        waitFor("the 401") { errors.isNotEmpty() }
        assertEquals(ApiAction.ApiGetAccount, errors[0].type)
        assertEquals(401, errors[0].code)
        // Both stored access tokens are replaced, even though the call that hit the 401 is
        // reported as an error.
        assertNotEquals(dmToken, MmkvUtils.getValue("sp_dm_access_token", ""))
        assertNotEquals(vsaasToken, MmkvUtils.getValue("sp_vsaas_access_token", ""))

        // The refreshed tokens are taken.
        repository.accountLiveData.value = null
        repository.apiGetAccount()
        waitFor("the account") { !repository.accountLiveData.value.isNullOrEmpty() }
        // errors still holds only the first 401.
        assertEquals(1, errors.size)
    }

    @Test
    fun shareReachesTheReceiverAndARepeatIsRefused() {
        signIn("owner@example.com")
        server.addAccount("friend@example.com", "Friend", "")
        // Fills DeviceHelper, which getDevice reads.
        deviceList()
        val camera = DeviceHelper.getDevice(StandInSettings.cameraUdid())!!

        var shared: String? = null
        repository.shareDevice(
            email = "friend@example.com",
            udid = camera.udid,
            model = camera.displayName,
            credential = camera.credential,
            enableCloudStorage = false,
            enableLiveView = true,
            callback = { shared = it }
        )
        waitFor("the share") { shared != null }
        // The callback receives the shared device's udid.
        assertEquals(camera.udid, shared)

        repository.loadSharedDeviceList()
        waitFor("the shares") { repository.ownerShareDeviceLiveData.value != null }
        val list = repository.ownerShareDeviceLiveData.value!!
        assertTrue(list, list.contains("\"other_side\":\"friend@example.com\""))
        // Live view without cloud storage is stored as permission 1.
        assertTrue(list, list.contains("\"permission\":1"))

        // The cloud's error body reaches the caller as a NotifyResult.
        repository.shareDevice("friend@example.com", camera.udid, camera.displayName, camera.credential, false, true) { }
        // Sharing the same device with the same account again fails with 400, and the message
        // carries the cloud's error code.
        waitFor("the refusal") { errors.isNotEmpty() }
        assertEquals(ApiAction.ApiOwnerShareDevice, errors[0].type)
        assertEquals(400, errors[0].code)
        assertTrue(errors[0].msg, errors[0].msg.contains("-3007"))
    }

    @Test
    fun errorBodyReachesTheCallerAsNotifyResult() {
        signIn("owner@example.com")
        var added: AddDeviceBean? = null
        // Uses the camera this account already owns.
        repository.addDevice(StandInSettings.cameraUdid(), "deviceType=0,ota=1,cloud=1", "Again", "Y3JlZGVudGlhbA==") { added = it }
        waitFor("the error") { errors.isNotEmpty() }
        assertEquals(ApiAction.ApiAddDevice, errors[0].type)
        assertEquals(400, errors[0].code)
        assertTrue(errors[0].msg, errors[0].msg.contains("Device already exists"))
        // The callback is not called when the add fails.
        assertNull(added)
    }

    @Test
    fun eventListAndPlaybackUrlOfACloudEvent() {
        signIn("owner@example.com")
        val udid = StandInSettings.cameraUdid()
        // A fixed start time in milliseconds; the two events lie one and two minutes after it,
        // inside the 24-hour window queried below.
        val start = 1_700_000_000_000L
        val pk = server.addEvent(udid, start + 60_000, 1)
        server.addEvent(udid, start + 120_000, 2, true)

        var events: List<String>? = null
        repository.getEventList(start, start + 86_400_000, udid, false, true) { list -> events = list.map { it.pk } }
        waitFor("the events") { events != null }
        assertEquals(2, events!!.size)
        // The earlier event comes first in the list.
        assertEquals(pk, events!![0])

        // The screens pass the event first; the binding server is asked for the device.
        var url: String? = null
        repository.fetchPlaybackUrl(pk, udid, start + 60_000) { url = it.data.ask_media.url }
        waitFor("the playback url") { url != null }
        // The playback URL points back at the same server and names a .krf file.
        assertTrue(url!!, url!!.startsWith(server.baseUrl()) && url!!.endsWith(".krf"))
        assertTrue(errors.isEmpty())
    }

    @Test
    fun noContentCountsAsSuccess() {
        signIn("owner@example.com")
        var changed: Boolean? = null
        // The password change answers 204 with no body, and the callback still gets true.
        repository.apiChangeAccountPassWord("owner@example.com", "", "Secret12") { changed = it }
        waitFor("the 204") { changed != null }
        assertEquals(true, changed)
    }

    @Test
    fun couponIsRefusedAndNeverReadsOk() {
        signIn("owner@example.com")
        var result: String? = null
        // The server answers the coupon purchase with 403; it is reported under its action and the
        // callback is never called.
        repository.purchaseWithCoupon("605c4339c9f255e8e1e0e24f", couponCode = "FREE", StandInSettings.cameraUdid()) { result = it }
        waitFor("the refusal") { errors.isNotEmpty() }
        assertEquals(ApiAction.ApiPurchasePlan, errors[0].type)
        assertEquals(403, errors[0].code)
        assertNull(result)
    }

    private fun signIn(email: String) {
        // As the sign-in screen does: the DM token asks for a DM code, which is traded for the
        // VSaaS token.
        var vsaasToken: TokenBean? = null
        // Each observer starts the next step, so all three are registered before fetchToken starts
        // the chain.
        repository.dmTokenLive.observeForever { repository.fetchDmToken() }
        repository.codeLive.observeForever { repository.exchangeCode(it.data.code) }
        repository.vsaasTokenLive.observeForever { vsaasToken = it }
        repository.fetchToken(server.issueLoginCode(email))
        // The VSaaS token is the last step of the chain.
        waitFor("the VSaaS token") { vsaasToken != null }
    }

    private fun deviceList(): String {
        var json: String? = null
        // saveDevice reads the device list, fills DeviceHelper and hands back the raw JSON.
        repository.saveDevice { json = it }
        waitFor("the device list") { json != null }
        return json!!
    }

    /**
     * Polls for up to 10 s like ApiRulesTest; the failure message lists each error's action, code
     * and message.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; errors: ${errors.map { "${it.type} ${it.code} ${it.msg}" }}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
