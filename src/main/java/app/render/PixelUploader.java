package app.render;

import android.opengl.GLES20;

import java.nio.IntBuffer;

/**
 * Runnable that uploads a raw IntBuffer as the renderer's texture; it must run on the GL thread.
 */
public final class PixelUploader implements Runnable {

    public final PreviewRenderer renderer;
    public final int width;
    public final int height;
    public final IntBuffer pixels;

    public PixelUploader(PreviewRenderer renderer, int width, int height, IntBuffer pixels) {
        this.renderer = renderer;
        this.width = width;
        this.height = height;
        this.pixels = pixels;
    }

    @Override
    public final void run() {
        // Size the preview FBO to the pixel data
        // The FBO is resized before upload so it matches the new pixel dimensions.
        renderer.previewFBO.resize(width, height);

        // Delete old texture if exists to prevent memory leak
        int oldTexture = renderer.textureId;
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
        // Upload as RGBA, unsigned bytes
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        // No setTextureScale call is made here, so any earlier scale stays in effect.
        renderer.textureId = generated[0];
        renderer.previewActive = true;
    }
}
