/*
 * Base for controllers that capture one frame from an ImageCarrier and store it, either as a JPEG
 * reported by Uri or as a PNG at a given path reported by a success flag. Each save overload first
 * registers a one-shot ImageDataReceiver and then asks the carrier to capture at a chosen size.
 * The received IntBuffer is copied and passed through ImgDataTransformer. It is then built into a
 * bitmap, transformed and written on an IO coroutine, and the result is posted to the main thread.
 * Ratio overloads get their size from calculateSize, which caps the longer side at 1920.
 * Subclasses supply release.
 */
package com.valtaza.cartoonutil.lib

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Size

import androidx.annotation.Keep

import carrier.ImageCarrier
import carrier.ImageDataReceiver

import com.valtaza.cartoonutil.lib.utils.ImgDataTransformer

import java.nio.IntBuffer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import stark.common.basic.utils.BitmapUtil
import stark.common.basic.utils.FileP2pUtil

import com.blankj.utilcode.util.ImageUtils

@Keep
abstract class BaseController(
    val currentContext: Context, val imageCarrier: ImageCarrier
) {
    /**
     * Bound to the main looper, so every save callback runs on the main thread.
     */
    var handler = Handler(Looper.getMainLooper())

    abstract fun release()

    interface Callback {
        fun onComplete()
    }

    /**
     * Delegates with a size from calculateSize, e.g. ratio 0.75 gives 1440x1920.
     */
    fun save(ratio: Float, cb: SaveCallback) {
        calculateSize(ratio).let {
            save(it.width, it.height, cb)
        }
    }

    fun save(ratio: Float, saveFilePath: String, cb: ResultCallback) {
        calculateSize(ratio).let {
            save(it.width, it.height, saveFilePath, cb)
        }
    }

    fun save(width: Int, height: Int, cb: SaveCallback) {
        imageCarrier.setImageDataReceiver(object : ImageDataReceiver {
            override fun onImageData(data: IntBuffer) {
                CoroutineScope(Dispatchers.IO).launch {
                    data.rewind() // must rewind since `remaining` is specific for each read.

                    // After rewind, remaining equals the buffer's limit, so the array holds the
                    // whole frame.
                    val imgData = IntArray(data.remaining())
                    data[imgData] // read the data for current frame

                    val pixels = ImgDataTransformer.transformPixels(imgData)

                    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

                    // Stride is width, so pixels must hold at least width*height values or
                    // setPixels throws.
                    bitmap.setPixels(pixels, 0, width, 0, 0, width, height)

                    // The transformed bitmap, not the one built above, is the one saved and then
                    // passed to recycle.
                    ImgDataTransformer.transformBitmap(bitmap, -1.0f, 1.0f, 180).let {
                        val uri = FileP2pUtil.saveBitmap2Jpg(currentContext, it)
                        BitmapUtil.recycle(it)
                        handler.post {
                            cb.onResult(uri)
                        }
                    }
                }

                // This runs right after launch returns, not after the save, so only the first
                // delivered frame is handled and later frames reach no receiver.
                imageCarrier.setImageDataReceiver(null)
            }
        })

        // The receiver is installed before this request, so a frame delivered in response already
        // finds it.
        imageCarrier.requestForCapturingImg(width, height)
    }

    fun save(width: Int, height: Int, saveFilePath: String, cb: ResultCallback) {
        // Only the aspect ratio of the arguments is used, e.g. 1000x500 gives ratio 2.0 and a
        // 1920x960 output, which is also the capture size requested below.
        val resultSize = calculateSize(width.toFloat() / height)

        imageCarrier.setImageDataReceiver(object : ImageDataReceiver {
            override fun onImageData(data: IntBuffer) {
                CoroutineScope(Dispatchers.IO).launch {
                    data.rewind() // must rewind since `remaining` is specific for each read.

                    val imgData = IntArray(data.remaining())
                    data[imgData] // read the data for current frame

                    val pixels = ImgDataTransformer.transformPixels(imgData)

                    val bitmap = Bitmap.createBitmap(
                        resultSize.width, resultSize.height, Bitmap.Config.ARGB_8888
                    )

                    bitmap.setPixels(
                        pixels,
                        0,
                        resultSize.width,
                        0,
                        0,
                        resultSize.width,
                        resultSize.height
                    )

                    ImgDataTransformer.transformBitmap(bitmap, -1.0f, 1.0f, 180).let {
                        // isOk is whatever ImageUtils.save returns for writing the PNG to
                        // saveFilePath.
                        val isOk = ImageUtils.save(it, saveFilePath, Bitmap.CompressFormat.PNG)
                        BitmapUtil.recycle(it)
                        handler.post {
                            cb.onResult(isOk)
                        }
                    }
                }

                imageCarrier.setImageDataReceiver(null)
            }
        })

        imageCarrier.requestForCapturingImg(resultSize.width, resultSize.height)
    }

    interface SaveCallback {
        /**
         * The uri is declared nullable and is passed straight through from saveBitmap2Jpg.
         */
        fun onResult(uri: Uri?)
    }

    interface ResultCallback {
        fun onResult(isOk: Boolean)
    }

    companion object {
        // width or height could not exceed this.
        private const val OUTPUT_IMAGE_SIZE_CONSTRAIN = 1920

        /**
         * Calculates output image size.
         */
        fun calculateSize(ratio: Float): Size {
            val width: Int
            val height: Int
            // A ratio at or below 1 fixes height at the cap, e.g. 0.5 gives 960x1920. A larger
            // ratio fixes width, e.g. 1.5 gives 1920x1280. Truncation rounds the other side down.
            if (ratio <= 1.0f) {
                height = OUTPUT_IMAGE_SIZE_CONSTRAIN
                width = (height * ratio).toInt()
            } else {
                width = OUTPUT_IMAGE_SIZE_CONSTRAIN
                height = (width / ratio).toInt()
            }
            return Size(width, height)
        }
    }
}
