package com.lorvavio.backstage.surface.exhibition.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.common.BottomEditorActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.model.Refund;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.CommonUtils;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.ImageLoadUtil;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.Log;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.ToastTools;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class RefundDetailActivity extends AbstractActivity implements View.OnClickListener {

    private PictureError errorInfo = null;
    private Refund refund = null;

    private long ouid;
    private long sid;
    private int type;

    @BindView(R.id.gyorder_productItem_immage) ImageView goodImg;
    @BindView(R.id.gyorder_productItem_name) TextView goodName;
    @BindView(R.id.gyorder_productItem_price) TextView goodPrice;
    private TextView refund_id;
    private TextView refund_oid;
    private TextView refund_moneyold;
    private TextView refund_buyname;
    private TextView refund_st;
    private TextView refund_buydes;
    private TextView refund_buydate;
    private TextView refund_buyprice;
    private TextView refund_sellName;
    private TextView refund_sellDes;
    private TextView refund_selldate;
    private TextView refund_sellprice;
    private TextView refund_refusereason;
    private TextView refund_moneyNow;
    @BindView(R.id.refund_isgot) TextView refund_isgot;
    @BindView(R.id.refund_money) TextView refund_money;
    @BindView(R.id.refund_moneyother) TextView refund_moneyother;
    @BindViews({R.id.refund_date1,R.id.refund_date2,R.id.refund_date3,R.id.refund_date4})
    List<TextView> tvDatas;

    private LinearLayout odetail_options;
    private TextView refund_agreen; //同意
    private TextView refund_edit; //修改
    private TextView refund_fale; //拒绝
    private TextView refund_outly;
    @BindView(R.id.order_detail_sjr) TextView order_detail_sjr; //收件人
    @BindView(R.id.refund_thxx) TextView refund_thxx; //退货信息
    @BindView(R.id.sjr_layout) LinearLayout sjr_layout; //收件人
    @BindView(R.id.order_detail_des) TextView order_detail_des; //收件人地址
    @BindView(R.id.order_detail_time) TextView order_detail_time; //剩余时间
    @BindViews({R.id.image1,R.id.image2,R.id.image3,R.id.image4,R.id.image5})
    List<ImageView> ivLists;


    @BindView(R.id.gyrefund_options) LinearLayout optionLayout; //操作栏布局
    @BindView(R.id.order_refund_status_layout) LinearLayout llState;
    @BindView(R.id.image_layout) LinearLayout image_layout;

    @BindView(R.id.rights_list) LinearLayout rights_list;//维权消息反馈

    public static final int REQUEST_TO_REFRESH = 100; //刷新
    public static final int REQUEST_TO_AGREEN  = 101; //同意
    public static final int REQUEST_TO_FALE    = 102; //拒绝

    /**
     * Builds the launch intent; sid, ouid and type are read back in onCreate and initData, and all
     * three are passed to every request this screen makes, so the keys must stay in step.
     */
    public static Intent createIntent(Context context, long sid, long ouid, int type) {
        return new Intent(context, RefundDetailActivity.class).putExtra("sid", sid).putExtra("ouid", ouid).putExtra("type",type);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zt_refunddetail);

        ButterKnife.bind(this);

        // type is read before initView and initData because the header colour, the detail request
        // and every refund action all depend on it; a missing extra falls back to 0.
        type=getIntent().getIntExtra("type", 0);
        // 按来源类型设置标题栏和状态栏颜色
        switch (type) {
            // Values other than 0, 1, 3 and 4 leave the layout's default background untouched.
            case 0:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
                llState.setBackgroundResource(R.color.topbar_bg);
                break;
            case 1:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_ztbg_blue);
                llState.setBackgroundResource(R.color.topbar_ztbg_blue);
                break;
            case 3:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
                llState.setBackgroundResource(R.color.topbar_xhbg);
                break;
            case 4:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
                llState.setBackgroundResource(R.color.topbar_jlbbg);
                break;
        }

        initView();
        initData();
        initEvent();
    }

    @OnClick({R.id.refund_xsls, R.id.order_detail_call,R.id.order_detail_lxmj,R.id.image1,R.id.image2,R.id.image3,R.id.image4,R.id.image5})
    void onClick2(View v) {

        // The five image slots share one rule: a tap opens the viewer at that slot's index only
        // when picList holds at least that many entries. The index is never past the end of the
        // array.
        switch (v.getId()) {
            case R.id.image1:
                if(picList.size() < 1){
                    return;
                }
                toImage(picList.toArray(),0);
                break;
            case R.id.image2:
                if(picList.size() < 2){
                    return;
                }
                toImage(picList.toArray(),1);
                break;
            case R.id.image3:
                if(picList.size() < 3){
                    return;
                }
                toImage(picList.toArray(),2);
                break;
            case R.id.image4:
                if(picList.size() < 4){
                    return;
                }
                toImage(picList.toArray(),3);
                break;
            case R.id.image5:
                if(picList.size() < 5){
                    return;
                }
                toImage(picList.toArray(),4);
                break;
            //消息历史
            case R.id.refund_xsls:
                toActivity(PgRefundXslsListActivity.createIntent(this, ouid,sid,type));
                break;

            //电话
            case R.id.order_detail_call:
                // refund is set only after loadData succeeds, so these buttons assume the detail
                // has already loaded.
                if (EmptyUtils.isObjectEmpty(refund.motelehpone)) {
                    ToastTools.showCenterToast(this, "没有获取到买方电话");
                } else {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + refund.motelehpone);
                    intent.setData(data);
                    try {
                        startActivity(intent);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }
                break;

            //联系买家
            case R.id.order_detail_lxmj:
                // A member_id of 0 means there is no buyer to chat with, so the tap is ignored.
                if (refund.member_id == 0) {
                    return;
                }
                // Starting a chat with the buyer's id when it equals the current user's bindid
                // would open a chat with oneself.
                if (refund.member_id == MasterApplication.getInstance().getCurrentUser().bindid) {
                    ToastTools.showCenterToast(getApplicationContext(), "不能和自己聊天！");
                    return;
                }
                RongIM.getInstance().setMessageAttachedUserInfo(true);
                RongIM.getInstance().startPrivateChat(this, String.valueOf(refund.member_id), refund.buyname);
                break;

        }

    }

    /**
     * Holds the trimmed, non-empty picture URLs in the order pic1 to pic5, so that slot n of
     * ivLists matches entry n here as long as no earlier picture is blank.
     */
    private List<String> picList = new ArrayList<>();
    /**
     * Converts the list entries to strings for the image viewer; position is the index the viewer
     * opens at.
     */
    private void toImage(Object[] list, int position){
        String[] image = new String[list.length];
        for(int i = 0; i < image.length; i++){
            image[i] = list[i].toString();
        }
        CommonUtils.adapterToImage(context,image,position);
    }

    @Override
    public void initView() {
        refund_id = (TextView) findViewById(R.id.refund_id);
        refund_oid = (TextView) findViewById(R.id.refund_oid);
        refund_moneyold = (TextView) findViewById(R.id.refund_moneyold);
        refund_buyname = (TextView) findViewById(R.id.refund_buyname);
        refund_st = (TextView) findViewById(R.id.refund_st);
        refund_buydes = (TextView) findViewById(R.id.refund_buydes);
        refund_buydate = (TextView) findViewById(R.id.refund_buydate);
        refund_buyprice = (TextView) findViewById(R.id.refund_buyprice);
        refund_sellName = (TextView) findViewById(R.id.refund_sellName);
        refund_sellDes = (TextView) findViewById(R.id.refund_sellDes);
        refund_selldate = (TextView) findViewById(R.id.refund_selldate);
        refund_sellprice = (TextView) findViewById(R.id.refund_sellprice);
        refund_refusereason = (TextView) findViewById(R.id.refund_refusereason);
        refund_moneyNow = (TextView) findViewById(R.id.refund_moneyNow);
        odetail_options = (LinearLayout) findViewById(R.id.odetail_options);
        refund_agreen = (TextView) findViewById(R.id.refund_agreen);
        refund_edit = (TextView) findViewById(R.id.refund_edit);
        refund_fale = (TextView) findViewById(R.id.refund_fale);
        refund_outly = (TextView) findViewById(R.id.refund_outly);
    }

    @Override
    public void initData() {
        // A missing extra gives 0 for either id, and that value is still sent to the server.
        sid = getIntent().getLongExtra("sid", 0);
        ouid = getIntent().getLongExtra("ouid", 0);
        if(!EmptyUtils.isObjectEmpty(tvBaseTitle)){
            tvBaseTitle.setText("退款详情");
        }
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fetches the refund detail and re-renders it. It is also called after every successful
     * action, so setInfo must be able to run more than once.
     */
    private void loadData() {
        showProgressDialog(R.string.loading);
        HttpRequest.getRefundDetail(type, MasterApplication.getInstance().getCurrentUserId(), sid, ouid, 200, (responseCode, response, exception) -> {
            JSONObject responseJO = JSONObject.parseObject(response);
            // When the response is not JSON only a toast is shown; the progress dialog stays open.
            if (responseJO == null) {
                showShortToast(R.string.get_failed);
            } else {
                dismissProgressDialog();
                errorInfo = JsonUtils.parseObject(response, PictureError.class);
                // 200 is the only success code. On any other code the reason is shown and the
                // screen closes.
                if (errorInfo.error_code == 200) {
                    refund = JSON.parseObject(responseJO.getJSONObject("data").toJSONString(), Refund.class);

                    // The response callback may not run on the main thread, so all view updates go
                    // through runUiThread.
                    runUiThread(() -> RefundDetailActivity.this.setInfo());
                } else {
                    showShortToast(errorInfo.reason);
                    finish();
                }
            }
        });
    }

    @SuppressLint({"SimpleDateFormat", "SetTextI18n"})
    private void setInfo() {
        // result 1 hides the recipient block. result 4 shows the return logistics, with the
        // buyer's memo in full-width brackets, for example "顺丰（已寄出）".
        if (refund.result == 1) {//不要显示收件人
            sjr_layout.setVisibility(View.GONE);
        } else if (refund.result == 4) {//退货情况退货信息
            refund_thxx.setVisibility(View.VISIBLE);
            refund_thxx.setText(refund.dis_logistics + "（" + refund.dis_th_buy_memo + "）");
        }

        // The buttons say "退货" only for a return-type refund (dis_cls 1) that is still pending
        // (result 0). onClick uses the same test to choose which screen to open.
        if (refund.dis_cls == 1 && refund.result == 0) {
            refund_agreen.setText("同意退货");
            refund_fale.setText("拒绝退货");
        } else {
            refund_agreen.setText("同意退款");
            refund_fale.setText("拒绝退款");
        }

        //退款概要
        ImageLoadUtil.load(this,refund.i_pic,goodImg);
        goodName.setText(refund.spmc);
        goodPrice. setText("¥ " + refund.spjg);
        refund_moneyother.setText("¥ " + refund.ddyf);
        refund_money.setText("¥ " + refund.dis_buymoney);
        if (refund.isgot == 1) {
            refund_isgot.setText("已收到货");
        } else {
            refund_isgot.setText("未收到货");
        }
        tvDatas.get(0).setText("生成时间：" + refund.adddate);
        tvDatas.get(1).setText("确认时间：" + refund.dateBegin);
        tvDatas.get(2).setText("付款时间：" + refund.datePay);
        tvDatas.get(3).setText("发货时间：" + refund.dateOut);

        //显示收件人
        order_detail_sjr.setText(Html.fromHtml(refund.dis_remark));
        //收件人地址
        order_detail_des.setText(refund.dst2);
        //剩余时间
        order_detail_time.setText(refund.remaintime1);

        refund_id.setText("退款编号：" + refund.id);
        refund_oid.setText("订单编号：" + refund.order_id);
        refund_moneyold.setText("¥ " + refund.moneyold);
        refund_buyname.setText(refund.buyname);
        refund_st.setText(refund.st1);
        refund_buydes.setText(refund.buyDes);
        refund_buydate.setText("退款时间：" + refund.buydate);
        refund_buyprice.setText(refund.buyprice + "元");

        refund_sellName.setText(refund.sellName);
        refund_sellDes.setText(refund.sellDes);
        refund_selldate.setText(refund.selldate);
        refund_sellprice.setText(refund.sellprice);
        refund_refusereason.setText(refund.refusereason);
        // A numeric amount gets the 元 suffix, so "12.5" shows as "12.5元". Non-numeric text is
        // shown as it is.
        if (StringUtils.isNumer(refund.moneyNow)) {
            refund_moneyNow.setText(refund.moneyNow + "元");
        } else {
            refund_moneyNow.setText(refund.moneyNow);
        }

        // Agree and refuse actions are offered only while result is 0 or 4.
        if (refund.result == 0 || refund.result == 4) {
            odetail_options.setVisibility(View.VISIBLE);
            optionLayout.setVisibility(View.VISIBLE);
        } else {
            odetail_options.setVisibility(View.GONE);
            optionLayout.setVisibility(View.GONE);
        }

        // Slots are filled only while pic1 is non-blank, and each later picture goes to its own
        // fixed slot. If pic2 is blank but pic3 is not, pic3 is stored at picList index 1 but
        // shown in slot 3, so taps can open the viewer at the wrong picture.
        if(!StringUtils.getTrimedString(refund.getPic1()).equals("")){
            image_layout.setVisibility(View.GONE);
            // Each reload appends to picList again, so after loadData runs a second time the list
            // holds duplicate entries.
            picList.add(StringUtils.getTrimedString(refund.getPic1()));
            Glide.with(this).load(StringUtils.getTrimedString(refund.getPic1())).into(ivLists.get(0));

            if(!StringUtils.getTrimedString(refund.getPic2()).equals("")){
                picList.add(StringUtils.getTrimedString(refund.getPic2()));
                Glide.with(this).load(StringUtils.getTrimedString(refund.getPic2())).into(ivLists.get(1));
            }

            if(!StringUtils.getTrimedString(refund.getPic3()).equals("")){
                picList.add(StringUtils.getTrimedString(refund.getPic3()));
                Glide.with(this).load(StringUtils.getTrimedString(refund.getPic3())).into(ivLists.get(2));
            }

            if(!StringUtils.getTrimedString(refund.getPic4()).equals("")){
                picList.add(StringUtils.getTrimedString(refund.getPic4()));
                Glide.with(this).load(StringUtils.getTrimedString(refund.getPic4())).into(ivLists.get(3));
            }

            if(!StringUtils.getTrimedString(refund.getPic5()).equals("")){
                picList.add(StringUtils.getTrimedString(refund.getPic5()));
                Glide.with(this).load(StringUtils.getTrimedString(refund.getPic5())).into(ivLists.get(4));
            }

        }else {
            image_layout.setVisibility(View.GONE);
        }

        /**
         * 维权消息反馈
         */
        List<Refund.DataList> list = refund.getPgwrightslist();

        // Old rows are removed first, because setInfo runs again after every successful action and
        // would otherwise stack duplicate feedback rows.
        if (rights_list.getChildCount() > 0) {
            rights_list.removeAllViews();
        }
        // An empty or null feedback list ends setInfo here. Nothing else is rendered after this
        // block.
        if (list == null || list.size() <= 0) {
            rights_list.setVisibility(View.GONE);
            return;
        } else {
            rights_list.setVisibility(View.GONE);
        }
        for (int i = 0; i < list.size(); i++) {
            final Refund.DataList rlist = list.get(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each row gets explicit match-parent width parameters because it is inflated without
            // a parent.
            View view = LayoutInflater.from(context).inflate(R.layout.rights_list_item, null);
            TextView rights_list_name = view.findViewById(R.id.rights_list_name);
            TextView rights_list_time = view.findViewById(R.id.rights_list_time);
            TextView rights_list_content = view.findViewById(R.id.rights_list_content);
            ImageView rights_list_image = view.findViewById(R.id.item_right_image);
            // The row image shows only when the first feedback picture is present.
            if (EmptyUtils.isObjectEmpty(rlist.getQpic1())) {
                rights_list_image.setVisibility(View.GONE);
            } else {
                Glide.with(context).load(rlist.getQpic1()).into(rights_list_image);
                rights_list_image.setVisibility(View.VISIBLE);
            }


            rights_list_name.setText(rlist.getUname());
            rights_list_time.setText(rlist.getAddtime());
            rights_list_content.setText(rlist.getRcontent());

            view.setLayoutParams(params);
            rights_list.addView(view);
        }
    }

    /**
     * Sends the "d" operation for the feedback entry wlid and reloads the screen only when the
     * server returns 200. The server's reason text is shown in every case where it parses.
     */
    private void deleteMessage(long wlid) {
        HttpRequest.rights_edit(type, MasterApplication.getInstance().getCurrentUserId(), wlid, "d", MasterApplication.getInstance().getCurrentUser().bindname, "", 200, new HttpManager.OnResponseListener() {
            @Override
            public void onResponse(int responseCode, String response, Exception exception) {
                if (null == JSONObject.parseObject(response)) {
                    showShortToast(R.string.add_failed);
                } else {
                    errorInfo = JsonUtils.parseObject(response, PictureError.class);
                    if (EmptyUtils.isObjectEmpty(errorInfo)) {
                        return;
                    }
                    if (errorInfo.error_code == 200) {
                        loadData();
                    }
                    showShortToast(errorInfo.reason);
                }
            }
        });

    }

    @Override
    public void initEvent() {
        // These four views get the activity's own listener; the views bound by @OnClick go to
        // onClick2 instead.
        refund_agreen.setOnClickListener(RefundDetailActivity.this);
        refund_edit.setOnClickListener(RefundDetailActivity.this);
        refund_fale.setOnClickListener(RefundDetailActivity.this);
        refund_outly.setOnClickListener(RefundDetailActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //同意
            case R.id.refund_agreen:
                // A pending return is confirmed on its own screen, which reports back through
                // REQUEST_TO_REFRESH. Other refunds collect a reply text first, and that text is
                // then sent as the agreement note.
                if (refund.dis_cls == 1 && refund.result == 0) { //退货确认页面
                    toActivity(PmRefundAgreenActivity.createIntent(context, refund, type), REQUEST_TO_REFRESH);
                } else {//退款同意
                    // 216 and 0 are passed through to the editor unchanged; the last argument is
                    // the app's package name.
                    toActivity(BottomEditorActivity.createIntent(context, 216, 0, "卖家回复说明", "我同意买方的协议！", context.getPackageName()), REQUEST_TO_AGREEN);
                }
                break;
            //拒绝
            case R.id.refund_fale:
                toActivity(BottomEditorActivity.createIntent(context, 216, 0, "拒绝理由", "我不同意买方的协议！", context.getPackageName()), REQUEST_TO_FALE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("xxxxx",resultCode + "---" + requestCode);
        // A cancelled editor or sub-screen sends nothing to the server.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_TO_REFRESH:
                loadData();
                break;
            case REQUEST_TO_AGREEN:
                // The text typed in the editor is sent as the "okinfo" note only after a second
                // confirmation, and the detail reloads on success.
                new CustomDialog(context, "", "您确认同意买方的退款协议？", true, 0, (index, confirm) -> {
                    if (confirm) {
                        // data is the editor's result intent, and RESULT_VALUE holds the text the
                        // seller entered.
                        final String note = data.getStringExtra("RESULT_VALUE");
                        HttpRequest.refund_action(type, "okinfo", MasterApplication.getInstance().getCurrentUserId(), ouid, MasterApplication.getInstance().getCurrentUser().bindname, note, 200, new HttpManager.OnResponseListener() {
                            @Override
                            public void onResponse(int responseCode, String response, Exception exception) {
                                if (JSONObject.parseObject(response) == null) {
                                    showShortToast(R.string.add_failed);
                                } else {
                                    errorInfo = JsonUtils.parseObject(response, PictureError.class);
                                    if (errorInfo.error_code == 200) {
                                        loadData();
                                    }
                                    showShortToast(errorInfo.reason);
                                }
                            }
                        });
                    }
                }).show();
                break;
            case REQUEST_TO_FALE:
                // Same flow as agreeing, but sends "falseinfo" with the refusal reason.
                new CustomDialog(context, "", "您确认拒绝买方的退款协议吗？", true, 0, (index, confirm) -> {
                    if (confirm) {
                        final String reason = data.getStringExtra("RESULT_VALUE");
                        HttpRequest.refund_action(type, "falseinfo", MasterApplication.getInstance().getCurrentUserId(), ouid, MasterApplication.getInstance().getCurrentUser().bindname, reason, 200, new HttpManager.OnResponseListener() {
                            @Override
                            public void onResponse(int responseCode, String response, Exception exception) {
                                if (JSONObject.parseObject(response) == null) {
                                    showShortToast(R.string.add_failed);
                                } else {
                                    errorInfo = JsonUtils.parseObject(response, PictureError.class);
                                    if (errorInfo.error_code == 200) {
                                        loadData();
                                    }
                                    showShortToast(errorInfo.reason);
                                }
                            }
                        });
                    }
                }).show();
                break;
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
