/*
 * Abstract holder for the create tab's views: two FrameLayout slots, the record and collect
 * TextViews, the paint FrameLayout and a StkRecycleView list. FragmentCreateBindingImpl looks up
 * each one by id and passes it to the constructor, which only stores the references in final
 * fields.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import stark.common.basic.view.container.StkRecycleView;

/**
 * Binding for the create tab: template grid, records, collection and blank-pad entries, ad slots.
 */
public abstract class FragmentCreateBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout event1Layout;
    @NonNull
    public final FrameLayout event5Layout;
    @NonNull
    public final TextView recordIcon;
    @NonNull
    public final TextView collectIcon;
    @NonNull
    public final FrameLayout paintLayout;
    @NonNull
    public final StkRecycleView listView;

    /**
     * Arguments arrive from the subclass in slot order 1 to 6, so reordering these parameters also
     * means reordering its casts.
     */
    public FragmentCreateBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout event1Layout, FrameLayout event5Layout, TextView recordIcon, TextView collectIcon, FrameLayout paintLayout, StkRecycleView listView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.event1Layout = event1Layout;
        this.event5Layout = event5Layout;
        this.recordIcon = recordIcon;
        this.collectIcon = collectIcon;
        this.paintLayout = paintLayout;
        this.listView = listView;
    }
}
