// Stand-in for the maker's framework (stark.common.basic): reads the app's assets.
package stark.common.basic.utils;

import com.blankj.utilcode.util.ResourceUtils;

public class AssetUtil {

    /** The asset's text, "" when there is no such asset. */
    public static String readFile2Str(String path) {
        return ResourceUtils.readAssets2String(path);
    }

    /** A loadable (Glide, WebView) address of an asset in a folder. */
    public static String getFilePath(String folder, String name) {
        return "file:///android_asset/" + folder + "/" + name;
    }
}
