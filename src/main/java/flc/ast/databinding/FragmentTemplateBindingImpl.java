/*
 * Builds the gallery page binding and, inside it, a second binding for the included empty-state
 * view. mapBindings finds templateList and noDataLayout under the root. Slot 1 goes to the base
 * class as the RecyclerView, and slot 2 is wrapped in a new LayoutNoDataBindingImpl. The outer
 * binding then sets its own dirty bit, which executeBindings clears.
 */
package flc.ast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import bianzhuang.xiang.jibian.R;

public class FragmentTemplateBindingImpl extends FragmentTemplateBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.templateList, 1);
        sViewsWithIds.put(R.id.noDataLayout, 2);
    }

    /**
     * Set to 1 by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1;

    public FragmentTemplateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentTemplateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The nested binding is built from the view at slot 2 with the same DataBindingComponent.
        // This outer binding's own methods never invalidate or execute it.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            , new LayoutNoDataBindingImpl(bindingComponent, (View) bindings[2])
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
