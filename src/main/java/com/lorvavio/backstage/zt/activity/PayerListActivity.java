/*
 * Shows the bids placed on one auction, identified by the id extra from createIntent, as a paged
 * list built on the library's HTTP list screen. onCreate tints the status bar, runs initView,
 * initData and initEvent, and then calls onRefresh. initData reads the auction id and the current
 * user id, and getListAsync sends both with the page number. parseArray maps the reply to
 * PayerList rows, and setList shows them or the empty-state view. Cache groups combine the user
 * id, the auction id and the current page number.
 */
package com.lorvavio.backstage.zt.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.util.HttpRequest;
import com.lorvavio.backstage.zt.adapter.PayerListAdapter;
import com.lorvavio.backstage.zt.model.PayerList;

import java.util.List;

import zuo.biao.library.base.BaseHttpListActivity;
import zuo.biao.library.interfaces.AdapterCallBack;
import zuo.biao.library.interfaces.CacheCallBack;
import zuo.biao.library.manager.SystemBarTintManager;
import zuo.biao.library.util.Json;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class PayerListActivity extends BaseHttpListActivity<PayerList, PayerListAdapter> implements View.OnClickListener, CacheCallBack<PayerList> {
    public static final int DIALOG_SET_TOPBAR = 1;

    //拍卖的id
    public long id;
    private TextView nodata;

    /**
     * The auction id travels under the "id" extra that initData reads back.
     */
    public static Intent createIntent(Context context, long id) {
        return new Intent(context, PayerListActivity.class).putExtra("id", id);
    }

    @Override
    public Activity getActivity() {
        return this;
    }


    public long ad_id;

    //Activity lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_zt_payerlist);
        // The status bar is made translucent and then tinted in the top-bar colour, as on the
        // other screens here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            getWindow().setFlags(bits, bits);
        }
        // 创建状态栏的管理实例
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // 激活状态栏设置
        tintManager.setStatusBarTintEnabled(true);

        tintManager.setStatusBarTintResource(R.color.topbar_ztbg_blue);
        findViewById(R.id.topbar).setBackgroundResource(R.color.topbar_ztbg_blue);


        // initView must run first so nodata exists before setList can touch it, and the load
        // starts last.
        initView();
        initData();
        initEvent();
        lvBaseList.onRefresh();
    }

    @Override
    public void initView() {//必须调用
        super.initView();


        nodata = findViewById(R.id.nodata);
    }

    @Override
    public void initData() {//必须调用
        super.initData();

        // If the "id" extra is missing, this defaults to 0.
        this.id = getIntent().getLongExtra("id",0);

        ad_id = BackStageApplication.getInstance_2().getCurrentUserId();

        tvBaseTitle.setText("出价列表");
    }

    @Override
    public void initEvent() {//必须调用
        super.initEvent();

        lvBaseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //缓存
    @Override
    public Class<PayerList> getCacheClass() {
        return PayerList.class;
    }

    @Override
    public String getCacheGroup() {
        // Plain string concatenation with no separators, e.g. ad_id 3, id 15 and pageNum 1 give
        // "PayerList3151".
        return "PayerList" + this.ad_id + this.id + this.pageNum;
    }

    @Override
    public String getCacheId(PayerList data) {
        // Cache key is the row id as text; null data yields null.
        return data == null ? null : data.getId() + "";
    }

    //Json解析

    @Override
    public List<PayerList> parseArray(String json) {
        return Json.parseArray(json, PayerList.class);//JSON方式
    }

    //Adapter

    @Override
    public void setList(final List<PayerList> list) {
        // The nodata view appears for a null or empty page and is hidden otherwise.
        if (list == null || list.size() == 0) {
            this.nodata.setVisibility(View.VISIBLE);
        } else {
            this.nodata.setVisibility(View.GONE);
        }
        // Creates PayerListAdapter the first time, then refreshes the same adapter with each new
        // list.
        setList(new AdapterCallBack<PayerListAdapter>() {

            @Override
            public PayerListAdapter createAdapter() {
                return new PayerListAdapter(context,list);
            }

            @Override
            public void refreshAdapter() {
                adapter.refresh(list);
            }

        });
    }

    //网络
    private int pgsize = 20;
    @Override
    public void getListAsync(int page) {
        // Requests one page of up to 20 bids for this user and auction, with this activity
        // handling the reply.
        HttpRequest.getPayerList(ad_id,id,page,pgsize,200,this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            default:
                break;
        }
    }

}
