package com.lorvavio.backstage.surface.shelter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.rxhttp.HttpRequestFactory;
import com.lorvavio.backstage.rxhttp.RxHttpUtils;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.shelter.adapter.WinningListsAdapter;
import com.lorvavio.backstage.surface.shelter.bean.KSBean;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.dravavik.common.swipetoloadlayout.OnRefreshListener;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获奖鸽：一个项目的鸽子列表 (st 为空是全部, "2" 是另一状态)
 */
public class WinningListActivity extends AbstractActivity implements OnRefreshListener {

    EaseTitleBar titleBar;
    RecyclerView rv_list;
    SwipeToLoadLayout swipeToLoadLayout;

    private long id;
    private String st;
    private List<KSBean.DataBean> lists = new ArrayList<>();
    private WinningListsAdapter mAdapter;

    public static Intent createIntent(Context context, long id, String st) {
        return new Intent(context, WinningListActivity.class).putExtra("EXTRA_INTENT_ID", id).putExtra("st", st);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ks_upload);
        titleBar = (EaseTitleBar) findViewById(R.id.titleBar);
        rv_list = (RecyclerView) findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        id = getIntent().getLongExtra("EXTRA_INTENT_ID", 0);
        st = getIntent().getStringExtra("st");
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
        titleBar.setTitle("获奖鸽");
        titleBar.setLeftLayoutClickListener(v -> finish());
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new WinningListsAdapter(this, lists);
        rv_list.setAdapter(mAdapter);
        swipeToLoadLayout.setOnRefreshListener(this);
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
        map.put("st", st == null ? "" : st);
        HttpRequestFactory.getWinningList(map, new RxHttpUtils.SubscriberOnNextListener<KSBean>() {
            @Override
            public void onNext(KSBean bean) {
                swipeToLoadLayout.setRefreshing(false);
                if (bean == null || bean.getError_code() != 200) {
                    showShortToast(bean == null ? "获取失败，请检查网络后重试" : bean.getReason());
                    return;
                }
                lists.clear();
                if (bean.getData() != null) lists.addAll(bean.getData());
                mAdapter.setDataAndRefreshUI(lists);
            }

            @Override
            public void onError(String errMsg) {
                swipeToLoadLayout.setRefreshing(false);
                showShortToast(errMsg);
            }
        });
    }
}
