/*
 * Holds an ad list response: an error code, a reason and a list of entries, each with a position
 * type, title, image, page URL and open flag. Nothing in the class assigns the fields, so they
 * keep their defaults, 0 or null, unless filled from outside, for example by reflection-based JSON
 * parsing.
 */
package com.lorvavio.backstage.common.model;

import java.util.List;

/**
 * 广告列表 (backstage/adList.asp)
 */
public class ADListBean {

    private int error_code;
    private String reason;
    /**
     * null when the response has no list, so check it before iterating.
     */
    private List<ListBean> list;

    public int getError_code() {
        return error_code;
    }

    public String getReason() {
        return reason;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * 广告位置/类型
         */
        private int appcid;
        private String title;
        private String img1;
        /**
         * Only used when openflag is 1.
         */
        private String h5_url;
        /**
         * 1 点击后打开 h5_url
         */
        private int openflag;

        public int getAppcid() {
            return appcid;
        }

        public String getTitle() {
            return title;
        }

        public String getImg1() {
            return img1;
        }

        public String getH5_url() {
            return h5_url;
        }

        public int getOpenflag() {
            return openflag;
        }
    }
}
