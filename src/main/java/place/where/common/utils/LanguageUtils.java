/*
 * Reapplies a configuration locale to an app's resources and reads a saved language code from
 * private shared preferences.
 */
package place.where.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

public class LanguageUtils {
    /**
     * The locale set here is the one the configuration already holds, so updateConfiguration
     * pushes back the current locale unchanged; the log uses error level.
     */
    public static void changeLanguage(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        Locale locale = configuration.locale;

        configuration.setLocale(locale);

        android.util.Log.e("LanguageUtils", "changeLanguage: " + locale.getLanguage());

        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    /**
     * changeLanguage is called only when a value is stored under "curent_l"; the stored value
     * itself is not passed on.
     */
    public static void loadLanguage(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("curent_l", Context.MODE_PRIVATE);
        String language = prefs.getString("curent_l", null);

        if (language != null) {
            changeLanguage(context);
        }
    }

    /**
     * Returns "en" when no value has been saved.
     */
    public static String getCurrentLanguage(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("curent_l", Context.MODE_PRIVATE);
        String language = prefs.getString("curent_l", "en");

        return language;
    }
}
