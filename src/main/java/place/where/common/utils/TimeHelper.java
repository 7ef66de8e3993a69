/*
 * Turns epoch timestamps and fixed-pattern date strings into short display text for feeds, events
 * and vouchers. The relative-time method uses the device clock and the default calendar and time
 * zone to choose between minute, hour and day counts, a day-month date, or a full date. The
 * parse-based methods read the dd/MM/yyyy HH:mm pattern and hand back their input unchanged when
 * parsing fails. All formatters are shared static instances.
 */
package place.where.common.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import place.where.aeon.R;

public class TimeHelper {

    public static final long ONE_DAY = 24 * 60 * 60 * 1000;

    public static final long ONE_HOUR = 60 * 60 * 1000;

    public static final long ONE_MINUTE = 60 * 1000;

    public static final long TEN_MINUTE = 10 * 60 * 1000;

    public static final long ONE_SECOND = 1000;

    public static final long SEVEN_DAY = 7 * 24 * 60 * 60 * 1000;

    public static final Character SPACE = (char) 32;

    private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");

    private static final SimpleDateFormat dateMonthFormat = new SimpleDateFormat("dd/MM");

    private static final SimpleDateFormat dateMothYearFormat = new SimpleDateFormat("dd/MM/yyyy");

    private static final SimpleDateFormat ddMMFormat = new SimpleDateFormat("dd MMM yyyy");

    private static final SimpleDateFormat hhmmFormat = new SimpleDateFormat("KK:mm aa");

    private static final SimpleDateFormat dayInWeekFormat = new SimpleDateFormat("E");

    private static final SimpleDateFormat eventFormat = new SimpleDateFormat("dd MMM yyyy   E   hh:mm aa");

    private static final SimpleDateFormat voucherDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");

    /**
     * Takes seconds, not milliseconds. Any time outside the current calendar year, past or future,
     * gives dd/MM/yyyy. A later time within this year, or anything under two minutes old, gives
     * one minute. Seven days or more gives dd/MM. Otherwise it gives a whole count, rounded down,
     * of days, hours or minutes. For example, 12,000,000 ms ago is 3 hours.
     */
    public static String getTimeInStringFormat(Context context, long timeInSecond) {
        long time = timeInSecond * 1000;
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(time);
        int year = now.get(Calendar.YEAR);

        if (date.get(Calendar.YEAR) == year) {
            long difference = System.currentTimeMillis() - time;
            if (difference > 0) {
                if (difference < SEVEN_DAY) {
                    // The test is strict, so a gap of exactly 86,400,000 ms misses this branch and
                    // reads as 24 hours. A gap of 1.5 days reads as yesterday.
                    if (difference > ONE_DAY) {
                        int day = (int) (difference / ONE_DAY);
                        if (day == 1) {
                            return context.getString(R.string.yesterday);
                        } else {
                            return day + " " + context.getString(R.string.feed_time_day);
                        }
                    } else if (difference > ONE_HOUR) {
                        int hour = (int) (difference / ONE_HOUR);
                        if (hour == 1) {
                            return hour + " " + context.getString(R.string.feed_time_hour);
                        } else {
                            return hour + " " + context.getString(R.string.feed_time_hours);
                        }
                    } else if (difference > ONE_MINUTE) {
                        final int minute = (int) (difference / ONE_MINUTE);
                        if (minute == 1) {
                            return minute + " " + context.getString(R.string.feed_time_minute);
                        } else {
                            return minute + " " + context.getString(R.string.feed_time_minutes);
                        }
                    } else {
                        return "1 " + context.getString(R.string.feed_time_minute);
                    }
                } else {
                    return dateMonthFormat.format(time);
                }
            } else {
                return "1 " + context.getString(R.string.feed_time_minute);
            }
        } else {
            return dateMothYearFormat.format(time);
        }
    }

    /**
     * Falls back to the epoch, Date(0), when the text does not match dd/MM/yyyy HH:mm. This means
     * callers receive a very old date instead of an exception.
     */
    public static Date convertSimpleTime(String time) {
        Date date;
        try {
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date(0);
        }
        return date;
    }

    /**
     * Only an elapsed time strictly greater than range counts. A gap exactly equal to range
     * returns false.
     */
    public static boolean isPassedARangeTime(long startTime, long range) {
        long now = System.currentTimeMillis();
        if (now - startTime > range) {
            return true;
        }
        return false;
    }

    public static boolean isDateBeforeWithNow(Date date) {
        return date.before(Calendar.getInstance().getTime());
    }

    /**
     * Converts dd/MM/yyyy HH:mm into day, short month name and year. The time of day is dropped.
     */
    public static String getDayMonthFormat(String time) {
        try {
            Date date = simpleDateFormat.parse(time);
            return ddMMFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return time;
        }
    }

    public static String getEventFormat(String time) {
        try {
            Date date = simpleDateFormat.parse(time);
            return eventFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return time;
        }
    }

    /**
     * Keeps only the text before the first space, so a date followed by a time keeps only the
     * date. Text with no space is returned as it is.
     */
    public static String getVoucherFormat(String time) {
        int index = time.indexOf(" ");
        if (index != -1) {
            return time.substring(0, index);
        }
        return time;
    }

    public static String getHourMinuteInSubString(String time) {
        int index = time.indexOf(SPACE);
        if (index == -1) {
            return time;
        }
        // The substring starts at the space itself, so the result keeps a leading space.
        return time.substring(index);
    }

    /**
     * Gives the short weekday name in the default locale.
     */
    public static String getDayInWeek(String time) {
        try {
            Date date = simpleDateFormat.parse(time);
            return dayInWeekFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return time;
        }
    }
}
