/*
 * Shows the current user's video packages and lets them buy either a listed package or a typed
 * quantity. On creation a loading view is shown and getPackList2 fetches the package list and
 * account figures. Its callback stores oldnum, soldnum, s_onemoney and balance in fields and hands
 * the list to setPackInfo2 on the UI thread, which fills the text views and inflates one clickable
 * row per package. A row tap records its position in index and opens a BUY confirmation, while the
 * buy button opens a BUY2 confirmation. onDialogClick then calls payvideopack and, on status
 * 10000, moves to WXPayEntryActivity with a signed order string.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PicPack;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.Md5Utils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.lorvavio.backstage.widget.xlistview.XListView;
import com.lorvavio.backstage.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;

public class WLTS_buyActivity extends AbstractActivity implements View.OnClickListener, XListView.IXListViewListener, CustomDialog.OnDialogClickListener {

    /**
     * Request codes given to CustomDialog and read back in onDialogClick: BUY for a tapped package
     * row, BUY2 for the typed quantity.
     */
    protected static final int BUY = 3;
    protected static final int BUY2 = 31;

    /**
     * Taken from the "onmoney" key of the list response, shown in tvZfye and passed on to the
     * payment screen; it stays null until a response containing "oldnum" has arrived.
     */
    private Double balance;
    /**
     * Holds the "oldnum_txt" value, not "oldnum"; it is used both for the remaining-count label
     * and as the HTML tip text.
     */
    private String oldnum;
    private String soldnum;
    private String s_onemoney;
    /**
     * Whether the tip panel is expanded; it is reset to false every time the list is redrawn.
     */
    private boolean isExpan = false;
    /**
     * Copy of the latest package list, which index points into.
     */
    private List<PicPack> picPacks = new ArrayList<>();

    /**
     * Last parsed response status, overwritten by every request callback.
     */
    private PictureError errorInfo = null;

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.wlts_sprice)
    TextView tvSpjg;//视频价格
    @BindView(R.id.wlts_onmoney)
    TextView tvZfye;//剩余金额
    @BindView(R.id.wlts_spprice)
    TextView tvJyje;
    @BindView(R.id.wlts_peizhu)
    TextView tvPz;
    @BindView(R.id.wlts_snum)
    TextView edtNum;//视频采购数量
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.wlts_layout1)
    LinearLayout llLayout1;
    @BindView(R.id.item_layout)
    LinearLayout itemLayout;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.layout_tips)
    LinearLayout layout_tips;
    @BindView(R.id.img_tips)
    ImageView img_tips;
    @BindView(R.id.balance)
    TextView num;


    /**
     * Position of the last tapped package row, sent by both purchase calls; BUY2 reuses whatever
     * row was last tapped, or 0 if none was.
     */
    private int index;

    public static Intent createIntent(Context context) {
        return new Intent(context, WLTS_buyActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wlts_buy);
        // Views are bound before the list request starts, so the response callback finds the
        // fields set.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // The getPackList2 callback hides this view before it checks the response, so it goes away
        // whether the request succeeds or not.
        showLoadingView();
    }

    @Override
    public void initData() {
        getPackList2();
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onDialogClick(int requestCode, boolean isPositive) {
        switch (requestCode) {
            // Buying a listed package: the request is sent with type 0 and count 0, and the
            // package is chosen by index.
            case BUY:
                if (isPositive) {
                    showProgressDialog(R.string.loading);
                    HttpRequest.payvideopack(MasterApplication.getInstance().getCurrentUserId(), index, MasterApplication.getInstance().getCurrentUser().bindname,
                            0, 0, 200, (errorCode, responseInfo, volleyError) -> {
                                // A null parse result is reported as a failed save and nothing
                                // else happens.
                                JSONObject object = JSONObject.parseObject(responseInfo);
                                dismissProgressDialog();
                                if (object == null) {
                                    showShortToast(R.string.save_failed);
                                    return;
                                }
                                errorInfo = JSON.parseObject(object.toString(), PictureError.class);
                                // On status 10000 the flow goes on to payment: the order string
                                // repeats the request's ts_tp and ts_num, adds an MD5 signature
                                // over the user id and a fixed salt, and goes with the quoted
                                // money and the balance to WXPayEntryActivity.
                                if (errorInfo.error_code == 10000) {
                                    long ad_id = MasterApplication.getInstance().getCurrentUserId();
                                    String md5 = Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT");
                                    String orderInfo = "ts_tp=0&ts_num=0&ad_id=" + ad_id + "&sel=" + index +
                                            "&zxw_sign=" + md5 + "&bindname=" + MasterApplication.getInstance().getCurrentUser().bindname;
                                    toActivity(WXPayEntryActivity.createIntent(context, "32", errorInfo.money
                                            , orderInfo, balance.doubleValue(), true, this.getClass().getName()));
                                }
                                // The server's reason text is shown for every parsed response,
                                // including one that leads to payment.
                                showShortToast(errorInfo.reason);
                            });
                }
                break;
            // Buying a typed quantity: type 1 with the count read from edtNum, and the order
            // string repeats that count as ts_num. For example, typing 5 sends count 5 and appends
            // &ts_num=5.
            case BUY2:
                if (isPositive) {
                    showProgressDialog(R.string.loading);
                    HttpRequest.payvideopack(MasterApplication.getInstance().getCurrentUserId(), index, MasterApplication.getInstance().getCurrentUser().bindname,
                            1, Integer.parseInt(StringUtils.getString(edtNum)), 200, (errorCode, responseInfo, volleyError) -> {
                                JSONObject object = JSONObject.parseObject(responseInfo);
                                dismissProgressDialog();
                                if (object == null) {
                                    showShortToast(R.string.save_failed);
                                    return;
                                }
                                errorInfo = JSON.parseObject(object.toString(), PictureError.class);
                                if (errorInfo.error_code == 10000) {
                                    long ad_id = MasterApplication.getInstance().getCurrentUserId();
                                    String md5 = Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT");
                                    String orderInfo = "ts_tp=1&ad_id=" + ad_id + "&sel=" + index +
                                            "&zxw_sign=" + md5 + "&bindname=" + MasterApplication.getInstance().getCurrentUser().bindname
                                            + "&ts_num=" + Integer.parseInt(StringUtils.getString(edtNum));
                                    toActivity(WXPayEntryActivity.createIntent(context, "32", errorInfo.money
                                            , orderInfo, balance.doubleValue(), true, this.getClass().getName()));
                                }
                                // On this path status 200 triggers a fresh list fetch, so the
                                // remaining count and balance are redrawn; the BUY path does not
                                // refresh.
                                if (errorInfo.error_code == 200) {
                                    getPackList2();
                                }
                                showShortToast(errorInfo.reason);
                            });
                }
                break;
        }
    }

    @OnClick({R.id.wlts_buy, R.id.tvdqdc, R.id.tvtsdc})
    void onClick2(View view) {
        if (view.getId() == R.id.wlts_buy) {
            // Only an empty or non-numeric trimmed entry is rejected here; the number is parsed
            // again with Integer.parseInt when the dialog is confirmed.
            String num = StringUtils.getTrimedString(edtNum);
            if (num.equals("") || !StringUtils.isNumer(num)) {
                showShortToast("请输入正确的购买数量");
                return;
            }

            // The purchase itself only runs when this dialog reports back to onDialogClick with
            // BUY2.
            CustomDialog customDialog = new CustomDialog(this, "", "确定购买"+num+"个视频数吗？", true, BUY2, this);
            customDialog.show();
        } else if (view.getId() == R.id.tvdqdc) {
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.GONE);
            llLayout1.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.tvtsdc) {
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.VISIBLE);
            llLayout1.setVisibility(View.GONE);
        }
    }

    /**
     * 读取购买视频套餐
     */
    private void getPackList2() {
        // The progress dialog and the loading view are both dismissed first, so every outcome,
        // including an unparsable response, clears them.
        HttpRequest.getVideoPackList(MasterApplication.getInstance().getCurrentUserId(), 200, (errorCode, responseInfo, volleyError) -> {
            dismissProgressDialog();
            hideLoadingView();
            JSONObject object = JSONObject.parseObject(responseInfo);
            if (object == null) {
                showShortToast(R.string.get_failed);
                return;
            }
            errorInfo = JSON.parseObject(object.toString(), PictureError.class);
            if (errorInfo.error_code == 200) {
                // The account fields are only updated when the response has an "oldnum" key;
                // otherwise the earlier values are shown again.
                if (object.containsKey("oldnum")) {
                    oldnum = object.getString("oldnum_txt");
                    soldnum = object.getString("soldnum");
                    s_onemoney = object.getString("s_onemoney");
                    balance = object.getDoubleValue("onmoney");
                }
                // This local list shadows the field; setPackInfo2 copies it into the field.
                List<PicPack> picPacks = JSON.parseArray(object.getString("data"), PicPack.class);
                // Drawing is handed to runUiThread because setPackInfo2 writes to views.
                runUiThread(() -> setPackInfo2(picPacks));
            } else {
                showShortToast(errorInfo.reason);
            }
        });
    }


    @SuppressLint("SetTextI18n")
    private void setPackInfo2(List<PicPack> picPacks) {

        tvSpjg.setText(s_onemoney);
        // The balance is printed through Double's string form, so 12.5 shows as 12.5元.
        tvZfye.setText(balance + "元");

        tvPz.setText(Html.fromHtml(soldnum));
        // Redrawing collapses the tip panel, and the tip text further down is reset to oldnum to
        // match.
        isExpan = false;
        // The field list is replaced, not appended to, so an index set by a row tap always refers
        // to a row drawn in this pass.
        this.picPacks.clear();
        this.picPacks.addAll(picPacks);
        String[] titles = new String[this.picPacks.size()];
        for (int i = 0; i < this.picPacks.size(); i++) {
            titles[i] = this.picPacks.get(i).name + "\n金额：" + this.picPacks.get(i).money + "  视频数：" + this.picPacks.get(i).pic_num;
        }

        //初始化余额tv
            num.setText("剩余：" + oldnum +" 羽");
        // Old rows are removed first, so the refresh after a BUY2 purchase does not duplicate
        // rows.
        if (itemLayout.getChildCount() > 0) {
            itemLayout.removeAllViews();
        }

        for (int i = 0; i < titles.length; i++) {
            View view = layoutInflater.inflate(R.layout.item_pack_recycler_list, null);
            TextView textView = (TextView) view.findViewById(R.id.item_name);
            TextView textView2 = (TextView) view.findViewById(R.id.item_intro);
            textView.setText(this.picPacks.get(i).name);
            String money = "金额：" + this.picPacks.get(i).money + "元  ";

            String num = "";
            // The unit is added only when pic_num parses as an integer, so "10" becomes "10羽"; a
            // non-numeric value is shown as it is, and an empty one leaves the count blank.
            if (!TextUtils.isEmpty(this.picPacks.get(i).pic_num)) {
                try {
                    num = Integer.parseInt(this.picPacks.get(i).pic_num) + "羽";
                } catch (Exception e) {
                    e.printStackTrace();
                    num = this.picPacks.get(i).pic_num+"";
                }
            }
            String numStr = "视频数：" + num;
            textView2.setText(money + numStr);
            // finalI captures the loop position for the lambda, and a tap stores it in index
            // before the BUY confirmation opens.
            int finalI = i;
            view.setOnClickListener(v -> {
                index = finalI;

                CustomDialog customDialog = new CustomDialog(this, "", "您确定购买吗？", true, BUY, this);
                customDialog.show();
            });
            itemLayout.addView(view);
        }
//初始化提示信息
        tv_tips.setText(Html.fromHtml(oldnum));
        // Each tap flips isExpan and swaps the tip text and arrow icon. When expanding, the scroll
        // is posted to run after the current pass, so it sees the longer text and leaves the tips
        // in view at the bottom.
        layout_tips.setOnClickListener(v -> {
            isExpan = !isExpan;
            if (isExpan) {
                tv_tips.setText("温馨提示：\n视频套餐，仅适用于网络探视。");
                img_tips.setBackground(getResources().getDrawable(R.mipmap.jt_up));
                new Handler().post(() -> scrollView.fullScroll(ScrollView.FOCUS_DOWN));
            } else {
                tv_tips.setText("温馨提示：");
                img_tips.setBackground(getResources().getDrawable(R.mipmap.jt_dwon));
            }
        });
    }
}
