/*
 * Turns Joda DateTime values into display strings. Some use fixed patterns for dates and times,
 * and others are relative labels such as today, tomorrow, yesterday or a weekday name, looked up
 * in the string resources. Every relative result compares the value's start of day with the
 * injected Clock's today, so a different clock changes what counts as today. Null input gives an
 * empty string or a dash, depending on the method. The patterns are immutable Joda formatters in
 * static fields and are shared by every instance.
 */
package se.dravotra.tools.formatters;

import android.content.res.Resources;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.Days;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import se.dravotra.tools.ResourceIds;

/**
 * Contains utility methods for formatting dates and times of day.
 */
public class DateFormatter {

    private static DateTimeFormatter isoDateTimeFormat = ISODateTimeFormat.dateTime();
    private static DateTimeFormatter isoDateFormat = ISODateTimeFormat.date();
    private static DateTimeFormatter weekdayDateTimeFormat = DateTimeFormat.forPattern("EEE MMM dd HH:mm:ss ZZZZ yyyy");
    private static DateTimeFormatter timeFormat = DateTimeFormat.forPattern("HH:mm");
    /**
     * Text in quotes is printed literally: 9 January at 14:05 prints as 9/1 kl. 14:05.
     */
    private static DateTimeFormatter dayMonthTimeFormat = DateTimeFormat.forPattern("d/M 'kl.' HH:mm");
    private static DateTimeFormatter dayMonthFormat = DateTimeFormat.forPattern("d/M");
    /**
     * 9 January 2024 prints as 9/1, 2024, and the comma is quoted literal text.
     */
    private static DateTimeFormatter dayMonthYearFormat = DateTimeFormat.forPattern("d/M',' yyyy");
    /**
     * Joda's Y is year of era, not week-year, so 5 March 2024 prints as 24-03-05 here and as
     * 2024-03-05 in the long form below.
     */
    private static DateTimeFormatter shortDateFormat = DateTimeFormat.forPattern("YY-MM-dd");
    private static DateTimeFormatter longDateFormat = DateTimeFormat.forPattern("YYYY-MM-dd");

    /**
     * Only source of "today" for the relative methods, so tests can pin the date by passing their
     * own Clock.
     */
    private final Clock clock;
    private final Resources resources;

    public DateFormatter(Clock clock, Resources resources) {
        this.clock = clock;
        this.resources = resources;
    }


    /** Formats today's date in short date format. */
    public String formatNow() {
        // today is midnight, but both short and long patterns print only date fields, so the time
        // part never shows.
        return formatShortDate(this.clock.today());
    }

    /** Formats the supplied date in short date format. */
    public String formatShortDate(DateTime date) {
        return format(date, shortDateFormat);
    }

    /** Formats the supplied date in long date format. */
    public String formatLongDate(DateTime date) {
        return format(date, longDateFormat);
    }

    /**
     * Shared by the short and long date methods; null gives an empty string here, where several
     * other methods return a dash.
     */
    private String format(DateTime date, DateTimeFormatter format) {
        if (date != null) {
            return format.print(date);
        }
        return "";
    }

    /**
     * @return today, tomorrow or the weekday, followed by day/month
     */
    public String formatDay(DateTime date, boolean uppercase) {
        return formatDayAndTime(date, uppercase, false);
    }

    /**
     * With dateOnly false the result is label, space, day/month: on 9 January a value later that
     * day gives the today string plus " 9/1", and one three days ahead gives its weekday name plus
     * " 12/1". With dateOnly true only today and tomorrow get a label, and any other day falls
     * back to bare day/month. Upper-casing covers the whole result, date part included, and
     * toUpperCase without an argument follows the default locale.
     */
    private String formatDayAndTime(DateTime dateTime, boolean uppercase, boolean dateOnly) {
        String value;

        if (dateTime == null) {
            return "";
        }

        // Both ends are cut to midnight so the time of day never shifts the count: any time today
        // is 0, any time tomorrow is 1, and past days are negative.
        Days days = Days.daysBetween(this.clock.today(), dateTime.withTimeAtStartOfDay());

        switch (days.getDays()) {
            case 0:
                value = resources.getString(ResourceIds.StringIds.date_time_formatter_day_full_today);
                break;
            case 1:
                value = resources.getString(ResourceIds.StringIds.date_time_formatter_day_full_tomorrow);
                break;
            // Reached by yesterday and earlier as well as by two or more days ahead.
            default:
                if (dateOnly) {
                    value = "";
                } else {
                    value = formatWeekday(dateTime, uppercase);
                }
                break;
        }

        if (dateOnly) {
            if (value.equals("")) {
                value = formatDayMonth(dateTime);
            }
        }
        else {
            value = value + " " + formatDayMonth(dateTime);
        }

        return uppercase ? value.toUpperCase() : value;
    }

