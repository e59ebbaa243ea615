package app.render;

import android.opengl.GLES20;

import gl.FrameBuffer;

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
        final PreviewRenderer thisOuterClass = this.renderer;
        final IntBuffer srcRGB = this.pixels;

        // Size the preview FBO to the pixel data
        FrameBuffer frameBuffer = thisOuterClass.previewFBO;
        // The FBO is resized before upload so it matches the new pixel dimensions.
        frameBuffer.resize(width, height);

        // Delete old texture if exists to prevent memory leak
        int oldTexture = thisOuterClass.textureId;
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
        // Upload as RGBA, unsigned bytes
        GLES20.glTexImage2D(3553, 0, 6408, width, height, 0, 6408, 5121, srcRGB);
        // No setTextureScale call is made here, so any earlier scale stays in effect.
        thisOuterClass.textureId = textureId[0];
        thisOuterClass.previewActive = true;
    }
}
