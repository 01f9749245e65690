/*
 * Shows the list of bids for one item id, built on BaseHttpListActivity, which handles paging and
 * caching. onCreate sets the layout, colours the status bar and header by type, and then runs
 * initView, initData and initEvent in that order before starting a refresh. getListAsync sends the
 * request with type, the current user id and the item id. parseArray and setList turn the reply
 * into adapter rows. The cache methods key stored rows by user, item and page.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.callback.AdapterCallback;
import com.lorvavio.backstage.callback.CacheCallback;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.adapter.PayerListAdapter;
import com.lorvavio.backstage.surface.exhibition.model.PayerList;
import com.lorvavio.backstage.surface.uibase.BaseHttpListActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.dravavik.gallery.widget.SystemBarTintManager;

import java.util.List;

/**
 * 出价列表
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class PayerListActivity extends BaseHttpListActivity<PayerList,PayerListAdapter> implements View.OnClickListener, CacheCallback<PayerList>{

    public static final int DIALOG_SET_TOPBAR = 1;

    private TextView nodata;
    private int type;
    /**
     * Page size for every request, used in getListAsync.
     */
    private int pgsize = 20;
    public long id;
    public long ad_id;

    /**
     * For example, createIntent(ctx, 12, 1) opens the bid list for item 12 with the platform-1
     * colours.
     */
    public static Intent createIntent(Context context, long id, int type) {
        return new Intent(context, PayerListActivity.class).putExtra("id", id).putExtra("type", type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below.
        setContentView(R.layout.activity_zt_payerlist);
        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The translucent flag only applies on KitKat and newer; the tint manager then paints
            // the space behind the status bar.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);

        type = getIntent().getIntExtra("type",0);

        // Types 0, 1, 3 and 4 set matching status-bar and header colours. Any other value leaves
        // both as they are. type is also passed to the adapter and to the request.
        switch (type){
            case 0:
                tintManager.setStatusBarTintResource(R.color.topbar_bg);
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
                break;
            case 1:
                tintManager.setStatusBarTintResource(R.color.topbar_ztbg_blue);
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_ztbg_blue);
                break;
            case 3:
                tintManager.setStatusBarTintResource(R.color.topbar_xhbg);
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
                break;
            case 4:
                tintManager.setStatusBarTintResource(R.color.topbar_jlbbg);
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
                break;
        }

        initView();
        initData();
        initEvent();

        // This runs only after initData has set id and ad_id, which getListAsync sends.
        baseListView.onRefresh();
    }

    @Override
    public void initView() {
        super.initView();
        // setList uses this view to show that there are no bids.
        nodata = (TextView)findViewById(R.id.nodata);
    }

    @Override
    public void initData() {
        super.initData();
        id = getIntent().getLongExtra("id", 0);
        ad_id = MasterApplication.getInstance().getCurrentUserId();
        tvBaseTitle.setText("出价列表");
    }

    @Override
    public void initEvent() {
        super.initEvent();
        baseListView.setOnItemClickListener((parent, view, position, itemId) -> {
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public Class<PayerList> getCacheClass() {
        return PayerList.class;
    }
    @Override
    public String getCacheGroup() {
        // For example, ad_id 5, id 12 and currentPage 1 give "PayerList5121", so each user, item
        // and page get their own group.
        return "PayerList" + ad_id + this.id + this.currentPage;
    }
    @Override
    public String getCacheId(PayerList obj) {
        // A null row gives a null cache id instead of throwing.
        return obj == null ? null : obj.getId() + "";
    }
    @Override
    public List<PayerList> parseArray(String json) {
        return JsonUtils.parseArray(json, PayerList.class);
    }
    @Override
    public void setList(List<PayerList> list) {
        // A null list and an empty list both show the nodata view.
        if (list == null || list.size() == 0) {
            nodata.setVisibility(View.VISIBLE);
        } else {
            nodata.setVisibility(View.GONE);
        }
        // The callback offers both ways: createAdapter builds a new adapter from list and type,
        // and refreshAdapter gives list to the adapter that already exists.
        setList(new AdapterCallback<PayerListAdapter>() {
            @Override
            public PayerListAdapter createAdapter() {
                return new PayerListAdapter(context, list, type);
            }
            @Override
            public void refreshAdapter() {
                adapter.refresh(list);
            }
        });
    }

    @Override
    public void getListAsync(final int page) {
        // Sends type, the current user id, the item id, the requested page, pgsize 20 and a fixed
        // 200, with this as the callback.
        HttpRequest.getPayerList(type, ad_id, id, page, pgsize, 200, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Activity getActivity() {
        // Gives the activity itself to code that asks for an Activity.
        return this;
    }
}
