// Stand-in for the TimePickerDialog library's Type (com.yoursender.timepickerdialog_library, not served):
// which fields the picker shows.
package com.yoursender.timepickerdialog_library.pickerview.data;

public enum Type {
    ALL,
    YEAR_MONTH_DAY
}
