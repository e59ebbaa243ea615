/*
 * Abstract holder for the clear-all dialog's two buttons, which DialogClearStyleBindingImpl looks
 * up and passes in.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the clear-all confirmation dialog.
 */
public abstract class DialogClearStyleBinding extends ViewDataBinding {
    @NonNull
    public final TextView cancelIcon;
    @NonNull
    public final TextView confirmIcon;

    /**
     * Stores the views exactly as given. The subclass passes 0 for _localFieldCount because
     * nothing observable is tracked.
     */
    public DialogClearStyleBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView cancelIcon, TextView confirmIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelIcon = cancelIcon;
        this.confirmIcon = confirmIcon;
    }
}
