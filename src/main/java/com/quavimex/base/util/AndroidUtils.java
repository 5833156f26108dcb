/*
 * Static helpers: click debouncing through one timestamp shared by every caller, the app's version
 * code and name read from PackageManager with fallbacks when they cannot be read, and the system
 * release string.
 */
package com.quavimex.base.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;

public class AndroidUtils {
    private static final long MIN_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    /**
     * True when at least MIN_CLICK_INTERVAL ms passed since the last accepted click; a rejected
     * click does not restart the interval.
     */
    public static synchronized boolean checkFastClick() {
        // elapsedRealtime is monotonic, so changes to the wall clock cannot block or allow clicks.
        long now = SystemClock.elapsedRealtime();
        // If a click was accepted at 1000 ms, a click at 1300 ms is rejected and a click at 1500
        // ms is accepted.
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Returns 0 when the package info cannot be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Returns null when the lookup fails, which is what gives both version getters their
            // defaults.
            return null;
        }
    }
}
