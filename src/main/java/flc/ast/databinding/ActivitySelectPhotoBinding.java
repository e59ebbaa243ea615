package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import stark.common.basic.view.container.StkRecycleView;

/**
 * Binding base for the photo selection screen; topLayout is accepted but not stored.
 */
public abstract class ActivitySelectPhotoBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final StkRecycleView recyclerView;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;

    /**
     * Argument order must match how the subclass passes views; firstText and secondText share a
     * type, so swapping them would not be caught.
     */
    public ActivitySelectPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frameLayout, RelativeLayout topLayout, StkRecycleView recyclerView, TextView firstText, TextView secondText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.recyclerView = recyclerView;
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
