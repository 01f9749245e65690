/*
 * Lets the user pick one of the packages fetched from the server, shows the account balance and
 * the amount still to pay, and submits the purchase. onCreate reads the platform value, styles the
 * header and button for it and calls initData. The request callback in initData parses the
 * response and, on code 200, fills buyInfo and dataBeanList and redraws on the UI thread. Choosing
 * a package rewrites c_id and c_money, recomputes the amount due and rebuilds both rows of package
 * views. Submit buys directly when nothing is due and otherwise opens WXPayEntryActivity; a
 * RESULT_OK for REQUEST_TO_REFRESH reloads the data.
 */
package com.lorvavio.backstage.surface.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.common.bean.AutionLiveBuyInfo;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.wxapi.WXPayEntryActivity;
import com.dravavik.common.utility.StatusBarUtils;
import com.dravavik.gallery.widget.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

public class AuctionLiveBuyActivity extends AbstractActivity {
    @BindView(R.id.live_buy_layout1)
    LinearLayout live_buy_layout1;
    @BindView(R.id.live_buy_layout2)
    LinearLayout live_buy_layout2;
    @BindView(R.id.live_buy_zhye)
    TextView live_buy_zhye;
    @BindView(R.id.live_buy_zfye)
    TextView live_buy_zfye;
    @BindView(R.id.live_buy_intro)
    ImageView live_buy_intro;
    /**
     * Last successful response. Its balance is read again on every selection and on submit, so it
     * must be set before any package view is clicked.
     */
    private AutionLiveBuyInfo buyInfo;
    private int c_id;//选中的套餐id
    private String c_money;//选中的套餐金额
    /**
     * Packages from the latest response. Index 0 is preselected, the first two fill the top row
     * and the rest fill the second row.
     */
    private List<AutionLiveBuyInfo.DataBean> dataBeanList=new ArrayList<>();
    /**
     * Request code for which a RESULT_OK in onActivityResult reloads the balance and packages
     * (0x65 is 101).
     */
    public static final int REQUEST_TO_REFRESH=0x65;
    /**
     * Read once in onCreate. It picks the header and button style and is passed on to both
     * requests and to the intro page.
     */
    private int platform;
    /**
     * Parsed result of the direct purchase; only its error_code is read.
     */
    private PictureError errorInfo=null;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    public static Intent createIntent(Context context){
        return new Intent(context, AuctionLiveBuyActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_live_buy);
        ButterKnife.bind(this);
        // Values 1 to 4 each pick their own header color, and 3 and 4 also restyle the submit
        // button; any other value gets the default header.
        platform=MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        tvBaseTitle.setText("购买现场网络同步竞拍套餐业务");
        switch (platform){
            case 1:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_blue_dark);
                break;
            case 2:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_gy);
                tvBaseTitle.setTextColor(getResources().getColor(R.color.gray_4));
                // The translucent flag exists only from KitKat on, so older releases skip it and
                // just get the tint set below.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                    getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
                SystemBarTintManager tintManager = new SystemBarTintManager(this);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setStatusBarTintResource(getStatusBarColor());
                StatusBarUtils.setStatusBarMode(this, true, R.color.common_color_white);
                break;
            case 3:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
                btn_submit.setBackgroundResource(R.drawable.btn_xh_selector);
                break;
            case 4:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
                btn_submit.setBackgroundResource(R.drawable.btn_jlb_selector);
                break;
            default:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
                break;
        }
        initData();
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        HttpRequest.liveBuyInfo(
                platform,
                MasterApplication.getInstance().getCurrentUserId(),
                MasterApplication.getInstance().getCurrentUser().bindname,
                200,
                (status, body, error) -> {
                    // A body that does not parse to a JSON object ends here with a failure toast,
                    // leaving the previous data on screen.
                    if(JSONObject.parseObject(body)==null){
                        showShortToast(R.string.get_failed);
                        return;
                    }
                    buyInfo = JsonUtils.parseObject(body, AutionLiveBuyInfo.class);
                    // Only error code 200 updates the screen. View work is posted with
                    // runOnUiThread because the callback is not assumed to run on the UI thread.
                    if(buyInfo.getError_code()==200){
                        runOnUiThread(()->{
                            updateDataToView();
                        });
                    }else{
                        showShortToast(buyInfo.getReason());
                    }
                }
        );
    }

    private void updateDataToView() {
        live_buy_zhye.setText(buyInfo.getOnmoney()+" 元");
        Glide.with(MasterApplication.getAppContext())
                .load(buyInfo.getPic())
                .into(live_buy_intro);
        // The list is replaced, not appended to, so a reload after REQUEST_TO_REFRESH does not
        // duplicate packages.
        if(dataBeanList.size()>0){
            dataBeanList.clear();
        }
        dataBeanList.addAll(buyInfo.getData());
        // Each load resets the selection to the first package, even if another was chosen before
        // the reload.
        c_id=dataBeanList.get(0).getId();
        c_money=dataBeanList.get(0).getTc_money();
        // The amount due is the package price minus the balance, clamped at zero and rounded up to
        // whole yuan. A price of 300 with a balance of 120.5 gives 179.5, shown as 180 元; a
        // balance of 500 gives 0 元.
        double v = Double.parseDouble(c_money) - Double.parseDouble(buyInfo.getOnmoney());
        v=v<0?0:v;
        live_buy_zfye.setText((int)Math.ceil(v)+" 元");
        refreshTaoCan();
    }

    private void refreshTaoCan() {
        // Both rows are emptied and rebuilt on every call, so the highlighting follows c_id
        // without tracking which view was selected before.
        if(live_buy_layout1.getChildCount()>0){
            live_buy_layout1.removeAllViews();
        }
        if(live_buy_layout2.getChildCount()>0){
            live_buy_layout2.removeAllViews();
        }
        // The first two packages go into the top row with the live_buy_child layout; the rest go
        // below with live_buy_child2.
        for(int i=0;i<2;i++){
            View inflate = getLayoutInflater().inflate(R.layout.live_buy_child, live_buy_layout1, false);
            TextView name = inflate.findViewById(R.id.buy_child_name);
            TextView money = inflate.findViewById(R.id.buy_child_money);
            TextView moneytext2 = inflate.findViewById(R.id.buy_child_moneyicon);
            TextView moneytext = inflate.findViewById(R.id.buy_child_unit);
            ImageView select = inflate.findViewById(R.id.live_buy_selected);
            name.setText(dataBeanList.get(i).getTc_name());
            inflate.setId(dataBeanList.get(i).getId());
            money.setText(dataBeanList.get(i).getTc_money());
            // Only the selected package gets the highlighted background, text colors and check
            // icon; the others only get the plain background.
            if(c_id==dataBeanList.get(i).getId()){
                inflate.setBackgroundResource(R.drawable.live_buy_shape2);
                name.setTextColor(Color.parseColor("#B6853A"));
                money.setTextColor(Color.parseColor("#222222"));
                moneytext2.setTextColor(Color.parseColor("#222222"));
                moneytext.setTextColor(Color.parseColor("#B6853A"));
                select.setVisibility(View.VISIBLE);
            }else{
                inflate.setBackgroundResource(R.drawable.live_buy_shape);
            }
            // Copied into an effectively final local so the click lambda can capture the index.
            int finalI = i;
            // A tap stores the package, recomputes the amount due the same way as updateDataToView
            // and redraws both rows, which re-creates this very view.
            inflate.setOnClickListener(v->{
                    c_id=dataBeanList.get(finalI).getId();
                    c_money=dataBeanList.get(finalI).getTc_money();
                    double v2 = Double.parseDouble(c_money) - Double.parseDouble(buyInfo.getOnmoney());
                    v2=v2<0?0:v2;
                    live_buy_zfye.setText((int)Math.ceil(v2)+" 元");
                    refreshTaoCan();
            });
            live_buy_layout1.addView(inflate);
        }
        // Indices from 2 onward go into the second row; these views are built and highlighted the
        // same way as the top row.
        for (int i=2;i<dataBeanList.size();i++){
            View inflate = getLayoutInflater().inflate(R.layout.live_buy_child2, live_buy_layout2, false);
            TextView name = inflate.findViewById(R.id.buy_child_name);
            TextView money = inflate.findViewById(R.id.buy_child_money);
            TextView moneytext2 = inflate.findViewById(R.id.buy_child_moneyicon);
            TextView moneytext = inflate.findViewById(R.id.buy_child_unit);
            ImageView select = inflate.findViewById(R.id.live_buy_selected);
            name.setText(dataBeanList.get(i).getTc_name());
            money.setText(dataBeanList.get(i).getTc_money());
            inflate.setId(dataBeanList.get(i).getId());
            if(c_id==dataBeanList.get(i).getId()){
                inflate.setBackgroundResource(R.drawable.live_buy_shape2);
                name.setTextColor(Color.parseColor("#B6853A"));
                money.setTextColor(Color.parseColor("#222222"));
                moneytext2.setTextColor(Color.parseColor("#222222"));
                moneytext.setTextColor(Color.parseColor("#B6853A"));
                select.setVisibility(View.VISIBLE);
            }else{
                inflate.setBackgroundResource(R.drawable.live_buy_shape);
            }
            int finalI = i;
            inflate.setOnClickListener(v->{
                c_id=dataBeanList.get(finalI).getId();
                c_money=dataBeanList.get(finalI).getTc_money();
                double v2 = Double.parseDouble(c_money) - Double.parseDouble(buyInfo.getOnmoney());
                v2=v2<0?0:v2;
                live_buy_zfye.setText((int)Math.ceil(v2)+" 元");
                refreshTaoCan();
            });
            live_buy_layout2.addView(inflate);
        }
    }

    @Override
    public void initEvent() {

    }

    /**
     * Handles the back icon, the intro image (which opens a notice page with the platform value)
     * and the submit button.
     */
    @OnClick({R.id.common_header_back_iv,R.id.live_buy_intro, R.id.btn_submit})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.common_header_back_iv:
                finish();
                break;
            case R.id.live_buy_intro:
                toActivity(WebViewActivity.createIntent(context,""
                        ,"https://m.portal.example/androidapk/backstage/notices.asp?id=1685",platform));
                break;
            case R.id.btn_submit:
                // The amount due is recomputed from the current selection and balance and clamped
                // at zero, so submit uses the same number the screen shows before rounding.
                double zfye=Double.parseDouble(c_money)-Double.parseDouble(buyInfo.getOnmoney());
                zfye=zfye<0?0:zfye;
                // With nothing to pay, no payment screen is shown; an addservice request is sent
                // for the selected package id c_id.
                if(zfye==0){
                    showProgressDialog("正在提交...");
                    HttpRequest.liveBuy(
                            platform,
                            "addservice",
                            MasterApplication.getInstance().getCurrentUserId(),
                            c_id+"",
                            MasterApplication.getInstance().getCurrentUser().bindname,
                            200,
                            (status, body, error) -> {
                                dismissProgressDialog();
                                if(JSONObject.parseObject(body)==null){
                                    showShortToast(R.string.get_failed);
                                    return;
                                }
                                errorInfo = JsonUtils.parseObject(body, PictureError.class);
                                // On code 200 the activity finishes; the toast after it is shown
                                // either way.
                                if(errorInfo.error_code==200){
                                    finish();
                                }
                                showShortToast(buyInfo.getReason());
                            }
                    );
                }else{
                    // When something is due, the amount is rounded up to whole yuan and passed as
                    // a string, together with the balance and this class name, to
                    // WXPayEntryActivity.
                    toActivity(WXPayEntryActivity.createIntent(context
                            ,StringUtils.getString((int)Math.ceil(zfye))
                            ,Double.parseDouble(StringUtils.getString(buyInfo.getOnmoney()))
                            ,false
                            ,getClass().getName()
                    ));
                }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled result does not reload
        // anything.
        if(resultCode!= RESULT_OK)return;
        switch (requestCode){
            // Reloads the balance and packages, which also resets the selection to the first
            // package.
            case REQUEST_TO_REFRESH:
                initData();
                break;
        }
    }
}
