/*
 * Declares the Retrofit endpoints for the account, device, sharing, token, purchase, playback, OTA
 * and certificate calls. Every method returns Deferred<Response<ResponseBody>>, so callers await
 * it and read the status code and raw body themselves; nothing here parses JSON. For instance,
 * rejectSharedDeviceCoroutine awaits rejectSharedDevice from ApiClient.instance.dmService() and
 * treats 200 or 204 as success. A Deferred return type works only when a coroutine call adapter is
 * registered on the Retrofit builder.
 */
package api.livedata

import kotlinx.coroutines.Deferred
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface CloudApiService {

    /**
     * realm and state travel as query parameters, with no request body.
     */
    @GET("/iris/api/v1/prevali/session?")
    fun getPrevaliSession(@Query("realm") realm: String,
                          @Query("state") state: String)
            : Deferred<Response<ResponseBody>>

    /**
     * sessionId is URL-encoded into the path segment, and realm goes in the query string.
     */
    @GET("/iris/api/v1/session/{sessionId}")
    fun getSession(@Path("sessionId") sessionId: String,
                          @Query("realm") realm: String)
            : Deferred<Response<ResponseBody>>

    @GET("/api/v1/certificate/device/tutkkalay20")
    fun getCertificateDevices(): Deferred<Response<ResponseBody>>

    /**
     * certkey fills the path, and fwVer is added as a query parameter.
     */
    @GET("/api/v1/certificate/profile/{certkey}")
    fun getCertificateProfile(@Path("certkey") certkey: String, @Query("fwVer") fwVer: String): Deferred<Response<ResponseBody>>

    @FormUrlEncoded
    @POST("/hestia/api/v2/auth/code")
    fun getDmCodeAsync(@Field("client_id") clientId:String = "YOUR_CLIENT_ID"): Deferred<Response<ResponseBody>>

    @GET("/hestia/api/v2/dm/account")
    fun getAccount(): Deferred<Response<ResponseBody>>

    /**
     * The body is sent unchanged, so the caller's RequestBody decides the content type.
     */
    @PUT("/hestia/api/v2/dm/account")
    fun updateAccount(@Body body: RequestBody): Deferred<Response<ResponseBody>>

    @DELETE("/hestia/api/v2/dm/account")
    fun deleteAccount(): Deferred<Response<ResponseBody>>

    @PUT("/v1/accounts/password")
    fun changePassword(@Body body: RequestBody): Deferred<Response<ResponseBody>>

    @GET("/hestia/api/v2/dm/devices")
    fun getDeviceList(): Deferred<Response<ResponseBody>>

    @POST("/hestia/api/v2/dm/devices")
    fun addDevice(@Body body: RequestBody): Deferred<Response<ResponseBody>>

    @PUT("/hestia/api/v2/dm/devices/{udid}")
    fun updateDevice(@Path("udid") udid: String, @Body body: RequestBody): Deferred<Response<ResponseBody>>

    @DELETE("/hestia/api/v2/dm/devices/{udid}")
    fun deleteDevice(@Path("udid") udid: String): Deferred<Response<ResponseBody>>

    @GET("/hestia/api/v2/dm/share/device/receiver")
    fun getReceiverSharedDevices(): Deferred<Response<ResponseBody>>

    /**
     * The rejection is keyed only by the message query parameter; there is no request body.
     */
    @DELETE("/hestia/api/v2/dm/share/device/receiver")
    fun rejectSharedDevice(@Query("message") message: String): Deferred<Response<ResponseBody>>

    @GET("/hestia/api/v2/dm/share/device/owner")
    fun getOwnerSharedDevices(): Deferred<Response<ResponseBody>>

    @POST("/hestia/api/v2/dm/share/device/owner")
    fun addOwnerShare(@Body body: RequestBody): Deferred<Response<ResponseBody>>

    @POST("/hestia/api/v2/dm/share/device")
    fun shareDevice(@Body body: RequestBody): Deferred<Response<ResponseBody>>

    @PUT("/hestia/api/v2/dm/share/device/owner")
    fun updateDeviceSharing(@Body body: RequestBody): Deferred<Response<ResponseBody>>

    @DELETE("/hestia/api/v2/dm/share/device/owner")
    fun unshareDevice(@Query("message") message: String): Deferred<Response<ResponseBody>>

    @FormUrlEncoded
    @POST("/hestia/api/v2/auth/refresh_token")
    fun refreshHestiaToken(@Field("grant_type") grantType:String, @Field("refresh_token") refreshToken: String): Deferred<Response<ResponseBody>>

    /**
     * realm is fixed in the URL, so only code and grant_type come from the caller as form fields.
     */
    @FormUrlEncoded
    @POST("/hestia/api/v2/auth/oauth_token?realm=kalayapp-us")
    fun exchangeOauthToken(@Field("code") code: String, @Field("grant_type") grantType: String): Deferred<Response<ResponseBody>>

    /**
     * Without a leading slash, this path resolves against the base URL's own path, while the other
     * paths start at the host root.
     */
    @FormUrlEncoded
    @POST("vsaas/api/v1/auth/oauth_token?realm=kalayapp-us")
    fun getOauthToken(@Field("code") code: String, @Field("grant_type") grantType: String): Deferred<Response<ResponseBody>>

    /**
     * Unlike refreshHestiaToken, this refresh also posts client_id and client_secret as form
     * fields.
     */
    @FormUrlEncoded
    @POST("/vsaas/api/v1/auth/refresh_token?realm=kalayapp-us")
    fun refreshAuthTokenWithSecret(@Field("grant_type") grantType: String, @Field("refresh_token") refreshToken: String, @Field("client_id") clientId: String, @Field("client_secret") clientSecret: String): Deferred<Response<ResponseBody>>

    @POST("/v1/purchase/google")
    fun purchaseGooglePlan(@Body body: RequestBody): Deferred<Response<ResponseBody>>

    @POST("/v1/purchase/coupon")
    fun purchaseCoupon(@Body body: RequestBody): Deferred<Response<ResponseBody>>

    @POST("/vsaas_stream/api/v1/ask")
    fun askPlaybackUrl(@Body requestBody: RequestBody): Deferred<Response<ResponseBody>>

    @GET("/ota/GET/i/{company}/{deviceName}/{model}")
    fun getOtaInformation(@Path("company") company: String, @Path("deviceName") deviceName: String, @Path("model") model: String): Deferred<Response<ResponseBody>>

    /**
     * getBindingServer and graphql post to the same path and differ only in name, so the body
     * alone tells the server what is wanted.
     */
    @POST("/vsaas/api/v1/be/")
    fun getBindingServer(@Body body: RequestBody): Deferred<Response<ResponseBody>>

    /** GraphQL text (queries and mutations) for the VSaaS side. */
    @POST("/vsaas/api/v1/be/")
    fun graphql(@Body body: RequestBody): Deferred<Response<ResponseBody>>

    @POST("/api/v1/accounts/d/{email}")
    fun sendVerifyCode(@Path("email") email: String, @Query("lang") lang: String): Deferred<Response<ResponseBody>>

    @HTTP(method = "DELETE", path = "/api/v1/accounts/d/{email}", hasBody = true)
    fun cancelAccount(@Path("email") email: String, @Query("lang") lang: String, @Body body: RequestBody): Deferred<Response<ResponseBody>>

    @Streaming
    @GET
    fun downloadFile(@Url fileUrl: String): Deferred<Response<ResponseBody>>
}
