package com.lorvavio.backstage.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.lorvavio.backstage.surface.uibase.BaseWindowActivity;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * A window to pick a day and time of the current year. Limits are {year, month 0-11, day}; the
 * time shown first is {month 1-12, day, hour, minute, ...}, and RESULT_DATE_DETAIL_LIST comes back
 * as {month 1-12, day, hour, minute}.
 */
public class DateTimePickerWindow extends BaseWindowActivity {

    public static final String INTENT_MIN_DATE = "INTENT_MIN_DATE";
    public static final String INTENT_MAX_DATE = "INTENT_MAX_DATE";
    public static final String INTENT_DEFAULT_TIME = "INTENT_DEFAULT_TIME";
    public static final String RESULT_DATE_DETAIL_LIST = "RESULT_DATE_DETAIL_LIST";

    private DatePicker datePicker;
    private TimePicker timePicker;

    public static Intent createIntent(Context context, int[] minDate, int[] maxDate, int[] defaultTime) {
        return new Intent(context, DateTimePickerWindow.class)
                .putExtra(INTENT_MIN_DATE, minDate)
                .putExtra(INTENT_MAX_DATE, maxDate)
                .putExtra(INTENT_DEFAULT_TIME, defaultTime);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        datePicker = new DatePicker(this);
        root.addView(datePicker);
        timePicker = new TimePicker(this);
        timePicker.setIs24HourView(true);
        root.addView(timePicker);
        LinearLayout buttons = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(this::onReturnClick);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(this::onForwardClick);
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initData() {
        super.initData();
        intent = getIntent();
        int[] min = intent.getIntArrayExtra(INTENT_MIN_DATE);
        int[] max = intent.getIntArrayExtra(INTENT_MAX_DATE);
        Calendar c = Calendar.getInstance();
        if (min != null && min.length >= 3) {
            c.clear();
            c.set(min[0], min[1], min[2]);
            datePicker.setMinDate(c.getTimeInMillis());
        }
        if (max != null && max.length >= 3) {
            c.clear();
            c.set(max[0], max[1], max[2]);
            datePicker.setMaxDate(c.getTimeInMillis());
        }
        int[] time = intent.getIntArrayExtra(INTENT_DEFAULT_TIME);
        if (time != null && time.length >= 4) {
            datePicker.updateDate(Calendar.getInstance().get(Calendar.YEAR), time[0] - 1, time[1]);
            timePicker.setCurrentHour(time[2]);
            timePicker.setCurrentMinute(time[3]);
        }
    }

    @Override
    protected void setResult() {
        ArrayList<Integer> detail = new ArrayList<>();
        detail.add(datePicker.getMonth() + 1);
        detail.add(datePicker.getDayOfMonth());
        detail.add(timePicker.getCurrentHour());
        detail.add(timePicker.getCurrentMinute());
        setResult(RESULT_OK, new Intent().putIntegerArrayListExtra(RESULT_DATE_DETAIL_LIST, detail));
    }
}
