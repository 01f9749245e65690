/*
 * Screen that lists notices in pages of 30 and opens a tapped notice's url in a web view. It fills
 * the hooks of a list base class. getListAsync requests a page over HTTP with this activity as the
 * listener, parseArray turns JSON text into NewNotice items, and setList passes them to a
 * NewNoticeAdapter. The type extra picks the header colour and is passed on to the web view
 * screen.
 */
package com.lorvavio.backstage.surface.auction;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.callback.AdapterCallback;
import com.lorvavio.backstage.entity.NewNotice;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.shelter.adapter.NewNoticeAdapter;
import com.lorvavio.backstage.surface.uibase.BaseHttpListActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;

import java.util.List;

/**
 * 公告信息
 */
@SuppressLint("InlinedApi")
public class AuctionNoticeActivity extends BaseHttpListActivity<NewNotice, NewNoticeAdapter> implements View.OnClickListener {

    /**
     * Read from the "type" extra in onCreate; 0 when absent.
     */
    private int type = 0;

    public static Intent createIntent(Context context, int type) {
        return new Intent(context, AuctionNoticeActivity.class).putExtra("type", type);
    }

    /**
     * Page size sent with each notice request.
     */
    private int pgsize = 30;

    //--------------------------------------- 生命周期方法 ---------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction);
        // Types 0, 1, 3 and 4 set a header colour; type 2 and any other value keep the layout's
        // own background.
        type = getIntent().getIntExtra("type", 0);
        // 按平台类型设置标题栏背景
        switch (type) {
            case 0:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
                break;
            case 1:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_ztbg_blue);
                break;
            case 3:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
                break;
            case 4:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
                break;
            default:
                break;
        }
        // These calls run only after setContentView, because they use the inflated views.
        // showLoadingView and onRefresh come last, once the views and listeners are in place.
        initView();
        initData();
        initEvent();
        showLoadingView();
        onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        tvBaseTitle.setText("最新通知");
    }



    @Override
    public void initEvent() {
        super.initEvent();
        baseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Rows whose item is null are ignored; otherwise the notice url opens with the
                // detail title and the same type.
                NewNotice notice = (NewNotice) adapterView.getItemAtPosition(position);
                if (notice == null) {
                    return;
                }
                toActivity(WebViewActivity.createIntent(context, "通知详情", notice.url, type));
            }
        });
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    //--------------------------------------- 列表所需重写方法 ---------------------------------------

    @Override
    public List<NewNotice> parseArray(String jsonStr) {
        return JsonUtils.parseArray(jsonStr, NewNotice.class);
    }

    @Override
    public void setList(final List<NewNotice> list) {
        // createAdapter supplies the adapter object, and refreshAdapter hands it the newly parsed
        // list.
        setList(new AdapterCallback<NewNoticeAdapter>() {
            @Override
            public NewNoticeAdapter createAdapter() {
                return new NewNoticeAdapter(context);
            }

            @Override
            public void refreshAdapter() {
                adapter.refresh(list);
            }
        });
    }

    @Override
    public void getListAsync(int page) {
        // Only page changes between calls; the other arguments are sent unchanged each time.
        HttpRequest.getPmNotice(18, page, pgsize, 200, this);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
