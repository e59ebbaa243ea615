/*
 * Holds the view handles for a photo-to-cartoon screen: a back container, a GL image view, a save
 * icon and a re-choose text. The subclass looks these views up and passes them through the
 * constructor.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.valtaza.cartoonutil.lib.gl.GLImageView;

public abstract class ActivityImgToCartoonBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout backLayout;
    @NonNull
    public final GLImageView glImageView;
    @NonNull
    public final ImageView saveImage;
    @NonNull
    public final TextView reChooseText;

    /**
     * Arguments are matched by position, so they must follow the order in which the subclass
     * passes them.
     */
    public ActivityImgToCartoonBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout backLayout, GLImageView glImageView, ImageView saveImage, RelativeLayout topLayout, TextView reChooseText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backLayout = backLayout;
        this.glImageView = glImageView;
        this.saveImage = saveImage;
        this.reChooseText = reChooseText;
    }
}
