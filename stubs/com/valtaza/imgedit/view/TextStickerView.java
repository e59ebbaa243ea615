// Stand-in for the maker's image-edit library (com.valtaza.imgedit): a line of text over a
// picture, in a colour, with a help box around it; dragged to where the user wants it.
package com.valtaza.imgedit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TextStickerView extends View {

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBoxPaint = new Paint();
    private final Rect mBox = new Rect();
    private String mText = "";
    private boolean mShowHelpBox = true;
    private float mCenterX = -1, mCenterY, mLastX, mLastY;

    public TextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextSize(24 * getResources().getDisplayMetrics().density);
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setStrokeWidth(2);
        mBoxPaint.setColor(Color.GRAY);
    }

    public void setText(String text) {
        mText = text;
        invalidate();
    }

    public String getText() {
        return mText;
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    public void setShowHelpBox(boolean showHelpBox) {
        mShowHelpBox = showHelpBox;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCenterX < 0) {
            mCenterX = getWidth() / 2f;
            mCenterY = getHeight() / 2f;
        }
        mTextPaint.getTextBounds(mText, 0, mText.length(), mBox);
        mBox.offset((int) (mCenterX - mBox.exactCenterX()), (int) (mCenterY - mBox.exactCenterY()));
        canvas.drawText(mText, mBox.left, mBox.bottom, mTextPaint);
        if (mShowHelpBox && !mText.isEmpty()) {
            canvas.drawRect(mBox, mBoxPaint);
        }
    }

    /** Takes only touches that begin on the text, so the rest reach the views below. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (!mBox.contains((int) x, (int) y)) {
                return false;
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            mCenterX += x - mLastX;
            mCenterY += y - mLastY;
            invalidate();
        }
        mLastX = x;
        mLastY = y;
        return true;
    }
}
