// Stand-in for the maker's camera kit filter: a cartoon look on cameraview's preview, each colour
// channel cut to 4 levels and dark outlines where brightness jumps between neighbouring pixels.
package com.valtaza.camera.kit.filter.customfilter;

import android.opengl.GLES20;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.filter.BaseFilter;

public class CartoonFilter extends BaseFilter {

    private static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 " + DEFAULT_FRAGMENT_TEXTURE_COORDINATE_NAME + ";\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "uniform vec2 texelSize;\n"
            + "float lum(vec2 p) {\n"
            + "  return dot(texture2D(sTexture, p).rgb, vec3(0.299, 0.587, 0.114));\n"
            + "}\n"
            + "void main() {\n"
            + "  vec2 p = " + DEFAULT_FRAGMENT_TEXTURE_COORDINATE_NAME + ";\n"
            + "  vec4 color = texture2D(sTexture, p);\n"
            + "  float l = lum(p);\n"
            + "  float edge = abs(lum(p + vec2(texelSize.x, 0.0)) - l) + abs(lum(p + vec2(0.0, texelSize.y)) - l);\n"
            + "  vec3 levels = floor(color.rgb * 3.0 + 0.5) / 3.0;\n"
            + "  gl_FragColor = vec4(edge > 0.2 ? vec3(0.0) : levels, color.a);\n"
            + "}\n";

    private int texelSizeLocation = -1;
    private int width = 1, height = 1;

    @NonNull
    @Override
    public String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    @Override
    public void onCreate(int programHandle) {
        super.onCreate(programHandle);
        texelSizeLocation = GLES20.glGetUniformLocation(programHandle, "texelSize");
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onPreDraw(long timestampUs, @NonNull float[] transformMatrix) {
        super.onPreDraw(timestampUs, transformMatrix);
        GLES20.glUniform2f(texelSizeLocation, 1f / width, 1f / height);
    }
}
