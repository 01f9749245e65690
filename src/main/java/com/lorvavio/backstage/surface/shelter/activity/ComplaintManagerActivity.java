/*
 * Lists the current user's complaints in an XListView with pull-to-refresh, and swaps in an
 * empty-state layout when there are none. onCreate reads the platform before running initView,
 * initData and initEvent. initData starts the first fetch of page cpage, and initEvent styles the
 * header for the platform and registers the listeners. The fetch callback handles error_code 200
 * by parsing a ListEntity of Complaint with Gson and passing it to setList. For 201 it shows the
 * empty layout. For any other code it toasts the reason and steps the page back. Tapping a row
 * opens ComplaintDetailActivity with that complaint's id.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.Complaint;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.shelter.adapter.ComplaintAdapter;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.widget.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dravavik.common.entity.ListEntity;
import com.dravavik.common.utility.EmptyUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ComplaintManagerActivity extends AbstractActivity implements XListView.IXListViewListener,
        AdapterView.OnItemClickListener, View.OnClickListener {

    public static Intent createIntent(Context context) {
        return new Intent(context, ComplaintManagerActivity.class);
    }

    private ComplaintAdapter complaintsAdapter;
    private List<Complaint> complaintList = new ArrayList<Complaint>();
    private XListView xListView;
    /**
     * Read in onCreate before initEvent, so the header switch there sees the stored value.
     */
    private int platform = 0;


    private ImageView commonHeaderBackIv;
    private TextView commonHeaderTitleTv;
    private TextView commonHeaderOptionTv;
    private LinearLayout layout_empty;
    private RelativeLayout commonHeaderRoot;
    /**
     * Holds the status parsed from the most recent list response.
     */
    private PictureError errorInfo = null;
    /**
     * Page number for the next request; it starts at 1, onRefresh resets it to 1, and failures
     * step it back by one but never below 1.
     */
    private int cpage = 1;

    @Override
    protected int getPlatformType() {
        return MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_profile);
        platform = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        initView();
        initData();
        initEvent();
    }


    @Override
    public void initView() {
        xListView = (XListView) findViewById(R.id.lvBaseList);
    }

    @Override
    public void initData() {
        // Pull-to-refresh is on and load-more is off, so in practice only page 1 is ever
        // requested.
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(false);

        commonHeaderBackIv = (ImageView) findViewById(R.id.common_header_back_iv);
        commonHeaderTitleTv = (TextView) findViewById(R.id.common_header_title_tv);
        commonHeaderOptionTv = (TextView) findViewById(R.id.common_header_option_tv);
        commonHeaderRoot = (RelativeLayout) findViewById(R.id.common_header_root);
        layout_empty = (LinearLayout) findViewById(R.id.layout_empty);
        TextView empty_hint_tv = (TextView) findViewById(R.id.empty_hint_tv);
        empty_hint_tv.setText("暂无相关投诉事件");
        // The first fetch starts here, before initEvent has registered listeners or shown the
        // loading view.
        getComplaintList();
    }


    @Override
    public void initEvent() {
        commonHeaderBackIv.setVisibility(View.VISIBLE);
        commonHeaderTitleTv.setText("平台投诉");
        commonHeaderOptionTv.setText("新增投诉");

        // Cases 2 and 5 share the white style with a black back icon. Case 0 and any unmatched
        // value use dark green. The option text background always matches the header colour.
        switch (platform) {
            case 0:
            default: {
                commonHeaderRoot.setBackgroundResource(R.color.common_color_green_dark);
                commonHeaderOptionTv.setBackgroundColor(getActivity().getResources().getColor(R.color.common_color_green_dark));
                break;
            }
            case 1: {
                commonHeaderRoot.setBackgroundResource(R.color.common_color_blue_dark);
                commonHeaderOptionTv.setBackgroundColor(getActivity().getResources().getColor(R.color.common_color_blue_dark));
                break;
            }
            case 2:
            case 5: {
                commonHeaderBackIv.setImageResource(R.mipmap.icon_back_black);
                commonHeaderTitleTv.setTextColor(getActivity().getResources().getColor(R.color.common_color_black_dark));
                commonHeaderRoot.setBackgroundResource(R.color.white);
                commonHeaderOptionTv.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                break;
            }
            case 3: {
                commonHeaderRoot.setBackgroundResource(R.color.common_color_blue_sky);
                commonHeaderOptionTv.setBackgroundColor(getActivity().getResources().getColor(R.color.common_color_blue_sky));
                break;
            }
            case 4: {
                commonHeaderRoot.setBackgroundResource(R.color.common_color_purple_dark);
                commonHeaderOptionTv.setBackgroundColor(getActivity().getResources().getColor(R.color.common_color_purple_dark));
                break;
            }
        }
        commonHeaderBackIv.setOnClickListener(this);
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(this);
        commonHeaderOptionTv.setOnClickListener(this);
        showLoadingView();
    }

    /**
     * 投诉列表
     */
    private void getComplaintList() {
        // Sends the user name, platform, current user id, cpage and the constants 10 and 200; the
        // callback decides between the list, the empty view and an error.
        HttpRequest.getComplaints(MasterApplication.getInstance().getCurrentUser().getUsername(),
                platform, MasterApplication.getInstance().getCurrentUserId(), cpage, 10, 200, (code, body, error) -> {
                    hideLoadingView();
                    if (EmptyUtils.isObjectEmpty(body)) {
                        // Undoes the page step on failure; for example, page 3 becomes 2, while
                        // page 1 stays 1.
                        cpage = cpage > 1 ? cpage - 1 : cpage;
                        runUiThread(() -> xListView.stopRefresh());
                        showShortToast(R.string.get_failed);
                        return;
                    }
                    // A null result means the body is not a JSON object, which is treated the same
                    // as an empty body.
                    JSONObject bodyJson = JSONObject.parseObject(body);
                    if (bodyJson == null) {
                        runUiThread(() -> xListView.stopRefresh());
                        cpage = cpage > 1 ? cpage - 1 : cpage;
                        showShortToast(R.string.get_failed);
                        return;
                    }
                    // The status fields are read from the fastjson tree before the full list is
                    // parsed with Gson.
                    errorInfo = JSON.parseObject(bodyJson.toString(), PictureError.class);
                    if (errorInfo.error_code == 200) {
                        Type type = new TypeToken<ListEntity<Complaint>>() {
                        }.getType();
                        ListEntity<Complaint> entity = new Gson().fromJson(body, type);
                        runUiThread(() -> setList(entity.getData()));
                    } else if (errorInfo.error_code == 201) {
                        // On 201 setList does not run, so the refresh indicator is stopped here.
                        runUiThread(() -> {
                            layout_empty.setVisibility(View.VISIBLE);
                            xListView.setVisibility(View.GONE);
                            xListView.stopRefresh();
                        });
                    } else {
                        // For any code other than 200 or 201, the page rolls back and the server's
                        // reason is toasted.
                        cpage = cpage > 1 ? cpage - 1 : cpage;
                        runUiThread(() -> xListView.stopRefresh());
                        showShortToast(errorInfo.reason);
                    }
                });
    }

    private void setList(List<Complaint> list) {
        // The adapter is created once, on the first successful load, and wraps complaintList
        // itself.
        if (complaintsAdapter == null) {
            complaintsAdapter = new ComplaintAdapter(context, complaintList);
            xListView.setAdapter(complaintsAdapter);
        }
        // Page 1 replaces the list contents; any later page would be appended after the existing
        // rows.
        if (cpage == 1) {
            complaintList.clear();
        }
        complaintList.addAll(list);
        complaintsAdapter.refresh(complaintList);
        // Both indicators are stopped here, because success does not stop them elsewhere.
        xListView.stopRefresh();
        xListView.stopLoadMore();
        // The empty view appears only when page 1 comes back with no items; for example, 0 items
        // on page 1 shows the empty layout, while 0 items on page 2 keeps the current rows.
        if (list.size() == 0 && cpage == 1) {
            xListView.setVisibility(View.GONE);
            layout_empty.setVisibility(View.VISIBLE);
        } else {
            layout_empty.setVisibility(View.GONE);
            xListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes setList clear the old rows before adding the fresh ones.
        cpage = 1;
        getComplaintList();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // A null item, as for a row without data behind it, does nothing.
        Complaint complaint = (Complaint) parent.getItemAtPosition(position);
        if (complaint == null) {
            return;
        }
        toActivity(ComplaintDetailActivity.createIntent(context, complaint.getId()));
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is handled; a click on any other registered view falls through
        // without an action.
        if (view.getId() == R.id.common_header_back_iv) {
            finish();
        }
    }
}
