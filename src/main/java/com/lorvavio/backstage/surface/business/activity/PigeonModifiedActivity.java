package com.lorvavio.backstage.surface.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.dravavik.common.utility.EmptyUtils;

/**
 * Publishes or edits one product of the pigeon business (gy/pro_detail.asp to load,
 * gy/act_product.asp productadd / productedit to save). productId 0 publishes a new product into
 * categoryId. A caller that starts it for a result gets RESULT_OK after a save.
 */
public class PigeonModifiedActivity extends AbstractActivity implements View.OnClickListener {

    /** The open editor, so the category editor can tell it was reached from here. */
    public static PigeonModifiedActivity instanse = null;

    private static final String EXTRA_PRODUCT_ID = "productId";
    private static final String EXTRA_CATEGORY_ID = "categoryId";

    private long productId;
    private long categoryId;
    private long faretpl;
    private long danwei;
    private String pic = "";
    private String videoUrl = "";

    private EditText titleEt;
    private EditText decEt;
    private EditText priceEt;
    private EditText spriceEt;
    private EditText buyEt;
    private EditText orderEt;

    public static Intent createIntent(Context context) {
        return createIntent(context, 0L, 0L);
    }

    public static Intent createIntent(Context context, long productId, long categoryId) {
        return new Intent(context, PigeonModifiedActivity.class).putExtra(EXTRA_PRODUCT_ID, productId)
                .putExtra(EXTRA_CATEGORY_ID, categoryId);
    }

    public static Intent createIntent(Context context, long productId, long categoryId, int requestCode) {
        return createIntent(context, productId, categoryId).putExtra("requestCode", requestCode);
    }

    @Override
    protected int getPlatformType() {
        return MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gy_pigeon_modified);
        instanse = this;
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        if (instanse == this)
            instanse = null;
        super.onDestroy();
    }

    @Override
    public void initView() {
        titleEt = (EditText) findViewById(R.id.gy_pigeon_title);
        decEt = (EditText) findViewById(R.id.gy_pigeon_dec);
        priceEt = (EditText) findViewById(R.id.gy_pigeon_price);
        spriceEt = (EditText) findViewById(R.id.gy_pigeon_sprice);
        buyEt = (EditText) findViewById(R.id.gy_pigeon_buy);
        orderEt = (EditText) findViewById(R.id.gy_order);
    }

    @Override
    public void initData() {
        productId = getIntent().getLongExtra(EXTRA_PRODUCT_ID, 0L);
        categoryId = getIntent().getLongExtra(EXTRA_CATEGORY_ID, 0L);
        ((TextView) findViewById(R.id.common_header_title_tv)).setText(productId == 0 ? "发布产品" : "编辑产品");
        if (productId != 0) {
            showLoadingView();
            HttpRequest.getgyProductInfo(MasterApplication.getInstance().getCurrentUserId(), productId,
                    MasterApplication.getInstance().getCurrentUser().bindname, 200, (code, response, e) -> {
                        hideLoadingView();
                        JSONObject json = EmptyUtils.isObjectEmpty(response) ? null : JSONObject.parseObject(response);
                        if (json == null) {
                            showShortToast(R.string.get_failed);
                            return;
                        }
                        JSONObject data = json.containsKey("data") ? json.getJSONObject("data") : json;
                        titleEt.setText(data.getString("i_title"));
                        decEt.setText(data.getString("i_dec"));
                        priceEt.setText(data.getString("i_price"));
                        spriceEt.setText(data.getString("i_sprice"));
                        buyEt.setText(data.getString("buy"));
                        orderEt.setText(data.getString("i_order"));
                        if (data.containsKey("c_id"))
                            categoryId = data.getLongValue("c_id");
                        faretpl = data.getLongValue("faretpl");
                        danwei = data.getLongValue("danwei");
                        pic = data.getString("i_pic");
                        videoUrl = data.getString("v_url");
                    });
        }
    }

    @Override
    public void initEvent() {
        findViewById(R.id.common_header_back_iv).setOnClickListener(this);
        findViewById(R.id.gy_pigeon_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_header_back_iv) {
            finish();
        } else if (v.getId() == R.id.gy_pigeon_save) {
            save();
        }
    }

    private void save() {
        String title = titleEt.getText().toString().trim();
        String price = priceEt.getText().toString().trim();
        if (EmptyUtils.isObjectEmpty(title)) {
            showShortToast("请输入产品名称");
            return;
        }
        if (EmptyUtils.isObjectEmpty(price)) {
            showShortToast("请输入产品价格");
            return;
        }
        showProgressDialog("正在保存");
        HttpRequest.product_gyaction(MasterApplication.getInstance().getCurrentUserId(), productId, categoryId, 0, 0,
                faretpl, productId == 0 ? "productadd" : "productedit", title, pic, decEt.getText().toString().trim(),
                buyEt.getText().toString().trim(), price, spriceEt.getText().toString().trim(), danwei, "", 1,
                videoUrl, 0, "", "", "", orderEt.getText().toString().trim(), 200, (code, response, e) -> {
                    dismissProgressDialog();
                    PictureError result = EmptyUtils.isObjectEmpty(response) ? null : JsonUtils.parseObject(response, PictureError.class);
                    if (result == null) {
                        showShortToast(R.string.add_failed);
                        return;
                    }
                    showShortToast(result.reason);
                    if (result.error_code == 200) {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
