/*
 * Lazily created singleton that writes messages to android.util.Log, at info level through log and
 * debug level through d.
 */
package app.util;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtils {

    private static LogUtils instance;

    private LogUtils() {
    }

    public static synchronized LogUtils getInstance() {
        if (instance == null) {
            instance = new LogUtils();
        }
        return instance;
    }

    public void log(String tag, String msg) {
        // String.valueOf logs a null message as the text null.
        Log.i(tag, String.valueOf(msg));
    }

    public void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
