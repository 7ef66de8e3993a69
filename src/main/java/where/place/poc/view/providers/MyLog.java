/*
 * Writes log messages, each prefixed with the calling code's file, line, short class name and
 * method. When a CrashlyticsLogger is held in the static field, every message goes to its log
 * method. Otherwise it goes to Android Logcat under the tag TileRender at the matching level:
 * error, warning, debug or info.
 */
package where.place.poc.view.providers;

import android.util.Log;

public class MyLog {
    public static final String TAG = "TileRender";

    /**
     * While this is non-null, logError, logWarning, logDebug and logInfo all hand the prefixed
     * message to its log method, and nothing is written to Logcat.
     */
    private static CrashlyticsLogger mCrashlyticsLogger;

    public interface CrashlyticsLogger {
        void log(String msg);
        void logNonFatal(String msg);
    }

    public static void setCrashlyticsLogger(CrashlyticsLogger crashlyticsLogger) {
    }


    public static void logCrashlyticsNonFatal(String msg) {
    }

    public static void logError(String msg) {
        msg = addStackTrace(msg);
        if (mCrashlyticsLogger != null) {
            mCrashlyticsLogger.log(msg);
        } else {
            Log.e(TAG, msg);
        }
    }

    public static void logWarning(String msg) {
        msg = addStackTrace(msg);
        if (mCrashlyticsLogger != null) {
            mCrashlyticsLogger.log(msg);
        } else {
            Log.w(TAG, msg);
        }
    }

    public static void logDebug(String msg) {
        msg = addStackTrace(msg);
        if (mCrashlyticsLogger != null) {
            mCrashlyticsLogger.log(msg);
        } else {
            Log.d(TAG, msg);
        }
    }

    public static void logInfo(String msg) {

        msg = addStackTrace(msg);
        if (mCrashlyticsLogger != null) {
            mCrashlyticsLogger.log(msg);
        } else {
            Log.i(TAG, msg);
        }
    }

    private static String addStackTrace(String msg) {
        String result = msg;
        final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        if (stackTrace.length < 5) {
            return result;
        }
        final StackTraceElement element = stackTrace[4];
        StringBuilder builder = new StringBuilder();
        builder.append("[(");
        builder.append(element.getFileName());
        builder.append(":");
        builder.append(element.getLineNumber());
        builder.append(")");
        builder.append(getShortClassName(element.getClassName()));
        builder.append(".");
        builder.append(element.getMethodName());
        builder.append("] ");
        builder.append(msg);
        result = builder.toString();
        return result;
    }

    private static String getShortClassName(String name) {
        // lastIndexOf returns -1 when there is no dot, so the whole name is kept. "com.a.Foo"
        // becomes "Foo" and "com.a.Outer$Inner" becomes "Outer$Inner".
        int dotPos = name.lastIndexOf(".");
        return name.substring(dotPos + 1, name.length());
    }
}
