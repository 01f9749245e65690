/*
 * Shows one review passed in through the launching Intent and lets the user type a reply that is
 * sent through the presenter. startCustomActivity packs the review id and the review into extras,
 * and loadData reads them back to fill the buyer, order, date, content and rating views. bindView
 * sets up the header and attaches the editor to a live character counter. A click on the header
 * option text checks the typed reply and calls submitExplain with the id stored by loadData, and
 * submitExplainResult closes the screen only on success.
 */
package com.lorvavio.backstage.surface.business.surface;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.model.Favorable;
import com.lorvavio.backstage.surface.business.presenter.FavorableExplainPresenter;
import com.lorvavio.backstage.surface.business.view.FavorableExplainView;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.dravavik.common.basic.BaseActivity;
import com.dravavik.common.utility.EmptyUtils;

public class FavorableExplainActivity extends BaseActivity<FavorableExplainPresenter>
        implements FavorableExplainView, TextWatcher {

    /**
     * Extra keys shared by startCustomActivity and loadData; both sides must use the same strings
     * for the values to come back.
     */
    private static final String INTENT_EXTRA_FAVORABLE_ID = "favorableId";
    private static final String INTENT_EXTRA_FAVORABLE = "favorable";

    @BindView(R.id.common_header_back_iv) ImageView commonHeaderBackTv;
    @BindView(R.id.common_header_title_tv) TextView commonHeaderTitleTv;
    @BindView(R.id.common_header_option_tv) TextView commonHeaderOptionTv;
    @BindView(R.id.common_header_root) RelativeLayout commonHeaderRoot;
    @BindView(R.id.favorable_explain_editor) EditText favorableExplainEditor;
    @BindView(R.id.favorable_explain_count) TextView favorableExplainCount;

    @BindView(R.id.favorable_username) TextView tvUserName;
    @BindView(R.id.favorable_orderid)  TextView  tvOderId;
    @BindView(R.id.favorable_time)  TextView  tvTime;
    @BindView(R.id.favorable_text)  TextView  tvText;
    @BindView(R.id.favorable_content)  TextView  tvContent;

    /**
     * Only shown as the denominator of the counter text, e.g. 12/500.
     */
    private static final int MAX_COUNT = 500;

    private long favorableId;
    private Favorable favorable;

    /**
     * The review travels as a Serializable extra, which loadData reads back with
     * getSerializableExtra.
     */
    public static void startCustomActivity(Context context, long favorableId, Favorable favorable) {
        Intent intent = new Intent(context, FavorableExplainActivity.class);
        intent.putExtra(INTENT_EXTRA_FAVORABLE_ID, favorableId);
        intent.putExtra(INTENT_EXTRA_FAVORABLE, favorable);
        context.startActivity(intent);
    }

    @Override
    protected FavorableExplainPresenter initPresenter() {
        return new FavorableExplainPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_favorable_explain;
    }

    @Override
    public void loadData() {
        // When the extra is absent this falls back to the field's current value, which is 0 on a
        // first load.
        favorableId = getIntent().getLongExtra(INTENT_EXTRA_FAVORABLE_ID, favorableId);

        // Uses the same key string as INTENT_EXTRA_FAVORABLE.
        favorable = (Favorable) getIntent().getSerializableExtra("favorable");
        tvUserName.setText("买家会员名:  "+favorable.getPgName());
        tvOderId.setText("订单编号:  "+favorable.getOrderId());
        tvTime.setText("评价时间:  "+favorable.getPgDate());
        tvContent.setText(favorable.getPgDes());

        // pgCount selects the badge: 1 gives the red icon with the positive label, -1 the black
        // icon with the negative label, and any other value, e.g. 0 or 2, gets the orange icon
        // with the middle label.
        int icon;
       String text;
        if (favorable.getPgCount()==1){
            icon = R.drawable.icon_flavor_red;
            text = "好评";
        }else if (favorable.getPgCount()==-1){
            icon = R.drawable.icon_flavor_black;
            text = "差评";
        }else {
            icon = R.drawable.icon_flavor_organge;
            text = "中评";
        }


        Drawable drawable=getResources().getDrawable(icon);
        tvText.setCompoundDrawablesWithIntrinsicBounds(drawable,null, null, null);
        tvText.setText(text);
        // Only a count of 1 gets the first color; -1 and every other value share the second, so
        // the negative and middle badges differ by icon but not by text color.
        int tColor = favorable.getPgCount()==1?Color.parseColor("#EE2123"):Color.parseColor("#496199");
        tvText.setTextColor(tColor);

    }

    @SuppressLint("DefaultLocale")
    @Override
    public void bindView() {
        commonHeaderBackTv.setVisibility(View.VISIBLE);
        commonHeaderTitleTv.setText("回复评价");
        commonHeaderOptionTv.setText("提交");
        commonHeaderOptionTv.setVisibility(View.VISIBLE);
        commonHeaderOptionTv.setTextColor(getResources().getColor(R.color.common_color_orange_light));

        // The counter starts at zero, and afterTextChanged keeps it current once the listener
        // below is attached.
        favorableExplainCount.setText(String.format("字数：%d/%d", 0, MAX_COUNT));
        favorableExplainEditor.addTextChangedListener(this);
    }

    /**
     * Both header views route here; the back icon closes the screen and the option text submits
     * the reply.
     */
    @OnClick(value = {R.id.common_header_back_iv, R.id.common_header_option_tv})
    public void onClick(View v) {

            switch (v.getId()){

                case R.id.common_header_back_iv:

                    finish();

                    break;

                case R.id.common_header_option_tv:
                    // The editor text is checked with EmptyUtils; an empty value shows a prompt
                    // and returns without reaching the presenter.
                    String value = EmptyUtils.getEditorText(favorableExplainEditor, true);
                    if (EmptyUtils.isObjectEmpty(value)) {
                        showMessage("请输入内容后再提交");
                        return;
                    }
                    // Sends the id read in loadData with the reply; the outcome comes back later
                    // through submitExplainResult.
                    presenter.submitExplain(favorableId, value);
                    break;

            }

    }

    @Override
    protected int getPlatformType() {
        // Reports the platform stored in MasterPreferencesUtils to the base class.
        return MasterPreferencesUtils.getInstance(getContext()).getPlatform();
    }

    @Override
    public void submitExplainResult(boolean isSuccess) {
        // On failure the screen stays open with the typed reply intact, so the user can submit
        // again.
        if (!isSuccess) return;
        finish();
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void afterTextChanged(Editable s) {

        // Counts every char in the editor, e.g. typing three letters shows 3/500.
        favorableExplainCount.setText(String.format("字数：%d/%d", s.length(), MAX_COUNT));
    }

    /**
     * Left empty; only afterTextChanged updates the counter.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Left empty for the same reason as beforeTextChanged.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
