package com.lorvavio.backstage.utility;

import com.lorvavio.backstage.entity.Parameter;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.manager.HttpManager.OnResponseListener;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.dravavik.common.utility.LogUtils;
import java.util.ArrayList;
import java.util.List;

public class HttpRequest {

    public static final String URL_BASE = SettingUtils.getCurrentServerAddress(MasterApplication.getInstance());

    /**
     * 获取专场拍卖照片
     *
     * @param shopRole 用户角色
     * @param shopId   用户id
     * @param proId    商品id
     * @param reqId    自定义的请求id
     * @param listener 监听
     */
    public static void getAuctionPhoto(int shopRole, long shopId, long proId, int reqId, OnResponseListener listener) {
        List<Parameter> parameters = new ArrayList<>();
        addExistParameter(parameters, "ad_id", shopId);
        addExistParameter(parameters, "zxw_sign", Md5Utils.getMd5(shopId + "YOUR_SIGN_SALT"));
        addExistParameter(parameters, "id", proId);
        String url;
        if (shopRole == 3) {
            addExistParameter(parameters, "tp", 4);
            url = "gdgp/pgw_shop/photo_manage1.asp";
            HttpManager.getInstance().get(parameters, URL_BASE + url, reqId, listener);
        } else if (shopRole == 4) {
            addExistParameter(parameters, "tp", 5);
            url = "gdgp/pgw_shop/photo_manage1.asp";
            HttpManager.getInstance().get(parameters, URL_BASE + url, reqId, listener);
        } else if (shopRole == 0) {
            addExistParameter(parameters, "tp", 3);
            url = "gdgp/pgw_shop/photo_manage1.asp";
            HttpManager.getInstance().get(parameters, URL_BASE + url, reqId, listener);
        } else {
            url = "zt/pgw_shop/photo_manage1.asp";
            HttpManager.getInstance().get(parameters, URL_BASE + url, reqId, listener);
        }
    }

    /**
     * 编辑专场照片
     *
     * @param shopRole     用户角色
     * @param act          操作
     * @param sn           序号
     * @param shopId       用户ID
     * @param pid          赏品ID
     * @param TP           类型
     * @param reqId        自定义的请求id
     * @param onHttpResult 监听
     */
    public static void auctionphoto_edit(int shopRole, String act, String sn, long shopId, long pid, int TP, int reqId, OnResponseListener onHttpResult) {
        List<Parameter> parameters = new ArrayList<>();
        addExistParameter(parameters, "act", act);
        addExistParameter(parameters, "ad_id", shopId);
        addExistParameter(parameters, "zxw_sign",
                Md5Utils.getMd5(shopId + "YOUR_SIGN_SALT"));
        addExistParameter(parameters, "id", pid);
        addExistParameter(parameters, "sn", sn);
        addExistParameter(parameters, "ty", TP);
        String url;
        if (shopRole == 3) {
            addExistParameter(parameters, "tp", 4);
            url = "gdgp/pgw_shop/jlUploadOk1.asp";
            HttpManager.getInstance()
                    .get(parameters, URL_BASE + url, reqId, onHttpResult);
        } else if (shopRole == 4) {
            addExistParameter(parameters, "tp", 5);
            url = "gdgp/pgw_shop/jlUploadOk1.asp";
            HttpManager.getInstance()
                    .get(parameters, URL_BASE + url, reqId, onHttpResult);
        } else if (shopRole == 0) {
            addExistParameter(parameters, "tp", 3);
            url = "gdgp/pgw_shop/jlUploadOk1.asp";
            HttpManager.getInstance()
                    .get(parameters, URL_BASE + url, reqId, onHttpResult);
        } else {
            url = "zt/pgw_shop/jlUploadOk1.asp";
            HttpManager.getInstance()
                    .post(parameters, URL_BASE + url, reqId, onHttpResult);
        }
    }

