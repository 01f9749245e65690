/*
 * Lets a merchant enter a market price and a discounted price for one product and submit them as a
 * mall discount application. createIntent packs the product's id, picture, prices and title into
 * extras. onCreate then runs initView, initData and initEvent in that order. initView binds the
 * views and keeps the form hidden. initData reads the current user id. initEvent wires the clicks
 * and, if extras exist, fills and shows the form through initMyView. On submit, both prices are
 * checked for emptiness and sent with product_id and ad_id through add. A response with error_code
 * 200 posts an EventBus event and closes the screen.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.business.activity.NormalTextActivity;
import com.lorvavio.backstage.surface.business.event.CloseGYDiscountSPActivityEvent;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.ImageLoaderUtils;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.dravavik.common.utility.DoubleUtil;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.MoneyInputFilter;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：商城优惠申请
 */
public class ZTDiscountAddActivity extends AbstractActivity implements View.OnClickListener {
    /**
     * View references, all bound by findViewById in initView; every later method assumes initView
     * has already run.
     */
    protected EaseTitleBar titleBar;
    protected TextView tv_check;
    protected ImageView img_product;
    protected TextView tv_product_name;
    protected EditText et_myPrice;
    protected EditText et_marketPrice;
    protected TextView tv_advice_price;
    protected TextView tv_stock;
    protected Button btn_submit;
    protected TextView tv_price;
    protected TextView tv_des;
    protected ScrollView scrollView;

    /**
     * Carries no extras, so initEvent sees getExtras() as null, initMyView never runs and the form
     * stays hidden.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ZTDiscountAddActivity.class);
    }

    /**
     * The extra keys here must match the ones initEvent reads back; product_id travels as an int.
     */
    public static Intent createIntent(Context context, int product_id, String i_pic, String i_price, String i_sprice, String title) {
        return new Intent(context, ZTDiscountAddActivity.class)
                .putExtra("title", title)
                .putExtra("product_id", product_id)
                .putExtra("i_pic", i_pic)
                .putExtra("i_price", i_price)
                .putExtra("i_sprice", i_sprice);
    }

