package carrier;

import java.nio.IntBuffer;

/**
 * A view that shows an image and can hand back what it shows at a requested size.
 */
public interface ImageCarrier {
    /** Shows width * height pixels, top row first, in the receiver's byte order. */
    void setImageSrc(IntBuffer pixels, int width, int height);

    /**
     * The receiver gets every capture requested below, with rows bottom first, unlike the
     * top-first input of setImageSrc.
     */
    void setImageDataReceiver(ImageDataReceiver receiver);

    /** Draws the current image at width x height and hands the pixels to the receiver. */
    void requestForCapturingImg(int width, int height);
}
