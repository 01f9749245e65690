/*
 * Builds a plain dialog in code holding an optional title, a DatePicker, a 24-hour TimePicker and
 * an OK button. The start and end strings bound the date picker, and show(time) presets both
 * pickers before showing the dialog. The OK tap reads the pickers, dismisses the dialog and hands
 * the handler one formatted string. Whether the time picker is visible also decides whether hour
 * and minute count in the result.
 */
package com.lorvavio.backstage.widget.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A dialog to pick a date (and, with showSpecificTime(true), a time) between a start and an end
 * ("yyyy-MM-dd HH:mm"); the handler gets the choice as "yyyy-MM-dd HH:mm".
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    /**
     * The output format, and also the parse format whenever the input holds a colon.
     */
    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final Dialog dialog;
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private boolean isLoop = true;

    public CustomDatePicker(Context context, String title, ResultHandler handler, String startDate, String endDate) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = new TextView(context);
            tvTitle.setText(title);
            tvTitle.setTextSize(17);
            root.addView(tvTitle);
        }
        datePicker = new DatePicker(context);
        Date start = parse(startDate);
        Date end = parse(endDate);
        if (start != null) {
            datePicker.setMinDate(start.getTime());
        }
        // A maximum is set only when it is not earlier than the minimum, so an end before the
        // start is ignored and the picker stays open-ended above.
        if (end != null && (start == null || !end.before(start))) {
            datePicker.setMaxDate(end.getTime());
        }
        root.addView(datePicker);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        root.addView(timePicker);
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            Calendar c = Calendar.getInstance();
            // A hidden time picker means midnight: the result then always ends in 00:00.
            boolean withTime = timePicker.getVisibility() == View.VISIBLE;
            // DatePicker months are zero-based like Calendar's, so they pass straight through.
            // Seconds keep the current clock's value, but the format drops them.
            c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                    withTime ? timePicker.getCurrentHour() : 0, withTime ? timePicker.getCurrentMinute() : 0);
            dialog.dismiss();
            if (handler != null) {
                handler.handle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(c.getTime()));
            }
        });
        root.addView(ok);
        dialog.setContentView(root);
    }

    private static Date parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        try {
            // A colon picks the full format; anything else is read as a bare date at midnight.
            // Text that fails its format gives null, which callers treat as no bound or no preset.
            return new SimpleDateFormat(time.contains(":") ? FORMAT : "yyyy-MM-dd", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Whether hour and minute are picked too. */
    public void showSpecificTime(boolean show) {
        timePicker.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Whether the wheels wrap around; the platform pickers here always stop at their ends. */
    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    /** Shows the picker set to time ("yyyy-MM-dd" or "yyyy-MM-dd HH:mm"). */
    public void show(String time) {
        Date date = parse(time);
        // An empty or unreadable time leaves the pickers where they were, which is the current
        // date and time on the first show.
        if (date != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            // The time picker is set even while hidden, so showing it later starts from this hour
            // and minute.
            timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(c.get(Calendar.MINUTE));
        }
        dialog.show();
    }
}
