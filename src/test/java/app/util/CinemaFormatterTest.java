/*
 * Checks CinemaFormatter.isStale at its edges. A date exactly three hours old is fresh and one a
 * millisecond older is stale. A date of zero or one in the future also counts as stale.
 */
package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CinemaFormatterTest {

    private static final long HOUR = 60 * 60 * 1000L;

    @Test
    public void splashVideoIsStaleAfterThreeHoursOrWithoutADate() {
        long now = 10 * HOUR;
        assertFalse(CinemaFormatter.isStale(now - 3 * HOUR, now));
        assertTrue(CinemaFormatter.isStale(now - 3 * HOUR - 1, now));
        assertTrue(CinemaFormatter.isStale(0, now));
        assertTrue(CinemaFormatter.isStale(now + 1, now));
    }
}
