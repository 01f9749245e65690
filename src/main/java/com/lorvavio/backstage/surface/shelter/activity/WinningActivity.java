/*
 * Lists the current user's 获奖鸽 photo projects, fetched from the server with flag 2, in a
 * pull-to-refresh list that has an empty-state panel; the title bar's right icon opens package
 * purchase. onCreate reads the balance extra and then runs three steps in order. initView finds
 * the views, initData sets the texts and the adapter and starts the first fetch, and initEvent
 * wires refresh and clicks. A project name edited elsewhere comes back through onActivityResult
 * and is saved to the server before the row changes.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.entity.QPItem;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.shelter.adapter.WinningAdapter;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.widget.xlistview.XListView;
import com.dravavik.common.utility.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 获奖鸽：项目列表 (点开看项目的鸽子)，右上角购买套餐 (Winning_buyActivity)
 */
public class WinningActivity extends AbstractActivity implements View.OnClickListener, XListView.IXListViewListener {

    /**
     * Key of the balance extra: createIntent writes it, and onCreate reads it with 0.0 when it is
     * absent.
     */
    private static final String EXTRA_INTENT_BALANCE = "balance";
    /** 拍照项目的类别: 获奖鸽 (0 入棚, 1 清棚, 3 网络探视) */
    private static final int FLAG = 2;

    private XListView xListView;
    private WinningAdapter adapter;
    private LinearLayout emptyViewHint;
    /**
     * Backing rows, shared with the adapter and with onActivityResult, which looks a row up by its
     * position.
     */
    private List<QPItem> items = new ArrayList<QPItem>();
    private double balance;

    public static Intent createIntent(Context context, double balance) {
        return new Intent(context, WinningActivity.class).putExtra(EXTRA_INTENT_BALANCE, balance);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wlts);
        // The three init steps must run in this order: initData needs the views found by initView,
        // and refresh only works once initEvent sets the listener.
        balance = getIntent().getDoubleExtra(EXTRA_INTENT_BALANCE, 0.0);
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
        xListView = (XListView) findViewById(R.id.lvBaseList);
        emptyViewHint = (LinearLayout) findViewById(R.id.picture_empty_layout);
    }

    @Override
    public void initData() {
        tvBaseTitle.setText("获奖鸽");
        ((TextView) findViewById(R.id.qppz_helptxt)).setText("请先登录电脑上传清单，再通过手机逐羽拍照");
        xListView.setPullRefreshEnable(true);
        // Load-more stays off, since getList asks for no page and onLoadMore is empty.
        xListView.setPullLoadEnable(false);
        adapter = new WinningAdapter(this, items, FLAG);
        xListView.setAdapter(adapter);
        getList();
    }

    @Override
    public void initEvent() {
        xListView.setXListViewListener(this);
        findViewById(R.id.ivTabRight).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivTabRight)
            toActivity(Winning_buyActivity.createIntent(this));
    }

    private void getList() {
        HttpRequest.getQPPZList(FLAG, MasterApplication.getInstance().getCurrentUserId(), 200, (code, response, e) -> {
            // A body that does not parse to a JSON object yields null here; the refresh header is
            // then stopped so the list is not left spinning.
            JSONObject jsonObject = JSONObject.parseObject(response);
            if (jsonObject == null) {
                showShortToast(R.string.get_failed);
                xListView.stopRefresh();
                return;
            }
            PictureError pictureError = JSON.parseObject(jsonObject.toString(), PictureError.class);
            // error_code 200 marks success: the rows are parsed from the data member and shown on
            // the UI thread. Any other code shows the server's reason.
            if (pictureError.error_code == 200) {
                List<QPItem> list = JSON.parseArray(jsonObject.getString("data"), QPItem.class);
                runUiThread(() -> setList(list));
            } else {
                showShortToast(pictureError.reason);
                xListView.stopRefresh();
            }
        });
    }

    private void setList(List<QPItem> list) {
        xListView.stopRefresh();
        // The old rows are dropped first, so an empty answer hides the list and shows the hint
        // instead of keeping stale rows.
        items.clear();
        if (EmptyUtils.isObjectEmpty(list)) {
            xListView.setVisibility(View.GONE);
            emptyViewHint.setVisibility(View.VISIBLE);
        } else {
            xListView.setVisibility(View.VISIBLE);
            emptyViewHint.setVisibility(View.GONE);
            items.addAll(list);
            adapter.refresh(items);
        }
    }

    /** 101: 编辑 (WinningAdapter) 在 BottomEditorActivity 里改的项目名称 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 101 with data is handled; the position extra picks the edited row, and row
        // 0 when it is missing.
        if (requestCode == 101 && data != null) {
            String title = data.getStringExtra("RESULT_VALUE");
            QPItem item = items.get(data.getIntExtra("RESULT_POSITION", 0));
            HttpRequest.qp_action(MasterApplication.getInstance().getCurrentUserId(), item.id, "item_edit", 0, title, 200, (code, response, e) -> {
                JSONObject jsonObject = JSONObject.parseObject(response);
                if (jsonObject == null) {
                    showShortToast(R.string.get_failed);
                    return;
                }
                PictureError pictureError = JSON.parseObject(jsonObject.toString(), PictureError.class);
                // The local title changes only after the server accepts the edit; the reason toast
                // is shown on success and on failure alike.
                if (pictureError.error_code == 200) {
                    item.title = title;
                    adapter.notifyDataSetChanged();
                }
                showShortToast(pictureError.reason);
            });
        }
    }

    @Override
    public void onRefresh() {
        getList();
    }

    @Override
    public void onLoadMore() {
    }
}
