/*
 * Shrinks pictures synchronously on the calling thread. compressImage decodes the picture, samples
 * it down by powers of two and writes a JPEG at quality 80. It then reports the file, or the
 * exception, to the listener.
 */
package com.tormenix.xsb_richEditText.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.pribevan.mvp.utils.imageZip
import java.io.File
import java.io.FileOutputStream

/** Pictures of the forum editors: made smaller before they are uploaded. */
object ImageUtils {
    private const val MAX_SIDE = 1920
    private const val KEEP_BYTES = 200 * 1024

    interface MyOnCompressListener {
        fun onSuccess(file: File?)

        fun onError(e: Throwable?)
    }

    /**
     * The picture at [path] as a JPEG no larger than 1920 pixels a side, in the cache folder; the
     * picture itself when the forum does not compress (imageZip) or it is already small.
     */
    @JvmStatic
    fun compressImage(context: Context, path: String?, listener: MyOnCompressListener) {
        try {
            val source = File(path ?: throw IllegalArgumentException("no picture"))
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(source.absolutePath, bounds)
            var sample = 1
            // Halves until both sides fit. For 4000x3000 it tries 2 (2000 is still too wide), then
            // 4, giving 1000x750.
            while (bounds.outWidth / sample > MAX_SIDE || bounds.outHeight / sample > MAX_SIDE) sample *= 2
            // A picture that needs no sampling and is at most 200 KB is passed on as it is. A
            // small picture above 200 KB is still re-encoded.
            if (!imageZip || (sample == 1 && source.length() <= KEEP_BYTES)) {
                listener.onSuccess(source)
                return
            }
            val bitmap = BitmapFactory.decodeFile(source.absolutePath, BitmapFactory.Options().apply { inSampleSize = sample })
                ?: throw IllegalArgumentException("not a picture: $path")
            val out = File(context.cacheDir, "forum_compress_" + System.currentTimeMillis() + ".jpg")
            FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
            listener.onSuccess(out)
        } catch (e: Exception) {
            listener.onError(e)
        }
    }
}
