/*
 * Builds a date picker screen in code, sets its limits, first date and 长期 box from the intent, and
 * hands the picked values back as the activity result. onCreate makes the views first, then runs
 * initView, initData and initEvent, so the pickers exist before initData reads the intent. A
 * subclass replaces two hooks: createExtraView puts its own view under the picker, and
 * initSelection fills it. setResult reads the pickers at the time it is called.
 */
package com.lorvavio.backstage.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.lorvavio.backstage.surface.uibase.BaseWindowActivity;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * A window to pick a date. Limits are {year, month 0-11, day}; the date shown first and the
 * result RESULT_DATE_DETAIL_LIST are {year, month 1-12, day}. With showValidity, a "长期" box is
 * offered and its state comes back as ISVAVALITILY.
 */
public class DatePickerWindow extends BaseWindowActivity {

    public static final String INTENT_MIN_DATE = "INTENT_MIN_DATE";
    public static final String INTENT_MAX_DATE = "INTENT_MAX_DATE";
    public static final String INTENT_DEFAULT_DATE = "INTENT_DEFAULT_DATE";
    public static final String INTENT_VALIDITY = "INTENT_VALIDITY";
    public static final String INTENT_SHOW_VALIDITY = "INTENT_SHOW_VALIDITY";
    public static final String RESULT_DATE_DETAIL_LIST = "RESULT_DATE_DETAIL_LIST";
    public static final String RESULT_VALIDITY = "ISVAVALITILY";

    DatePicker datePicker;
    private CheckBox cbValidity;

    /**
     * Any array may be null or shorter than three; it is then ignored and the picker keeps its own
     * limit or starting date.
     */
    public static Intent createIntent(Context context, int[] minDate, int[] maxDate, int[] defaultDate,
                                      boolean validity, boolean showValidity) {
        return new Intent(context, DatePickerWindow.class)
                .putExtra(INTENT_MIN_DATE, minDate)
                .putExtra(INTENT_MAX_DATE, maxDate)
                .putExtra(INTENT_DEFAULT_DATE, defaultDate)
                .putExtra(INTENT_VALIDITY, validity)
                .putExtra(INTENT_SHOW_VALIDITY, showValidity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        datePicker = new DatePicker(this);
        root.addView(datePicker);
        root.addView(createExtraView());
        LinearLayout buttons = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(this::onReturnClick);
        // Width 0 with weight 1 on both buttons splits the row into equal halves.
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

    /** The view under the date picker: the 长期 box. */
    View createExtraView() {
        cbValidity = new CheckBox(this);
        cbValidity.setText("长期");
        return cbValidity;
    }

    @Override
    public void initData() {
        super.initData();
        // Sets the intent field that initSelection reads, so it has to come before initSelection.
        intent = getIntent();
        int[] min = intent.getIntArrayExtra(INTENT_MIN_DATE);
        int[] max = intent.getIntArrayExtra(INTENT_MAX_DATE);
        if (min != null && min.length >= 3) {
            // The month goes to Calendar as it is, 0-based, so a month of 0 is January; see
            // millis.
            datePicker.setMinDate(millis(min[0], min[1], min[2]));
        }
        if (max != null && max.length >= 3) {
            datePicker.setMaxDate(millis(max[0], max[1], max[2]));
        }
        initSelection();
    }

    /** The date shown first and the 长期 box's state. */
    void initSelection() {
        int[] selected = intent.getIntArrayExtra(INTENT_DEFAULT_DATE);
        if (selected != null && selected.length >= 3) {
            // Turns the 1-12 month into DatePicker's 0-11: a selected[1] of 3 becomes 2, which the
            // picker shows as March.
            datePicker.updateDate(selected[0], selected[1] - 1, selected[2]);
        }
        cbValidity.setChecked(intent.getBooleanExtra(INTENT_VALIDITY, false));
        // Hidden with GONE, the box takes no space, yet its checked state still goes back in the
        // result.
        cbValidity.setVisibility(intent.getBooleanExtra(INTENT_SHOW_VALIDITY, false) ? LinearLayout.VISIBLE : LinearLayout.GONE);
    }

    private static long millis(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes every field, hour and minute included, so each limit falls at local
        // midnight of that day rather than at the current time.
        c.clear();
        c.set(year, month, day);
        return c.getTimeInMillis();
    }

    @Override
    protected void setResult() {
        ArrayList<Integer> detail = new ArrayList<>();
        detail.add(datePicker.getYear());
        // getMonth is 0-11, so adding 1 gives the 1-12 month the caller reads.
        detail.add(datePicker.getMonth() + 1);
        detail.add(datePicker.getDayOfMonth());
        setResult(RESULT_OK, new Intent()
                .putIntegerArrayListExtra(RESULT_DATE_DETAIL_LIST, detail)
                .putExtra(RESULT_VALIDITY, cbValidity.isChecked()));
    }
}
