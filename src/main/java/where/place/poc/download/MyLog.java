/*
 * Logging helpers that prefix every message with the caller's file, line, class and method. When a
 * CrashlyticsLogger is set, every level goes to its log method; otherwise messages go to Android
 * Log under one tag with the matching priority.
 */
package where.place.poc.download;

import android.util.Log;

public class MyLog {
    public interface CrashlyticsLogger {
        void log(String message);

        void logNonFatal(String message);
    }

    private static CrashlyticsLogger mCrashlyticsLogger;

    public static final String TAG = "DownloadUtils";

    public static void logError(String message) {
        message = addStackTrace(message);

        if (mCrashlyticsLogger != null)
            mCrashlyticsLogger.log(message);
        else
            Log.e(TAG, message);
    }

    public static void logWarning(String message) {
        message = addStackTrace(message);

        if (mCrashlyticsLogger != null)
            mCrashlyticsLogger.log(message);
        else
            Log.w(TAG, message);
    }

    public static void logDebug(String message) {
        message = addStackTrace(message);

        if (mCrashlyticsLogger != null)
            mCrashlyticsLogger.log(message);
        else
            Log.d(TAG, message);
    }

    public static void logInfo(String message) {
        message = addStackTrace(message);

        if (mCrashlyticsLogger != null)
            mCrashlyticsLogger.log(message);
        else
            Log.i(TAG, message);
    }

    // Prefixes the message with the file, line, class and method of the caller
    private static String addStackTrace(String message) {
        // The Android stack starts with the VM frame and Thread.getStackTrace, then addStackTrace
        // and the log method, so index 4 is the code that called the log method.
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // With a shorter stack there is no caller frame, so the message is returned unchanged.
        if (stack.length < 5)
            return message;
        StackTraceElement stackTraceElement = stack[4];
        return "[(" + stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber() + ")" + getShortClassName(stackTraceElement.getClassName()) + "." + stackTraceElement.getMethodName() + "]" + " " + message;
    }

    /**
     * Keeps the text after the last dot, for example "where.place.poc.download.MyLog" gives
     * "MyLog". A name without a dot gives lastIndexOf -1, so the whole name is kept.
     */
    private static String getShortClassName(String className) {
        return className.substring(className.lastIndexOf(".") + 1, className.length());
    }

    public static void logCrashlyticsNonFatal(String message) {
    }

    public static void setCrashlyticsLogger(CrashlyticsLogger logger) {
    }

}
