/*
 * Static logging helpers that prefix each message with the calling frame's file, line, class and
 * method, then pass it to a CrashlyticsLogger when one is set, otherwise to android.util.Log under
 * tag MyRender. Since nothing here assigns mCrashlyticsLogger, output goes to Log.
 */
package where.place.poc.view.renderers;

import android.util.Log;

public class MyLog {
    public static final String TAG = "MyRender";
    private static CrashlyticsLogger mCrashlyticsLogger;

    public static void logError(String msg){
        msg = addStackTrace(msg);
        if(mCrashlyticsLogger!=null){
            mCrashlyticsLogger.log(msg);
        }else
            Log.e(TAG, msg);
    }

    public static void logCrashlyticsNonFatal(String msg){
        // Intentionally a no-op.
    }

    public static void logWarning(String msg){
        msg = addStackTrace(msg);
        if(mCrashlyticsLogger!=null){
            mCrashlyticsLogger.log(msg);
        }else
            Log.w(TAG, msg);
    }

    public static void logDebug(String msg){
        msg = addStackTrace(msg);
        if(mCrashlyticsLogger!=null){
            mCrashlyticsLogger.log(msg);
        }else
            Log.d(TAG, msg);
    }

    public static void logInfo(String msg){
        msg = addStackTrace(msg);
        if(mCrashlyticsLogger!=null){
            mCrashlyticsLogger.log(msg);
        }else
            Log.i(TAG, msg);
    }

    /**
     * Prefixes the message with frame index 4 of the current stack, e.g. "[(Foo.java:12)Foo.bar]
     * msg"; with fewer than five frames the message is returned unchanged.
     */
    private static String addStackTrace(String msg){
        StackTraceElement[] stackStraces = Thread.currentThread().getStackTrace();
        if(stackStraces.length<5) return msg;
        StackTraceElement stackStrace = stackStraces[4];
        return "[("+stackStrace.getFileName()+":"+stackStrace.getLineNumber()+")"+getShortClassName(stackStrace.getClassName())+"."+stackStrace.getMethodName()+"] " + msg;
    }

    /**
     * Keeps the text after the last dot: "a.b.Outer$Inner" gives "Outer$Inner", and a name without
     * a dot comes back whole since lastIndexOf returns -1.
     */
    private static String getShortClassName(String className){
        return className.substring(className.lastIndexOf(".")+1, className.length());
    }


    public static void setCrashlyticsLogger(CrashlyticsLogger mLogger) {
        // Intentionally a no-op: the logger is never installed.
    }

    /**
     * Sink that would replace Log output; the methods here call only log.
     */
    public interface CrashlyticsLogger{
        public void log(String msg);
        public void logNonFatal(String msg);
    }
}
