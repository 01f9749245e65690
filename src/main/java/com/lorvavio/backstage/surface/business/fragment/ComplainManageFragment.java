/*
 * Shows a paged list of complaint records (Refund) for one status and platform type, fetched
 * through HttpRequest.getGYComplains with this fragment as the callback and cached per status
 * group. createInstance stores status and type in the arguments, onCreateView reads them, builds
 * the list and starts the first refresh. Each result list replaces the adapter's contents and
 * toggles an empty layout, and tapping a row opens its detail screen. A static loading flag,
 * shared by every instance, makes the next onResume refresh again, and getListAsync clears it.
 */
package com.lorvavio.backstage.surface.business.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.callback.AdapterCallback;
import com.lorvavio.backstage.callback.CacheCallback;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.business.activity.ComplainDetailActivity;
import com.lorvavio.backstage.surface.business.adapter.ComplainManageAdapter;
import com.lorvavio.backstage.surface.business.model.Refund;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.BaseHttpListFragment;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.dravavik.common.utility.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 投诉管理
 */
public class ComplainManageFragment extends BaseHttpListFragment<Refund, ComplainManageAdapter> implements CacheCallback<Refund>, AdapterView.OnItemClickListener {

    public static final String INTENT_EXTRA_STATUS = "status";
    private static final String INTENT_EXTRA_TYPE = "type";
    public static final int REQUEST_TO_EDIT_TEXT_INFO = 101;
    /**
     * Static, so setting it true from anywhere makes every instance refresh on its next onResume;
     * getListAsync resets it to false.
     */
    public static boolean loading;
    /**
     * Page size sent with every complaint request.
     */
    private static final int pgsize = 30;
    private List<Refund> refundList = new ArrayList<>();
    private PictureError errorInfo = null;
    private int status;
    private int platformType;
    private LinearLayout mEmptyLayout;

    public static ComplainManageFragment createInstance(int status, int type) {
        ComplainManageFragment fragment = new ComplainManageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(INTENT_EXTRA_STATUS, status);
        bundle.putInt(INTENT_EXTRA_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public ComplainManageFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        argument = getArguments();
        if (argument != null) {
            // The current field value is the fallback, so a missing status key keeps 0 on a new
            // instance.
            status = argument.getInt(INTENT_EXTRA_STATUS, status);
            platformType = argument.getInt(INTENT_EXTRA_TYPE, 0);
        }
        view = inflater.inflate(R.layout.fragment_ordermanage, null);
        initView();
        initData();
        initEvent();
        // Starts the first load right away instead of waiting for the user to pull.
        lvBaseList.onRefresh();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loading) {
            lvBaseList.onRefresh();
        }
    }

    @Override
    public void initView() {
        super.initView();
        mEmptyLayout = (LinearLayout) findViewById(R.id.master_empty_layout);
    }

    @Override
    public void initData() {
        super.initData();
        lvBaseList.setHeaderDividersEnabled(false);
        lvBaseList.setDivider(new ColorDrawable(getResources().getColor(R.color.divider_order)));
        // Gap of 5 dp between complaint cards, converted to pixels for the current screen density.
        lvBaseList.setDividerHeight(CommonTools.dp2px(context, 5));
    }

    @Override
    public void initEvent() {
        super.initEvent();
        lvBaseList.setOnItemClickListener(this);
    }

    @Override
    public Class<Refund> getCacheClass() {
        return Refund.class;
    }

    @Override
    public String getCacheGroup() {
        // Cache entries are grouped by status, e.g. status 2 gives the group "msgManage=2", so
        // lists of different statuses do not share cached items.
        return "msgManage=" + status;
    }

    @Override
    public String getCacheId(Refund refund) {
        // Uses the numeric id as the cache key, e.g. id 57 gives "57"; a null record has no key.
        return refund == null ? null : "" + refund.getId();
    }

    @Override
    public List<Refund> parseArray(String s) {
        return JsonUtils.parseArray(s, Refund.class);
    }

    @Override
    public void getListAsync(int page) {
        if (loading) loading = false;
        LogUtils.i("status=" + status);
        // Passes this fragment as the callback, so the response comes back through parseArray and
        // setList; the two trailing zero arguments are fixed.
        HttpRequest.getGYComplains(platformType, page, pgsize, status, MasterApplication.getInstance().getCurrentUserId(),
                MasterApplication.getInstance().getCurrentUser().bindname, 0L, 0, this);
    }

    @Override
    public void setList(final List<Refund> list) {
        setList(new AdapterCallback<ComplainManageAdapter>() {
            @Override
            public ComplainManageAdapter createAdapter() {
                return new ComplainManageAdapter(getActivity(), true);
            }

            @Override
            public void refreshAdapter() {
                // Keeps the latest list reference; the adapter gets the same list.
                refundList = list;
                adapter.refresh(list);
                // An empty page stops further load-more attempts and shows the empty layout, while
                // any non-empty page hides it.
                if (list.size() == 0) {
                    lvBaseList.stopLoadMore(false);
                }

                if (list.size() == 0) {
                    mEmptyLayout.setVisibility(View.VISIBLE);
                } else {
                    mEmptyLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 收到编辑结果后提交订单取消原因，成功则刷新列表
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TO_EDIT_TEXT_INFO && data != null) {
            String msg = data.getStringExtra("RESULT_VALUE");
            long id = data.getLongExtra("RESULT_ID", -1L);
            // Without a valid id there is nothing to submit, so the result is dropped.
            if (id == -1L) return;
            HttpRequest.setOrderDelivery(platformType, MasterApplication.getInstance().getCurrentUserId(),
                    id, msg, "orderqx", 200, ((code, response, ex) -> {
                        JSONObject object = JsonUtils.parseObject(response, JSONObject.class);
                        // A response that does not parse as JSON counts as failure and only shows
                        // the add_failed toast.
                        if (object == null) {
                            showShortToast(R.string.add_failed);
                            return;
                        }
                        errorInfo = JsonUtils.parseObject(response, PictureError.class);
                        // Code 200 reloads the list from the first page; in every parsed case the
                        // server's reason text is shown.
                        if (errorInfo.error_code == 200) {
                            lvBaseList.onRefresh();
                        }
                        showShortToast(errorInfo.reason);
                    }));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Refund item = (Refund) parent.getItemAtPosition(position);
        // Rows with no backing record are ignored.
        if (item == null) {
            return;
        }
        toActivity(ComplainDetailActivity.createIntent(context, item, platformType));
    }
}
