/*
 * One option or content block: a text, an image path with a localEnable flag beside it, a drawable
 * resource id, and product fields for title, price, link and image. Only describe and resourceId
 * can be set here; the other fields have getters only.
 */
package com.dravavik.common.entity;

import java.io.Serializable;

/**
 * <p>
 * <b>Option.java</b> - 选项/内容块: 描述文字, 图片(本地或网络), 图标资源及商品链接信息.
 * </p>
 */
public class Option implements Serializable {

    private String describe;
    private String imagePath;
    private boolean localEnable;
    private int resourceId;
    private String productURL;
    private String productTitle;
    private String productPrice;
    private String productImageURL;

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getImagePath() {
        return imagePath;
    }

    public boolean isLocalEnable() {
        return localEnable;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getProductURL() {
        return productURL;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getProductImageURL() {
        return productImageURL;
    }
}
