/*
 * Models a feed post with the same public fields as CircleNews, minus hint and the goods fields,
 * filled by one of three constructors that each set a different subset. The 43-argument form
 * carries the title, paging, reply and forward lists and live flags. The 33-argument form carries
 * addtime1 but no title or lists. The 46-argument form adds api, api_pram and openflag. Replies
 * and forwards are typed to CircleNewsReply, and with no toString override, printing an instance
 * shows only its class name and hash.
 */
package com.lorvavio.backstage.surface.business.model;

import java.util.List;

public class Circle_News {
    /**
     * Set to 0 before any constructor body runs; only the 46-argument constructor overwrites it.
     */
    public int openflag = 0;
    public String id;
    public String Title;
    public String Content;
    public String userId;
    public String userName;
    public String Tp;
    public String tpId;
    public String tpName;
    public String addFlag;
    public String addtime;
    /**
     * Assigned only by the 33-argument constructor.
     */
    public String addtime1;
    public String forwardId;//转发Id
    /**
     * Counters are kept as text like the flags, so parse them before comparing or summing.
     */
    public String forwardNum;
    public String commentNum;
    public String likesNum;
    public String ishide;
    public String isrecommend;
    public String iscomment;
    public String isforward;
    public String head;//头像(url)
    public String ac_flag;//认证标志（1000-空 1001-个人 1002-机构）
    public int media_tp;//视频类型
    public String media_Src;//视频地址
    public String media_small_src;//视频截图
    public String user_atten;//是否已经关注此用户 1-是，0-否
    public String parentId;//父id
    public String likesman;//已点赞的人
    public String rscount;//回复个数
    public String pgsize;//总页数
    /**
     * Both lists hold CircleNewsReply, not CircleNews_Reply, and are stored as the caller's
     * references; the 33-argument constructor leaves them null.
     */
    public List<CircleNewsReply> replies;//回复
    public List<CircleNewsReply> forwardes;//转发
    public CircleNewsReply forward;//原文
    public String address;//定位信息
    /**
     * Declared lng then lat, but every constructor takes lat before lng.
     */
    public String lng;
    public String lat;
    public String pic_live;//视频封面地址
    public int isshow_address;//是否显示位置消息
    public int delete_flag;//是否删除 0不删除 1删除
    public int top_flag;//置顶 0不置顶 1置顶
    public int islive;//是否直播
    public int cls_id;
    public int reply_num;//评论的数量
    public int media_tp1;//是否是视频 0-图片 1-视频
    public String cls_title;
    /**
     * api and api_pram are set only by the 46-argument constructor.
     */
    public String api;
    public String api_pram;


    /**
     * Full form without the api fields: addtime1, api and api_pram stay null and openflag stays 0.
     * likesman precedes id in the parameter list.
     */
    public Circle_News(String likesman,
                       String id, String title, String content,
                       String userId, String userName,
                       String tp, String tpId, String tpName,
                       String addFlag, String addtime,
                       String forwardId, String forwardNum, String commentNum,
                       String likesNum, String ishide, String isrecommend,
                       String iscomment, String isforward, String rscount, String pgsize,
                       String head, String ac_flag, String user_atten,
                       String media_Src, String media_small_src,
                       String address, String lat, String lng, String parentId, String pic_live,
                       int islive, int isshow_address, int media_tp, int delete_flag, int top_flag, List<CircleNewsReply> replies, List<CircleNewsReply> forwardes, CircleNewsReply forward, int cls_id, String cls_title, int reply_num, int media_tp1) {
        this.id = id;
        this.Title = title;
        this.Content = content;
        this.likesman = likesman;
        this.userId = userId;
        this.userName = userName;
        this.Tp = tp;
        this.tpId = tpId;
        this.tpName = tpName;
        this.addFlag = addFlag;
        this.addtime = addtime;
        this.forwardId = forwardId;
        this.forwardNum = forwardNum;
        this.commentNum = commentNum;
        this.likesNum = likesNum;
        this.ishide = ishide;
        this.isrecommend = isrecommend;
        this.iscomment = iscomment;
        this.isforward = isforward;
        this.rscount = rscount;
        this.pgsize = pgsize;
        this.head = head;
        this.ac_flag = ac_flag;
        this.media_tp = media_tp;
        this.media_Src = media_Src;
        this.replies = replies;
        this.forwardes = forwardes;
        this.user_atten = user_atten;
        this.forward = forward;
        this.media_small_src = media_small_src;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
        this.isshow_address = isshow_address;

        this.delete_flag = delete_flag;
        this.top_flag = top_flag;
        this.parentId = parentId;
        this.islive = islive;
        this.pic_live = pic_live;
        this.cls_id = cls_id;
        this.cls_title = cls_title;
        this.reply_num = reply_num;
        this.media_tp1 = media_tp1;
    }

