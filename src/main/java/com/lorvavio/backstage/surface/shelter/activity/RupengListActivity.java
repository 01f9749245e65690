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
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.shelter.adapter.WinningListsAdapter;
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
 * 入棚拍照：一个项目已拍的鸽子列表 (全部/已上传/未上传，按足环号或鸽主搜索)
 */
public class RupengListActivity extends AbstractActivity implements OnRefreshListener, OnLoadMoreListener {

    EaseTitleBar titleBar;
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
    TextView tv_upload;

    private long id;
    private String st;
    private int matchMod;
    private int page = 1;
    private List<KSBean.DataBean> lists = new ArrayList<>();
    private WinningListsAdapter mAdapter;

    public static Intent createIntent(Context context, long id, String st, int matchMod) {
        return new Intent(context, RupengListActivity.class).putExtra("EXTRA_INTENT_ID", id).putExtra("st", st)
                .putExtra("matchMod", matchMod);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ks_list_one);
        ButterKnife.bind(this);
        id = getIntent().getLongExtra("EXTRA_INTENT_ID", 0);
        st = getIntent().getStringExtra("st");
        matchMod = getIntent().getIntExtra("matchMod", 0);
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
        titleBar.setTitle("入棚拍照");
        titleBar.setLeftLayoutClickListener(v -> finish());
        llPaiShe.setVisibility(View.GONE);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new WinningListsAdapter(this, lists);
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
            case R.id.tv_upload:
                toActivity(QPRupengPhotoActivity.createIntent(context, id, 0, matchMod, 0));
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
        map.put("matchmod", matchMod + "");
        map.put("keyword", et_msgsearch.getText().toString().trim());
        map.put("st", st == null ? "" : st);
        HttpRequestFactory.getWinningList(map, new RxHttpUtils.SubscriberOnNextListener<KSBean>() {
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
                mAdapter.setDataAndRefreshUI(lists);
            }

            @Override
            public void onError(String errMsg) {
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                showShortToast(errMsg);
            }
        });
    }
}
