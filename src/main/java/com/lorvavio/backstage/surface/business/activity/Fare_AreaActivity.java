/*
 * Lets the user pick regions for a freight rule. The regions already chosen arrive as
 * comma-separated names and ids, and the excluded ones as comma-separated ids; the full province
 * list comes from a server request. Two flow layouts mirror each other: flowlayout2 shows the
 * regions still available and flowlayout shows the chosen ones held in mineDates. Tapping a tag
 * moves it from one side to the other and rebuilds both. The send button returns the itemId and
 * the chosen list to the caller as the activity result.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.common.view.YhFlowLayout;
import com.lorvavio.backstage.surface.business.model.GyProvince;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.Log;
import com.dravavik.common.utility.EmptyUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Fare_AreaActivity extends AbstractActivity {
    public static final int REQUEST_TO_REFRESH = 101;
    /**
     * Set to the current user id in initData.
     */
    public long ad_id;

    @BindView(R.id.flowlayout2)
    YhFlowLayout flowlayout2;
    @BindView(R.id.flowlayout)
    YhFlowLayout flowlayout;

    /**
     * itemId is read back from the extras at click time and returned together with the chosen
     * regions under "datas". The cast to Serializable holds because mineDates is only ever
     * assigned an ArrayList.
     */
    @OnClick({R.id.grfare_send})
    void onClick2(View v) {
        if (v.getId() == R.id.grfare_send) {
            itemId = getIntent().getExtras().getInt("itemId", 0);
            Intent intent=new Intent();
            intent.putExtra("itemId",itemId);
            intent.putExtra("datas",(Serializable) mineDates);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    /**
     * Names and ids are parallel comma-separated lists. For example, "A,B" with "11,12" gives two
     * chosen regions, A with id 11 and B with id 12. noAreaIds lists ids that must not be offered,
     * and itemId is handed back untouched.
     */
    public static Intent createIntent(Context context,int itemId,String AreaNames,String AreaIds,String noAreaIds) {
        return new Intent(context, Fare_AreaActivity.class)
                .putExtra("itemId",itemId)
                .putExtra("AreaNames", AreaNames)
                .putExtra("AreaIds", AreaIds)
                .putExtra("noAreaIds", noAreaIds);
    }

    private String AreaNames;
    private String AreaIds;
    /**
     * This initial empty string is replaced by the Intent value in initData; setInfo calls equals
     * on it, so the caller must pass a non-null value.
     */
    private String noAreaIds = "";
    private int itemId;
    private List<GyProvince> gyProvinces;
    private List<GyProvince> mineDates = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gyfare_area);
        ButterKnife.bind(this);
        showLoadingView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        ad_id = MasterApplication.getInstance().getCurrentUserId();
        tvBaseTitle.setText("选择地区");
        AreaNames = getIntent().getStringExtra("AreaNames");
        AreaIds = getIntent().getStringExtra("AreaIds");
        noAreaIds = getIntent().getStringExtra("noAreaIds");
        Log.e("xxxxx",AreaNames+"--"+AreaIds+"--"+noAreaIds);
        // AreaNames must be non-null, and an empty string means nothing is preselected. Each name
        // pairs with the id at the same index, so AreaIds needs at least as many entries as
        // AreaNames. displayUI2 runs inside the loop and rebuilds the chosen row after each item,
        // so the last pass shows all of them.
        if (!AreaNames.equals("")) {
            String[] a = AreaNames.split(",");
            String[] id = AreaIds.split(",");
            for (int i = 0; i < a.length; i++) {
                GyProvince gyProvince = new GyProvince();
                gyProvince.city = a[i];
                gyProvince.id = id[i];
                mineDates.add(gyProvince);
                displayUI2();
            }
        }
        // Requests the province list with the argument 0. An empty result shows the failure text.
        // Otherwise the "data" array is parsed into gyProvinces and the available tags are built;
        // if parseObject yields null, nothing is built.
        HttpRequest.getgyProvince(0, (statusCode, result, throwable) -> {
            hideLoadingView();
            if (EmptyUtils.isObjectEmpty(result)) {
                showMessage(getContext().getResources().getString(R.string.get_failed));
            } else {
                JSONObject resultObject = JSONObject.parseObject(result);
                if (resultObject != null) {
                    gyProvinces = JsonUtils.parseArray(resultObject.getString("data"), GyProvince.class);
                    setInfo();
                }
            }
        });
    }

    @Override
    public void initEvent() {

    }

    /**
     * Rebuilds flowlayout2 from scratch. A province is left out when its id matches any chosen
     * region or any id in noAreaIds. For example, chosen id 11 and noAreaIds "12" turn provinces
     * 11, 12 and 13 into a single tag, 13.
     */
    private void setInfo() {
        if (flowlayout2.getChildCount() > 0) {
            flowlayout2.removeAllViews();
        }
        for (int i = 0; i < gyProvinces.size(); i++) {
            GyProvince gyProvince = gyProvinces.get(i);
            String text = gyProvinces.get(i).city;
            boolean isinmd = false;
            if (mineDates != null) {
                for (GyProvince province : mineDates) {
                    if (province.id.equals(gyProvinces.get(i).id)) {
                        isinmd = true;
                        break;
                    }
                }
            }
            if (!noAreaIds.equals("")) {
                String[] b = noAreaIds.split(",");
                for (String id : b) {
                    if (id.equals(gyProvinces.get(i).id)) {
                        isinmd = true;
                        break;
                    }
                }
            }
            if (!isinmd) {
                TextView textView = new TextView(this);
                textView.setText(text);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textView.setGravity(Gravity.CENTER);
                int v_5 = CommonTools.dp2px(this, 5);
                int h_5 = CommonTools.dp2px(this, 6);
                textView.setPadding(h_5, v_5, h_5, v_5);
                // The setOnClickListener call below makes the view clickable again, so this line
                // does not stop taps.
                textView.setClickable(false);
                int radius = CommonTools.dp2px(this, 2);
                int bg_color = getResources().getColor(R.color.white);
                int text_color = Color.parseColor("#EEEEEE");
                int nor_color = getResources().getColor(R.color.green);
                textView.setBackground(CommonTools.getSelector(CommonTools.getShape(GradientDrawable.RECTANGLE, radius, 1,
                        text_color, bg_color),
                        CommonTools.getShape(GradientDrawable.RECTANGLE, radius, 0,nor_color,
                                getResources().getColor(R.color.gray_deep))));
                textView.setTextColor(CommonTools.getColorSelector(Color.parseColor("#444444"),
                        getResources().getColor(R.color.white)));

                // The tapped province is captured per tag. It is appended to mineDates, then both
                // rows are rebuilt, so it leaves the available row and shows up in the chosen row.
                textView.setOnClickListener(v -> {
                    if (mineDates == null) {
                        mineDates = new ArrayList<>();
                    }
                    mineDates.add(gyProvince);
                    setInfo();
                    displayUI2();
                });
                flowlayout2.addView(textView);
            }

        }
    }

    /**
     * Rebuilds the chosen row in mineDates order; tapping a tag here removes that region again.
     */
    private void displayUI2() {
        if (flowlayout.getChildCount() > 0) {
            flowlayout.removeAllViews();
        }
        for (int i = 0; i < mineDates.size(); i++) {
            String text = mineDates.get(i).city;
            TextView textView = new TextView(this);
            textView.setText(text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setGravity(Gravity.CENTER);
            int v_5 = CommonTools.dp2px(this, 5);
            int h_5 = CommonTools.dp2px(this, 6);
            textView.setPadding(h_5, v_5, h_5, v_5);
            textView.setClickable(false);
            int radius = CommonTools.dp2px(this, 2);
            int selected_color = Color.parseColor("#EEEEEE");
            int nor_color = Color.parseColor("#F2F3F7");
            int nor_color2 = getResources().getColor(R.color.green);
            textView.setBackground(CommonTools.getSelector(CommonTools.getShape(GradientDrawable.RECTANGLE, radius, 0,
                    selected_color, nor_color),
                    CommonTools.getShape(GradientDrawable.RECTANGLE, radius, 0,nor_color2,
                            getResources().getColor(R.color.gray_deep))));
            textView.setTextColor(CommonTools.getColorSelector(Color.parseColor("#444444"),
                    getResources().getColor(R.color.white)));
            // The captured index stays valid because each removal rebuilds the whole row, so the
            // new tags carry indices into the shortened list.
            final int index=i;
            textView.setOnClickListener(v -> {
                if (mineDates == null) {
                    mineDates = new ArrayList<>();
                }
                // After the rebuild, the removed region shows up again among the available ones
                // unless its id is listed in noAreaIds.
                mineDates.remove(index);
                setInfo();
                displayUI2();
            });
            flowlayout.addView(textView);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
