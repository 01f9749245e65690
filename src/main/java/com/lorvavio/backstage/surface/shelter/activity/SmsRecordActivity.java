/*
 * Paged list of SMS recharge records for the bound name of the current user. onCreate inflates the
 * shared list layout, binds the empty-state view and reads the type extra. It then runs initView,
 * initData and initEvent and starts the first refresh, and onResume refreshes again. getListAsync
 * sends the page request with this activity as the callback. parseArray turns the reply into
 * GpSmsRecord objects, and setList switches between the empty view and the list before passing the
 * rows to SmsRecordAdapter.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.callback.AdapterCallback;
import com.lorvavio.backstage.entity.GpSmsRecord;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.shelter.adapter.SmsRecordAdapter;
import com.lorvavio.backstage.surface.uibase.BaseHttpListActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.dravavik.common.utility.StatusBarUtils;

import java.util.List;

/**
 * 短信充值记录列表
 */
public class SmsRecordActivity extends BaseHttpListActivity<GpSmsRecord, SmsRecordAdapter> implements View.OnClickListener {

    /**
     * 创建跳往SmsRecordActivity页面的Intent
     *
     * @param context Context
     */
    public static Intent createIntent(Context context, String title) {
        // Without a type extra, onCreate falls back to type 0.
        return new Intent(context, SmsRecordActivity.class).putExtra("EXTRA_INTENT_TITLE", title);
    }

    /**
     * 创建跳往SmsRecordActivity页面的Intent
     *
     * @param context Context
     */
    public static Intent createIntent(Context context, String title, int type) {
        // type is sent as the first argument of every page request in getListAsync.
        return new Intent(context, SmsRecordActivity.class).putExtra("EXTRA_INTENT_TITLE", title).putExtra("type", type);
    }

    /* ============================================================ Member Definition */

    private ImageView commonHeaderBackIv;

    private TextView commonHeaderTitleTv;
    private RelativeLayout commonHeaderRoot;

    private int type = 0;

    /**
     * Filled by ButterKnife.bind in onCreate. It is shown instead of the list when a page has no
     * rows.
     */
    @BindView(R.id.linear_empty)
    LinearLayout layout_empty;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_common_list);

        // Binding must follow setContentView, because the view it looks up comes from that layout.
        ButterKnife.bind(this);

        type = getIntent().getIntExtra("type", 0);

        // First header tint, taken from the stored platform rather than the intent type. Platforms
        // other than 0, 3 and 4 keep the layout's color here.
        int platform = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        switch (platform) {
            case 0:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
                break;
            case 3:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
                break;
            case 4:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
                break;
        }


        this.initView();
        this.initData();
        this.initEvent();

        // The first load is triggered only after initData and initEvent, so the header and
        // listeners are ready when rows arrive.
        baseListView.onRefresh();
    }

    /**
     * 初始化View
     */
    @Override
    public void initView() {
        // super.initView runs first, so the base list setup is done before the header views are
        // looked up.
        super.initView();

        this.commonHeaderBackIv = (ImageView) findViewById(R.id.common_header_back_iv);
        this.commonHeaderTitleTv = (TextView) findViewById(R.id.common_header_title_tv);
        this.commonHeaderRoot = (RelativeLayout) findViewById(R.id.common_header_root);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        super.initData();

        this.commonHeaderBackIv.setVisibility(View.VISIBLE);
        this.commonHeaderTitleTv.setText("短信充值记录");

        // initData runs after the tint in onCreate, and setBackgroundColor replaces that
        // background, so the colors chosen here are the ones shown.
        int platform = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        switch (platform) {
            case 3:
                commonHeaderRoot.setBackgroundColor(getResources().getColor(R.color.common_color_blue_sky));
                break;
            case 1:
                commonHeaderRoot.setBackgroundColor(getResources().getColor(R.color.common_color_blue_dark));
                break;
            case 4:
                commonHeaderRoot.setBackgroundColor(getResources().getColor(R.color.common_color_purple_dark));
                break;
            // Platform 2 gets a white header, so the back icon switches to its black variant. The
            // second setTextColor call is the one that sets the final title color.
            case 2:
                StatusBarUtils.setStatusBarMode(this, false, R.color.common_color_white);
                commonHeaderRoot.setBackgroundColor(getResources().getColor(R.color.common_color_white));
                commonHeaderBackIv.setImageResource(R.mipmap.icon_back_black);
                commonHeaderTitleTv.setTextColor(getResources().getColor(R.color.common_color_white));
                commonHeaderTitleTv.setTextColor(getResources().getColor(R.color.common_color_black_light));
                break;
            default:
                commonHeaderRoot.setBackgroundColor(getResources().getColor(R.color.common_color_green_dark));
                break;
        }
    }

    /**
     * 初始化事件
     */
    @Override
    public void initEvent() {
        super.initEvent();

        this.commonHeaderBackIv.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The list is reloaded each time the screen returns to the foreground, for example after
        // another screen closes.
        this.onRefresh();
    }

    /**
     * View点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_back_iv:
                finish();
                break;
        }
    }

    @Override
    public List<GpSmsRecord> parseArray(String content) {
        // Converts the raw reply text into record objects before setList receives them.
        return JsonUtils.parseArray(content, GpSmsRecord.class);
    }

    @Override
    public void setList(List<GpSmsRecord> list) {
        // A null or empty list hides the list view and shows the empty-state layout. Any rows show
        // the list instead.
        if (list != null && list.size() != 0) {
            layout_empty.setVisibility(View.GONE);
            baseListView.setVisibility(View.VISIBLE);
        } else {
            layout_empty.setVisibility(View.VISIBLE);
            baseListView.setVisibility(View.GONE);
        }

        // createAdapter supplies a SmsRecordAdapter, and refreshAdapter passes this call's rows to
        // the adapter.
        this.setList(new AdapterCallback<SmsRecordAdapter>() {
            @Override
            public SmsRecordAdapter createAdapter() {
                return new SmsRecordAdapter(context);
            }

            @Override
            public void refreshAdapter() {
                adapter.refresh(list);
            }
        });
    }

    @Override
    public void getListAsync(int pageIndex) {
        // Requests page pageIndex with a fixed 30 and 0 as extra arguments, keyed by type and the
        // current user's bindname.
        HttpRequest.getGPSmsRecord(type,
                MasterApplication.getInstance().getCurrentUser().bindname, pageIndex, 30, 0, this);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
