/*
 * Static logger that prefixes each message with the file, line, class and method of the code that
 * called it. The message then goes to a CrashlyticsLogger if one is held, or else to Logcat under
 * TAG. The four log methods differ only in their Logcat level.
 */
package place.where.common.view.fragment.gson;

import android.util.Log;

public class MyLog {
    public static final String TAG = "AndroidToReactState";
    private static CrashlyticsLogger mCrashlyticsLogger;

    public static void logError(String msg) {
        msg = addStackTrace(msg);
        if(mCrashlyticsLogger!=null){
            mCrashlyticsLogger.log(msg);
        }
        else{
            Log.e(TAG, msg);
        }
    }

    public static void logWarning(String msg) {
        msg = addStackTrace(msg);
        if(mCrashlyticsLogger!=null){
            mCrashlyticsLogger.log(msg);
        }
        else{
            Log.w(TAG, msg);
        }
    }

    public static void logDebug(String msg) {
        msg = addStackTrace(msg);
        if(mCrashlyticsLogger!=null){
            mCrashlyticsLogger.log(msg);
        }
        else{
            Log.d(TAG, msg);
        }
    }

    public static void logInfo(String msg) {
        msg = addStackTrace(msg);
        if(mCrashlyticsLogger!=null){
            mCrashlyticsLogger.log(msg);
        }
        else {
            Log.i(TAG, msg);
        }
    }

    /**
     * Index 4 points at the real caller only while addStackTrace is called directly from one of
     * the public log methods; one more wrapper level would report the wrapper instead. With fewer
     * than five frames the message comes back unchanged. Example result: "[(Foo.java:42)Foo.bar]
     * hello".
     */
    private static String addStackTrace(String msg) {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        if(trace.length < 5) {
            return msg;
        }
        StackTraceElement e = trace[4];
        String name = getShortClassName(e.getClassName()) + "." + e.getMethodName();
        return "[(" + e.getFileName() + ":" + e.getLineNumber() + ")" + name + "] " + msg;
    }

    /**
     * "a.b.Outer$Inner" gives "Outer$Inner". A name without dots makes lastIndexOf return -1, so
     * substring starts at 0 and returns the whole name.
     */
    private static String getShortClassName(String name) {
        int pos = name.lastIndexOf(".");
        return name.substring(pos+1, name.length());
    }

    public static void setCrashlyticsLogger(CrashlyticsLogger crashlyticsLogger) {
    }

    public static void logCrashlyticsNonFatal(String anotherTrack){
    }

    public interface CrashlyticsLogger {
        void log(String msg);
        void logNonFatal(String anotherTrack);
    }
}
