/*
 * Checks DateUtils and TimeUtils against one fixed time, 2024-01-15 10:20:30.250, a Monday.
 * Covered are formatting and parsing, strict date checks, adding and subtracting units,
 * differences, resets to period boundaries, weekday numbering and conversion to and from
 * XMLGregorianCalendar. TimeUtils is checked for shifting by milliseconds and converting units.
 */
package nc.core.systemutil.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.xml.datatype.DatatypeFactory;

import org.junit.jupiter.api.Test;

class DateTimeUtilsTest {

	/**
	 * newTimestamp takes a 1-based month (1 = January), while getMonth below returns 0 for it.
	 */
	private final Timestamp monday = DateUtils.newTimestamp(2024, 1, 15, 10, 20, 30, 250);

	@Test
	void formatsAndParses() throws ParseException {
		assertEquals("2024-01-15", DateUtils.formatDate(monday));
		assertEquals("2024-01-15T10:20:30.250Z", DateUtils.formatDateTime(monday));
		assertEquals(monday.getTime(), DateUtils.formatDateTime("2024-01-15T10:20:30.250Z").getTime());
		assertEquals(DateUtils.newDate(2024, 1, 15, 0, 0, 0), DateUtils.parseDate("2024-01-15"));
		// parseDate returns null on input it can't read, whereas formatDate(String) throws
		// ParseException for the same input.
		assertNull(DateUtils.parseDate("15/01/2024"));
		assertThrows(ParseException.class, () -> DateUtils.formatDate("15/01/2024"));
		assertEquals("2024-01-15", DateUtils.fromDateTimeToDate("2024-01-15T10:20:30.250Z"));
		// Both values ignore the default time zone. They differ by 1705314000000 - 1705276800000 =
		// 37,200,000 ms, exactly the 10 h 20 min in the second string.
		assertEquals(1705276800000L, DateUtils.parseTimestampIgnoreTimeZone("2024-01-15").getTime());
		assertEquals(1705314000000L, DateUtils.parseTimestampIgnoreTimeZone("2024-01-15 10:20", "yyyy-MM-dd HH:mm").getTime());
	}

	@Test
	void isDateNeedsTheWholeStringInFormat() {
		assertTrue(DateUtils.isDate("2024-01-15", "yyyy-MM-dd"));
		// isDate rejects trailing text, an impossible month such as 13, and another layout, so the
		// whole string must fit the format strictly.
		assertFalse(DateUtils.isDate("2024-01-15xyz", "yyyy-MM-dd"));
		assertFalse(DateUtils.isDate("2024-13-01", "yyyy-MM-dd"));
		assertFalse(DateUtils.isDate("15.01.2024", "yyyy-MM-dd"));
	}

	@Test
	void addsAndComparesTimes() {
		assertEquals(DateUtils.newDate(2024, 1, 15, 12, 20, 30, 250), DateUtils.addHours(monday, 2));
		assertEquals(DateUtils.newDate(2024, 1, 15, 8, 20, 30, 250), DateUtils.minusHours(monday, 2));
		assertEquals(DateUtils.newDate(2024, 1, 15, 10, 50, 30, 250), DateUtils.addMinutes(monday, 30));
		// Adding 1 day to the 15th and taking away 3 gives the 13th.
		assertEquals(DateUtils.newDate(2024, 1, 13, 10, 20, 30, 250), DateUtils.minusDays(DateUtils.addDays(monday, 1), 3));
		// addWeek plus addWeeks(2) makes three weeks: 15 January plus 21 days is 5 February.
		assertEquals(DateUtils.newDate(2024, 2, 5, 10, 20, 30, 250), DateUtils.addWeeks(DateUtils.addWeek(monday), 2));
		// One month plus two more moves 15 January to 15 April with the time unchanged.
		assertEquals(DateUtils.newDate(2024, 4, 15, 10, 20, 30, 250), DateUtils.addMonths(DateUtils.addMonth(monday), 2));
		Timestamp later = DateUtils.addSeconds(monday, 90);
		// between includes its lower bound, while isDateInSequenceStrictly is false for two equal
		// times.
		assertTrue(DateUtils.between(monday, monday, later));
		assertFalse(DateUtils.isDateInSequenceStrictly(monday, monday));
		assertFalse(DateUtils.isFutureDate(monday));
		// 90 seconds give 1 minute, so the minute difference is truncated.
		assertEquals(1, DateUtils.diffTimestampInMinutes(monday, later));
		// 47 h 59 min give 1 day, also truncated.
		assertEquals(1, DateUtils.diffTimestampInDays(monday, DateUtils.addSeconds(monday, 47 * 3600 + 59 * 60)));
		assertEquals(2, DateUtils.diffTimestampInFullDays(monday, DateUtils.addSeconds(monday, 25 * 3600)));
		assertEquals(0, DateUtils.diffTimestampInFullDays(later, monday));
	}

