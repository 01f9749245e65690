/*
 * Shows a paged list of notices fetched from the server, 30 per page, under a header whose title
 * comes from the launching intent. onCreate sets up the views and calls onRefresh; the base class
 * calls getListAsync, and the parsed results come back through setList into a NewNoticeAdapter.
 * Header colors depend on the platform value saved in preferences. Tapping a notice opens its URL
 * in WebViewActivity.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.callback.AdapterCallback;
import com.lorvavio.backstage.callback.CacheCallback;
import com.lorvavio.backstage.entity.NewNotice;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.shelter.adapter.NewNoticeAdapter;
import com.lorvavio.backstage.surface.uibase.BaseHttpListActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.StatusBarUtils;

import java.util.List;

@SuppressLint("InlinedApi")
public class CommonListActivity extends BaseHttpListActivity<NewNotice, NewNoticeAdapter> implements View.OnClickListener, CacheCallback<NewNotice>, AdapterView.OnItemClickListener {

    /**
     * Page size sent with every notice request.
     */
    private int pgsize=30;


    private String title;

    /**
     * 创建一个intent
     */
    public static Intent createIntent(Context context, String title) {
        return new Intent(context, CommonListActivity.class).putExtra("EXTRA_INTENT_TITLE", title);
    }

    private ImageView commonHeaderBackIv;
    private TextView commonHeaderTitleTv;
    private RelativeLayout commonHeaderRoot;//顶部根布局
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        // Read before initData, because initData writes it into the header; a missing or empty
        // extra gives an empty title.
        title=getIntent().getStringExtra("EXTRA_INTENT_TITLE");
        initView();
        initData();
        initEvent();
        onRefresh();
    }

    @Override
    public void initView() {
        super.initView();
        commonHeaderBackIv = (ImageView) findViewById(R.id.common_header_back_iv);
        commonHeaderTitleTv = (TextView) findViewById(R.id.common_header_title_tv);
        commonHeaderRoot = (RelativeLayout) findViewById(R.id.common_header_root);
        // The loading view shows before the first onRefresh call requests data.
        showLoadingView();
    }

    @Override
    public void initData() {
        super.initData();
        this.commonHeaderBackIv.setVisibility(View.VISIBLE);
        this.commonHeaderTitleTv.setText(EmptyUtils.isObjectEmpty(this.title) ? "" : this.title);
        // White is set first, and each branch except 2 replaces it. Platform 2 therefore keeps a
        // white header, with a black back icon and dark title text.
        this.commonHeaderRoot.setBackgroundColor(getResources().getColor(R.color.common_color_white));
        //根据不同的平台设置不同的颜色
        switch (MasterPreferencesUtils.getInstance(getActivity()).getPlatform()) {
            case 1:
                this.commonHeaderRoot.setBackgroundColor(getResources().getColor(R.color.common_color_blue_dark));
                break;
            case 2:
                // Adjusts the status bar through StatusBarUtils with the white color, to match the
                // white header that platform 2 keeps.
                StatusBarUtils.setStatusBarMode(this, false, R.color.common_color_white);
                this.commonHeaderBackIv.setImageResource(R.mipmap.icon_back_black);
                this.commonHeaderTitleTv.setTextColor(getResources().getColor(R.color.common_color_black_light));
                break;
            case 3:
                this.commonHeaderRoot.setBackgroundColor(getResources().getColor(R.color.common_color_blue_sky));
                break;
            case 4:
                this.commonHeaderRoot.setBackgroundColor(getResources().getColor(R.color.common_color_purple_dark));
                break;
            // Any platform value other than 1 to 4 gets the dark green header.
            default:
                this.commonHeaderRoot.setBackgroundColor(getResources().getColor(R.color.common_color_green_dark));
                break;
        }

    }

    @Override
    public void initEvent() {
        super.initEvent();
        this.commonHeaderBackIv.setOnClickListener(this);
        this.baseListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_back_iv://返回键
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public Class<NewNotice> getCacheClass() {
        return NewNotice.class;
    }

    @Override
    public String getCacheGroup() {
        // Unlike the category screen, every page shares one fixed cache group name.
        return  "NewNotice";
    }

    @Override
    public String getCacheId(NewNotice data) {
        return data == null ? null : data.getId() + "";
    }

    @Override
    public List<NewNotice> parseArray(String data) {
        return JsonUtils.parseArray(data, NewNotice.class);
    }

    @Override
    public void setList(final List<NewNotice> list) {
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
    public void getListAsync(int pageId) {
        // Sends the page id and pgsize and passes the activity as the listener, so results return
        // through the base class and parseArray.
        HttpRequest.getGYNotice(pageId, pgsize, 0, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null row is ignored; otherwise the notice's URL opens in a web view with a fixed
        // detail title.
        NewNotice item = (NewNotice) parent.getItemAtPosition(position);
        if (item == null) {
            return;
        }
        toActivity(WebViewActivity.createIntent(context, "通知详情", item.getUrl()));
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
