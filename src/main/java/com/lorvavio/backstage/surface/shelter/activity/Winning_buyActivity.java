/*
 * Shows two purchasable pack lists on one screen and turns a tap into a confirmed payment request.
 * The picture list uses the tp-prefixed fields, itemLayout1 and its tips; the video list uses the
 * unprefixed fields, itemLayout and its tips. initData fires both list requests. Each callback
 * parses the JSON, keeps the header values, and rebuilds its rows on the UI thread. Tapping a row
 * stores its position in index1 or index and opens a CustomDialog whose id (BUY, BUY3, or BUY2
 * from the quantity button) routes onDialogClick to the matching pay call. An error_code of 10000
 * hands off to WXPayEntryActivity, while 200 reloads that list.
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

/**
 * Every CustomDialog here is built with this activity as its listener, so all confirmations arrive
 * in onDialogClick.
 */
public class Winning_buyActivity extends AbstractActivity implements View.OnClickListener,XListView.IXListViewListener, CustomDialog.OnDialogClickListener{

    /**
     * Builds a plain explicit intent with no extras; the screen loads everything itself from the
     * current user in MasterApplication.
     */
    public static Intent createIntent(Context context){
        return new Intent(context,Winning_buyActivity.class);
    }
    /**
     * These unsuffixed views are filled by setPackInfo2 from the video list; edtNum holds the
     * quantity read by the wlts_buy button and by the BUY2 flow.
     */
    @BindView(R.id.balance) TextView num;
    @BindView(R.id.scrollView) ScrollView scrollView;
    @BindView(R.id.tv_tips) TextView tv_tips;
    @BindView(R.id.layout_tips) LinearLayout layout_tips;
    @BindView(R.id.img_tips) ImageView img_tips;
    @BindView(R.id.item_layout) LinearLayout itemLayout;
    @BindView(R.id.wlts_sprice) TextView tvSpjg;
    @BindView(R.id.wlts_onmoney) TextView tvZfye;
    @BindView(R.id.wlts_spprice) TextView tvJyje;
    @BindView(R.id.wlts_peizhu) TextView tvPz;
    @BindView(R.id.wlts_snum) TextView edtNum;

    /**
     * view1, view2 and llLayout1 are switched by the tvdqdc and tvtsdc taps in onClick2.
     */
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;

    /**
     * Views ending in 1 are filled by setPackInfo from the picture list.
     */
    @BindView(R.id.wlts_layout1) LinearLayout llLayout1;
    @BindView(R.id.balance1) TextView num1;
    @BindView(R.id.item_layout1) LinearLayout itemLayout1;
    @BindView(R.id.tv_tips1) TextView tv_tips1;
    @BindView(R.id.layout_tips1) LinearLayout layout_tips1;
    @BindView(R.id.img_tips1) ImageView img_tips1;
    @BindView(R.id.scrollView1) ScrollView scrollView1;

