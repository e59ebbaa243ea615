package com.valtaza.cartoonutil.lib.utils

import android.graphics.Bitmap
import android.graphics.Matrix
import java.nio.IntBuffer

/**
 * Pixel order between GL and Bitmap. GL reads a pixel as the bytes R, G, B, A, which a
 * little-endian int holds as 0xAABBGGRR; a Bitmap pixel is 0xAARRGGBB.
 */
object ImgDataTransformer {

    /** GL pixels to Bitmap pixels (and back: the swap of red and blue is its own inverse). */
    fun transformPixels(pixels: IntArray): IntArray = IntArray(pixels.size) {
        // Keeps alpha and green, swaps the low and third bytes: 0xFF112233 becomes 0xFF332211.
        val p = pixels[it]
        (p and 0xFF00FF00.toInt()) or ((p and 0xFF) shl 16) or ((p ushr 16) and 0xFF)
    }

    /**
     * Scales by (scaleX, scaleY) then rotates by degrees: (-1, 1, 180) turns rows upside down. The
     * source is recycled when a new bitmap is made.
     */
    fun transformBitmap(bitmap: Bitmap, scaleX: Float, scaleY: Float, degrees: Int): Bitmap {
        val matrix = Matrix()
        matrix.postScale(scaleX, scaleY)
        matrix.postRotate(degrees.toFloat())
        val result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        // createBitmap can return the source itself; recycling it then would free the result.
        if (result !== bitmap) bitmap.recycle()
        return result
    }

    /** Channel values 0..255, three (R, G, B) per pixel, to opaque GL pixels. */
    fun transform(rgb: IntArray): IntArray = IntArray(rgb.size / 3) {
        // Clamped so no value spills into the next channel; 256 as red would set a green bit.
        val r = rgb[it * 3].coerceIn(0, 255)
        val g = rgb[it * 3 + 1].coerceIn(0, 255)
        val b = rgb[it * 3 + 2].coerceIn(0, 255)
        (0xFF shl 24) or (b shl 16) or (g shl 8) or r
    }

    /** A captured frame (bottom row first, GL order) as an upright Bitmap. */
    fun toBitmap(data: IntBuffer, width: Int, height: Int): Bitmap {
        val pixels = IntArray(width * height)
        // duplicate() reads from the start without moving the caller's position; data needs width
        // * height ints.
        data.duplicate().apply { rewind() }.get(pixels)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(transformPixels(pixels), 0, width, 0, 0, width, height)
        // A mirror followed by a half turn flips the rows, since GL gives the bottom row first.
        return transformBitmap(bitmap, -1.0f, 1.0f, 180)
    }
}
