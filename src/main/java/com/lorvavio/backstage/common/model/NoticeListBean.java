/*
 * Holds a notice list response: an error code, a reason and two lists of title and URL entries.
 * Both lists share ListBean, so a caller can take whichever one is non-null and handle its entries
 * the same way.
 */
package com.lorvavio.backstage.common.model;

import java.util.List;

/**
 * 公告列表: 鸽业的放在 data, 其他平台的放在 list
 */
public class NoticeListBean {

    private int error_code;
    private String reason;
    /**
     * Either list may be null; check both before reading.
     */
    private List<ListBean> data;
    private List<ListBean> list;

    public int getError_code() {
        return error_code;
    }

    public String getReason() {
        return reason;
    }

    public List<ListBean> getData() {
        return data;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
