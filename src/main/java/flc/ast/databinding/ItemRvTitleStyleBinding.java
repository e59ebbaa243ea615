/*
 * Abstract binding for a tab cell that keeps its title text and its indicator as final fields. The
 * Impl subclass looks up both views and the constructor sets each field once.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for a paint tool tab: its title and selection indicator.
 */
public abstract class ItemRvTitleStyleBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTitle;
    /**
     * Typed as a plain View, so whatever view the layout uses as the indicator fits this field.
     */
    @NonNull
    public final View viewIndicator;

    public ItemRvTitleStyleBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, View viewIndicator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.viewIndicator = viewIndicator;
    }
}
