/*
 * Abstract holder for the four text buttons of a saved picture's sheet. The subclass supplies them
 * in the order share, download, delete, cancel, matching the constructor parameters.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for a saved picture's action sheet.
 */
public abstract class DialogEditStyleBinding extends ViewDataBinding {
    @NonNull
    public final TextView shareText;
    @NonNull
    public final TextView downloadText;
    @NonNull
    public final TextView deleteText;
    @NonNull
    public final TextView cancelText;

    /**
     * Only stores the references; it sets no text or listeners.
     */
    public DialogEditStyleBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView shareText, TextView downloadText, TextView deleteText, TextView cancelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shareText = shareText;
        this.downloadText = downloadText;
        this.deleteText = deleteText;
        this.cancelText = cancelText;
    }
}