    /**
     * Header text copied from the last list responses; each stays null until a response carrying
     * an oldnum key arrives.
     */
    private String oldnum,soldnum,s_onemoney,tpOldnum;
    /**
     * Account balance from the video list's onmoney field; both purchase flows pass it on, so a
     * picture purchase uses whatever the last video list reported.
     */
    private Double balance;
    /**
     * Whether the video tips panel is expanded; every rebuild resets it to collapsed.
     */
    private boolean isExpan = false;
    private List<PicPack> picPacks = new ArrayList<>();
    /**
     * Last parsed responses: errorInfo is shared by the video list and video payment callbacks,
     * tpErrorInfo by the picture ones, and each callback overwrites it before reading error_code.
     */
    private PictureError errorInfo = null,tpErrorInfo = null;
    /**
     * Positions of the last tapped video row (index) and picture row (index1); both start at 0, so
     * BUY2 before any video row tap sends position 0.
     */
    private int index,index1;
    private boolean tpIsExpan = false;
    private List<PicPack> tpPicPacks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winning_buy);
        // Binding must precede initView and initData, because the list callbacks write into the
        // bound views.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // The loading view is hidden by whichever list response arrives first, not after both.
        showLoadingView();

    }

    @Override
    public void initData() {
        // The two requests are independent and may answer in either order; each refreshes only its
        // own section.
        getPackList();
        getPackList2( );
    }

    @Override
    public void initEvent() {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onClick(View v) {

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
    public void onDialogClick(int id, boolean isConfirm) {
        // Dispatches on the id the CustomDialog was created with; a cancel (isConfirm false) does
        // nothing for every id.
        switch(id) {
            case BUY:
                if (isConfirm) {
                    showProgressDialog(R.string.loading);
                    // Picture purchase: sends the tapped row position index1 and the user's
                    // bindname, with the same 200 argument the list requests pass.
                    HttpRequest.paypack(MasterApplication.getInstance().getCurrentUserId(),index1,
                        MasterApplication.getInstance().getCurrentUser().bindname,
                        200,
                        (code,result,error)->{
                            // A null result from parseObject falls through to the save_failed
                            // toast.
                            JSONObject jsonObject = JSONObject.parseObject(result);
                            dismissProgressDialog();
                            if (jsonObject != null){
                                tpErrorInfo = JSON.parseObject(jsonObject.toString(),PictureError.class);
                                // 10000 opens the payment screen with the tapped row's money and
                                // the stored balance, and 200 reloads the picture list; the
                                // server's reason is toasted in both cases and for any other code.
                                if (tpErrorInfo.error_code == 10000){
                                    toActivity(WXPayEntryActivity.createIntent(context,tpPicPacks.get(index1).money,balance,true,getClass().getName()));
                                }
                                if (tpErrorInfo.error_code == 200){
                                    getPackList();
                                }
                                showShortToast(tpErrorInfo.reason);
                            }else showShortToast(R.string.save_failed);
                    });
                }
                break;
            case BUY2:
            case BUY3:
                if (isConfirm) {
                    int tsTp = id == BUY2 ? 1 : 0;//BUY3: a video pack, BUY2: the number typed
                    // For BUY2, tsNum is the typed quantity, already checked as numeric in
                    // onClick2 before the dialog opened; for BUY3, both ts_tp and ts_num are 0.
                    int tsNum = id == BUY2 ? Integer.parseInt(StringUtils.getString(edtNum)) : 0;
                    showProgressDialog(R.string.loading);
                    // Both video flows send index, the last tapped video row.
                    HttpRequest.payvideopack(MasterApplication.getInstance().getCurrentUserId(),index,
                        MasterApplication.getInstance().getCurrentUser().bindname,tsTp,tsNum,
                        200,
                        (code,result,error)->{
                            JSONObject jsonObject = JSONObject.parseObject(result);
                            dismissProgressDialog();
                            if (jsonObject != null){
                                errorInfo = JSON.parseObject(jsonObject.toString(),PictureError.class);
                                if (errorInfo.error_code == 10000){
                                    long chechstr_uid = MasterApplication.getInstance().getCurrentUserId();
                                    // Query string for the payment screen, in this order: ts_tp,
                                    // user id as ad_id, sel = index, zxw_sign = MD5 of the user id
                                    // followed by a constant suffix, bindname, ts_num. With uid
                                    // 42, BUY3 and row 1 it reads
                                    // ts_tp=0&ad_id=42&sel=1&zxw_sign=<md5>&bindname=<name>&ts_num=0.
                                    String chechstr = "ts_tp=" + tsTp + "&ad_id=" + chechstr_uid +
                                            "&sel=" + index + "&zxw_sign=" + Md5Utils.getMd5(chechstr_uid+"YOUR_SIGN_SALT")+
                                            "&bindname="+  MasterApplication.getInstance().getCurrentUser().bindname
                                            +"&ts_num="+tsNum;
                                    // Unlike the picture flow, the amount comes from the server
                                    // response (errorInfo.money) rather than from the row list.
                                    toActivity(WXPayEntryActivity.createIntent(context,"32",errorInfo.money,chechstr,balance,true,getClass().getName()));
                                }
                                if (errorInfo.error_code == 200){
                                    getPackList2();
                                }
                                showShortToast(errorInfo.reason);

                            }else showShortToast(R.string.save_failed);
                    });
                }
                break;
        }
    }

    @OnClick({R.id.wlts_buy,R.id.tvdqdc,R.id.tvtsdc})
    void onClick2(View v){
        // The quantity must be non-empty and pass StringUtils.isNumer before the BUY2 dialog
        // opens; otherwise a toast asks for a correct quantity.
        if (v.getId() == R.id.wlts_buy){
            String str = StringUtils.getTrimedString(edtNum);
            if (str.equals("") || !StringUtils.isNumer(str)){
                showShortToast("请输入正确的购买数量");
                return;
            }
            CustomDialog dialog = new CustomDialog(this,"","确定购买"+str+"个视频数吗？",true,BUY2, this);
            dialog.show();

        }else if (v.getId() == R.id.tvdqdc){
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.GONE);
            llLayout1.setVisibility(View.VISIBLE);
        }else if(v.getId() == R.id.tvtsdc){
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.VISIBLE);
            llLayout1.setVisibility(View.GONE);
        }

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * Loads the picture packs; it also serves as the reload after a picture purchase, so the
     * callback first hides both the loading view and any progress dialog.
     */
    private void getPackList(){
        HttpRequest.getPicPackList(MasterApplication.getInstance().getCurrentUserId(),200,(code,result,error)->{
            hideLoadingView();
            dismissProgressDialog();
            JSONObject jsonObject = JSONObject.parseObject(result);
            if (jsonObject != null){
                tpErrorInfo = JSON.parseObject(jsonObject.toString(),PictureError.class);
                if (tpErrorInfo.error_code == 200) {
                    // oldnum is optional; when absent, tpOldnum keeps its previous value.
                    if (jsonObject.containsKey("oldnum")) {   //剩余图片
                        tpOldnum = jsonObject.getString("oldnum");
                    }
                    final List<PicPack> packList = JSON.parseArray(jsonObject.getString("data"), PicPack.class);
                    // setPackInfo touches views, so it is posted through runUiThread.
                    runUiThread(()->setPackInfo(packList));
                }else {
                    showShortToast(tpErrorInfo.reason);
                }
            }else showShortToast(R.string.get_failed);
        });
    }

    /**
     * Loads the video packs together with the unit price, sold text and balance that both purchase
     * flows use.
     */
    private void getPackList2(){
        HttpRequest.getVideoPackList(MasterApplication.getInstance().getCurrentUserId(),200,(code,result,error)->{
            dismissProgressDialog();
            hideLoadingView();
            JSONObject jsonObject = JSONObject.parseObject(result);
            if (jsonObject != null){
                errorInfo = JSON.parseObject(jsonObject.toString(),PictureError.class);
                if (errorInfo.error_code == 200) {
                    // All four header values are read only when oldnum is present; otherwise they
                    // keep their earlier values.
                    if (jsonObject.containsKey("oldnum")) {  //剩余视频份数
                        oldnum = jsonObject.getString("oldnum_txt");
                        soldnum = jsonObject.getString("soldnum");
                        s_onemoney = jsonObject.getString("s_onemoney");
                        balance =  jsonObject.getDoubleValue("onmoney");
                    }
                    final List<PicPack> packList = JSON.parseArray(jsonObject.getString("data"), PicPack.class);
                    runUiThread(()->setPackInfo2(packList));
                }else {
                    showShortToast(errorInfo.reason);
                }
            }else showShortToast(R.string.get_failed);
        });
    }

    @SuppressLint("SetTextI18n")
    private void setPackInfo(List<PicPack> packs){
        tpIsExpan = false;
        tpPicPacks.clear();
        tpPicPacks.addAll(packs);
        // items is filled, but only its length drives the row loop below.
        final String[] items = new String[tpPicPacks.size()];
        for (int i = 0; i < tpPicPacks.size(); i++) {
            items[i] = tpPicPacks.get(i).name + "\n" + "金额："+tpPicPacks.get(i).money + "  图片数：" + tpPicPacks.get(i).pic_num ;
        }
        num1.setText("剩余："+tpOldnum+" 羽");
        // Clearing first keeps a reload from appending a second copy of the rows.
        if (itemLayout1.getChildCount() > 0)itemLayout1.removeAllViews();
        for (int i = 0; i < items.length; i++) {
            View layoutV = layoutInflater.inflate(R.layout.item_pack_recycler_list, null);
            TextView tvName  = layoutV.findViewById(R.id.item_name);
            TextView tvIntro = layoutV.findViewById(R.id.item_intro);
            tvName.setText(tpPicPacks.get(i).name);

            String priceStr = "金额："+ tpPicPacks.get(i).money +"元  图片数：";
            String picStr = "";
            // pic_num is a string. A whole number gets the unit suffix, e.g. "12" becomes "12羽".
            // Non-numeric text is shown as-is, and an empty value shows nothing after the label.
            if (!TextUtils.isEmpty(tpPicPacks.get(i).pic_num)) {
                try {
                    int pic = Integer.parseInt(tpPicPacks.get(i).pic_num);
                    picStr = pic+"羽";
                } catch (Exception e) {
                    e.printStackTrace();
                    picStr = "" + tpPicPacks.get(i).pic_num;
                }
            }
            tvIntro.setText(priceStr + picStr);

            // Copied to an effectively final local because the lambda cannot capture the loop
            // variable.
            int finalI = i;
            layoutV.setOnClickListener(v -> {
                index1 = finalI;
                CustomDialog customDialog = new CustomDialog(this,"","您确定购买吗？",true, BUY, this);
                customDialog.show();
            });

            itemLayout1.addView(layoutV);
        }
        tv_tips1.setText("1、剩余图片："+ tpOldnum+"张\n" +
                "2、图片套餐，适用于信息发布（批量图集）、入棚拍照、清棚拍照、获奖鸽，其中，如需选用入棚拍照（鸽主模式），推荐购买钜惠年度套餐。\n" +
                "3、钜惠年度套餐，除信息发布（批量图集）不可用外，其他上图栏目均可通用；升级金牌公棚，可免费赠送钜惠年度套餐。\n" +
                "4、因套餐购买后无法退款，请您按需购买。");
        // Each rebuild replaces the previous toggle listener. Expanding posts the scroll to a
        // Handler so it runs after the new text has been applied.
        layout_tips1.setOnClickListener(v -> {
            tpIsExpan = !tpIsExpan;
            if (tpIsExpan) {
                tv_tips1.setText("温馨提示：\n视频套餐，仅适用于网络探视。");
                img_tips1.setBackground(getResources().getDrawable(R.mipmap.jt_up));
                new Handler().post(() -> scrollView1.fullScroll(ScrollView.FOCUS_DOWN));
            } else {
                tv_tips1.setText("温馨提示：");
                img_tips1.setBackground(getResources().getDrawable(R.mipmap.jt_dwon));
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void setPackInfo2(List<PicPack> packs){
        tvSpjg.setText(s_onemoney);
        // balance is a Double, so 12 prints as 12.0元 and 12.5 as 12.5元.
        tvZfye.setText(balance +"元");
        tvPz.setText(Html.fromHtml(soldnum));
        isExpan = false;
        picPacks.clear();
        picPacks.addAll(packs);
        final String[] items = new String[picPacks.size()];
        for (int i = 0; i < picPacks.size(); i++) {
            items[i] = picPacks.get(i).name + "\n" + "金额："+picPacks.get(i).money + "  视频数：" + picPacks.get(i).pic_num ;
        }
        num.setText("剩余："+oldnum+" 羽");
        if (itemLayout.getChildCount() > 0)itemLayout.removeAllViews();
        for (int i = 0; i < items.length; i++) {
            View layoutV = layoutInflater.inflate(R.layout.item_pack_recycler_list, null);
            TextView tvName  = layoutV.findViewById(R.id.item_name);
            TextView tvIntro = layoutV.findViewById(R.id.item_intro);
            tvName.setText(picPacks.get(i).name);
            String priceStr = "金额："+ picPacks.get(i).money +"元  视频数：";
            String picStr = "";
            if (!TextUtils.isEmpty(picPacks.get(i).pic_num)) {
                try {
                    int pic = Integer.parseInt(picPacks.get(i).pic_num);
                    picStr = pic+"羽";
                } catch (Exception e) {
                    e.printStackTrace();
                    picStr = "" + picPacks.get(i).pic_num;
                }
            }
            tvIntro.setText(priceStr + picStr);

            int finalI = i;
            layoutV.setOnClickListener(v -> {
                index = finalI;
                CustomDialog customDialog = new CustomDialog(this,"","您确定购买吗？",true, BUY3, this);
                customDialog.show();
            });

            itemLayout.addView(layoutV);
        }
        // Before any toggle, the tips text is the server's oldnum_txt rendered as HTML; the first
        // toggle replaces it with fixed text.
        tv_tips.setText(Html.fromHtml(oldnum) );
        layout_tips.setOnClickListener(v -> {
            isExpan = !isExpan;
            if (isExpan){
                tv_tips.setText("温馨提示：\n视频套餐，仅适用于网络探视。");
                img_tips.setBackground(getResources().getDrawable(R.mipmap.jt_up));
                new Handler().post(()->scrollView.fullScroll(ScrollView.FOCUS_DOWN));
            }else {
                tv_tips.setText("温馨提示：");
                img_tips.setBackground(getResources().getDrawable(R.mipmap.jt_dwon));
            }

        });
    }

    /**
     * Dialog ids routed by onDialogClick: BUY for picture rows, BUY2 for the typed quantity, BUY3
     * for video rows.
     */
    protected static final int BUY = 3;
    protected static final int BUY2 = 31;
    protected static final int BUY3 = 32;
}
