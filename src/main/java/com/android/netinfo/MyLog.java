/*
 * Routes each log message, prefixed with its caller's file, line, class and method, either to an
 * installed CrashlyticsLogger or to Android's logcat under one shared tag. The four level methods
 * share the static logger field and the same stack-frame prefixing.
 */
package com.android.netinfo;

import android.util.Log;

public class MyLog {
    public static final String TAG = "NetInfo";

    public static void logError(String message) {
        message = addStackTrace(message);
        // When a logger is set, the message goes only to it and the severity level is dropped.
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

    public static void logCrashlyticsNonFatal(String message) {
    }

    // Prefixes the message with the file, line, class and method of the logging method's caller.
    private static String addStackTrace(String message) {
        StackTraceElement[] stacks = Thread.currentThread().getStackTrace();

        // A stack this short lacks the caller frame, so the message stays unprefixed.
        if (stacks.length < 5) {
            return message;
        }

        // Frames 0 to 3 are the stack-walking calls, addStackTrace and the public log method.
        StackTraceElement stack = stacks[4];
        // Example: "[(Main.java:42)Main.onCreate] text".
        String signature = "[(" + stack.getFileName() + ":" + stack.getLineNumber() + ")"
                + getShortClassName(stack.getClassName()) + "." + stack.getMethodName() + "]";
        return signature + " " + message;
    }

    private static String getShortClassName(String name) {
        // Without a dot, lastIndexOf gives -1, so the whole name is kept.
        return name.substring(name.lastIndexOf(".") + 1, name.length());
    }

    private static com.android.netinfo.MyLog.CrashlyticsLogger mCrashlyticsLogger;

    public static void setCrashlyticsLogger(com.android.netinfo.MyLog.CrashlyticsLogger logger) {
    }

    public interface CrashlyticsLogger {
        public void log(String text);
        public void logNonFatal(String text);
    }

}
