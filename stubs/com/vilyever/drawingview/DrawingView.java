// Stand-in for vilyever's DrawingView (com.vilyever.drawingview, not served by a registry): the
// user draws strokes with the brush; undo, redo and clear, reporting their state to a delegate.
package com.vilyever.drawingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vilyever.drawingview.brush.drawing.PenBrush;
import com.vilyever.drawingview.model.DrawingStep;

import java.util.ArrayList;
import java.util.List;

public class DrawingView extends View {

    public interface UndoRedoStateDelegate {
        void onUndoRedoStateChange(DrawingView drawingView, boolean canUndo, boolean canRedo);
    }

    public interface InterceptTouchDelegate {
        void requireInterceptTouchEvent(DrawingView drawingView, boolean intercept);
    }

    public interface DrawingStepDelegate {
        void onDrawingStepBegin(DrawingView drawingView, DrawingStep drawingStep);

        void onDrawingStepChange(DrawingView drawingView, DrawingStep drawingStep);

        void onDrawingStepEnd(DrawingView drawingView, DrawingStep drawingStep);

        void onDrawingStepCancel(DrawingView drawingView, DrawingStep drawingStep);
    }

    public interface BackgroundDatasource {
        Drawable gainBackground(DrawingView drawingView, String identifier);
    }

    private final List<DrawingStep> mSteps = new ArrayList<>();
    private final List<DrawingStep> mUndone = new ArrayList<>();
    private DrawingStep mCurrent;
    private PenBrush mBrush = PenBrush.defaultBrush();
    private UndoRedoStateDelegate mUndoRedoStateDelegate;
    private InterceptTouchDelegate mInterceptTouchDelegate;
    private DrawingStepDelegate mDrawingStepDelegate;
    private BackgroundDatasource mBackgroundDatasource;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBrush(PenBrush brush) {
        mBrush = brush;
    }

    public void setUndoRedoStateDelegate(UndoRedoStateDelegate delegate) {
        mUndoRedoStateDelegate = delegate;
    }

    public void setInterceptTouchDelegate(InterceptTouchDelegate delegate) {
        mInterceptTouchDelegate = delegate;
    }

    public void setDrawingStepDelegate(DrawingStepDelegate delegate) {
        mDrawingStepDelegate = delegate;
    }

    /** Kept for background steps; this stand-in draws none. */
    public void setBackgroundDatasource(BackgroundDatasource datasource) {
        mBackgroundDatasource = datasource;
    }

    public void undo() {
        if (!mSteps.isEmpty()) {
            mUndone.add(mSteps.remove(mSteps.size() - 1));
            changed();
        }
    }

    public void redo() {
        if (!mUndone.isEmpty()) {
            mSteps.add(mUndone.remove(mUndone.size() - 1));
            changed();
        }
    }

    public void clear() {
        mSteps.clear();
        mUndone.clear();
        changed();
    }

    private void changed() {
        invalidate();
        if (mUndoRedoStateDelegate != null) {
            mUndoRedoStateDelegate.onUndoRedoStateChange(this, !mSteps.isEmpty(), !mUndone.isEmpty());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mCurrent = new DrawingStep(mBrush.newStrokePaint(), x, y);
                if (mInterceptTouchDelegate != null) {
                    mInterceptTouchDelegate.requireInterceptTouchEvent(this, true);
                }
                if (mDrawingStepDelegate != null) {
                    mDrawingStepDelegate.onDrawingStepBegin(this, mCurrent);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mCurrent == null) {
                    return false;
                }
                mCurrent.lineTo(x, y);
                if (mDrawingStepDelegate != null) {
                    mDrawingStepDelegate.onDrawingStepChange(this, mCurrent);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mCurrent == null) {
                    return false;
                }
                DrawingStep step = mCurrent;
                mCurrent = null;
                if (mInterceptTouchDelegate != null) {
                    mInterceptTouchDelegate.requireInterceptTouchEvent(this, false);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    if (mDrawingStepDelegate != null) {
                        mDrawingStepDelegate.onDrawingStepCancel(this, step);
                    }
                } else {
                    step.lineTo(x, y);
                    mSteps.add(step);
                    mUndone.clear();
                    if (mDrawingStepDelegate != null) {
                        mDrawingStepDelegate.onDrawingStepEnd(this, step);
                    }
                    changed();
                }
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Strokes go on a layer of their own, so the eraser clears strokes and not what lies behind.
        int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        for (DrawingStep step : mSteps) {
            step.draw(canvas);
        }
        if (mCurrent != null) {
            mCurrent.draw(canvas);
        }
        canvas.restoreToCount(count);
    }
}
