// Stand-in for the maker's framework (stark.common.basic): bitmap helpers.
package stark.common.basic.utils;

import android.graphics.Bitmap;

public class BitmapUtil {

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
