/*
 * Shows the shipping status and tracking history of one parcel. A static starter packs the courier
 * name, tracking number, delivery address, image URL and an Order into the Intent. onCreate then
 * runs initView, initData and initEvent in that order, so the views exist before data and
 * listeners touch them. initData fills the address and image at once and fetches the tracking
 * details on a pool thread, and setInfo fills the status, phone and history list on the UI thread.
 * Clicks copy the tracking number, close the screen, open the shipping proof image or open the
 * delivery editing screen.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.Order;
import com.lorvavio.backstage.surface.business.adapter.ExpAdapter;
import com.lorvavio.backstage.surface.business.model.ExpInfo;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.common.GalleryActivity;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.CommonConstant;
import com.lorvavio.backstage.utility.ImageLoaderUtils;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.NoneUnderlineSpan;
import com.dravavik.common.manager.ThreadManager;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.common.utility.ToastTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流信息界面
 */

public class ExpressInformationActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Views for the status line, tracking number, courier name, copy button, courier phone,
     * delivery address and the "no data" notice; initView looks all of them up.
     */
    private TextView exp_state,exp_id,exp_id_name,exp_copy,exp_tel
            ,exp_addr, exp_iscontent;
    private ImageView exp_image;

    private String companyName;

    private String addr;

    private String expressNumber;

    private ListView exp_listview;

    /**
     * Holds only an empty list until setInfo swaps in the history list from the fetched info.
     */
    private List<ExpInfo> expinfos = new ArrayList<>();

    private ExpAdapter adapter;

    private ImageView commonHeaderBackTv; // 后退按钮

    private TextView commonHeaderTitletv; // 标题

    private TextView commonHeaderOptionTv; // 可操作按钮

    private RelativeLayout commonHeaderRoot; // 顶部的整个bar layout

    private String imgurl;

    private TextView modifiedLogistics;

    protected EaseTitleBar titleBar;

    private Order order;

    /**
     * The extra keys "name", "id", "addr", "order" and "imgurl" must match the ones initData reads
     * back; initData reads the Order back with getSerializableExtra.
     */
    @SuppressLint("HandlerLeak")
    public static void startCustomActivity(Context packageContext, String name, String id, String addr, String imgurl, Order order) {
        Intent it = new Intent(packageContext, ExpressInformationActivity.class);
        it.putExtra("name", name);
        it.putExtra("id", id);
        it.putExtra("addr", addr);
        it.putExtra("order", order);
        it.putExtra("imgurl", imgurl);
        packageContext.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expinfo);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        commonHeaderBackTv = (ImageView) findViewById(R.id.common_header_back_iv);
        commonHeaderTitletv = (TextView) findViewById(R.id.common_header_title_tv);
        commonHeaderOptionTv = (TextView) findViewById(R.id.common_header_option_tv);
        commonHeaderRoot = (RelativeLayout) findViewById(R.id.common_header_root);

        // The header colours follow the platform value stored in preferences. Value 2 makes the
        // bar white, so the back icon and both header texts switch to dark resources to stay
        // visible. Values 1, 3, 4 and any other value change only the bar background.
        switch (MasterPreferencesUtils.getInstance(getActivity()).getPlatform()) {
            default:
                commonHeaderRoot.setBackgroundColor(
                        getActivity().getResources().getColor(R.color.common_color_green_dark));
                break;
            case 2:
                commonHeaderRoot.setBackgroundColor(
                        getActivity().getResources().getColor(R.color.common_color_white));
                commonHeaderBackTv.setImageResource(R.mipmap.icon_back_black);
                commonHeaderTitletv.setTextColor(getActivity().getResources()
                        .getColor(R.color.common_color_black_dark));
                commonHeaderOptionTv.setTextColor(getActivity().getResources().getColor(R.color.common_color_black_dark));
                break;
            case 1:
                commonHeaderRoot.setBackgroundColor(
                        getActivity().getResources().getColor(R.color.common_color_blue_dark));
                break;
            case 3:
                commonHeaderRoot.setBackgroundColor(
                        getActivity().getResources().getColor(R.color.common_color_blue_sky));
                break;
            case 4:
                commonHeaderRoot.setBackgroundColor(
                        getActivity().getResources().getColor(R.color.common_color_purple_dark));
                break;
        }


        exp_state = findViewById(R.id.exp_state);
        exp_id = findViewById(R.id.exp_id);
        exp_copy = findViewById(R.id.exp_copy);
        exp_tel = findViewById(R.id.exp_tel);
        exp_addr = findViewById(R.id.exp_addr);
        exp_listview = findViewById(R.id.exp_listview);
        exp_image = findViewById(R.id.exp_image);
        exp_iscontent = findViewById(R.id.exp_iscontent);
        exp_id_name = findViewById(R.id.exp_id_name);
        modifiedLogistics =  findViewById(R.id.order_modified_logistics);

    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initData() {
        // order may be null when the starter was given none; the modify-logistics button is made
        // visible here only when an order is present and its flag is 1.
        order = (Order)getIntent().getSerializableExtra("order");
        companyName = getIntent().getStringExtra("name");
        expressNumber = getIntent().getStringExtra("id");
        addr = getIntent().getStringExtra("addr");
        imgurl = getIntent().getStringExtra("imgurl");
        ImageLoaderUtils.loadImage(exp_image,imgurl);
        // The address is shown straight from the extra with a "deliver to" prefix, before any
        // lookup happens.
        exp_addr.setText("配送至："+addr);
        if(order!=null&&order.flag==1){
            modifiedLogistics.setVisibility(View.VISIBLE);
        }

        // The dialog is dismissed on the worker thread as soon as the lookup returns, on both
        // outcomes.
        showProgressDialog("加载中...");
        ThreadManager.getThreadPollProxy().execute(() -> {
            // The lookup runs on a ThreadManager pool thread, and each view update that follows is
            // posted back with runOnUiThread.
            ExpInfo info = CommonConstant.getExpInfo(companyName, expressNumber);
            dismissProgressDialog();
            if (info != null) {
                runOnUiThread(()-> setInfo(info));
            } else {
                // A null result leaves the status views empty and shows the "no tracking
                // information found yet" notice instead.
                runOnUiThread(()-> {
                    exp_iscontent.setVisibility(View.VISIBLE);
                    exp_iscontent.setText("暂未查询到相关物流信息");
                });
            }
        });
    }

    @Override
    public void initEvent() {
        // Sets the header to a back button, the title "logistics details" and an option button
        // labelled "shipping proof", then routes all four clickable views to onClick.
        commonHeaderBackTv.setVisibility(View.VISIBLE);
        commonHeaderOptionTv.setVisibility(View.VISIBLE);
        commonHeaderTitletv.setText("物流详情");
        commonHeaderOptionTv.setText("发货凭证");
        modifiedLogistics.setOnClickListener(this);
        exp_copy.setOnClickListener(this);
        commonHeaderBackTv.setOnClickListener(this);
        commonHeaderOptionTv.setOnClickListener(this);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The copy button puts only the tracking number from the Intent on
        // the clipboard, under the label "text", and shows a centred toast confirming the copy.
        if(v.getId() == R.id.exp_copy){
            ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("text", expressNumber);
            cm.setPrimaryClip(mClipData);
            ToastTools.showCenterToast(getApplicationContext(), "内容已复制到剪贴板");
        } else if(v.getId() == R.id.common_header_back_iv) {
            finish();
        } else if(v.getId() == R.id.common_header_option_tv){
            // The proof image opens only when the order exists and has a non-empty i_pic_url;
            // GalleryActivity gets it as a one-item list that starts at index 0.
            if(order != null&&!TextUtils.isEmpty(order.i_pic_url)){
                ArrayList<String> imgUrl = new ArrayList<>();
                imgUrl.add(order.i_pic_url);
                GalleryActivity.startCustomActivity(context, 0, imgUrl, false);
            }
        }else if(v.getId() == R.id.order_modified_logistics){
           // Opens the delivery editing screen for this order, passing its nid, the order itself
           // and the value 2.
           OrderDeliveryActivity.startCustomActivity(context,order.nid,order,2);
        }
    }

    // 私有方法
    @SuppressLint("SetTextI18n")
    private void setInfo(ExpInfo info) {

        // setInfo is called only from the non-null branch of initData, so info is non-null here
        // and this check only guards the log call.
        if (info != null) LogUtils.i(info.toString());

        // Maps the numeric status to display text: -1 pending, 0 query error, 1 no record, 2 in
        // transit, 3 out for delivery, 4 signed for, 5 refused by the user, 6 problem parcel, 7
        // invalid, 8 overtime, 9 signing failed, 10 returned. Any other code keeps the default
        // query-error text, the same text as 0. For example, status 3 shows "out for delivery".
        String status = "查询异常";
        if (info.status == -1) status = "待查询";
        else if (info.status == 0) status = "查询异常";
        else if (info.status == 1) status = "暂无记录";
        else if (info.status == 2) status = "运输中";
        else if (info.status == 3) status = "派送中";
        else if (info.status == 4) status = "已签收";
        else if (info.status == 5) status = "用户拒签";
        else if (info.status == 6) status = "疑难件";
        else if (info.status == 7) status = "无效单";
        else if (info.status == 8) status = "超时单";
        else if (info.status == 9) status = "签收失败";
        else if (info.status == 10) status = "退回";

        exp_state.setText(status);
        exp_id_name.setText(info.expTextName);
        exp_id.setText("单号：" + expressNumber);
        exp_tel.setText(info.tel);
        // The span goes over the whole text, from 0 to its length, only when the text the view
        // holds after setText is a Spannable; plain text is left as it is.
        NoneUnderlineSpan span = new NoneUnderlineSpan("#0A68CA");
        if (exp_tel.getText() instanceof Spannable) {
            Spannable spannable = (Spannable) exp_tel.getText();

            spannable.setSpan(span, 0, spannable.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // When the info carries no history list, no adapter is set and the list view keeps
        // whatever it had before.
        expinfos = info.expInfos;
        if (expinfos != null) {
            adapter = new ExpAdapter(this, expinfos);
            exp_listview.setAdapter(adapter);
        }
    }


}
