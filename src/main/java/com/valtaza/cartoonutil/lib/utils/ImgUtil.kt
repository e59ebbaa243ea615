/*
 * Decodes in two passes. The first reads only the bounds to pick a power-of-two sample size, the
 * second reads the pixels, and a final exact scale fits the result to the box. Each pass opens its
 * own stream because decoding consumes it.
 */
package com.valtaza.cartoonutil.lib.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.blankj.utilcode.util.Utils
import java.io.FileInputStream
import java.io.InputStream

class ImgUtil {
    companion object {
        /**
         * Decodes an image no larger than maxWidth x maxHeight, keeping its aspect ratio. With
         * isUri the path is a content or file URI; otherwise an absolute file path or an asset path.
         */
        @JvmOverloads
        fun decodeBitmap(
            path: String, isUri: Boolean, maxWidth: Int, maxHeight: Int,
            config: Bitmap.Config = Bitmap.Config.ARGB_8888
        ): Bitmap? {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            open(path, isUri).use { BitmapFactory.decodeStream(it, null, bounds) }
            // Returns null when the stream is not a decodable image.
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
            val options = BitmapFactory.Options().apply { inPreferredConfig = config; inSampleSize = 1 }
            // Doubles the sample size while both sides at the next size would still reach the box.
            // For example, 4000x3000 into 1000x1000 stops at 2, decoding about 2000x1500.
            while (bounds.outWidth / (options.inSampleSize * 2) >= maxWidth
                && bounds.outHeight / (options.inSampleSize * 2) >= maxHeight
            ) options.inSampleSize *= 2
            val bitmap = open(path, isUri).use { BitmapFactory.decodeStream(it, null, options) }
                ?: return null
            // Continuing the example, min(0.5, 0.667) gives 1000x750. A scale of 1 or more returns
            // the decoded bitmap unchanged, so images are never enlarged.
            val scale = minOf(maxWidth.toFloat() / bitmap.width, maxHeight.toFloat() / bitmap.height)
            if (scale >= 1f) return bitmap
            val scaled = Bitmap.createScaledBitmap(
                bitmap, maxOf(1, (bitmap.width * scale).toInt()), maxOf(1, (bitmap.height * scale).toInt()), true
            )
            if (scaled !== bitmap) bitmap.recycle()
            return scaled
        }

        private fun open(path: String, isUri: Boolean): InputStream = when {
            // Throws when the resolver returns no stream.
            isUri -> Utils.getApp().contentResolver.openInputStream(Uri.parse(path))!!
            path.startsWith("/") -> FileInputStream(path)
            else -> Utils.getApp().assets.open(path)
        }.buffered()
    }
}
