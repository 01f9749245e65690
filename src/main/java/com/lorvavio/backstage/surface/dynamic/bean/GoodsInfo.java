/*
 * Holds the image and price of linked goods, both as read-only strings.
 */
package com.lorvavio.backstage.surface.dynamic.bean;

/**
 * 动态中关联的商品
 */
public class GoodsInfo {

    private String image;
    private String price;

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }
}
