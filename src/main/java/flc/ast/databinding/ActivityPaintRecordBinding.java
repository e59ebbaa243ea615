/*
 * Holds the view handles for a record list screen: a back container, a delete icon, an empty-state
 * container and a list. The subclass locates the views and passes them in through the constructor,
 * and callers read them from the public final fields.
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

public abstract class ActivityPaintRecordBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout backLayout;
    @NonNull
    public final ImageView deleteImage;
    @NonNull
    public final LinearLayout noDataLayout;
    @NonNull
    public final StkRecycleView listView;

    /**
     * Parameters are positional; the FrameLayout pair and the RelativeLayout pair share types, so
     * the subclass must keep this order for the fields to get the right views.
     */
    public ActivityPaintRecordBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout backLayout, FrameLayout modifyBackLayout, ImageView deleteImage, LinearLayout noDataLayout, RelativeLayout modifyLayout, RelativeLayout topLayout, StkRecycleView listView, TextView confirmText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backLayout = backLayout;
        this.deleteImage = deleteImage;
        this.noDataLayout = noDataLayout;
        this.listView = listView;
    }
}
