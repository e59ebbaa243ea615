// Stand-in for the maker's image editing library (com.valtaza.imgedit): one sticker, a bitmap
// placed by a matrix in its sticker view's coordinates.
package sticker;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class StickerItem {
    public Bitmap bitmap;
    public Matrix matrix = new Matrix();

    public StickerItem(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
