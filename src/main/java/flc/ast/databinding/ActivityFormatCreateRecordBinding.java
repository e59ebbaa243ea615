/*
 * Holds the view handles for a record list screen: a back button container, a delete icon, an
 * empty-state container and a list. The implementing subclass finds these views in the inflated
 * layout and passes them in through the constructor. Callers then reach the views through the
 * public final fields.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import stark.common.basic.view.container.StkRecycleView;

public abstract class ActivityFormatCreateRecordBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout backLayout;
    @NonNull
    public final ImageView deleteImage;
    @NonNull
    public final LinearLayout noDataLayout;
    @NonNull
    public final StkRecycleView listView;

    /**
     * Views arrive by position, so the subclass must pass them in exactly this order. The two
     * FrameLayouts share a type, as do the two RelativeLayouts, so swapping either pair would
     * still compile.
     */
    public ActivityFormatCreateRecordBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout backLayout, FrameLayout modifyBackLayout, ImageView deleteImage, LinearLayout noDataLayout, RelativeLayout modifyLayout, RelativeLayout topLayout, StkRecycleView listView, TextView confirmText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backLayout = backLayout;
        this.deleteImage = deleteImage;
        this.noDataLayout = noDataLayout;
        this.listView = listView;
    }
}
