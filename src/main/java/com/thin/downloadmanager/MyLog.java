/*
 * Static logging helper: each log method prefixes the message with the caller's file, line, class
 * and method, then hands it to the shared CrashlyticsLogger if one is set, otherwise to Android's
 * Log at the matching level under one fixed tag.
 */
package com.thin.downloadmanager;

import android.util.Log;

public class MyLog {
    public static final String TAG = "TorreVia";

    public interface CrashlyticsLogger {
        void log(String log);

        void logNonFatal(String log);
    }

    /**
     * While this is null, all four log methods fall back to android.util.Log.
     */
    private static CrashlyticsLogger mCrashlyticsLogger;


    public static void logCrashlyticsNonFatal(String log) {

    }

    public static void logError(String message) {
        message = addStackTrace(message);
        if (mCrashlyticsLogger != null) {
            mCrashlyticsLogger.log(message);
        } else {
            Log.e(TAG, message);
        }
    }

    public static void logWarning(String message) {
        message = addStackTrace(message);
        if (mCrashlyticsLogger != null) {
            mCrashlyticsLogger.log(message);
        } else {
            Log.w(TAG, message);
        }
    }

    public static void logDebug(String message) {
        message = addStackTrace(message);
        if (mCrashlyticsLogger != null) {
            mCrashlyticsLogger.log(message);
        } else {
            Log.d(TAG, message);
        }
    }

    public static void logInfo(String message) {
        message = addStackTrace(message);
        if (mCrashlyticsLogger != null) {
            mCrashlyticsLogger.log(message);
        } else {
            Log.i(TAG, message);
        }
    }

    private static String addStackTrace(String message) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // The stack is too shallow to reach index 4, so the message is returned without a prefix.
        if (stackTrace.length < 5) {
            return message;
        }
        // Each log method calls this directly, so this frame is meant to be that method's caller;
        // an extra call in between would shift it. The result looks like [(Foo.java:42)Foo.bar]
        // msg.
        StackTraceElement stackTraceElement = stackTrace[4];
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[(");
        stringBuilder.append(stackTraceElement.getFileName());
        stringBuilder.append(":");
        stringBuilder.append(stackTraceElement.getLineNumber());
        stringBuilder.append(")");
        stringBuilder.append(getShortClassName(stackTraceElement.getClassName()));
        stringBuilder.append(".");
        stringBuilder.append(stackTraceElement.getMethodName());
        stringBuilder.append("] ");
        stringBuilder.append(message);
        return stringBuilder.toString();
    }

    private static String getShortClassName(String myClassName) {
        // Keeps the text after the last dot, so com.a.Foo gives Foo; with no dot, lastIndexOf
        // returns -1, so the whole name is kept.
        return myClassName.substring(myClassName.lastIndexOf(".") + 1, myClassName.length());
    }

    public static void setCrashlyticsLogger(CrashlyticsLogger crashlyticsLogger) {

    }

}
