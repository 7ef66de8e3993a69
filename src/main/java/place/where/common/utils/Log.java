/*
 * Passes each tag and message straight to android.util.Log at the matching level, so app code logs
 * through one class and never imports the platform Log.
 */
package place.where.common.utils;

/**
 * The app's logcat calls (tag, message), handed to android.util.Log.
 */
public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        android.util.Log.v(tag, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }
}
