/*
 * Lists the user's internal messages in a paged list and opens a detail screen for a tapped one.
 * The base list activity drives paging: initEvent ends with onRefresh, page requests go through
 * getListAsync with this activity as listener, and onResponse parses each reply on a worker thread
 * and reports either onLoadSucceed or onLoadFailed. The CacheCallback methods tell the base class
 * how to type, group and key cached InnerMail items. setList tells the base class which adapter to
 * build and how to fill it.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.callback.AdapterCallback;
import com.lorvavio.backstage.callback.CacheCallback;
import com.lorvavio.backstage.surface.business.adapter.InnerMailAdapter;
import com.lorvavio.backstage.surface.business.model.InnerMail;
import com.lorvavio.backstage.surface.uibase.BaseHttpListActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.dravavik.common.utility.StatusBarUtils;

import java.util.List;

public class InnerMailListActivity extends
        BaseHttpListActivity<InnerMail, InnerMailAdapter> implements
        CacheCallback<InnerMail>, AdapterView.OnItemClickListener, View.OnClickListener {
    private ImageView commonHeaderBackIv;
    private TextView commonHeaderTitleTv;
    private RelativeLayout commonHeaderRoot;

    public static Intent createIntent(Context context) {
        return new Intent(context, InnerMailListActivity.class);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_common_list);

        initView();
        initData();
        initEvent();
    }

    @Override
    protected int getPlatformType() {
        return MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
    }

    @Override
    public void initView() {
        super.initView();

        commonHeaderBackIv = (ImageView) findViewById(R.id.common_header_back_iv);
        commonHeaderTitleTv = (TextView) findViewById(R.id.common_header_title_tv);
        commonHeaderRoot = (RelativeLayout) findViewById(R.id.common_header_root);

        // The loading view stays up until onResponse hides it.
        showLoadingView();
    }

    @Override
    public void initData() {
        super.initData();

        commonHeaderBackIv.setVisibility(View.VISIBLE);
        commonHeaderTitleTv.setText("站内信");
        // header colours depend on the configured platform
        switch (MasterPreferencesUtils.getInstance(getActivity()).getPlatform()) {
            // Same platform-to-colour mapping as the detail screen, so both headers match for any
            // platform value.
            case 1:
                commonHeaderRoot.setBackgroundColor(getResources().getColor(
                        R.color.common_color_blue_dark));
                break;
            case 2:
                StatusBarUtils.setStatusBarMode(this, false, R.color.common_color_white);
                commonHeaderRoot.setBackgroundColor(getResources().getColor(
                        R.color.common_color_white));
                commonHeaderBackIv.setImageResource(R.mipmap.icon_back_black);
                commonHeaderTitleTv.setTextColor(getResources().getColor(
                        R.color.common_color_white));
                commonHeaderTitleTv.setTextColor(getResources().getColor(
                        R.color.common_color_black_light));
                break;
            case 3:
                commonHeaderRoot.setBackgroundColor(getResources().getColor(
                        R.color.common_color_blue_sky));
                break;
            case 4:
                commonHeaderRoot.setBackgroundColor(getResources().getColor(
                        R.color.common_color_purple_dark));
                break;
            default:
                commonHeaderRoot.setBackgroundColor(getResources().getColor(
                        R.color.common_color_green_dark));
                break;
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();

        commonHeaderBackIv.setOnClickListener(this);
        baseListView.setOnItemClickListener(this);
        baseListView.setBackgroundColor(Color.parseColor("#F2F1F6"));
        // Runs after the item-click listener is set, so rows from the first load are already
        // clickable.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_back_iv:
                finish();
                break;
        }
    }

    @Override
    public Class<InnerMail> getCacheClass() {
        return InnerMail.class;
    }

    @Override
    public String getCacheGroup() {
        // All messages share one cache group named after the class, "InnerMail".
        return InnerMail.class.getSimpleName();
    }

    @Override
    public String getCacheId(InnerMail item) {
        // Keys each item by its getId value as a string, so 42 becomes "42"; a null item gives a
        // null key.
        return item == null ? null : "" + item.getId();
    }

    @Override
    public List<InnerMail> parseArray(String text) {
        return JsonUtils.parseArray(text, InnerMail.class);
    }

    @Override
    public void setList(final List<InnerMail> list) {
        // createAdapter builds an InnerMailAdapter, and refreshAdapter pushes the list captured
        // here into the current adapter; the base setList decides which of the two it calls.
        setList(new AdapterCallback<InnerMailAdapter>() {
            @Override
            public InnerMailAdapter createAdapter() {
                return new InnerMailAdapter(context);
            }

            @Override
            public void refreshAdapter() {
                adapter.refresh(list);
            }
        });
    }

    @Override
    public void getListAsync(int page) {
        // Only the page number varies between calls; the reply comes back through onResponse
        // because this activity is passed as the listener.
        HttpRequest.getZnxList(page, 0, this);
    }

    @Override
    public void onResponse(int code, String responseString, Exception paramThrowable) {
        // Hidden before parsing starts, so the loading view goes away whether the load then
        // succeeds or fails.
        hideLoadingView();

        runThread("onResponse", () -> {
            // A null body reports the request's exception, which may itself be null.
            if (responseString == null) {
                onLoadFailed(paramThrowable);
                return;
            }
            JSONObject jsonObject;
            try {
                // Malformed JSON is reported with the parse exception instead of the request's.
                jsonObject = JSONObject.parseObject(responseString);
            } catch (Exception e) {
                onLoadFailed(e);
                return;
            }
            if (jsonObject == null) {
                onLoadFailed(paramThrowable);
                return;
            }
            // The list is read from the "result" key as a JSON array string.
            List<InnerMail> list = parseArray(jsonObject.getString("result"));
            // An empty or missing list counts as a failure only when the request also raised an
            // exception. With no exception, even a null or empty list goes to onLoadSucceed; for
            // example, a result of "[]" with no error gives an empty page.
            if ((list == null || list.isEmpty()) && paramThrowable != null) {
                onLoadFailed(paramThrowable);
                return;
            }
            onLoadSucceed(list);
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // A position with no item yields null, and the tap is ignored.
        InnerMail m = (InnerMail) adapterView.getItemAtPosition(i);
        if (m == null) {
            return;
        }
        // Marks the in-memory item read and redraws the list, so the row shows as read before the
        // detail screen opens.
        m.read_flag = "1";
        adapter.notifyDataSetChanged();
        // znxid must parse as a decimal long; a null or non-numeric value makes Long.parseLong
        // throw NumberFormatException.
        toActivity(InnerMailDetailActivity.createIntent(context, Long.parseLong(m.znxid)));
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
