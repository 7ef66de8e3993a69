/*
 * Reports used memory in megabytes two ways: for the whole device from the activity manager, and
 * for this process's Java heap from the runtime.
 */
package where.place.poc.memory;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryUtils {
    public static float memory(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);

        // Used RAM is total minus available, so 4294967296 total and 1073741824 available bytes
        // give 3072 MB.
        long total = info.totalMem - info.availMem;
        return total * 1.0f / (1024 * 1024.0f);
    }
    public static float memory2(Context ctx) {
        final Runtime runtime = Runtime.getRuntime();
        final float usedMemInMB = (runtime.totalMemory() - runtime.freeMemory()) * 1.0f / (1024 * 1024);
        final long maxHeapSizeInMB = runtime.maxMemory() / (1024 * 1024);
        return usedMemInMB;
    }

}
