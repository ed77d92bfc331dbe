package api.livedata

import c7.b0_2
import f6.f_2
import f6.o0_2
import f6.w0_2
import okhttp3.ResponseBody

suspend inline fun <T> ApiRequestCoroutine(
    liveData: ApiLiveData,
    action: ApiAction,
    crossinline request: suspend () -> o0_2<b0_2<ResponseBody>>,
    crossinline parse: suspend (String) -> T,
    crossinline onSuccess: suspend (T) -> Unit,
    noinline onError: (suspend () -> Unit)?,
) {
    try {
        val deferred = request()
        val response = deferred.h()
        val code = response.b()
        // Only 200 and 204 count as success. Any other code is reported as a failure, and then
        // onError runs if one was given.
        if (code == 200 || code == 204) {
            val msg = liveData.readBody(action, response)
            val parsed = parse(msg)
            // Deliver the parsed result on the main dispatcher
            f_2.e(w0_2.c()) {
                onSuccess(parsed)
            }
        } else {
            liveData.reportApiFailure(action, response)
            onError?.invoke()
        }
    } catch (e: Exception) {
        // Exceptions from request, readBody and parse all end up here, so a body that will not
        // parse also triggers onError.
        liveData.reportApiError(action, e.toString())
        onError?.invoke()
    }
}
