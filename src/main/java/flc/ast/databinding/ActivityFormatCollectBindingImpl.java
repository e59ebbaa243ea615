/*
 * Resolves the collection screen's twelve child views plus the root and hands them to the base
 * class. sViewsWithIds gives each id a slot in the array from ViewDataBinding.mapBindings, and the
 * constructor casts each slot to the type its base parameter expects. No data values are bound, so
 * the dirty-flag methods only track whether a scheduled rebind is outstanding.
 */
package flc.ast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bianzhuang.xiang.jibian.R;

import stark.common.basic.view.StkTextView;
import stark.common.basic.view.container.StkRecycleView;
import stark.common.basic.view.container.StkRelativeLayout;

public class ActivityFormatCollectBindingImpl extends ActivityFormatCollectBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rlTop, 1);
        sViewsWithIds.put(R.id.flBack, 2);
        sViewsWithIds.put(R.id.ivDelete, 3);
        sViewsWithIds.put(R.id.rlModify, 4);
        sViewsWithIds.put(R.id.flModifyBack, 5);
        sViewsWithIds.put(R.id.tvConfirm, 6);
        sViewsWithIds.put(R.id.rlEvent1, 7);
        sViewsWithIds.put(R.id.rvList, 8);
        sViewsWithIds.put(R.id.llNoData, 9);
        sViewsWithIds.put(R.id.rlEvent5, 10);
        // The rlCancel id is stored in slot 11, which the constructor casts to LinearLayout and
        // passes as llCancel.
        sViewsWithIds.put(R.id.rlCancel, 11);
        sViewsWithIds.put(R.id.tvCancelCollect, 12);
    }

    /**
     * Non-zero means a rebind is pending; invalidateAll sets it to 1 and executeBindings clears
     * it.
     */
    public long mDirtyFlags = -1;

    public ActivityFormatCollectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root plus twelve ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private ActivityFormatCollectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts run in base parameter order. For example, slot 5 (flModifyBack) is the second
        // argument and slot 11 (rlCancel) is the fifth, becoming llCancel. A type or id change in
        // the layout needs matching edits to the table, these casts and the base constructor.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[2]
            , (FrameLayout) bindings[5]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[11]
            , (StkRelativeLayout) bindings[7]
            , (StkRelativeLayout) bindings[10]
            , (RelativeLayout) bindings[4]
            , (RelativeLayout) bindings[1]
            , (StkRecycleView) bindings[8]
            , (StkTextView) bindings[12]
            , (TextView) bindings[6]
        );
        ((LinearLayout) bindings[0]).setTag(null);
        // After the root's own tag is cleared, the binding is stored as the root tag so it can be
        // recovered from the root view.
        setRootTag(root);
        // Flags the binding dirty and schedules executeBindings before the first frame.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is read or written only inside this object's lock in each method here.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing; any variable id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observed field exists that could request a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only clears the pending flag; no view is written.
            mDirtyFlags = 0;
        }
    }
}
