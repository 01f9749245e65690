/*
 * Holds the full detail of one catalog entry. It includes the i_ prefixed catalog fields, up to
 * three link URLs with their pictures, pedigree fields for father and mother, small and big
 * images, prices kept as strings and a pf_content list. Three constructors fill different subsets:
 * a 21-argument display set, a four-argument image set and a 30-argument catalog set. Every field
 * a constructor skips keeps its Java default of 0 or null.
 */
package com.lorvavio.backstage.surface.exhibition.model;

import com.lorvavio.backstage.surface.business.model.GYGuigeListBean;
import com.lorvavio.backstage.surface.uibase.BaseModel;

import java.util.List;

public class ProductInform extends BaseModel {

    private static final long serialVersionUID = 1L;
    /**
     * 图鉴ID
     */
    public long i_id;
    /**
     * 数据库ID
     */
    public long proClass_id;
    /**
     * 高清图片ID
     */
    public long i_imgclass;
    /**
     * 小图轮播图片ID
     */
    public long i_smallimgclass;
    /**
     * 是否显示
     */
    public int i_hidden;
    /**
     * 积分兑换商品标志位(1:积分，0:非积分)
     */
    public int point_flag;
    /**
     * 购买数量
     */
    public int buy;
    /**
     * 备注
     */
    public int i_remark;
    /**
     * 商品单位
     */
    public int i_danwei;
    /**
     * 排序
     */
    public int i_order;
    /**
     * 是否售卖服务
     */
    public int fg_sell;
    /**
     * 普通、批发会员(1:普通,2批发)
     */
    public int pifa_flag;
    /**
     * 详细介绍模板ID
     */
    public long faretpl;
    /**
     * 图片1Id
     */
    public long url1_id;
    /**
     * 图片2Id
     */
    public long url2_id;
    /**
     * 图片3Id
     */
    public long url3_id;
    /**
     * 商品标题
     */
    public String i_title;
    /**
     * 商品图片
     */
    public String i_pic;
    /**
     * 跳转页面图片
     */
    public String i_pic_url;
    /**
     * 商品市场价格
     */
    public String i_sprice;
    /**
     * 商品自有价格
     */
    public String i_price;
    /**
     * yulan_url is set only by the 30-argument catalog constructor.
     */
    public String yulan_url;
    /**
     * html文件代码
     */
    public String i_dec;
    /**
     * 商品规格
     */
    public String i_guige;
    /**
     * 详情信息
     */
    public String url1;
    /**
     * 详情信息
     */
    public String url2;
    /**
     * 详情信息
     */
    public String url3;
    /**
     * 点击跳转图片1
     */
    public String url1_pic;
    /**
     * 点击跳转图片2
     */
    public String url2_pic;
    /**
     * 点击跳转图片3
     */
    public String url3_pic;

    /**
     * 名字
     */
    public String name;
    /**
     * 价格
     */
    public String price;
    /**
     * 血统
     */
    public String p_xuetong;
    /**
     * 官方价格
     */
    public String price_member;
    /**
     * 简介
     */
    public String simple;
    /**
     * 类型ID
     */
    public String class_id;
    /**
     * sale is a String here and is filled only by the 21-argument constructor.
     */
    public String sale;
    /**
     * 详细介绍简介
     */
    public String inf;

    /**
     * 缩略图片地址
     */
    public String pic_small_img;

    /**
     * 缩略图片血统图地址
     */
    public String ImgXuet;

    /**
     * 详情图片血统地址
     */
    public String bigImgXuet;

    /**
     * orderid is a String, unlike the numeric id fields, and only the 21-argument constructor sets
     * it.
     */
    public String orderid;

    public String fg_remark;

    /**
     * 种类名称
     */
    public String type_name;

    /**
     * 性别
     */
    public int p_sex;

    /**
     * saleflag and shop_gride are set only by the 21-argument constructor. Otherwise both stay 0.
     */
    public int saleflag;

    public long shop_gride;

    /**
     * 异色
     */
    public String p_ycolor;

    /**
     * 赛眼
     */
    public String p_seye;

    public String alt;

    /**
     * 大图图片
     */
    public String pic_big_img;

    /**
     * 爸爸ID
     */
    public long father_id;

    /**
     * 爸爸类型ID
     */
    public long father_typeid;

    /**
     * 爸爸信息1
     */
    public String father1;

    /**
     * 爸爸信息2
     */
    public String father2_1;

    /**
     * father2_2 pairs with father2_1 under the father information 2 heading. No constructor sets
     * any of the father or mother fields.
     */
    public String father2_2;

    /**
     * 爸爸信息3
     */
    public String father3_1;

    /**
     * father3_1 through father3_4 form a group of four. The mother fields below repeat the same 1,
     * 2_x and 3_x layout.
     */
    public String father3_2;

    public String father3_3;

    public String father3_4;

    /**
     * 妈妈ID
     */
    public long mother_id;

