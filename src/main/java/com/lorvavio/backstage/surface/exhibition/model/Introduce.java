/*
 * Holds a shop's introduction details as public strings: company, contact, address, phones,
 * currency, city, description and photo, plus a long citysmallid. The ten-argument constructor
 * fills only those first fields and leaves email, fax, zipcode, the v-prefixed fields and the rest
 * null. isCorrect accepts only a positive inherited id.
 */
package com.lorvavio.backstage.surface.exhibition.model;

import com.lorvavio.backstage.surface.uibase.BaseModel;

/**
 * des ： 易书内页信息
 */

public class Introduce extends BaseModel {
    private static final long serialVersionUID = 1L;

    public String company_name;//企业名称
    public String username;//联系人
    public String addr;//联系地址 String
    public String tel;//固定电话
    public String mobile;//手机号码
    public String paytype;//币种
    public String city;//城市
    public String detail;//产品描述
    public String photo;//店铺照片
    public String email;
    public String fax;
    public String zipcode;
    public String vContactMan;
    public String vmobilephone;
    public String index_img;
    public String address;
    public String vProductAbout;
    public String vShopName;
    public String vTell;
    public String inf;
    public long citysmallid;


    public Introduce() {

    }

    /**
     * The argument list ends with city, after detail and photo, although the fields declare city
     * before detail.
     */
    public Introduce(long id, String company_name, String username, String addr, String tel, String mobile, String paytype, String detail, String photo, String city) {
        this.id = id;
        this.company_name = company_name;
        this.username = username;
        this.addr = addr;
        this.tel = tel;
        this.mobile = mobile;
        this.paytype = paytype;
        this.city = city;
        this.detail = detail;
        this.photo = photo;
    }

    @Override
    protected boolean isCorrect() {
        return id > 0;
    }
}