    /**
     * Returns HH:mm, prefixed with yesterday/tomorrow when relevant,
     * or day/month and HH:mm for other days.
     */
    public String formatRelativeTime(DateTime value) {
        if (value == null) {
            return "";
        }

        // Offsets -1, 0 and 1 give HH:mm, with yesterday, nothing or tomorrow in front. Any other
        // offset, e.g. +2 for 11 January at 08:30 when today is 9 January, falls through to 11/1
        // kl. 08:30.
        Days days = Days.daysBetween(this.clock.today(), value.withTimeAtStartOfDay());

        if (days.getDays() == -1) {
            String prefix = resources.getString(ResourceIds.StringIds.date_time_formatter_day_full_yesterday);
            return prefix + " " + formatTime(value);
        }
        else if (days.getDays() == 0) {
            return formatTime(value);
        } else if (days.getDays() == 1) {
            String prefix = resources.getString(ResourceIds.StringIds.date_time_formatter_day_full_tomorrow);
            return prefix + " " + formatTime(value);
        }

        return formatDayMonthTime(value);

    }

    /**
     * Formats the supplied date to HH:mm notation.
     */
    public String formatTime(DateTime dateTime) {
        if (dateTime != null) {
            // HH pads to two digits, so nine in the morning prints 09:00 and quarter past two in
            // the afternoon prints 14:15.
            return dateTime.toString(timeFormat);
        }
        return "-";
    }

    public String formatDayMonthTime(DateTime dateTime) {
        if (dateTime != null) {
            return dayMonthTimeFormat.print(dateTime);
        }
        return "-";
    }

    /**
     * Returns day of week and date in long format.
     *
     * @param dateTime  The date.
     * @param uppercase should the weekday be uppercase?
     */
    public String formatLongDateTime(DateTime dateTime, boolean uppercase) {
        return formatDateTime(dateTime, uppercase, true);
    }

    /**
     * Returns the date in day/month, year format, optionally with the day of week.
     *
     * @param dateTime     The date.
     * @param uppercase    should the weekday be uppercase?
     * @param withWeekday  should the day of week be included?
     */
    public String formatDateTime(DateTime dateTime, boolean uppercase, boolean withWeekday) {
        if (dateTime != null) {
            if (withWeekday) {
                // The resource is used as a format string filled with two arguments, the weekday
                // name and then day/month, year, so their order and separators come from the
                // resources.
                String value = resources.getString(ResourceIds.StringIds.date_time_formatter_full_format,
                        formatWeekday(dateTime, uppercase),
                        dayMonthYearFormat.print(dateTime));

                return value;
            } else {
                return dayMonthYearFormat.print(dateTime);
            }
        }

        return "-";
    }

    /**
     * Returns the full name of the day of week.
     */
    public String formatWeekday(DateTime dateTime, boolean uppercase) {
        if (dateTime == null) {
            return "";
        }

        String value;

        // Joda numbers days from 1 for Monday to 7 for Sunday; any other value yields an empty
        // name.
        switch (dateTime.getDayOfWeek()) {
            case DateTimeConstants.MONDAY:
                value = resources.getString(ResourceIds.StringIds.date_time_formatter_day_full_monday);
                break;
            case DateTimeConstants.TUESDAY:
                value = resources.getString(ResourceIds.StringIds.date_time_formatter_day_full_tuesday);
                break;
            case DateTimeConstants.WEDNESDAY:
                value = resources.getString(ResourceIds.StringIds.date_time_formatter_day_full_wednesday);
                break;
            case DateTimeConstants.THURSDAY:
                value = resources.getString(ResourceIds.StringIds.date_time_formatter_day_full_thursday);
                break;
            case DateTimeConstants.FRIDAY:
                value = resources.getString(ResourceIds.StringIds.date_time_formatter_day_full_friday);
                break;
            case DateTimeConstants.SATURDAY:
                value = resources.getString(ResourceIds.StringIds.date_time_formatter_day_full_saturday);
                break;
            case DateTimeConstants.SUNDAY:
                value = resources.getString(ResourceIds.StringIds.date_time_formatter_day_full_sunday);
                break;
            default:
                value = "";
                break;
        }

        return uppercase ? value.toUpperCase() : value;
    }

    /**
     * Returns the date in short format.
     *
     * @param dateTime The date.
     * @return 9/1
     */
    public String formatDayMonth(DateTime dateTime) {
        if (dateTime != null) {
            return dayMonthFormat.print(dateTime);
        }
        return "-";
    }

    public String formatWeekNumber(DateTime date) {
        if (date == null) {
            return "";
        }
        // ISO week of the week-based year, so early January can belong to the previous year's last
        // week: Friday 1 January 2021 gives 53.
        return String.valueOf(date.weekOfWeekyear().get());
    }
}
