/*
 * Describes one product of a shop: the ids of the product and its shop, a count, a name, pro_guige
 * text, a picture URL and two prices kept as strings. It answers BaseModel's isCorrect hook from
 * nProductID. It also exposes bean-style getters and setters over the same public fields, so code
 * may read or write them either way.
 */
package com.lorvavio.backstage.entity;

import com.lorvavio.backstage.surface.uibase.BaseModel;

public class Product extends BaseModel {
    private static final long serialVersionUID = 1L;
    public long nProductID;
    public long nShopID;
    public String vproductname;
    public String pro_guige;
    public String nrealprice;
    public String nprice;
    public String i_pic_url;
    public int nproductnum;

    /**
     * Leaves both ids at 0, so isCorrect reports false until nProductID is set.
     */
    public Product() {
    }

    /**
     * The argument order differs from the field order: the count comes third and the picture URL
     * sixth, before the two prices.
     */
    public Product(long nProductID, long nShopID, int nproductnum, String vproductname, String pro_guige, String i_pic_url, String nrealprice, String nprice) {
        this.i_pic_url = i_pic_url;
        this.nProductID = nProductID;
        this.nShopID = nShopID;
        this.nproductnum = nproductnum;
        this.vproductname = vproductname;
        this.pro_guige = pro_guige;
        this.nrealprice = nrealprice;
        this.nprice = nprice;
    }

    @Override
    protected boolean isCorrect() {
        // Any positive id passes, while 0 (the default) and negative ids fail.
        return nProductID > 0;
    }

    public long getnProductID() {
        return nProductID;
    }

    public void setnProductID(long nProductID) {
        this.nProductID = nProductID;
    }

    public long getnShopID() {
        return nShopID;
    }

    public void setnShopID(long nShopID) {
        this.nShopID = nShopID;
    }

    public String getVproductname() {
        return vproductname;
    }

    public void setVproductname(String vproductname) {
        this.vproductname = vproductname;
    }

    public String getPro_guige() {
        return pro_guige;
    }

    public void setPro_guige(String pro_guige) {
        this.pro_guige = pro_guige;
    }

    public String getI_pic_url() {
        return i_pic_url;
    }

    public void setI_pic_url(String i_pic_url) {
        this.i_pic_url = i_pic_url;
    }

    public String getNrealprice() {
        return nrealprice;
    }

    public void setNrealprice(String nrealprice) {
        this.nrealprice = nrealprice;
    }

    public String getNprice() {
        return nprice;
    }

    public void setNprice(String nprice) {
        this.nprice = nprice;
    }

    public int getNproductnum() {
        return nproductnum;
    }

    public void setNproductnum(int nproductnum) {
        this.nproductnum = nproductnum;
    }

    /**
     * Static accessor that returns the constant 1.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
