/* Stand-in for the SDK framework's app helper (not in this repo). */
package com.dcproxy.framework.util;

import android.os.SystemClock;

public class AppUtil {

    private static final long MIN_CLICK_DELAY = 500;
    private static long lastClickTime = -MIN_CLICK_DELAY;

    /** True when the click passes: not sooner than MIN_CLICK_DELAY after the last one that passed. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_DELAY) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
