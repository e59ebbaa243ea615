package ml

import android.content.Context
import org.tensorflow.lite.support.common.TensorProcessor
import org.tensorflow.lite.support.common.ops.NormalizeOp
import org.tensorflow.lite.support.image.ImageProcessor
import org.tensorflow.lite.support.model.Model

/** The style prediction network: a style image (0..255 channels) in, a style bottleneck out. */
class StylePredictor(context: Context, options: Model.Options) {
    /**
     * The model path is relative to the app's assets.
     */
    val interpreter: Model = Model.createModel(context, "models/style_predict.tflite", options)
    /**
     * Divides by 255, so channel 255 becomes 1.0 and 51 becomes 0.2.
     */
    val preprocessor: ImageProcessor = ImageProcessor.Builder().add(NormalizeOp(0f, 255f)).build()
    /** The bottleneck is used as the network gives it. */
    val postprocessor: TensorProcessor = TensorProcessor.Builder().build()
}
