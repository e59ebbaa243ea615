package media;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's pictures from the MediaStore, newest first.
 */
public class SelectPicUtil {

    /**
     * type is the MediaStore media type asked for, MEDIA_TYPE_IMAGE: the only kind listed here.
     */
    public static List<PicBean> getPictures(Context context, int type) {
        List<PicBean> list = new ArrayList<>();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Only _ID is read; each URI is the collection URI with that id appended.
        try (Cursor cursor = context.getContentResolver().query(images, new String[]{MediaStore.Images.Media._ID},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor gives an empty list instead of a failure.
            while (cursor != null && cursor.moveToNext()) {
                list.add(new PicBean(ContentUris.withAppendedId(images, cursor.getLong(0)).toString()));
            }
        }
        return list;
    }
}
