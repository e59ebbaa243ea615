// Stand-in for the pen brush of vilyever's DrawingView (not served by a registry): the colour,
// size and eraser mode of the strokes drawn next.
package com.vilyever.drawingview.brush.drawing;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public class PenBrush {

    private float mSize = 5;
    private int mColor = Color.BLACK;
    private boolean mIsEraser;

    public static PenBrush defaultBrush() {
        return new PenBrush();
    }

    public void setSize(float size) {
        mSize = size;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setIsEraser(boolean isEraser) {
        mIsEraser = isEraser;
    }

    /** The paint of a stroke begun now; an eraser stroke clears what lies under it. */
    public Paint newStrokePaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(mSize);
        paint.setColor(mColor);
        if (mIsEraser) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        return paint;
    }
}
