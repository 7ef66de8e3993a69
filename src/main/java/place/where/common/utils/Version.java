/*
 * Tells whether the device runs API level HONEYCOMB or later.
 */
package place.where.common.utils;

import android.os.Build;

/**
 * Platform version checks.
 */
public class Version {

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
