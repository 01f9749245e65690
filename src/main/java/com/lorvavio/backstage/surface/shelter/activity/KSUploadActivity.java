/*
 * Shows one project's uploaded videos in a single refreshable list. onCreate reads the project id,
 * initView sets up the title bar, list and adapter, and initData triggers onRefresh. onRefresh
 * always asks for the first 30 rows with an empty keyword through load, which adds the type and
 * status before calling getTanShiList2. A good reply replaces the whole list. No load-more
 * listener is set, so rows past the first page are never fetched.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.rxhttp.HttpRequestFactory;
import com.lorvavio.backstage.rxhttp.RxHttpUtils;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.shelter.adapter.KSListsAdapter;
import com.lorvavio.backstage.surface.shelter.bean.KSBean;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.dravavik.common.swipetoloadlayout.OnRefreshListener;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 探视视频：一个项目已上传的视频列表
 */
public class KSUploadActivity extends AbstractActivity implements OnRefreshListener {

    EaseTitleBar titleBar;
    RecyclerView rv_list;
    SwipeToLoadLayout swipeToLoadLayout;

    long id;
    List<KSBean.DataBean> lists = new ArrayList<>();
    /**
     * Typed as Adapter<?> so createAdapter can return any adapter, while onRefresh only needs
     * notifyDataSetChanged.
     */
    private RecyclerView.Adapter<?> mAdapter;

    public static Intent createIntent(Context context, long id) {
        return new Intent(context, KSUploadActivity.class).putExtra("EXTRA_INTENT_ID", id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ks_upload);
        ButterKnife.bind(this);
        // Defaults to 0 when the extra is absent.
        id = getIntent().getLongExtra("EXTRA_INTENT_ID", 0);
        initView();
        initData();
        initEvent();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void initView() {
        titleBar.setTitle("已上传视频");
        titleBar.setLeftLayoutClickListener(v -> finish());
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        // Assigned in the same expression that attaches it, so onRefresh notifies the very
        // instance the list shows.
        rv_list.setAdapter(mAdapter = createAdapter());
        swipeToLoadLayout.setOnRefreshListener(this);
    }

    /**
     * Built on the same lists instance that onRefresh clears and refills, which is why a notify is
     * enough to redraw.
     */
    RecyclerView.Adapter<?> createAdapter() {
        return new KSListsAdapter(this, lists);
    }

    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onRefresh() {
        Map<String, String> map = new HashMap<>();
        map.put("id", id + "");
        map.put("pgsize", "30");
        map.put("cpage", "1");
        map.put("keyword", "");
        load(map, new RxHttpUtils.SubscriberOnNextListener<KSBean>() {
            @Override
            public void onNext(KSBean bean) {
                // The indicator is stopped before the reply is checked, so it stops on failures
                // too.
                swipeToLoadLayout.setRefreshing(false);
                // On a null bean or a code other than 200, the rows already shown stay in place.
                if (bean == null || bean.getError_code() != 200) {
                    showShortToast(bean == null ? "获取失败，请检查网络后重试" : bean.getReason());
                    return;
                }
                // The list is cleared only after a good reply, and a null data array leaves it
                // empty.
                lists.clear();
                if (bean.getData() != null) lists.addAll(bean.getData());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errMsg) {
                swipeToLoadLayout.setRefreshing(false);
                showShortToast(errMsg);
            }
        });
    }

    /** 已上传的视频: k_type 1, st 1. */
    void load(Map<String, String> map, RxHttpUtils.SubscriberOnNextListener<KSBean> listener) {
        map.put("k_type", "1");
        map.put("st", "1");
        HttpRequestFactory.getTanShiList2(map, listener);
    }
}
