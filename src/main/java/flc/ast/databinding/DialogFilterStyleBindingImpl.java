/*
 * Creates the filter dialog binding. tvFilterClose and rvFilter are found under the root and
 * placed in slots 1 and 2, cast and handed to the base class, and invalidateAll sets the single
 * dirty bit. Nothing is data-bound, so executeBindings just clears that bit, and
 * hasPendingBindings reports whether it has been cleared yet.
 */
package flc.ast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import bianzhuang.xiang.jibian.R;

public class DialogFilterStyleBindingImpl extends DialogFilterStyleBinding {

    /**
     * Slot 0 of the mapped array holds the root, so the listed ids use slots 1 and 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvFilterClose, 1);
        sViewsWithIds.put(R.id.rvFilter, 2);
    }

    /**
     * All bits are set until the constructor's invalidateAll leaves the value 1.
     */
    private long mDirtyFlags = -1;

    public DialogFilterStyleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private DialogFilterStyleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (RecyclerView) bindings[2]
        );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
