/*
 * Lets the current user pick one partner from a server-fetched list and submit that pairing for
 * the product whose id arrives in the launching intent. The base list activity drives loading:
 * onResume calls onRefresh, getListAsync requests a page, and setList pushes the returned rows
 * into the adapter and keeps them in typeLists. submit reads the adapter's selected position,
 * looks up that row in typeLists and posts the pairing; a success code closes the screen. The
 * activity joins the event bus in initView and leaves it in onDestroy, and a
 * CloseGYDiscountSPActivityEvent closes it with RESULT_OK.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.callback.AdapterCallback;
import com.lorvavio.backstage.callback.CacheCallback;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.business.event.CloseGYDiscountSPActivityEvent;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.adapter.ZtPeiduiSelectAdapter;
import com.lorvavio.backstage.surface.exhibition.model.Partner;
import com.lorvavio.backstage.surface.uibase.BaseHttpListActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.dravavik.common.utility.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ZTPeiduiSelectActivity extends BaseHttpListActivity<Partner, ZtPeiduiSelectAdapter> implements CacheCallback<Partner> {
    public static final int REQUEST = 101;
    public static final int REQUEST2 = 102;
    protected EaseTitleBar titleBar;
    private LinearLayout linearLayout;
    /**
     * Product id read from the "p_id" extra; 0 when the extra is absent.
     */
    private long p_id;
    /**
     * Current user id, used both in the list request and in the cache group key.
     */
    public long ad_id;
    private Button image_submit_button;

    /**
     * Rows last handed to the adapter, replaced whole on each refresh; submit indexes it with the
     * adapter's selected position, so it must hold the same rows the adapter shows.
     */
    private List<Partner> typeLists = new ArrayList<>();

    public ZTPeiduiSelectActivity() {
    }

    /**
     * The "p_id" key here must match the key initData reads.
     */
    public static Intent createIntent(Context context, long pId) {
        return new Intent(context, ZTPeiduiSelectActivity.class)
            .putExtra("p_id",pId);
    }

    @Override
    protected int getPlatformType() {
        return MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zt_discount_add_product);
        // initView must run first because initData and initEvent use titleBar and
        // image_submit_button, which are looked up there.
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list every time the screen comes to the foreground, including the first show
        // right after onCreate.
        onRefresh();
    }

    @Override
    public void initView() {
        super.initView();
        showLoadingView();
        // Paired with removeEventBus in onDestroy; without this registration the close-event
        // handler below is never called.
        registerEventBus();
        this.baseListView = findViewById(R.id.lvBaseList);
        titleBar = (EaseTitleBar) findViewById(R.id.em_activity_title);
        linearLayout = (LinearLayout) findViewById(R.id.master_empty_layout);
        image_submit_button = findViewById(R.id.image_submit_button);
        // The empty-state layout starts hidden; refreshAdapter shows or hides it depending on
        // whether rows arrived.
        linearLayout.setVisibility(View.GONE);
        setTitleBar(titleBar);
    }
    /**
     * Last parsed submit response, overwritten on each reply.
     */
    private PictureError errorInfo = null;
    private void setTitleBar(EaseTitleBar titleBar) {



        // The stored platform value picks the title bar colours; any value other than 1 to 4 falls
        // through to the green default. Branch 2 has a white background, so it also swaps in a
        // black back icon and dark title text to keep them visible.
        int backStage = MasterPreferencesUtils.getInstance(context).getPlatform();
        if (backStage == 1) {
            titleBar.setBackgroundColor(context.getResources().getColor(R.color.common_color_blue_dark));
            titleBar.getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
        } else if (backStage == 4) {
            titleBar.setBackgroundColor(context.getResources().getColor(R.color.common_color_purple_dark));
            titleBar.getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
        } else if (backStage == 2) {
            titleBar.setBackgroundColor(context.getResources().getColor(R.color.common_color_white));
            titleBar.setLeftImageResource(R.mipmap.icon_back_black);
            titleBar.getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_black_dark));
        } else if (backStage == 3) {
            titleBar.setBackgroundColor(context.getResources().getColor(R.color.common_color_blue_sky));
            titleBar.getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
        } else {
            titleBar.setBackgroundColor(context.getResources().getColor(R.color.common_color_green_dark));
            titleBar.getTitleView().setTextColor(context.getResources().getColor(R.color.common_color_white));
        }
    }


    @Override
    public void initData() {
        super.initData();
        p_id = getIntent().getLongExtra("p_id",0);
        ad_id = MasterApplication.getInstance().getCurrentUserId();
        titleBar.getTitleView().setText("选择配对");
        image_submit_button.setText("我要报名");

    }

    @Override
    public void initEvent() {
        super.initEvent();
        titleBar.setLeftLayoutClickListener(v -> {
            // Back returns RESULT_OK rather than a cancel result, so a caller that refreshes on
            // RESULT_OK will also refresh after a plain back press.
            setResult(RESULT_OK);
            finish();
        });

        image_submit_button.setOnClickListener(v -> {
            // 发布
            submit();
        });

    }


    private void submit() {
        // validate
        if (adapter.getmPosition()==-1) {
            showShortToast("请选择要参加活动的产品");
            return;
        }
        showProgressDialog(R.string.adding);
            // Sends the user id, product id, chosen partner's id, the user's bind name and a
            // literal 0; the lambda then receives the reply text as s.
            HttpRequest.setZTPeiduiSelect(ad_id, p_id, typeLists.get(adapter.getmPosition()).getiD(),
                    MasterApplication.getInstance().getCurrentUser().getBindname(),
                    0,(i, s, throwable) -> {
                        dismissProgressDialog();
                        // A reply that does not parse as JSON shows the generic failure toast and
                        // leaves the screen open.
                        JSONObject json = JsonUtils.parseObject(s, JSONObject.class);
                        if(json == null){
                            showShortToast(R.string.add_failed);
                            return;
                        }
                        errorInfo = JsonUtils.parseObject(s,PictureError.class);
                        // Only code 200 closes the screen; in both cases the reply's reason text
                        // is shown as a toast. For example, 200 finishes and shows the reason,
                        // while any other code stays open with the reason.
                        if (errorInfo.error_code == 200) {
                            finish();
                        }
                        showShortToast(errorInfo.reason);

                    });

    }






    @Override
    public Class<Partner> getCacheClass() {
        return Partner.class;
    }

    @Override
    public String getCacheGroup() {
        // The key joins user id and current page; for example, user 7 on page 2 gives
        // "ztpeiduiselect72".
        return "ztpeiduiselect" + ad_id + currentPage ;
    }

    @Override
    public String getCacheId(Partner list) {
        // The cache id is the partner id as text; a null partner gives a null id.
        return list == null ? null : list.getiD() + "";
    }

    @Override
    public List<Partner> parseArray(String s) {
        return JsonUtils.parseArray(s, Partner.class);
    }



    @SuppressLint("SetTextI18n")
    @Override
    public void setList(final List<Partner> list) {
        // The callback supplies how to build the adapter and how to push new rows into it.
        setList(new AdapterCallback<ZtPeiduiSelectAdapter>() {
            @Override
            public ZtPeiduiSelectAdapter createAdapter() {
                return new ZtPeiduiSelectAdapter(context);
            }

            @Override
            public void refreshAdapter() {
                typeLists = list;
                adapter.refresh(list);
                // A null or empty list shows the empty layout and hides the submit button, so
                // there is no submit with nothing to choose.
                if(list!=null && list.size()>0) {
                    linearLayout.setVisibility(View.GONE);
                    image_submit_button.setVisibility(View.VISIBLE);
                } else {
                    linearLayout.setVisibility(View.VISIBLE);
                    image_submit_button.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void getListAsync(int p) {
        String s =  MasterApplication.getInstance().getCurrentUser().getUsername();
        // Requests page p with the user id, username and a literal 200, passing this activity as
        // the listener.
        HttpRequest.getZTPeiduiSelectList(ad_id, p,s,200,this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST:
            case REQUEST2:
                // Either request code refreshes only on RESULT_OK; other codes and results are
                // ignored.
                if (RESULT_OK == resultCode) {
                    onRefresh();
                }
                break;
        }
    }


    @Subscribe
    public void onEventMainThread(CloseGYDiscountSPActivityEvent event) {
        LogUtils.i("关闭 CloseGYDiscountSPActivityEvent");
        // Another screen posting this event closes this one with RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeEventBus();
    }

}
