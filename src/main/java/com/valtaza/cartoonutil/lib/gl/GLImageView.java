/*
 * Each setter queues its work on the GL thread with queueEvent and then asks for one frame.
 * Because the render mode is when-dirty, nothing redraws otherwise.
 */
package com.valtaza.cartoonutil.lib.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import app.render.BitmapUploader;
import app.render.PixelUploader;
import app.render.PreviewRenderer;

import carrier.ImageCarrier;
import carrier.ImageDataReceiver;

import java.nio.IntBuffer;

/**
 * Shows an image through PreviewRenderer; uploads and captures run on the GL thread.
 */
public class GLImageView extends GLSurfaceView implements ImageCarrier {

    public final PreviewRenderer renderer = new PreviewRenderer();

    public GLImageView(Context context) {
        this(context, null);
    }

    public GLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        // Asks to keep the EGL context across pause, so uploaded textures need not be rebuilt on
        // resume.
        setPreserveEGLContextOnPause(true);
        setRenderer(renderer);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void setImageSrc(Bitmap bitmap, boolean recycle) {
        queueEvent(new BitmapUploader(renderer, bitmap, recycle, 0));
        requestRender();
    }

    @Override
    public void setImageSrc(IntBuffer pixels, int width, int height) {
        queueEvent(new PixelUploader(renderer, width, height, pixels));
        requestRender();
    }

    @Override
    public void setImageDataReceiver(ImageDataReceiver receiver) {
        // Stored on the renderer directly rather than queued on the GL thread.
        renderer.receiver = receiver;
    }

    @Override
    public void requestForCapturingImg(int width, int height) {
        renderer.requestCapture(width, height);
        requestRender();
    }
}
