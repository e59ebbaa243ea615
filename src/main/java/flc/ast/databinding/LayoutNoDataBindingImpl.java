/*
 * Concrete binding for the empty-state layout, which has no child views with ids and no variables.
 * The constructor maps only the root and hands it to the base class as noDataContainer. It then
 * tags the root with this binding and marks it dirty; executeBindings merely clears that mark.
 */
package flc.ast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LayoutNoDataBindingImpl extends LayoutNoDataBinding {

    /**
     * Null because no child view is mapped by id. mapBindings therefore fills just slot 0, the
     * root, in an array of size 1.
     */
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * All ones until the constructor's invalidateAll sets it to 0x1; either way hasPendingBindings
     * is true until executeBindings runs.
     */
    private long mDirtyFlags = -1;

    public LayoutNoDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private LayoutNoDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root itself, slot 0, becomes noDataContainer.
        super(bindingComponent, root, 0
            , (View) bindings[0]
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
