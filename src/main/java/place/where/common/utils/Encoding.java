/*
 * Base64-encodes bytes into one line, using the NO_WRAP flag.
 */
package place.where.common.utils;

import android.util.Base64;

public class Encoding {
    public static String encodeBase64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
