// Stand-in for the maker's framework (stark.common.basic): new file paths under the app's
// storage root (the root that util.StoragePathUtil.getRootPath() gives).
package stark.common.basic.utils;

import java.io.File;

import util.StoragePathUtil;

public class FileUtil {

    /** A new path NOW+extension in the folder (such as "/paintFolder"), which is created. */
    public static String generateFilePath(String folder, String extension) {
        return generateFilePathByName(folder, System.currentTimeMillis() + extension);
    }

    public static String generateFilePathByName(String folder, String name) {
        File dir = new File(StoragePathUtil.getRootPath(), folder);
        dir.mkdirs();
        return new File(dir, name).getPath();
    }
}
