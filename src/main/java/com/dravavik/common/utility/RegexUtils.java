/*
 * Null-safe checks of a phone number and a password against fixed patterns; both return false for
 * null.
 */
package com.dravavik.common.utility;

import java.util.regex.Pattern;

/**
 * <p>
 * <b>RegexUtils.java</b> - 正则校验.
 * </p>
 */
public class RegexUtils {

    /**
     * 手机号: 1 开头的 11 位数字
     */
    private static final String REGEX_MOBILE = "^1[3-9]\\d{9}$";
    /**
     * 密码: 5 至 20 位, 不能全是相同字符
     */
    private static final String REGEX_PASSWORD = "^(?!(.)\\1+$)[\\x21-\\x7e]{5,20}$";

    private RegexUtils() {
    }

    public static boolean isMobile(String mobile) {
        // Pattern.matches must consume the whole input, so any extra characters make the check
        // fail.
        return mobile != null && Pattern.matches(REGEX_MOBILE, mobile);
    }

    public static boolean isPassword(String password) {
        // Only printable ASCII from '!' to '~' is accepted, so spaces and non-ASCII letters fail.
        return password != null && Pattern.matches(REGEX_PASSWORD, password);
    }
}
