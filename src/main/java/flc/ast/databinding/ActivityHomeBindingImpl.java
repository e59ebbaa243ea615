/*
 * Binds a layout with no variables or expressions. It maps the three tab views into the base class
 * and keeps only the dirty flag that ViewDataBinding checks.
 */
package flc.ast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bianzhuang.xiang.jibian.R;

public class ActivityHomeBindingImpl extends ActivityHomeBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 3 hold the tabs; slot 0 is the root, whose tag the constructor clears, which
        // makes 4 slots for mapBindings.
        sViewsWithIds.put(R.id.tvTabHome, 1);
        sViewsWithIds.put(R.id.tvTabCamera, 2);
        sViewsWithIds.put(R.id.tvTabCreate, 3);
    }

    /**
     * Starts non-zero, so a binding counts as pending even before the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ActivityHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ActivityHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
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
            // Clearing the flag is the whole work, since there are no expressions; after this,
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
}
