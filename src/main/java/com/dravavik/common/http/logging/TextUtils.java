package com.dravavik.common.http.logging;

/**
 * <p>
 * <b>TextUtils.java</b> - TextUtils 辅助.
 * </p>
 */
class TextUtils {
    /**
     * Returns true if the string is null or 0-length.
     *
     * @param str the string to be examined
     * @return true if str is null or zero length
     */
    static boolean isEmpty(CharSequence str) {
        // Whitespace-only strings count as non-empty.
        return str == null || str.length() == 0;
    }
}
