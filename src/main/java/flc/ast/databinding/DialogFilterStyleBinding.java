/*
 * Abstract holder for the filter dialog's close text and its RecyclerView list. The binding only
 * stores these references and fills neither the list nor its adapter.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the filter dialog's close button and filter list.
 */
public abstract class DialogFilterStyleBinding extends ViewDataBinding {

    @NonNull
    public final TextView backIcon;

    @NonNull
    public final RecyclerView listView;

    /**
     * The fields are final, so each view stays fixed for the life of the binding.
     */
    public DialogFilterStyleBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView backIcon, RecyclerView listView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.listView = listView;
    }
}
