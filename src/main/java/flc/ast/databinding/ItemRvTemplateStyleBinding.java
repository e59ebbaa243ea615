/*
 * Exposes a template grid cell's four views as final fields, so code holding the binding can reach
 * them without looking them up. The Impl subclass finds the views in the inflated layout and
 * passes them to the constructor, which stores them once the ViewDataBinding base is set up.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds a template cell's image, collect icon and edit-mode selector (field ivCheck, id ivSelector)
 * and start text.
 */
public abstract class ItemRvTemplateStyleBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivImg;

    @NonNull
    public final ImageView ivCollect;

    @NonNull
    public final ImageView ivCheck;

    @NonNull
    public final TextView tvStart;

    /**
     * _localFieldCount is the number of observable fields the layout watches; the Impl passes 0
     * because it binds no variables.
     */
    public ItemRvTemplateStyleBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivImg, ImageView ivCollect, ImageView ivCheck, TextView tvStart) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivImg = ivImg;
        this.ivCollect = ivCollect;
        this.ivCheck = ivCheck;
        this.tvStart = tvStart;
    }
}
