/*
 * Plain holder for one join package: a type code, name, ad text, a price kept as text, and a flag
 * for whether the entry is currently chosen.
 */
package com.lorvavio.backstage.surface.clubhouse.model;

/**
 * 入驻套餐
 */
public class JoinBean {

    private int type;
    private String name;
    private String ad;
    private String price;
    /**
     * Not derived from the other fields; it changes only through setSelect.
     */
    private boolean select;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
