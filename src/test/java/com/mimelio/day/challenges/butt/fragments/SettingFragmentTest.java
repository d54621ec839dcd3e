/*
 * Exercises the Settings screen as a user reaches it. Each test sets up MainActivity, which
 * already schedules the default reminder, and the constructor then opens Settings from the drawer.
 * Tests tap rows and check the stored preferences, the alarms recorded by Robolectric's
 * AlarmManager shadow, the notification a fired alarm posts, and the intent each row starts.
 */
package com.mimelio.day.challenges.butt.fragments;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.mimelio.day.challenges.butt.R;
import com.mimelio.day.challenges.butt.activities.MainActivity;
import com.mimelio.day.challenges.butt.activities.MyHistoryActivity;
import com.mimelio.day.challenges.butt.common.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowResolveInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Settings rows as a user taps them, from the launcher activity's drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    private final MainActivity mActivity = Robolectric.setupActivity(MainActivity.class);
    /**
     * The shadow records alarms set through the real AlarmManager, so the tests can count
     * scheduled and cancelled alarms.
     */
    private final ShadowAlarmManager mAlarms = shadowOf((AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE));

    /**
     * Runs once per test after the field initializers, so every test starts on the Settings screen
     * at drawer position 2.
     */
    public SettingFragmentTest() {
        ListView drawerList = (ListView) mActivity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
        drawerList.performItemClick(drawerList.getChildAt(2), 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent tapRow(int id) {
        mActivity.findViewById(id).performClick();
        // Returns and removes the next started intent, or null if the tap started nothing.
        return shadowOf(mActivity).getNextStartedActivity();
    }

    /**
     * Reduces an alarm's trigger time to minutes after local midnight, so 9:00 gives 540 on any
     * date.
     */
    private static int minuteOfDay(ShadowAlarmManager.ScheduledAlarm alarm) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(alarm.getTriggerAtMs());
        return time.get(Calendar.HOUR_OF_DAY) * 60 + time.get(Calendar.MINUTE);
    }

    @Test
    public void reminderSwitchStoresAndCancelsOrSchedulesTheDailyAlarm() {
        // MainActivity's onCreate has already scheduled the default reminder, so one alarm exists
        // before any tap.
        assertEquals(1, mAlarms.getScheduledAlarms().size());

        // Switching off stores the change, hides the time row and cancels the alarm; the cancel
        // matches because the same PendingIntent is built again.
        mActivity.findViewById(R.id.switch_reminder).performClick();
        assertFalse(DataManager.getInstance().isEnabledReminder());
        assertFalse(mActivity.findViewById(R.id.time_row_container).isShown());
        assertTrue(mAlarms.getScheduledAlarms().isEmpty());

        mActivity.findViewById(R.id.switch_reminder).performClick();
        assertTrue(DataManager.getInstance().isEnabledReminder());
        assertTrue(mActivity.findViewById(R.id.time_row_container).isShown());
        ShadowAlarmManager.ScheduledAlarm alarm = mAlarms.getNextScheduledAlarm();
        // Switching back on schedules the stored 9:00 again, repeating daily and in the future,
        // and asks for the notification permission as createLocalNotification does from Android
        // 13.
        assertEquals(9 * 60, minuteOfDay(alarm));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(mActivity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void chosenReminderTimeIsStoredShownAndRescheduled() {
        mActivity.findViewById(R.id.remind_time_row).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The picker opens at the stored hour, which is 9 by default.
        assertEquals(9, shadowOf(picker).getHourOfDay());

        // 18:45 is stored as hour 18 and minute 45 and shown in 12-hour form as 06:45 PM;
        // rescheduling replaces the alarm instead of adding one.
        picker.updateTime(18, 45);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        assertEquals(18, DataManager.getInstance().reminderHour());
        assertEquals(45, DataManager.getInstance().reminderMinute());
        assertEquals("06:45 PM", ((TextView) mActivity.findViewById(R.id.reminder_time_text)).getText().toString());
        assertEquals(1, mAlarms.getScheduledAlarms().size());
        assertEquals(18 * 60 + 45, minuteOfDay(mAlarms.getNextScheduledAlarm()));
    }

    @Test
    public void firedReminderPostsANotificationThatOpensTheApp() {
        // Firing the pending alarm delivers its broadcast to ReminderReceiver, and idling runs
        // onReceive on the main looper.
        mAlarms.fireAlarm(mAlarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(mActivity.getString(R.string.reminder_text), shadowOf(notification).getContentText());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void rowsOpenHistoryStoreShareAndMail() {
        assertEquals(MyHistoryActivity.class.getName(), tapRow(R.id.my_history_row).getComponent().getClassName());

        // By default Robolectric lets any intent start, so the market: intent goes through and no
        // fallback happens.
        Intent rate = tapRow(R.id.rate_app_row);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + mActivity.getPackageName(), rate.getDataString());

        Intent chooser = tapRow(R.id.invite_friend_row);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the package id is checked within the shared text, which comes from the store page
        // link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + mActivity.getPackageName()));

        Intent mail = tapRow(R.id.contact_us_row);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + mActivity.getString(R.string.contact_email), mail.getDataString());
    }

    @Test
    public void rateAppFallsBackToTheWebPageWhereNoStoreIsInstalled() {
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(mActivity.getString(R.string.store_page, mActivity.getPackageName())));
        // With activity checks on, the market: intent finds no handler and throws
        // ActivityNotFoundException, so rateApp falls back to the web page; the web intent is
        // registered with a resolver so that the fallback can start.
        shadowOf(mActivity.getPackageManager()).addResolveInfoForIntent(web, ShadowResolveInfo.newResolveInfo("Browser", "browser"));
        shadowOf(mActivity.getApplication()).checkActivities(true);
        assertEquals(web.getDataString(), tapRow(R.id.rate_app_row).getDataString());
    }

    @Test
    public void removeAdsRowTellsTheUserThatThePurchaseDidNotGoThrough() {
        // The purchase does not come back paid here, so the row shows the failure toast and the
        // ads stay on.
        mActivity.findViewById(R.id.remove_ads_row).performClick();
        assertEquals(mActivity.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(DataManager.getInstance().isRemoveAds());
    }
}
