/*
 * Loads images through Glide, either synchronously into a Bitmap or asynchronously into an
 * ImageView. Network loads in loadBitmap send a bearer token read from MmkvUtils. Passing isCache
 * = false, or calling createRequestOptions, turns off disk caching for that request.
 */
package app.util

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.tutk.kalay2.base.KalayApplication
import com.tutk.pribemex2.widget.TimeRuleView
import java.io.File

object ImageLoader {

    val instance get() = this

    /**
     * 创建请求选项
     */
    fun createRequestOptions(): RequestOptions {
        // Memory caching stays on and network fetches are allowed. Only disk caching is turned
        // off.
        val requestOptions = RequestOptions()
            .skipMemoryCache(false)
            .onlyRetrieveFromCache(false)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
        return requestOptions
    }

    /**
     * 转换bitmap
     */
    fun loadBitmap(
        url: String? = null,
        path: String? = null,
        roundedCorners: Boolean = true,
        width: Int = TimeRuleView.defaultBitmapWidth,
        height: Int = TimeRuleView.defaultBitmapHeight
    ): Bitmap? {
        // Needs at least one source. A non-empty path takes precedence over url, and a path that
        // names no existing file gives null without trying the url.
        if (url.isNullOrEmpty() && path.isNullOrEmpty()) {
            return null
        }
        if (!path.isNullOrEmpty() && !File(path).exists()) {
            return null
        }
        return try {
            // The token is read from MmkvUtils under sp_dm_access_token on every call, so a token
            // stored later is used on the next load.
            var glide = Glide.with(KalayApplication.app)
                .asBitmap()
                .load(
                    path?.takeIf { it.isNotEmpty() } ?: GlideUrl(
                        url,
                        LazyHeaders.Builder().addHeader(
                            "Authorization",
                            "Bearer ${MmkvUtils.getValue("sp_dm_access_token", "")}"
                        ).build()
                    )
                )
                .override(width, height)
            if (roundedCorners) {
                // Rounding uses a radius of 15 pixels and is applied to the decoded image before
                // the final rescale.
                glide = glide.apply(RequestOptions.bitmapTransform(RoundedCorners(15)))
            }
            // submit().get() blocks the calling thread until Glide finishes decoding. Any failure
            // is caught below and gives null.
            val originalBitmap = glide.submit().get()
            // Scales to exactly width by height. For example, with width 200 and height 100 the
            // result is 200x100 even if Glide returned another size.
            val fitMap = Bitmap.createScaledBitmap(originalBitmap, width, height, true)
            return fitMap
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * 加载图片
     */
    fun loadResourceInto(imgId: Int, imageView: ImageView, isCache: Boolean = true) {
        // Loading is tied to the ImageView's context, so Glide follows that context's lifecycle.
        val glide = Glide.with(imageView.context).load(imgId)
        if (isCache) {
            glide.into(imageView)
        } else {
            glide.apply(createRequestOptions()).into(imageView)
        }
    }

    /**
     * 加载图片
     */
    fun loadUrlInto(url: String, imageView: ImageView, isCache: Boolean) {
        val glide = Glide.with(imageView.context).load(url)
        if (isCache) {
            glide.into(imageView)
        } else {
            glide.apply(createRequestOptions()).into(imageView)
        }
    }
}
