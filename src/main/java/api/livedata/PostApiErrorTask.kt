/*
 * Suspending wrapper that only calls KalayApplication.onApiError().
 */
package api.livedata

import com.tutk.kalay2.base.KalayApplication

class PostApiErrorTask {
    suspend operator fun invoke() {
        KalayApplication.onApiError()
    }
}
