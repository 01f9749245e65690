/*
 * Describes an auction or listing item, plus its share, image and paging data; the codes for flag
 * and cls_tp are listed under the class. The constructors chain from fourteen to nine to six
 * arguments, each longer form adding fields on top of the shorter one, and fields a form skips
 * stay null or 0.
 */
package com.lorvavio.backstage.surface.business.model;

public class Circle_Auction {
    public int flag;
    public int cls_tp;
    public String title;
    public String cls_id;
    public String about;
    public String cls_about;
    public String share_url;
    public String image_small;
    public String app_img;
    public String gift;//商品
    public String image;
    public int st;
    public int pgsize;
    public int rscount;


    public Circle_Auction(int flag, int cls_tp, String title, String cls_id, String about, String cls_about) {
        this.flag = flag;
        this.cls_tp = cls_tp;
        this.title = title;
        this.cls_id = cls_id;
        this.about = about;
        this.cls_about = cls_about;
    }

    public Circle_Auction(int flag, int cls_tp, String title, String cls_id, String about, String cls_about, String image_small, String share_url, String app_img) {
        // Delegates the six shared fields first. Note that image_small comes before share_url in
        // the parameters.
        this(flag, cls_tp, title, cls_id, about, cls_about);
        this.share_url = share_url;
        this.image_small = image_small;
        this.app_img = app_img;
    }

    /**
     * rscount precedes pgsize in the parameters although the fields are declared pgsize first;
     * assignment is by name, so each value reaches its own field.
     */
    public Circle_Auction(int flag, int cls_tp, String title, String cls_id, String about, String cls_about, String image_small, String share_url, String app_img, String image, String gift, int st,int rscount, int pgsize) {
        this(flag, cls_tp, title, cls_id, about, cls_about, image_small, share_url, app_img);
        this.gift = gift;
        this.image = image;
        this.st = st;
        this.pgsize = pgsize;
        this.rscount = rscount;
    }


}

//flag: 拍卖商品状态：-2 流拍,-1 定金等待, 0 保证金未缴, 1  以缴保证金未开拍, 2  等待拍卖  3 正在拍卖  4 长期拍卖  5 拍卖成功  6 下架  7 不显示 8 无保证金  9体验商品  10预展  11即将开始
//cls_tp, 8-买卖车，9-理财，10-房产，11-求职招聘,12-二手车,13-机动车,14-二手房，15-座位和渠道
