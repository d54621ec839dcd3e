/*
 * Backs the settings screen: a reminder switch with its time, plus rows for history, rating,
 * inviting friends, contact and removing ads. DataManager stores the reminder state and the screen
 * mirrors it. initializeReminder reads it when the view is created. The switch persists its new
 * value and asks BaseActivity to create or cancel the local notification. The time picker stores
 * the hour and minute, refreshes the label and re-creates the notification. The other rows only
 * start MyHistoryActivity or delegate to BaseActivity, which must be the host activity.
 */
package com.mimelio.day.challenges.butt.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.mimelio.day.challenges.butt.R;
import com.mimelio.day.challenges.butt.activities.BaseActivity;
import com.mimelio.day.challenges.butt.activities.MyHistoryActivity;
import com.mimelio.day.challenges.butt.common.DataManager;

import java.util.Calendar;
import java.util.Date;

public class SettingFragment extends Fragment {
    TextView mReminderTimeLabel;
    /**
     * Holds the reminder time; it is visible only while the reminder is enabled.
     */
    LinearLayout mReminderTimeContainerRow;
    Switch mReminderSwitch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);

        initialize(rootView);

        return rootView;
    }

    private void initialize(View rootView) {
        mReminderTimeContainerRow = rootView.findViewById(R.id.time_row_container);
        mReminderTimeLabel = rootView.findViewById(R.id.reminder_time_text);

        // This must run after the two lookups above, because initializeReminder writes to
        // mReminderTimeLabel and mReminderTimeContainerRow.
        initializeReminder(rootView);
        initializeRowClickListners(rootView);
    }

    private void initializeRowClickListners(View rootView) {
        RelativeLayout historyRow = rootView.findViewById(R.id.my_history_row);
        // Each row is wired only if the layout contains it, so an id missing from the layout is
        // skipped rather than causing a crash.
        if (historyRow != null) {
            historyRow.setClickable(true);
            historyRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    historyRowClicked();
                }
            });
        }

        RelativeLayout reminderTimeRow = rootView.findViewById(R.id.remind_time_row);
        if (reminderTimeRow != null) {
            reminderTimeRow.setClickable(true);
            reminderTimeRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reminderTimeRowClicked();
                }
            });
        }

        RelativeLayout rateAppRow = rootView.findViewById(R.id.rate_app_row);
        if (rateAppRow != null) {
            rateAppRow.setClickable(true);
            rateAppRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rateAppRowClicked();
                }
            });
        }

        RelativeLayout inviteFriendRow = rootView.findViewById(R.id.invite_friend_row);
        if (inviteFriendRow != null) {
            inviteFriendRow.setClickable(true);
            inviteFriendRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inviteFriendRowClicked();
                }
            });
        }

        RelativeLayout contactUsRow = rootView.findViewById(R.id.contact_us_row);
        if (contactUsRow != null) {
            contactUsRow.setClickable(true);
            contactUsRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contactUsRowClicked();
                }
            });
        }

        RelativeLayout removeAdsRow = rootView.findViewById(R.id.remove_ads_row);
        if (removeAdsRow != null) {
            removeAdsRow.setClickable(true);
            removeAdsRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeAdsClicked();
                }
            });
        }
    }

    private void historyRowClicked() {
        Intent intent = new Intent(getActivity(), MyHistoryActivity.class);
        getActivity().startActivity(intent);
    }

    private void reminderTimeRowClicked() {
        // Today's date with the hour and minute replaced by the stored reminder, so the picker
        // opens at the saved time; a stored 7 and 30 opens it at 07:30.
        Calendar date = Calendar.getInstance();

        date.set(Calendar.HOUR_OF_DAY, DataManager.getInstance().reminderHour());
        date.set(Calendar.MINUTE, DataManager.getInstance().reminderMinute());

        // The wheels show hours and minutes only and wrap around; touching outside dismisses the
        // picker. Only a confirmed selection reaches reminderTimeChanged, so cancelling leaves the
        // stored time unchanged.
        TimePickerView pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                reminderTimeChanged(date);
            }
        })
                .setType(TimePickerView.Type.HOURS_MINS)
                .setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.choose))
                .setContentSize(20)
                .setTitleSize(20)
                .setSubCalSize(14)
                .setTitleText(getString(R.string.choose_time))
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setTitleColor(Color.WHITE)
                .setSubmitColor(Color.WHITE)
                .setCancelColor(Color.WHITE)
                .setTextColorCenter(Color.WHITE)
                .setTextColorOut(Color.GRAY)
                .gravity(Gravity.CENTER)
                .setDate(date)
                .setDividerColor(getResources().getColor(R.color.aboutBackgroundColor))
                .setTitleBgColor(getResources().getColor(R.color.darkGrayColor))
                .setBgColor(getResources().getColor(R.color.dialogBackgroundColor))
                .build();

        pvTime.show();
    }

    private void reminderTimeChanged(Date date) {
        // Only the hour of day and minute are taken from the picked Date and its day part is
        // ignored; picking 21:05 stores 21 and 5.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        int hours = cal.get(Calendar.HOUR_OF_DAY);
        int minutes = cal.get(Calendar.MINUTE);
        DataManager.getInstance().setReminderHour(hours);
        DataManager.getInstance().setReminderMinute(minutes);

        // The label is rebuilt from DataManager after both setters run, so it shows the stored
        // value rather than the raw picker value.
        mReminderTimeLabel.setText(DataManager.getInstance().getReminderTimeString());
        BaseActivity activity = (BaseActivity) getActivity();
        // Runs after the new hour and minute are stored, so the host creates the notification from
        // the updated time.
        activity.createLocalNotification();
    }

    private void rateAppRowClicked() {
        BaseActivity activity = (BaseActivity) getActivity();
        activity.rateApp();
    }

    private void inviteFriendRowClicked() {
        BaseActivity activity = (BaseActivity) getActivity();
        activity.inviteFriends();
    }

    private void contactUsRowClicked() {
        BaseActivity activity = (BaseActivity) getActivity();
        activity.contactUs();
    }

    private void removeAdsClicked() {
        BaseActivity activity = (BaseActivity) getActivity();
        activity.purchaseRemoveAds();
    }

    private void initializeReminder(View rootView) {
        // Restores the label and the time row's visibility from stored state each time the view is
        // created.
        mReminderTimeLabel.setText(DataManager.getInstance().getReminderTimeString());
        if (DataManager.getInstance().isEnabledReminder()) {
            mReminderTimeContainerRow.setVisibility(View.VISIBLE);
        } else {
            mReminderTimeContainerRow.setVisibility(View.GONE);
        }

        mReminderSwitch = rootView.findViewById(R.id.switch_reminder);
        // setChecked here does not fire the OnClickListener below, so restoring the state does not
        // create or cancel a notification; only user taps reach setReminder.
        mReminderSwitch.setChecked(DataManager.getInstance().isEnabledReminder());
        mReminderSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setReminder();
            }
        });
    }

    private void setReminder() {
        // When the click listener runs, the switch has already toggled, so isChecked is the new
        // state the user chose.
        if (mReminderSwitch.isChecked()) {
            DataManager.getInstance().enableReminder(true);
            mReminderTimeContainerRow.setVisibility(View.VISIBLE);
            BaseActivity activity = (BaseActivity) getActivity();
            activity.createLocalNotification();
        } else {
            DataManager.getInstance().enableReminder(false);
            // Disabling hides the time row and cancels the pending notification, but the stored
            // hour and minute are kept for the next time the reminder is enabled.
            mReminderTimeContainerRow.setVisibility(View.GONE);
            BaseActivity activity = (BaseActivity) getActivity();
            activity.cancelLocalNotification();
        }
    }
}
