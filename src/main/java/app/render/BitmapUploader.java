package app.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import gl.FrameBuffer;

/**
 * Runnable that replaces the renderer's texture with a bitmap; it issues GLES20 calls, so it must
 * run on the thread that owns the GL context.
 */
public final class BitmapUploader implements Runnable {
    public final int mode;
    public final PreviewRenderer target;
    public final Bitmap bitmap;
    public final boolean recycleSource;

    public BitmapUploader(PreviewRenderer previewRenderer, Bitmap bitmap, boolean recycleSource, int mode) {
        this.mode = mode;
        this.target = previewRenderer;
        this.bitmap = bitmap;
        this.recycleSource = recycleSource;
    }

    @Override
    public final void run() {
        // Mode 0 loads a still image and records its size and aspect ratio; any other mode sizes
        // the preview FBO to the bitmap and marks the preview active.
        switch (this.mode) {
            case 0: {
                PreviewRenderer previewRenderer = this.target;
                Bitmap bitmap = this.bitmap;
                boolean recycle = this.recycleSource;
                previewRenderer.imageWidth = bitmap.getWidth();
                // Float division keeps the fraction, so a 1920x1080 bitmap gives about 1.778
                // rather than 1.
                previewRenderer.aspectRatio = ((float) previewRenderer.imageWidth) / ((float) bitmap.getHeight());
                // Release the previously uploaded texture
                int oldTexture = previewRenderer.textureId;
                // A textureId of -1 means no texture has been uploaded yet, so there is nothing to
                // delete.
                if (oldTexture != -1) {
                    GLES20.glDeleteTextures(1, new int[]{oldTexture}, 0);
                }
                int[] textureId = new int[1];
                int[] generated = new int[1];
                GLES20.glGenTextures(1, generated, 0);
                // GL_TEXTURE_2D with linear filtering and clamp-to-edge wrapping
                GLES20.glBindTexture(3553, generated[0]);
                GLES20.glTexParameterf(3553, 10240, 9729.0f);
                GLES20.glTexParameterf(3553, 10241, 9729.0f);
                GLES20.glTexParameterf(3553, 10242, 33071.0f);
                GLES20.glTexParameterf(3553, 10243, 33071.0f);
                textureId[0] = generated[0];
                GLUtils.texImage2D(3553, 0, bitmap, 0);
                // Recycle only after texImage2D has copied the pixels to GL; recycling earlier
                // would upload from a freed bitmap.
                if (recycle) {
                    bitmap.recycle();
                }
                previewRenderer.textureId = textureId[0];
                // The negative y scale flips the image vertically when the renderer draws it.
                previewRenderer.setTextureScale(1.0f, -1.0f);
                previewRenderer.hasImage = true;
                // A loaded still image switches the renderer out of preview mode.
                previewRenderer.previewActive = false;
                return;
            }
            default: {
                PreviewRenderer previewRenderer = this.target;
                Bitmap bitmap = this.bitmap;
                boolean recycle = this.recycleSource;
                FrameBuffer frameBuffer = previewRenderer.previewFBO;
                // Size the preview FBO to the bitmap
                frameBuffer.resize(bitmap.getWidth(), bitmap.getHeight());
                previewRenderer.previewActive = true;
                // Release the previously uploaded texture
                int oldTexture = previewRenderer.textureId;
                if (oldTexture != -1) {
                    GLES20.glDeleteTextures(1, new int[]{oldTexture}, 0);
                }
                int[] textureId = new int[1];
                int[] generated = new int[1];
                GLES20.glGenTextures(1, generated, 0);
                // GL_TEXTURE_2D with linear filtering and clamp-to-edge wrapping
                GLES20.glBindTexture(3553, generated[0]);
                GLES20.glTexParameterf(3553, 10240, 9729.0f);
                GLES20.glTexParameterf(3553, 10241, 9729.0f);
                GLES20.glTexParameterf(3553, 10242, 33071.0f);
                GLES20.glTexParameterf(3553, 10243, 33071.0f);
                textureId[0] = generated[0];
                GLUtils.texImage2D(3553, 0, bitmap, 0);
                if (recycle) {
                    bitmap.recycle();
                }
                previewRenderer.textureId = textureId[0];
                previewRenderer.setTextureScale(1.0f, -1.0f);
                return;
            }
        }
    }
}
