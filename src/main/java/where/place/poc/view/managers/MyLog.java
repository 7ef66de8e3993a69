/*
 * Writes log messages, each prefixed with the calling location, to a CrashlyticsLogger when one is
 * held, and to Android's Log under the "MapManagers" tag otherwise. setCrashlyticsLogger leaves
 * the field unset, so each level falls through to Log.
 */
package where.place.poc.view.managers;

import android.util.Log;

public class MyLog {
    public static final String TAG = "MapManagers";
    private static CrashlyticsLogger mCrashlyticsLogger;

    // Does not store the logger; mCrashlyticsLogger stays unset
    public static void setCrashlyticsLogger(CrashlyticsLogger crashlyticsLogger) {
    }

    public static void logError(String message) {
        message = addStackTrace(message);
        // With a logger present, all four levels share the single log(String) call, so the level
        // is not passed on.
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

    // Non-fatal reporting does nothing
    public static void logCrashlyticsNonFatal(String message) {
    }

    /**
     * Prefixes the message with the file, line, short class name and method of stack element 4, as
     * in "[(Foo.java:12)Foo.bar] msg". With fewer than five frames, the message is returned
     * unchanged.
     */
    private static String addStackTrace(String message) {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        if (stackTraceElements.length < 5) {
            return message;
        }
        StackTraceElement element = stackTraceElements[4];
        message = "[("+ element.getFileName() + ":" + element.getLineNumber() + ")" + getShortClassName(element.getClassName()) + "." + element.getMethodName() + "] " + message;

        return message;
    }

    private static String getShortClassName(String fullClassName) {
        // Keeps the text after the last dot, so "a.b.Outer$Inner" gives "Outer$Inner". A name
        // without a dot is returned whole, because lastIndexOf gives -1.
        return fullClassName.substring(fullClassName.lastIndexOf(".") + 1, fullClassName.length());
    }

    public interface CrashlyticsLogger {
        void log(String message);

        void logNonFatal(String message);
    }
}
