/*
 * Binds the create tab layout. Six ids are looked up beneath the root into a seven-slot array,
 * each slot is cast to the type the base constructor expects, and the binding then marks itself
 * dirty. With no variables or observable fields, the dirty flag is the only state, and
 * executeBindings merely resets it.
 */
package flc.ast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bianzhuang.xiang.jibian.R;

import stark.common.basic.view.container.StkRecycleView;

public class FragmentCreateBindingImpl extends FragmentCreateBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // flEvent1 and flEvent5 become event1Layout and event5Layout, ivRecord and ivCollect
        // become the two TextViews, flPaint becomes paintLayout and rvList becomes listView.
        sViewsWithIds.put(R.id.flEvent1, 1);
        sViewsWithIds.put(R.id.flEvent5, 2);
        sViewsWithIds.put(R.id.ivRecord, 3);
        sViewsWithIds.put(R.id.ivCollect, 4);
        sViewsWithIds.put(R.id.flPaint, 5);
        sViewsWithIds.put(R.id.rvList, 6);
    }

    public FragmentCreateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 7 is the root slot plus the six ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private FragmentCreateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (FrameLayout) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (FrameLayout) bindings[5]
            , (StkRecycleView) bindings[6]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Java runs this initializer before the constructor body, so invalidateAll still leaves the
     * flag at 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
