package com.dravavik.common.utility;

import android.widget.EditText;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * <p>
 * <b>EmptyUtils.java</b> - 判空工具.
 * </p>
 */
public class EmptyUtils {

    private EmptyUtils() {
    }

    /**
     * 判断对象是否为空: null, 空白字符串, 空集合/Map, 空数组.
     *
     * @param object 对象
     * @return 是否为空
     */
    public static boolean isObjectEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof CharSequence) {
            return object.toString().trim().length() == 0;
        }
        if (object instanceof Collection) {
            return ((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map) {
            return ((Map<?, ?>) object).isEmpty();
        }
        if (object.getClass().isArray()) {
            return Array.getLength(object) == 0;
        }
        return false;
    }

    /**
     * 取输入框文字
     *
     * @param editText 输入框
     * @param trim     是否去掉首尾空白
     * @return 文字, 无内容时为空字符串
     */
    public static String getEditorText(EditText editText, boolean trim) {
        if (editText == null || editText.getText() == null) {
            return "";
        }
        String text = editText.getText().toString();
        return trim ? text.trim() : text;
    }

    /**
     * 输入框是否有内容且(去掉首尾空白后)长度不少于给定值
     *
     * @param editText  输入框
     * @param minLength 最少长度
     * @return 是否符合
     */
    public static boolean isEditorRegex(EditText editText, int minLength) {
        String text = getEditorText(editText, true);
        return text.length() > 0 && text.length() >= minLength;
    }
}
