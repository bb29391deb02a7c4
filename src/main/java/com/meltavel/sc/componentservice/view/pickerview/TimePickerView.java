/*
 * Keeps one Calendar, current, as the selected moment and rebuilds every present column from it.
 * Each column change runs readColumns, which copies the column values into current, and then
 * refresh. refresh clamps current into the start and end range and recomputes each column's
 * bounds, so the month and day choices match the new year and month. Confirm runs the same two
 * steps before reporting current as a Date. A column exists only where its type flag is true;
 * elsewhere columns[i] stays null, and that field keeps the value from setDate.
 */
package com.meltavel.sc.componentservice.view.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Date/time picker. The type flags choose the columns year, month, day, hour, minute, second;
 * fields without a column keep the value of the date set. setRangDate bounds year, month and day.
 */
public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /**
     * FIELDS, LABELS, type and columns share one index order: 0 year, 1 month, 2 day, 3 hour, 4
     * minute, 5 second.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener listener;
    /**
     * Must hold at least six flags; the constructor loop reads indexes 0 to 5.
     */
    private final boolean[] type;
    private final boolean cyclic;
    private final Calendar startDate;
    private final Calendar endDate;
    private final NumberPicker[] columns = new NumberPicker[6];
    /**
     * Uses the default time zone and locale, as do the month lengths taken from it.
     */
    private final Calendar current = Calendar.getInstance();

    private TimePickerView(Builder builder) {
        super(builder.context, builder.style);
        this.listener = builder.listener;
        this.type = builder.type;
        this.cyclic = builder.cyclic;
        this.startDate = builder.startDate;
        this.endDate = builder.endDate;
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readColumns();
                // setValue inside setColumn does not call this listener again, so rebuilding the
                // columns does not loop.
                refresh();
            }
        };
        for (int i = 0; i < 6; i++) {
            if (type[i]) {
                columns[i] = addColumn();
                columns[i].setOnValueChangedListener(onChange);
            }
        }
        // builder.date may be null, which selects the current time.
        setDate(builder.date);
    }

    /** Selects this date (now when null). */
    public void setDate(Calendar date) {
        current.setTimeInMillis(date == null ? System.currentTimeMillis() : date.getTimeInMillis());
        current.set(Calendar.MILLISECOND, 0);
        refresh();
    }

    private void readColumns() {
        // Day first set to 1 so a month change cannot roll over.
        int day = columns[2] != null ? columns[2].getValue() : current.get(Calendar.DAY_OF_MONTH);
        current.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (columns[i] != null && i != 2) {
                // The month column shows 1..12, while Calendar months count from 0, hence the
                // minus one.
                current.set(FIELDS[i], i == 1 ? columns[i].getValue() - 1 : columns[i].getValue());
            }
        }
        // For example, January 31 with the month column moved to 2 (a 28-day February): day is 31,
        // the day is set to 1, the month becomes February, and then min(31, 28) gives February 28.
        // Setting the month directly on January 31 would make February 31, which a lenient
        // Calendar rolls over into March.
        current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    /** Clamps the date into the range and rebuilds the column bounds. */
    private void refresh() {
        if (startDate != null && current.before(startDate)) {
            // Clamping copies the whole boundary moment, including its hour, minute and second.
            current.setTimeInMillis(startDate.getTimeInMillis());
        }
        if (endDate != null && current.after(endDate)) {
            current.setTimeInMillis(endDate.getTimeInMillis());
        }
        int year = current.get(Calendar.YEAR);
        int month = current.get(Calendar.MONTH) + 1;
        // Without a range the years run from 1900 to 2100, and the month and day bounds stay at
        // their full span.
        int minYear = startDate != null ? startDate.get(Calendar.YEAR) : 1900;
        int maxYear = endDate != null ? endDate.get(Calendar.YEAR) : 2100;
        boolean atStartYear = startDate != null && year == minYear;
        boolean atEndYear = endDate != null && year == maxYear;
        int minMonth = atStartYear ? startDate.get(Calendar.MONTH) + 1 : 1;
        int maxMonth = atEndYear ? endDate.get(Calendar.MONTH) + 1 : 12;
        // For example, with the range 2020-03-15 to 2024-06-10: in 2020 the months run 3..12 and
        // in March the days run 15..31; in 2024 the months run 1..6 and in June the days run
        // 1..10; other years and months get their full span.
        int minDay = atStartYear && month == minMonth ? startDate.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = atEndYear && month == maxMonth ? endDate.get(Calendar.DAY_OF_MONTH)
                : current.getActualMaximum(Calendar.DAY_OF_MONTH);
        int[] min = {minYear, minMonth, minDay, 0, 0, 0};
        int[] max = {maxYear, maxMonth, maxDay, 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            if (columns[i] == null) {
                continue;
            }
            // The month is shown 1-based; every other field is taken from current as is.
            int value = i == 1 ? month : current.get(FIELDS[i]);
            // All columns except the year pad 0..9 to two digits and append their label. The texts
            // are rebuilt on every change, and the one cyclic flag applies to every column.
            setColumn(columns[i], min[i], max[i], value, numberTexts(min[i], max[i], i > 0, LABELS[i]), cyclic);
        }
    }

    @Override
    protected void onSubmit(View v) {
        // Reading and clamping again makes the reported date the clamped one, even if the columns
        // were never moved.
        readColumns();
        refresh();
        if (listener != null) {
            listener.onTimeSelect(current.getTime(), v);
        }
    }

    public static class Builder extends StyleBuilder<Builder> {
        private final OnTimeSelectListener listener;
        /**
         * All six columns are shown by default.
         */
        private boolean[] type = {true, true, true, true, true, true};
        private boolean cyclic;
        private Calendar startDate;
        private Calendar endDate;
        private Calendar date;

        public Builder(Context context, OnTimeSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        /** Columns shown: year, month, day, hour, minute, second. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setContentSize(int size) {
            style.contentSize = size;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        /** First and last selectable dates. */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /** Placement of the columns in their row. */
        public Builder gravity(int gravity) {
            style.gravity = gravity;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
