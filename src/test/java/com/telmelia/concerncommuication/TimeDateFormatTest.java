/*
 * Checks TimeDateFormat.covertTimeToText, which turns a dd/MM/yyyy HH:mm time into an age relative
 * to now and gives null for text in another format.
 */
package com.telmelia.concerncommuication;

import com.telmelia.concerncommuication.Util.TimeDateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class TimeDateFormatTest {

    private static String ago(long minutes) {
        // Rounding now down to the whole minute keeps the formatted time exactly the given number
        // of minutes back, since the pattern drops seconds.
        long thisMinute = System.currentTimeMillis() / 60000 * 60000;
        String date = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date(thisMinute - minutes * 60000));
        return new TimeDateFormat().covertTimeToText(date);
    }

    @Test
    public void theAgeOfAConcernIsToldInItsLargestUnit() {
        assertEquals("30 Minutes Ago", ago(30));
        assertEquals("5 Hours Ago", ago(5 * 60));
        assertEquals("3 Days Ago", ago(3 * 24 * 60));
        assertEquals("2 Week Ago", ago(15 * 24 * 60));
        assertEquals("2 Months Ago", ago(65 * 24 * 60));
        assertEquals("1 Years Ago", ago(400 * 24 * 60));
        assertNull(new TimeDateFormat().covertTimeToText("2026-12-01 08:00"));
    }
}
