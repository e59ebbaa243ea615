/*
 * Produces the camera tab binding from its root view. mapBindings walks the view tree into six
 * slots keyed by the table below, and the constructor casts slots 1 to 5 and passes them in
 * base-class order. It then marks one dirty bit; executeBindings has nothing to apply and only
 * clears it.
 */
package flc.ast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import bianzhuang.xiang.jibian.R;

public class FragmentCameraBindingImpl extends FragmentCameraBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids map to slots as follows: event1Layout 1, event5Layout 2, ivSticker 3, ivShoot 4, and
        // ivShoot1 5, which becomes secondShootIcon.
        sViewsWithIds.put(R.id.event1Layout, 1);
        sViewsWithIds.put(R.id.event5Layout, 2);
        sViewsWithIds.put(R.id.ivSticker, 3);
        sViewsWithIds.put(R.id.ivShoot, 4);
        sViewsWithIds.put(R.id.ivShoot1, 5);
    }

    /**
     * Overwritten with 1 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;

    public FragmentCameraBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FragmentCameraBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (FrameLayout) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
        );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // This leaves a rebind requested right after construction, so hasPendingBindings returns
        // true until executeBindings clears the flag.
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
