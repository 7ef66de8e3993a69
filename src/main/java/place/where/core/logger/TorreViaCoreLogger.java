/*
 * Logs messages at four levels, each prefixed with the file, line, class and method of the code
 * that called it. Messages go to a pluggable CrashlyticsLogger when one is held, otherwise to
 * Android Logcat.
 */
package place.where.core.logger;

import android.util.Log;

public class TorreViaCoreLogger {
    private static CrashlyticsLogger mCrashlyticsLogger;

    public static final String TAG = "TorreViaCore";

    public static void setCrashlyticsLogger(CrashlyticsLogger mCrashlyticsLogger) {

    }

    /**
     * Sink interface for an external crash reporter; every level method sends to log, so the level
     * itself is not passed on.
     */
    public interface CrashlyticsLogger {
        void log(String msg);
        void logNonFatal(String msg);
    }

    /**
     * Each level prefixes the caller's location, then writes to the installed logger if set, else
     * to Logcat under "TorreVia" rather than TAG.
     */
    public static void e(String log) {
        log = addStackTrace(log);
        if (mCrashlyticsLogger != null) {
            mCrashlyticsLogger.log(log);
        } else {
            Log.e("TorreVia", log);
        }
    }

    public static void w(String log) {
        log = addStackTrace(log);
        if (mCrashlyticsLogger != null) {
            mCrashlyticsLogger.log(log);
        } else {
            Log.w("TorreVia", log);
        }
    }

    public static void d(String log) {
        log = addStackTrace(log);
        if (mCrashlyticsLogger != null) {
            mCrashlyticsLogger.log(log);
        } else {
            Log.d("TorreVia", log);
        }
    }

    public static void i(String log) {
        log = addStackTrace(log);
        if (mCrashlyticsLogger != null) {
            mCrashlyticsLogger.log(log);
        } else {
            Log.i("TorreVia", log);
        }
    }

    public static void logCrashlyticsNonFatal(String log) {

    }

    /**
     * Frame 4 is taken because the earlier frames belong to the stack capture itself, this method
     * and the level method, leaving the caller of e, w, d or i. For example, MapActivity.onCreate
     * at MapActivity.java:42 gives "[(MapActivity.java:42)MapActivity.onCreate] msg". With fewer
     * than five frames the message is returned unchanged.
     */
    private static String addStackTrace(String message) {
        final StackTraceElement[] stackTraceElements = Thread.currentThread()
                .getStackTrace();

        if( stackTraceElements.length < 5 ) {
            return message;
        } else {
            final StackTraceElement element = stackTraceElements[4];
            return "[(" + element.getFileName() + ":" + element.getLineNumber() + ")"
                    + getShortClassName(element.getClassName()) + "." + element.getMethodName()
                    + "] " + message;
        }
    }

    /**
     * Keeps what follows the last dot, so "a.b.Outer$Inner" gives "Outer$Inner"; a name without
     * dots gives lastIndexOf -1 and therefore the whole name.
     */
    private static String getShortClassName( String className ) {
        int dotIndex = className.lastIndexOf(".");
        return className.substring(dotIndex + 1, className.length());
    }
}
