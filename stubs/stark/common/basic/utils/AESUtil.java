// Stand-in for the maker's framework (stark.common.basic): AES for the app's data assets. The key
// is the maker's and, by the owner's rule, hidden data is not decoded: both directions give null.
package stark.common.basic.utils;

public class AESUtil {

    public static String encrypt(String str) {
        return null;
    }

    public static String decrypt(String str) {
        return null;
    }
}
