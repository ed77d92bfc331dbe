package api.livedata

import app.util.MmkvUtils
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/**
 * Builds the CloudApiService the API layer calls. The cloud's address is a setting: MMKV key
 * sp_api_base_url, or else the system property api.base.url; every call reads it, so a changed
 * setting takes effect on the next request.
 */
object ApiClient {

    private const val KEY_BASE_URL = "sp_api_base_url"

    private val services = HashMap<String, CloudApiService>()

    val instance: ApiClient get() = this

    /**
     * DM paths (/hestia, /iris, /api, /v1, /ota) carry the DM token, /vsaas paths the VSaaS token.
     * No header is sent while the token is not stored yet.
     */
    private val authInterceptor = Interceptor { chain ->
        val request = chain.request()
        val path = request.url.encodedPath
        val key = when {
            path.startsWith("/vsaas") -> "sp_vsaas_access_token"
            listOf("/hestia", "/iris", "/api", "/v1", "/ota").any { path.startsWith(it) } -> "sp_dm_access_token"
            else -> ""
        }
        val token = if (key.isEmpty()) "" else MmkvUtils.getValue(key, "")
        if (token.isEmpty()) chain.proceed(request)
        else chain.proceed(request.newBuilder().header("Authorization", "Bearer $token").build())
    }

    private val okHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(authInterceptor)
            .build()
    }

    fun baseUrl(): String {
        val url = MmkvUtils.getValue(KEY_BASE_URL, "").ifEmpty { System.getProperty("api.base.url") ?: "" }
        check(url.isNotEmpty()) { "No cloud address: set MMKV $KEY_BASE_URL or -Dapi.base.url" }
        return if (url.endsWith("/")) url else "$url/"
    }

    /** The service on the cloud's address (DM and VSaaS paths share it). */
    fun dmService(): CloudApiService = serviceAt(baseUrl())

    fun vsaasService(): CloudApiService = serviceAt(baseUrl())

    /** The service on another host, such as the binding server the cloud names for a device. */
    fun serviceAt(url: String): CloudApiService = synchronized(services) {
        val baseUrl = if (url.endsWith("/")) url else "$url/"
        services.getOrPut(baseUrl) {
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addCallAdapterFactory(DeferredCallAdapterFactory)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(CloudApiService::class.java)
        }
    }

    /** JSON and GraphQL text are sent through the same body. */
    fun toRequestBody(content: String): RequestBody =
        content.toRequestBody("application/json; charset=utf-8".toMediaType())

    fun createGraphQlBody(query: String): RequestBody = toRequestBody(query)

    /**
     * Turns a call into a Deferred<Response<T>>: every HTTP status completes it with the response,
     * a failed connection completes it with the exception, and cancelling it cancels the call.
     */
    private object DeferredCallAdapterFactory : CallAdapter.Factory() {
        override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            if (getRawType(returnType) != Deferred::class.java) return null
            val responseType = getParameterUpperBound(0, returnType as ParameterizedType)
            require(getRawType(responseType) == Response::class.java && responseType is ParameterizedType) {
                "Deferred must hold a Response<T>"
            }
            val bodyType = getParameterUpperBound(0, responseType)
            return object : CallAdapter<Any, Deferred<Response<Any>>> {
                override fun responseType(): Type = bodyType

                override fun adapt(call: Call<Any>): Deferred<Response<Any>> {
                    val deferred = CompletableDeferred<Response<Any>>()
                    deferred.invokeOnCompletion { if (deferred.isCancelled) call.cancel() }
                    call.enqueue(object : Callback<Any> {
                        override fun onResponse(call: Call<Any>, response: Response<Any>) {
                            deferred.complete(response)
                        }

                        override fun onFailure(call: Call<Any>, t: Throwable) {
                            deferred.completeExceptionally(t)
                        }
                    })
                    return deferred
                }
            }
        }
    }
}
