/*
 * Holds the view handles for an image preview screen: a back container, a GL image view, a share
 * icon and a save text. The subclass finds these views and passes them positionally through the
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

public abstract class ActivityPicPreviewBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout backLayout;
    @NonNull
    public final GLImageView imageView;
    @NonNull
    public final ImageView shareImage;
    @NonNull
    public final TextView saveText;

    /**
     * Arguments are matched by position and must follow the order in which the subclass passes
     * them.
     */
    public ActivityPicPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout backLayout, GLImageView imageView, ImageView shareImage, RelativeLayout topLayout, TextView saveText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backLayout = backLayout;
        this.imageView = imageView;
        this.shareImage = shareImage;
        this.saveText = saveText;
    }
}
