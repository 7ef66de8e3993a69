/*
 * Static helpers for an Android app that switch and read the UI locale, turn locales into short
 * language and country codes, build labels for a seven-day schedule that starts today, and open
 * web pages. The setLocale overloads write the locale into the shared Resources configuration and
 * then store the result of localizeLanguageCodeForApp in the static default_lan. The no-argument
 * localizeLanguageCodeForApp and getLocalizedString(Context,int) read that field, so they reflect
 * the last setLocale or localizeLanguageCodeForApp(Context) call, and "en" before any such call.
 * getLocalizedString swaps the configuration locale for a single lookup and then restores it.
 */
package where.place.poc.language;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.torrevia.maputils.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import where.place.poc.log.MyLog;

public class Functions {
	/**
	 * Any exception from startActivity, such as no installed app handling the URI, is only logged,
	 * so callers get no sign of failure.
	 */
	public static void openWebPage(String url,Context c) {
	    Uri webpage = Uri.parse(url);
	    Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
		try {
			c.startActivity(myIntent);
		} catch (Exception e) {
			MyLog.d(e.getMessage() );
		}
	}
	/**
	 * Fills the template's five positional placeholders in order: the locale's language tag,
	 * origin, destination, date and journey type.
	 */
	public static void openMoreFlightsOnWeb(Context c,Locale selectedLocale,String origin,String destination,Date date,String journeyType) {
		String url = "https://fly.vietnamairlines.com/dx/VNDX/#/flight-schedule?locale=%1$s&origin=%2$s&destination=%3$s&date=%4$s&journeyType=%5$s";
		
		// The pattern gives a two-digit month, then the day, then a four-digit year, formatted in
		// the default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
		String d = sdf.format(date);
		url = String.format(url, selectedLocale.toLanguageTag(), origin,destination,d,journeyType);
		MyLog.d("url = "+url);
		openWebPage(url, c);
		
	}
	/**
	 * Returns seven entries, one per day from today onward. Each key is a localized name from
	 * R.array.days, a dash, the day of the month and the 1-based month. Each value is the English
	 * three-letter abbreviation. R.array.days is indexed in the same Sunday-first order as
	 * allDays, so it needs at least seven entries in that order.
	 */
	public static HashMap<String,String> getDateToDay(Context c) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(calendar.getTime());
		int today = calendar.get(Calendar.DAY_OF_WEEK);
		String[] allDays = new String[] { "sun", "mon", "tue", "wed",
				"thu", "fri", "sat" };
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. On a Wednesday it is 4, so
		// startIdx is 3, and the list runs wed, thu, fri, sat, sun, mon, tue, wrapping with mod 7.
		int startIdx = today-1;
		ArrayList<String> daysOfWeek = new ArrayList<>();
		for (int i =0;i<7;i++) {
			daysOfWeek.add( allDays[(startIdx+i)%7]);
		}
		HashMap<String,String> formatedDays = new HashMap<>();
		String[] days = c.getResources().getStringArray(R.array.days);

