package api.livedata

import c7.b0_2
import f6.o0_2
import okhttp3.ResponseBody

class CertificateRequestCoroutine(private val catalog: String, private val profileId: String) {

    /**
     * Returns the call without awaiting it. No status check is done here.
     */
    suspend fun request(): o0_2<b0_2<ResponseBody>> {
        return ApiClient.cloudApi().certificateProfile(catalog, profileId)
    }
}
