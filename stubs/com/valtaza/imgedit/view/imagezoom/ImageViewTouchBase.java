// Stand-in for the maker's image editing library (com.valtaza.imgedit): an image view whose
// image matrix fits the picture into the view, centred.
package com.valtaza.imgedit.view.imagezoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewTouchBase extends ImageView {

    public enum DisplayType { FIT_TO_SCREEN }

    private final Matrix mMatrix = new Matrix();
    private DisplayType mDisplayType;

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setDisplayType(DisplayType type) {
        mDisplayType = type;
        fit();
    }

    /** Maps the picture's pixels to this view's coordinates. */
    public Matrix getImageViewMatrix() {
        return new Matrix(mMatrix);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fit();
    }

    private void fit() {
        Drawable d = getDrawable();
        if (mDisplayType == null || d == null || getWidth() == 0) return;
        int w = d.getIntrinsicWidth(), h = d.getIntrinsicHeight();
        float scale = Math.min((float) getWidth() / w, (float) getHeight() / h);
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate((getWidth() - w * scale) / 2, (getHeight() - h * scale) / 2);
        setImageMatrix(mMatrix);
    }
}
