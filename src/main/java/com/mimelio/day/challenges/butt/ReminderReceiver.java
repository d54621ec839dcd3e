/*
 * Turns the daily reminder alarm into a notification. On each broadcast it makes sure the reminder
 * channel exists on Android 8 and later, builds a notification whose tap opens MainActivity, and
 * posts it.
 */
package com.mimelio.day.challenges.butt;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.mimelio.day.challenges.butt.activities.MainActivity;

/**
 * Receives the daily reminder alarm that BaseActivity.createLocalNotification schedules and posts
 * a notification that opens the app.
 */
public class ReminderReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8 (API 26), and creating one again with the same id
        // leaves the existing channel in place, so doing it on every broadcast does no harm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.reminder), NotificationManager.IMPORTANCE_DEFAULT));
        }

        PendingIntent openApp = PendingIntent.getActivity(context, 0,
                new Intent(context, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        // Auto-cancel removes the notification once the user taps it and MainActivity opens.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.checkmark)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.reminder_text))
                .setContentIntent(openApp)
                .setAutoCancel(true);
        // With the fixed id 1, a new reminder replaces one still showing instead of adding a
        // second.
        manager.notify(1, builder.build());
    }
}
