/*
 * Looks up the format screen's four views once and gives them to the base class. The static table
 * assigns each id a slot in the array built by ViewDataBinding.mapBindings, and the constructor
 * casts the slots. No data is bound, so the dirty-flag methods only track whether a scheduled
 * rebind has run.
 */
package flc.ast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import bianzhuang.xiang.jibian.R;

import com.google.android.material.tabs.TabLayout;

public class ActivityChoicenessFormatBindingImpl extends ActivityChoicenessFormatBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.flBack, 1);
        sViewsWithIds.put(R.id.ivCollect, 2);
        sViewsWithIds.put(R.id.tabLayout, 3);
        sViewsWithIds.put(R.id.viewPager, 4);
    }

    /**
     * Non-zero while a rebind is pending; set to 1 by invalidateAll and cleared by
     * executeBindings.
     */
    public long mDirtyFlags = -1;

    public ActivityChoicenessFormatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root plus four ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ActivityChoicenessFormatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must match the layout's view types. A type change in the layout without an update
        // here fails when the screen inflates.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (ImageView) bindings[2]
            , (TabLayout) bindings[3]
            , (ViewPager) bindings[4]
        );
        ((LinearLayout) bindings[0]).setTag(null);
        // The binding is stored as the root view's tag after the root's own tag is cleared, so it
        // can be found from that view.
        setRootTag(root);
        // Schedules the first executeBindings before the first frame.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // All accesses to mDirtyFlags in these methods happen under this object's lock.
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
        // Stores nothing and treats every variable id as accepted.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field can request a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only resets the pending flag.
            mDirtyFlags = 0;
        }
    }
}
