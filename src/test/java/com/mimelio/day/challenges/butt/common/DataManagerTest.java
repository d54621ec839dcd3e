/*
 * Checks the reminder time label: the default 9:00 reads "09:00 AM" and 12:30 reads "12:30 PM", so
 * noon stays 12.
 */
package com.mimelio.day.challenges.butt.common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    @Test
    public void reminderLabelKeepsMorningHoursAndNoon() {
        DataManager data = DataManager.getInstance();
        assertEquals("09:00 AM", data.getReminderTimeString());

        data.setReminderHour(12);
        data.setReminderMinute(30);
        assertEquals("12:30 PM", data.getReminderTimeString());
    }
}
