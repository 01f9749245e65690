/*
 * Runs a keyword search over messages and shows the results in a paged list provided by
 * BaseHttpListActivity. The search button and the keyboard's search action follow one path: read
 * the text, reject it if empty, hide the keyboard and refresh baseListView. getListAsync sends the
 * stored keyword with each page request, parseArray turns the response into GpMsg items, and
 * setList passes them to a MsgManageAdapter. Tapping a result expands it and collapses the others.
 */
package com.lorvavio.backstage.surface.association.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.callback.AdapterCallback;
import com.lorvavio.backstage.entity.GpMsg;
import com.lorvavio.backstage.surface.association.adapter.MsgManageAdapter;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.BaseHttpListActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.dravavik.common.utility.KeyboardUtils;

import java.util.List;

/**
 * 消息管理 搜索页面
 */
public class ArticleSearchActivity extends BaseHttpListActivity<GpMsg, MsgManageAdapter>
        implements View.OnClickListener,
        AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
    private EditText et_msgsearch;
    private String keyword;

    public static Intent createIntent(Context context) {
        return new Intent(context, ArticleSearchActivity.class);
    }


    @Override
    public Activity getActivity() {
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_search_xh);
        findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_blue_sky);

        initView();
        initData();
        initEvent();

        // The keyboard is shown after a 300 ms delay rather than directly in onCreate, when the
        // new window may not yet accept focus and the soft input request could be ignored.
        new Handler().postDelayed(() -> {
            et_msgsearch.setFocusable(true);
            et_msgsearch.requestFocus();
            KeyboardUtils.showSoftInput(context, et_msgsearch);
        }, 300);
    }

    @Override
    public void initView() {
        super.initView();
        et_msgsearch = (EditText) findViewById(R.id.msgsearch_et);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        findViewById(R.id.search).setOnClickListener(this);
        et_msgsearch.setOnEditorActionListener(this);
        baseListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                // The keyword is stored in a field rather than a local variable because
                // getListAsync reads it when the refreshed list loads its pages.
                keyword = StringUtils.getString(et_msgsearch);
                if (keyword.equals("")) {
                    showShortToast("搜索的内容不能为空！");
                    return;
                }
                KeyboardUtils.hideSoftInput(context, et_msgsearch);
                baseListView.onRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public List<GpMsg> parseArray(String result) {
        return JsonUtils.parseArray(result, GpMsg.class);
    }

    @Override
    public void setList(final List<GpMsg> list) {
        // The callback tells the base class how to build the adapter and how to load this page's
        // list into it.
        setList(new AdapterCallback<MsgManageAdapter>() {
            @Override
            public MsgManageAdapter createAdapter() {
                return new MsgManageAdapter(context);
            }

            @Override
            public void refreshAdapter() {
                adapter.refresh(list);
            }
        });

    }

    @Override
    public void getListAsync(int page) {
        // Each page request asks for 30 messages for the current user that match keyword, with
        // this activity as the response listener. keyword stays null until a search passes the
        // empty check.
        HttpRequest.getXHMsg(page, 30, 0, MasterApplication.getInstance().getCurrentUserId(), keyword, 0, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition goes through the ListView's own adapter, so a position that maps to no
        // item returns null and is ignored.
        GpMsg item = (GpMsg) parent.getItemAtPosition(position);
        if (item == null) {
            return;
        }
        // Tapping the open item closes it. Tapping any other item closes every item in list and
        // opens the tapped one, so at most one item is expanded at a time. notifyDataSetChanged
        // then redraws the rows.
        if (item.isspread) {
            item.isspread = false;
        } else {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).isspread = false;
            }
            item.isspread = true;
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                keyword = StringUtils.getString(et_msgsearch);
                // An empty keyword returns false so the action is not consumed. A valid search
                // returns true, and any other action id falls through to false.
                if (keyword.equals("")) {
                    showShortToast("关键字不能为空！");
                    return false;
                }
                KeyboardUtils.hideSoftInput(context, et_msgsearch);
                baseListView.onRefresh();
                return true;
        }
        return false;
    }


}
