package util;

import com.blankj.utilcode.util.Utils;

/** Where the app keeps the files it makes: paintings, avatars, captures. */
public class StoragePathUtil {

    public static String getRootPath() {
        // App-specific external storage: it needs no storage permission and is removed with the
        // app.
        return Utils.getApp().getExternalFilesDir(null).getPath();
    }
}