    /**
     * 上传获奖公示的图片和视频
     *
     * @param id       商品ID
     * @param tid      获奖公示id
     * @param pic      图片
     * @param pic1     图片1
     * @param pic2     图片2
     * @param pic3     图片3
     * @param picvideo 视频截图
     * @param video    视频
     * @param reqId    自定义的请求id
     * @param listener 监听
     */
    public static void winning_up(long id, String tid, String pic, String pic1, String pic2, String pic3, String picvideo, String video, int reqId, OnResponseListener listener) {

        List<Parameter> parameters = new ArrayList<>();
        addExistParameter(parameters, "id", id);
        addExistParameter(parameters, "tid", tid);
        addExistParameter(parameters, "pic", pic);
        addExistParameter(parameters, "pic1", pic1);
        addExistParameter(parameters, "pic2", pic2);
        addExistParameter(parameters, "pic3", pic3);
        addExistParameter(parameters, "picvideo", picvideo);
        addExistParameter(parameters, "video", video);
        addExistParameter(parameters, "addflag", "1");//固定传1
        String url = "http://gdgp0.shop-backend.example/d_gdgp/huojiang/savepic_app.asp";
        HttpManager.getInstance().post(parameters, url, reqId, listener);
    }

    /**
     * 获取编辑专场拍卖信息
     *
     * @param shopRole 用户角色
     * @param shopId   用户ID
     * @param pid      赏品ID
     * @param isxc     是or 不是寻呈拍卖的判断
     * @param reqId    自定义的请求id
     * @param listener 监听
     */
    public static void getztAuctionInfo(int shopRole, long shopId, long pid, String isxc, int reqId, OnResponseListener listener) {
        List<Parameter> parameters = new ArrayList<>();
        addExistParameter(parameters, "ad_id", shopId);
        addExistParameter(parameters, "zxw_sign", Md5Utils.getMd5(shopId + "YOUR_SIGN_SALT"));
        addExistParameter(parameters, "id", pid);
        addExistParameter(parameters, "isxc", isxc);
        String url;
        if (shopRole == 3) {
            addExistParameter(parameters, "tp", 4);
            url = "gdgp/pgw_shop/Auc_Edit.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, listener);
        } else if (shopRole == 4) {
            addExistParameter(parameters, "tp", 5);
            url = "gdgp/pgw_shop/Auc_Edit.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, listener);
        } else if (shopRole == 0) {
            addExistParameter(parameters, "tp", 3);
            url = "gdgp/pgw_shop/Auc_Edit.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, listener);
        } else {
            url = "zt/pgw_shop/Auc_Edit.asp";
            HttpManager.getInstance().get(parameters, URL_BASE + url, reqId, listener);
        }

    }

    /**
     * 获取专场拍卖类型列表
     *
     * @param shopRole 用户角色
     * @param shopId   用户ID
     * @param reqId    自定义的请求id
     * @param listener 监听
     */
    public static void getZtAucTypies(int shopRole, long shopId, int reqId, OnResponseListener listener) {
        List<Parameter> parameters = new ArrayList<>();
        addExistParameter(parameters, "ad_id", shopId);
        String url = "zt/pgw_shop/type_select.asp";
        if (shopRole == 3) {
            addExistParameter(parameters, "tp", 4);
            url = "gdgp/pgw_shop/type_select.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, listener);
        } else if (shopRole == 4) {
            addExistParameter(parameters, "tp", 5);
            url = "gdgp/pgw_shop/type_select.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, listener);
        } else if (shopRole == 0) {
            addExistParameter(parameters, "tp", 3);
            url = "gdgp/pgw_shop/type_select.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, listener);
        } else {
            HttpManager.getInstance().get(parameters, URL_BASE + url, reqId, listener);
        }
    }

