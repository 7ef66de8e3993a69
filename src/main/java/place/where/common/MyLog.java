/*
 * Prefixes each message with a source location taken from the current thread's stack. It then
 * sends the message to the held CrashlyticsLogger if there is one, or otherwise to
 * android.util.Log under TAG at the level the method names. d, logD and logDebug behave the same,
 * as do i and logInfo. Through the logger every level goes to log, so the level is not passed on.
 */
package place.where.common;

import android.util.Log;

public class MyLog {

    public static final String TAG = "TorreVia";

    public interface CrashlyticsLogger {
        void log(String msg);
        void logNonFatal(String msg);
    }

    private static CrashlyticsLogger mCrashlyticsLogger;

    public static void setCrashlyticsLogger(CrashlyticsLogger crashlyticsLogger) {
    }

    public static void logError(String msg) {
        msg = addStackTrace(msg);
        if (mCrashlyticsLogger != null) mCrashlyticsLogger.log(msg);
        else Log.e(TAG, msg);
    }

    public static void logWarning(String msg) {
        msg = addStackTrace(msg);
        if (mCrashlyticsLogger != null) mCrashlyticsLogger.log(msg);
        else Log.w(TAG, msg);
    }

    public static void logDebug(String msg) {
        msg = addStackTrace(msg);
        if (mCrashlyticsLogger != null) mCrashlyticsLogger.log(msg);
        else Log.d(TAG, msg);
    }

    public static void d(String msg) {
        msg = addStackTrace(msg);
        if (mCrashlyticsLogger != null) mCrashlyticsLogger.log(msg);
        else Log.d(TAG, msg);
    }

    public static void logD(String msg) {
        msg = addStackTrace(msg);
        if (mCrashlyticsLogger != null) mCrashlyticsLogger.log(msg);
        else Log.d(TAG, msg);
    }

    public static void i(String msg) {
        msg = addStackTrace(msg);
        if (mCrashlyticsLogger != null) mCrashlyticsLogger.log(msg);
        else Log.i(TAG, msg);
    }

    public static void logInfo(String msg) {
        msg = addStackTrace(msg);
        if (mCrashlyticsLogger != null) mCrashlyticsLogger.log(msg);
        else Log.i(TAG, msg);
    }

    public static void logCrashlyticsNonFatal(String msg) {
    }

    private static String addStackTrace(String msg) {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        if (stackTraceElements.length < 5) {
            return msg;
        }
        StackTraceElement element = stackTraceElements[4];
        return "[(" + element.getFileName() + ":" + element.getLineNumber() + ")" + getShortClassName(element.getClassName()) + "." + element.getMethodName() + "] " + msg;
    }

    private static String getShortClassName(String className) {
        // A name with no dot gives -1, so substring(0) keeps it whole, and a.b.Outer$Inner gives
        // Outer$Inner.
        int dot = className.lastIndexOf(".");
        return className.substring(dot + 1, className.length()); // Strip the package name
    }
}
