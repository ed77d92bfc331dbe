/*
 * Checks CloudApiLiveData against a local HTTP server whose status and body each test sets. The
 * server records every request as its method, path and Authorization header. The base URL and the
 * tokens for both services are written to MmkvUtils before the repository is built, so every call
 * reaches that server carrying known tokens. Calls run on the main dispatcher, and waitFor idles
 * the Robolectric main looper while polling so their results and LiveData posts are delivered.
 */
package api.livedata

import android.os.Looper
import app.util.MmkvUtils
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections

/**
 * The rules of the API layer, against a bare server that answers every request with one status
 * and records what it was sent.
 */
@RunWith(RobolectricTestRunner::class)
class ApiRulesTest {

    private lateinit var server: HttpServer
    private lateinit var scope: CoroutineScope
    private lateinit var repository: CloudApiLiveData
    private val errors = ArrayList<NotifyResult>()
    /**
     * Synchronized because the server thread adds to this list while the test thread reads it.
     */
    private val requests = Collections.synchronizedList(ArrayList<String>())
    /**
     * Volatile so the server thread sees the values a test sets before making its call.
     */
    @Volatile private var status = 200
    @Volatile private var body = "{}"

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, which the base URL below reads back.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { ex ->
            requests.add("${ex.requestMethod} ${ex.requestURI.path} ${ex.requestHeaders.getFirst("Authorization")}")
            // The request body is read in full before the response is sent.
            ex.requestBody.readAllBytes()
            val bytes = body.toByteArray()
            ex.sendResponseHeaders(status, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        MmkvUtils.putValue("sp_api_base_url", "http://127.0.0.1:${server.address.port}")
        MmkvUtils.putValue("sp_dm_access_token", "dm-token")
        MmkvUtils.putValue("sp_dm_refresh_token", "dm-refresh")
        MmkvUtils.putValue("sp_vsaas_access_token", "vsaas-token")
        MmkvUtils.putValue("sp_vsaas_refresh_token", "vsaas-refresh")
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        repository = CloudApiLiveData(scope)
        repository.errorLiveData.observeForever { errors.add(it) }
    }

    @After
    fun tearDown() {
        scope.cancel()
        server.stop(0)
    }

    @Test
    fun createdCountsAsFailure() {
        // A 201 with a well-formed body is still reported as an error with code 201, and the code
        // LiveData stays null.
        status = 201
        body = """{"data":{"code":"abc"}}"""
        repository.apiGetDmCode()
        waitFor("the error") { errors.isNotEmpty() }
        assertEquals(ApiAction.ApiGetDmCode, errors[0].type)
        assertEquals(201, errors[0].code)
        assertNull(repository.dmCodeLiveData.value)
    }

    @Test
    fun dmPathsCarryTheDmTokenAndVsaasPathsTheVsaasToken() {
        repository.apiGetAccount()
        repository.apiGetOTAInformation("vendor", "name", "model") { }
        repository.apiGetVsaasDeviceList()
        // Compared as a set because the three calls run at once and may arrive in any order.
        waitFor("three requests") { requests.size == 3 }
        assertEquals(
            setOf(
                "GET /hestia/api/v2/dm/account Bearer dm-token",
                "GET /ota/GET/i/vendor/name/model Bearer dm-token",
                "POST /vsaas/api/v1/be/ Bearer vsaas-token"
            ),
            requests.toSet()
        )
    }

    @Test
    fun unauthorizedRefreshIsNotRefreshedAgain() {
        // Every request gets 401, the refresh included. After the refresh is seen the test waits
        // half a second more and idles, then expects exactly two requests: the first call and one
        // refresh. So neither a second refresh nor a retry follows.
        status = 401
        body = """{"error":{"code":401}}"""
        repository.apiGetDmCode()
        waitFor("the refresh") { requests.any { it.startsWith("POST /hestia/api/v2/auth/refresh_token") } }
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, requests.size)
    }

    /**
     * Polls for up to 10 s and idles the main looper on each pass; on timeout it fails and lists
     * the requests seen so far.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; requests: $requests" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
