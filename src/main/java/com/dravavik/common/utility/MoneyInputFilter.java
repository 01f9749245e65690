/*
 * Restricts an EditText to a non-negative decimal amount. Each edit is first applied to the
 * current text, and the edit is either kept (null) or dropped (empty string) depending on that
 * would-be result. The decimal count and the ceiling can be changed through the setters at any
 * time and apply to the next edit.
 */
package com.dravavik.common.utility;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * <p>
 * <b>MoneyInputFilter.java</b> - 金额输入: 只允许数字与一个小数点, 限制小数位数与最大值.
 * </p>
 */
public class MoneyInputFilter implements InputFilter {

    private int decimalLength = 2;
    private double maxValue = Double.MAX_VALUE;

    public void setDecimalLength(int decimalLength) {
        this.decimalLength = decimalLength;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would read after the edit: kept prefix, inserted characters, kept
        // suffix; for example, dest "12.5" with "3" typed at the end gives "12.53".
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // Deleting everything is always allowed.
        if (result.isEmpty()) {
            return null;
        }
        if (!result.matches("\\d*(\\.\\d*)?")) {
            return "";
        }
        int dot = result.indexOf('.');
        // Counts the digits after the dot: with decimalLength 2, "12.345" has 3 and is rejected;
        // any dot is refused when decimalLength is 0 or less.
        if (dot >= 0 && (decimalLength <= 0 || result.length() - dot - 1 > decimalLength)) {
            return "";
        }
        // ".5" is rejected, so at least one digit must come before the dot.
        if (result.startsWith(".")) {
            return "";
        }
        // The earlier checks leave only digits with at most one dot and a leading digit, so
        // parseDouble cannot fail here, and "12." parses as 12.
        if (Double.parseDouble(result) > maxValue) {
            return "";
        }
        return null;
    }
}
