/*
 * Base binding for the format selection screen. It holds final references to the back button, the
 * collect icon, and the TabLayout and ViewPager, which sit together on that screen.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class ActivityChoicenessFormatBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout flBack;

    @NonNull
    public final ImageView ivCollect;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Receives views already resolved by the implementation; the final fields stay fixed once set.
     */
    public ActivityChoicenessFormatBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout flBack, ImageView ivCollect, TabLayout tabLayout, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flBack = flBack;
        this.ivCollect = ivCollect;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
