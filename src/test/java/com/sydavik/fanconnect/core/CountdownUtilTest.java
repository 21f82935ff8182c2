package com.sydavik.fanconnect.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Date;

/**
 * The countdown's rules: the gap splits into days, hours, minutes and
 * seconds, each the remainder after the larger units; a past end is complete.
 */
public class CountdownUtilTest {

    private static String parts(CountdownUtil c) {
        return c.getDayDifference() + ":" + c.getHourDifference() + ":" + c.getMinuteDifference() + ":" + c.getSecondDifference();
    }

    @Test
    public void splitsTheGapAndCompletesOncePast() {
        Date start = new Date(1_800_000_000_000L);

        CountdownUtil ahead = new CountdownUtil(new Date(start.getTime() + 90_061_000L), start);
        assertEquals("01:01:01:01", parts(ahead));
        assertFalse(ahead.isComplete());

        CountdownUtil lastSecond = new CountdownUtil(new Date(start.getTime() + 3 * 86_400_000L - 1000), start);
        assertEquals("02:23:59:59", parts(lastSecond));
        assertFalse(lastSecond.isComplete());

        assertTrue(new CountdownUtil(new Date(start.getTime() - 1000), start).isComplete());
        assertTrue(new CountdownUtil(new Date(start.getTime() - 2 * 86_400_000L), start).isComplete());
        // Under a second either way is all zeros, not yet complete.
        CountdownUtil now = new CountdownUtil(new Date(start.getTime() - 500), start);
        assertEquals("00:00:00:00", parts(now));
        assertFalse(now.isComplete());
    }
}
