/*
 * Edit screen for an order note: one of five coloured flags plus free text. startCustomActivity
 * passes the order id, the current flag and the current text. loadData reads them and builds two
 * parallel lists of check icons and row layouts, ordered red, yellow, green, blue, purple.
 * bindView marks the current flag and fills the editor. Clicking a row sets flag from 1 to 5 and
 * redraws the checks. Submit hands flag, order id and text to BuyerNoticePresenter, and the
 * presenter answers through submitOrderNotice, which on success returns the values to the caller
 * and closes the screen.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.exhibition.presenter.BuyerNoticePresenter;
import com.lorvavio.backstage.surface.exhibition.view.BuyerNoticeView;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.dravavik.common.basic.BaseActivity;
import com.dravavik.common.utility.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 展台 订单备注
 */

public class NoticeOrderActivity extends BaseActivity<BuyerNoticePresenter> implements BuyerNoticeView {

    @BindView(R.id.common_header_back_iv)
    ImageView commonHeaderBackTv;
    @BindView(R.id.common_header_title_tv)
    TextView commonHeaderTitleTv;
    @BindView(R.id.common_header_option_tv)
    TextView commonHeaderOptionTv;
    @BindView(R.id.common_header_root)
    RelativeLayout commonHeaderRoot;
    @BindView(R.id.flag_red_check)
    ImageView flagRedCheck;
    @BindView(R.id.flag_red_layout)
    LinearLayout flagRedLayout;

    @BindView(R.id.flag_yellow_check)
    ImageView flagYellowCheck;
    @BindView(R.id.flag_yellow_layout)
    LinearLayout flagYellowLayout;
    @BindView(R.id.flag_green_check)
    ImageView flagGreenCheck;
    @BindView(R.id.flag_green_layout)
    LinearLayout flagGreenLayout;
    @BindView(R.id.flag_blue_check)
    ImageView flagBlueCheck;
    @BindView(R.id.flag_blue_layout)
    LinearLayout flagBlueLayout;
    @BindView(R.id.flag_purple_check)
    ImageView flagPurpleCheck;
    @BindView(R.id.flag_purple_layout)
    LinearLayout flagPurpleLayout;

    @BindView(R.id.order_notice_editor)
    EditText orderNoticeEditor;
    @BindView(R.id.order_notice_submit)
    TextView orderNoticeSubmit;

    /**
     * Ranges from 1 to 5 once a row has been clicked; 0 (the default when no extra is passed)
     * means no flag is chosen.
     */
    private int flag;
    private String content;
    private long orderId;

    /**
     * Index i holds the check icon for flag i + 1, so the order of the adds in loadData must
     * follow the flag numbers used in onClick.
     */
    private List<ImageView> imageViewList;
    private List<LinearLayout> linearLayoutList;

    public static void startCustomActivity(Context context, long orderId, int flag, String content) {
        Intent intent = new Intent(context, NoticeOrderActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("flag", flag);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }


    @Override
    protected BuyerNoticePresenter initPresenter() {
        return new BuyerNoticePresenter();
    }

    /**
     * The platform type comes from stored preferences, not from an intent extra.
     */
    @Override
    protected int getPlatformType() {
        return MasterPreferencesUtils.getInstance(getContext()).getPlatform();
    }

    @Override
    public void loadData() {
        imageViewList = new ArrayList<>();
        linearLayoutList = new ArrayList<>();

        // With flag 0, setFlagLayout finds no index equal to -1, so every icon is shown unchecked.
        flag = getIntent().getIntExtra("flag", 0);
        orderId = getIntent().getLongExtra("orderId", 0);
        content = getIntent().getStringExtra("content");

        imageViewList.add(flagRedCheck);
        imageViewList.add(flagYellowCheck);
        imageViewList.add(flagGreenCheck);
        imageViewList.add(flagBlueCheck);
        imageViewList.add(flagPurpleCheck);

        linearLayoutList.add(flagRedLayout);
        linearLayoutList.add(flagYellowLayout);
        linearLayoutList.add(flagGreenLayout);
        linearLayoutList.add(flagBlueLayout);
        linearLayoutList.add(flagPurpleLayout);

    }

    @Override
    public void bindView() {
        commonHeaderBackTv.setVisibility(View.VISIBLE);
        commonHeaderTitleTv.setText("订单备注");

        setFlagLayout(flag);

        // The editor is only pre-filled when the passed content is not empty, so its layout
        // default stays in place otherwise.
        if (!EmptyUtils.isObjectEmpty(content)) {
            orderNoticeEditor.setText(content);
        }

    }

    // flag is 1-based; only the matching check icon is shown as checked
    private void setFlagLayout(int flag) {
        // Example: flag 3 makes index 2 (the green icon) checked and the other four unchecked; a
        // flag above 5 leaves all five unchecked.
        for (int i = 0; i < imageViewList.size(); i++) {
            if (flag - 1 == i) {
                imageViewList.get(i).setImageResource(R.mipmap.icon_circular_checked);
            } else {
                imageViewList.get(i).setImageResource(R.mipmap.icon_circular_uncheck);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_order;
    }


    @OnClick({R.id.common_header_back_iv,
            R.id.flag_red_layout, R.id.flag_yellow_layout, R.id.flag_green_layout,
            R.id.flag_blue_layout, R.id.flag_purple_layout, R.id.order_notice_submit})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.common_header_back_iv:
                finish();
                break;
            case R.id.flag_red_layout:
                flag = 1;
                setFlagLayout(flag);
                break;
            case R.id.flag_yellow_layout:
                flag = 2;
                setFlagLayout(flag);
                break;
            case R.id.flag_green_layout:
                flag = 3;
                setFlagLayout(flag);
                break;
            case R.id.flag_blue_layout:
                flag = 4;
                setFlagLayout(flag);
                break;
            case R.id.flag_purple_layout:
                flag = 5;
                setFlagLayout(flag);
                break;
            case R.id.order_notice_submit:
                // The text sent is the trimmed editor text when EmptyUtils.isEditorRegex accepts
                // the editor with argument 0; otherwise null is sent.
                content = EmptyUtils.isEditorRegex(orderNoticeEditor, 0) ? orderNoticeEditor.getText().toString().trim() : null;
                // The presenter's result arrives later in submitOrderNotice, so the activity stays
                // open until then.
                presenter.submitNotice(flag, orderId, content);
                break;
        }
    }


    /**
     * On false the screen stays open with its edits. On true the caller gets back the flag, the
     * text and the order id from the last submit, with RESULT_OK.
     */
    @Override
    public void submitOrderNotice(boolean isFlag) {
        if (!isFlag) {
            return;
        }
        setResult(Activity.RESULT_OK, new Intent()
                .putExtra("flag", flag)
                .putExtra("content", content)
                .putExtra("orderId", orderId)
        );
        finish();
    }
}
