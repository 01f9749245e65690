// Stand-in for the renamed TimePickerDialog library (com.yoursender.timepickerdialog_library, not served):
// a support DialogFragment showing Android's DatePicker (and TimePicker for Type.ALL) within the builder's
// min/max range, starting at its current time; the sure button hands the picked millis to the OnDateSetListener.
package com.yoursender.timepickerdialog_library.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.yoursender.timepickerdialog_library.pickerview.data.Type;
import com.yoursender.timepickerdialog_library.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {

    private Builder config;
    private DatePicker datePicker;
    private TimePicker timePicker;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (config == null) {
            // Recreated by the system without its builder: a plain picker with no listener.
            config = new Builder();
        }
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        if (!TextUtils.isEmpty(config.explain)) {
            TextView explain = new TextView(getActivity());
            explain.setText(config.explain);
            explain.setGravity(Gravity.CENTER);
            content.addView(explain);
        }
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(clamp(config.currentMillis));
        datePicker = new DatePicker(getActivity());
        if (config.minMillis > 0) {
            datePicker.setMinDate(config.minMillis);
        }
        if (config.maxMillis > 0) {
            datePicker.setMaxDate(config.maxMillis);
        }
        datePicker.updateDate(current.get(Calendar.YEAR), current.get(Calendar.MONTH),
                current.get(Calendar.DAY_OF_MONTH));
        content.addView(datePicker);
        // Any type other than ALL gets the date picker alone here, whereas the library lays out
        // the wheels that each type names.
        if (config.type == Type.ALL) {
            timePicker = new TimePicker(getActivity());
            timePicker.setIs24HourView(true);
            if (Build.VERSION.SDK_INT >= 23) {
                timePicker.setHour(current.get(Calendar.HOUR_OF_DAY));
                timePicker.setMinute(current.get(Calendar.MINUTE));
            } else {
                timePicker.setCurrentHour(current.get(Calendar.HOUR_OF_DAY));
                timePicker.setCurrentMinute(current.get(Calendar.MINUTE));
            }
            content.addView(timePicker);
        }
        TextView title = new TextView(getActivity());
        title.setText(config.title);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding);
        title.setBackgroundColor(config.themeColor);
        title.setTextColor(config.sureColor);
        return new AlertDialog.Builder(getActivity())
                .setCustomTitle(title)
                .setView(content)
                .setNegativeButton(config.cancel, null)
                .setPositiveButton(config.sure, (dialog, which) -> sure())
                .create();
    }

    private long clamp(long millis) {
        long value = millis > 0 ? millis : System.currentTimeMillis();
        if (config.minMillis > 0 && value < config.minMillis) {
            value = config.minMillis;
        }
        if (config.maxMillis > 0 && value > config.maxMillis) {
            value = config.maxMillis;
        }
        return value;
    }

    private void sure() {
        Calendar picked = Calendar.getInstance();
        picked.clear();
        int hour = 0;
        int minute = 0;
        if (timePicker != null) {
            hour = Build.VERSION.SDK_INT >= 23 ? timePicker.getHour() : timePicker.getCurrentHour();
            minute = Build.VERSION.SDK_INT >= 23 ? timePicker.getMinute() : timePicker.getCurrentMinute();
        }
        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), hour, minute, 0);
        long millis = clamp(picked.getTimeInMillis());
        config.currentMillis = millis;
        if (config.callBack != null) {
            config.callBack.onDateSet(this, millis);
        }
    }

    public static class Builder {
        private OnDateSetListener callBack;
        private String cancel = "Cancel";
        private String sure = "OK";
        private String title = "";
        private String explain;
        private long minMillis;
        private long maxMillis;
        private long currentMillis;
        private int themeColor = Color.WHITE;
        private int sureColor = Color.BLACK;
        private Type type = Type.ALL;

        public Builder setCallBack(OnDateSetListener listener) {
            this.callBack = listener;
            return this;
        }

        public Builder setCancelStringId(String left) {
            this.cancel = left;
            return this;
        }

        public Builder setSureStringId(String right) {
            this.sure = right;
            return this;
        }

        public Builder setTitleStringId(String title) {
            this.title = title;
            return this;
        }

        public Builder setExplain(String explain) {
            this.explain = explain;
            return this;
        }

        /** The unit labels of the wheels; Android's pickers label their own fields. */
        public Builder setYearText(String year) {
            return this;
        }

        public Builder setMonthText(String month) {
            return this;
        }

        public Builder setDayText(String day) {
            return this;
        }

        public Builder setHourText(String hour) {
            return this;
        }

        public Builder setMinuteText(String minute) {
            return this;
        }

        /** Android's pickers do not wrap around; the range is kept either way. */
        public Builder setCyclic(boolean cyclic) {
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            this.minMillis = millseconds;
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            this.maxMillis = millseconds;
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            this.currentMillis = millseconds;
            return this;
        }

        public Builder setThemeColor(int color) {
            this.themeColor = color;
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        /** Wheel colours and sizes: Android's pickers draw their own. */
        public Builder setWheelItemTextNormalColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            return this;
        }

        public Builder setTextSureColor(int color) {
            this.sureColor = color;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.config = this;
            return dialog;
        }
    }
}