    /**
     * 妈妈类型ID
     */
    public long mother_typeid;

    /**
     * 妈妈信息1
     */
    public String mother1;

    public String mother2_1;

    public String mother2_2;

    public String mother3_1;

    public String mother3_2;

    public String mother3_3;

    public String mother3_4;

    public String v_url;

    public String v_img;

    /**
     * 图片数量
     */
    public int pic_num;

    /**
     * 分类图片ID
     */
    public long url001_id;

    /**
     * 分类图片ID
     */
    public long url002_id;

    /**
     * 分类图片ID
     */
    public long url003_id;

    /**
     * 分类图片ID
     */
    public long url004_id;

    /**
     * 分类图片ID
     */
    public long url005_id;

    /**
     * 分类血统图片ID
     */
    public long xt_id;

    public int zg_flag;

    public String url001_pic;

    public String url002_pic;

    public String url003_pic;

    public String url004_pic;

    public String url005_pic;

    /**
     * No constructor sets pf_content, so it is null until assigned and must be checked before
     * iterating.
     */
    public List<GYGuigeListBean.DataBean.DataBeanBean> pf_content;

    public ProductInform() {
        super();
    }

    /**
     * Fills the 21 display fields: two ints, a long and then eighteen Strings in a fixed order.
     * Most arguments share the String type, so swapping two at a call site still compiles but
     * stores values in the wrong fields. The parameter imgXuet goes into the field ImgXuet.
     */
    public ProductInform(int p_sex, int saleflag, long shop_gride, String class_id, String name, String type_name, String p_xuetong, String p_ycolor, String p_seye, String alt, String price, String price_member, String sale, String orderid, String fg_remark, String simple, String inf, String pic_small_img, String pic_big_img, String imgXuet, String bigImgXuet) {
        this.p_sex = p_sex;
        this.saleflag = saleflag;
        this.shop_gride = shop_gride;
        this.class_id = class_id;
        this.name = name;
        this.type_name = type_name;
        this.p_xuetong = p_xuetong;
        this.p_ycolor = p_ycolor;
        this.p_seye = p_seye;
        this.alt = alt;
        this.price = price;
        this.price_member = price_member;
        this.sale = sale;
        this.orderid = orderid;
        this.fg_remark = fg_remark;
        this.simple = simple;
        this.inf = inf;
        this.pic_small_img = pic_small_img;
        this.pic_big_img = pic_big_img;
        this.ImgXuet = imgXuet;
        this.bigImgXuet = bigImgXuet;
    }

    /**
     * Sets only the small and big pictures and their two pedigree images. Every other field keeps
     * 0 or null.
     */
    public ProductInform(String pic_small_img, String pic_big_img, String imgXuet, String bigImgXuet) {
        this.pic_small_img = pic_small_img;
        this.pic_big_img = pic_big_img;
        this.ImgXuet = imgXuet;
        this.bigImgXuet = bigImgXuet;
    }


    @Override
    protected boolean isCorrect() {
        return false;
    }

    /**
     * Fills 30 catalog fields. The parameters are grouped by type, eight longs, then fourteen
     * Strings, then eight ints, which differs from the field declaration order, so a call must be
     * matched against this list and not against the fields. name, price and the pedigree fields
     * are left untouched.
     */
    public ProductInform(long i_id, long proClass_id, long i_imgclass, long i_smallimgclass, long faretpl, long url1_id, long url2_id, long url3_id, String i_title, String i_pic, String i_pic_url, String i_sprice, String i_price, String yulan_url, String i_dec, String i_guige, String url1, String url2, String url3, String url1_pic, String url2_pic, String url3_pic, int i_hidden, int point_flag, int buy, int i_remark, int i_danwei, int i_order, int fg_sell, int pifa_flag) {
        this.i_id = i_id;
        this.proClass_id = proClass_id;
        this.i_imgclass = i_imgclass;
        this.i_smallimgclass = i_smallimgclass;
        this.i_hidden = i_hidden;
        this.point_flag = point_flag;
        this.buy = buy;
        this.i_remark = i_remark;
        this.i_danwei = i_danwei;
        this.i_order = i_order;
        this.fg_sell = fg_sell;
        this.pifa_flag = pifa_flag;
        this.faretpl = faretpl;
        this.url1_id = url1_id;
        this.url2_id = url2_id;
        this.url3_id = url3_id;
        this.i_title = i_title;
        this.i_pic = i_pic;
        this.i_pic_url = i_pic_url;
        this.i_sprice = i_sprice;
        this.i_price = i_price;
        this.yulan_url = yulan_url;
        this.i_dec = i_dec;
        this.i_guige = i_guige;
        this.url1 = url1;
        this.url2 = url2;
        this.url3 = url3;
        this.url1_pic = url1_pic;
        this.url2_pic = url2_pic;
        this.url3_pic = url3_pic;

    }
}
