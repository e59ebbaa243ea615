package style

import android.content.Context
import ml.StylePredictor
import org.tensorflow.lite.DataType
import org.tensorflow.lite.support.image.TensorImage

/** State of the prediction step: the network and the style image it is given. */
class StylePrediction(val context: Context) {
    lateinit var mlModel: StylePredictor
    val targetWidth: Int? = 256
    val targetHeight: Int? = 256
    val styleImage = TensorImage(DataType.FLOAT32)

    /**
     * Both sizes are fixed at 256, so the !! here never throws.
     */
    fun width() = targetWidth!!
    fun height() = targetHeight!!
}
