/*
 * Holds one coupon background choice: an id, a display name, an image url, and a check flag that
 * isCheck reads and setCheck changes.
 */
package com.lorvavio.backstage.surface.business.model;

/**
 * 优惠券背景图
 */
public class CouptonBG {

    private int id;
    private String name;
    private String url;
    private boolean check;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
