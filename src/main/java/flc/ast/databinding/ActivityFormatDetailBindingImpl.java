/*
 * Connects the avatar editor layout to ActivityFormatDetailBinding. The static table places eleven
 * view IDs into a twelve-slot array, with slot 0 for the root. The private constructor casts each
 * slot and passes the views to the parent in the parent's parameter order. With no variables or
 * observed fields, binding only moves mDirtyFlags between nonzero, after invalidateAll, and zero,
 * after executeBindings. hasPendingBindings reads the same flags under the same lock.
 */
package flc.ast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import bianzhuang.xiang.jibian.R;

import com.google.android.material.tabs.TabLayout;
import com.valtaza.cartoonavatarmaker.lib.core.AvatarMakeView;

public class ActivityFormatDetailBindingImpl extends ActivityFormatDetailBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers follow the order of the entries below: for example, R.id.avatarMakeView
        // takes slot 1 and R.id.viewPager takes slot 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatarMakeView, 1);
        sViewsWithIds.put(R.id.ivUndo, 2);
        sViewsWithIds.put(R.id.ivRedo, 3);
        sViewsWithIds.put(R.id.flBack, 4);
        sViewsWithIds.put(R.id.ivBack, 5);
        sViewsWithIds.put(R.id.ivSave, 6);
        sViewsWithIds.put(R.id.ivShare, 7);
        sViewsWithIds.put(R.id.ivAddBg, 8);
        sViewsWithIds.put(R.id.ivColor, 9);
        sViewsWithIds.put(R.id.tabLayout, 10);
        sViewsWithIds.put(R.id.viewPager, 11);
    }

    public ActivityFormatDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private ActivityFormatDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views follow the parent's parameter order, not slot order: slot 1, the avatar view,
        // comes first, then slots 4, 8, 5, 9, 3, 6, 7 and 2. Eight ImageViews in a row share a
        // type, so a misordered slot would still compile and bind the wrong icon.
        super(bindingComponent, root, 0
            , (AvatarMakeView) bindings[1]
            , (FrameLayout) bindings[4]
            , (ImageView) bindings[8]
            , (ImageView) bindings[5]
            , (ImageView) bindings[9]
            , (ImageView) bindings[3]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (ImageView) bindings[2]
            , (TabLayout) bindings[10]
            , (ViewPager) bindings[11]
            );
        ((FrameLayout) bindings[0]).setTag("layout/activity_cam_avatar_make_0");
        // The root's tag is set to the layout string above rather than cleared, and setRootTag
        // then records this binding on that root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Rebinding is scheduled through ViewDataBinding rather than run here. The scheduled pass
        // ends in executeBindings, which resets the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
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

    public long mDirtyFlags = 0xffffffffffffffffL;
}
