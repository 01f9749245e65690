/*
 * Screen for changing the start price and bid step of several on-site lots at once: onCreate reads
 * the comma-joined lot ids and the platform, and a submit click checks both inputs and sends one
 * AucEditPrice request covering all ids. A 200 error_code closes the screen with RESULT_OK.
 */
package com.lorvavio.backstage.surface.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.StringUtils;

/**
 * 批量修改起拍价和加价幅度 of the selected lots of an on-site auction.
 */
public class AutionLiveChildModifyValueActivity extends AbstractActivity implements View.OnClickListener {

    private String id;
    private int platform;
    private EditText et_start_price, et_price_extent;

    /**
     * "id" holds the comma-joined ids of the selected lots.
     */
    public static Intent createIntent(Context context, String id) {
        return new Intent(context, AutionLiveChildModifyValueActivity.class).putExtra("id", id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aution_live_child_m_value);
        // The platform is passed with every request, and the header colour comes from
        // getStatusBarColor.
        platform = getPlatformType();
        findViewById(R.id.common_header_root).setBackgroundResource(getStatusBarColor());
        tvBaseTitle.setText("批量修改价格");
        et_start_price = findViewById(R.id.et_start_price);
        et_price_extent = findViewById(R.id.et_price_extent);
        id = getIntent().getStringExtra("id");
        findViewById(R.id.common_header_back_iv, this);
        findViewById(R.id.btn_submit, this);
    }

    @Override
    public void onClick(View v) {
        // The back icon finishes; the only other registered click is submit, which goes on to
        // validation.
        if (v.getId() == R.id.common_header_back_iv) {
            finish();
            return;
        }
        String startPrice = StringUtils.getString(et_start_price);
        String priceExtent = StringUtils.getString(et_price_extent);
        // Only an empty value blocks the request; any other text, even non-numeric, is sent as
        // typed.
        if (startPrice.equals("")) {
            showShortToast("请输入起拍价");
            return;
        }
        if (priceExtent.equals("")) {
            showShortToast("请输入加价幅度");
            return;
        }
        HttpRequest.liveChildOptiones(platform, "AucEditPrice", MasterApplication.getInstance().getCurrentUserId(),
                id, startPrice, priceExtent, "", "", "", "", 200, (code, response, e) -> {
                    PictureError errorInfo = JsonUtils.parseObject(response, PictureError.class);
                    // A response that cannot be parsed shows the generic failure text and leaves
                    // the screen open.
                    if (errorInfo == null) {
                        showShortToast(R.string.get_failed);
                        return;
                    }
                    // 200 marks success: RESULT_OK is set and the screen finishes; the server's
                    // reason is shown as a toast in every parsed case.
                    if (errorInfo.error_code == 200) {
                        setResult(RESULT_OK);
                        finish();
                    }
                    showShortToast(errorInfo.reason);
                });
    }
}
