/*
 * Turns server time values into epoch milliseconds and formats them with fixed patterns in the
 * China locale. String input always goes through parseTime and output through the private format,
 * so unparseable input becomes 0 and is formatted as the epoch instant in the device time zone.
 * The lazily created singleton holds no state. Every call builds its own SimpleDateFormat, so no
 * formatter is shared between threads. Several public methods only forward to formatNow or
 * parseTime.
 */
package app.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间格式化工具
 * 服务端时间为 "yyyy-MM-dd HH:mm:ss" 字符串或毫秒/秒时间戳
 */
public class DateUtils {

    public static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String PATTERN_DATE = "yyyy-MM-dd";
    public static final String PATTERN_MONTH = "yyyy-MM";
    public static final String PATTERN_MINUTE = "yyyy-MM-dd HH:mm";
    public static final String PATTERN_TIME = "HH:mm";

    private static DateUtils instance;

    private DateUtils() {
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized DateUtils getInstance() {
        if (instance == null) {
            instance = new DateUtils();
        }
        return instance;
    }

    private String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 时间字符串转毫秒：纯数字按时间戳处理(10位为秒)，否则按 yyyy-MM-dd HH:mm:ss / yyyy-MM-dd HH:mm / yyyy-MM-dd 解析，
     * 无法解析返回0
     */
    public long parseTime(String time) {
        if (TextUtils.isEmpty(time)) return 0L;
        String value = time.trim();
        // All-digit input is read as a timestamp. Up to 10 digits counts as seconds, so 1700000000
        // becomes 1700000000000 ms; 11 or more digits are taken as milliseconds already.
        if (value.matches("\\d+")) {
            long number = Long.parseLong(value);
            return value.length() <= 10 ? number * 1000L : number;
        }
        // Patterns are tried from the most to the least detailed. A value with hours and minutes
        // but no seconds fails the first pattern and matches the second. DateFormat.parse ignores
        // trailing characters after a match.
        String[] patterns = {PATTERN_DATE_TIME, PATTERN_MINUTE, PATTERN_DATE};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                // Strict parsing rejects out-of-range fields such as month 13 instead of rolling
                // them into the next year.
                format.setLenient(false);
                return format.parse(value).getTime();
            } catch (ParseException ignored) {
            }
        }
        return 0L;
    }

    public long toMillis(String time) {
        return parseTime(time);
    }

    /** 当前时间 yyyy-MM-dd HH:mm:ss */
    public String getCurrentTime() {
        return format(System.currentTimeMillis(), PATTERN_DATE_TIME);
    }

    /** 按指定格式格式化当前时间 */
    public String formatNow(String pattern) {
        return format(System.currentTimeMillis(), pattern);
    }

    public String formatCurrentTime(String pattern) {
        return formatNow(pattern);
    }

    public String getDateString(String pattern) {
        return formatNow(pattern);
    }

    public String getTodayString(String pattern) {
        return formatNow(pattern);
    }

    /** 年月 yyyy-MM */
    public String formatDate(long millis) {
        return format(millis, PATTERN_MONTH);
    }

    /** 日期 yyyy-MM-dd */
    public String formatDate(String time) {
        return format(parseTime(time), PATTERN_DATE);
    }

    /** 日期时间 yyyy-MM-dd HH:mm */
    public String formatDateTime(String time) {
        return format(parseTime(time), PATTERN_MINUTE);
    }

    /** 时分 HH:mm */
    public String formatTime(String time) {
        return format(parseTime(time), PATTERN_TIME);
    }

    /** 日期时间 yyyy-MM-dd HH:mm */
    public String formatTime(long millis) {
        return format(millis, PATTERN_MINUTE);
    }

    /** 年月 yyyy-MM */
    public String formatTimestamp(long millis) {
        return format(millis, PATTERN_MONTH);
    }

    /** 两个时间相差的分钟数(绝对值) */
    public int getTimeDiff(String time1, String time2) {
        // Integer division truncates: a gap of 119999 ms gives 1 minute, not 2.
        return (int) (Math.abs(parseTime(time1) - parseTime(time2)) / 60000L);
    }
}
