/*
 * Connects the drawing screen layout to ActivityPaintBinding. Eighteen view IDs fill slots 1 to 18
 * of a nineteen-slot array, with the root LinearLayout at slot 0. The private constructor casts
 * each slot to its widget type, covering the drawing surface, text sticker view, edit text, seek
 * bars, lists and icons, and passes them to the parent in its parameter order. The rebind cycle
 * only sets and clears mDirtyFlags, because there are no variables or expressions.
 */
package flc.ast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bianzhuang.xiang.jibian.R;

import com.valtaza.imgedit.view.TextStickerView;
import com.vilyever.drawingview.DrawingView;

import stark.common.basic.view.StkEditText;
import stark.common.basic.view.container.StkNestedScrollView;
import stark.common.basic.view.container.StkRecycleView;

public class ActivityPaintBindingImpl extends ActivityPaintBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots follow the order of the entries below: for example, R.id.drawingView is slot 6 and
        // R.id.etInput is slot 16.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flBack, 1);
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.ivSave, 3);
        sViewsWithIds.put(R.id.rlBackground, 4);
        sViewsWithIds.put(R.id.ivPaintImage, 5);
        sViewsWithIds.put(R.id.drawingView, 6);
        sViewsWithIds.put(R.id.txtStickerView, 7);
        sViewsWithIds.put(R.id.ivClear, 8);
        sViewsWithIds.put(R.id.ivUndo, 9);
        sViewsWithIds.put(R.id.ivRedo, 10);
        sViewsWithIds.put(R.id.rvTab, 11);
        sViewsWithIds.put(R.id.sbPenSize, 12);
        sViewsWithIds.put(R.id.rvColor, 13);
        sViewsWithIds.put(R.id.sbEraserSize, 14);
        sViewsWithIds.put(R.id.svFont, 15);
        sViewsWithIds.put(R.id.etInput, 16);
        sViewsWithIds.put(R.id.rvFont, 17);
        sViewsWithIds.put(R.id.rvBackground, 18);
    }

    public ActivityPaintBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }
    private ActivityPaintBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent order differs from slot order. Slot 6, the DrawingView, goes first. Slot 14,
        // the eraser SeekBar, is the 15th view and slot 12, the pen SeekBar, is the 16th.
        // Same-typed neighbours such as the two SeekBars, the four StkRecycleViews or the six
        // ImageViews would still compile if swapped, and would then bind the wrong widget.
        super(bindingComponent, root, 0
            , (DrawingView) bindings[6]
            , (StkEditText) bindings[16]
            , (FrameLayout) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[8]
            , (ImageView) bindings[5]
            , (ImageView) bindings[10]
            , (ImageView) bindings[3]
            , (ImageView) bindings[9]
            , (FrameLayout) bindings[4]
            , (StkRecycleView) bindings[18]
            , (StkRecycleView) bindings[13]
            , (StkRecycleView) bindings[17]
            , (StkRecycleView) bindings[11]
            , (SeekBar) bindings[14]
            , (SeekBar) bindings[12]
            , (StkNestedScrollView) bindings[15]
            , (TextStickerView) bindings[7]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Called after setRootTag so the binding is already attached to its root when the rebind
        // is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings runs, because only that method sets the
            // flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Only resets the flags; no view property is written here.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public long mDirtyFlags = 0xffffffffffffffffL;
}
