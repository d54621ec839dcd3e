package com.mimelio.day.challenges.butt.activities;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.mimelio.day.challenges.butt.R;
import com.mimelio.day.challenges.butt.ReminderReceiver;
import com.mimelio.day.challenges.butt.common.AdCompleteListner;
import com.mimelio.day.challenges.butt.common.DataManager;
import com.mimelio.day.challenges.butt.common.Shared;
import com.mimelio.day.challenges.butt.fragments.ChallengeFragment;
import com.standin.ads.InterstitialAd;
import com.standin.billing.Billing;

import java.util.Calendar;

/**
 * Every activity of the app extends this one. It holds the services that the fragments hand on:
 * interstitial ads, the daily reminder, store, sharing, mail and the remove-ads purchase.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * With ads removed the listener is called at once, else when the interstitial closes.
     */
    public void showInterstitialAds(final AdCompleteListner listener) {
        if (Shared.getInstance().isRemoveAds()) {
            listener.onAdCompleted();
            return;
        }

        new InterstitialAd(this).show(new Runnable() {
            @Override
            public void run() {
                listener.onAdCompleted();
            }
        });
    }

    /**
     * Schedules the daily reminder at the stored time, the next such time from now. The same
     * PendingIntent replaces any earlier alarm.
     */
    public void createLocalNotification() {
        if (!DataManager.getInstance().isEnabledReminder())
            return;
        // From Android 13 on, the reminder shows only once the user allows notifications.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
        }

        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, DataManager.getInstance().reminderHour());
        time.set(Calendar.MINUTE, DataManager.getInstance().reminderMinute());
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        if (time.getTimeInMillis() <= System.currentTimeMillis()) {
            time.add(Calendar.DAY_OF_YEAR, 1);
        }

        getAlarmManager().setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, getReminderIntent());
    }

    public void cancelLocalNotification() {
        getAlarmManager().cancel(getReminderIntent());
    }

    private AlarmManager getAlarmManager() {
        return (AlarmManager) getSystemService(ALARM_SERVICE);
    }

    private PendingIntent getReminderIntent() {
        return PendingIntent.getBroadcast(this, 0, new Intent(this, ReminderReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Opens the app's store page, or its web page where nothing handles the market: scheme.
     */
    public void rateApp() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.store_page, getPackageName()))));
        }
    }

    public void inviteFriends() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.invite_text, getString(R.string.store_page, getPackageName())));
        startActivity(Intent.createChooser(intent, getString(R.string.invite_friends)));
    }

    public void contactUs() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.contact_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        startActivity(intent);
    }

    /**
     * Only a paid purchase removes the ads; otherwise the user is told and ads stay.
     */
    public void purchaseRemoveAds() {
        Billing.purchase(new Billing.PurchaseListener() {
            @Override
            public void onPurchaseFinished(boolean paid) {
                if (!paid) {
                    Toast.makeText(BaseActivity.this, R.string.purchase_failed, Toast.LENGTH_LONG).show();
                    return;
                }

                DataManager.getInstance().setRemoveAds(true);
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof ChallengeFragment) {
                        ((ChallengeFragment) fragment).hideRemoveAdsButton();
                    }
                }
            }
        });
    }
}
