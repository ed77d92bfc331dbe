/*
 * Robolectric tests that connect through KYCamera to the camera StandInCamera runs, and that check
 * KY_InitIOTC's licence check refusing test keys. For the connect tests, the IOTC and AV layers
 * are initialised directly. KYCamera reports through a KY_SDKListener: status changes for this
 * camera's udid go into states, and every IO control reply goes into replies. The tests then block
 * on these queues with timeouts. StandInCamera is reset before each test, and the camera is
 * disconnected and TutkClientManager uninitialised after each one.
 */
package com.tutk.IOTC

import android.app.Application
import app.aldedex.TutkClientManager
import app.protocol.DetectionItem
import app.protocol.ItemList
import app.protocol.ListResult
import app.session.ProtocolConstants
import com.tutk.p2p.utils.AppContextProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.StandInSettings
import standin.camera.StandInCamera
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The camera link through the app's own KYCamera / TutkClientManager / Client against the camera
 * stand-in, behind the licence check (the SDK initialised as TutkClientManager.init does after a
 * passing licence), and the licence check itself.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KYCameraTest {
    private val udid = StandInSettings.cameraUdid()
    /**
     * Lazy, so the KYCamera is only built after setUp has set the app context, not when the test
     * instance is created. tearDown builds it even in a test that never used it.
     */
    private val camera by lazy { KYCamera() }
    /**
     * Only statuses for this udid are queued. poll returns null after its timeout, and a null then
     * fails the assertEquals.
     */
    private val states = LinkedBlockingQueue<Int>()
    /**
     * Every reply is queued with its IO control type, whatever the uid. reply() skips the types it
     * is not waiting for.
     */
    private val replies = LinkedBlockingQueue<Pair<Int, ByteArray>>()

    private val listener = object : KY_SDKListener {
        override fun KY_DeviceStatus(uid: String, type: Int, status: Int) {
            if (uid == udid) states.add(status)
        }

        override fun KY_DidReceiveIOCtrlWithUid(uid: String, type: Int, data: ByteArray, buffer_size: Int) {
            replies.add(type to data)
        }
    }

    @Before
    fun setUp() {
        // Set before any code reads the application context through AppContextProvider.
        AppContextProvider.mAppContext = RuntimeEnvironment.getApplication()
        StandInCamera.reset()
    }

    @After
    fun tearDown() {
        // Disconnects using the same 0 that every KY_Connect here passes. Uninitialising the
        // manager afterwards means the next test starts uninitialised.
        camera.KY_Disconnect(0)
        TutkClientManager.unInit()
    }

    private fun initBehindLicence() {
        // A negative result from either initialiser fails the test before any connect is tried.
        assertTrue(IOTCAPIs.IOTC_Initialize2(10000) >= 0)
        assertTrue(AVAPIs.avInitialize(256) >= 0)
        // The listener is registered only after both layers are up.
        camera.KY_registerSDKListener(listener)
    }

    private fun reply(type: Int): ByteArray {
        // Drops replies of other types until one of the wanted type arrives. Each poll waits up to
        // 10 s, so the whole wait can run longer while other replies keep coming.
        while (true) {
            val (t, data) = replies.poll(10, TimeUnit.SECONDS) ?: throw AssertionError("no reply $type")
            if (t == type) return data
        }
    }

    @Test
    fun connectsByUidAndPassword() {
        initBehindLicence()
        camera.KY_Connect(udid, StandInSettings.cameraPassword(), 0)
        // The first status for this udid must be connected. No status within 10 s gives null and
        // fails too.
        assertEquals(KYCamera.KY_STATE_CONNECTED, states.poll(10, TimeUnit.SECONDS))
        // A negative connection state from the manager would mean it holds no usable session for
        // this udid.
        assertTrue(TutkClientManager.getConnectionState(udid) >= 0)
    }

    @Test
    fun ioControlSetThenGetChangesCameraState() {
        initBehindLicence()
        camera.KY_Connect(udid, StandInSettings.cameraPassword(), 0)
        assertEquals(KYCamera.KY_STATE_CONNECTED, states.poll(10, TimeUnit.SECONDS))

        // One cry item with 1 and 0 as its other fields. The 1 is what the list read later reports
        // as the item's state.
        val set = arrayListOf(DetectionItem(ProtocolConstants.eventCry, 1, 0))
        // The reply is matched by type: 36933 answers this request, and 36931 answers the list
        // request below.
        camera.KY_SendIOCtrlToChannel(36932, ListResult.encode(0, set))
        // single() requires the reply to hold exactly one entry. It echoes the cry type as its
        // value, with threshold 0.
        val result = ListResult.decode(reply(36933)).entries.single()
        assertEquals(ProtocolConstants.eventCry, result.value)
        assertEquals(0, result.threshold)

        // Reading the list back shows that the set changed the camera's state, not just that the
        // set was answered.
        camera.KY_SendIOCtrlToChannel(36930, ItemList.encodeHeader(0))
        val cry = ItemList.decode(reply(36931)).items.find { it.type == ProtocolConstants.eventCry }
        assertNotNull(cry)
        assertEquals(1, cry!!.state)
    }

    @Test
    fun wrongPasswordGivesWrongPasswordState() {
        initBehindLicence()
        camera.KY_Connect(udid, "not-the-password", 0)
        // A wrong password gives this state as the first status for the udid.
        assertEquals(KYCamera.KY_STATE_WRONG_PASSWORD, states.poll(10, TimeUnit.SECONDS))
    }

    @Test
    fun licenceCheckRefusesFromTheStart() {
        // The success callback adds 0 and the failure callback adds its code. The first one to
        // arrive is the one read.
        val codes = LinkedBlockingQueue<Int>()
        KYCamera.KY_InitIOTC("test-private-key", "test-licence-key", { codes.add(0) }, { codes.add(it) })
        val code = codes.poll(30, TimeUnit.SECONDS)
        assertNotNull(code)
        // A negative code means the licence was refused. A null after 30 s fails the assertNotNull
        // first.
        assertTrue(code!! < 0)
        // The SDK stays uninitialised: a connect gets no session
        assertTrue(TutkClientManager.init("test-licence-key") < 0)
        assertTrue(IOTCAPIs.IOTC_Get_SessionID() < 0)
    }
}
