/*
 * Checks Channel.shouldRefresh against the last fetch time. These tests take period steps 0 to 3
 * as an hour, a day, a week and 30 days, multiplied by updateFrequency. The refresh becomes due
 * exactly when that span has passed.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ChannelTest {
    static final long HOUR = 3600000L;

    static boolean due(int period, int frequency, long elapsed) {
        Channel c = new Channel();
        c.updatePeriod = (byte) period;
        c.updateFrequency = frequency;
        c.lastFetchTime = 1000000000000L;
        return c.shouldRefresh(c.lastFetchTime + elapsed);
    }

    @Test
    public void refreshesOncePeriodTimesFrequencyHasPassed() {
        assertFalse(due(0, 1, HOUR - 1));
        assertTrue(due(0, 1, HOUR));
        // Period step 1 with frequency 2 spans 2 days, that is 48 hours.
        assertFalse(due(1, 2, 48 * HOUR - 1));
        assertTrue(due(1, 2, 48 * HOUR));
        assertFalse(due(2, 1, 7 * 24 * HOUR - 1));
        assertTrue(due(2, 1, 7 * 24 * HOUR));
        assertFalse(due(3, 1, 30 * 24 * HOUR - 1));
        assertTrue(due(3, 1, 30 * 24 * HOUR));
        // A clock at or before the last fetch always refreshes.
        assertTrue(due(2, 1, 0));
        assertTrue(due(2, 1, -HOUR));
    }
}
