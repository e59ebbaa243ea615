/*
 * Finds the camera screen's views once and hands them to the base class. The static table maps
 * each view id to a slot in the array that ViewDataBinding.mapBindings fills, and the constructor
 * casts each slot to its view type. No data values are bound, so the dirty-flag methods only track
 * whether a scheduled rebind has run yet.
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

import com.otaliastudios.cameraview.CameraView;

public class ActivityCartoonCameraBindingImpl extends ActivityCartoonCameraBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rlTop, 1);
        sViewsWithIds.put(R.id.flBack, 2);
        sViewsWithIds.put(R.id.ivLight, 3);
        sViewsWithIds.put(R.id.cameraView, 4);
        sViewsWithIds.put(R.id.tvReversal, 5);
        sViewsWithIds.put(R.id.ivShoot, 6);
        sViewsWithIds.put(R.id.tvFilter, 7);
    }

    /**
     * Non-zero means a rebind is pending. invalidateAll sets it to 1, and executeBindings clears
     * it to 0.
     */
    public long mDirtyFlags = -1;

    public ActivityCartoonCameraBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count: the root plus the seven ids in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ActivityCartoonCameraBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in the base constructor's parameter order, not slot order. Changing a
        // view's type or id in the layout requires updating both the table and these casts, or the
        // cast fails at inflation.
        super(bindingComponent, root, 0
            , (CameraView) bindings[4]
            , (FrameLayout) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[6]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
        );
        ((LinearLayout) bindings[0]).setTag(null);
        // After the root's tag is cleared, the binding is stored as the root tag so the library
        // can find this binding from the root view.
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so executeBindings runs once before the
        // first frame.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Each method here reads or writes mDirtyFlags only inside this object's lock.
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
        boolean variableSet = true;
        // Stores nothing and reports every variable id as accepted.
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the base is 0, so no observed field exists that could
        // call for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only clears the pending flag; no view values are written.
            mDirtyFlags = 0;
        }
    }
}