    /**
     * 专场拍卖添加赏品
     *
     * @param shopRole     用户角色
     * @param shopId       用户id
     * @param FY           店铺id
     * @param fileName     赏品名称
     * @param startBid     起拍价
     * @param priceExtent  加价幅度
     * @param reqId        自定义的请求id
     * @param v_img        视频截图
     * @param vod_url      视频地址
     * @param pname        品名
     * @param onHttpResult 监听
     */
    public static void auction_pladd(int shopRole, long shopId, long FY, String fileName, String startBid, String
            priceExtent, int reqId, String v_img, String vod_url, String pname, OnResponseListener onHttpResult) {
        List<Parameter> parameters = new ArrayList<>();
        addExistParameter(parameters, "ad_id", shopId);
        addExistParameter(parameters, "zxw_sign", Md5Utils.getMd5(shopId + "YOUR_SIGN_SALT"));
        addExistParameter(parameters, "shopid", FY);
        addExistParameter(parameters, "filename", fileName);
        addExistParameter(parameters, "startbid", startBid);
        addExistParameter(parameters, "pname", pname);
        addExistParameter(parameters, "priceExtent", priceExtent);
        addExistParameter(parameters, "v_img", v_img);
        addExistParameter(parameters, "vod_url", vod_url);
        String url;
        if (shopRole == 3) {
            addExistParameter(parameters, "tp", 4);
            url = "gdgp/pgw_shop/Auc_SellplSave.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, onHttpResult);
        } else if (shopRole == 4) {
            addExistParameter(parameters, "tp", 5);
            url = "gdgp/pgw_shop/Auc_SellplSave.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, onHttpResult);
        } else if (shopRole == 0) {
            addExistParameter(parameters, "tp", 3);
            url = "gdgp/pgw_shop/Auc_SellplSave.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, onHttpResult);
        } else {
            url = "zt/pgw_shop/Auc_SellplSave.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, onHttpResult);
        }
    }

    /**
     * 寻呈拍卖添加赏品
     *
     * @param shopRole     用户角色
     * @param shopId       用户id
     * @param FY           店铺id
     * @param fileName     赏品名称
     * @param startBid     起拍价
     * @param priceExtent  加价幅度
     * @param reqId        自定义的请求id
     * @param pname        品名
     * @param onHttpResult 监听
     */
    public static void xcAuction_pladd(int shopRole, long shopId, long FY, String fileName, String startBid, String
            priceExtent, int reqId, String pname, OnResponseListener onHttpResult) {
        List<Parameter> parameters = new ArrayList<>();
        addExistParameter(parameters, "ad_id", shopId);
        addExistParameter(parameters, "zxw_sign", Md5Utils.getMd5(shopId + "YOUR_SIGN_SALT"));
        addExistParameter(parameters, "shopid", FY);
        addExistParameter(parameters, "filename", fileName);
        addExistParameter(parameters, "startbid", startBid);
        addExistParameter(parameters, "pname", pname);
        addExistParameter(parameters, "priceExtent", priceExtent);
        String url;
        if (shopRole == 3) {
            addExistParameter(parameters, "tp", 4);
            url = "gdgp/pgw_shop/xc_Auc_SellplSave.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, onHttpResult);
        } else if (shopRole == 4) {
            addExistParameter(parameters, "tp", 5);
            url = "gdgp/pgw_shop/xc_Auc_SellplSave.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, onHttpResult);
        }
    }

    /**
     * 退款
     *
     * @param shopRole     用户角色
     * @param act          申请或同意退款
     * @param shopId       用户id
     * @param ouid         用户id
     * @param myname       真实姓名
     * @param sellDes      备注
     * @param requCode     自定义的请求id
     * @param onHttpResult 监听
     */
    public static void refund_action(int shopRole, String act, long shopId, long ouid, String myname, String sellDes, int requCode, OnResponseListener onHttpResult) {
        List<Parameter> parameters = new ArrayList<>();
        addExistParameter(parameters, "act", act);
        addExistParameter(parameters, "ad_id", shopId);
        addExistParameter(parameters, "zxw_sign", Md5Utils.getMd5(shopId + "YOUR_SIGN_SALT"));
        addExistParameter(parameters, "ouid", ouid);
        addExistParameter(parameters, "myname", myname);
        addExistParameter(parameters, "sellDes", sellDes);
        String url;
        if (shopRole == 3) {
            addExistParameter(parameters, "tp", 4);
            url = "gdgp/pgw_shop/pgw_Outmoneyaction.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, requCode, onHttpResult);
        } else if (shopRole == 4) {
            addExistParameter(parameters, "tp", 5);
            url = "gdgp/pgw_shop/pgw_Outmoneyaction.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, requCode, onHttpResult);
        } else if (shopRole == 0) {
            addExistParameter(parameters, "tp", 3);
            url = "gdgp/pgw_shop/pgw_Outmoneyaction.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, requCode, onHttpResult);
        } else {
            url = "zt/pgw_shop/pgw_Outmoneyaction.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, requCode, onHttpResult);
        }
    }

