/*
 * Formats a millisecond time in the device's local calendar as a stamp fit for a file name,
 * padding every field below ten with a zero.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

/**
 * Time stamps as yyyy-mm-dd_hh-mm-ss, fit for a file name.
 */
public final class Clock {
	public static long now() {
		return System.currentTimeMillis();
	}

	public static String format(long time) {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date(time));
		return c.get(Calendar.YEAR) + "-" + two(c.get(Calendar.MONTH) + 1) + "-" + two(c.get(Calendar.DAY_OF_MONTH)) + "_"
				+ two(c.get(Calendar.HOUR_OF_DAY)) + "-" + two(c.get(Calendar.MINUTE)) + "-" + two(c.get(Calendar.SECOND));
	}

	private static String two(int n) {
		// Example: 7 gives "07" and 12 gives "12".
		return n < 10 ? "0" + n : "" + n;
	}
}
