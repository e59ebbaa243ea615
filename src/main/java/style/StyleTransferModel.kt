package style

import android.content.Context
import com.valtaza.cartoonutil.lib.utils.ImgDataTransformer
import ml.StyleTransferer
import org.tensorflow.lite.DataType
import org.tensorflow.lite.support.common.ops.NormalizeOp
import org.tensorflow.lite.support.image.ImageProcessor
import org.tensorflow.lite.support.image.TensorImage
import org.tensorflow.lite.support.model.Model
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer
import java.nio.ByteBuffer
import java.nio.IntBuffer

/** State of the transfer step: the network, the content image, the style bottleneck, the result. */
class StyleTransferModel(val context: Context) {
    lateinit var mlModel: StyleTransferer
    lateinit var styleBottleneck: TensorBuffer
    var contentImage: TensorImage? = null
    var pending: Outputs? = null

    fun width() = CONTENT_SIZE
    fun height() = CONTENT_SIZE

    /** Loads a captured frame of width() x height() as the content image. */
    fun prepare(captured: IntBuffer) {
        contentImage = TensorImage(DataType.FLOAT32).apply {
            // captured must hold width() x height() pixels: 384 x 384 = 147456 ints.
            load(ImgDataTransformer.toBitmap(captured, width(), height()))
        }
    }

    inner class Outputs(interpreter: Model) {
        /**
         * Sized from the model's own output shape, so the buffer always matches what the network
         * writes.
         */
        private val output = TensorBuffer.createFixedSize(interpreter.getOutputTensorShape(0), DataType.FLOAT32)

        fun getBuffer(): ByteBuffer = output.buffer

        /** The network's 0..1 output as an image of 0..255 channels (+ 0.5: int values truncate). */
        fun postprocess(): TensorImage {
            val image = TensorImage(DataType.FLOAT32)
            image.load(output)
            // (x + 0.5/255) * 255 = 255x + 0.5, so an output of 0.2 gives 51.5, which is stored as
            // 51.
            return ImageProcessor.Builder().add(NormalizeOp(-0.5f / 255, 1 / 255f)).build().process(image)
        }
    }

    companion object {
        private const val CONTENT_SIZE = 384
    }
}