    /**
     * Summary form: Title, likesman, rscount, pgsize, parentId, pic_live, replies, forwardes,
     * islive, top_flag, reply_num, api and api_pram keep their defaults. Unlike the matching
     * CircleNews constructor it takes no hint, since this class has no such field.
     */
    public Circle_News(String id, String content, String userId, String userName, String tp, String tpId, String tpName, String addFlag, String addtime, String addtime1, String forwardId, String forwardNum, String commentNum, String likesNum, String ishide, String isrecommend, String iscomment, String isforward, String head, String ac_flag, String user_atten, String media_Src, String media_small_src, String address, String lat, String lng, int isshow_address, int media_tp, int delete_flag, CircleNewsReply forward, int cls_id, String cls_title, int media_tp1) {
        this.id = id;
        // Content and Tp are assigned bare because the lower-case parameters content and tp do not
        // shadow them.
        Content = content;
        this.userId = userId;
        this.userName = userName;
        Tp = tp;
        this.tpId = tpId;
        this.tpName = tpName;
        this.addFlag = addFlag;
        this.addtime = addtime;
        this.forwardId = forwardId;
        this.forwardNum = forwardNum;
        this.commentNum = commentNum;
        this.likesNum = likesNum;
        this.ishide = ishide;
        this.isrecommend = isrecommend;
        this.iscomment = iscomment;
        this.isforward = isforward;
        this.head = head;
        this.ac_flag = ac_flag;
        this.media_tp = media_tp;
        this.media_Src = media_Src;
        this.media_small_src = media_small_src;
        this.user_atten = user_atten;
        this.forward = forward;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
        this.isshow_address = isshow_address;
        this.delete_flag = delete_flag;
        this.cls_id = cls_id;
        this.cls_title = cls_title;
        this.media_tp1 = media_tp1;
        // addtime1 is tenth among the parameters but assigned last; the order of these assignments
        // has no effect on the result.
        this.addtime1 = addtime1;
    }


    /**
     * Same assignments as the 43-argument form, followed by api, api_pram and openflag; addtime1
     * is still left null.
     */
    public Circle_News(String likesman,
                       String id, String title, String content,
                       String userId, String userName,
                       String tp, String tpId, String tpName,
                       String addFlag, String addtime,
                       String forwardId, String forwardNum, String commentNum,
                       String likesNum, String ishide, String isrecommend,
                       String iscomment, String isforward, String rscount, String pgsize,
                       String head, String ac_flag, String user_atten,
                       String media_Src, String media_small_src,
                       String address, String lat, String lng, String parentId, String pic_live,
                       int islive, int isshow_address, int media_tp, int delete_flag, int top_flag,
                       List<CircleNewsReply> replies, List<CircleNewsReply> forwardes, CircleNewsReply forward, int cls_id,
                       String cls_title, int reply_num, int media_tp1, String api, String api_pram, int openfalg) {
        this.id = id;
        this.Title = title;
        this.Content = content;
        this.likesman = likesman;
        this.userId = userId;
        this.userName = userName;
        this.Tp = tp;
        this.tpId = tpId;
        this.tpName = tpName;
        this.addFlag = addFlag;
        this.addtime = addtime;
        this.forwardId = forwardId;
        this.forwardNum = forwardNum;
        this.commentNum = commentNum;
        this.likesNum = likesNum;
        this.ishide = ishide;
        this.isrecommend = isrecommend;
        this.iscomment = iscomment;
        this.isforward = isforward;
        this.rscount = rscount;
        this.pgsize = pgsize;
        this.head = head;
        this.ac_flag = ac_flag;
        this.media_tp = media_tp;
        this.media_Src = media_Src;
        this.replies = replies;
        this.forwardes = forwardes;
        this.user_atten = user_atten;
        this.forward = forward;
        this.media_small_src = media_small_src;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
        this.isshow_address = isshow_address;

        this.delete_flag = delete_flag;
        this.top_flag = top_flag;
        this.parentId = parentId;
        this.islive = islive;
        this.pic_live = pic_live;
        this.cls_id = cls_id;
        this.cls_title = cls_title;
        this.reply_num = reply_num;
        this.media_tp1 = media_tp1;

        this.api = api;
        this.api_pram = api_pram;

        // The trailing parameter openfalg replaces the initial 0 of openflag.
        this.openflag = openfalg;
    }


}
