/*
 * Detects the device system from android.os.Build fields: Xiaomi by manufacturer name, Flyme by
 * the display build string.
 */
package app.util;

import android.os.Build;

/**
 * 判断厂商系统(小米MIUI、魅族Flyme)
 */
public class RomChecker {

    public static boolean isMiui() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }
}
