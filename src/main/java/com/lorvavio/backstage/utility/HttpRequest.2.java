package com.lorvavio.backstage.utility;

import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.Parameter;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.manager.HttpManager.OnResponseListener;
import com.lorvavio.backstage.surface.common.MasterApplication;
import java.util.ArrayList;
import java.util.List;

/**
 * 网络请求工具类
 * 
 */
public class HttpRequest {

    public static final String URL_BASE = SettingUtils.getCurrentServerAddress(MasterApplication.getInstance());


    /**
     * 卡券具体删除
     */
    public static void getGYConptonDelete(long adId, int iid, String act, int requestCode, OnResponseListener listener) {
        List<Parameter> parameterList = new ArrayList<>();
        addExistParameter(parameterList, "ad_id", adId);
        addExistParameter(parameterList, "id", iid);
        addExistParameter(parameterList, "act", act);
        HttpManager.getInstance().get(parameterList, URL_BASE + "gy/pro_yhqop.asp", requestCode, listener);
    }

    /**
     * 满减券具体删除
     */
    public static void getGYFgqDelete(long adId, int iid, String act, int requestCode, OnResponseListener listener) {
        List<Parameter> parameterList = new ArrayList<>();
        addExistParameter(parameterList, "ad_id", adId);
        addExistParameter(parameterList, "id", iid);
        addExistParameter(parameterList, "act", act);
        HttpManager.getInstance().get(parameterList, URL_BASE + "gy/pro_fgqop.asp", requestCode, listener);
    }

