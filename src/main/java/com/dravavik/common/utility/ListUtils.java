/*
 * Null-tolerant emptiness check for any collection, so callers need no separate null test before
 * calling isEmpty.
 */
package com.dravavik.common.utility;

import java.util.Collection;

/**
 * <p>
 * <b>ListUtils.java</b> - 列表工具.
 * </p>
 */
public class ListUtils {

    private ListUtils() {
    }

    /**
     * @param list 列表
     * @return 为 null 或无元素时为 true
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
