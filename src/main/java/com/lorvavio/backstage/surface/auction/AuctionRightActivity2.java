/*
 * Shows a paged list of complaint and rights records (Refund beans) for the current user, filtered
 * by a platform value and a source value taken from the launching Intent. onCreate tints the
 * header by platform and then wires views, data and listeners in that order. It then shows the
 * loading view and starts the first refresh. getListAsync asks the server for one page with this
 * activity as listener, and parsed rows reach setList, which toggles the no-data panel and hands
 * the list to the adapter. Tapping a row opens its detail screen, and a REQUEST_TO_REFRESH result
 * reloads the list.
 */
package com.lorvavio.backstage.surface.auction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.callback.AdapterCallback;
import com.lorvavio.backstage.callback.CacheCallback;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.activity.RightsDetailActivity;
import com.lorvavio.backstage.surface.exhibition.adapter.RightsAdapter;
import com.lorvavio.backstage.surface.exhibition.model.Refund;
import com.lorvavio.backstage.surface.uibase.BaseHttpListActivity;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;

import java.util.List;

public class AuctionRightActivity2 extends BaseHttpListActivity<Refund, RightsAdapter> implements CacheCallback<Refund>, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Current user's id, set in initData. It scopes the cache group and is sent with every list
     * request, so it must be set before onRefresh runs.
     */
    public long ad_id;
    private ImageView commonHeaderBackIv;
    private TextView commonHeaderTitleTv;
    private TextView commonHeaderOptionTv;
    /**
     * Number of rows asked for in each page request.
     */
    private int pgsize = 20;
    private LinearLayout nodate;
    /**
     * Also handed to the adapter and to the detail screen; 0, 1, 3 and 4 each pick a header color.
     */
    private int type;//平台
    /**
     * Sent to the server as text, e.g. 2 becomes "2".
     */
    private int fromType;

    /**
     * The keys "type" and "fromType" must match the reads in onCreate, which default both to 0
     * when absent.
     */
    public static Intent createIntent(Context context, int type, int fromType) {
        return new Intent(context, AuctionRightActivity2.class).putExtra("fromType", fromType).putExtra("type", type);
    }

    /**
     * Any result with this request code reloads the list, whatever the result code.
     */
    public static final int REQUEST_TO_REFRESH = 101;
    public static final int REQUEST_TO_CREATE_LIST = 103;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_manager);
        this.type = getIntent().getIntExtra("type", 0);
        this.fromType = getIntent().getIntExtra("fromType", 0);
        // Any other type, including 2, keeps the layout's default header background.
        switch (this.type) {
            case 0:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
                break;
            case 1:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_blue_dark);
                break;
            case 3:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
                break;
            case 4:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
                break;
        }
        // Order matters: initData writes to the title view found by initView and sets ad_id, which
        // onRefresh needs for the request and the cache group.
        initView();
        initData();
        initEvent();
        this.showLoadingView();
        this.onRefresh();
    }

    @Override
    public void initView() {
        super.initView();
        this.commonHeaderOptionTv = (TextView) findViewById(R.id.common_header_option_tv);
        this.nodate = (LinearLayout) findViewById(R.id.order_nodata);
        this.commonHeaderTitleTv = (TextView) findViewById(R.id.common_header_title_tv);
        this.commonHeaderBackIv = (ImageView) findViewById(R.id.common_header_back_iv);
        this.commonHeaderBackIv.setVisibility(View.VISIBLE);
        this.commonHeaderOptionTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        super.initData();
        this.ad_id = MasterApplication.getInstance().getCurrentUserId();
        this.commonHeaderTitleTv.setText("投诉维权管理");
        // Rows are separated by 8dp gaps drawn in the divider color.
        this.baseListView.setDivider(getActivity().getResources().getDrawable(R.color.divider));
        this.baseListView.setDividerHeight(CommonTools.dp2px(context, 8));
    }

    @Override
    public void initEvent() {
        super.initEvent();
        baseListView.setOnItemClickListener(this);
        this.commonHeaderBackIv.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public Class<Refund> getCacheClass() {
        return Refund.class;
    }

    @Override
    public String getCacheGroup() {
        // Cache entries are grouped per user, e.g. user 15 uses "Refund15", so each account's rows
        // sit under their own key.
        return "Refund" + ad_id;
    }

    @Override
    public String getCacheId(Refund bean) {
        // A null bean gives null; otherwise the id as text, e.g. 42 becomes "42".
        return (bean == null) ? null : "" + bean.getId();
    }

    @Override
    public List<Refund> parseArray(String json) {
        return JsonUtils.parseArray(json, Refund.class);
    }

    @Override
    public void setList(final List<Refund> list) {
        // The no-data panel shows for a null or empty result, but the list is still passed on
        // below in that case.
        if (list == null || list.size() == 0) {
            this.nodate.setVisibility(View.VISIBLE);
        } else {
            this.nodate.setVisibility(View.GONE);
        }
        // Gives the inherited setList both a way to build the adapter with the platform type and a
        // way to refresh an existing one with the same list.
        setList(new AdapterCallback<RightsAdapter>() {
            @Override
            public RightsAdapter createAdapter() {
                return new RightsAdapter(context, list, type);
            }

            @Override
            public void refreshAdapter() {
                adapter.refresh(list);
            }
        });
    }

    @Override
    public void getListAsync(int page) {
        // One page of pgsize rows for this platform, user id, the current user's bind name and
        // source; the reply comes back to this activity as listener.
        HttpRequest.getRightsList(type, ad_id, MasterApplication.getInstance().getCurrentUser().bindname, page, pgsize, "" + fromType, 200, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_TO_REFRESH:
                this.onRefresh();
                break;
        }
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
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows come from the adapter; a null item is ignored rather than opening an empty detail
        // screen.
        Refund bean = (Refund) parent.getItemAtPosition(position);
        if (bean == null) return;
        // The detail screen receives the order id, the record id and the platform type.
        toActivity(RightsDetailActivity.createIntent(this.context, bean.order_id, bean.id, type));
    }
}
