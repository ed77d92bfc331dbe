package com.tutk.kalay2.activity.mine.album

import android.graphics.ImageDecoder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowImageDecoder
import java.io.FileDescriptor
import java.io.FileInputStream

/**
 * Robolectric (the app's host here) decodes images in the JVM, but its ImageDecoder has no entry
 * for the file-descriptor source Android 12 and later use (ImageView.setImageURI of a file, as the
 * album's picture view does): this one reads that file as a stream, as its other entries do.
 */
@Implements(ImageDecoder::class, isInAndroidSdk = false, minSdk = 28)
class FileImageDecoder : ShadowImageDecoder() {
    companion object {
        @JvmStatic
        @Implementation(minSdk = 31)
        fun nCreate(fd: FileDescriptor, length: Long, preferAnimation: Boolean, src: ImageDecoder.Source): ImageDecoder =
            nCreate(FileInputStream(fd), ByteArray(16 * 1024), preferAnimation, src)
    }
}
