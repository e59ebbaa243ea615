/*
 * Abstract holder for a template cell's two ImageViews, the picture and the collect star, which
 * ItemRvCreateStyleBindingImpl finds and passes in.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for a paint template cell: its thumbnail and collect star.
 */
public abstract class ItemRvCreateStyleBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivImg;
    @NonNull
    public final ImageView ivCollect;

    /**
     * Stores both views; no images are loaded here.
     */
    public ItemRvCreateStyleBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivImg, ImageView ivCollect) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivImg = ivImg;
        this.ivCollect = ivCollect;
    }
}
