/*
 * Exercises the cartoon library against a fake ImageCarrier. The fake captures by scaling a held
 * bitmap and returning its rows bottom first, after passing them through ImgDataTransformer. Tests
 * cover the output-size rule, the pixel conversions, saving a capture to PNG, and applying a style
 * from an asset or from a stored image. The controllers call back asynchronously, so waitFor
 * sleeps and idles the main looper until a callback lands.
 */
package com.valtaza.cartoonutil.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.util.Size;

import carrier.ImageCarrier;
import carrier.ImageDataReceiver;

import com.valtaza.cartoonutil.lib.utils.ImgDataTransformer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Bitmap matrix transforms need Robolectric's native graphics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CartoonUtilTest {
    /**
     * One shared transformer is used both by the fake carrier and by the assertions.
     */
    private static final ImgDataTransformer T = ImgDataTransformer.INSTANCE;

    /** A carrier that has an image: a capture is the image scaled to the size, in GL's order. */
    static class FakeCarrier implements ImageCarrier {
        Bitmap image;
        ImageDataReceiver receiver;
        /**
         * captures counts capture requests, so a test can tell when a capture was reused; shown,
         * shownWidth and shownHeight keep the last image the carrier was given.
         */
        int captures, shownWidth, shownHeight;
        IntBuffer shown;

        FakeCarrier(Bitmap image) {
            this.image = image;
        }

        @Override
        public void setImageSrc(IntBuffer pixels, int width, int height) {
            shown = pixels;
            shownWidth = width;
            shownHeight = height;
        }

        @Override
        public void setImageDataReceiver(ImageDataReceiver receiver) {
            this.receiver = receiver;
        }

        @Override
        public void requestForCapturingImg(int width, int height) {
            captures++;
            // false means no filtering: nearest-neighbour scaling keeps the two colour bands pure,
            // with no blended pixels at their border.
            Bitmap b = Bitmap.createScaledBitmap(image, width, height, false);
            int[] gl = new int[width * height];
            for (int row = 0; row < height; row++) {
                // Bitmap row r goes to slot height-1-r, so the buffer starts with the bottom row;
                // with height 2, row 0 lands at offset width.
                b.getPixels(gl, (height - 1 - row) * width, width, 0, row, width, 1);
            }
            // The rows are handed to the receiver after transformPixels, the same conversion the
            // transformer test checks.
            receiver.onImageData(IntBuffer.wrap(T.transformPixels(gl)));
        }
    }

    /**
     * A 4x4 bitmap whose top two rows and bottom two rows differ, so any vertical flip shows in
     * the output.
     */
    static Bitmap twoColours(int top, int bottom) {
        Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        b.eraseColor(bottom);
        for (int x = 0; x < 4; x++) for (int y = 0; y < 2; y++) b.setPixel(x, y, top);
        return b;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 tries, 20 ms apart (about ten seconds); on timeout it returns quietly and
        // leaves the test's own asserts to fail.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void calculateSizeKeepsRatioWithLongerSide1920() {
        // The longer side becomes 1920 and the other follows the ratio width/height: 0.75 gives
        // height 1920 and width 1920 × 0.75 = 1440; 2 gives width 1920 and height 960.
        assertEquals(new Size(1440, 1920), BaseController.Companion.calculateSize(0.75f));
        assertEquals(new Size(1920, 1920), BaseController.Companion.calculateSize(1f));
        assertEquals(new Size(1920, 960), BaseController.Companion.calculateSize(2f));
        // 1920 / 1.75 is 1097.14, which comes out as 1097.
        assertEquals(new Size(1920, 1097), BaseController.Companion.calculateSize(1.75f));
    }

    @Test
    public void transformerConvertsPixelOrderAndTurnsCapturesUpright() {
        // GL bytes R=0x11 G=0x22 B=0x33 A=0x44 are the int 0x44332211; a Bitmap holds 0x44112233
        assertArrayEquals(new int[]{0x44112233}, T.transformPixels(new int[]{0x44332211}));
        // Each triple becomes one opaque pixel, with the first value in the low byte, and values
        // are held to 0..255: 0x11,0x22,0x33 gives 0xFF332211, and 300,0,-5 gives 0xFF0000FF.
        assertArrayEquals(new int[]{0xFF332211, 0xFF0000FF}, T.transform(new int[]{0x11, 0x22, 0x33, 300, 0, -5}));
        // a capture comes bottom row first
        Bitmap b = T.toBitmap(IntBuffer.wrap(new int[]{0xFF0000FF, 0xFF00FF00}), 1, 2);
        // The buffer's first int is the bottom row and comes out with red and blue swapped
        // (0xFF0000FF becomes 0xFFFF0000 at y 1), while the top pixel keeps 0xFF00FF00.
        assertEquals(0xFF00FF00, b.getPixel(0, 0));
        assertEquals(0xFFFF0000, b.getPixel(0, 1));
    }

    @Test
    public void saveWritesTheCarriersImageUprightAtTheRatiosSize() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FakeCarrier carrier = new FakeCarrier(twoColours(0xFFFF0000, 0xFF0000FF));
        File out = new File(app.getCacheDir(), "saved.png");
        AtomicInteger ok = new AtomicInteger();
        // A ratio of 1000/500 = 2 means 1920x960; the callback stores 1 or -1, so 0 means it has
        // not run yet.
        new CartoonsController(app, carrier).save(1000, 500, out.getPath(), isOk -> ok.set(isOk ? 1 : -1));
        waitFor(() -> ok.get() != 0);

        assertEquals(1, ok.get());
        // The controller detaches its receiver from the carrier once the capture is done.
        assertNull(carrier.receiver);
        Bitmap saved = BitmapFactory.decodeStream(new BufferedInputStream(new FileInputStream(out)));
        assertEquals(1920, saved.getWidth());
        assertEquals(960, saved.getHeight());
        // Red near the top and blue near the bottom show that the fake's bottom-first rows were
        // turned upright before the PNG was written.
        assertEquals(0xFFFF0000, saved.getPixel(10, 10));
        assertEquals(0xFF0000FF, saved.getPixel(10, 950));
    }

    @Test
    public void styleFromAssetOrStoredImageIsPredictedThenTransferredIntoTheCarrier() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FakeCarrier carrier = new FakeCarrier(twoColours(0xFFFFFFFF, 0xFF000000));
        StyleTransferController controller = new StyleTransferController(app, carrier);
        AtomicInteger done = new AtomicInteger();

        // the asset style is plain red (0xD03030): every pixel takes the style's one colour
        controller.applyStyleByImgInAsset("style/style1.png", done::incrementAndGet);
        waitFor(() -> done.get() == 1);
        assertEquals(1, carrier.captures);
        // The styled result is 384x384.
        assertEquals(384, carrier.shownWidth);
        assertEquals(384 * 384, carrier.shown.remaining());
        // The carrier gets the style colour 0xD03030 as 0xFF3030D0, with red and blue swapped as
        // transformPixels does.
        assertEquals(0xFF3030D0, carrier.shown.get(0));
        assertEquals(0xFF3030D0, carrier.shown.get(384 * 384 - 1));

        // a stored style reuses the capture until release()
        File blue = new File(app.getCacheDir(), "blue.png");
        try (FileOutputStream o = new FileOutputStream(blue)) {
            twoColours(0xFF2040C0, 0xFF2040C0).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        controller.applyStyleByImgInStorage(Uri.fromFile(blue), done::incrementAndGet);
        waitFor(() -> done.get() == 2);
        // Still one capture: the second style reuses the image captured for the first.
        assertEquals(1, carrier.captures);
        // 0x2040C0 arrives as 0xFFC04020, the same swap.
        assertEquals(0xFFC04020, carrier.shown.get(0));

        // two styles applied at once both finish, one after the other
        for (int i = 0; i < 3; i++) {
            controller.applyStyleByImgInAsset("style/style1.png", done::incrementAndGet);
            controller.applyStyleByImgInStorage(Uri.fromFile(blue), done::incrementAndGet);
        }
        // Six calls are queued without waiting; 2 earlier completions + 6 = 8 shows that none was
        // dropped.
        waitFor(() -> done.get() == 8);
        assertEquals(8, done.get());

        // an image that does not decode calls back without styling
        File bad = new File(app.getCacheDir(), "bad.png");
        try (FileOutputStream o = new FileOutputStream(bad)) {
            o.write(new byte[]{1, 2, 3});
        }
        // Cleared so that any later setImageSrc call would be visible.
        carrier.shown = null;
        controller.applyStyleByImgInStorage(Uri.fromFile(bad), done::incrementAndGet);
        waitFor(() -> done.get() == 9);
        // The callback still fires, reaching 9, but nothing was given to the carrier.
        assertNull(carrier.shown);

        // After release, the next style needs a fresh capture, which is why captures rises to 2.
        controller.release();
        controller.applyStyleByImgInAsset("style/style1.png", done::incrementAndGet);
        waitFor(() -> done.get() == 10);
        // A further wait and looper idle would catch a late extra callback, so the count must stay
        // at exactly 10.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, done.get());
        assertEquals(2, carrier.captures);
        assertTrue(carrier.shown.get(0) == 0xFF3030D0);
    }
}
