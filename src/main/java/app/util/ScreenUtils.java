/*
 * Converts dp to pixels and reports window or screen sizes in pixels through a lazily created,
 * synchronized singleton. Window sizes go through getWindowMetrics, which asks an Activity's
 * window manager and falls back to resource display metrics for any other Context. getScreenWidth
 * instead reads real metrics for an Activity, so its result includes system decoration areas.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具：dp与px换算，屏幕/窗口宽高
 */
public class ScreenUtils {

    private static ScreenUtils instance;

    private ScreenUtils() {
    }

    public static synchronized ScreenUtils getInstance() {
        if (instance == null) {
            instance = new ScreenUtils();
        }
        return instance;
    }

    /**
     * dp转px，四舍五入
     */
    public int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.0, which becomes 28.
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * 当前Activity窗口的宽度(px)
     */
    public int getActivityWidth(Context context) {
        return getWindowMetrics(context).widthPixels;
    }

    /**
     * 当前Activity窗口的高度(px)
     */
    public int getActivityHeight(Context context) {
        return getWindowMetrics(context).heightPixels;
    }

    /**
     * 屏幕宽度(px)，包含系统装饰区域
     */
    public int getScreenWidth(Context context) {
        // Non-Activity contexts fall back to resource display metrics instead of real metrics.
        if (!(context instanceof Activity)) {
            return context.getResources().getDisplayMetrics().widthPixels;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * 屏幕宽度(px)，任意Context可用
     */
    public int getScreenWidthSafe(Context context) {
        return getWindowMetrics(context).widthPixels;
    }

    /**
     * Activity取窗口尺寸，其它Context取资源中的显示尺寸
     */
    private DisplayMetrics getWindowMetrics(Context context) {
        if (context instanceof Activity) {
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            return metrics;
        }
        return context.getResources().getDisplayMetrics();
    }
}
