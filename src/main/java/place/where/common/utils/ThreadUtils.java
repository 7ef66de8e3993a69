/*
 * Reports whether the caller is running on the main looper's thread.
 */
package place.where.common.utils;

import android.os.Looper;

public class ThreadUtils {
    public static boolean isMainThread(){
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
