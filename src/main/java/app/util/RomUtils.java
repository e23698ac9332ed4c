/*
 * Reports a Huawei-family system when the lowercased brand contains huawei or honor, or the
 * lowercased display string contains emui.
 */
package app.util;

import android.os.Build;

/**
 * 判断华为系统(EMUI)
 */
public class RomUtils {

    public static boolean isHuaweiRom() {
        // Null Build fields become empty strings, so the contains checks below never throw.
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
        String display = Build.DISPLAY == null ? "" : Build.DISPLAY.toLowerCase();
        return brand.contains("huawei") || brand.contains("honor") || display.contains("emui");
    }
}
