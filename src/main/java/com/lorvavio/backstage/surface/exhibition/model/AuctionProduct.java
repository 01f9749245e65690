/*
 * Describes one product in an auction venue list: image, title, state text, highest price,
 * playback link, and the shop and order ids on top of the inherited id. Most fields are public and
 * also have a getter and setter, so direct access and accessor calls reach the same values. The
 * constructor starts isspread at false, and callers change it through setIsspread. po_fg and lock
 * keep their numeric status codes and start at 0. isCorrect returns false for every instance.
 */
package com.lorvavio.backstage.surface.exhibition.model;

import com.lorvavio.backstage.surface.uibase.BaseModel;

/**
 * des: 拍场产品展示
 */

public class AuctionProduct extends BaseModel {
    private static final long serialVersionUID = 1L;

    public String CloseDate;
    public long shopid;
    public long order_id;
    public String himg;
    public String title;
    public String states;
    public String heightPrice;
    public String url;
    public String v_url;//播放链接
    public boolean isspread;
    /**
     * 0 is the default after either constructor and, per this list, means the product can be bid
     * on.
     */
    public int po_fg;//0：可竞拍 1：流拍 2：成交 3：二拍 4：下架  5:集团流拍/下架  6：集团成交
    /**
     * Also starts at 0, the operable state.
     */
    public int lock;//0：可操作  1：房间时间到或者被踢出

    public AuctionProduct() {
    }

    /**
     * order_id is the third parameter but is assigned last. CloseDate, url and v_url are not set
     * here and start null.
     */
    public AuctionProduct(long id, long shopid, long order_id, String himg, String title, String states, String heightPrice) {
        this.id = id;
        this.shopid = shopid;
        this.himg = himg;
        this.title = title;
        this.states = states;
        this.heightPrice = heightPrice;
        this.isspread = false;
        this.order_id = order_id;
    }

    public String getHimg() {
        return himg;
    }

    public void setHimg(String himg) {
        this.himg = himg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStates() {
        return states;
    }

    public void setStates(String states) {
        this.states = states;
    }

    public String getHeightPrice() {
        return heightPrice;
    }

    public void setHeightPrice(String heightPrice) {
        this.heightPrice = heightPrice;
    }

    public String getV_url() {
        return v_url;
    }

    public void setV_url(String v_url) {
        this.v_url = v_url;
    }

    public boolean isIsspread() {
        return isspread;
    }

    public void setIsspread(boolean isspread) {
        this.isspread = isspread;
    }

    public long getShopid() {
        return shopid;
    }

    public void setShopid(long shopid) {
        this.shopid = shopid;
    }

    public long getOrder_id() {
        return order_id;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    @Override
    public String toString() {
        // The output leaves out CloseDate, url, po_fg, lock and id, so two products that differ
        // only in those fields print the same.
        return "AuctionProduct{" +
                "himg='" + himg + '\'' +
                ", title='" + title + '\'' +
                ", states='" + states + '\'' +
                ", heightPrice='" + heightPrice + '\'' +
                ", v_url='" + v_url + '\'' +
                ", isspread=" + isspread +
                ", shopid=" + shopid +
                ", order_id=" + order_id +
                '}';
    }

    @Override
    protected boolean isCorrect() {
        return false;
    }
}
