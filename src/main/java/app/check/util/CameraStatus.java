/*
 * Probes phone hardware for the check report with short-lived calls. Cameras are found by facing
 * through the legacy Camera API and opened, either to test that they open or to read the largest
 * supported picture size, and they are released in finally. The CPU name comes from /proc/cpuinfo,
 * with Build.HARDWARE as the fallback. Screen size uses real display metrics, and touch and
 * sensors are checked by system feature or by a default sensor. Failures return 0, false or the
 * error status instead of throwing.
 */
package app.check.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;
import java.util.Locale;

/**
 * 手机硬件状态：前后摄像头、摄像头像素、CPU型号、屏幕尺寸与分辨率、触摸屏和各传感器
 */
public class CameraStatus {

    /**
     * 摄像头可正常打开
     */
    private static final int STATUS_OK = 0;
    /**
     * 手机没有这个摄像头
     */
    private static final int STATUS_NONE = 1;
    /**
     * 摄像头存在但无法打开（异常）
     */
    private static final int STATUS_ERROR = 2;

    /**
     * 前置摄像头状态：0 可正常打开，1 没有这个摄像头，2 无法打开（异常）
     */
    public static int getFrontStatus() {
        return getStatus(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    /**
     * 后置摄像头状态：0 可正常打开，1 没有这个摄像头，2 无法打开（异常）
     */
    public static int getBackStatus() {
        return getStatus(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    /**
     * Returns 1 when no camera faces that way and 0 when it opens. It returns 2 when open returns
     * null or throws, for example when the camera is in use.
     */
    private static int getStatus(int facing) {
        int cameraId = findCamera(facing);
        if (cameraId < 0) {
            return STATUS_NONE;
        }
        Camera camera = null;
        try {
            camera = Camera.open(cameraId);
            return camera != null ? STATUS_OK : STATUS_ERROR;
        } catch (Exception e) {
            e.printStackTrace();
            return STATUS_ERROR;
        } finally {
            // Released on every path, so the probe does not leave the camera held.
            if (camera != null) {
                camera.release();
            }
        }
    }

    private static int findCamera(int facing) {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The first id with the wanted facing wins. -1 means none, which the callers turn into
        // status 1 or resolution 0.
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 后置摄像头最大照片像素数（宽×高），无摄像头或打不开时为0
     */
    public static long getBackCameraResolution() {
        return getResolution(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    /**
     * 前置摄像头最大照片像素数（宽×高），无摄像头或打不开时为0
     */
    public static long getFrontCameraResolution() {
        return getResolution(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    private static long getResolution(int facing) {
        int cameraId = findCamera(facing);
        if (cameraId < 0) {
            return 0;
        }
        Camera camera = null;
        try {
            camera = Camera.open(cameraId);
            List<Camera.Size> sizes = camera.getParameters().getSupportedPictureSizes();
            long max = 0;
            if (sizes != null) {
                for (Camera.Size size : sizes) {
                    // Widened to long before multiplying, so large sizes cannot overflow int. E.g.
                    // sizes 4000×3000 and 1920×1080 give 12000000.
                    max = Math.max(max, (long) size.width * size.height);
                }
            }
            return max;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }

    /**
     * 像素数转为“万”为单位的文字，如12000000显示“1200万”
     */
    public static String formatPixels(long pixels) {
        // Rounded to the nearest 万, e.g. 12345678 / 10000 = 1234.57, shown as 1235万.
        return Math.round(pixels / 10000.0) + "万";
    }

    /**
     * CPU型号：/proc/cpuinfo中的Hardware一项，没有时用Build.HARDWARE
     */
    public static String getCpuType() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Only a Hardware line with non-empty text after its colon is used. Otherwise
                // reading continues, and if no line fits, Build.HARDWARE is returned.
                if (line.startsWith("Hardware")) {
                    int colon = line.indexOf(':');
                    if (colon >= 0 && colon + 1 < line.length()) {
                        String hardware = line.substring(colon + 1).trim();
                        if (!hardware.isEmpty()) {
                            return hardware;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Build.HARDWARE;
    }

    private static DisplayMetrics getRealMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            // Real metrics include the system bar areas. The resources fallback is used only when
            // there is no window manager.
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            metrics.setTo(context.getResources().getDisplayMetrics());
        }
        return metrics;
    }

    /**
     * 屏幕对角线尺寸（英寸），保留一位小数
     */
    public static double getScreenInches(Context context) {
        DisplayMetrics metrics = getRealMetrics(context);
        // A zero dpi would divide by zero, so 0 inches is returned.
        if (metrics.xdpi <= 0 || metrics.ydpi <= 0) {
            return 0;
        }
        double width = metrics.widthPixels / (double) metrics.xdpi;
        double height = metrics.heightPixels / (double) metrics.ydpi;
        // The diagonal comes from the physical width and height. 1080 px at 400 xdpi is 2.7 in and
        // 2340 px at 400 ydpi is 5.85 in, so sqrt(7.29 + 34.22) ≈ 6.44, formatted as 6.4.
        // Locale.US keeps a dot that parseDouble can read.
        return Double.parseDouble(String.format(Locale.US, "%.1f", Math.sqrt(width * width + height * height)));
    }

    /**
     * 屏幕分辨率宽度（像素，含导航栏等系统区域）
     */
    public static int getScreenWidth(Context context) {
        return getRealMetrics(context).widthPixels;
    }

    /**
     * 屏幕分辨率高度（像素，含状态栏、导航栏等系统区域）
     */
    public static int getScreenHeight(Context context) {
        return getRealMetrics(context).heightPixels;
    }

    /**
     * 是否支持触摸屏
     */
    public static boolean isTouchSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN);
    }

    private static boolean hasSensor(Context context, int type) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // A sensor counts only when the SensorManager has a default one of that type.
        return sensorManager != null && sensorManager.getDefaultSensor(type) != null;
    }

    /**
     * 是否有加速度传感器
     */
    public static boolean hasAccelerometer(Context context) {
        // Either the declared system feature or an actual default sensor is enough, so a device
        // without the feature flag still passes.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER)
                || hasSensor(context, Sensor.TYPE_ACCELEROMETER);
    }

    /**
     * 是否有光线传感器
     */
    public static boolean hasLightSensor(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_LIGHT)
                || hasSensor(context, Sensor.TYPE_LIGHT);
    }

    /**
     * 是否有指南针（磁场传感器）
     */
    public static boolean hasCompass(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)
                || hasSensor(context, Sensor.TYPE_MAGNETIC_FIELD);
    }

    /**
     * 是否有距离传感器
     */
    public static boolean hasProximitySensor(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_PROXIMITY)
                || hasSensor(context, Sensor.TYPE_PROXIMITY);
    }

    /**
     * 是否有陀螺仪
     */
    public static boolean hasGyroscope(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE)
                || hasSensor(context, Sensor.TYPE_GYROSCOPE);
    }
}
