package unnamed;

/**
 * Parses RFC 822 dates as RSS writes them ("Wed, 16 Dec 2026 08:30:00 +0000", "GMT", "+0530", the
 * day name optional) to milliseconds since the epoch.
 */
public final class DateParser {
	private static final String MONTHS = "JanFebMarAprMayJunJulAugSepOctNovDec";

	static long parse(String text) {
		String s = text.trim();
		s = s.substring(s.indexOf(',') + 1).trim();
		// day, month, year, time, zone
		String[] f = new String[5];
		int n = 0;
		while (n < 5 && s.length() > 0) {
			int space = s.indexOf(' ');
			f[n++] = space < 0 ? s : s.substring(0, space);
			s = space < 0 ? "" : s.substring(space + 1).trim();
		}
		int day = Integer.parseInt(f[0]);
		int month = MONTHS.indexOf(f[1]) / 3 + 1;
		int year = Integer.parseInt(f[2]);
		int c1 = f[3].indexOf(':');
		int c2 = f[3].indexOf(':', c1 + 1);
		int hour = Integer.parseInt(f[3].substring(0, c1));
		int minute = Integer.parseInt(c2 < 0 ? f[3].substring(c1 + 1) : f[3].substring(c1 + 1, c2));
		int second = c2 < 0 ? 0 : Integer.parseInt(f[3].substring(c2 + 1));
		// GMT, UT and other names count as UTC; +hhmm and -hhmm are offsets east and west.
		int offset = 0;
		if (f[4] != null && (f[4].charAt(0) == '+' || f[4].charAt(0) == '-')) {
			int hhmm = Integer.parseInt(f[4].substring(1));
			offset = (hhmm / 100 * 60 + hhmm % 100) * (f[4].charAt(0) == '-' ? -1 : 1);
		}
		return ((daysFromCivil(year, month, day) * 24 + hour) * 60 + minute - offset) * 60000L
				+ second * 1000L;
	}

	/**
	 * Days from 1970-01-01 to the given date of the proleptic Gregorian calendar, counting years
	 * from March so the leap day comes last.
	 */
	private static long daysFromCivil(int y, int m, int d) {
		if (m <= 2)
			y--;
		int era = (y >= 0 ? y : y - 399) / 400;
		int yoe = y - era * 400;
		int doy = (153 * (m > 2 ? m - 3 : m + 9) + 2) / 5 + d - 1;
		int doe = yoe * 365 + yoe / 4 - yoe / 100 + doy;
		return era * 146097L + doe - 719468;
	}
}
