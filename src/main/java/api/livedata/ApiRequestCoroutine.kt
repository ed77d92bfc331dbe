/*
 * Performs one API call: awaits the deferred response, parses a 200 or 204 body, and passes the
 * result to onSuccess on the main thread. Other statuses and exceptions are reported to liveData,
 * then onError runs.
 */
package api.livedata

import retrofit2.Response
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

suspend inline fun <T> ApiRequestCoroutine(
    liveData: ApiLiveData,
    action: ApiAction,
    crossinline request: suspend () -> Deferred<Response<ResponseBody>>,
    crossinline parse: suspend (String) -> T,
    crossinline onSuccess: suspend (T) -> Unit,
    noinline onError: (suspend () -> Unit)?,
) {
    try {
        val deferred = request()
        val response = deferred.await()
        val code = response.code()
        if (code == 200 || code == 204) {
            val msg = liveData.readResponseBody(action, response)
            val parsed = parse(msg)
            // Deliver the parsed result on the main dispatcher
            withContext(Dispatchers.Main) {
                onSuccess(parsed)
            }
        } else {
            liveData.handleErrorResponse(action, response)
            onError?.invoke()
        }
    } catch (e: Exception) {
        // Exceptions thrown by parse or onSuccess are also reported here, and onError runs in the
        // caller's context, not on Main.
        liveData.handleException(action, e.toString())
        onError?.invoke()
    }
}
