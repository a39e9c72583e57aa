/*
 * Checks DateParser.parse against java.time for RFC 822 style date strings. One instant is written
 * with numeric offsets, with GMT and without the weekday. Epoch milliseconds must also match for a
 * list of days that includes a leap day, a century year that is not a leap year, and a day before
 * the epoch.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.time.LocalDate;
import java.time.ZoneOffset;
import org.junit.Test;

public class DateParserTest {
    @Test
    public void readsTheZoneFormsWithOrWithoutTheDayName() {
        long utc = 1797409800000L; // 2026-12-16T08:30:00Z
        assertEquals(utc, DateParser.parse("Wed, 16 Dec 2026 08:30:00 +0000"));
        assertEquals(utc, DateParser.parse("Wed, 16 Dec 2026 08:30:00 GMT"));
        assertEquals(utc, DateParser.parse("16 Dec 2026 08:30:00 GMT"));
        // The offset is subtracted from the local time: 14:00 minus 5 h 30 gives 08:30 UTC, and
        // 00:30 at -0800 plus 8 h gives the same.
        assertEquals(utc, DateParser.parse("Wed, 16 Dec 2026 14:00:00 +0530"));
        assertEquals(utc, DateParser.parse("Wed, 16 Dec 2026 00:30:00 -0800"));
    }

    @Test
    public void countsDaysAcrossMonthsAndLeapYears() {
        LocalDate[] dates = {LocalDate.of(1970, 1, 1), LocalDate.of(2000, 2, 29), LocalDate.of(2024, 3, 1),
            LocalDate.of(2027, 12, 31), LocalDate.of(2100, 3, 1), LocalDate.of(1969, 7, 20)};
        String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        for (LocalDate d : dates) {
            String text = d.getDayOfMonth() + " " + months[d.getMonthValue() - 1] + " " + d.getYear() + " 12:34:56 GMT";
            assertEquals(text, d.atTime(12, 34, 56).toInstant(ZoneOffset.UTC).toEpochMilli(), DateParser.parse(text));
        }
    }
}
