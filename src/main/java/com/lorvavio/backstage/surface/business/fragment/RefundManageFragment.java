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
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.business.activity.RefundDetailActivity;
import com.lorvavio.backstage.surface.business.adapter.RefundManageAdapter;
import com.lorvavio.backstage.surface.business.model.Refund;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.BaseHttpListFragment;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.dravavik.common.utility.LogUtils;

import java.util.List;

/**
 * 退款管理Fragment界面
 */

public class RefundManageFragment extends BaseHttpListFragment<Refund, RefundManageAdapter>
        implements CacheCallback<Refund>, AdapterView.OnItemClickListener {

    private static final int PAGE_SIZE = 30;

    public static boolean loading = false;

    public static final String EXTRA_ARGUMENT_STATUS = "status";
    private int status;

    private long nid;

    private LinearLayout mEmptyLayout;

    private int type;

    public static final int REQUEST_TO_EDIT_TEXT_INFO = 101;

    private PictureError errorInfo = null;

    public static RefundManageFragment createInstance(int status, int from, long nid) {
        RefundManageFragment f = new RefundManageFragment();
        Bundle argument = new Bundle();
        argument.putInt(EXTRA_ARGUMENT_STATUS, status);
        argument.putInt("type", from);
        argument.putLong("nid", nid);
        f.setArguments(argument);
        return f;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        argument = getArguments();
        if (argument != null) {
            status = argument.getInt(EXTRA_ARGUMENT_STATUS, status);
            type = argument.getInt("type", type);
            nid = argument.getLong("nid");
        }
        view = inflater.inflate(R.layout.fragment_ordermanage, null);
        initView();
        initData();
        initEvent();
        lvBaseList.onRefresh();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i("onResume");
        if (loading == true) {
            lvBaseList.onRefresh();
        }
    }

    /**
     * 初始化视图
     */
    @Override
    public void initView() {
        super.initView();
        mEmptyLayout = (LinearLayout) findViewById(R.id.master_empty_layout);
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化数据源
     */
    @Override
    public void initData() {
        super.initData();
        lvBaseList.setHeaderDividersEnabled(false);
        lvBaseList.setDivider(new ColorDrawable(getResources().getColor(R.color.divider_order)));
        lvBaseList.setDividerHeight(CommonTools.dp2px(context, 5));
    }

    /**
     * 初始化事件
     */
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
        return "msgManage=" + status;
    }

    @Override
    public String getCacheId(Refund item) {
        return item == null ? null : "" + item.getId();
    }

    @Override
    public List<Refund> parseArray(String response) {
        return JsonUtils.parseArray(response, Refund.class);
    }

    @Override
    public void getListAsync(int page) {
        if (loading) {
            loading = false;
        }
        LogUtils.i("status=" + status);
        HttpRequest.getGYRefunds(type,
                page,
                PAGE_SIZE,
                status,
                MasterApplication.getInstance().getCurrentUserId(),
                MasterApplication.getInstance().getCurrentUser().bindname,
                nid, 0,
                this);
    }

    @Override
    public void setList(final List<Refund> refunds) {
        setList(new AdapterCallback<RefundManageAdapter>() {

            @Override
            public RefundManageAdapter createAdapter() {
                return new RefundManageAdapter(getActivity());
            }

            @Override
            public void refreshAdapter() {
                adapter.refresh(refunds);
                if (refunds.size() == 0) {
                    lvBaseList.stopLoadMore(false);
                }
                if (RefundManageFragment.this.list.size() == 0) {
                    mEmptyLayout.setVisibility(View.VISIBLE);
                } else {
                    mEmptyLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TO_EDIT_TEXT_INFO) {
            if (data != null) {
                String reason = data.getStringExtra("RESULT_VALUE");
                long id = data.getLongExtra("RESULT_ID", -1);
                if (id == -1) return;

                HttpRequest.setOrderDelivery(type, MasterApplication.getInstance().getCurrentUserId(), id, reason, "orderqx", 200,
                        new HttpManager.OnResponseListener() {
                            @Override
                            public void onResponse(int code, String response, Exception error) {
                                JSONObject result = JsonUtils.parseObject(response, JSONObject.class);
                                if (result == null) {
                                    showShortToast(R.string.add_failed);
                                    return;
                                }
                                errorInfo = JsonUtils.parseObject(response, PictureError.class);
                                if (errorInfo.error_code == 200) {
                                    lvBaseList.onRefresh();
                                }
                                showShortToast(errorInfo.reason);
                            }
                        });
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Refund refund = (Refund) parent.getItemAtPosition(position);
        if (refund == null) {
            return;
        }
        toActivity(RefundDetailActivity.createIntent(context, refund));
    }
}
