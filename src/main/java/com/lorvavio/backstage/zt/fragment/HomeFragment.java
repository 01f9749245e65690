/*
 * Builds the home screen for a shop account: it shows account details, two grids of tool tiles,
 * and routes taps to other screens or server requests. onCreateView binds the views, fills the
 * grids and wires listeners. Each onResume fetches the account record on a worker thread and then
 * renders it on the UI thread. The fetched record is kept in info and gates nearly every action
 * through checkExpire. The renewal and upgrade flow chains dialogs by request code: a tier picker
 * sets dengjiold, dengji and spread, a confirm dialog sends the request, and a server reply of
 * 10000 opens the payment dialog.
 */
package com.lorvavio.backstage.zt.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.activity.SuccessActivity;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.gp.activity.ADPointesActivity;
import com.lorvavio.backstage.gp.activity.BalanceActivity;
import com.lorvavio.backstage.gp.activity.CertificationActivity;
import com.lorvavio.backstage.gp.activity.Ctf_NoPassActivity;
import com.lorvavio.backstage.gp.activity.FeedBack_MineActivity;
import com.lorvavio.backstage.gp.activity.LeaveMsgMangeActivity;
import com.lorvavio.backstage.gp.activity.NoticeActivity;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.model.GpInfo;
import com.lorvavio.backstage.util.HttpRequest;
import com.lorvavio.backstage.util.SecurePreferences;
import com.lorvavio.backstage.wxapi.WXPayEntryActivity;
import com.lorvavio.backstage.zt.activity.BuyOnlineActivity;
import com.lorvavio.backstage.zt.activity.GalleryActivity;
import com.lorvavio.backstage.zt.activity.IntroActivity;
import com.lorvavio.backstage.zt.activity.ListManagerActivity;
import com.lorvavio.backstage.zt.activity.PricePigeonActivity;
import com.lorvavio.backstage.zt.activity.PublishSingleActivity;
import com.lorvavio.backstage.zt.activity.SaijiActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseFragment;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.model.Entry;
import zuo.biao.library.ui.AlertDialog;
import zuo.biao.library.ui.GridAdapter;
import zuo.biao.library.ui.WebViewActivity;
import zuo.biao.library.util.StringUtil;
import zuo.biao.library.util.TimeUtil;

