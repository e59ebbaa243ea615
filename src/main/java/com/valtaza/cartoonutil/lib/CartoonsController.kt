/*
 * Runs an asynchronous round trip. It registers a one-shot receiver and asks the carrier to
 * capture a 512 by 512 frame. It then processes the frame on an IO coroutine and hands the cartoon
 * back to the same carrier. The TFLite model is loaded and closed inside each run, so nothing
 * stays open between calls and release has nothing to free.
 */
package com.valtaza.cartoonutil.lib

import android.content.Context
import androidx.annotation.Keep
import carrier.ImageCarrier
import carrier.ImageDataReceiver
import com.valtaza.cartoonutil.lib.utils.ImgDataTransformer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.tensorflow.lite.DataType
import org.tensorflow.lite.support.common.TensorProcessor
import org.tensorflow.lite.support.common.ops.NormalizeOp
import org.tensorflow.lite.support.image.ImageProcessor
import org.tensorflow.lite.support.image.TensorImage
import org.tensorflow.lite.support.model.Model
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer
import java.nio.IntBuffer

/**
 * Turns the carrier's image into a cartoon: captures it at the model's size, runs the cartoon
 * model and shows the result in the carrier.
 */
@Keep
class CartoonsController(currentContext: Context, imageCarrier: ImageCarrier) :
    BaseController(currentContext, imageCarrier) {

    fun applyCartoonsModel(callback: Callback?) {
        imageCarrier.setImageDataReceiver(object : ImageDataReceiver {
            override fun onImageData(data: IntBuffer) {
                // Unregistered first, so a later capture does not feed this run again.
                imageCarrier.setImageDataReceiver(null)
                CoroutineScope(Dispatchers.IO).launch {
                    val model = Model.createModel(currentContext, MODEL_PATH, Model.Options.Builder().build())
                    val input = TensorImage(DataType.FLOAT32)
                    val bitmap = ImgDataTransformer.toBitmap(data, MODEL_SIZE, MODEL_SIZE)
                    input.load(bitmap)
                    val output = TensorBuffer.createFixedSize(model.getOutputTensorShape(0), DataType.FLOAT32)
                    // Computes (x - 0) / 255, mapping captured channels 0..255 to 0..1; for
                    // example, 255 becomes 1.0.
                    val preprocessor = ImageProcessor.Builder().add(NormalizeOp(0f, 255f)).build()
                    model.run(arrayOf(preprocessor.process(input).buffer), mapOf(0 to output.buffer))
                    model.close()
                    bitmap.recycle()
                    // 0..1 to 0..255, + 0.5 as the int values truncate
                    val result = TensorProcessor.Builder().add(NormalizeOp(-0.5f / 255, 1 / 255f)).build().process(output)
                    // Assumes the output holds 512*512*3 values; transform clamps each one to
                    // 0..255 and packs them as opaque GL pixels.
                    imageCarrier.setImageSrc(
                        IntBuffer.wrap(ImgDataTransformer.transform(result.intArray)), MODEL_SIZE, MODEL_SIZE
                    )
                    // Posted so the callback runs on the handler's thread after the new image has
                    // been queued.
                    handler.post { callback?.onComplete() }
                }
            }
        })
        imageCarrier.requestForCapturingImg(MODEL_SIZE, MODEL_SIZE)
    }

    override fun release() {
    }

    companion object {
        private const val MODEL_PATH = "models/cartoon.tflite"
        private const val MODEL_SIZE = 512
    }
}
