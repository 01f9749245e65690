/*
 * Read-only screen that shows one buyer note. startCustomActivity packs a username, a time, a
 * title and the note text into the intent. loadData copies those extras into fields, and bindView
 * then writes them into the bound text views under the fixed header title "买家备注". The back icon is
 * the only click handler, and it closes the screen.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.exhibition.presenter.BuyerNoticePresenter;
import com.dravavik.common.basic.BaseActivity;

/**
 * 展台 买家备注
 */

public class NoticeBuyerActivity extends BaseActivity<BuyerNoticePresenter> {

    @BindView(R.id.common_header_back_iv)
    ImageView commonHeaderBackTv;
    @BindView(R.id.common_header_title_tv)
    TextView commonHeaderTitleTv;
    @BindView(R.id.common_header_option_tv)
    TextView commonHeaderOptionTv;
    @BindView(R.id.common_header_root)
    RelativeLayout commonHeaderRoot;
    @BindView(R.id.order_unknown_text)
    TextView orderUnknownText;
    @BindView(R.id.order_buyer_name)
    TextView orderBuyerName;
    @BindView(R.id.order_buyer_time)
    TextView orderBuyerTime;
    @BindView(R.id.order_buyer_message)
    TextView orderBuyerMessage;

    /**
     * All four fields are filled only in loadData, and bindView reads them, so the base class has
     * to call loadData first.
     */
    private String username;
    private String datetime;
    private String title;
    private String content;

    /**
     * Every extra is a String, and loadData reads each one back under the same key.
     */
    public static void startCustomActivity(Context context, String username, String datetime, String title, String content) {
        Intent intent = new Intent(context, NoticeBuyerActivity.class);
        intent.putExtra("username", username);
        intent.putExtra("datetime", datetime);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    protected BuyerNoticePresenter initPresenter() {
        return new BuyerNoticePresenter();
    }


    @Override
    public void loadData() {
        // A missing extra comes back as null.
        username = getIntent().getStringExtra("username");
        datetime = getIntent().getStringExtra("datetime");
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindView() {
        commonHeaderBackTv.setVisibility(View.VISIBLE);
        commonHeaderTitleTv.setText("买家备注");
        orderUnknownText.setText(title);
        // Plain string concatenation, so a null username is shown as "买家：null".
        orderBuyerName.setText("买家：" + username);
        orderBuyerTime.setText(datetime);
        orderBuyerMessage.setText(content);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_buyer;
    }


    /**
     * Bound to the back icon only; the id check matches that single binding.
     */
    @OnClick(R.id.common_header_back_iv)
    public void onClick(View view) {
        if (view.getId() == R.id.common_header_back_iv) {
            finish();
        }
    }
}
