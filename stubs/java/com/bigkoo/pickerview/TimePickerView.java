/*
 * Picked holds the working date: a picker change sets its field with the day parked at 1, then
 * restores the day capped at the month's length, so 31 March moved to February of a non-leap year
 * becomes 28 February. updateRanges then resets each shown picker's bounds and value from picked,
 * with months shown as 1 to 12 against Calendar's 0 to 11. The start date and the confirmed date
 * are both clamped to the range.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview, not served): a plain
 * android.app.Dialog at the bottom with one NumberPicker for each shown field (year, month, day,
 * hour, minute, second), kept within the range; 确定 hands the picked date to the listener.
 */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final Builder builder;
    private final Dialog dialog;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar picked = Calendar.getInstance();

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private TimePickerView(Builder b) {
        builder = b;
        Context context = b.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        picked.setTime(clamp(b.date != null ? b.date.getTime() : new Date()));
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);
        LinearLayout bar = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.listener.onTimeSelect(clamp(picked.getTime()), v);
                dialog.dismiss();
            }
        });
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);
        root.addView(bar);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(b.backgroundColor);
        for (int i = 0; i < 6; i++) {
            if (!b.type[i]) {
                continue;
            }
            final int field = FIELDS[i];
            NumberPicker picker = new NumberPicker(context);
            picker.setTextSize(b.contentSize * context.getResources().getDisplayMetrics().scaledDensity);
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker p, int oldValue, int newValue) {
                    // the day goes to 1 while the year or month changes, so 31 never rolls over
                    int day = field == Calendar.DAY_OF_MONTH ? newValue : picked.get(Calendar.DAY_OF_MONTH);
                    picked.set(Calendar.DAY_OF_MONTH, 1);
                    picked.set(field, field == Calendar.MONTH ? newValue - 1 : newValue);
                    picked.set(Calendar.DAY_OF_MONTH, Math.min(day, picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    updateRanges();
                }
            });
            pickers[i] = picker;
            row.addView(picker);
            if (b.labels[i] != null && b.labels[i].length() > 0) {
                TextView label = new TextView(context);
                label.setText(b.labels[i]);
                row.addView(label);
            }
        }
        updateRanges();
        root.addView(row);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show() {
        dialog.show();
    }

    /** Sets each picker's bounds for the picked year and month, then shows the picked values. */
    private void updateRanges() {
        int[] min = {builder.start != null ? builder.start.get(Calendar.YEAR) : 1900, 1, 1, 0, 0, 0};
        int[] max = {builder.end != null ? builder.end.get(Calendar.YEAR) : 2100, 12,
                picked.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            if (pickers[i] != null) {
                pickers[i].setMinValue(min[i]);
                pickers[i].setMaxValue(max[i]);
                pickers[i].setValue(picked.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            }
        }
    }

    private Date clamp(Date date) {
        if (builder.start != null && date.before(builder.start.getTime())) {
            return builder.start.getTime();
        }
        if (builder.end != null && date.after(builder.end.getTime())) {
            return builder.end.getTime();
        }
        return date;
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, false, false, false};
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};
        private int contentSize = 18;
        private int backgroundColor = 0xffffffff;
        private Calendar date;
        private Calendar start;
        private Calendar end;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** year, month, day, hour, minute, second */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** Labels always stand beside their pickers here. */
        public Builder isCenterLabel(boolean center) {
            return this;
        }

        /** NumberPicker keeps its own divider colour. */
        public Builder setDividerColor(int color) {
            return this;
        }

        /** Text size of the values, in sp. */
        public Builder setContentSize(int size) {
            contentSize = size;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder setBackgroundId(int color) {
            backgroundColor = color;
            return this;
        }

        /** The picker always shows as a dialog over the activity. */
        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
