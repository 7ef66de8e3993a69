/*
 * Adds the caller's file, line, class and method to each message. Each message then goes to a
 * CrashlyticsLogger held in a static field or, when that field is null, to Android's Log under the
 * shared tag at the matching level. All four level methods take the same steps, so a message sent
 * to the Crashlytics logger carries no level.
 */
package de.p72b.maps.animation;

import android.util.Log;

public class MyLog {
    public static final String TAG = "AnimatedPolyline";
    private static CrashlyticsLogger mCrashlyticsLogger;


    public static void logCrashlyticsNonFatal(String message) {
    }

    public static void setCrashlyticsLogger(CrashlyticsLogger crashlyticsLogger) {
    }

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

    /**
     * The fixed index 4 ties the reported frame to a fixed call depth below this method. It must
     * stay called directly from the four log methods, because an extra layer in between shifts
     * which frame is named. With fewer than five frames the message is returned unchanged. The
     * result looks like "[(Foo.java:42)Foo.bar] text".
     */
    private static String addStackTrace(String message) {
        StackTraceElement stes[] = Thread.currentThread().getStackTrace();
        if (stes.length < 5)
            return message;
        StackTraceElement ste = stes[4];
        String fileName = ste.getFileName();
        String lineNumber = String.valueOf(ste.getLineNumber());
        String className = ste.getClassName();
        className = getShortClassName(className);
        String methodName = ste.getMethodName();
        return "[(" + fileName + ":" + lineNumber + ")" + className + "." + methodName + "] " + message;
    }

    private static String getShortClassName(String className) {
        // Keeps the text after the last dot, so "a.b.Foo" becomes "Foo". With no dot, lastIndexOf
        // gives -1 and the whole name is kept.
        return className.substring(className.lastIndexOf(".") + 1, className.length());
    }

    public interface CrashlyticsLogger {
        void log(String message);

        public void logNonFatal(String message);
    }
}
