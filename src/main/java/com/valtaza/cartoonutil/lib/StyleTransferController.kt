/*
 * Applies the look of a style image to a source image captured from the image carrier, using two
 * TensorFlow Lite models in a row. A public entry decodes the style bitmap at the prediction
 * model's size on an IO coroutine. applyStyle then makes sure the carrier's source pixels are
 * cached in srcImgBuffer before doApply runs. doApply scales the style bitmap, runs the prediction
 * model to get a bottleneck vector, and feeds that vector plus the source pixels to the transfer
 * model. It writes the styled pixels back into the carrier and then posts the callback.
 */
package com.valtaza.cartoonutil.lib

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import androidx.annotation.Keep
import carrier.ImageCarrier
import carrier.ImageDataReceiver
import com.valtaza.cartoonutil.lib.utils.ImgDataTransformer
import com.valtaza.cartoonutil.lib.utils.ImgUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ml.StylePredictor
import ml.StyleTransferer
import org.tensorflow.lite.DataType
import org.tensorflow.lite.support.model.Model
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer
import style.StyleTransferModel
import style.StylePrediction
import java.nio.IntBuffer
import java.util.HashMap

@Keep
class StyleTransferController(currentContext: Context, imageCarrier: ImageCarrier) :
    BaseController(currentContext, imageCarrier) {

    /**
     * Read-only view of the carrier's source pixels, shared with the carrier's buffer. It is null
     * until the first capture and again after release, and while null applyStyle requests a new
     * capture.
     */
    private var srcImgBuffer: IntBuffer? = null

    private var transferModel = StyleTransferModel(currentContext)
    private var prediction = StylePrediction(currentContext)

    // The models above are shared, so one style is applied at a time.
    private val applyDispatcher = Dispatchers.IO.limitedParallelism(1)

    /**
     * Each call builds fresh interpreters for both models and closes each one after its single
     * run. The bitmap belongs to this call and is recycled at the end.
     */
    private fun doApply(bitmap: Bitmap, callback: Callback?) {
        CoroutineScope(applyDispatcher).launch {

            /* generates a bottleneck vector for style transfer */
            var image = bitmap
            prediction.apply {
                mlModel = StylePredictor(context, Model.Options.Builder().build())
                // Stretches the image to the exact model size without keeping its aspect ratio.
                // For example, a 512x256 bitmap with a 256x256 target scales x by 0.5 and y by
                // 1.0. targetWidth and targetHeight must be set whenever the sizes differ.
                if (targetWidth != image.width || targetHeight != image.height) {
                    val iw = targetWidth!!
                    val ih = targetHeight!!
                    val sw: Int = image.width
                    val sh: Int = image.height
                    val matrix = Matrix()
                    matrix.postScale(iw.toFloat() / sw, ih.toFloat() / sh)
                    image = Bitmap.createBitmap(image, 0, 0, sw, sh, matrix, false)
                }
                styleImage.load(image)

                // Runs model inference and gets result.
                mlModel.apply {
                    // Size lookups done before preprocessing; the values are not used.
                    styleImage.height
                    styleImage.width
                    val preProcessedImg = preprocessor.process(styleImage)
                    // The output buffer takes its shape from output tensor 0, so the allocation
                    // always matches what the model writes.
                    val predictedBottleneck = TensorBuffer.createFixedSize(
                        interpreter.getOutputTensorShape(0),
                        DataType.FLOAT32
                    )

                    val inputs = arrayOf<Any>(preProcessedImg.buffer)
                    val outputs: MutableMap<Int, Any> = HashMap()
                    outputs[0] = predictedBottleneck.buffer
                    interpreter.run(inputs, outputs)

                    val styleBottleneckBuffer = postprocessor.process(predictedBottleneck)!!.buffer
                    // The prediction interpreter is closed only after postprocessor has produced
                    // the bottleneck buffer, and before the transfer model is created.
                    mlModel.interpreter.close()

                    /* style transfer */
                    transferModel.apply {
                        mlModel =
                            StyleTransferer(context, Model.Options.Builder().build())
                        // The fixed 1x1x1x100 shape means the predicted bottleneck loaded at the
                        // next step must hold exactly 100 floats.
                        styleBottleneck = TensorBuffer.createFixedSize(
                            intArrayOf(1, 1, 1, 100),
                            DataType.FLOAT32
                        )
                        // prepare needs the cached source pixels. applyStyle only calls doApply
                        // once srcImgBuffer has been set.
                        prepare(srcImgBuffer!!)
                        styleBottleneck.loadBuffer(styleBottleneckBuffer, styleBottleneck.shape)
                        contentImage?.run {
                            mlModel.apply {
                                // Runs model inference and gets result.
                                this@run.height
                                this@run.width
                                val preProcessedImg = preprocessor.process(this@run)
                                // Outputs wraps the interpreter's output, and its buffer is handed
                                // to the interpreter as output slot 0.
                                val output = Outputs(interpreter)
                                val inputs: Array<Any> =
                                    arrayOf(preProcessedImg.buffer, styleBottleneck.buffer)
                                val outputs: MutableMap<Int, Any> = HashMap()
                                outputs[0] = output.getBuffer()
                                interpreter.run(inputs, outputs)
                                // The result is stored in pending and read through pending below.
                                // If contentImage is null, inference is skipped, and the !! on
                                // the result throws.
                                pending = output
                            }
                        }
                        // postprocess yields the result tensor along with its width and height,
                        // which are used when writing back to the carrier.
                        val styleTransferResult = pending?.postprocess()


                        /* release the model */
                        mlModel.interpreter.close()

                        /* write result */
                        val buffer = IntBuffer.wrap(
                            ImgDataTransformer.transform(
                                styleTransferResult!!.tensorBuffer.intArray
                            )
                        )
                        imageCarrier.setImageSrc(
                            buffer,
                            styleTransferResult.width,
                            styleTransferResult.height
                        )
                    }
                }
            }
            if (!bitmap.isRecycled) bitmap.recycle()
            // Completion goes through the handler, unlike the decode-failure path in the entry
            // methods.
            handler.post { callback?.onComplete() }
        }
    }

    /**
     * Only drops the cached source pixels, so the next style request captures them again.
     * Interpreters are already closed inside each doApply.
     */
    override fun release() {
        srcImgBuffer = null
    }

    fun applyStyleByImgInAsset(assetImgPath: String, callback: Callback?) {
        // Decodes at the prediction model's size, so doApply usually needs little or no rescaling.
        CoroutineScope(Dispatchers.IO).launch {
            var bitmap: Bitmap? = null
            try {
                bitmap = ImgUtil.decodeBitmap(
                    assetImgPath,
                    false,
                    prediction.width(),
                    prediction.height(),
                    Bitmap.Config.ARGB_8888
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // If decoding fails or yields null, the callback runs directly on this IO coroutine
            // and no style is applied.
            bitmap?.let { applyStyle(it, callback) } ?: callback?.onComplete()
        }
    }

    /**
     * Works like applyStyleByImgInAsset, but passes the URI string and true as the second argument
     * to decodeBitmap.
     */
    fun applyStyleByImgInStorage(fileUri: Uri, callback: Callback?) {
        CoroutineScope(Dispatchers.IO).launch {
            var bitmap: Bitmap? = null
            try {
                bitmap = ImgUtil.decodeBitmap(
                    fileUri.toString(),
                    true,
                    prediction.width(),
                    prediction.height(),
                    Bitmap.Config.ARGB_8888
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            bitmap?.let { applyStyle(it, callback) } ?: callback?.onComplete()
        }
    }

    private fun applyStyle(bitmap: Bitmap, callback: Callback?) {
        if (srcImgBuffer == null) {
            // One-shot receiver: on the first delivery it caches the pixels, unregisters itself
            // and continues with doApply, so later deliveries are not handled here.
            imageCarrier.setImageDataReceiver(object : ImageDataReceiver {
                override fun onImageData(buffer: IntBuffer) {
                    srcImgBuffer = buffer.asReadOnlyBuffer()
                    imageCarrier.setImageDataReceiver(null)
                    doApply(bitmap, callback)
                }
            })
            // Asks for the source image at the transfer model's size, since that is the buffer
            // prepare consumes.
            imageCarrier.requestForCapturingImg(transferModel.width(), transferModel.height())
        } else {
            doApply(bitmap, callback)
        }
    }
}
