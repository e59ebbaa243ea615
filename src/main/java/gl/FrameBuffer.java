/*
 * Manages one offscreen GL framebuffer and its colour texture through public ids and a size.
 * resize creates both objects, and when the size changes it first deletes the old pair. bind
 * directs drawing into the texture with a viewport of the same size, and unbind returns drawing to
 * the default framebuffer. release deletes both objects and puts the ids back to -1.
 */
package gl;

import android.opengl.GLES20;

/**
 * An offscreen GL framebuffer with one RGBA colour texture; GL objects are made on the first
 * resize, so every call must run on the GL thread.
 */
public class FrameBuffer {
    /**
     * -1 means no GL objects exist yet; resize and release both test this value.
     */
    public int frameBufferId = -1;
    public int textureId = -1;
    public int width;
    public int height;

    /** Reallocates the colour texture when the size changes; a same-size call keeps it. */
    public void resize(int width, int height) {
        // Example: resize(30, 20) twice creates the objects once. A later resize(512, 512)
        // releases the 30x20 pair and generates new ids.
        if (frameBufferId != -1 && width == this.width && height == this.height) return;
        release();
        this.width = width;
        this.height = height;
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        textureId = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Passing null data allocates width x height RGBA storage without uploading any pixels.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glGenFramebuffers(1, ids, 0);
        frameBufferId = ids[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, textureId, 0);
        // Unbinds right after attaching, so later draws go to the default framebuffer until bind
        // is called.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public void bind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId);
        // The viewport matches the texture so draws cover it exactly. unbind does not restore any
        // earlier viewport.
        GLES20.glViewport(0, 0, width, height);
    }

    public void unbind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public void release() {
        if (frameBufferId != -1) {
            GLES20.glDeleteFramebuffers(1, new int[]{frameBufferId}, 0);
            // The texture is deleted together with the framebuffer, both guarded by the single
            // frameBufferId check.
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            frameBufferId = -1;
            textureId = -1;
        }
    }
}
