/*
 * Base binding for the template collection screen. It keeps final references to the top bar and a
 * second bar, rlModify, with its confirm label, plus the list, the no-data layout, the delete
 * icon, the cancel-collect controls and two StkRelativeLayout event containers. The implementation
 * resolves every view from the layout by id.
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
import stark.common.basic.view.container.StkRelativeLayout;

public abstract class ActivityFormatCollectBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout flBack;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final LinearLayout llNoData;

    /**
     * Filled from the view with id rlCancel (slot 11 in the implementation), so that view must be
     * a LinearLayout.
     */
    @NonNull
    public final LinearLayout llCancel;

    @NonNull
    public final StkRelativeLayout rlEvent1;

    @NonNull
    public final StkRelativeLayout rlEvent5;

    @NonNull
    public final RelativeLayout rlModify;

    @NonNull
    public final RelativeLayout rlTop;

    @NonNull
    public final StkRecycleView rvList;

    @NonNull
    public final StkTextView tvCancelCollect;

    @NonNull
    public final TextView tvConfirm;

    /**
     * Every view is passed in already found and cast by the implementation. The order of these
     * parameters, not the slot numbers, decides which field each view lands in.
     */
    public ActivityFormatCollectBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout flBack, FrameLayout flModifyBack, ImageView ivDelete, LinearLayout llNoData
        , LinearLayout llCancel, StkRelativeLayout rlEvent1, StkRelativeLayout rlEvent5
        , RelativeLayout rlModify, RelativeLayout rlTop, StkRecycleView rvList
        , StkTextView tvCancelCollect, TextView tvConfirm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flBack = flBack;
        this.ivDelete = ivDelete;
        this.llNoData = llNoData;
        this.llCancel = llCancel;
        this.rlEvent1 = rlEvent1;
        this.rlEvent5 = rlEvent5;
        this.rlModify = rlModify;
        this.rlTop = rlTop;
        this.rvList = rvList;
        this.tvCancelCollect = tvCancelCollect;
        this.tvConfirm = tvConfirm;
    }
}
