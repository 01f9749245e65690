/*
 * Carries one item's display data: name, sex, type, pictures, video and preview links, the i_
 * prefixed catalog values and two UI flags. Prices, hits and the update value are kept as strings.
 * Most fields are public and also have getters and setters, so both paths read and write the same
 * value. isCorrect accepts the record only when the inherited id is positive.
 */
package com.lorvavio.backstage.surface.exhibition.model;

import com.lorvavio.backstage.surface.uibase.BaseModel;

public class PricePigeon extends BaseModel {
    private static final long serialVersionUID = 1L;
    public String flag;
    public String spicurl;//图片路径;
    public String name;//动物名称
    public String sex;//性别
    public String type_name;
    /**
     * hits and price_member are strings, so they must be parsed before any sorting or arithmetic.
     * A blank or non-numeric value has to be handled at that point.
     */
    public String hits;
    public String price_member;
    /**
     * i_id is separate from the inherited id that isCorrect checks. A record with i_id set but an
     * inherited id of 0 is still rejected.
     */
    public long i_id; //资料管理ID;
    public String i_pic; //资料管理图片
    public String i_title; //资料管理标题 
    public String i_sprice; //资料管理市场价格
    public String i_price; //资料管理自有价格
    public String i_update;
    public int i_hidden; //是否显示
    /**
     * Starts at 0 explicitly, the same value an int field gets by default, until the data or
     * setPoint_flag changes it.
     */
    public int point_flag = 0;
    public String yulan_url;
    public String bpicurl;
    public String url;
    public String v_url;
    public String v_img;
    /**
     * spreadEnable and checkable are private, so code outside the class changes them only through
     * their setters. Both start false.
     */
    private boolean spreadEnable;//是否能唯展开
    private boolean checkable;//是否可选中
    public int buycount;
    /** 作用 小图轮播图片 */
    public String i_smpic;
    public int isRenovate;


    @Override
    protected boolean isCorrect() {
        // Example: an id of 12 returns true, while an id of 0 or any negative id returns false.
        if (id > 0)
            return true;
        else
            return false;
    }

    public String getSpicurl() {
        return spicurl;
    }

    public void setSpicurl(String spicurl) {
        this.spicurl = spicurl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getHits() {
        return hits;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public String getPrice_member() {
        return price_member;
    }

    public void setPrice_member(String price_member) {
        this.price_member = price_member;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getV_url() {
        return v_url;
    }

    public void setV_url(String v_url) {
        this.v_url = v_url;
    }

    public String getV_img() {
        return v_img;
    }

    public void setV_img(String v_img) {
        this.v_img = v_img;
    }

    public boolean isSpreadEnable() {
        return spreadEnable;
    }

    public void setSpreadEnable(boolean spreadEnable) {
        this.spreadEnable = spreadEnable;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public long getI_id() {
        return i_id;
    }

    public void setI_id(long i_id) {
        this.i_id = i_id;
    }

    public String getI_title() {
        return i_title;
    }

    public void setI_title(String i_title) {
        this.i_title = i_title;
    }

    public String getI_pic() {
        return i_pic;
    }

    public void setI_pic(String i_pic) {
        this.i_pic = i_pic;
    }

    public String getI_sprice() {
        return i_sprice;
    }

    public void setI_sprice(String i_sprice) {
        this.i_sprice = i_sprice;
    }

    public String getI_price() {
        return i_price;
    }

    public void setI_price(String i_price) {
        this.i_price = i_price;
    }

    public String getYulan_url() {
        return yulan_url;
    }

    public void setYulan_url(String yulan_url) {
        this.yulan_url = yulan_url;
    }

    public String getI_update() {
        return i_update;
    }

    public void setI_update(String i_update) {
        this.i_update = i_update;
    }

    public int getI_hidden() {
        return i_hidden;
    }

    public void setI_hidden(int i_hidden) {
        this.i_hidden = i_hidden;
    }

    public int getPoint_flag() {
        return point_flag;
    }

    public void setPoint_flag(int point_flag) {
        this.point_flag = point_flag;
    }

    public int getIsRenovate() {
        return isRenovate;
    }

    public void setIsRenovate(int isRenovate) {
        this.isRenovate = isRenovate;
    }
    public String getBpicurl() {
        return bpicurl;
    }

    public void setBpicurl(String bpicurl) {
        this.bpicurl = bpicurl;
    }

    public String getI_smpic() {
        return i_smpic;
    }

    public void setI_smpic(String i_smpic) {
        this.i_smpic = i_smpic;
    }
    public int getBuycount() {
        return buycount;
    }

    public void setBuycount(int buycount) {
        this.buycount = buycount;
    }

    /**
     * Static accessor for the serialization version constant. It returns 1 no matter which
     * instance is involved.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
