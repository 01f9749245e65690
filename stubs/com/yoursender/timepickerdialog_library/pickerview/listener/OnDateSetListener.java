// Stand-in for the TimePickerDialog library's OnDateSetListener (com.yoursender.timepickerdialog_library,
// not served): receives the picked time in milliseconds.
package com.yoursender.timepickerdialog_library.pickerview.listener;

import com.yoursender.timepickerdialog_library.pickerview.TimePickerDialog;

public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
