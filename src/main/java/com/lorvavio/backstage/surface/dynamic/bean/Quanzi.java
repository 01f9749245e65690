/*
 * Holds the circles a post can go to: a count from rscount and a list of Data entries. Each entry
 * is an id and title, both strings with getters only.
 */
package com.lorvavio.backstage.surface.dynamic.bean;

import java.util.List;

/**
 * 可发布动态的圈子列表
 */
public class Quanzi {

    private int rscount;
    private List<Data> data;

    public int getRscount() {
        return rscount;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
