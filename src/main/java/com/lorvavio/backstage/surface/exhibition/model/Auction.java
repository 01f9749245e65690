/*
 * Carries the fields of one auction listing as public strings and integer codes, with the
 * inherited id plus orderid. It is filled field by field after the empty constructor, or all at
 * once by the long constructor. Prices and dates are kept as strings, so any parsing or comparison
 * is left to the code that reads them. isCorrect returns false for every instance, whatever the
 * fields hold.
 */
package com.lorvavio.backstage.surface.exhibition.model;

import com.lorvavio.backstage.surface.uibase.BaseModel;

/**
 * des: 竞拍产品
 */

public class Auction extends BaseModel {

    private static final long serialVersionUID = 1L;

    public long orderid;
    public String title;// 商品名称
    public String foot_ring;
    public String p_xuetong;// 血统
    public int class_id;
    public String p_seye;
    public String p_ycolor;
    public int p_sex;
    public String Description;
    public String StartPrice;// 起价
    public int priceExtent;
    public int yunfei;// 是否包运费
    public int songhuo;// 是否送货
    public int fguser;
    public String addDate;// 新增时间
    public String CloseDate;// 关闭时间
    public int buyNum;
    public int pm_jtbzj;
    public String pm_bzj;
    public int payType;

    public Auction() {
    }

    /**
     * Parameters run in a different order than the fields, for example closeDate before startPrice
     * and priceExtent before class_id. Many int parameters sit next to each other, so a swapped
     * pair compiles without complaint.
     */
    public Auction(long id, long orderid, String title, String foot_ring, String p_xuetong, String addDate, String closeDate, String startPrice, String p_ycolor, String p_seye, String description, int buyNum, int yunfei, int payType, int songhuo, int fguser, int pm_jtbzj, int p_sex, int priceExtent, int class_id) {
        this.id = id;
        this.orderid = orderid;
        this.title = title;
        this.foot_ring = foot_ring;
        this.p_xuetong = p_xuetong;
        this.addDate = addDate;
        this.CloseDate = closeDate;
        this.StartPrice = startPrice;
        this.p_ycolor = p_ycolor;
        this.p_seye = p_seye;
        this.Description = description;
        this.buyNum = buyNum;
        this.yunfei = yunfei;
        this.payType = payType;
        this.songhuo = songhuo;
        this.fguser = fguser;
        this.pm_jtbzj = pm_jtbzj;
        this.p_sex = p_sex;
        this.class_id = class_id;
        this.priceExtent = priceExtent;
    }

    @Override
    protected boolean isCorrect() {
        return false;
    }
}
