/*
 * Static date and time helpers: SimpleDateFormat formatting and parsing, Joda-Time arithmetic and
 * period starts, Calendar-based field access and construction, and conversions between Date,
 * Timestamp and XMLGregorianCalendar. Unless a method says UTC, values are read and built in the
 * JVM default time zone. Each format or parse call makes its own SimpleDateFormat, so no formatter
 * is shared between threads. getMonth and Calendar use zero-based months while newDate and
 * newTimestamp take one-based ones, which is why the reset methods add 1.
 */
package nc.core.systemutil.utils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.MutableDateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DateUtils {
	protected static final Logger logger = LoggerFactory.getLogger(DateUtils.class);
	public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";
    /**
     * The T and Z are quoted literals: formatting writes local time in the JVM zone followed by a
     * literal Z without converting to UTC, and parsing reads the Z as plain text.
     */
    public static final String DEFAULT_DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    public static String formatDate(Date date, String format) {
        if (date != null) {
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            return formatter.format(date);
        }
        return null;
    }

    /**
     * SimpleDateFormat works to milliseconds, so any nanoseconds of the Timestamp beyond them are
     * dropped from the output.
     */
    public static String formatDate(Timestamp date, String format) {
        if (date != null) {
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            return formatter.format(date);
        }
        return null;
    }

    /**
     * Despite the name this parses. The formatter is lenient, so out-of-range fields roll over,
     * e.g. month 13 becomes January of the next year; unparseable text throws ParseException and
     * null gives null.
     */
    public static Date formatDate(String date, String format) throws ParseException{
        if (date != null) {
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            return formatter.parse(date);
        }
        return null;
    }

    public static String formatDate(Date date) {
        return formatDate(date, DEFAULT_DATE_FORMAT);
    }

    /**
     * Parsing stops after the pattern, so trailing text is ignored: a full date-time string parses
     * to midnight of its date.
     */
    public static Date formatDate(String date) throws ParseException {
        return formatDate(date, DEFAULT_DATE_FORMAT);
    }

    public static String formatDateTime(Date date) {
        return formatDate(date, DEFAULT_DATE_TIME_FORMAT);
    }

    public static String formatDateTime(Timestamp date) {
        return formatDate(date, DEFAULT_DATE_TIME_FORMAT);
    }

    public static Date formatDateTime(String dateTime) throws ParseException {
        return formatDate(dateTime, DEFAULT_DATE_TIME_FORMAT);
    }

	/**
	 * Joda DateTime in the default zone; Joda reads a null date as the current instant. Hours are
	 * exact millisecond steps, while the day, week and month methods below move calendar fields.
	 */
	public static Date minusHours(Date date, int hours) {
		DateTime currentDate = new DateTime(date);
		currentDate = currentDate.minusHours(hours);
		return currentDate.toDate();
	}

    public static Date minusDays(Date date, int days) {
        DateTime currentDate = new DateTime(date);
        currentDate = currentDate.minusDays(days);
        return currentDate.toDate();
    }

    public static Date addHours(Date date, int hours) {
		DateTime currentDate = new DateTime(date);
		currentDate = currentDate.plusHours(hours);
		return currentDate.toDate();
	}

	public static Date addMinutes(Date date, int minutes) {
		DateTime currentDate = new DateTime(date);
		currentDate = currentDate.plusMinutes(minutes);
		return currentDate.toDate();
	}
	
	public static Date addDays(Date date, int days) {
		DateTime currentDate = new DateTime(date);
		currentDate = currentDate.plusDays(days);
		return currentDate.toDate();
	}

    public static Date addWeek(Date date) {
        DateTime currentDate = new DateTime(date);
        currentDate = currentDate.plusWeeks(1);
        return currentDate.toDate();
    }

    public static Date addWeeks(Date date, int weeks) {
        DateTime currentDate = new DateTime(date);
        currentDate = currentDate.plusWeeks(weeks);
        return currentDate.toDate();
    }

    public static Date addMonth(Date date) {
        DateTime currentDate = new DateTime(date);
        currentDate = currentDate.plusMonths(1);
        return currentDate.toDate();
    }

    /**
     * plusMonths clamps to the month's last day, so day 31 plus one month lands on day 30 of a
     * 30-day month.
     */
    public static Date addMonths(Date date, int months) {
        DateTime currentDate = new DateTime(date);
        currentDate = currentDate.plusMonths(months);
        return currentDate.toDate();
    }

    /**
     * Plain millisecond arithmetic; a null date throws NullPointerException, and nanoseconds finer
     * than a millisecond are lost.
     */
    public static Timestamp addMilis(Timestamp date, final long milis) {
        return new Timestamp(date.getTime() + milis);
    }

    public static Timestamp addSeconds(Timestamp date, final long seconds) {
        return addMilis(date, seconds * 1000);
    }

    public static Timestamp nowTimeStamp() {
        return toTimeStamp(new Date());
    }

    /**
     * Inclusive at both ends: a timestamp equal to dateFrom or dateTill counts as between. Null
     * arguments throw.
     */
    public static boolean between(Timestamp timestamp, Timestamp dateFrom, Timestamp dateTill) {
        return
                DateUtils.isDateInSequence(dateFrom, timestamp) &&
                DateUtils.isDateInSequence(timestamp, dateTill);
    }

    /**
     * True also when the timestamp equals the current instant, since the check is >=.
     */
    public static boolean isFutureDate(Timestamp timestamp) {
        return DateUtils.isDateInSequence(DateUtils.nowTimeStamp(), timestamp);
    }

    public static boolean isDateInSequence(final Timestamp startDate, final Timestamp endDate) {
        return endDate.compareTo(startDate) >= 0;
    }

    public static boolean isDateInSequenceStrictly(final Timestamp startDate, final Timestamp endDate) {
        return endDate.compareTo(startDate) > 0;
    }

    /**
     * Midnight today in the default zone, with no time part; nowWithTime keeps the current time.
     */
    public static Date now(){
        return LocalDate.now().toDate();
    }

    public static Date nowWithTime(){
        return LocalDateTime.now().toDate();
    }

    /**
     * Joda day-of-week 1 is Monday, so this is midnight of the current ISO week's Monday.
     */
    public static Date thisWeeksStartDate() {
        return LocalDate.now().dayOfWeek().setCopy(1).toDate();
    }

    /**
     * addToCopy carries into larger fields rather than wrapping, so going back past day one
     * reaches the previous year; days = 3 gives midnight three days ago, and a negative value
     * moves forward.
     */
    public static Date daysInPast(final int days) {
        return LocalDate.now().dayOfYear().addToCopy(-days).toDate();
    }

    /**
     * MutableDateTime starts at now in the default zone; day 1 with millis-of-day 0 gives midnight
     * on the month's first day.
     */
    public static Date thisMonthsStartDate() {
        MutableDateTime mdt = new MutableDateTime();
        mdt.setDayOfMonth(1);
        mdt.setMillisOfDay(0);
        return mdt.toDate();
    }

    /**
     * Months 1-3 map to 1, 4-6 to 4, 7-9 to 7 and 10-12 to 10; e.g. month 8 gives 7, so the result
     * is midnight on the first of July.
     */
    public static Date thisQuartersStartDate() {
        MutableDateTime mdt = new MutableDateTime();
        int monthOfYear = mdt.getMonthOfYear();
        int setToMonthOfYear = 1;
        if (monthOfYear >= 4 && monthOfYear < 7)
            setToMonthOfYear = 4;
        else if (monthOfYear >= 7 && monthOfYear < 10)
            setToMonthOfYear = 7;
        else if (monthOfYear >= 10)
            setToMonthOfYear = 10;

        mdt.setMonthOfYear(setToMonthOfYear);
        mdt.setDayOfMonth(1);
        mdt.setMillisOfDay(0);
        return mdt.toDate();
    }

    public static Date thisHalfYearsStartDate() {
        MutableDateTime mdt = new MutableDateTime();
        int monthOfYear = mdt.getMonthOfYear();
        int setToMonthOfYear = 1;
        if (monthOfYear >= 7)
            setToMonthOfYear = 7;

        mdt.setMonthOfYear(setToMonthOfYear);
        mdt.setDayOfMonth(1);
        mdt.setMillisOfDay(0);
        return mdt.toDate();
    }

    public static Date thisYearsStartDate() {
        MutableDateTime mdt = new MutableDateTime();
        mdt.setDayOfYear(1);
        mdt.setMillisOfDay(0);
        return mdt.toDate();
    }

    /**
     * Parse the date in default or specified format.
     *
     * @param date date to parse
     * @param format format to parse
     * @return parsed date or null if error occurs
     */
    public static Date parseDate(String date, String format) {
        Date parseDate = null;
        if (date != null) {
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            try {
				parseDate = formatter.parse(date);
			} catch (ParseException e) {
				logger.error(String.format("Date '%s' parse to format '%s' failed", date, format), e);
			}
        }
        return parseDate;
    }
    
    /**
     * Check the date is valid in specified format.
     *
     * @param s a date in string to check
     * @param format format to check
     * @return true if correct and false otherwise
     */
    public static boolean isDate(String s, String format) {
    	SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Non-lenient so out-of-range fields such as month 13 fail rather than roll over. Trailing
        // text after a valid prefix fails, because the parse must end at the end of the string.
        sdf.setLenient(false);

        //It return the date. If date is not in given format it will return null
        ParsePosition position = new ParsePosition(0);
        return sdf.parse(s, position) != null && position.getIndex() == s.length();
    }

    /**
     * Parse the date in default format.
     *
     * @param date date to parse
     * @return parsed date or null if error occurs
     */
    public static Date parseDate(String date) {
        return parseDate(date, DEFAULT_DATE_FORMAT);
    }

    /**
     * Reads an ISO yyyy-MM-dd date and returns midnight UTC of that date whatever the JVM zone;
     * null or empty input gives null, and malformed text throws DateTimeParseException.
     */
    public static Timestamp parseTimestampIgnoreTimeZone(String date) {
        return org.apache.commons.lang3.StringUtils.isNotEmpty(date)
                ? new Timestamp(java.time.LocalDate.parse(date).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli())
                : null;
    }

    /**
     * The pattern must yield both date and time, since LocalDateTime.parse fails on a date-only
     * pattern; the parsed wall-clock time is treated as UTC.
     */
    public static Timestamp parseTimestampIgnoreTimeZone(String date, String pattern) {
        return org.apache.commons.lang3.StringUtils.isNotEmpty(date)
                ? new Timestamp(java.time.LocalDateTime.parse(date, DateTimeFormatter.ofPattern(pattern)).toInstant(ZoneOffset.UTC).toEpochMilli())
                : null;
    }

    /**
     * Parse the date and time in default specified format.
     *
     * @param date  date to parse
     * @return parsed date and time or null if error occurs
     */
    public static Date parseDateTime(String date) {
        return parseDate(date, DEFAULT_DATE_TIME_FORMAT);
    }

    /**
     * Keeps the calendar day in the default zone and sets the time to 23:59:59.999, the last
     * millisecond of that day; a null date throws.
     */
    public static Date setDaysEnd(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 23,59,59);
        calendar.set(Calendar.MILLISECOND,999);
        return calendar.getTime();
    }
    
    public static Date setDaysStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0,0,0);
        calendar.set(Calendar.MILLISECOND,0);
        return calendar.getTime();
    }

    private static GregorianCalendar getGregorianCalendar(Timestamp timestamp) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(timestamp);
        return calendar;
    }

    public static int getYear(Timestamp timestamp) {
        return getDatePart(timestamp, Calendar.YEAR);
    }

    public static int getMonth(Timestamp timestamp) {
        return getDatePart(timestamp, Calendar.MONTH);
    }

    public static int getDayOfMonth(Timestamp timestamp) {
        return getDatePart(timestamp, Calendar.DAY_OF_MONTH);
    }

    /**
     * Reads any Calendar field in the default zone. Calendar.MONTH is zero-based, so getMonth
     * returns 0 for January.
     */
    public static int getDatePart(Timestamp timestamp, int calendarType) {
        GregorianCalendar calendar = getGregorianCalendar(timestamp);
        return calendar.get(calendarType);
    }

    /**
     * Calendar numbers Sunday 1 through Saturday 7; this remaps to Monday = 1 through Sunday = 7,
     * e.g. Monday 2 becomes 1 and Sunday 1 becomes 7.
     */
    public static int getDayOfWeek(Timestamp timestamp) {
        GregorianCalendar calendar = getGregorianCalendar(timestamp);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        return dayOfWeek == Calendar.SUNDAY ? 7 : dayOfWeek - 1;
    }

    /**
     * Seconds precision with a literal Z: the local time in the JVM zone is written as is, not
     * converted to UTC.
     */
    public static String formatSolrDateTime(Date date) {
        // 1995-12-31T23:59:59Z
        return formatDate(date, "yyyy-MM-dd'T'HH:mm:ss'Z'");
    }

    /**
     * Parses only the leading yyyy-MM-dd, ignoring any time that follows, and reformats it, so a
     * date-time string is cut to its date; null gives null and text not starting with a date
     * throws ParseException.
     */
    public static String fromDateTimeToDate(final String dateTime) throws ParseException {
        Date date = formatDate(dateTime);
        return formatDate(date);
    }

    /**
     * Month is one-based here and converted for Calendar. Clearing to epoch first leaves
     * milliseconds at 0, which set() would not touch. The calendar is lenient, so month 13 rolls
     * into the next year.
     */
    public static Date newDate(int year, int month, int date, int hourOfDay, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(0);
        calendar.set(year, month - 1, date, hourOfDay, minute, second);
        return calendar.getTime();
    }

    public static Date newDate(int year, int month, int date, int hourOfDay, int minute, int second, int milliseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(0);
        calendar.set(year, month - 1, date, hourOfDay, minute, second);
        calendar.set(Calendar.MILLISECOND, milliseconds);
        return calendar.getTime();
    }

    public static Timestamp newTimestamp(int year, int month, int date, int hourOfDay, int minute, int second) {
        Date newDate = newDate(year, month, date, hourOfDay, minute, second);
        return toTimeStamp(newDate);
    }

    public static Timestamp newTimestamp(int year, int month, int date, int hourOfDay, int minute, int second, int milliseconds) {
        Date newDate = newDate(year, month, date, hourOfDay, minute, second, milliseconds);
        return toTimeStamp(newDate);
    }

    public static Timestamp toTimeStamp(Date date) {
        if (date == null) return null;
        return new Timestamp(date.getTime());
    }

    public static Timestamp toTimeStamp(GregorianCalendar calendar) {
        if (calendar == null) return null;
        return toTimeStamp(calendar.getTime());
    }

    public static Timestamp toTimeStamp(XMLGregorianCalendar calendar) {
        // XMLGregorianCalendar months are already one-based, matching newTimestamp. Its timezone
        // is ignored, so fields are read as local time. A field the value leaves out counts as 0.
        return newTimestamp(
                orZero(calendar.getYear()), orZero(calendar.getMonth()), orZero(calendar.getDay()),
                orZero(calendar.getHour()), orZero(calendar.getMinute()), orZero(calendar.getSecond()), orZero(calendar.getMillisecond())
        );
    }

    private static int orZero(int field) {
        return field == DatatypeConstants.FIELD_UNDEFINED ? 0 : field;
    }

    /**
     * Counts 24-hour steps while from is strictly before to, so a partial day counts whole: 25
     * hours gives 1, then 2, then stops at 2. to at or before from gives 0.
     */
    public static int diffTimestampInFullDays(Timestamp from, Timestamp to) {
        int dayCount = 0;
        while (DateUtils.isDateInSequenceStrictly(from, to)) {
            dayCount++;
            from = DateUtils.addSeconds(from, 24 * 60 * 60);
        }
        return dayCount;
    }

    /**
     * Integer division truncates toward zero, e.g. 25 hours = 1,500 minutes, / 60 = 25, / 24 = 1.
     */
    public static int diffTimestampInDays(Timestamp from, Timestamp to) {
        return diffTimestampInMinutes(from, to) / 60 / 24;
    }

    /**
     * Milliseconds are truncated to whole minutes; a span beyond about 4,000 years overflows the
     * int cast.
     */
    public static int diffTimestampInMinutes(Timestamp from, Timestamp to) {
        long diffMilliseconds = to.getTime() - from.getTime();
        return (int) (diffMilliseconds / 1000 / 60);
    }

    /**
     * Truncates to the minute: keeps hour and minute and zeroes seconds and milliseconds. The + 1
     * converts getMonth's zero-based month to newTimestamp's one-based one.
     */
    public static Timestamp resetMinutes(Timestamp timestamp) {
        return newTimestamp(
                DateUtils.getYear(timestamp), DateUtils.getMonth(timestamp) + 1, DateUtils.getDayOfMonth(timestamp),
                DateUtils.getDatePart(timestamp, Calendar.HOUR_OF_DAY), DateUtils.getDatePart(timestamp, Calendar.MINUTE), 0
        );
    }

    public static Timestamp resetHours(Timestamp timestamp) {
        return newTimestamp(
                DateUtils.getYear(timestamp), DateUtils.getMonth(timestamp) + 1, DateUtils.getDayOfMonth(timestamp),
                DateUtils.getDatePart(timestamp, Calendar.HOUR_OF_DAY), 0, 0
        );
    }

    public static Timestamp resetTime(Timestamp timestamp) {
        return newTimestamp(
                DateUtils.getYear(timestamp), DateUtils.getMonth(timestamp) + 1, DateUtils.getDayOfMonth(timestamp),
                0, 0, 0
        );
    }

    /**
     * With getDayOfWeek's Monday = 1 numbering, 6 and 7 are Saturday and Sunday.
     */
    public static boolean isWeekend(Timestamp timestamp) {
        int dayOfWeek = DateUtils.getDayOfWeek(timestamp);
        return dayOfWeek == 6 || dayOfWeek == 7;
    }

    /* XMLGregorianCalendar related methods */
    public static XMLGregorianCalendar toXMLGregorianCalendar(Timestamp timestamp) throws DatatypeConfigurationException {

        // Fields are read in the default zone but set on a UTC calendar, so local wall-clock time
        // is labelled UTC, not converted. getMonth's zero-based month matches Calendar.set, so no
        // + 1 here.
        final GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.set(
                getYear(timestamp), getMonth(timestamp), getDayOfMonth(timestamp),
                getDatePart(timestamp, Calendar.HOUR_OF_DAY), getDatePart(timestamp, Calendar.MINUTE),
                getDatePart(timestamp, Calendar.SECOND)
            );
        calendar.set(Calendar.MILLISECOND, getDatePart(timestamp, Calendar.MILLISECOND));

        // DatatypeFactory.newInstance throws DatatypeConfigurationException when no implementation
        // can be found; the result carries the calendar's zero offset.
        return DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar);
    }

}
