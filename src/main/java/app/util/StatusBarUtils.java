/*
 * Darkens or restores an activity's status bar icons, sets the bar's color, or makes the bar
 * transparent. Icons are changed through vendor window flags reached by reflection, or through the
 * standard light-status-bar flag. clearDarkStatusBar asks RomChecker which system is running and
 * picks the matching branch. setLightStatusBarIcons colors the bar through setStatusBarColor2 when
 * the icons cannot be darkened. Several methods replace the decor view's whole system UI
 * visibility value, so the order of calls decides which flags survive.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.valviro.ljh.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {

    /**
     * Reads a bit mask from a static field and the current flags from an instance field of the
     * window's LayoutParams, then sets or clears that bit. It writes the params back with
     * setAttributes so the window applies the change. Returns false for a null window, or when any
     * reflective step throws, for example because either field does not exist on the running
     * system.
     */
    public static boolean setMeizuDarkIcon(Window window, boolean darkText) {
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (darkText) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                return true;
            } catch (Exception e) {

            }
        }
        return false;
    }

    public static boolean setMiuiDarkIcon(Activity activity, boolean darkText) {
        if (activity.getWindow() != null) {
            Class clazz = activity.getWindow().getClass();
            try {
                // Any failure here, such as the class, field or method being absent, returns false
                // before the standard flag below is touched.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkText) {
                    // setExtraFlags takes the new value and then the mask: passing the flag as
                    // both sets it, and passing 0 with the flag as mask clears it.
                    extraFlagField.invoke(activity.getWindow(), darkModeFlag, darkModeFlag);//黑色字体
                } else {
                    extraFlagField.invoke(activity.getWindow(), 0, darkModeFlag);//清除黑色字体
                }
            } catch (Exception e) {
                e.printStackTrace();

                return false;
            }
            try {
                // On API 23 and later the standard flag is applied as well; a failure here is only
                // logged, so the method still returns true once the vendor flag was set.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (darkText) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//状态栏透明且黑色字体
                    } else {
                        activity.getWindow().getDecorView().setSystemUiVisibility(0);//清除黑色字体
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    /**
     * Below API 19 nothing happens. On other systems at API 23 and later, visibility 0 clears
     * every system UI flag, including the fullscreen layout flags added by setTranslucentStatus or
     * setLightStatusBarIcons.
     */
    public static void clearDarkStatusBar(Activity activity, int res) {
        if (Build.VERSION.SDK_INT >= 19) {
            if (RomChecker.isMiui()) {
                setMiuiDarkIcon(activity, false);
            } else if (RomChecker.isFlyme()) {
                setMeizuDarkIcon(activity.getWindow(), false);
            } else {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (activity.getWindow() != null) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(0);
                    }
                }
            }
        }
    }

    /**
     * 设置Android 6及以上版本状态栏文字图标深色显示(全屏模式下用黑色文字)
     *
     * @param activity
     */
    public static void setLightStatusBarIcons(Activity activity) {
        // Between API 19 and 22 the icons cannot be darkened this way, so the bar gets a fixed
        // color resource instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (activity.getWindow() != null) {
                    // This replaces the whole visibility value, so flags set earlier, such as
                    // LAYOUT_STABLE from setTranslucentStatus, are dropped.
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            } else {
                setStatusBarColor2(activity, R.color.color_666666);
            }
        }
    }


    /**
     * 设置状态栏背景颜色（兼容4.4以上）
     *
     * @param activity
     * @param id
     */
    public static void setStatusBarColor2(Activity activity, int id) {
        // id is a color resource id resolved through getColor, not a color value; an id that is
        // not a resource makes the lookup throw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.setStatusBarColor(activity.getResources().getColor(id));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //4.4版本通过着色辅助类设置状态栏颜色
            setTranslucentStatus(activity);
            StatusBarTintHelper tintManager = new StatusBarTintHelper(activity);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(id);
        }
    }

    /**
     * 使状态栏透明
     * 兼容到android 4.4
     *
     * @param activity
     */
    @TargetApi(19)
    public static void setTranslucentStatus(Activity activity) {
        // The translucent flag is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added because
        // the window draws the color from setStatusBarColor only under those conditions. The
        // layout flags let content extend beneath the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            //清除状态半透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //设置全屏
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            //准备颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Because the visibility call above replaces all flags, calling this after
            // setLightStatusBarIcons drops the light-status-bar flag.
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            // API 19 and 20 offer only the translucent flag, so no color is set in this branch.
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    // 以下为同一功能的其它调用名

    public static void applyDefault(Activity activity) { setLightStatusBarIcons(activity); }

    /**
     * Like applyDefault above, this and the six names below forward to setLightStatusBarIcons.
     * Between API 19 and 22 they therefore color the bar rather than darken its icons.
     */
    public static void applyStatusBar(Activity activity) { setLightStatusBarIcons(activity); }

    public static void init(Activity activity) { setLightStatusBarIcons(activity); }

    public static void initStatusBar(Activity activity) { setLightStatusBarIcons(activity); }

    public static void setLightStatusBar(Activity activity) { setLightStatusBarIcons(activity); }

    public static void setStatusBar(Activity activity) { setLightStatusBarIcons(activity); }

    public static void setup(Activity activity) { setLightStatusBarIcons(activity); }

    public static void setupStatusBar(Activity activity) { setLightStatusBarIcons(activity); }

    /**
     * This and the five names below forward to setTranslucentStatus and share its flag
     * replacement.
     */
    public static void applyTransparent(Activity activity) { setTranslucentStatus(activity); }

    public static void makeStatusBarTransparent(Activity activity) { setTranslucentStatus(activity); }

    public static void setStatusBarTransparent(Activity activity) { setTranslucentStatus(activity); }

    public static void setTranslucentStatusBar(Activity activity) { setTranslucentStatus(activity); }

    public static void setTransparent(Activity activity) { setTranslucentStatus(activity); }

    public static void setTransparentStatusBar(Activity activity) { setTranslucentStatus(activity); }

    /**
     * Both forwarders take a color resource id, as setStatusBarColor2 does.
     */
    public static void setColor(Activity activity, int id) { setStatusBarColor2(activity, id); }

    public static void setStatusBarColor(Activity activity, int id) { setStatusBarColor2(activity, id); }
}
