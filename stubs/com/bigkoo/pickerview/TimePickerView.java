/*
 * Stand-in for the pickerview library's TimePickerView (not served anywhere reachable), with only
 * the members that the app calls. The platform's TimePickerDialog does the picking; the style
 * setters are kept for the callers and change nothing.
 */
package com.bigkoo.pickerview;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * The Builder collects the listener, the starting Calendar and the dialog texts. build() wraps
 * them in a TimePickerDialog, whose confirm writes the picked hour and minute into that same
 * Calendar and passes its time to the listener.
 */
public class TimePickerView {

    public enum Type {
        HOURS_MINS
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final TimePickerDialog mDialog;

    private TimePickerView(final Builder builder) {
        final Calendar date = builder.mDate;
        mDialog = new TimePickerDialog(builder.mContext, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                date.set(Calendar.HOUR_OF_DAY, hourOfDay);
                date.set(Calendar.MINUTE, minute);
                builder.mListener.onTimeSelect(date.getTime(), view);
            }
        }, date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), DateFormat.is24HourFormat(builder.mContext));
        mDialog.setTitle(builder.mTitle);
        mDialog.setButton(DialogInterface.BUTTON_POSITIVE, builder.mSubmitText, mDialog);
        mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, builder.mCancelText, mDialog);
        mDialog.setCanceledOnTouchOutside(builder.mOutSideCancelable);
    }

    public void show() {
        mDialog.show();
    }

    public static class Builder {
        private final Context mContext;
        private final OnTimeSelectListener mListener;
        private Calendar mDate = Calendar.getInstance();
        private String mTitle;
        private String mSubmitText;
        private String mCancelText;
        private boolean mOutSideCancelable;

        public Builder(Context context, OnTimeSelectListener listener) {
            mContext = context;
            mListener = listener;
        }

        /**
         * The type is ignored here, so the dialog always picks hours and minutes, unlike the
         * library, where the type chooses which fields the picker shows.
         */
        public Builder setType(Type type) { return this; }

        public Builder setCancelText(String text) { mCancelText = text; return this; }

        public Builder setSubmitText(String text) { mSubmitText = text; return this; }

        public Builder setContentSize(int size) { return this; }

        public Builder setTitleSize(int size) { return this; }

        public Builder setSubCalSize(int size) { return this; }

        public Builder setTitleText(String text) { mTitle = text; return this; }

        public Builder setOutSideCancelable(boolean cancelable) { mOutSideCancelable = cancelable; return this; }

        public Builder isCyclic(boolean cyclic) { return this; }

        public Builder setTitleColor(int color) { return this; }

        public Builder setSubmitColor(int color) { return this; }

        public Builder setCancelColor(int color) { return this; }

        public Builder setTextColorCenter(int color) { return this; }

        public Builder setTextColorOut(int color) { return this; }

        public Builder gravity(int gravity) { return this; }

        public Builder setDate(Calendar date) { mDate = date; return this; }

        public Builder setDividerColor(int color) { return this; }

        public Builder setTitleBgColor(int color) { return this; }

        public Builder setBgColor(int color) { return this; }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
