/*
 * Serializable category option holding an id, a title and an order string. There are no setters,
 * so the values come only from deserialization or reflection.
 */
package com.lorvavio.backstage.surface.exhibition.model;

import java.io.Serializable;

/**
 * 合作伙伴的分类选项
 */
public class Category implements Serializable {

    private long id;
    private String title;
    private String order;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getOrder() {
        return order;
    }
}
