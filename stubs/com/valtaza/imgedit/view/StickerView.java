// Stand-in for the maker's image editing library (com.valtaza.imgedit): a layer that draws
// stickers, each added at the centre of the view; a finger drags the topmost sticker under it.
package com.valtaza.imgedit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import sticker.StickerItem;

public class StickerView extends View {
    private final LinkedHashMap<Integer, StickerItem> mBank = new LinkedHashMap<>();
    private int mLastId;
    private StickerItem mDragItem;
    private float mLastX;
    private float mLastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSticker(Bitmap bitmap) {
        StickerItem item = new StickerItem(bitmap);
        item.matrix.postTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
        mBank.put(++mLastId, item);
        invalidate();
    }

    public LinkedHashMap<Integer, StickerItem> getBank() {
        return mBank;
    }

    public void clear() {
        mBank.clear();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragItem = findStickerAt(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragItem != null) {
                    mDragItem.matrix.postTranslate(x - mLastX, y - mLastY);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragItem = null;
                break;
        }
        mLastX = x;
        mLastY = y;
        return mDragItem != null;
    }

    private StickerItem findStickerAt(float x, float y) {
        List<StickerItem> items = new ArrayList<>(mBank.values());
        for (int i = items.size() - 1; i >= 0; i--) {
            StickerItem item = items.get(i);
            Matrix inverse = new Matrix();
            item.matrix.invert(inverse);
            float[] point = {x, y};
            inverse.mapPoints(point);
            if (new RectF(0, 0, item.bitmap.getWidth(), item.bitmap.getHeight()).contains(point[0], point[1])) {
                return item;
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (StickerItem item : mBank.values()) {
            canvas.drawBitmap(item.bitmap, item.matrix, null);
        }
    }
}
