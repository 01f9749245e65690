/*
 * Lists the current user's freight templates on top of BaseHttpListActivity. onCreate binds the
 * views, runs the init steps and calls onRefresh. getListAsync requests a page of up to 200
 * templates and passes this activity as the callback. Parsed pages are cached under a group keyed
 * by user and page and handed to a FareAdapter through setList. The create button opens
 * CreateFareActivity for a result, and a RESULT_OK reply reloads the list.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.callback.AdapterCallback;
import com.lorvavio.backstage.callback.CacheCallback;
import com.lorvavio.backstage.surface.business.adapter.FareAdapter;
import com.lorvavio.backstage.surface.business.model.FareList;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.uibase.BaseHttpListActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class FreightActivity extends BaseHttpListActivity<FareList, FareAdapter> implements CacheCallback<FareList>,
        AdapterView.OnItemClickListener {
    public static final int REQUEST_TO_REFRESH = 101;
    public long ad_id; // 当前用户id

    private List<FareList> fareLists = new ArrayList<>();
    /**
     * Records the page index last requested in getListAsync; refreshAdapter uses it to expand the
     * first item only on page 1.
     */
    private int pageNum = 1;

    @OnClick({R.id.common_header_option_tv, R.id.pigeon_manager_create})
    void onClick2(View v) {
        switch (v.getId()) {
            case R.id.common_header_option_tv:

                // The header option opens a help page titled "help" in WebViewActivity.
                toActivity(WebViewActivity.createIntent(this, "帮助", "http://help.example/helphtml/1188.html"));
                break;
            case R.id.pigeon_manager_create:

                // Starts the create screen with REQUEST_TO_REFRESH, so that onActivityResult
                // reloads the list when it returns RESULT_OK.
                toActivity(CreateFareActivity.createIntent(this, null), REQUEST_TO_REFRESH);
                break;
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, FreightActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gy_fare_manage);
        ButterKnife.bind(this);
        showLoadingView();
        initView();
        initData();
        initEvent();
        onRefresh();
    }

    @Override
    public void initView() {
        super.initView();

    }

    @Override
    public void initData() {
        super.initData();
        // ad_id has to be set before any request; in onCreate, initData runs before onRefresh.
        ad_id = MasterApplication.getInstance().getCurrentUserId();
        tvBaseTitle.setText("运费模板");
    }

    @Override
    public void initEvent() {
        super.initEvent();
        baseListView.setOnItemClickListener(this);
    }

    @Override
    public Class<FareList> getCacheClass() {
        return FareList.class;
    }

    @Override
    public String getCacheGroup() {
        // The user id and the current page are appended to one group name; for example, user 42 on
        // page 1 gives "fareList421".
        return "fareList"+ad_id+currentPage;
    }

    @Override
    public String getCacheId(FareList model) {
        // The id is turned into a string for the cache key, and a null model yields a null id.
        return model == null ? null : model.getId() + "";
    }

    @Override
    public List<FareList> parseArray(String result) {
        return JsonUtils.parseArray(result, FareList.class);
    }

    @Override
    public void setList(List<FareList> list) {
        setList(new AdapterCallback<FareAdapter>() {
            @Override
            public FareAdapter createAdapter() {
                return new FareAdapter(context);
            }

            @Override
            public void refreshAdapter() {
                // On page 1 with a non-empty list, the first template gets isspread set to true
                // before the adapter refreshes; fareLists keeps the last list handed in.
                if (pageNum == 1 && list != null && list.size() > 0) list.get(0).isspread = true;
                fareLists = list;
                adapter.refresh(list);
            }
        });
    }

    /**
     * 服务端获取列表数据
     */
    @Override
    public void getListAsync(int pageIndex) {
        pageNum = pageIndex;
        // The page size is fixed at 200, and this activity receives the response as the callback.
        HttpRequest.getGyFareList(ad_id, pageIndex, 200, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, a cancel included, leaves the list as it is.
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_TO_REFRESH) {
            onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Looks up the clicked template and returns early when it is null; no other action
        // follows.
        FareList model = (FareList) adapterView.getItemAtPosition(i);
        if (model == null) return;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

}
