/*
 * Keeps the current venue and kiosk ids in static fields readable anywhere and saves them and
 * other settings to the default shared preferences. Each setter reopens the preferences from the
 * given context and writes one value with apply, so the write happens asynchronously.
 */
package place.where.common.actions;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ApiVenue {
    /**
     * Starts at this built-in default until setCurrentVenue replaces it. The stored preference is
     * written but never read back here.
     */
    public static long CURRENT_VENUE_ID = 1754L;
    public static long KIOSK_ID = 0;
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor mEditor;

    /**
     * Updates the in-memory id first and then persists it under CURRENT_ID_VENUE, so readers of
     * the field see the new venue immediately.
     */
    public static void setCurrentVenue(Context context, long venueId) {
        CURRENT_VENUE_ID = venueId;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        mEditor = sharedPreferences.edit();
        mEditor.putLong("CURRENT_ID_VENUE", venueId).apply();
        mEditor.apply();
    }

    public static void setKioskId(Context context, long kioskId) {
        KIOSK_ID = kioskId;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        mEditor = sharedPreferences.edit();
        mEditor.putLong("CURRENT_ID_KIOSK", kioskId).apply();
        mEditor.apply();
    }
    /**
     * Only persists the value; unlike the id setters, it keeps no in-memory copy.
     */
    public static void setDownloadPath(Context context, String downloadPath) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        mEditor = sharedPreferences.edit();
        mEditor.putString("DOWNLOAD_PATH", downloadPath).apply();
        mEditor.apply();
    }

    /**
     * The flag is stored under the DOWNLOAD_MODE key.
     */
    public static void setOfflineMode(Context context, boolean enable) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        mEditor = sharedPreferences.edit();
        mEditor.putBoolean("DOWNLOAD_MODE", enable).apply();
        mEditor.apply();
    }

    /**
     * Keys are per venue: venue 12 stores its time under UNZIP_OFFLINE_DATA_TIME_VENUE12, so each
     * venue keeps its own timestamp.
     */
    public static void setOfflineUnzipTime(Context context, long venueId, long timeInMillis) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        mEditor = sharedPreferences.edit();
        mEditor.putLong("UNZIP_OFFLINE_DATA_TIME_VENUE" + venueId, timeInMillis).apply();
        mEditor.apply();
    }

}
