package com.lorvavio.backstage.surface.uibase;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/** Finds the rows of a list answer, for BaseHttpListActivity and BaseHttpListFragment. */
final class HttpListPages {

    private static final String[] ROW_KEYS = {"data", "list", "result"};

    private HttpListPages() {
    }

    /** What a list base does with the rows of an answer. */
    interface Loader<T> {
        List<T> parseArray(String json);
        void onLoadSucceed(List<T> rows);
        void onLoadFailed(Exception e);
    }

    /**
     * Hands the rows of an answer to loader; a failure when there is no body, no JSON, the rows do
     * not parse, or e came with no rows.
     */
    static <T> void deliver(Loader<T> loader, String resultJson, Exception e) {
        String json = rowsOf(resultJson);
        if (json == null) {
            loader.onLoadFailed(e);
            return;
        }
        List<T> rows;
        try {
            rows = loader.parseArray(json);
        } catch (RuntimeException parseError) {
            loader.onLoadFailed(parseError);
            return;
        }
        if ((rows == null || rows.isEmpty()) && e != null) {
            loader.onLoadFailed(e);
        } else {
            loader.onLoadSucceed(rows);
        }
    }

    /** The page an answer says it holds (its "cpage"); 0 when it says none or is no JSON object. */
    static int pageOf(String body) {
        try {
            JSONObject object = body == null ? null : JSON.parseObject(body.trim());
            return object == null ? 0 : object.getIntValue("cpage");
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * The JSON array of rows in a body: the body itself when it is an array, else its first
     * "data", "list" or "result" member that is an array, else "[]"; null when there is no body
     * or it is no JSON.
     */
    static String rowsOf(String body) {
        if (body == null || body.trim().isEmpty()) {
            return null;
        }
        String text = body.trim();
        if (text.startsWith("[")) {
            return text;
        }
        JSONObject object;
        try {
            object = JSON.parseObject(text);
        } catch (RuntimeException e) {
            return null;
        }
        if (object == null) {
            return null;
        }
        for (String key : ROW_KEYS) {
            Object rows = object.get(key);
            if (rows instanceof JSONArray) {
                return ((JSONArray) rows).toJSONString();
            }
        }
        return "[]";
    }
}
