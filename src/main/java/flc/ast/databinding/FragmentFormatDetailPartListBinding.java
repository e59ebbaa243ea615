/*
 * Abstract holder for one RecyclerView, partList, which FragmentFormatDetailPartListBindingImpl
 * finds by id and passes in.
 */
package flc.ast.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Only stores partList; it binds no data to it.
 */
public abstract class FragmentFormatDetailPartListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView partList;

    public FragmentFormatDetailPartListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView partList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.partList = partList;
    }
}
