/*
 * Concrete binding for the template cell layout. The constructor maps the inflated views into an
 * array by the ids in sViewsWithIds and casts slots 1 to 4 into the fields. It then clears the
 * root's plain tag and registers itself on the root. The layout declares no variables, so
 * setVariable stores nothing and executeBindings only clears the dirty flag.
 */
package flc.ast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bianzhuang.xiang.jibian.R;

public class ItemRvTemplateStyleBindingImpl extends ItemRvTemplateStyleBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
     * the constructor asks for 5 slots to hold the root plus four views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ivImg, 1);
        sViewsWithIds.put(R.id.ivCollect, 2);
        sViewsWithIds.put(R.id.ivSelector, 3);
        sViewsWithIds.put(R.id.tvStart, 4);
    }

    /**
     * Starts as all ones, so hasPendingBindings reports true from the start. The constructor's
     * invalidateAll narrows it to the single bit 0x1, and executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1;

    public ItemRvTemplateStyleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ItemRvTemplateStyleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (TextView) bindings[4]
        );
        ((View) bindings[0]).setTag(null);
        // The line above clears the layout's plain tag from the root. Here the root is tagged with
        // this binding, so the binding can be found from the view.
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
        // Reports every variable id as handled without keeping the value, since the layout has
        // none to store.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so no observable is ever registered and there is
        // no change to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is copied into the views here. Clearing the flag is all it does, which makes
            // hasPendingBindings false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
