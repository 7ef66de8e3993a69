/*
 * Prefixes each log message with the caller's file, line, class and method, then sends it to a
 * static CrashlyticsLogger if one is held, or otherwise to Android's Log under TAG at the priority
 * that matches the method called.
 */
package com.example.kiosk_data;

import android.util.Log;

public class MyLog {

    /**
     * Shared by all callers; while it is null, every message goes to Log.
     */
    private static CrashlyticsLogger mCrashlyticsLogger;
    public static final String TAG = "TorreVia";

    public static void logError(String message) {
        String text = addStackTrace(message);
        if (mCrashlyticsLogger != null) {
            mCrashlyticsLogger.log(text);
        } else {
            Log.e(TAG, text);
        }
    }

    public static void logWarning(String message) {
        String text = addStackTrace(message);
        if (mCrashlyticsLogger != null) {
            mCrashlyticsLogger.log(text);
        } else {
            Log.w(TAG, text);
        }
    }

    public static void logDebug(String message) {
        String text = addStackTrace(message);
        if (mCrashlyticsLogger != null) {
            mCrashlyticsLogger.log(text);
        } else {
            Log.d(TAG, text);
        }
    }

    public static void logInfo(String message) {
        String text = addStackTrace(message);
        if (mCrashlyticsLogger != null) {
            mCrashlyticsLogger.log(text);
        } else {
            Log.i(TAG, text);
        }
    }

    public static void logCrashlyticsNonFatal(String message) {
    }

    public static void setCrashlyticsLogger(CrashlyticsLogger crashlyticsLogger) {
    }

    /** Prefixes the message with the file, line, class and method of the calling code. */
    private static String addStackTrace(String message) {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        // With too few frames to reach the caller, the message is returned without a prefix.
        if (stackTraceElements.length < 5) {
            return message;
        }

        // Index 4 skips the frames of the stack lookup itself, of this method and of the public
        // log method, so it points at the code that called logError, logWarning, logDebug or
        // logInfo.
        StackTraceElement stackTraceElement = stackTraceElements[4];
        // For method run of com.app.Foo at Foo.java:42 this yields "[(Foo.java:42)Foo.run] text".
        return "[(" + stackTraceElement.getFileName() + ":"
                + stackTraceElement.getLineNumber() + ")" + getShortClassName(stackTraceElement.getClassName())
                + "." + stackTraceElement.getMethodName() + "] " + message;
    }

    private static String getShortClassName(String name) {
        // With no dot, lastIndexOf gives -1 and the whole name is kept.
        return name.substring(name.lastIndexOf(".") + 1, name.length());
    }

    public interface CrashlyticsLogger {

        void log(String message);

        void logNonFatal(String message);
    }
}