		for (int i =0;i<daysOfWeek.size();i++) {
			// Each pass starts from a fresh Calendar set to now and adds i days, so Calendar
			// handles month and year rollover. For example, adding 1 to the last day of a month
			// yields day 1 of the next month.
			Calendar c1 = Calendar.getInstance();
			c1.add(Calendar.DAY_OF_MONTH, i);
			c1.getTime();
			int day = c1.get(Calendar.DAY_OF_MONTH);
			// Calendar.MONTH is zero-based, hence the +1.
			int month = c1.get(Calendar.MONTH) + 1;
			String value = daysOfWeek.get(i);
			String key = days[(startIdx+i)%7] + "-" + day + "/" + month;
			formatedDays.put(key,value);
		}
		return formatedDays;
	}
	/**
	 * Maps each English day abbreviation to the moment i days from now, keeping the current time
	 * of day. Seven consecutive days cover each weekday once, so the map always has seven distinct
	 * keys.
	 */
	public static HashMap<String,Date> getDaysOfSchedule() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(calendar.getTime());
		int today = calendar.get(Calendar.DAY_OF_WEEK);
		String[] allDays = new String[] { "sun", "mon", "tue", "wed",
				"thu", "fri", "sat" };
		int startIdx = today-1;
		ArrayList<String> daysOfWeek = new ArrayList<>();
		for (int i =0;i<7;i++) {
			daysOfWeek.add( allDays[(startIdx+i)%7]);
		}

		HashMap<String,Date> formatedDays = new HashMap<>();
		for (int i =0;i<daysOfWeek.size();i++) {
			Calendar c1 = Calendar.getInstance();
			c1.add(Calendar.DAY_OF_MONTH, i);
			Date date = c1.getTime();
			String key = daysOfWeek.get(i);
			formatedDays.put(key,date);
		}
		return formatedDays;
	}
	final static String PREF_LOCALE = "locale";
	final static String DEFAULT_LOCALE_STRING = "en_US";

	/**
	 * Last computed app language code, shared across the app.
	 */
	public static String default_lan = "en";
	/**
	 * Changes the Configuration object held by the activity's Resources in place, then pushes it
	 * back with updateConfiguration.
	 */
	public static void setLocale(Activity activity, Locale locale) {
		Resources resources = activity.getResources();
		Configuration configuration = resources.getConfiguration();
		configuration.setLocale(locale);
		if(Build.VERSION.SDK_INT >= 24){
			activity.getApplicationContext().createConfigurationContext(configuration);
		}
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());	
		configuration.setLayoutDirection(locale);
		MyLog.d("locale set "+locale );
		default_lan = localizeLanguageCodeForApp(activity, locale);
		MyLog.d("default_lan "+default_lan );

	}


	/**
	 * Same steps as the Activity overload, but the name is parsed first and null is passed for the
	 * display metrics.
	 */
	public static void setLocale(Context context, String localeName) {
		Locale locale = parseLocale(localeName);

		Resources resources = context.getResources();
		Configuration configuration = resources.getConfiguration();
		configuration.setLocale(locale);
		if(Build.VERSION.SDK_INT >= 24){
			context.getApplicationContext().createConfigurationContext(configuration);
		}
		resources.updateConfiguration(configuration, null);
		configuration.setLayoutDirection(locale);
		default_lan = localizeLanguageCodeForApp(context,locale);
		MyLog.d("default_lan "+default_lan );

	}

	/**
	 * Splits on hyphens or underscores. Three parts give language, country and variant, and two
	 * give language and country. Any other count keeps only the first part, so "en_US" gives en
	 * and US, while "a-b-c-d" gives just "a". A null name throws NullPointerException at contains.
	 */
	public static Locale parseLocale(String localeName) {
		Locale locale = null;
		if(localeName.contains("-") || localeName.contains("_")) {
			String[] parts = localeName.split("[-_]");
			if(parts.length==3) {
				locale = new Locale( parts[0],parts[1],parts[2]);
			}else if(parts.length==2) {
				locale = new Locale( parts[0],parts[1]);
			}else {
				locale = new Locale( parts[0]);
			}
		}else {
			locale = new Locale( localeName);
		}
		return locale;
	}

	/**
	 * Uses the base context's display metrics. It also calls onConfigurationChanged so the
	 * activity can react to the new locale right away.
	 */
	public static void setLocale(Activity activity, String localeName) {
		Locale locale = parseLocale(localeName);

		Resources resources = activity.getResources();
		Configuration configuration = resources.getConfiguration();
		configuration.setLocale(locale);
		if(Build.VERSION.SDK_INT >= 24){
			activity.getApplicationContext().createConfigurationContext(configuration);
		}
		resources.updateConfiguration(configuration, activity.getBaseContext().getResources().getDisplayMetrics());
		configuration.setLayoutDirection(locale);
		default_lan = localizeLanguageCodeForApp(activity,locale);
		MyLog.d("default_lan "+default_lan );
		activity.onConfigurationChanged(configuration);

	}

	public static Locale getDeviceLocale() {
		return Locale.getDefault();
	}
	/**
	 * On API 24 and later, the first entry of the configuration's locale list counts as the
	 * current locale.
	 */
	public static Locale getCurrentLocale(Context c) {
		// Configuration.locale is deprecated from API 24
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
			return c.getResources().getConfiguration().getLocales().get(0);
		} else{
			return c.getResources().getConfiguration().locale;
		}
	}
	/**
	 * Splits only at the first underscore, or at the first hyphen if there is no underscore.
	 * Everything after the split becomes the country, so "zh_Hant_TW" gives language "zh" and
	 * country "Hant_TW", and no variant is ever set.
	 */
	public static Locale getLocale(String lang) {
		String code = "";
		String country = "";
		if(lang.contains("_")) {
			if (lang.contains("_")) {
				code = lang.substring(0, lang.indexOf("_"));
			} else {
				code = lang;
			}
			if (lang.contains("_")) {
				country = lang.substring(lang.indexOf("_") + 1);
			}
			MyLog.d("code " + code + " country " + country);
			return new Locale(code, country);
		}else if(lang.contains("-")){
			if (lang.contains("-")) {
				code = lang.substring(0, lang.indexOf("-"));
			} else {
				code = lang;
			}
			if (lang.contains("-")) {
				country = lang.substring(lang.indexOf("-") + 1);
			}
			MyLog.d("code " + code + " country " + country);
			return new Locale(code, country);
		}else {
			return new Locale(lang, "");
		}



	}


	/**
	 * Cuts out the span from the first "(" through the first ")" only when both are present. "City
	 * (ABC) Airport" becomes "City  Airport", keeping both surrounding spaces.
	 */
	public static String standardNameOfAirport(String airport) {
		int i = airport.indexOf("(");
		int j = airport.indexOf(")");
		if(i>-1 && j>-1) {
			airport = airport.substring(0, i) + airport.substring(j + 1);
		}
		return airport;
	}

	/**
	 * The input is lowercased before matching, so "ZH_TW" gives "TW". Codes not listed, such as
	 * "es", fall back to "US".
	 */
	public static String getCountryCode(String lang) {
		String countrycode = "US";
		lang = lang.toLowerCase();
		switch (lang) {
		case "tw":
		case "zh_tw":
			countrycode = "TW";
			break;
		case "zh_cn":
		case "cn":
		case "zh":
			countrycode = "CN";
			break;
		case "vi":
			countrycode = "VN";
			break;
		case "ko":
			countrycode = "KR";
			break;
		case "ja":
			countrycode = "JP";
			break;
		case "ru":
			countrycode = "RU";
			break;
		case "fr":
			countrycode = "FR";
			break;
		case "de":
			countrycode = "DE";
			break;
		default:
			break;
		}
		return countrycode;
	};
	/**
	 * The current locale's own country wins, uppercased. The table is used only when that country
	 * is empty. In that case Chinese maps to "zh-CN", which lowercases to the "zh-cn" case. Other
	 * languages yield their code or "en", and "en" falls through to "US".
	 */
	public static String getCountryCode(Context c) {
		String countrycode = "US";
		Locale locale = getCurrentLocale(c);
		if(!TextUtils.isEmpty(locale.getCountry())) {
			return locale.getCountry().toUpperCase();
		}
		String lang = localizeLanguageCodeForApp(c,locale);
		lang = lang.toLowerCase();
		switch (lang) {
		case "tw":
		case "zh_tw":
			countrycode = "TW";
			break;
		case "zh-cn":
		case "zh_cn":
		case "cn":
		case "zh":
			countrycode = "CN";
			break;
		case "vi":
			countrycode = "VN";
			break;
		case "ko":
			countrycode = "KR";
			break;
		case "ja":
			countrycode = "JP";
			break;
		case "ru":
			countrycode = "RU";
			break;
		case "fr":
			countrycode = "FR";
			break;
		case "de":
			countrycode = "DE";
			break;
		default:
			break;
		}
		return countrycode;
	}
	/**
	 * Recomputes the code from the current resources locale and refreshes default_lan as a side
	 * effect.
	 */
	public static String localizeLanguageCodeForApp(Context c){
		Locale locale = getCurrentLocale(c);
		String lang = localizeLanguageCodeForApp(c,locale);
		default_lan = lang;
		return default_lan;
	}

	/**
	 * Returns the cached value without recomputing it.
	 */
	public static String localizeLanguageCodeForApp() {
		return default_lan;
	}
	/**
	 * Non-Chinese languages are returned as the bare ISO language. For Chinese, an empty country
	 * gives "cn". Otherwise the country is lowercased, a leading "r" is dropped, "hans" and "cn"
	 * map to "cn", and everything else maps to "tw", so zh_HK gives "tw".
	 */
	public static String localizeLanguageCodeForAirportApp(Context c,Locale locale){
		String lang = locale.getLanguage();
		MyLog.d("language " + lang);
		if (lang.startsWith("zh")) {
			String countryCode = locale.getCountry();
			if (TextUtils.isEmpty(countryCode)) {
				return "cn";
			} else {
				countryCode = countryCode.toLowerCase();
				MyLog.d("country " + countryCode);
				if(countryCode.startsWith("r")){
					countryCode = countryCode.substring(1);
				}
				switch (countryCode) {
					case "hans":
					case "cn":
						countryCode = "cn";
						break;
					case "tw":
						break;
					case "hant":
						countryCode = "tw";
						break;
					default:
						countryCode = "tw";
						break;
				}
				lang = countryCode;
			}
			lang = lang.toLowerCase();

		}
		return lang;
	}
	/**
	 * Chinese is mapped as in the airport variant. Any other language is returned only if it
	 * appears in R.array.app_language_codes, and otherwise "en".
	 */
	public static String localizeLanguageCodeForFlightApp(Context c,Locale locale){
		String lang = locale.getLanguage();
		MyLog.d("language " + lang);
		if (lang.startsWith("zh")) {
			String countryCode = locale.getCountry();
			if (TextUtils.isEmpty(countryCode)) {
				return "cn";
			} else {
				countryCode = countryCode.toLowerCase();
				MyLog.d("country " + countryCode);
				if(countryCode.startsWith("r")){
					countryCode = countryCode.substring(1);
				}
				switch (countryCode) {
				case "hans":
				case "cn":
					countryCode = "cn";
					break;
				case "tw":
					break;
				case "hant":
					countryCode = "tw";
					break;
				default:
					countryCode = "tw";
					break;
				}
				lang = countryCode;
			}
			lang = lang.toLowerCase();

		}else{
			String[] app_lan = c.getResources().getStringArray(R.array.app_language_codes);
			for (String lan:app_lan){
				MyLog.d(lan+"->"+lang+" "+lang.equals(lan));
				if(lang.equals(lan)){
					return lang;
				}
			}
			return "en";
		}
		return lang;
	}
	/**
	 * Matches the full locale.toString(), such as "fr_FR", not just the language. A non-Chinese
	 * locale is therefore returned only if that exact string is listed in app_language_codes, and
	 * otherwise "en". Chinese gives "zh-CN" when the country is empty. Otherwise "cn" and "tw" are
	 * kept, "hans" becomes "cn" and any other country becomes "tw", and the result is prefixed and
	 * uppercased, so zh_TW gives "zh-TW" and zh_HK also gives "zh-TW".
	 */
	public static String localizeLanguageCodeForApp(Context c,Locale locale){
		String code = locale.toString();
		if (code.startsWith("zh")) {
			String countryCode = locale.getCountry();
			if (TextUtils.isEmpty(countryCode)) {
				return "zh-CN";
			} else {
				countryCode = countryCode.toLowerCase();
				MyLog.d("country " + countryCode);
				if(countryCode.startsWith("r")){
					countryCode = countryCode.substring(1);
				}
				switch (countryCode) {
					case "hans":
						countryCode = "cn";
						break;
					case "cn":
						break;
					case "tw":
						break;
					case "hant":
						countryCode = "tw";
						break;
					default:
						countryCode = "tw";
						break;
				}
				code = countryCode;
			}
			code = "zh-"+code.toUpperCase();

		}else{
			String[] app_lan = c.getResources().getStringArray(R.array.app_language_codes);
			for (String lan:app_lan){
				if(code.equals(lan)){
					return code;
				}
			}
			return "en";
		}
		return code;
	}
	public static Locale getLanguage(Activity activity) {
		return Functions.getCurrentLocale(activity);
	}

	/**
	 * Returns true only if the app language code differs before and after the switch. Two locales
	 * that both fall back to "en" report no change.
	 */
	public static boolean setLanguage(Activity activity,String code) {
		Locale before = getLanguage(activity);
		Functions.setLocale(activity,code);
		Locale after = getLanguage(activity);
		MyLog.d("languages "+before+" "+after);
		return !localizeLanguageCodeForApp(activity,before).equals(localizeLanguageCodeForApp(activity,after));
	}
	/**
	 * default_lan goes through parseLocale, so "zh-TW" becomes Locale("zh","TW") and "en" becomes
	 * Locale("en").
	 */
	public static String getLocalizedString(Context c, int message_res) {
		Locale locale = Functions.parseLocale(default_lan);
		return getLocalizedString(c,locale,message_res);
		}

	/**
	 * Sets the shared configuration to the requested locale, reads the string, then restores the
	 * locale saved beforehand with a second update.
	 */
	public static String getLocalizedString(Context c,Locale locale, int message_res) {
		Resources resources = c.getResources();
		Configuration configuration = resources.getConfiguration();
		Locale savedLocale = configuration.locale;
		configuration.setLocale(locale);
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		String message = resources.getString(message_res);
		configuration.setLocale(savedLocale);
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		return message;
		}
}
