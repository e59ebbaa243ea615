package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds a template cell's image, collect icon and edit-mode selector (field ivCheck, id ivSelector).
 */
public abstract class ItemRvTemplateStyleBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivImg;

    @NonNull
    public final ImageView ivCollect;

    @NonNull
    public final ImageView ivCheck;

    public ItemRvTemplateStyleBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivImg, ImageView ivCollect, ImageView ivCheck) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivImg = ivImg;
        this.ivCollect = ivCollect;
        this.ivCheck = ivCheck;
    }
}
