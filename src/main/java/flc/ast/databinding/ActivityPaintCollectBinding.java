/*
 * Holds the view handles for a collection list screen: a top bar and a modify bar, a delete icon,
 * a list, an empty-state container, and a cancel row with its text and confirm text. The subclass
 * finds the views and passes them positionally, and the public final fields expose them to
 * callers.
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

import stark.common.basic.view.StkTextView;
import stark.common.basic.view.container.StkRecycleView;

public abstract class ActivityPaintCollectBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout backLayout;
    @NonNull
    public final ImageView deleteImage;
    @NonNull
    public final LinearLayout noDataLayout;
    @NonNull
    public final LinearLayout cancelLayout;
    @NonNull
    public final RelativeLayout modifyLayout;
    @NonNull
    public final RelativeLayout topLayout;
    @NonNull
    public final StkRecycleView listView;
    @NonNull
    public final StkTextView cancelCollectText;
    @NonNull
    public final TextView confirmText;

    /**
     * Pairs of FrameLayouts, LinearLayouts and RelativeLayouts each share a type, so the subclass
     * must pass them in this exact order. A swap would compile but give a field the wrong view.
     */
    public ActivityPaintCollectBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout backLayout, FrameLayout modifyBackLayout, ImageView deleteImage, LinearLayout noDataLayout, LinearLayout cancelLayout, RelativeLayout modifyLayout, RelativeLayout topLayout, StkRecycleView listView, StkTextView cancelCollectText, TextView confirmText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backLayout = backLayout;
        this.deleteImage = deleteImage;
        this.noDataLayout = noDataLayout;
        this.cancelLayout = cancelLayout;
        this.modifyLayout = modifyLayout;
        this.topLayout = topLayout;
        this.listView = listView;
        this.cancelCollectText = cancelCollectText;
        this.confirmText = confirmText;
    }
}
