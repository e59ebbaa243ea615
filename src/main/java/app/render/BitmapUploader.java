/*
 * Uploads a Bitmap into a new GL texture on a PreviewRenderer and switches the renderer between
 * showing a plain image and a preview. Mode 0 records the image width and aspect ratio, sets
 * hasImage and clears previewActive. Every other mode resizes the preview FBO to the bitmap and
 * sets previewActive. Both paths delete the previous texture, create and configure a new one,
 * optionally recycle the bitmap and store the new id on the renderer.
 */
package app.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

public final class BitmapUploader implements Runnable {
    public final int mode;
    public final PreviewRenderer target;
    public final Bitmap bitmap;
    /**
     * When true, the bitmap is recycled right after upload, so the caller must not use it again.
     */
    public final boolean recycleSource;

    public BitmapUploader(PreviewRenderer previewRenderer, Bitmap bitmap, boolean recycleSource, int mode) {
        this.mode = mode;
        this.target = previewRenderer;
        this.bitmap = bitmap;
        this.recycleSource = recycleSource;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                target.imageWidth = bitmap.getWidth();
                // The float casts avoid integer division: a 1920x1080 bitmap gives 1.777 rather
                // than 1.
                target.aspectRatio = ((float) target.imageWidth) / ((float) bitmap.getHeight());
                // Release the previously uploaded texture
                int oldTexture = target.textureId;
                // A textureId of -1 means no texture has been uploaded yet, so there is nothing to
                // delete.
                if (oldTexture != -1) {
                    GLES20.glDeleteTextures(1, new int[]{oldTexture}, 0);
                }
                int[] generated = new int[1];
                GLES20.glGenTextures(1, generated, 0);
                // GL_TEXTURE_2D with linear filtering and clamp-to-edge wrapping
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, generated[0]);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
                // Recycling only after texImage2D has copied the pixels keeps the upload from
                // reading a recycled bitmap.
                if (recycleSource) {
                    bitmap.recycle();
                }
                // The renderer only sees the new id once the texture is fully configured and
                // filled.
                target.textureId = generated[0];
                target.setTextureScale(1.0f, -1.0f);
                target.hasImage = true;
                target.previewActive = false;
                return;
            }
            // Any mode other than 0 lands here.
            default: {
                // Size the preview FBO to the bitmap
                target.previewFBO.resize(bitmap.getWidth(), bitmap.getHeight());
                target.previewActive = true;
                // Release the previously uploaded texture
                int oldTexture = target.textureId;
                if (oldTexture != -1) {
                    GLES20.glDeleteTextures(1, new int[]{oldTexture}, 0);
                }
                int[] generated = new int[1];
                GLES20.glGenTextures(1, generated, 0);
                // GL_TEXTURE_2D with linear filtering and clamp-to-edge wrapping
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, generated[0]);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
                // As in mode 0, recycling waits until the upload is done.
                if (recycleSource) {
                    bitmap.recycle();
                }
                target.textureId = generated[0];
                target.setTextureScale(1.0f, -1.0f);
                return;
            }
        }
    }
}
