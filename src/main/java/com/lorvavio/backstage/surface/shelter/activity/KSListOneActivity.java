package com.lorvavio.backstage.surface.shelter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.rxhttp.HttpRequestFactory;
import com.lorvavio.backstage.rxhttp.RxHttpUtils;
import com.lorvavio.backstage.surface.shelter.adapter.KSListsAdapter;
import com.lorvavio.backstage.surface.shelter.bean.KSBean;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.dravavik.common.swipetoloadlayout.OnLoadMoreListener;
import com.dravavik.common.swipetoloadlayout.OnRefreshListener;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络探视：一个项目的鸽子列表 (全部/已上传/未上传，按足环号或鸽主搜索)
 */
public class KSListOneActivity extends AbstractActivity implements OnRefreshListener, OnLoadMoreListener {

    TextView tv_count;
    TextView tv_upcount;
    TextView tv_uncount;
    EditText et_msgsearch;
    ImageView img_search_close;
    RecyclerView rv_list;
    SwipeToLoadLayout swipeToLoadLayout;
    LinearLayout llPaiShe;
    TextView tvZuhuanHao;
    TextView tvGeZhuName;
    TextView tvDjs;
    TextView commonHeaderTitleTv;
    ImageView commonHeaderOptionIv;
    TextView commonHeaderOptionTv;

    long id;
    private String st;
    private int page = 1;
    List<KSBean.DataBean> lists = new ArrayList<>();
    private RecyclerView.Adapter mAdapter;

    public static Intent createIntent(Context context, long id, String st) {
        return new Intent(context, KSListOneActivity.class).putExtra("EXTRA_INTENT_ID", id).putExtra("st", st);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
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
        commonHeaderTitleTv.setText("网络探视");
        initList(new KSListsAdapter(this, lists));
    }

    int getLayoutId() {
        return R.layout.activity_ks_list_one;
    }

    /** 列表与刷新 (入棚拍照 RupengListActivity 也用，换成自己的 adapter) */
    void initList(RecyclerView.Adapter adapter) {
        llPaiShe.setVisibility(View.GONE);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = adapter;
        rv_list.setAdapter(mAdapter);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public void initEvent() {
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_header_back_iv:
                finish();
                break;
            case R.id.tv_count:
                st = "";
                onRefresh();
                break;
            case R.id.tv_upcount:
                st = "1";
                onRefresh();
                break;
            case R.id.tv_uncount:
                st = "0";
                onRefresh();
                break;
            case R.id.tv_search:
                onRefresh();
                break;
            case R.id.img_search_close:
                et_msgsearch.setText("");
                onRefresh();
                break;
            case R.id.paishe_close:
                llPaiShe.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        getList(1);
    }

    @Override
    public void onLoadMore() {
        getList(page + 1);
    }

    private void getList(int cpage) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id + "");
        map.put("pgsize", "30");
        map.put("cpage", cpage + "");
        map.put("keyword", et_msgsearch.getText().toString().trim());
        map.put("st", st == null ? "" : st);
        request(map, new RxHttpUtils.SubscriberOnNextListener<KSBean>() {
            @Override
            public void onNext(KSBean bean) {
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                if (bean == null || bean.getError_code() != 200) {
                    showShortToast(bean == null ? "获取失败，请检查网络后重试" : bean.getReason());
                    return;
                }
                tv_count.setText("全部(" + bean.getAllnum() + "羽)");
                tv_upcount.setText("已上传(" + bean.getUpnum() + "羽)");
                tv_uncount.setText("未上传(" + bean.getUnnum() + "羽)");
                page = cpage;
                if (cpage == 1) lists.clear();
                if (bean.getData() != null) lists.addAll(bean.getData());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errMsg) {
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                showShortToast(errMsg);
            }
        });
    }

    /** 请求一页鸽子：探视列表 (入棚拍照另有接口) */
    void request(Map<String, String> map, RxHttpUtils.SubscriberOnNextListener<KSBean> listener) {
        map.put("k_type", "1");
        HttpRequestFactory.getTanShiList2(map, listener);
    }
}