/**
 * Implements both listener interfaces, so a single onClick handles all tapped views and a single
 * onDialogButtonClick handles every AlertDialog that passes this fragment, told apart by the
 * request code given to the dialog.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, AlertDialog.OnDialogButtonClickListener {

    public static final String ARGUMENT_RANGE = "ARGUMENT_RANGE";

    /**
     * These values equal the literal request codes handled in onDialogButtonClick: 0 for the
     * homepage recommendation, 1 for recharging points, 2 for retrying the fetch, 3 for renewal, 4
     * for payment and 5 for upgrade.
     */
    protected static final int DSCZ = 1;
    protected static final int RENEW = 3;
    protected static final int SXTJ = 0;
    protected static final String TAG = "HomeFragment";
    protected static final int TRYANGIN = 2;
    protected static final int UPDATE = 5;
    protected static final int ZHCZ = 4;

    /**
     * Stores range in the arguments Bundle under ARGUMENT_RANGE, so it can be read back later
     * through getArguments().
     */
    public static HomeFragment createInstance(int range) {
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARGUMENT_RANGE, range);
        fragment.setArguments(bundle);
        return fragment;
    }

    private TextView tv_gpname;
    private TextView tv_fguser;
    private TextView tv_onmoney;
    private TextView tv_point;
    private TextView tv_riqi;
    private TextView tv_sxtj;
    private TextView txt1, txt2, txt3;
    private GridView gvManagertools, gvPlatformSerVer;
    private TextView certification;

    private GridAdapter gridAdapter, gridServerAdapter;

    /**
     * Holds the status part of the latest server reply, whichever request it came from; showDialog
     * reads reason from it, so it must be set before showDialog is called.
     */
    private ErrorInfo errorInfo = null;
    /**
     * Stays null until the first fetch returns error_code 200; checkExpire, the renew button and
     * the dialog handlers check it or rely on it being set.
     */
    private GpInfo info = null;

    /**
     * The current user's id, read in initData and sent with every request this screen makes.
     */
    private long ztid;
    private String name;

    /**
     * Target tier (dengji) and current tier (dengjiold), set by the picker in showXfsj and sent by
     * the renew and upgrade requests.
     */
    private int dengji;
    private int dengjiold;
    /**
     * Price chosen in the tier picker through getSpread; the payment dialog (request code 4) turns
     * it into the amount it passes on.
     */
    private double spread = 0;

    /**
     * Backing lists for the two grid adapters; each entry has an icon URL as key and a label as
     * value, and the click handlers match on that label.
     */
    private List<Entry<String, String>> lists = new ArrayList<>();
    private List<Entry<String, String>> listsServer = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout has to be set before initView, because findViewById reads from it; initData
        // needs the bound views and initEvent needs the adapters that initData creates.
        setContentView(R.layout.fragment_gphome);

        initView();
        initData();
        initEvent();
        return view;
    }

    @Override
    public void initView() {
        tv_gpname = (TextView) findViewById(R.id.gphome_name);
        tv_fguser = (TextView) findViewById(R.id.gphome_fguser);
        tv_onmoney = (TextView) findViewById(R.id.gphome_onmoney);
        tv_point = (TextView) findViewById(R.id.gphome_point);
        tv_riqi = (TextView) findViewById(R.id.gphome_riqi);
        tv_sxtj = (TextView) findViewById(R.id.gphome_sxtj);
        gvManagertools = (GridView) findViewById(R.id.gvBaseList);
        gvPlatformSerVer = (GridView) findViewById(R.id.gvBaseList_platformserver);
        txt1 = (TextView) findViewById(R.id.gphome_txt1);
        txt2 = (TextView) findViewById(R.id.gphome_txt2);
        txt3 = (TextView) findViewById(R.id.gphome_txt3);
        certification = (TextView) findViewById(R.id.certification);
    }

    @Override
    public void initData() {
        txt1.setText("在线购买");
        txt2.setText("展品管理");
        txt3.setText("平台管理");
        tv_sxtj.setText("首页推荐");
        certification.setVisibility(View.VISIBLE);
        // Shop name and id come from the user already stored in the application object, so this
        // screen expects a user to be logged in.
        name = BackStageApplication.getInstance_2().getCurrentUser().shopname;
        ztid = BackStageApplication.getInstance_2().getCurrentUserId();
        tv_gpname.setText(name);
        // This progress dialog stays up until getZtInfo's response, started from onResume, calls
        // dismissProgressDialog.
        showProgressDialog(R.string.loading);
        gridAdapter = new GridAdapter(context, R.layout.item_gridmanager);
        gvManagertools.setAdapter(gridAdapter);
        gridServerAdapter = new GridAdapter(context, R.layout.item_gridmanager);
        gvPlatformSerVer.setAdapter(gridServerAdapter);
        // Filling the grids happens after both adapters are attached, so refresh updates grids
        // that are already on screen.
        getManagerTools();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so changes made on other screens, such as a recharge or a
        // renewal, show up on return; the request starts off the UI thread.
        runThread("initData", new Runnable() {

            @Override
            public void run() {
                getZtInfo();
            }
        });
    }

    /**
     * Pairs each icon URL with the label at the same index, so the arrays must stay the same
     * length and in the same order.
     */
    private void getManagerTools() {
        String[] images = {"http://img.pigeonshop.example/zxwgif/zt_icon_01.png",
                "http://img.pigeonshop.example/zxwgif/zt_icon_03.png",
                "http://img.pigeonshop.example/zxwgif/zt_icon_04.png",
                "http://img.pigeonshop.example/zxwgif/zt_icon_13.png"};
        // These labels are the keys the click handler in initEvent compares against, so changing
        // one here means changing the same string there.
        String[] names = {"发布展品", "管理展品", "定价鸽", "配对管理"};
        Entry<String, String> map;
        for (int i = 0; i < images.length; i++) {
            map = new Entry<>();
            map.key = images[i];
            map.value = names[i];
            lists.add(map);
        }
        gridAdapter.refresh(lists);

        String[] images2 = {"http://img.pigeonshop.example/zxwgif/zt_icon_05.png",
                "http://img.pigeonshop.example/zxwgif/zt_icon_06.png",
                "http://img.pigeonshop.example/zxwgif/zt_icon_07.png",
                "http://img.pigeonshop.example/zxwgif/zt_icon_08.png",
                "http://img.pigeonshop.example/zxwgif/zt_icon_09.png",
                "http://img.pigeonshop.example/zxwgif/zt_icon_10.png",
                "http://img.pigeonshop.example/zxwgif/zt_icon_11.png",
                "http://img.pigeonshop.example/zxwgif/zt_icon_12.png"};
        // Order matters: the eighth label, index 7, is the entry that setGpInfo marks through
        // setItemChecked(7, ...).
        String[] names2 = {"商城订单", "拍卖管理", "留言管理", "财务管理", "展厅简介", "历年赛绩", "相册管理", "客户反馈"};
        Entry<String, String> map2;
        for (int i = 0; i < images2.length; i++) {
            map2 = new Entry<>();
            map2.key = images2[i];
            map2.value = names2[i];
            listsServer.add(map2);
        }
        gridServerAdapter.refresh(listsServer);
    }

    /**
     * 请求服务器，获取基本信息
     */
    private void getZtInfo() {
        // The response listener dismisses the loading dialog, parses the reply and renders it,
        // with UI work posted through runUiThread.
        HttpRequest.getZTInfo(ztid, 1, new HttpManager.OnHttpResponseListener() {

            @Override
            public void onHttpResponse(int requestCode, String resultJson, Exception e) {
                // The dialog is dismissed before parsing, so it closes whether the request
                // succeeded or failed.
                dismissProgressDialog();
                // A null parse result, for example from an empty reply, is shown as a failure
                // toast and leaves info unchanged.
                JSONObject myObj = JSONObject.parseObject(resultJson);
                if (myObj == null) {
                    showShortToast(R.string.get_failed);
                } else {
                    errorInfo = JSON.parseObject(myObj.toString(), ErrorInfo.class);
                    // Only code 200 carries an "info" object; for any other code the server's
                    // reason text is shown and the old info stays in place.
                    if (errorInfo.error_code == 200) {
                        JSONObject jb_info = myObj.getJSONObject("info");
                        info = JSON.parseObject(jb_info.toJSONString(), GpInfo.class);
                        // Views may only be touched on the UI thread, so rendering is posted there
                        // instead of being done in this callback.
                        runUiThread(new Runnable() {

                            @Override
                            public void run() {
                                setGpInfo(info);
                            }
                        });
                    } else {
                        showShortToast(errorInfo.reason);
                    }
                }
            }
        });
    }

    private void setGpInfo(GpInfo info) {
        // The date and the user type are rendered as HTML, which lets the server send markup in
        // those fields.
        tv_riqi.setText(Html.fromHtml(info.riqi));
        tv_fguser.setText(Html.fromHtml(info.fg_user));
        tv_onmoney.setText(info.flag_buy);
        tv_point.setText(info.point_no + "个");
        // When info.no is positive, entry 7 of the server grid is flagged; with the list built in
        // getManagerTools, that is the last tile.
        if (info.no > 0) {
            gridServerAdapter.setItemChecked(7, 1);
        } else {
            gridServerAdapter.setItemChecked(7, 0);
        }
        try {
            // The HTML is turned into plain text first so that SimpleDateFormat sees only the
            // yyyy-MM-dd text; a value in any other form throws ParseException.
            String riqi = Html.fromHtml(info.riqi).toString();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String riqi_now = info.riqi_now;
            // The day gap between the server's current date and the expiry date; the reminder
            // logic runs only while the result is between 1 and 30.
            int days = TimeUtil.differentDays(sdf.parse(riqi_now), sdf.parse(riqi));
            if (days > 0 && days <= 30) {//在30天到期前提醒
                SecurePreferences preferences = new SecurePreferences(context);
                String riqi_remained = preferences.getString("REMINDED", "");
                // An empty stored value means no reminder has been shown yet, so the first
                // reminder is shown right away and today's server date is saved.
                if (StringUtil.getTrimedString(riqi_remained).equals("")) {
                    preferences.edit().putString("REMINDED", info.riqi_now).commit();
                    isshowXfsj();
                } else {
                    // remind_days counts the days since the last reminder, taken from the saved
                    // date up to the server's current date.
                    int remind_days = TimeUtil.differentDays(sdf.parse(riqi_remained), sdf.parse(riqi_now));
                    // More than 5 days left: remind at most every 5 days, for example last
                    // reminded on the 1st, no dialog through the 5th, dialog on the 6th. Five days
                    // or fewer left: remind once per day.
                    if (days > 5) {
                        if (remind_days > 4) {
                            preferences.edit().putString("REMINDED", info.riqi_now).commit();
                            isshowXfsj();
                        }
                    } else {
                        if (remind_days > 0) {
                            preferences.edit().putString("REMINDED", info.riqi_now).commit();
                            isshowXfsj();
                        }
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The result is cost as a double, stored in spread for the payment step and also returned.
     */
    private double getSpread(long cost) {

        spread = cost - Double.parseDouble("0");
        return spread;
    }

    /**
     * The confirm dialog sends its button back to its own listener, not to onDialogButtonClick,
     * and opens the tier picker only on the positive button.
     */
    private void isshowXfsj() {
        new AlertDialog(context, "", "您的展厅即将到期，是否前往续费？", true, 0, new AlertDialog.OnDialogButtonClickListener() {

            @Override
            public void onDialogButtonClick(int requestCode, boolean isPositive) {
                if (isPositive) {
                    showXfsj();
                }
            }
        }).show();
    }

    @Override
    public void initEvent() {
        findViewById(R.id.llnewnotice, this);
        findViewById(R.id.gphome_renew, this);
        tv_gpname.setOnClickListener(this);
        tv_sxtj.setOnClickListener(this);
        findViewById(R.id.gphome_onmoney_layout, this);
        findViewById(R.id.gphome_point_layout, this);
        certification.setOnClickListener(this);
        // Each tile first passes checkExpire, then is routed by its label; a label matching none
        // of the branches does nothing.
        gvManagertools.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Entry<String, String> entry = (Entry<String, String>) parent.getItemAtPosition(position);
                if (entry != null) {
                    if (checkExpire()) {
                        if (entry.value.equals("发布展品")) {
                            toActivity(PublishSingleActivity.createIntent(context));
                        } else if (entry.value.equals("配对管理")) {
                            showShortToast("开发中，敬请期待。");
                        } else if (entry.value.equals("管理展品")) {
                            toActivity(ListManagerActivity.createIntent(context));
                        } else if (entry.value.equals("定价鸽")) {
                            toActivity(PricePigeonActivity.createIntent(context));
                        }
                    }
                }
            }
        });

        // Same gating as the manager grid: a null info or an expired account blocks every tile
        // here too.
        gvPlatformSerVer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Entry<String, String> entry = (Entry<String, String>) parent.getItemAtPosition(position);
                if (entry != null) {
                    if (checkExpire()) {
                        if (entry.value.equals("商城订单")) {
                            showShortToast("开发中，敬请期待。");
                        } else if (entry.value.equals("拍卖管理")) {
                            showShortToast("开发中，敬请期待。");
                        } else if (entry.value.equals("留言管理")) {
                            toActivity(LeaveMsgMangeActivity.createIntent(context, 1));
                        } else if (entry.value.equals("财务管理")) {
                            toActivity(BalanceActivity.createIntent(context));
                        } else if (entry.value.equals("展厅简介")) {
                            toActivity(IntroActivity.createIntent(context));
                        } else if (entry.value.equals("历年赛绩")) {
                            toActivity(SaijiActivity.createIntent(context));
                        } else if (entry.value.equals("相册管理")) {
                            toActivity(GalleryActivity.createIntent(context));
                        } else if (entry.value.equals("客户反馈")) {
                            toActivity(FeedBack_MineActivity.createIntent(context, 1));
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns true only when info is loaded and expire isn't 1; a null info opens a retry dialog
     * (code 2), and an expired account only shows a toast.
     */
    private boolean checkExpire() {
        if (info == null) {
            // The dialog has no cancel button, and its handler refetches whichever button is
            // pressed.
            new AlertDialog(context, "", "获取展厅信息失败，请重试！", false, 2, this).show();
        } else if (info.expire == 1) {
            showShortToast("您的展厅服务已到期，请先续费！");
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Every case except gphome_name and gphome_renew goes through checkExpire first, so an
        // expired account can still open its web page and renew.
        switch (v.getId()) {
            case R.id.gphome_certification:
            case R.id.certification: {//实名认证
                if (checkExpire()) {
                    // Routes by the verification state: 0 opens the form, 1, 2 and 4 open the
                    // status screen, 3 shows the success page, and any other value does nothing.
                    switch (info.bflag_no) {
                        case 0:// 未认证
                            toActivity(CertificationActivity.createIntent(context, info.bflag_no, 1));
                            break;
                        case 1://审核中
                        case 2://未通过
                        case 4://再次认证
                            toActivity(Ctf_NoPassActivity.createIntent(context, info.bflag_no, 1));
                            break;
                        case 3:// 通过认证
                            toActivity(SuccessActivity.createIntent(context, "实名认证", "您已通过实名认证审核！ ", ""));
                            break;

                        default:
                            break;
                    }
                }
                break;
            }

            case R.id.gphome_name: {
                // Opens the shop's public page, built from a base URL plus the current user id; it
                // does not need info and is not gated.
                toActivity(WebViewActivity.createIntent(context, "", "http://www.pigeonshop.example/shop/default.asp?shop_id=" + BackStageApplication.getInstance_2().getCurrentUserId(), 1));
            }
            break;
            case R.id.gphome_renew: {//续费
                // Renewal checks only for a null info and skips checkExpire, so an expired account
                // can still reach the tier picker.
                if (info == null) {
                    new AlertDialog(context, "", "获取展厅信息失败，请重试！", false, 2, this).show();
                } else {
                    showXfsj();
                }
            }
            break;
            case R.id.gphome_sxtj: {
                if (checkExpire()) {
                    // Confirming sends the button to onDialogButtonClick with request code 0,
                    // where the point balance is checked before the request goes out.
                    new AlertDialog(context, "", "刷新推荐后，您的展厅会在所属省份、示例网首页、展厅首页排列第一位，此操作将扣减20个广告点/次，您确定推荐吗？", true, 0, this).show();
                }
            }
            break;
            case R.id.gphome_onmoney_layout: {//在线购买
                if (checkExpire()) {
                    toActivity(BuyOnlineActivity.createIntent(context));
                }
            }
            break;
            case R.id.gphome_point_layout: {//广告点
                if (checkExpire()) {
                    toActivity(ADPointesActivity.createIntent(context, info.point_no, info.ch_money, 1));
                }
            }
            break;

            case R.id.llnewnotice: {//最新通知
                if (checkExpire()) {
                    toActivity(NoticeActivity.createIntent(getActivity()));
                }
            }
            break;

            default:
                break;
        }
    }

    @Override
    public void onDialogButtonClick(int requestCode, boolean isPositive) {
        // Request codes: 0 recommend, 1 recharge points, 2 refetch, 3 renew, 4 pay, 5 upgrade;
        // each dialog is created with one of these codes and this fragment as listener.
        switch (requestCode) {
            case 0: {//首页推荐
                if (isPositive) {
                    // The recommendation costs 20 points (see the dialog text), so a balance below
                    // 20 opens the recharge prompt (code 1) and no request is sent.
                    if (info.point_no < 20) {
                        new AlertDialog(context, "", "您的剩余点数不足，请先充点！", true, 1, this).show();
                        return;
                    }
                    showProgressDialog(R.string.loading);
                    // The reply is only shown as a toast; info is not refetched, so the point
                    // balance on screen updates on the next resume.
                    HttpRequest.refresh_zt(ztid, "upshop", BackStageApplication.getInstance_2().getCurrentUser().name, 200, new HttpManager.OnHttpResponseListener() {

                        @Override
                        public void onHttpResponse(int requestCode, String resultJson, Exception e) {
                            dismissProgressDialog();
                            JSONObject myObj = JSONObject.parseObject(resultJson);
                            if (myObj == null) {
                                showShortToast(R.string.save_failed);
                            } else {
                                errorInfo = JSON.parseObject(myObj.toString(), ErrorInfo.class);
                                showShortToast(errorInfo.reason);
                            }
                        }
                    });
                }
            }
            break;
            case 1: {//点数充值
                // Guards against info becoming null, because this dialog can outlive the data it
                // was opened with.
                if (info != null) {
                    if (isPositive) {
                        toActivity(ADPointesActivity.createIntent(getActivity(), info.point_no, info.ch_money));
                    }
                }
            }
            break;
            case 2: {//重新获取数据

                // Runs on either button, because the retry dialog has only one; getZtInfo's
                // response dismisses this progress dialog.
                showProgressDialog(R.string.loading);
                runThread("initData", new Runnable() {

                    @Override
                    public void run() {
                        getZtInfo();
                    }
                });
            }
            break;
            case 3: {//续费
                if (isPositive) {
                    showProgressDialog(R.string.loading);
                    // Sends the tier pair set by the picker; for a renewal, dengji equals
                    // dengjiold.
                    HttpRequest.renew_zt(ztid, dengjiold, dengji, 200, new HttpManager.OnHttpResponseListener() {

                        @Override
                        public void onHttpResponse(int requestCode, String resultJson, Exception e) {
                            JSONObject myObj = JSONObject.parseObject(resultJson);
                            dismissProgressDialog();
                            if (myObj == null) {
                                showShortToast(R.string.save_failed);
                            } else {
                                errorInfo = JSON.parseObject(myObj.toString(), ErrorInfo.class);
                                // 10000 means payment is needed: showDialog opens the pay prompt
                                // (code 4) with the server's message. 200 means done, so info is
                                // refetched.
                                if (errorInfo.error_code == 10000) {
                                    showDialog(errorInfo.reason);
                                } else if (errorInfo.error_code == 200) {
                                    showShortToast(errorInfo.reason);
                                    runThread("initData", new Runnable() {

                                        @Override
                                        public void run() {
                                            getZtInfo();
                                        }
                                    });
                                } else {
                                    showShortToast(errorInfo.reason);
                                }
                            }
                        }
                    });
                }
            }
            break;
            case 4: {//微信支付

                // The amount is the absolute value of spread rounded up, as text: spread 298.4
                // becomes "299". It depends on the picker having set spread earlier in the same
                // flow.
                if (isPositive) {
                    toActivity(WXPayEntryActivity.createIntent(context, Math.abs((int) Math.ceil(spread))
                            + ""));
                }
            }
            break;
            case 5: {//升级

                if (isPositive) {
                    showProgressDialog(R.string.loading);
                    // Same reply handling as renewal: 10000 leads to payment, 200 refetches info,
                    // and any other code is shown as a toast.
                    HttpRequest.update_zt(ztid, dengjiold, dengji, 200, new HttpManager.OnHttpResponseListener() {

                        @Override
                        public void onHttpResponse(int requestCode, String resultJson, Exception e) {
                            JSONObject myObj = JSONObject.parseObject(resultJson);
                            dismissProgressDialog();
                            if (myObj == null) {
                                showShortToast(R.string.save_failed);
                            } else {
                                errorInfo = JSON.parseObject(myObj.toString(), ErrorInfo.class);
                                if (errorInfo.error_code == 10000) {
                                    showDialog(errorInfo.reason);
                                } else if (errorInfo.error_code == 200) {
                                    showShortToast(errorInfo.reason);
                                    runThread("initData", new Runnable() {

                                        @Override
                                        public void run() {
                                            getZtInfo();
                                        }
                                    });
                                } else {
                                    showShortToast(errorInfo.reason);
                                }
                            }
                        }
                    });
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 显示服务器返回的提示，确认后前往微信支付
     */
    void showDialog(String title) {
        // The dialog text is errorInfo.reason, which the renew and upgrade handlers set just
        // before calling this; confirming goes to request code 4.
        new AlertDialog(context, "", errorInfo.reason, true, 4, this).show();
    }

    /**
     * 选择续费或升级的会员等级
     */
    void showXfsj() {
        // Lists only the current tier and higher ones, so list position 0 always means renew at
        // the current tier and positions 1 and 2 mean upgrading by one or two tiers.
        String[] strings = null;
        // 1标准 2高级 3金牌
        switch (info.fg_user_no) {
            // Tier 1 gets all three options; tier 2 gets its own and tier 3; tier 3 gets only its
            // own. For any other value, strings stays null.
            case 1:
                strings = new String[]{"标准会员（" + info.cost1 + "元/每年）", "高级会员（"
                        + info.cost2 + "元/每年）", "金牌会员（" + info.cost3 + "元/每年）"};
                break;
            case 2:
                strings = new String[]{"高级会员（" + info.cost2 + "元/每年）", "金牌会员（"
                        + info.cost3 + "元/每年）"};
                break;
            case 3:
                strings = new String[]{"金牌会员（" + info.cost3 + "元/每年）"};
                break;

            default:
                break;
        }
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle("续费升级");
        // Choosing an item acts at once; there is no OK button, and the handler dismisses the
        // picker itself.
        builder.setSingleChoiceItems(strings, 0, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int position) {
                // Read again on each choice, so the tier pair matches the info loaded at the
                // moment of the tap.
                dengjiold = info.fg_user_no;
                switch (position) {
                    // Renewal: the price is the current tier's yearly cost, for example tier 2
                    // gives cost2, and dengji stays equal to dengjiold.
                    case 0:
                        if (dengjiold == 3) {//金牌
                            getSpread(info.cost3);
                        } else if (dengjiold == 2) {//高级
                            getSpread(info.cost2);
                        } else if (dengjiold == 1) {//标准
                            getSpread(info.cost1);
                        }
                        // Confirming a renewal goes to request code 3, which sends the renew
                        // request.
                        dengji = dengjiold;
                        new AlertDialog(context, "", "您确定要续费吗？", true, 3, HomeFragment.this).show();
                        break;
                    // One tier up: from tier 2 the price is cost3, from tier 1 it is cost2; this
                    // position only exists for tiers 1 and 2.
                    case 1:
                        if (dengjiold == 2) {//高级
                            getSpread(info.cost3);
                        } else if (dengjiold == 1) {//标准
                            getSpread(info.cost2);
                        }
                        // The target is one tier above, for example 1 becomes 2; confirming goes
                        // to request code 5, which sends the upgrade request.
                        dengji = dengjiold + 1;
                        new AlertDialog(context, "", "您确定要升级吗？", true, 5, HomeFragment.this).show();
                        break;
                    // Only offered to tier 1: a jump to tier 3, priced at cost3, with dengji equal
                    // to 3.
                    case 2:
                        getSpread(info.cost3);
                        dengji = dengjiold + 2;
                        new AlertDialog(context, "", "您确定要升级吗？", true, 5, HomeFragment.this).show();
                        break;
                    default:
                        break;
                }

                // Dismissed after the confirm dialog is shown, so that dialog is left on screen
                // once the picker closes.
                dialog.dismiss();
            }
        });

        android.app.AlertDialog dialog = builder.create();

        // Tapping outside cancels the picker without choosing, which leaves dengji, dengjiold and
        // spread as they were.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

}