    /**
     * 维权
     *
     * @param shopRole   用户角色
     * @param shopId     用户id
     * @param wid        维权id
     * @param wq         是否投诉
     * @param reqId      自定义的请求id
     * @param resultImpl 监听
     */
    public static void rights_action(int shopRole, long shopId, long wid, String wq, int reqId, OnResponseListener resultImpl) {
        List<Parameter> parameters = new ArrayList<>();
        addExistParameter(parameters, "ad_id", shopId);
        addExistParameter(parameters, "zxw_sign", Md5Utils.getMd5(shopId + "YOUR_SIGN_SALT"));
        addExistParameter(parameters, "wid", wid);
        addExistParameter(parameters, "wq", wq);
        String url;
        if (shopRole == 3) {
            addExistParameter(parameters, "tp", 4);
            url = "gdgp/pgw_shop/rights_rinput.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        } else if (shopRole == 4) {
            addExistParameter(parameters, "tp", 5);
            url = "gdgp/pgw_shop/rights_rinput.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        } else if (shopRole == 0) {
            addExistParameter(parameters, "tp", 3);
            url = "gdgp/pgw_shop/rights_rinput.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        } else {
            url = "zt/pgw_shop/rights_rinput.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        }
    }

    /**
     * 维权回复
     *
     * @param shopRole   用户角色
     * @param shopId     用户id
     * @param wid        维权id
     * @param act        判断是拍卖还是寻呈的标识
     * @param username   当前登录的用户名
     * @param wq         理由内容
     * @param reqId      自定义的请求id
     * @param resultImpl 监听
     */
    public static void rights_edit(int shopRole, long shopId, long wid, String act, String username, String wq, int reqId, OnResponseListener resultImpl) {
        List<Parameter> parameters = new ArrayList<>();
        addExistParameter(parameters, "ad_id", shopId);
        addExistParameter(parameters, "zxw_sign", Md5Utils.getMd5(shopId + "YOUR_SIGN_SALT"));
        addExistParameter(parameters, "id", wid);
        addExistParameter(parameters, "wq", wq);
        addExistParameter(parameters, "act", act);
        addExistParameter(parameters, "username", username);
        String url;
        if (shopRole == 3) {
            addExistParameter(parameters, "tp", 4);
            url = "gdgp/pgw_shop/rights_edit.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        } else if (shopRole == 4) {
            addExistParameter(parameters, "tp", 5);
            url = "gdgp/pgw_shop/rights_edit.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        } else if (shopRole == 0) {
            addExistParameter(parameters, "tp", 3);
            url = "gdgp/pgw_shop/rights_edit.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        } else {
            url = "zt/pgw_shop/rights_edit.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        }
    }

    /**
     * 申诉留言回复
     *
     * @param shopId     用户id
     * @param wid        申诉id
     * @param act        判断是拍卖还是寻呈的标识
     * @param username   当前登录的用户名
     * @param wq         回复内容
     * @param reqId      自定义的请求id
     * @param resultImpl 监听
     */
    public static void appeal_lyedit(long shopId, long wid, String act, String username, String wq, int reqId, OnResponseListener resultImpl) {
        List<Parameter> parameters = new ArrayList<>();
        addExistParameter(parameters, "ad_id", shopId);
        addExistParameter(parameters, "zxw_sign", Md5Utils.getMd5(shopId + "YOUR_SIGN_SALT"));
        addExistParameter(parameters, "id", wid);
        addExistParameter(parameters, "wq", wq);
        addExistParameter(parameters, "act", act);
        addExistParameter(parameters, "username", username);
        String url = "zt/pgw_shop/pgw_complain_edit.asp";
        HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
    }

    /**
     * 获取中心银行列表
     *
     * @param reqId    自定义的请求id
     * @param listener 监听
     */
    public static void getZTBanks(int reqId, OnResponseListener listener) {
        String url = "https://m.shop-backend.example/androidapk/admin/userTf.asp?act=bank";
        HttpManager.getInstance().get(null, url, reqId, listener);
    }

    /**
     * 专场拍卖资料设置的保存
     *
     * @param shopRole       用户角色
     * @param shopId         用户id
     * @param uid            uid
     * @param uname          uname
     * @param act            操作
     * @param shopName       中心名称
     * @param userName       真实名称
     * @param alternateName  中心联系人
     * @param email          邮箱
     * @param telPhone       固定电话
     * @param tplProvince    省
     * @param tplCity        市
     * @param address        地址
     * @param postcode       邮政编码
     * @param shopQq         QQ
     * @param movePhone      手机
     * @param bank           开户银行
     * @param bankUserName   账号所属用户名
     * @param bankName       银行名称
     * @param bankAccounts   银行账号
     * @param noticePhone    是否开启手机短信平台
     * @param sex            性别
     * @param flag           flag
     * @param requestCode    自定义的请求id
     * @param bank2          第二条开户银行
     * @param bankUserName2  第二条银行帐号所属用户名
     * @param bankName2      第二条银行名称
     * @param bankAccounts2  第二条银行账号
     * @param resultListener 监听
     */
    public static void authOne(int shopRole, long shopId, long uid, String uname, String act, String shopName,
                               String userName, String alternateName, String email, String telPhone, String tplProvince, String tplCity, String address,
                               String postcode, String shopQq, String movePhone, String bank, String bankUserName, String bankName, String bankAccounts,
                               int noticePhone, int sex, int flag, int requestCode, String bank2, String bankUserName2, String bankName2,
                               String bankAccounts2,
                               OnResponseListener resultListener) {
        List<Parameter> parameters = new ArrayList<>();
        addExistParameter(parameters, "ad_id", shopId);
        addExistParameter(parameters, "zxw_sign", Md5Utils.getMd5(shopId + "YOUR_SIGN_SALT"));
        addExistParameter(parameters, "act", act);
        addExistParameter(parameters, "shopname", shopName);
        addExistParameter(parameters, "name", userName);
        addExistParameter(parameters, "shname", alternateName);
        addExistParameter(parameters, "email", email);
        addExistParameter(parameters, "sex", sex);
        addExistParameter(parameters, "tel", telPhone);
        addExistParameter(parameters, "tpl_prov", tplProvince);
        addExistParameter(parameters, "tpl_city", tplCity);
        addExistParameter(parameters, "addr", address);
        addExistParameter(parameters, "zip", postcode);
        addExistParameter(parameters, "userqq", shopQq);
        addExistParameter(parameters, "movtel", movePhone);
        addExistParameter(parameters, "flag", flag);
        addExistParameter(parameters, "mbank", bank);
        addExistParameter(parameters, "mbank_uname", bankUserName);
        addExistParameter(parameters, "bank_name", bankName);
        addExistParameter(parameters, "maccounts", bankAccounts);
        addExistParameter(parameters, "mbank2", bank2);
        addExistParameter(parameters, "mbank_uname2", bankUserName2);
        addExistParameter(parameters, "bank_name2", bankName2);
        addExistParameter(parameters, "maccounts2", bankAccounts2);
        addExistParameter(parameters, "notice_phone", noticePhone);
        addExistParameter(parameters, "uid", uid);
        addExistParameter(parameters, "uname", uname);
        String url;
        if (shopRole == 3) {
            addExistParameter(parameters, "tp", 4);
            url = "gdgp/pgw_shop/userInfo_save.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, requestCode, resultListener);
        } else if (shopRole == 4) {
            addExistParameter(parameters, "tp", 5);
            url = "gdgp/pgw_shop/userInfo_save.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, requestCode, resultListener);
        } else if (shopRole == 0) {
            addExistParameter(parameters, "tp", 3);
            url = "gdgp/pgw_shop/userInfo_save.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, requestCode, resultListener);
        } else {
            url = "zt/pgw_shop/userInfo_save.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, requestCode, resultListener);
        }

    }

    /**
     * 发货和修改邮费
     *
     * @param shopRole   用户角色
     * @param shopId     用户ID
     * @param oid        订单ID
     * @param moneyOther 其他费用
     * @param songhuo    订单类型
     * @param gzfFlag    工装费开关
     * @param gzFBl      工装费比例
     * @param reqId      自定义的请求id
     * @param resultImpl 监听
     */
    public static void ztmodify_freight(int shopRole, long shopId, long oid, String moneyOther, int songhuo, int gzfFlag,
                                        int gzFBl,
                                        int reqId, OnResponseListener resultImpl) {
        List<Parameter> parameters = new ArrayList<>();
        addExistParameter(parameters, "ad_id", shopId);
        addExistParameter(parameters, "zxw_sign", Md5Utils.getMd5(shopId + "YOUR_SIGN_SALT"));
        addExistParameter(parameters, "id", oid);
        addExistParameter(parameters, "moneyother", moneyOther);
        addExistParameter(parameters, "songhuo", songhuo);
        addExistParameter(parameters, "gzf_flag", gzfFlag);
        addExistParameter(parameters, "gzf_bl", gzFBl);
        String url;
        if (shopRole == 3) {
            addExistParameter(parameters, "tp", 4);
            url = "gdgp/pgw_shop/orderA.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        } else if (shopRole == 4) {
            addExistParameter(parameters, "tp", 5);
            url = "gdgp/pgw_shop/orderA.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        } else if (shopRole == 0) {
            addExistParameter(parameters, "tp", 3);
            url = "gdgp/pgw_shop/orderA.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        } else {
            url = "zt/pgw_shop/orderA.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        }
        LogUtils.e(URL_BASE + "gdgp/pgw_shop/orderA.asp");
    }

    /**
     * 修改订单价格
     *
     * @param shopRole   用户角色
     * @param shopId     用户ID
     * @param oid        订单ID
     * @param price      支付价格
     * @param moneyOther 邮费
     * @param songhuo    订单类型
     * @param gzfFlag    工装费开关
     * @param gzFBl      工装费比例
     * @param reqId      自定义的请求id
     * @param resultImpl 监听
     */
    public static void ztmodify_freight1(int shopRole, long shopId, long oid, String price, String moneyOther,
                                         int songhuo,
                                         int gzfFlag, int gzFBl, int reqId, OnResponseListener resultImpl) {
        List<Parameter> parameters = new ArrayList<>();
        addExistParameter(parameters, "ad_id", shopId);
        addExistParameter(parameters, "zxw_sign", Md5Utils.getMd5(shopId + "YOUR_SIGN_SALT"));
        addExistParameter(parameters, "oid", oid);
        addExistParameter(parameters, "moneyother", moneyOther);
        addExistParameter(parameters, "songhuo", songhuo);
        addExistParameter(parameters, "price", price);
        addExistParameter(parameters, "act", "edit_prict");
        addExistParameter(parameters, "gzf_flag", gzfFlag);
        addExistParameter(parameters, "gzf_bl", gzFBl);
        String url;
        if (shopRole == 3) {
            addExistParameter(parameters, "tp", 4);
            url = "gdgp/pgw_shop/order_action.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        } else if (shopRole == 4) {
            addExistParameter(parameters, "tp", 5);
            url = "gdgp/pgw_shop/order_action.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        } else if (shopRole == 0) {
            addExistParameter(parameters, "tp", 3);
            url = "gdgp/pgw_shop/order_action.asp";

            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        } else {
            url = "zt/pgw_shop/order_action.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        }

    }

    /**
     * 发货管理 上传图片
     *
     * @param shopRole   用户角色
     * @param otherPay   快递单号
     * @param i_pic      图片地址
     * @param shopId     用户ID
     * @param orderId    订单id
     * @param reqId      自定义的请求id
     * @param resultImpl 监听
     */
    public static void ztship_photo(int shopRole, String otherPay, String i_pic, long shopId, long orderId, int reqId, OnResponseListener resultImpl) {
        List<Parameter> parameters = new ArrayList<>();
        addExistParameter(parameters, "act", "uporder");
        addExistParameter(parameters, "ad_id", shopId);
        addExistParameter(parameters, "zxw_sign", Md5Utils.getMd5(shopId + "YOUR_SIGN_SALT"));
        addExistParameter(parameters, "id", orderId);
        addExistParameter(parameters, "otherpay", otherPay);
        addExistParameter(parameters, "i_pic", i_pic);
        String url;
        if (shopRole == 3) {
            addExistParameter(parameters, "tp", 4);
            url = "gdgp/pgw_shop/orderOut.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        } else if (shopRole == 4) {
            addExistParameter(parameters, "tp", 5);
            url = "gdgp/pgw_shop/orderOut.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        } else if (shopRole == 0) {
            addExistParameter(parameters, "tp", 3);
            url = "gdgp/pgw_shop/orderOut.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        } else {
            url = "zt/pgw_shop/orderOut.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        }
    }

    /**
     * 提交品名申请
     *
     * @param shopRole   用户角色
     * @param shopId     用户id
     * @param reqId      自定义的请求Id
     * @param resultImpl 监听
     */
    public static void ZTPMSQ(int shopRole, long shopId, int reqId, OnResponseListener resultImpl) {
        List<Parameter> parameters = new ArrayList<>();
        addExistParameter(parameters, "ad_id", shopId);
        addExistParameter(parameters, "zxw_sign", Md5Utils.getMd5(shopId + "YOUR_SIGN_SALT"));
        String url;
        if (shopRole == 3) {
            addExistParameter(parameters, "tp", 4);
            url = "gdgp/pgw_shop/pmsq_applay.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        } else if (shopRole == 4) {
            addExistParameter(parameters, "tp", 5);
            url = "gdgp/pgw_shop/pmsq_applay.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        } else if (shopRole == 0) {
            addExistParameter(parameters, "tp", 3);
            url = "gdgp/pgw_shop/pmsq_applay.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        } else {
            url = "zt/pgw_shop/pmsq_applay.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        }
    }

    /**
     * 获取审核未通过列表
     *
     * @param shopRole   用户角色
     * @param shopId     用户id
     * @param cPage      当前页码
     * @param pgSize     每页显示数
     * @param requestId  请求id
     * @param resultImpl 监听
     */
    public static void ZTPMSQNoPassList(int shopRole, long shopId, int cPage, int pgSize, int requestId, OnResponseListener resultImpl) {
        List<Parameter> parameters = new ArrayList<>();
        addExistParameter(parameters, "ad_id", shopId);
        addExistParameter(parameters, "zxw_sign", Md5Utils.getMd5(shopId + "YOUR_SIGN_SALT"));
        addExistParameter(parameters, "cpage", cPage);
        addExistParameter(parameters, "pgsize", pgSize);
        String url;
        if (shopRole == 3) {
            addExistParameter(parameters, "tp", 4);
        } else if (shopRole == 4) {
            addExistParameter(parameters, "tp", 5);
        } else if (shopRole == 0) {
            addExistParameter(parameters, "tp", 3);
        } else {
            addExistParameter(parameters, "tp", 2);
        }
        url = "zt/pgw_shop/pmsq_show.asp";
        HttpManager.getInstance().post(parameters, URL_BASE + url, requestId, resultImpl);

    }

}
