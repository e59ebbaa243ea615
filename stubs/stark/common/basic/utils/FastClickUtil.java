// Stand-in for the maker's framework (stark.common.basic): drops a tap that follows the last
// accepted one within half a second.
package stark.common.basic.utils;

import android.os.SystemClock;

public class FastClickUtil {

    private static final long MIN_CLICK_INTERVAL_MS = 500;
    private static long sLastClickTime = -MIN_CLICK_INTERVAL_MS;

    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // A clock that went back or stands still (a restarted clock) makes no tap fast.
        if (now > sLastClickTime && now - sLastClickTime < MIN_CLICK_INTERVAL_MS) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
