/*
 * Reads CPU details from sysfs. The core count comes from counting the cpuN directories, with the
 * JVM processor count as a fallback. Both frequency methods use that count to visit cpu0 through
 * cpuN-1, read one kHz value per core, and return the largest value converted to GHz and rounded
 * to two decimals. Unreadable or malformed files are skipped, so a result of 0 means no core could
 * be read.
 */
package app.common.core.check.device;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * CPU信息：核心数、最高主频和当前主频（GHz）
 */
public class CpuInfo {

    private static final String CPU_DIR = "/sys/devices/system/cpu/";
    /**
     * Only "cpu" followed by digits matches, so sibling entries such as cpufreq or cpuidle are not
     * counted as cores.
     */
    private static final Pattern CPU_NAME = Pattern.compile("cpu[0-9]+");

    /**
     * CPU核心数
     */
    public static int getCoreCount() {
        File[] cpus = new File(CPU_DIR).listFiles(file -> CPU_NAME.matcher(file.getName()).matches());
        if (cpus != null && cpus.length > 0) {
            return cpus.length;
        }
        // Used when the directory cannot be listed (listFiles returns null) or when no entry
        // matches.
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * 各核心中最高的最大主频（GHz，保留两位小数），读不到时为0
     */
    public static double getMaxCpuFrequency() {
        return readHighestFrequency("cpuinfo_max_freq");
    }

    /**
     * 各核心中最高的当前主频（GHz，保留两位小数），读不到时为0
     */
    public static double getCurrentCpuFrequency() {
        return readHighestFrequency("scaling_cur_freq");
    }

    /**
     * The cpufreq files hold kHz; the highest value over all cores is returned in GHz.
     */
    private static double readHighestFrequency(String fileName) {
        long highestKhz = 0;
        int count = getCoreCount();
        for (int i = 0; i < count; i++) {
            File file = new File(CPU_DIR + "cpu" + i + "/cpufreq/" + fileName);
            // A core whose file cannot be read is skipped, so one missing core does not zero the
            // whole result.
            if (!file.canRead()) {
                continue;
            }
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String line = reader.readLine();
                if (line != null) {
                    highestKhz = Math.max(highestKhz, Long.parseLong(line.trim()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // For example, 2400000 kHz becomes 2.4, formatted as "2.40" and parsed to 2.4; 1804800 kHz
        // becomes 1.8048, then "1.80", then 1.8. Locale.US keeps the decimal point, so parseDouble
        // also works where the default locale uses a comma.
        return Double.parseDouble(String.format(Locale.US, "%.2f", highestKhz / 1000000.0));
    }
}
