/*
 * Only a calendar day can be chosen here: setType is ignored, so the listener always gets that day
 * at 00:00 in the default time zone, while pickerview's wheels can also set hours, minutes and
 * seconds as setType asks.
 */
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for pickerview's TimePickerView (not served): a DatePickerDialog that starts at the set
 * date, keeps to the set range and hands the picked day (at 00:00) to the listener. The wheel's
 * styling setters have no counterpart in the dialog and are accepted as they are.
 */
public class TimePickerView {
    private final Builder b;

    private TimePickerView(Builder b) {
        this.b = b;
    }

    public void show() {
        Calendar start = b.date != null ? b.date : Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(b.context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(year, month, day);
                b.listener.onTimeSelect(picked.getTime(), view);
            }
        }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        if (b.startDate != null) dialog.getDatePicker().setMinDate(b.startDate.getTimeInMillis());
        if (b.endDate != null) dialog.getDatePicker().setMaxDate(b.endDate.getTimeInMillis());
        dialog.show();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, android.view.View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar date, startDate, endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /** Either end may be null (open). */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setType(boolean[] type) {
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setTextColorCenter(int color) {
            return this;
        }

        public Builder setTextColorOut(int color) {
            return this;
        }

        public Builder setContentSize(int size) {
            return this;
        }

        public Builder setLineSpacingMultiplier(float multiplier) {
            return this;
        }

        public Builder setTextXOffset(int year, int month, int day, int hours, int mins, int seconds) {
            return this;
        }

        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