    /**
     * Copied from the launching intent's extras in initEvent; i_sprice fills the market price and
     * i_price fills the discount price.
     */
    public String title;
    public int product_id;
    public String i_pic;
    public String i_price;
    public String i_sprice;
    /**
     * Current user id from initData, sent as the first argument of HttpRequest.getZTAdd.
     */
    public long ad_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_zt_discount_add);

        // initView must come first, because initEvent may call initMyView, which writes into the
        // bound views.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        titleBar = (EaseTitleBar) findViewById(R.id.em_activity_title);
        tv_check = (TextView) findViewById(R.id.tv_check);
        tv_product_name = (TextView) findViewById(R.id.tv_product_name);
        img_product = (ImageView) findViewById(R.id.img_product);
        et_myPrice = (EditText) findViewById(R.id.et_myPrice);
        et_marketPrice = (EditText) findViewById(R.id.et_marketPrice);
        tv_advice_price = (TextView) findViewById(R.id.tv_advice_price);
        tv_stock = (TextView) findViewById(R.id.tv_stock);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        tv_des = (TextView) findViewById(R.id.tv_des);
        tv_price = (TextView) findViewById(R.id.tv_price);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        // Hidden until initMyView makes it visible, which happens only when the intent carried
        // extras.
        scrollView.setVisibility(View.GONE);

        // The right-hand text shows "帮助" (help); its click handler is attached in initEvent and
        // opens a WebViewActivity.
        titleBar.showRightText();
        titleBar.getRighttext().setText("帮助");
        titleBar.getRighttext().setTextColor(getResources().getColor(R.color.white));


        titleBar.setLeftLayoutClickListener(v -> finish());
        titleBar.getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));

        // The three rules shown here cover the 80% price limit, the 10000 yuan market price cap
        // and the limit of six products; none of them is enforced in submit.
        tv_des.setText("参与优惠说明：\n" +
                "1.参与优惠的商品会员价必须小于市场价最少不低于8折及以下\n" +
                "2.参与优惠的商品市场价最高不能超过10000元\n" +
                "3.每个商家报名参与商城优惠的商品最多不能超过6个");

        // Limits input to two decimal places and the given maximum value; one filter instance is
        // shared by both price fields.
        MoneyInputFilter moneyInputFilter = new MoneyInputFilter();
        moneyInputFilter.setDecimalLength(2);
        moneyInputFilter.setMaxValue(1000000000);

        InputFilter[] filters = new InputFilter[]{moneyInputFilter};
        et_myPrice.setFilters(filters);
        et_marketPrice.setFilters(filters);

        // Recomputes the reference price on every edit of the market price, including the setText
        // call in initMyView.
        et_marketPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String market_price = et_marketPrice.getText().toString();
                if (!TextUtils.isEmpty(market_price)) {
                    // DoubleUtil.cheng is given the typed price and 0.8f, which is widened to a
                    // double. For example, 100 gives roughly 80, and DoubleUtil.convert turns that
                    // into the displayed text.
                    double mu = DoubleUtil.cheng(Double.valueOf(market_price), 0.8f);
                    String text = DoubleUtil.convert(mu);
                    setAdviceText(text);
                } else {
                    // A cleared field resets the reference price to "0.00" instead of parsing an
                    // empty string.
                    setAdviceText("0.00");
                }
            }
        });
    }

    /**
     * Platform value 2 gets a white bar with dark icons and title. Values 1, 3 and 4 each get
     * their own bar color with a white title, and any other value gets dark green.
     */
    private void setTitleBar(EaseTitleBar titleBar) {
        int types = MasterPreferencesUtils.getInstance(context).getPlatform();
        if (types == 2) {
            titleBar.setBackgroundColor(context.getResources().getColor(R.color.common_color_white));
            titleBar.setRightImageResource(R.drawable.chatperson);
            titleBar.setLeftImageResource(R.mipmap.icon_back_black);
            titleBar.getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_black_dark));
            return;
        }
        switch (types) {
            case 0:
            default:
                titleBar.setBackgroundColor(context.getResources().getColor(R.color.common_color_green_dark));
                titleBar.getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
                break;
            case 1:
                titleBar.setBackgroundColor(context.getResources().getColor(R.color.common_color_blue_dark));
                titleBar.getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
                break;
            case 3:
                titleBar.setBackgroundColor(context.getResources().getColor(R.color.common_color_blue_sky));
                titleBar.getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
                break;
            case 4:
                titleBar.setBackgroundColor(context.getResources().getColor(R.color.common_color_purple_dark));
                titleBar.getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
                break;
        }
    }

    private void setAdviceText(String text) {
        // Builds the label as HTML so that only the amount appears in red, between grey "参考价：" and
        // "元".
        String str_content = "<font color=\"#3D3D3D\">参考价：</font><font color=\"#ee3b3b\">" + text + "</font><font color=\"#3D3D3D\">元" + "</font>";
        tv_advice_price.setText(Html.fromHtml(str_content));
    }

    @Override
    public void initData() {
        // ad_id is fixed once per creation and reused by every submit.
        ad_id = MasterApplication.getInstance().getCurrentUserId();
    }

    /**
     * Called only from initEvent after the extras are copied into the fields.
     */
    private void initMyView() {
        scrollView.setVisibility(View.VISIBLE);
        tv_product_name.setText(this.title);
        ImageLoaderUtils.loadImage(img_product, i_pic);

        if (!TextUtils.isEmpty(this.i_sprice)) {
            tv_price.setText(String.format("" + "%s", "¥ " + i_sprice));
            // Setting this text also fires the TextWatcher, which computes the same advice text
            // again.
            et_marketPrice.setText(String.format("" + "%s", i_sprice));
            // Shows the reference price right away from the passed-in market price, without
            // waiting for an edit.
            double rate = DoubleUtil.cheng(Double.valueOf(this.i_sprice), 0.8f);
            String adviseText = DoubleUtil.convert(rate);
            setAdviceText(adviseText);
        }
        if (!TextUtils.isEmpty(this.i_price)) {
            et_myPrice.setText(String.format("" + "%s", i_price));
        }
    }

    @Override
    public void initEvent() {
        // Both views route to onClick, which tells them apart by view id.
        tv_check.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://help.example/h5/help/wshow.asp?id=881";
                toActivity(WebViewActivity.createIntent(context, "帮助", url));
            }
        });

        // getExtras() is null for an intent built by the no-argument createIntent, so that path
        // leaves the screen blank.
        if (getIntent().getExtras() != null) {
            this.title = getIntent().getExtras().getString("title");
            this.product_id = getIntent().getExtras().getInt("product_id");
            this.i_pic = getIntent().getExtras().getString("i_pic");
            this.i_price = getIntent().getExtras().getString("i_price");
            this.i_sprice = getIntent().getExtras().getString("i_sprice");

            initMyView();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_check:
                // Explanatory text shown in a NormalTextActivity: six products per showroom,
                // online buying required, and admin review before listing.
                String des2 = "参与商城优惠商品说明：\n" +
                        "1.每家展厅目前最多可同时选6个商品进入商城优惠展品栏目，参与展厅必须开通在线购买功能，通过商城在线订单交易；\n" +
                        "2.展品中标有市场价、会员价和已上传图的商品才能列入待选商品列表，展品会员价必须小于市场价8折及以上的商品才能推选为商城优惠商品；\n" +
                        "3.所推选商品必须经商城管理员审核后才能列入商城优惠商品栏目，并根据栏目运营情况随时做取消优惠商品显示处理；";
                toActivity(NormalTextActivity.createIntent(context, "说明", des2));
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    /**
     * 提交
     */
    private void submit() {
        // Only emptiness is checked here; the price format relies on MoneyInputFilter, and the
        // relation between the two prices is not validated.
        String market_price = et_marketPrice.getText().toString();
        String my_price = et_myPrice.getText().toString();

        if (TextUtils.isEmpty(market_price)) {
            showShortToast("请输入市场价");
            return;
        }

        if (TextUtils.isEmpty(my_price)) {
            showShortToast("请输入优惠价");
            return;
        }

        // Widens the int product_id to long to match the add signature.
        long product_id = this.product_id;
        // Shown before the request; the callback dismisses it first, on every path.
        showProgressDialog(R.string.adding);

        add(product_id, my_price, market_price, new HttpManager.OnResponseListener() {
            @Override
            public void onResponse(int responseCode, String responseMessage, Exception responseException) {
                dismissProgressDialog();
                // Each of the three early checks shows the same "get_failed" message and returns:
                // an empty body, unparseable JSON and a failed PictureError mapping.
                if (EmptyUtils.isObjectEmpty(responseMessage)) {
                    showMessage(getContext().getResources().getString(R.string.get_failed));
                    return;
                }

                JSONObject json = JsonUtils.parseObject(responseMessage, JSONObject.class);
                if (json == null) {
                    showMessage(getContext().getResources().getString(R.string.get_failed));
                    return;
                }

                // The body is parsed twice. The generic JSONObject parse only confirms it is JSON;
                // this second parse reads error_code and reason.
                PictureError pic_err = JsonUtils.parseObject(responseMessage, PictureError.class);
                if (EmptyUtils.isObjectEmpty(pic_err)) {
                    showMessage(getContext().getResources().getString(R.string.get_failed));
                    return;
                }
                // On code 200, the screen shows a toast, posts CloseGYDiscountSPActivityEvent with
                // 1 to EventBus subscribers, and finishes.
                if (pic_err.error_code == 200) {
                    showShortToast("提交成功");

                    EventBus.getDefault().post(new CloseGYDiscountSPActivityEvent(1));
                    finish();
                }
                // Runs after every parsed response, including one with code 200, and shows the
                // server's reason text.
                showMessage(pic_err.reason);
            }
        });
    }

    /**
     * Sends ad_id, product_id and both prices as strings; the three literal 1 arguments are fixed
     * for every request from this screen.
     */
    protected void add(long product_id, String my_price, String market_price, HttpManager.OnResponseListener listener) {
        HttpRequest.getZTAdd(ad_id, 1, 1, product_id, my_price, market_price, 1, listener);
    }

    /**
     * Only delegates to the superclass; this screen handles no results of its own.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Returns this activity for the AbstractActivity contract.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

}
