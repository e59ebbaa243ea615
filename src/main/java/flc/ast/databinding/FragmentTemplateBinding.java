/*
 * Abstract holder for a gallery page's RecyclerView and a nested binding for its included
 * empty-state layout. FragmentTemplateBindingImpl builds the nested binding and passes both in,
 * and the constructor just stores them.
 */
package flc.ast.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a gallery page's grid and its included empty state.
 */
public abstract class FragmentTemplateBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView templateList;

    @NonNull
    public final LayoutNoDataBinding noDataLayout;

    /**
     * noDataLayout is passed in as a binding, not a View.
     */
    public FragmentTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView templateList, LayoutNoDataBinding noDataLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.templateList = templateList;
        this.noDataLayout = noDataLayout;
    }
}
