package com.lorvavio.backstage.utility;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.common.MasterApplication;
import java.util.ArrayList;
import java.util.List;

public class HttpRequest {


    public static final String URL_BASE = SettingUtils.getCurrentServerAddress(MasterApplication.getInstance());


    /**
     * 认证状态
     *
     * @param shopid
     * @param webName
     * @param requestId
     * @param listener
     */
    public static void getZTPMAuth3(int userTitle, long shopid, String webName,
                                    int requestId, HttpManager.OnResponseListener listener) {

        List<Parameter> params = new ArrayList<Parameter>();
        addExistParameter(params, "ad_id", shopid);
        addExistParameter(params, "act", "pgwregflag2");
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(shopid + "SIGN_SALT_PLACEHOLDER"));
        addExistParameter(params, "webname", webName);
        // userTitle 3, 4 and 0 use the gdgp endpoint with tp 4, 5 and 3; any other value uses the zt endpoint
        if (userTitle == 3) {
            addExistParameter(params, "tp", 4);
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/pgw_vipaction2.asp", requestId, listener);
        } else if (userTitle == 4) {
            addExistParameter(params, "tp", 5);
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/pgw_vipaction2.asp", requestId, listener);
        } else if (userTitle == 0) {
            addExistParameter(params, "tp", 3);
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/pgw_vipaction2.asp", requestId, listener);
        } else {
            HttpManager.getInstance().get(params, URL_BASE + "zt/pgw_shop/pgw_vipaction2.asp", requestId, listener);
        }
    }

    /**
     * 订单详情
     *
     * @param shopid
     * @param orderid
     * @param requestId
     * @param listener
     */
    public static void getOrderDetail(int userTitle, long shopid, long orderid,
                                      int requestId, HttpManager.OnResponseListener listener) {

        List<Parameter> params = new ArrayList<Parameter>();
        addExistParameter(params, "ad_id", shopid);
        addExistParameter(params, "pmoid", orderid);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(shopid + "SIGN_SALT_PLACEHOLDER"));
        if (userTitle == 3) {
            addExistParameter(params, "tp", 4);
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/order_showzt.asp", requestId, listener);
        } else if (userTitle == 4) {
            addExistParameter(params, "tp", 5);
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/order_showzt.asp", requestId, listener);
        } else if (userTitle == 0) {
            addExistParameter(params, "tp", 3);
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/order_showzt.asp", requestId, listener);
        } else {
            HttpManager.getInstance().get(params, URL_BASE + "zt/pgw_shop/order_showzt.asp", requestId, listener);
        }
    }

    /**
     * 退款,退货详细列表
     *
     * @param shopid
     * @param orderid
     * @param ouid
     * @param requestId
     * @param listener
     */
    public static void getRefundDetail(int userTitle,
                                       long shopid, long orderid, long ouid,
                                       int requestId, HttpManager.OnResponseListener listener) {


        List<Parameter> params = new ArrayList<Parameter>();
        addExistParameter(params, "ad_id", shopid);
        addExistParameter(params, "oid", orderid);
        addExistParameter(params, "ouid", ouid);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(shopid + "SIGN_SALT_PLACEHOLDER"));
        if (userTitle == 3) {
            addExistParameter(params, "tp", 4);
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/outmoney_show.asp", requestId, listener);
        } else if (userTitle == 4) {
            addExistParameter(params, "tp", 5);
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/outmoney_show.asp", requestId, listener);
        } else if (userTitle == 0) {
            addExistParameter(params, "tp", 3);
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/outmoney_show.asp", requestId, listener);
        } else {
            HttpManager.getInstance().get(params, URL_BASE + "zt/pgw_shop/outmoney_show.asp", requestId, listener);
        }
    }

    /**
     * 维权详细列表
     *
     * @param shopid
     * @param orderid
     * @param requestId
     * @param listener
     */
    public static void getRightsDetail(int userTitle,
                                       long shopid, long orderid,
                                       int requestId, HttpManager.OnResponseListener listener) {
        List<Parameter> params = new ArrayList<Parameter>();
        addExistParameter(params, "ad_id", shopid);
        addExistParameter(params, "oid", orderid);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(shopid + "SIGN_SALT_PLACEHOLDER"));
        if (userTitle == 3) {
            addExistParameter(params, "tp", 4);
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/rights_view.asp", requestId, listener);
        } else if (userTitle == 4) {
            addExistParameter(params, "tp", 5);
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/rights_view.asp", requestId, listener);

        } else if (userTitle == 0) {
            addExistParameter(params, "tp", 3);
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/rights_view.asp", requestId, listener);

        } else {
            HttpManager.getInstance().get(params, URL_BASE + "zt/pgw_shop/rights_view.asp", requestId, listener);
        }

    }

    /**
     * 获取申诉留言列表
     *
     * @param wid
     * @param shopid
     */
    public static void getAppealLyList(long shopid, long wid,
                                       int requestId, HttpManager.OnResponseListener listener) {

        List<Parameter> params = new ArrayList<Parameter>();
        addExistParameter(params, "ad_id", shopid);
        addExistParameter(params, "wid", wid);
        addExistParameter(params, "page", 1);
        addExistParameter(params, "pgsize", 50);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(shopid + "SIGN_SALT_PLACEHOLDER"));
        HttpManager.getInstance().get(params, URL_BASE + "zt/pgw_shop/pgw_complainView.asp", requestId, listener);

    }

    /**
     * 订单评价
     */
    public static void orderEval(int userTitle, long shopid, long oid, int val, String type,
                                 String message, int requestId, HttpManager.OnResponseListener listener) {

        List<Parameter> params = new ArrayList<Parameter>();
        addExistParameter(params, "act", type);
        addExistParameter(params, "ad_id", shopid);
        addExistParameter(params, "id", oid);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(shopid + "SIGN_SALT_PLACEHOLDER"));
        addExistParameter(params, "mycount", val);
        addExistParameter(params, "mymessage", message);
        if (userTitle == 3) {
            addExistParameter(params, "tp", 4);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/pgw_gradeaction.asp", requestId, listener);
        } else if (userTitle == 4) {
            addExistParameter(params, "tp", 5);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/pgw_gradeaction.asp", requestId, listener);

        } else if (userTitle == 0) {
            addExistParameter(params, "tp", 3);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/pgw_gradeaction.asp", requestId, listener);
        } else {
            HttpManager.getInstance().post(params, URL_BASE + "zt/pgw_shop/pgw_gradeaction.asp", requestId, listener);
        }


    }

    /**
     * 维权审核，退货退款审核请求
     */
    public static void orderResult(int userTitle, long shopid, long orderid, String check,
                                   int requestId, HttpManager.OnResponseListener listener) {

        List<Parameter> params = new ArrayList<Parameter>();
        addExistParameter(params, "act", check);
        addExistParameter(params, "ad_id", shopid);
        addExistParameter(params, "chk", orderid);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(shopid + "SIGN_SALT_PLACEHOLDER"));
        addExistParameter(params, "ok", 1);
        if (userTitle == 3) {
            addExistParameter(params, "tp", 4);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/order_action.asp", requestId, listener);
        } else if (userTitle == 4) {
            addExistParameter(params, "tp", 5);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/order_action.asp", requestId, listener);

        } else if (userTitle == 0) {
            addExistParameter(params, "tp", 3);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/order_action.asp", requestId, listener);
        } else {
            HttpManager.getInstance().post(params, URL_BASE + "zt/pgw_shop/order_action.asp", requestId, listener);
        }

    }

    /**
     * 取款
     */
    public static void orderQukuan(int userTitle, long shopid, long oid,
                                   int requestId, HttpManager.OnResponseListener listener) {

        List<Parameter> params = new ArrayList<Parameter>();
        addExistParameter(params, "ad_id", shopid);
        addExistParameter(params, "orderid", oid);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(shopid + "SIGN_SALT_PLACEHOLDER"));
        if (userTitle == 3) {
            addExistParameter(params, "tp", 4);
        } else if (userTitle == 4) {
            addExistParameter(params, "tp", 5);
        } else if (userTitle == 0) {
            addExistParameter(params, "tp", 3);
        } else
            addExistParameter(params, "tp", 2);
        HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/pgw_paymoneyok.asp", requestId, listener);
    }

    /**
     * 订单退款列表
     */
    public static void getRefundList(int userTitle, long shopid, String userName, int curPage,
                                     int pageSize, String type, int requestId, HttpManager.OnResponseListener listener) {

        List<Parameter> params = new ArrayList<Parameter>();
        addExistParameter(params, "ad_id", shopid);
        addExistParameter(params, "username", userName);
        addExistParameter(params, "cpage", curPage);
        addExistParameter(params, "pgsize", pageSize);
        addExistParameter(params, "flag", type);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(shopid + "SIGN_SALT_PLACEHOLDER"));

        if (userTitle == 3) {
            addExistParameter(params, "tp", 4);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/outmoney_list.asp", requestId, listener);
        } else if (userTitle == 4) {
            addExistParameter(params, "tp", 5);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/outmoney_list.asp", requestId, listener);

        } else if (userTitle == 0) {
            addExistParameter(params, "tp", 3);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/outmoney_list.asp", requestId, listener);
        } else {
            HttpManager.getInstance().get(params, URL_BASE + "zt/pgw_shop/outmoney_list.asp", requestId, listener);
        }
    }

    /**
     * 维权申述列表
     *
     * @param shopid
     * @param userName
     * @param curPage
     * @param pageSize
     * @param flag
     */
    public static void getRightsList(int userTitle, long shopid, String userName, int curPage,
                                     int pageSize, String flag,
                                     int requestId, HttpManager.OnResponseListener listener) {


        List<Parameter> params = new ArrayList<Parameter>();
        addExistParameter(params, "ad_id", shopid);
        addExistParameter(params, "username", userName);
        addExistParameter(params, "cpage", curPage);
        addExistParameter(params, "pgsize", pageSize);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(shopid + "SIGN_SALT_PLACEHOLDER"));
        addExistParameter(params, "flag", flag);
        if (userTitle == 3) {
            addExistParameter(params, "tp", 4);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/rights_list.asp", requestId, listener);
        } else if (userTitle == 4) {
            addExistParameter(params, "tp", 5);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/rights_list.asp", requestId, listener);

        } else if (userTitle == 0) {
            addExistParameter(params, "tp", 3);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/rights_list.asp", requestId, listener);
        } else {
            HttpManager.getInstance().get(params, URL_BASE + "zt/pgw_shop/rights_list.asp", requestId, listener);
        }
    }

    /**
     * 拍卖列表
     */
    public static void getAuctionList(int userTitle, long adId, long shopid, int cpage,
                                      int pgSize, int requestId, HttpManager.OnResponseListener listener) {

        List<Parameter> params = new ArrayList<Parameter>();
        addExistParameter(params, "ad_id", adId);
        addExistParameter(params, "shopid", shopid);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(adId + "SIGN_SALT_PLACEHOLDER"));
        addExistParameter(params, "cpage", cpage);
        addExistParameter(params, "pgsize", pgSize);
        if (userTitle == 3) {
            addExistParameter(params, "tp", 4);
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/AuctionList.asp", requestId, listener);
        } else if (userTitle == 4) {
            addExistParameter(params, "tp", 5);
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/AuctionList.asp", requestId, listener);

        } else if (userTitle == 0) {
            addExistParameter(params, "tp", 3);
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/AuctionList.asp", requestId, listener);
        } else {
            HttpManager.getInstance().get(params, URL_BASE + "zt/pgw_shop/AuctionList.asp", requestId, listener);
        }
    }

    /**
     * 竞拍者列表
     *
     * @param shopId
     * @param wid
     * @param cpage
     * @param pgSize
     * @param requestId
     * @param lis
     */
    public static void getPayerList(int userTitle, long shopId, long wid, int cpage, int pgSize,
                                    int requestId, HttpManager.OnResponseListener lis) {

        List<Parameter> params = new ArrayList<Parameter>();
        addExistParameter(params, "ad_id", shopId);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(shopId + "SIGN_SALT_PLACEHOLDER"));
        addExistParameter(params, "cpage", cpage);
        addExistParameter(params, "pgsize", pgSize);
        addExistParameter(params, "id", wid);
        if (userTitle == 3) {
            addExistParameter(params, "tp", 4);
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/payerList.asp", requestId, lis);
        } else if (userTitle == 4) {
            addExistParameter(params, "tp", 5);
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/payerList.asp", requestId, lis);

        } else if (userTitle == 0) {
            addExistParameter(params, "tp", 3);
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/payerList.asp", requestId, lis);
        } else {
            HttpManager.getInstance().get(params, URL_BASE + "zt/pgw_shop/payerList.asp", requestId, lis);
        }
    }






    /**
     * 单个拍品操作
     *
     * @param type
     * @param key
     * @param wid
     * @param requestId
     * @param lis
     */
    public static void auction_del(int userTitle, String type, long key,
                                   long wid, long adId, int requestId, HttpManager.OnResponseListener lis) {


        List<Parameter> params = new ArrayList<Parameter>();
        addExistParameter(params, "act", type);
        addExistParameter(params, "ad_id", key);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(key + "SIGN_SALT_PLACEHOLDER"));
        addExistParameter(params, "id", wid);
        addExistParameter(params, "shopid", adId);
        if (userTitle == 3) {
            addExistParameter(params, "tp", 4);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/Auc_SellSave.asp", requestId, lis);
        } else if (userTitle == 4) {
            addExistParameter(params, "tp", 5);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/Auc_SellSave.asp", requestId, lis);

        } else if (userTitle == 0) {
            addExistParameter(params, "tp", 3);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/Auc_SellSave.asp", requestId, lis);
        } else {
            HttpManager.getInstance().post(params, URL_BASE + "zt/pgw_shop/Auc_SellSave.asp", requestId, lis);
        }

    }




    /**
     * 编辑直播单独设置走的接口xc_Auc_SellplEdit
     *
     * @param act
     */
    public static void liveChildOptiones(int userTitle, String act, long ak, String fileIds, String StartPrice, String
            priceExtent, String endtime, String jiangeNum, String shengHuo, String TomeStartTime, int requestId,
                                         HttpManager.OnResponseListener lis) {


        List<Parameter> params = new ArrayList<Parameter>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "ad_id", ak);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ak + "SIGN_SALT_PLACEHOLDER"));
        addExistParameter(params, "fileid", fileIds);
        if (act.equals("AucEditPrice")) {
            addExistParameter(params, "startprice", StartPrice);
            addExistParameter(params, "priceExtent", priceExtent);
        } else if (act.equals("AucEditendTime")) {
            addExistParameter(params, "endtime", endtime);
            addExistParameter(params, "jiange", jiangeNum);
            addExistParameter(params, "shengJiangX", shengHuo);
        } else if (act.equals("AucEditstartTime")) {
            addExistParameter(params, "startTime", TomeStartTime);
            addExistParameter(params, "jiange", jiangeNum);
        }
        if (userTitle == 3) {
            addExistParameter(params, "tp", 4);
        } else if (userTitle == 4) {
            addExistParameter(params, "tp", 5);
        }

        HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/xc_Auc_SellplEdit.asp", requestId, lis);
    }


    /**
     * 当前商家直播拍品列表
     *
     * @param shopId
     * @param keyWord
     * @param requestId
     * @param lis
     */
    public static void liveBuyInfo(int userTitle, long shopId, String keyWord, int requestId,
                                   HttpManager.OnResponseListener lis) {

        List<Parameter> params = new ArrayList<Parameter>();
        addExistParameter(params, "ad_id", shopId);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(shopId + "SIGN_SALT_PLACEHOLDER"));
        addExistParameter(params, "shopname", keyWord);
        if (userTitle == 3) {
            addExistParameter(params, "tp", 4);
        } else if (userTitle == 4) {
            addExistParameter(params, "tp", 5);
        }
        HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/yw_add_xcpm.asp", requestId, lis);


    }

    /**
     * 直播购买
     *
     * @param key
     * @param name
     * @param requestId
     * @param lis
     */
    public static void liveBuy(int userTitle, String act, long shopId, String key, String name,
                               int requestId, HttpManager.OnResponseListener lis) {


        List<Parameter> params = new ArrayList<Parameter>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "ad_id", shopId);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(shopId + "SIGN_SALT_PLACEHOLDER"));
        addExistParameter(params, "us_name", name);
        addExistParameter(params, "tc_id", key);
        if (userTitle == 3) {
            addExistParameter(params, "tp", 4);
        } else if (userTitle == 4) {
            addExistParameter(params, "tp", 5);
        }


        HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/xcpm_action.asp", requestId, lis);
    }

    /**
     * 添加拍品
     *
     * @param type
     * @param key
     * @param wid
     * @param requestId
     * @param lis
     */
    public static void auction_order(int userTitle, String type, long key, long wid, int requestId,
                                     HttpManager.OnResponseListener lis) {


        List<Parameter> params = new ArrayList<Parameter>();
        addExistParameter(params, "act", type);
        addExistParameter(params, "ad_id", key);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(key + "SIGN_SALT_PLACEHOLDER"));
        addExistParameter(params, "id", wid);
        if (userTitle == 3) {
            addExistParameter(params, "tp", 4);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/Auc_SellSave.asp", requestId, lis);
        } else if (userTitle == 4) {
            addExistParameter(params, "tp", 5);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/Auc_SellSave.asp", requestId, lis);

        } else if (userTitle == 0) {
            addExistParameter(params, "tp", 3);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/Auc_SellSave.asp", requestId, lis);
        } else {
            HttpManager.getInstance().post(params, URL_BASE + "zt/pgw_shop/Auc_SellSave.asp", requestId, lis);
        }
    }


    /**
     * @param act
     * @param ad_id
     * @param id
     * @param startBid     底价
     * @param title
     * @param num          数量
     * @param classID      拍品分类ID
     * @param priceExtent  拍品加价
     * @param yunfei       运费
     * @param zhifu        付款方式
     * @param songhuo
     * @param foot_ring
     * @param p_xuetong
     * @param p_ycolor
     * @param p_seye
     * @param fguser
     * @param pm_jtbzj
     * @param pm_bzj
     * @param content        拍品描述
     * @param pmDate
     * @param closeDate
     * @param p_sex          性别
     * @param orderid
     * @param requestId
     * @param listener
     */
    public static void modifiedAuctionDeposit(int tp, String act,
                                              String startBid, String title,
                                              String priceExtent, String foot_ring, String p_xuetong,
                                              String p_ycolor, String p_seye,
                                              String content, String pmDate, String closeDate, long ad_id, long id,
                                              String orderid, int num, int classID,
                                              int yunfei, int zhifu, int songhuo,
                                              int p_sex, int fguser, int pm_jtbzj, String pm_bzj, int requestId,
                                              HttpManager.OnResponseListener listener) {
        List<Parameter> params = new ArrayList<Parameter>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5((ad_id) + "SIGN_SALT_PLACEHOLDER"));

        addExistParameter(params, "id", id);

        addExistParameter(params, "startbid", startBid);
        addExistParameter(params, "title", title);
        addExistParameter(params, "num", num);
        addExistParameter(params, "classID", classID);
        addExistParameter(params, "priceExtent", priceExtent);

        addExistParameter(params, "yunfei", yunfei);
        addExistParameter(params, "zhifu", zhifu);
        addExistParameter(params, "songhuo", songhuo);

        addExistParameter(params, "foot_ring", foot_ring);

        addExistParameter(params, "p_xuetong", p_xuetong);

        addExistParameter(params, "p_sex", p_sex);

        addExistParameter(params, "p_ycolor", p_ycolor);
        addExistParameter(params, "p_seye", p_seye);
        addExistParameter(params, "fguser", fguser);

        addExistParameter(params, "pm_bzj", pm_bzj);
        addExistParameter(params, "pm_jtbzj", pm_jtbzj);

        addExistParameter(params, "content", content);
        addExistParameter(params, "pmdate", pmDate);
        addExistParameter(params, "CloseDate", closeDate);
        addExistParameter(params, "orderid", orderid);


        if (tp == 3) {
            addExistParameter(params, "tp", 4);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/Auc_SellSave.asp", requestId, listener);
        } else if (tp == 4) {
            addExistParameter(params, "tp", 5);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/Auc_SellSave.asp", requestId, listener);

        } else if (tp == 0) {
            addExistParameter(params, "tp", 3);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/Auc_SellSave.asp", requestId, listener);
        } else {
            HttpManager.getInstance().post(params, URL_BASE + "zt/pgw_shop/Auc_SellSave.asp", requestId, listener);
        }
    }

}
