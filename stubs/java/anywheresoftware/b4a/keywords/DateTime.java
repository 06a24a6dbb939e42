/* Stand-in for the B4A runtime's DateTime keywords: ticks are milliseconds since 1970, local time zone. */
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTime {
	/**
	 * Fixed here, as this stub has no setter. B4A lets DateTime.DateFormat be set, which changes
	 * what Date and DateParse use.
	 */
	private static String dateFormat = "MM/dd/yyyy";

	public static long getNow() {
		return System.currentTimeMillis();
	}

	public static String getDateFormat() {
		return dateFormat;
	}

	public static String Date(long ticks) {
		return new SimpleDateFormat(dateFormat, java.util.Locale.US).format(ticks);
	}

	public static String Time(long ticks) {
		return new SimpleDateFormat("HH:mm:ss", java.util.Locale.US).format(ticks);
	}

	public static long DateParse(String date) throws ParseException {
		return new SimpleDateFormat(dateFormat, java.util.Locale.US).parse(date).getTime();
	}

	private static int get(long ticks, int field) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(ticks);
		return c.get(field);
	}

	public static int GetDayOfMonth(long ticks) {
		return get(ticks, Calendar.DAY_OF_MONTH);
	}

	public static int GetMonth(long ticks) {
		return get(ticks, Calendar.MONTH) + 1;
	}

	public static int GetYear(long ticks) {
		return get(ticks, Calendar.YEAR);
	}
}
