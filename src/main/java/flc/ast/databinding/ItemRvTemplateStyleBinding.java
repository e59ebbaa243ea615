package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for a template cell: picture, collect star, edit-mode check (holding the ivSelector
 * mark) and start text.
 */
public abstract class ItemRvTemplateStyleBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivImg;
    @NonNull
    public final ImageView ivCollect;
    @NonNull
    public final FrameLayout ivCheck;
    @NonNull
    public final TextView tvStart;

    public ItemRvTemplateStyleBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivImg, ImageView ivCollect, FrameLayout ivCheck, TextView tvStart) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivImg = ivImg;
        this.ivCollect = ivCollect;
        this.ivCheck = ivCheck;
        this.tvStart = tvStart;
    }
}
