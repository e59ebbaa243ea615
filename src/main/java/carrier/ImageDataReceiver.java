package carrier;

import java.nio.IntBuffer;

/**
 * Receives a frame captured from an ImageCarrier: width * height pixels, bottom row first, each
 * int holding the bytes R, G, B, A in memory order as GL reads them.
 */
public interface ImageDataReceiver {
    /**
     * No size is passed; the receiver must know the size it requested.
     */
    void onImageData(IntBuffer data);
}
