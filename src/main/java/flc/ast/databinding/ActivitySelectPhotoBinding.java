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
    public final FrameLayout backLayout;
    @NonNull
    public final StkRecycleView recyclerView;
    @NonNull
    public final TextView confirmText;
    @NonNull
    public final TextView noPicText;

    /**
     * Argument order must match how the subclass passes views; confirmText and noPicText share a
     * type, so swapping them would not be caught.
     */
    public ActivitySelectPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout backLayout, RelativeLayout topLayout, StkRecycleView recyclerView, TextView confirmText, TextView noPicText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backLayout = backLayout;
        this.recyclerView = recyclerView;
        this.confirmText = confirmText;
        this.noPicText = noPicText;
    }
}
