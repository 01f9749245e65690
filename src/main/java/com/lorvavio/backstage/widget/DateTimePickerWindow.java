package com.lorvavio.backstage.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TimePicker;

import java.util.ArrayList;

/**
 * A window to pick a day and time: the date window with a time picker in place of its 长期 box.
 * Limits are {year, month 0-11, day}; the time shown first is {year, month 1-12, day, hour,
 * minute, ...}, and RESULT_DATE_DETAIL_LIST comes back as {year, month 1-12, day, hour, minute}.
 */
public class DateTimePickerWindow extends DatePickerWindow {

    public static final String INTENT_DEFAULT_TIME = "INTENT_DEFAULT_TIME";

    private TimePicker timePicker;

    public static Intent createIntent(Context context, int[] minDate, int[] maxDate, int[] defaultTime) {
        return new Intent(context, DateTimePickerWindow.class)
                .putExtra(INTENT_MIN_DATE, minDate)
                .putExtra(INTENT_MAX_DATE, maxDate)
                .putExtra(INTENT_DEFAULT_TIME, defaultTime);
    }

    @Override
    View createExtraView() {
        timePicker = new TimePicker(this);
        timePicker.setIs24HourView(true);
        return timePicker;
    }

    @Override
    void initSelection() {
        int[] time = intent.getIntArrayExtra(INTENT_DEFAULT_TIME);
        if (time != null && time.length >= 5) {
            datePicker.updateDate(time[0], time[1] - 1, time[2]);
            timePicker.setCurrentHour(time[3]);
            timePicker.setCurrentMinute(time[4]);
        }
    }

    @Override
    protected void setResult() {
        ArrayList<Integer> detail = new ArrayList<>();
        detail.add(datePicker.getYear());
        detail.add(datePicker.getMonth() + 1);
        detail.add(datePicker.getDayOfMonth());
        detail.add(timePicker.getCurrentHour());
        detail.add(timePicker.getCurrentMinute());
        setResult(RESULT_OK, new Intent().putIntegerArrayListExtra(RESULT_DATE_DETAIL_LIST, detail));
    }
}
