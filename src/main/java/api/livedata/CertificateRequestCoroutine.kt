/*
 * Starts the DM service's certificate profile request for a catalog and profile id, returning its
 * pending response.
 */
package api.livedata

import retrofit2.Response
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody

class CertificateRequestCoroutine(private val catalog: String, private val profileId: String) {

    suspend fun request(): Deferred<Response<ResponseBody>> {
        return ApiClient.dmService().getCertificateProfile(catalog, profileId)
    }
}