    /**
     * 规格修改删除
     */
    public static void getGYGuiGeAction(long adId, long tmpIId, long tmpId, String act, int requestCode, OnResponseListener listener) {
        List<Parameter> parameterList = new ArrayList<>();
        addExistParameter(parameterList, "ad_id", adId);
        addExistParameter(parameterList, "tmp_id", tmpId);
        addExistParameter(parameterList, "tmp_i_id", tmpIId);
        addExistParameter(parameterList, "act", act);
        addExistParameter(parameterList, "zxw_sign", Md5Utils.getMd5(adId + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().get(parameterList, URL_BASE + "gy/pro_oper_guige_act.asp", requestCode, listener);
    }

    /**
     * 红包具体删除
     */
    public static void getGYConptonDelete_red(long adId, int iid, String act, int requestCode, OnResponseListener listener) {
        List<Parameter> parameterList = new ArrayList<>();
        addExistParameter(parameterList, "ad_id", adId);
        addExistParameter(parameterList, "id", iid);
        addExistParameter(parameterList, "act", act);
        HttpManager.getInstance().get(parameterList, URL_BASE + "gy/pro_hbop.asp", requestCode, listener);
    }

    /**
     * 红包显示状态修改
     */
    public static void getGYConptonShow_red(long adId, int iid, int f, String act, int requestCode, OnResponseListener listener) {
        List<Parameter> parameterList = new ArrayList<>();
        addExistParameter(parameterList, "ad_id", adId);
        addExistParameter(parameterList, "id", iid);
        addExistParameter(parameterList, "act", act);
        addExistParameter(parameterList, "f", f);
        HttpManager.getInstance().get(parameterList, URL_BASE + "gy/pro_hbop.asp", requestCode, listener);
    }

    /**
     * 卡券显示状态修改
     */
    public static void getGYConptonShow(long adId, int iid, int f, String act, int requestCode, OnResponseListener listener) {
        List<Parameter> parameterList = new ArrayList<>();
        addExistParameter(parameterList, "ad_id", adId);
        addExistParameter(parameterList, "id", iid);
        addExistParameter(parameterList, "act", act);
        addExistParameter(parameterList, "f", f);
        HttpManager.getInstance().get(parameterList, URL_BASE + "gy/pro_yhqop.asp", requestCode, listener);
    }

    /**
     * 满减券显示状态修改
     */
    public static void getGYFgqShow(long adId, int iid, int f, String act, int requestCode, OnResponseListener listener) {
        List<Parameter> parameterList = new ArrayList<>();
        addExistParameter(parameterList, "ad_id", adId);
        addExistParameter(parameterList, "id", iid);
        addExistParameter(parameterList, "act", act);
        addExistParameter(parameterList, "f", f);
        HttpManager.getInstance().get(parameterList, URL_BASE + "gy/pro_fgqop.asp", requestCode, listener);
    }


    /**
     * 获取国源限时特价的商品接口
     */
    public static void getGYFlashSalePageData(long adId, long iid, int requestCode, OnResponseListener listener) {
        List<Parameter> parameterList = new ArrayList<Parameter>();
        addExistParameter(parameterList, "ad_id", adId);
        addExistParameter(parameterList, "iid", iid);
        HttpManager.getInstance().get(parameterList, URL_BASE + "gy/pro_editms.asp", requestCode, listener);
    }

    /**
     * 获取展廷限时特价的商品接口
     */
    public static void getZTFlashSalePageData(long adId, long iid, int requestCode, OnResponseListener listener) {
        List<Parameter> parameterList = new ArrayList<Parameter>();
        addExistParameter(parameterList, "ad_id", adId);
        addExistParameter(parameterList, "iid", iid);
        HttpManager.getInstance().get(parameterList, URL_BASE + "zt/product/pro_editms.asp", requestCode, listener);
    }

    /**
     * 提交国源限时特价
     */
    public static void getGYFlashSaleAdd(long adId, int bx, int cxMssh, long iid, String iprice, String isPrice, String mStart, String msEnd, String buyNum, int requestCode, OnResponseListener listener) {
        List<Parameter> parameterList = new ArrayList<Parameter>();
        addExistParameter(parameterList, "ad_id", adId);
        addExistParameter(parameterList, "bx", bx);
        addExistParameter(parameterList, "cx_mssh", cxMssh);
        addExistParameter(parameterList, "i_id", iid);
        addExistParameter(parameterList, "i_price", iprice);
        addExistParameter(parameterList, "i_sprice", isPrice);
        addExistParameter(parameterList, "ms_start", mStart);
        addExistParameter(parameterList, "ms_end", msEnd);
        addExistParameter(parameterList, "buy_num", buyNum);
        HttpManager.getInstance().get(parameterList, URL_BASE + "gy/pro_editms.asp", requestCode, listener);
    }

    /**
     * 提交半价活动设置
     */
    public static void setBanjia(long adId, int f, String iId, String mStart, String mEnd, int requestCode, OnResponseListener listener) {
        List<Parameter> parameterList = new ArrayList<Parameter>();
        addExistParameter(parameterList, "ad_id", adId);
        addExistParameter(parameterList, "bx", f);
        addExistParameter(parameterList, "i_id", iId);
        addExistParameter(parameterList, "bj_start", mStart);
        addExistParameter(parameterList, "bj_end", mEnd);
        HttpManager.getInstance().post(parameterList, URL_BASE + "gy/pro_cxbjedit.asp", requestCode, listener);
    }

    /**
     * 血亲信息修改
     */
    public static void setPedigree1(long adId, long iid, long gong_id, long mu_id, int iszg, long xt_id, String father1, String mother1, String father2_1, String mother2_1, String father2_2, String mother2_2, String father3_1, String mother3_1, String father3_2, String mother3_2, String father3_3, String mother3_3, String father3_4, String mother3_4, int requestCode, OnResponseListener listener) {
        List<Parameter> parameterList = new ArrayList<Parameter>();
        addExistParameter(parameterList, "ad_id", adId);
        addExistParameter(parameterList, "gong_id", gong_id);
        addExistParameter(parameterList, "mu_id", mu_id);
        addExistParameter(parameterList, "id", iid);
        addExistParameter(parameterList, "xt_id", xt_id);
        addExistParameter(parameterList, "iszg", iszg);
        addExistParameter(parameterList, "father1", father1);
        addExistParameter(parameterList, "mother1", mother1);
        addExistParameter(parameterList, "father2_1", father2_1);
        addExistParameter(parameterList, "mother2_1", mother2_1);
        addExistParameter(parameterList, "father2_2", father2_2);
        addExistParameter(parameterList, "mother2_2", mother2_2);
        addExistParameter(parameterList, "father3_1", father3_1);
        addExistParameter(parameterList, "mother3_1", mother3_1);
        addExistParameter(parameterList, "father3_2", father3_2);
        addExistParameter(parameterList, "mother3_2", mother3_2);
        addExistParameter(parameterList, "father3_3", father3_3);
        addExistParameter(parameterList, "mother3_3", mother3_3);
        addExistParameter(parameterList, "father3_4", father3_4);
        addExistParameter(parameterList, "mother3_4", mother3_4);
        HttpManager.getInstance().post(parameterList, URL_BASE + "zt/product/xtedit.asp", requestCode, listener);
    }

    /***
     * 获取半价商品信息
     */
    public static void setBanjia(long adId, String iid, int requestCode, OnResponseListener listener) {
        List<Parameter> parameterList = new ArrayList<Parameter>();
        addExistParameter(parameterList, "ad_id", adId);
        addExistParameter(parameterList, "iid", iid);
        HttpManager.getInstance().get(parameterList, URL_BASE + "gy/pro_cxbjedit.asp", requestCode, listener);
    }

    /**
     * 配送费设置
     */
    public static void setFare(long adId, long id1, long id2, long id3, int fw1, int fw2, int fw3, String qsj1, String qsj2, String qsj3, String psf1, String psf2, String psf3, int requestCode, OnResponseListener listener) {
        List<Parameter> parameterList = new ArrayList<Parameter>();
        addExistParameter(parameterList, "ad_id", adId);
        addExistParameter(parameterList, "zxw_sign", Md5Utils.getMd5(adId + "YOUR_SIGN_SALT"));
        addExistParameter(parameterList, "id1", id1);
        addExistParameter(parameterList, "id2", id2);
        addExistParameter(parameterList, "id3", id3);
        addExistParameter(parameterList, "fw1", fw1);
        addExistParameter(parameterList, "fw2", fw2);
        addExistParameter(parameterList, "fw3", fw3);
        addExistParameter(parameterList, "qsj1", qsj1);
        addExistParameter(parameterList, "qsj2", qsj2);
        addExistParameter(parameterList, "qsj3", qsj3);
        addExistParameter(parameterList, "psf1", psf1);
        addExistParameter(parameterList, "psf2", psf2);
        addExistParameter(parameterList, "psf3", psf3);
        HttpManager.getInstance().post(parameterList, URL_BASE + "bdgd/fare_set.asp", requestCode, listener);
    }

    /**
     * 配送费删除
     */
    public static void delFare(long adId, long id, int requestCode, OnResponseListener listener) {
        List<Parameter> parameterList = new ArrayList<Parameter>();
        addExistParameter(parameterList, "ad_id", adId);
        addExistParameter(parameterList, "zxw_sign", Md5Utils.getMd5(adId + "YOUR_SIGN_SALT"));
        addExistParameter(parameterList, "id", id);
        HttpManager.getInstance().post(parameterList, URL_BASE + "bdgd/fare_del.asp", requestCode, listener);
    }

    /**
     * 提交展廷限时特价
     */
    public static void getZTFlashSaleAdd(long adId, int bx, int cxMssh, long iid, String iprice, String isPrice, String mStart, String msEnd, String buyNum, int requestCode, OnResponseListener listener) {
        List<Parameter> parameterList = new ArrayList<Parameter>();
        addExistParameter(parameterList, "ad_id", adId);
        addExistParameter(parameterList, "bx", bx);
        addExistParameter(parameterList, "cx_mssh", cxMssh);
        addExistParameter(parameterList, "i_id", iid);
        addExistParameter(parameterList, "i_price", iprice);
        addExistParameter(parameterList, "i_sprice", isPrice);
        addExistParameter(parameterList, "ms_start", mStart);
        addExistParameter(parameterList, "ms_end", msEnd);
        HttpManager.getInstance().get(parameterList, URL_BASE + "zt/product/pro_editms.asp", requestCode, listener);
    }

    /**
     * 国源优惠券添加
     */
    public static void getGYCouptonAdd(List<Parameter> parameterList, int requestCode, OnResponseListener listener) {
        HttpManager.getInstance().get(parameterList, URL_BASE + "gy/pro_yhqop.asp", requestCode, listener);
    }

    /**
     * 国源满减券添加
     */
    public static void getGYFgqAdd(List<Parameter> parameterList, int requestCode, OnResponseListener listener) {
        HttpManager.getInstance().get(parameterList, URL_BASE + "gy/pro_fgqop.asp", requestCode, listener);
    }

    /**
     * 国源规格添加
     */
    public static void getGYGuigeAdd(List<Parameter> parameterList, int requestCode, OnResponseListener listener) {
        HttpManager.getInstance().post(parameterList, URL_BASE + "gy/pro_guige_oper.asp", requestCode, listener);
    }

    /**
     * 国源批发添加
     */
    public static void getGYGuigePfAction(List<Parameter> parameterList, int requestCode, OnResponseListener listener) {
        HttpManager.getInstance().post(parameterList, URL_BASE + "gy/pro_oper_pifa_act.asp", requestCode, listener);

    }

    /**
     * 满减送提交 bx=1为展廷，否则为国源
     */
    public static void submitGYFullSale(List<Parameter> parameterList, int bx, int requestCode, OnResponseListener listener) {
        if (bx == 1) {
            HttpManager.getInstance().get(parameterList, URL_BASE + "zt/product/cx_mjsop.asp", requestCode, listener);
        } else {
            HttpManager.getInstance().get(parameterList, URL_BASE + "gy/cx_mjsop.asp", requestCode, listener);
        }
    }

    /**
     * 圈子认证
     */
    public static void circle_auth(List<Parameter> parameterList, int requestCode, OnResponseListener listener) {
        HttpManager.getInstance().get(parameterList, "http://news.shop.example/gyq/circle/circle_auth.asp", requestCode, listener);
    }

    /**
     * 用于扫描登录
     */
    public static void scanLogin(List<Parameter> parameterList, String loginCodeUrl, int requestCode, OnResponseListener listener) {
        HttpManager.getInstance().get(parameterList, loginCodeUrl, requestCode, listener);
    }

    /**
     * 国源优惠券赠送
     */
    public static void getGYCouptonGive(List<Parameter> parameterList, int requestCode, OnResponseListener listener) {
        HttpManager.getInstance().get(parameterList, URL_BASE + "gy/pro_yhqzs.asp", requestCode, listener);
    }

    /**
     * 新增红包
     */
    public static void getGYCouptonAddRed(List<Parameter> parameterList, int requestCode, OnResponseListener listener) {
        HttpManager.getInstance().get(parameterList, URL_BASE + "gy/pro_hbop.asp", requestCode, listener);
    }


    /**
     * 物流信息设置 edit
     *
     * @param act 操作类型
     */
    public static void setOrderDelivery(int bx, long adId, long orderId, String buName, String deliver, long wlid, String act, int requestCode, OnResponseListener listener) {
        List<Parameter> parameterList = new ArrayList<Parameter>();
        addExistParameter(parameterList, "act", act);
        addExistParameter(parameterList, "logistics", deliver);
        addExistParameter(parameterList, "wlid", wlid);
        addExistParameter(parameterList, "ad_id", adId);
        addExistParameter(parameterList, "i_pic", buName);
        if (bx == 1) {
            addExistParameter(parameterList, "orderid", orderId);
            addExistParameter(parameterList, "us_name", MasterApplication.getInstance().getCurrentUser().bindname);
        } else {
            if (act.equals("edit")) {
                addExistParameter(parameterList, "oid", orderId);
            } else {
                addExistParameter(parameterList, "orderid", orderId);
            }
            addExistParameter(parameterList, "usname", MasterApplication.getInstance().getCurrentUser().bindname);
        }
        addExistParameter(parameterList, "zxw_sign", Md5Utils.getMd5(adId + "YOUR_SIGN_SALT"));

        if (bx == 1) {
            HttpManager.getInstance().post(parameterList, URL_BASE + "zt/marketorder/order_action.asp", requestCode, listener);
        } else {
            HttpManager.getInstance().post(parameterList, URL_BASE + "gy/order_action.asp", requestCode, listener);
        }
    }

    /**
     * 评价 bx=1为展廷，2为国源
     *
     * @param act 操作类型
     */
    public static void setOrderEval(int bx, long adId, long orderId, String content, int peiGrade, String act, int requestCode, OnResponseListener listener) {
        List<Parameter> parameterList = new ArrayList<Parameter>();
        addExistParameter(parameterList, "act", act);
        addExistParameter(parameterList, "id", orderId);
        addExistParameter(parameterList, "mymessage", content);
        addExistParameter(parameterList, "mycount", peiGrade);
        addExistParameter(parameterList, "ad_id", adId);
        if (bx == 1) {
            addExistParameter(parameterList, "us_name", MasterApplication.getInstance().getCurrentUser().bindname);
        } else if (bx == 2) {
            addExistParameter(parameterList, "usname", MasterApplication.getInstance().getCurrentUser().bindname);
        }
        addExistParameter(parameterList, "zxw_sign", Md5Utils.getMd5(adId + "YOUR_SIGN_SALT"));
        if (bx == 1) {
            HttpManager.getInstance().post(parameterList, URL_BASE + "zt/marketorder/shop_gradeaction.asp", requestCode, listener);
        } else if (bx == 2) {
            HttpManager.getInstance().post(parameterList, URL_BASE + "gy/shop_gradeaction.asp", requestCode, listener);
        }
    }


    /**
     * 交易关闭(取消订单) 和 拒绝退换货 bx=1为展廷，否则为国源
     *
     * @param act 操作类型
     */
    public static void setOrderDelivery(int bx, long adId, long orderId, String buName, String act, int requestCode, OnResponseListener listener) {
        List<Parameter> parameterList = new ArrayList<Parameter>();
        addExistParameter(parameterList, "act", act);
        addExistParameter(parameterList, "orderid", orderId);
        addExistParameter(parameterList, "gbreason", buName);
        addExistParameter(parameterList, "ad_id", adId);
        if (bx == 1) {
            addExistParameter(parameterList, "us_name", MasterApplication.getInstance().getCurrentUser().bindname);
        } else {
            addExistParameter(parameterList, "usname", MasterApplication.getInstance().getCurrentUser().bindname);
        }
        addExistParameter(parameterList, "zxw_sign", Md5Utils.getMd5(adId + "YOUR_SIGN_SALT"));

        if (bx == 1) {
            HttpManager.getInstance().post(parameterList, URL_BASE + "zt/marketorder/order_action.asp", requestCode, listener);
        } else {
            HttpManager.getInstance().post(parameterList, URL_BASE + "gy/order_action.asp", requestCode, listener);
        }
    }

    /**
     * 小额调整运费 bx=1为展廷，否则为国源
     */
    public static void setOrderFreighty(int bx, long id, String freighty, int requestCode, String buName, String deliver, String price, HttpManager.OnResponseListener listener) {
        List<Parameter> parameterList = new ArrayList<Parameter>();
        addExistParameter(parameterList, "act", "edit_prict");
        addExistParameter(parameterList, "oid", id);
        addExistParameter(parameterList, "deliver", deliver);
        addExistParameter(parameterList, "buname", buName);
        addExistParameter(parameterList, "price", price);
        addExistParameter(parameterList, "moneyother", freighty);
        addExistParameter(parameterList, "smsn", 1);
        addExistParameter(parameterList, "ad_id", ((LocalUser) MasterApplication.getInstance().getCurrentUser()).id);
        addExistParameter(parameterList, "us_name", MasterApplication.getInstance().getCurrentUser().bindname);
        addExistParameter(parameterList, "zxw_sign", Md5Utils.getMd5(MasterApplication.getInstance().getCurrentUser() + "YOUR_SIGN_SALT"));
        if (bx == 1) {
            HttpManager.getInstance().post(parameterList, URL_BASE + "zt/marketorder/order_action.asp", requestCode, listener);
        } else {
            HttpManager.getInstance().post(parameterList, URL_BASE + "gy/order_action.asp", requestCode, listener);
        }
    }

    /**
     * 国源同意或拒绝退换货 以及展廷同意或拒绝退换货
     *
     * @param act 操作类型
     */
    public static void setGyRefundOption(int bx, long adId, long iid, long orderId, int fg, String act, String content, int requestCode, OnResponseListener listener) {
        List<Parameter> parameterList = new ArrayList<Parameter>();
        addExistParameter(parameterList, "act", act);
        addExistParameter(parameterList, "nid", iid);
        addExistParameter(parameterList, "is_agree", fg);
        addExistParameter(parameterList, "tid", orderId);
        addExistParameter(parameterList, "dis_refuse", content);
        addExistParameter(parameterList, "ad_id", adId);
        if (bx == 1) {
            addExistParameter(parameterList, "us_name", MasterApplication.getInstance().getCurrentUser().bindname);
        } else {
            addExistParameter(parameterList, "usname", MasterApplication.getInstance().getCurrentUser().bindname);
        }
        addExistParameter(parameterList, "zxw_sign", Md5Utils.getMd5(adId + "YOUR_SIGN_SALT"));
        if (bx == 1) {
            HttpManager.getInstance().post(parameterList, URL_BASE + "zt/marketorder/order_disact.asp", requestCode, listener);
        } else {
            HttpManager.getInstance().post(parameterList, URL_BASE + "gy/order_disact.asp", requestCode, listener);
        }
    }

    /**
     * 国源进货设置
     */
    public static void setGyBuying(long adId, int express, int payType, String buyFee, String customer, String remark, String returnAddress, long orderId, int requestCode, OnResponseListener listener) {
        List<Parameter> parameterList = new ArrayList<Parameter>();
        addExistParameter(parameterList, "bx", 1);
        addExistParameter(parameterList, "fg_sell", express);
        addExistParameter(parameterList, "fee_type", payType);
        addExistParameter(parameterList, "free_a", buyFee);
        addExistParameter(parameterList, "free_b", customer);
        addExistParameter(parameterList, "free_c", remark);
        addExistParameter(parameterList, "free_d", returnAddress);
        addExistParameter(parameterList, "tpl_fr_def", orderId);
        addExistParameter(parameterList, "ad_id", adId);
        addExistParameter(parameterList, "usname", MasterApplication.getInstance().getCurrentUser().bindname);
        addExistParameter(parameterList, "zxw_sign", Md5Utils.getMd5(adId + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(parameterList, URL_BASE + "gy/buy_reg2.asp", requestCode, listener);
    }

    /**
     * 国源同意或拒绝退换货 以及展廷同意或拒绝退换货
     *
     * @param act 操作类型
     */
    public static void setGyRefundOption(int bx, long adId, long iid, long orderId, int fg, String act, String content, String shaName, String tel, String address, String wuL, int requestCode, OnResponseListener listener) {
        List<Parameter> parameterList = new ArrayList<Parameter>();
        addExistParameter(parameterList, "act", act);
        addExistParameter(parameterList, "nid", iid);
        addExistParameter(parameterList, "is_agree", fg);
        addExistParameter(parameterList, "tid", orderId);
        addExistParameter(parameterList, "dis_th_shr", shaName);
        addExistParameter(parameterList, "dis_th_tel", tel);
        addExistParameter(parameterList, "dis_th_addr", address);
        addExistParameter(parameterList, "dis_th_memo", wuL);
        addExistParameter(parameterList, "dis_th_refuse", content);
        addExistParameter(parameterList, "ad_id", adId);
        if (bx == 1) {
            addExistParameter(parameterList, "us_name", MasterApplication.getInstance().getCurrentUser().bindname);
        } else {
            addExistParameter(parameterList, "usname", MasterApplication.getInstance().getCurrentUser().bindname);
        }
        addExistParameter(parameterList, "zxw_sign", Md5Utils.getMd5(adId + "YOUR_SIGN_SALT"));
        if (bx == 1) {
            HttpManager.getInstance().post(parameterList, URL_BASE + "zt/marketorder/order_disact.asp", requestCode, listener);
        } else {
            HttpManager.getInstance().post(parameterList, URL_BASE + "gy/order_disact.asp", requestCode, listener);
        }
    }

    /**
     * 展廷获取 紧急事件处理小圆点个数
     */
    public static void getZtNums(long adId, int requestCode, OnResponseListener listener) {
        List<Parameter> parameterList = new ArrayList<Parameter>();
        addExistParameter(parameterList, "ad_id", adId);
        HttpManager.getInstance().get(parameterList, URL_BASE + "zt/product/getnum.asp", requestCode, listener);
    }

    /**
     * 获取国源 紧急事件处理小圆点个数
     */
    public static void getGyNums(long adId, int requestCode, OnResponseListener listener) {
        List<Parameter> parameterList = new ArrayList<Parameter>();
        addExistParameter(parameterList, "ad_id", adId);
        addExistParameter(parameterList, "usname", MasterApplication.getInstance().getCurrentUser().bindname);
        addExistParameter(parameterList, "zxw_sign", Md5Utils.getMd5(adId + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().get(parameterList, URL_BASE + "gy/getnum.asp", requestCode, listener);
    }

    /**
     * 获取展廷类型
     */
    public static void getztType(long adId, String publish, int requestCode, OnResponseListener listener) {
        List<Parameter> parameterList = new ArrayList<Parameter>();
        addExistParameter(parameterList, "ad_id", adId);
        addExistParameter(parameterList, "publish", publish);
        HttpManager.getInstance().get(parameterList, URL_BASE + "zt/type/type_manage.asp", requestCode, listener);
    }

    public static void getgzkList(long userId, int requestCode, HttpManager.OnResponseListener listener) {
        List<Parameter> parameterList = new ArrayList<Parameter>();
        addExistParameter(parameterList, "uid", userId);
        addExistParameter(parameterList, "pgsize", 100);
        addExistParameter(parameterList, "flag", 1);
        HttpManager.getInstance().get(parameterList, URL_BASE + "gzk/gzinfo_list.asp", requestCode, listener);
    }

}
