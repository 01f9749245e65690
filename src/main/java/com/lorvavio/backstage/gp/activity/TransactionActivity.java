/*
 * Shows the signed-in user's transactions as a paged list fetched over HTTP, built on the
 * library's HTTP list activity. onCreate runs initView, initData and initEvent, then triggers a
 * refresh of the list. getListAsync requests one page, parseArray turns the JSON reply into
 * Transaction objects, and setList builds or refreshes the adapter. The username read in initData
 * is shared by the request and by the cache group, so it must be set before the refresh.
 */
package com.lorvavio.backstage.gp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.gp.adapter.TransactionAdapter;
import com.lorvavio.backstage.model.Transaction;
import com.lorvavio.backstage.util.HttpRequest;

import java.util.List;

import zuo.biao.library.base.BaseHttpListActivity;
import zuo.biao.library.interfaces.AdapterCallBack;
import zuo.biao.library.interfaces.CacheCallBack;
import zuo.biao.library.util.Json;

@SuppressLint("InlinedApi")
public class TransactionActivity extends BaseHttpListActivity<Transaction, TransactionAdapter>
        implements View.OnClickListener ,CacheCallBack<Transaction>{
    /**
     * Number of transactions asked for per page; sent with every getListAsync request.
     */
    private int pgsize = 30;

    public static Intent createIntent(Context context) {
        return new Intent(context, TransactionActivity.class);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_transaction);

        initView();
        // Must run before the refresh below, since getListAsync and getCacheGroup both read
        // username; if it were still null, the cache group would be the string "Transactionnull".
        initData();
        initEvent();
        //加载数据，获取网络数据务必放在这一步
        lvBaseList.onRefresh();
    }

    @Override
    public void initView() {
        super.initView();
    }

    private String username;

    @Override
    public void initData() {
        super.initData();
        username = BackStageApplication.getInstance_2().getCurrentUser().bindname;

    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    public List<Transaction> parseArray(String json) {
        return Json.parseArray(json, Transaction.class);
    }

    @Override
    public void setList(final List<Transaction> list) {
        // Gives the base class two ways to show list: building a new TransactionAdapter around it,
        // or refreshing the current adapter with it.
        setList(new AdapterCallBack<TransactionAdapter>() {

            @Override
            public TransactionAdapter createAdapter() {
                return new TransactionAdapter(context, list);
            }

            @Override
            public void refreshAdapter() {
                adapter.refresh(list);
            }
        });
    }

    @Override
    public void getListAsync(int page) {
        //请求后台数据
        HttpRequest.getTransaction(username, page, pgsize, 200, this);
    }

    @Override
    public Class<Transaction> getCacheClass() {
        return Transaction.class;
    }

    @Override
    public String getCacheGroup() {
        // Cached transactions are grouped per bound name, e.g. username "abc" gives the group
        // "Transactionabc".
        return "Transaction" + username;
    }

    @Override
    public String getCacheId(Transaction data) {
        // A null item yields a null id; otherwise the numeric id becomes its string form, e.g. 42
        // gives "42".
        return data == null ? null : data.getId() + "";
    }
}
