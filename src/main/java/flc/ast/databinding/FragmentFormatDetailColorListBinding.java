/*
 * Abstract holder for one RecyclerView, colorList, which FragmentFormatDetailColorListBindingImpl
 * looks up and passes to the constructor.
 */
package flc.ast.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The constructor stores colorList as given and does nothing else.
 */
public abstract class FragmentFormatDetailColorListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView colorList;

    public FragmentFormatDetailColorListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView colorList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.colorList = colorList;
    }
}
