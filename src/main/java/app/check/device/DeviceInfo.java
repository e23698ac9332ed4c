/*
 * Reads basic phone figures for the check report: RAM from /proc/meminfo, storage from StatFs on
 * the data directory, Wi-Fi from the network interfaces, Bluetooth from the default adapter and
 * the battery level from BatteryManager. Totals are rounded up to a marketed size by
 * formatCapacity, using the RAM_SIZES or ROM_SIZES table. Available amounts are shown as actual GB
 * with one decimal. The several same-result methods forward to one implementation. Read failures
 * give empty or zero values instead of exceptions.
 */
package app.check.device;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * 手机基本信息：运行内存、存储容量、无线网络、蓝牙、电量
 */
public class DeviceInfo {

    /**
     * One GiB (2^30 bytes). Both formatters divide by it.
     */
    private static final long GB = 1024L * 1024L * 1024L;
    /**
     * Marketed RAM sizes in GB; the reported total is a little below the marketed size.
     */
    private static final int[] RAM_SIZES = {1, 2, 3, 4, 6, 8, 12, 16, 18, 24, 32};
    /**
     * Marketed storage sizes in GB; the data partition is smaller than the marketed size.
     */
    private static final int[] ROM_SIZES = {4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048};

    /**
     * 运行内存总量，如“8GB”
     */
    public static String getTotalRam() {
        return formatCapacity(readMemInfo("MemTotal"), RAM_SIZES);
    }

    /**
     * 运行内存总量（同getTotalRam）
     */
    public static String getRam() {
        return getTotalRam();
    }

    /**
     * 运行内存总量（同getTotalRam）
     */
    public static String getRamInfo() {
        return getTotalRam();
    }

    /**
     * 可用运行内存，如“3.2GB”
     */
    public static String getAvailableRam() {
        return formatSize(readMemInfo("MemAvailable"));
    }

    /**
     * 存储容量（数据分区总大小），如“128GB”
     */
    public static String getTotalRom() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return formatCapacity(statFs.getTotalBytes(), ROM_SIZES);
    }

    /**
     * 存储容量（同getTotalRom）
     */
    public static String getRom() {
        return getTotalRom();
    }

    /**
     * 存储容量（同getTotalRom）
     */
    public static String getRomInfo() {
        return getTotalRom();
    }

    /**
     * 可用存储空间，如“45.3GB”
     */
    public static String getAvailableRom() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return formatSize(statFs.getAvailableBytes());
    }

    /**
     * 无线网卡是否已开启（存在处于启用状态的wlan网络接口）
     */
    public static boolean isWifiEnabled() {
        try {
            // Wi-Fi counts as on when any interface whose name starts with wlan is up. Any
            // exception, including a failure to list the interfaces, reports false.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.getName().startsWith("wlan") && networkInterface.isUp()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 无线网络是否可用（同isWifiEnabled）
     */
    public static boolean isWifiAvailable() {
        return isWifiEnabled();
    }

    /**
     * 蓝牙是否已开启
     */
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * 蓝牙是否可用（同isBluetoothEnabled）
     */
    public static boolean isBluetoothAvailable() {
        return isBluetoothEnabled();
    }

    /**
     * 当前电量百分比（0~100），读不到时为0
     */
    public static int getBatteryLevel(Context context) {
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        int level = batteryManager != null
                ? batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) : 0;
        // A non-positive property value triggers the broadcast fallback. A real 0% reading also
        // goes this way and ends up as 0 again.
        if (level <= 0) {
            // Falls back to the sticky battery broadcast when the property is not served.
            Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (battery != null) {
                int raw = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                if (raw >= 0 && scale > 0) {
                    // Scaled to percent, e.g. raw 45 of scale 50 gives 90. A missing level (-1) or
                    // a non-positive scale keeps the earlier value, which max then clamps to 0.
                    level = raw * 100 / scale;
                }
            }
        }
        return Math.max(0, level);
    }

    /**
     * 从/proc/meminfo读取一项（单位kB），换算为字节；读不到时为0
     */
    private static long readMemInfo(String key) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Matching with the colon avoids a line whose key only begins with the wanted one.
                // A line such as MemTotal:  7812345 kB yields 7812345, times 1024 for bytes.
                if (line.startsWith(key + ":")) {
                    String[] parts = line.substring(key.length() + 1).trim().split("\\s+");
                    return Long.parseLong(parts[0]) * 1024L;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 容量按标称规格显示：不小于实际大小的最小规格，如运行内存7.6GB显示“8GB”，存储119GB显示“128GB”；
     * 超过最大规格时按实际GB数向上取整
     */
    private static String formatCapacity(long bytes, int[] sizes) {
        if (bytes <= 0) {
            return "";
        }
        for (int size : sizes) {
            // GB widens size to long, so 2048 × GB cannot overflow. Example: 7.6 GB fails 1, 2, 3,
            // 4 and 6 and stops at 8, giving 8GB.
            if (size * GB >= bytes) {
                return size + "GB";
            }
        }
        // Past the largest size the value is rounded up to whole GB, e.g. 40.2 GB gives 41GB.
        return ((bytes + GB - 1) / GB) + "GB";
    }

    /**
     * 实际大小，保留一位小数，如“3.2GB”
     */
    private static String formatSize(long bytes) {
        // E.g. 3435973837 bytes / 1073741824 = 3.2, shown as 3.2GB.
        return String.format(Locale.CHINA, "%.1fGB", bytes / (double) GB);
    }
}
