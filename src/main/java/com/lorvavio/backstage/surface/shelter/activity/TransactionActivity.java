/*
 * Shows a paged list of the current user's transactions, built on BaseHttpListActivity. onCreate
 * colours the header by the platform value stored in preferences. It then runs initView, initData
 * and initEvent before onRefresh, so the username is known before the first page is requested.
 * Each page is fetched with that username and a page size of 30, parsed into Transaction objects
 * and shown through TransactionAdapter. Records are cached under a group keyed by the username.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.callback.AdapterCallback;
import com.lorvavio.backstage.callback.CacheCallback;
import com.lorvavio.backstage.entity.Transaction;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.shelter.adapter.TransactionAdapter;
import com.lorvavio.backstage.surface.uibase.BaseHttpListActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.dravavik.common.utility.StatusBarUtils;

import java.util.List;

@SuppressLint("InlinedApi")
public class TransactionActivity extends BaseHttpListActivity<Transaction, TransactionAdapter> implements View.OnClickListener, CacheCallback<Transaction> {

    public static Intent createIntent(Context context) {
        return new Intent(context, TransactionActivity.class);
    }

    /**
     * 皮肤主题
     */
    private static final String EXTRA_INTENT_PLATFORM_TYPE = "platformType";

    public static Intent createIntent(Context context, int platformType) {
        return new Intent(context, TransactionActivity.class).putExtra(EXTRA_INTENT_PLATFORM_TYPE, platformType);
    }

    private int platformType;

    private String username;
    private int pgsize = 30;

    /**
     * Reads the platform from preferences on every call, the same source onCreate uses for
     * theming.
     */
    @Override
    public int getPlatformType() {
        return MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int platformType = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        setContentView(R.layout.activity_transaction);

        // Platforms 1, 3 and 4 only recolour the header. Platform 2 has a white header, so the
        // status bar is set to white and the title text and back icon switch to dark variants to
        // stay visible. Any other value uses the default top bar colour.
        switch (platformType) {
            case 1:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_blue_dark);
                break;

            case 2:
                StatusBarUtils.setStatusBarMode(getActivity(), true, R.color.common_color_white);
                ((TextView) findViewById(R.id.tvBaseTitle)).setTextColor(getActivity().getResources().getColor(R.color.common_color_black_dark));
                ((ImageView) findViewById(R.id.common_header_back_iv)).setImageResource(R.mipmap.icon_back_black);
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_white);

                break;

            case 3:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
                break;

            case 4:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
                break;

            default:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
                break;
        }

        initView();
        initData();
        initEvent();
        // Starts the first load, which relies on username having been set by initData just above.
        onRefresh();
    }

    @Override
    public void initView() {
        super.initView();
        // Shows the loading state before the first page is requested.
        showLoadingView();

        findViewById(R.id.common_header_back_iv).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The current user's bindname decides whose transactions are fetched and which cache group
        // is used, so it must be set before any page load.
        username = MasterApplication.getInstance().getCurrentUser().bindname;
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
            case R.id.common_header_back_iv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public List<Transaction> parseArray(String response) {
        return JsonUtils.parseArray(response, Transaction.class);
    }

    @Override
    public void setList(final List<Transaction> lists) {
        // createAdapter builds the adapter over this page's list, and refreshAdapter hands the
        // same list to the existing adapter.
        setList(new AdapterCallback<TransactionAdapter>() {
            @Override
            public TransactionAdapter createAdapter() {
                return new TransactionAdapter(context, lists);
            }

            @Override
            public void refreshAdapter() {
                adapter.refresh(lists);
            }
        });
    }

    @Override
    public void getListAsync(int page) {
        // Requests pgsize (30) records for the given page of this username's transactions, with
        // this activity as the response listener.
        HttpRequest.getTransaction(username, page, pgsize, 200, this);
    }

    @Override
    public Class<Transaction> getCacheClass() {
        return Transaction.class;
    }

    @Override
    public String getCacheGroup() {
        // Including the username keeps cached records of different users apart; for example, user
        // abc caches under Transactionabc.
        return "Transaction" + username;
    }

    @Override
    public String getCacheId(Transaction data) {
        // A null record yields a null id; otherwise the record's id is converted to text.
        return null == data ? null : data.getId() + "";
    }
}
