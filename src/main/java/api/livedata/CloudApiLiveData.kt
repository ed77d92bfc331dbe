package api.livedata

import androidx.lifecycle.MutableLiveData
import app.util.MmkvUtils
import app.util.StoragePathUtils
import com.google.gson.Gson
import com.tutk.pribemex2.api.bean.AddDeviceBean
import com.tutk.pribemex2.api.bean.CodeBean
import com.tutk.pribemex2.api.bean.DeviceListBean
import com.tutk.pribemex2.api.bean.OwnerGetSharedDeviceBean
import com.tutk.pribemex2.api.bean.TokenBean
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CloudApiLiveData {

    companion object {
        /**
         * The Holder object creates the single instance on the first call.
         */
        fun singleton(): CloudApiLiveData = Holder.instance
    }

    private object Holder {
        val instance: CloudApiLiveData = CloudApiLiveData()
    }

    val messageLive: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    val deviceListErrorLive: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    val ownerShareDeviceErrorLive: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    val codeLive: MutableLiveData<CodeBean> by lazy { MutableLiveData<CodeBean>() }

    val tokenLive: MutableLiveData<TokenBean> by lazy { MutableLiveData<TokenBean>() }

    val vsaasTokenLive: MutableLiveData<TokenBean> by lazy { MutableLiveData<TokenBean>() }

    val addDeviceLive: MutableLiveData<AddDeviceBean> by lazy { MutableLiveData<AddDeviceBean>() }

    fun apiAddDevice(onSuccess: (AddDeviceBean?) -> Unit, onError: (String) -> Unit): Unit {
        val call = ApiClient.apiService.apiAddDevice()
        ApiManager.ApiFun(call, { bean: AddDeviceBean? ->
            onSuccess(bean)
            addDeviceLive.l(bean)
        }, onError, ApiAction.ApiAddDevice)
    }

    fun apiGetDeviceList(onSuccess: (DeviceListBean?) -> Unit, onError: (String) -> Unit): Unit {
        val call = ApiClient.apiService.apiGetDeviceList()
        // A failed request falls back to the cache stored under this key, so onSuccess receives
        // null when nothing is cached.
        ApiManager.ApiFun(call, onSuccess, onError, ApiAction.ApiGetDeviceList, onFailure = {
            // Hand out the cached response, then clear the error on the main thread
            val cache = ApiCache.read("ApiGetDeviceList")
            val bean = if (cache.isNotEmpty()) Gson().fromJson(cache, DeviceListBean::class.java) else null
            onSuccess(bean)
            withContext(Dispatchers.Main) {
                onError("")
                deviceListErrorLive.l("")
            }
        })
    }

    fun apiGetVsassToken(onSuccess: (TokenBean) -> Unit): Unit {
        val call = ApiClient.apiService.apiGetVsassToken()
        ApiManager.ApiFun(call, { bean: TokenBean ->
            MmkvUtils.put("sp_is_refresh_token", false)
            onSuccess(bean)
            vsaasTokenLive.l(bean)
        }, { }, ApiAction.ApiGetVsassToken, converter = { body: String ->
            // Parse the raw body and store both tokens
            val bean = Gson().fromJson(body, TokenBean::class.java)
            MmkvUtils.put("sp_vsaas_access_token", bean.access_token)
            MmkvUtils.put("sp_vsaas_refresh_token", bean.refresh_token)
            bean
        })
    }

    /**
     * The refresh flag is cleared here only on failure; in apiGetVsassToken it is cleared only on
     * success.
     */
    fun apiRefreshDMToken(onSuccess: (TokenBean) -> Unit): Unit {
        val call = ApiClient.apiService.apiRefreshDMToken()
        ApiManager.ApiFun(call, { bean: TokenBean ->
            onSuccess(bean)
            tokenLive.l(bean)
        }, { }, ApiAction.ApiRefreshDMToken, onFailure = {
            MmkvUtils.put("sp_is_refresh_token", false)
        })
    }

    fun apiGetOwnerShareDevice(onSuccess: (OwnerGetSharedDeviceBean?) -> Unit, onError: (String) -> Unit): Unit {
        val call = ApiClient.apiService.apiGetOwnerShareDevice()
        ApiManager.ApiFun(call, onSuccess, { message: String ->
            onError(message)
            ownerShareDeviceErrorLive.l(message)
        }, ApiAction.ApiGetOwnerShareDevice, onFailure = {
            // Hand out the cached response, then clear the error on the main thread
            val cache = ApiCache.read("ApiGetOwnerShareDevice")
            val bean = if (cache.isNotEmpty()) Gson().fromJson(cache, OwnerGetSharedDeviceBean::class.java) else null
            onSuccess(bean)
            withContext(Dispatchers.Main) {
                onError("")
                ownerShareDeviceErrorLive.l("")
            }
        })
    }

    fun apiDownloadEvent(url: String, dirName: String, timestamp: Long, onProgress: (Float) -> Unit, onSuccess: (String) -> Unit): Unit {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = ApiClient.apiService.downloadFile(url).await()
                if (response.code() == 200) {
                    // A 200 response with a null body ends silently, without success or error
                    // callbacks.
                    response.body()?.let { body ->
                        val buffer = ByteArray(2048)
                        var filePath = ""
                        var input: InputStream? = null
                        var output: OutputStream? = null
                        try {
                            val source = body.byteStream()
                            input = source
                            // If no path is returned, the empty path makes the FileOutputStream
                            // constructor throw, so control goes straight to the catch.
                            filePath = StoragePathUtils.getFilePath(dirName, timestamp, ".krf") ?: ""
                            val stream = FileOutputStream(filePath)
                            output = stream
                            val total = body.contentLength()
                            var downloaded = 0f
                            while (true) {
                                val read = source.read(buffer)
                                if (read == -1) break
                                stream.write(buffer, 0, read)
                                downloaded += read.toFloat()
                                // Progress is bytes read over the declared body length, e.g. 1024
                                // of 4096 bytes gives 0.25. It is called on the IO thread, once
                                // per buffer of up to 2048 bytes.
                                onProgress(downloaded / total)
                            }
                            // Only the completion callbacks switch to the main thread; the
                            // progress callbacks do not.
                            withContext(Dispatchers.Main) {
                                onSuccess(filePath)
                                messageLive.l(filePath)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // Remove the partly written file
                            File(filePath).delete()
                            // The outer check already required code 200, so only a cancellation
                            // skips the error report; any other exception is reported.
                            if (e !is CancellationException || response.code() != 200) {
                                handleResponseError(ApiAction.ApiDownloadEvent, response)
                            }
                        } finally {
                            // The input and output streams are closed whether the copy finished or
                            // failed, and the output is flushed before it is closed.
                            input?.close()
                            output?.flush()
                            output?.close()
                        }
                    }
                } else {
                    handleResponseError(ApiAction.ApiDownloadEvent, response)
                }
            } catch (e: Exception) {
                // Failures of the request itself, before any body is read, are reported as the
                // exception text.
                handleError(ApiAction.ApiDownloadEvent, e.toString())
            }
        }
    }
}
