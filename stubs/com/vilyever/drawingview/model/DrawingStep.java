// Stand-in for a drawing step of vilyever's DrawingView (not served by a registry): one stroke.
package com.vilyever.drawingview.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class DrawingStep {

    private final Path mPath = new Path();
    private final Paint mPaint;

    public DrawingStep(Paint paint, float x, float y) {
        mPaint = paint;
        mPath.moveTo(x, y);
        mPath.lineTo(x, y);
    }

    public void lineTo(float x, float y) {
        mPath.lineTo(x, y);
    }

    public void draw(Canvas canvas) {
        canvas.drawPath(mPath, mPaint);
    }
}
