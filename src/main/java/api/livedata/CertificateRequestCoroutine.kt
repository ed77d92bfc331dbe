package api.livedata

import retrofit2.Response as b0_2
import kotlinx.coroutines.Deferred as o0_2
import okhttp3.ResponseBody

class CertificateRequestCoroutine(private val catalog: String, private val profileId: String) {

    /**
     * Returns the call without awaiting it. No status check is done here.
     */
    suspend fun request(): o0_2<b0_2<ResponseBody>> {
        return ApiClient.dmService().getCertificateProfile(catalog, profileId)
    }
}
