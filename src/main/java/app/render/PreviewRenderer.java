package app.render;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import carrier.ImageDataReceiver;

import gl.FrameBuffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the uploaded texture fitted into the view and, when a capture is requested, once more into
 * an offscreen buffer of the requested size whose pixels go to the receiver. The uploaders set the
 * image fields on the GL thread.
 */
public class PreviewRenderer implements GLSurfaceView.Renderer {
    /**
     * Maps the quad's corners from -1..1 to texture coordinates 0..1, scaled about the centre.
     * Corner (-1,-1) with uScale (1,-1) samples (0, 1), so y is flipped. A uScale of 0.5 would
     * sample only 0.25..0.75.
     */
    private static final String VERTEX_SHADER = "attribute vec2 aPos;\n"
            + "uniform vec2 uScale;\n"
            + "varying vec2 vTex;\n"
            + "void main() {\n"
            + "  gl_Position = vec4(aPos, 0.0, 1.0);\n"
            + "  vTex = aPos * 0.5 * uScale + 0.5;\n"
            + "}\n";
    private static final String FRAGMENT_SHADER = "precision mediump float;\n"
            + "varying vec2 vTex;\n"
            + "uniform sampler2D uTex;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(uTex, vTex);\n"
            + "}\n";

    public int imageWidth;
    public float aspectRatio = 1f;
    public int textureId = -1;
    public boolean hasImage;
    /** The image goes through previewFBO at its own size before it is drawn to the view. */
    public boolean previewActive;
    public final FrameBuffer previewFBO = new FrameBuffer();
    private final FrameBuffer captureFBO = new FrameBuffer();
    /** Bitmap rows come top first while GL's come bottom first, so images are drawn with y flipped. */
    private float scaleX = 1f, scaleY = -1f;
    private int viewWidth, viewHeight;
    private int program;
    /**
     * Four corners of a full-screen strip, two floats each (32 bytes), ordered bottom-left,
     * bottom-right, top-left, top-right. It is direct and in native order because GL reads it from
     * native memory. After put the position is 8, which is why draw rewinds it.
     */
    private final FloatBuffer quad = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder())
            .asFloatBuffer().put(new float[]{-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f});
    private volatile int captureWidth, captureHeight;
    public volatile ImageDataReceiver receiver;

    public void setTextureScale(float x, float y) {
        scaleX = x;
        scaleY = y;
    }

    /** The next frame is also drawn at width x height and read back for the receiver. */
    public void requestCapture(int width, int height) {
        // Height is written before width, and onDrawFrame reads width first. So a frame that sees
        // the new volatile width also sees the new height.
        captureHeight = height;
        captureWidth = width;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        int source = textureId;
        float sx = scaleX, sy = scaleY;
        if (source != -1 && previewActive) {
            previewFBO.bind();
            draw(source, sx, sy);
            previewFBO.unbind();
            // the buffer already holds the image upright in GL's row order
            source = previewFBO.textureId;
            sx = 1f;
            sy = 1f;
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // The view is cleared to transparent first, so with no texture it shows nothing.
        if (source == -1) return;
        if (hasImage && viewHeight > 0) {
            // fitted into the view with the still image's aspect ratio
            float viewRatio = (float) viewWidth / viewHeight;
            // Example: a 1080x1920 view (ratio 0.5625) and a square image give w 1080 and h 1080,
            // placed 420 px from the bottom. The viewHeight > 0 check keeps the division from
            // running before onSurfaceChanged.
            int w = viewRatio > aspectRatio ? Math.round(viewHeight * aspectRatio) : viewWidth;
            int h = viewRatio > aspectRatio ? viewHeight : Math.round(viewWidth / aspectRatio);
            GLES20.glViewport((viewWidth - w) / 2, (viewHeight - h) / 2, w, h);
        }
        draw(source, sx, sy);
        int width = captureWidth, height = captureHeight;
        if (width > 0 && height > 0) {
            // Cleared before drawing so each request yields exactly one capture.
            captureWidth = 0;
            captureFBO.resize(width, height);
            captureFBO.bind();
            draw(source, sx, sy);
            IntBuffer pixels = IntBuffer.allocate(width * height);
            // glReadPixels starts at the bottom row, so the receiver gets the rows bottom first.
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
            captureFBO.unbind();
            ImageDataReceiver r = receiver;
            // Called on the GL thread.
            if (r != null) r.onImageData(pixels);
        }
    }

    private void draw(int texture, float sx, float sy) {
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTex"), 0);
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "uScale"), sx, sy);
        int pos = GLES20.glGetAttribLocation(program, "aPos");
        quad.position(0);
        GLES20.glEnableVertexAttribArray(pos);
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 0, quad);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(pos);
    }
}
