package com.lorvavio.backstage.surface.business.model;

/**
 * Holds one auction or listing entry as passed in. flag and cls_tp are stored without checking
 * them against the codes listed beside them.
 */
public class CircleAuction {
    public int flag;//拍卖商品状态：-2 流拍,-1 定金等待, 0 保证金未缴, 1  以缴保证金未开拍, 2  等待拍卖  3 正在拍卖  4 长期拍卖  5 拍卖成功  6 下架  7 不显示 8 无保证金 9 体验商品
    public int cls_tp;// 0-无，1-卖价，2-拍卖 3，-招聘求职,4-二手车,5-机动车,6-二手房,7-座位和渠道
    public String title;
    public String cls_id;//商品id
    public String about;//商品标题或求职时间

    public CircleAuction(int flag, int cls_tp, String title, String cls_id, String about) {
        this.flag = flag;
        this.cls_tp = cls_tp;
        this.title = title;
        this.cls_id = cls_id;
        this.about = about;
    }


}