	@Test
	void resetsAndPeriodStarts() throws Exception {
		assertEquals(DateUtils.newTimestamp(2024, 1, 15, 0, 0, 0), DateUtils.resetTime(monday));
		assertEquals(DateUtils.newTimestamp(2024, 1, 15, 10, 0, 0), DateUtils.resetHours(monday));
		assertEquals(DateUtils.newTimestamp(2024, 1, 15, 10, 20, 0), DateUtils.resetMinutes(monday));
		// setDaysEnd moves the time to the day's last millisecond, 23:59:59.999.
		assertEquals(DateUtils.newDate(2024, 1, 15, 23, 59, 59, 999), DateUtils.setDaysEnd(monday));
		assertEquals(DateUtils.newDate(2024, 1, 15, 0, 0, 0), DateUtils.setDaysStart(monday));
		assertFalse(DateUtils.isWeekend(monday));
		// 2024-01-20 is a Saturday and counts as weekend.
		assertTrue(DateUtils.isWeekend(DateUtils.newTimestamp(2024, 1, 20, 9, 0, 0)));
		// Sunday the 21st gives 7, so weekdays are numbered from Monday = 1.
		assertEquals(7, DateUtils.getDayOfWeek(DateUtils.newTimestamp(2024, 1, 21, 9, 0, 0)));
		assertEquals(0, DateUtils.getMonth(monday));

		Calendar start = Calendar.getInstance();
		start.setTime(DateUtils.thisQuartersStartDate());
		// A quarter starts on the 1st of a month whose 0-based index is a multiple of 3, at
		// midnight.
		assertEquals(0, start.get(Calendar.MONTH) % 3);
		assertEquals(1, start.get(Calendar.DAY_OF_MONTH));
		assertEquals(0, start.get(Calendar.HOUR_OF_DAY));
		start.setTime(DateUtils.thisWeeksStartDate());
		assertEquals(Calendar.MONDAY, start.get(Calendar.DAY_OF_WEEK));
		// Period starts nest: the year starts no later than the half-year, and the half-year no
		// later than the month.
		assertTrue(DateUtils.thisYearsStartDate().compareTo(DateUtils.thisHalfYearsStartDate()) <= 0);
		assertTrue(DateUtils.thisHalfYearsStartDate().compareTo(DateUtils.thisMonthsStartDate()) <= 0);

		// A round trip through XMLGregorianCalendar keeps the milliseconds. A date-only XML value
		// becomes midnight of that day.
		assertEquals(monday, DateUtils.toTimeStamp(DateUtils.toXMLGregorianCalendar(monday)));
		assertEquals(DateUtils.newTimestamp(2024, 7, 4, 0, 0, 0), DateUtils.toTimeStamp(DatatypeFactory.newInstance().newXMLGregorianCalendar("2024-07-04")));
	}

	@Test
	void timeUtilsShiftAndConvert() {
		assertEquals(new Timestamp(monday.getTime() + 500), TimeUtils.getTimestampAfter(monday, 500));
		assertEquals(new Timestamp(monday.getTime() - 500), TimeUtils.getTimestampBefore(monday, 500));
		assertTrue(TimeUtils.getTimestampBeforeNow(60000).before(new Date()));
		assertTrue(TimeUtils.getTimestampAfterNow(60000).after(new Date()));
		// The arguments are target unit, source unit and amount: 1500 ms become 1 second,
		// truncated.
		assertEquals(1, TimeUtils.convertTime(TimeUnit.SECONDS, TimeUnit.MILLISECONDS, 1500));
	}
}
