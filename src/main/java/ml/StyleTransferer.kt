package ml

import android.content.Context
import org.tensorflow.lite.support.common.ops.NormalizeOp
import org.tensorflow.lite.support.image.ImageProcessor
import org.tensorflow.lite.support.model.Model

/** The style transfer network: a content image and a style bottleneck in, the styled image out. */
class StyleTransferer(context: Context, options: Model.Options) {
    val interpreter: Model = Model.createModel(context, "models/style_transfer.tflite", options)
    /**
     * Uses the same 0..1 scaling as the predictor: 255 becomes 1.0.
     */
    val preprocessor: ImageProcessor = ImageProcessor.Builder().add(NormalizeOp(0f, 255f)).build()
}
