package com.meltavel.sc.componentservice.view.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Time range picker: start hour, start minute, "至", end hour, end minute. The range is reported
 * packed the way the callers read it: datetime "startHour-1-2 startMinute:endHour:endMinute"
 * (numbers not padded) and date = new Date(startHour, 0, 2, startMinute, endHour, endMinute), so
 * getYear() is the start hour, getMinutes() the end hour and getSeconds() the end minute.
 */
public class TimePickerView2 extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(String datetime, Date date, View v);
    }

    private final OnTimeSelectListener listener;
    private final NumberPicker startHour;
    private final NumberPicker startMinute;
    private final NumberPicker endHour;
    private final NumberPicker endMinute;
    private final String[] labels;

    private TimePickerView2(Builder builder) {
        super(builder.context, builder.style);
        this.listener = builder.listener;
        this.labels = builder.labels;
        // The type flags {year, -, -, hour, minute, second} name these four columns in order.
        startHour = addColumn();
        startMinute = addColumn();
        // "至" sits between the start pair and the end pair.
        addSeparator("至");
        endHour = addColumn();
        endMinute = addColumn();
        // Starts at the current time.
        setDate(Calendar.getInstance());
    }

    /** Starts at the time of date and ends an hour later (at 23 at the latest). */
    public void setDate(Calendar date) {
        // date must not be null.
        int hour = date.get(Calendar.HOUR_OF_DAY);
        int minute = date.get(Calendar.MINUTE);
        setColumn(startHour, 0, 23, hour, numberTexts(0, 23, true, labels[0]), false);
        setColumn(startMinute, 0, 59, minute, numberTexts(0, 59, true, labels[3]), false);
        // For example, a start of 23:40 also ends at 23:40, since the end hour stops at 23.
        setColumn(endHour, 0, 23, Math.min(hour + 1, 23), numberTexts(0, 23, true, labels[4]), false);
        setColumn(endMinute, 0, 59, minute, numberTexts(0, 59, true, labels[5]), false);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onSubmit(View v) {
        int sh = startHour.getValue();
        int sm = startMinute.getValue();
        int eh = endHour.getValue();
        int em = endMinute.getValue();
        // Day 2, not 1: 1900-01-01 (start hour 0) falls before the first zone rule in some zones
        // and shifts the fields.
        String datetime = sh + "-1-2 " + sm + ":" + eh + ":" + em;
        if (listener != null) {
            // The deprecated constructor adds 1900 to the year, so 9:05 to 17:30 becomes 2 January
            // 1909, 05:17:30 local time. getHours() is then the start minute.
            listener.onTimeSelect(datetime, new Date(sh, 0, 2, sm, eh, em), v);
        }
    }

    /**
     * Builds on BaseBuilder, so the title, texts and colours keep the Style defaults.
     */
    public static class Builder extends BaseBuilder<Builder> {
        private final OnTimeSelectListener listener;
        /**
         * Empty labels add nothing after the numbers, and neither does a null label.
         */
        private String[] labels = {"", "", "", "", "", ""};

        public Builder(Context context, OnTimeSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        public Builder setContentSize(int size) {
            style.contentSize = size;
            return this;
        }

        /** Accepted for the API; the four range columns are always shown. */
        public Builder setType(boolean[] type) {
            return this;
        }

        /** Labels after the values; the 1st, 4th, 5th and 6th go with the four columns. */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** Accepted for the API; columns keep their own placement. */
        public Builder setTextXOffset(int xOffsetYear, int xOffsetMonth, int xOffsetDay,
                                      int xOffsetHours, int xOffsetMinutes, int xOffsetSeconds) {
            return this;
        }

        /** Accepted for the API; NumberPicker draws its own dividers. */
        public Builder setDividerColor(int color) {
            return this;
        }

        public TimePickerView2 build() {
            return new TimePickerView2(this);
        }
    }
}
