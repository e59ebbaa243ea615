/*
 * Runs BitmapUploader and PixelUploader directly against a PreviewRenderer and checks the texture,
 * size and mode fields they leave behind. Still-image uploads set hasImage, switch preview off and
 * replace the texture. Preview uploads size the preview framebuffer to the picture, keeping its id
 * for the same size and reallocating it for a new size.
 */
package app.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.nio.IntBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Robolectric's GLES20 hands out texture and framebuffer ids; the other GL calls do nothing. */
@RunWith(RobolectricTestRunner.class)
public class UploaderTest {

    @Test
    public void stillImageReplacesTheTextureAndLeavesPreview() {
        PreviewRenderer r = new PreviewRenderer();
        Bitmap first = Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888);
        // With true and 0 the bitmap is recycled after upload, as the last assert of this block
        // checks, and the upload counts as a still image.
        new BitmapUploader(r, first, true, 0).run();
        assertEquals(1920, r.imageWidth);
        // 1920 / 1080 = 1.7778, which matches 1.778 within the 0.001 tolerance.
        assertEquals(1.778f, r.aspectRatio, 0.001f);
        assertTrue(r.textureId > 0);
        assertTrue(r.hasImage);
        assertFalse(r.previewActive);
        assertTrue(first.isRecycled());

        int old = r.textureId;
        // Set by hand to show that a still-image upload switches preview off again.
        r.previewActive = true;
        Bitmap second = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        // With false the caller keeps the bitmap, so it is not recycled, and the upload still
        // replaces the texture id.
        new BitmapUploader(r, second, false, 0).run();
        assertNotEquals(old, r.textureId);
        // 300 / 400 = 0.75, so the aspect ratio is width over height.
        assertEquals(0.75f, r.aspectRatio, 0.001f);
        assertFalse(r.previewActive);
        assertFalse(second.isRecycled());
    }

    @Test
    public void previewUploadsSizeThePreviewBuffer() {
        PreviewRenderer r = new PreviewRenderer();
        // With 1 the bitmap goes to the preview path: previewFBO takes the bitmap's 30x20 size and
        // no still image is recorded.
        new BitmapUploader(r, Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888), false, 1).run();
        assertTrue(r.previewActive);
        assertFalse(r.hasImage);
        assertEquals(30, r.previewFBO.width);
        assertEquals(20, r.previewFBO.height);
        int fbo = r.previewFBO.frameBufferId, texture = r.textureId;

        // The same 30x20 size keeps the framebuffer id while giving a new texture id. The buffer
        // holds 600 = 30 * 20 pixels.
        new PixelUploader(r, 30, 20, IntBuffer.allocate(600)).run();
        assertEquals(fbo, r.previewFBO.frameBufferId);
        assertNotEquals(texture, r.textureId);
        new PixelUploader(r, 512, 512, IntBuffer.allocate(512 * 512)).run();
        // A new 512x512 size makes resize release and regenerate the preview framebuffer, so its
        // id changes while preview stays active.
        assertNotEquals(fbo, r.previewFBO.frameBufferId);
        assertEquals(512, r.previewFBO.width);
        assertTrue(r.previewActive);
    }
}
