/*
 * Wraps fastjson so callers get null instead of an exception for null, blank or malformed input; a
 * parse failure is written to the platform log with the simple name of the target class.
 */
package com.lorvavio.backstage.utility;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON 解析 (fastjson); 内容为空或不是有效的 JSON 时返回 null
 */
public class JsonUtils {

    public static <T> T parseObject(String json, Class<T> clazz) {
        // Whitespace-only input also returns null, and fastjson is never called for it.
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            android.util.Log.e("JsonUtils", "parseObject " + clazz.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }

    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return JSON.parseArray(json, clazz);
        } catch (Exception e) {
            android.util.Log.e("JsonUtils", "parseArray " + clazz.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }
}
