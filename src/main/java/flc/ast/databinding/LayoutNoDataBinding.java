/*
 * Abstract binding for the empty-state block whose only field is noDataContainer, a view handed in
 * by the Impl subclass.
 */
package flc.ast.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The empty-state block; noDataContainer is its root.
 */
public abstract class LayoutNoDataBinding extends ViewDataBinding {

    @NonNull
    public final View noDataContainer;

    public LayoutNoDataBinding(Object _bindingComponent, View _root, int _localFieldCount, View noDataContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.noDataContainer = noDataContainer;
    }
}
