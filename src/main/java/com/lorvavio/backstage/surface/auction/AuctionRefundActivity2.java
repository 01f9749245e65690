/*
 * Lists refund requests for the current user in a single list built on BaseHttpListActivity.
 * getListAsync requests a page through HttpRequest.getRefundList with this activity as listener,
 * parseArray turns the JSON into Refund objects, and setList shows them and toggles an empty-state
 * view. The CacheCallback methods group cached items per user id. onCreate reads type, tints the
 * header, runs initView, initData and initEvent, then shows the loading view and calls onRefresh;
 * tapping a row opens RefundDetailActivity, and a result for REQUEST_TO_REFRESH reloads the list.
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
import com.lorvavio.backstage.surface.exhibition.activity.RefundDetailActivity;
import com.lorvavio.backstage.surface.exhibition.adapter.RefundAdapter;
import com.lorvavio.backstage.surface.exhibition.model.Refund;
import com.lorvavio.backstage.surface.uibase.BaseHttpListActivity;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;

import java.util.List;

public class AuctionRefundActivity2 extends BaseHttpListActivity<Refund, RefundAdapter> implements
        View.OnClickListener, CacheCallback<Refund>, AdapterView.OnItemClickListener {
    public static final int REQUEST_TO_CREATE_LIST = 0x67;
    private int type = 0;
    /**
     * Page size sent with every request.
     */
    private int pgsize = 20;
    /**
     * Empty-state view, shown by setList when the list is null or empty.
     */
    private LinearLayout nodate;
    /**
     * onActivityResult reloads the list for this request code whatever the resultCode is.
     */
    public static final int REQUEST_TO_REFRESH = 0x65;
    private TextView commonHeaderOptionTv;
    private TextView commonHeaderTitleTv;
    private ImageView commonHeaderBackIv;
    /**
     * Current user id, set in initData; it is used in the request and in the cache group name.
     */
    public long ad_id;

    public static Intent createIntent(Context context, int type) {
        return new Intent(context, AuctionRefundActivity2.class).putExtra("type", type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_manager);
        // A missing extra gives 0, which gets the same header as case 0.
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 1:
                ((View) findViewById(R.id.common_header_root))
                        .setBackgroundResource(R.color.topbar_ztbg_blue);
                break;
            case 3:
                ((View) findViewById(R.id.common_header_root))
                        .setBackgroundResource(R.color.topbar_xhbg);
                break;
            case 4:
                ((View) findViewById(R.id.common_header_root))
                        .setBackgroundResource(R.color.topbar_jlbbg);
                break;
            case 0:
                ((View) findViewById(R.id.common_header_root))
                        .setBackgroundResource(R.color.topbar_bg);
                break;

            default:
                break;
        }
        initView();
        initData();
        initEvent();
        // Shows the loading view, then onRefresh loads the first page; both depend on initData
        // having already set ad_id.
        showLoadingView();
        onRefresh();
    }

    @Override
    public void initView() {
        // The base initView runs first; the baseListView used in initData and initEvent comes from
        // the base class.
        super.initView();
        nodate = (LinearLayout) findViewById(R.id.order_nodata);
        commonHeaderOptionTv = (TextView) findViewById(R.id.common_header_option_tv);
        commonHeaderTitleTv = (TextView) findViewById(R.id.common_header_title_tv);
        commonHeaderBackIv = (ImageView) findViewById(R.id.common_header_back_iv);
        commonHeaderBackIv.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        super.initData();
        ad_id = MasterApplication.getInstance().getCurrentUserId();
        commonHeaderTitleTv.setText("退款申请管理");
        // Rows are separated by an 8 dp band of the divider colour.
        baseListView.setDivider(getActivity().getResources().getDrawable(R.color.divider));
        baseListView.setDividerHeight(CommonTools.dp2px(context, 8));
    }

    @Override
    public void initEvent() {
        super.initEvent();
        baseListView.setOnItemClickListener(this);
        commonHeaderOptionTv.setOnClickListener(this);
        commonHeaderBackIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled; taps on the option text also arrive here and are ignored.
        switch (v.getId()) {
            case R.id.common_header_back_iv:// 返回
                finish();
                break;
            default:
                break;
        }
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
        // One cache group per user: an id of 42 gives "Refund42", so different users' entries do
        // not mix.
        return "Refund" + ad_id;
    }

    @Override
    public String getCacheId(Refund data) {
        // A null item yields a null id; otherwise the numeric id is turned into a string.
        return data == null ? null : "" + data.getId();
    }

    @Override
    public List<Refund> parseArray(String json) {
        return JsonUtils.parseArray(json, Refund.class);
    }

    @Override
    public Activity getActivity() {
        return AuctionRefundActivity2.this;
    }

    @Override
    public void setList(final List<Refund> list) {
        // The empty-state view shows for a null or empty list and hides otherwise.
        if (list == null || list.size() == 0) {
            nodate.setVisibility(View.VISIBLE);
        } else {
            nodate.setVisibility(View.GONE);
        }
        // The base setList receives both callbacks: createAdapter builds a RefundAdapter over this
        // list and type, and refreshAdapter reloads the existing adapter with it.
        setList(new AdapterCallback<RefundAdapter>() {

            @Override
            public RefundAdapter createAdapter() {
                return new RefundAdapter(context, list, type);
            }

            @Override
            public void refreshAdapter() {
                adapter.refresh(list);
            }
        });
    }

    @Override
    public void getListAsync(int page) {
        // Sends type, user id, the current user's bindname, page, page size 20, an empty string
        // and 200, with this activity handling the response.
        HttpRequest.getRefundList(type, ad_id, MasterApplication
                .getInstance().getCurrentUser().bindname, page, pgsize, "",
                200, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TO_REFRESH) {
            onRefresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // A null item is ignored; otherwise the detail screen gets its order_id, its id and the
        // type.
        Refund item = (Refund) parent.getItemAtPosition(position);
        if (item == null) {
            return;
        }
        toActivity(RefundDetailActivity.createIntent(context, item.order_id,
                item.id, type));
    }
}
