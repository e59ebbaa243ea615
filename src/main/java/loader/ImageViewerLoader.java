/*
 * Serves as the image viewer's loader by handing each data item and target view to Glide, which
 * loads the item into the view.
 */
package loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.king.image.imageviewer.loader.ImageLoader;

/** Loads the image viewer's pictures with Glide. */
public class ImageViewerLoader implements ImageLoader {

    @Override
    public void loadImage(Context context, ImageView imageView, Object data) {
        Glide.with(context).load(data).into(imageView);
    }
}
