/*
 * Shows a paged list of member feedback for one category and applies a status action returned from
 * another screen. createInstance stores a tab index in the arguments. onCreateView maps that index
 * to the request type, sets up the cache, views and list, and then starts the first refresh
 * itself, since onResume does nothing. Pages of 30 are fetched through getMemFeedback with this
 * fragment as listener, and setList feeds each page to the adapter. When an OK result arrives for
 * REQUEST_TO_COLUMN, the chosen row's status is toggled on the server and, after a 200 code, in
 * the local list.
 */
package com.lorvavio.backstage.surface.shelter.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.callback.AdapterCallback;
import com.lorvavio.backstage.callback.CacheCallback;
import com.lorvavio.backstage.entity.MemberFeedback;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.shelter.adapter.MemFeedbackAdapter;
import com.lorvavio.backstage.surface.uibase.BaseHttpListFragment;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.Log;

import java.util.List;

/**
 * 会员反馈
 */
public class MemberFeedbackFragment extends BaseHttpListFragment<MemberFeedback, MemFeedbackAdapter>
        implements CacheCallback<MemberFeedback> {

    /**
     * Items requested per page.
     */
    private int pgsize = 30;

    public static final String TP = "TP";
    private int tp;
    /**
     * Request code whose OK result triggers the server action in onActivityResult.
     */
    public static final int REQUEST_TO_COLUMN = 100;

    /**
     * 获取一个实例
     */
    public static MemberFeedbackFragment createInstance(int tp) {
        MemberFeedbackFragment fragment = new MemberFeedbackFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TP, tp);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        argument = getArguments();
        if (argument != null) {
            int tpid = argument.getInt(TP, 0);
            // Tab index 0 maps to type 4, and any other index n maps to n - 1; for example, 1
            // gives 0 and 3 gives 2. Without arguments, tp stays 0.
            if (tpid == 0) {
                tp = 4;
            } else {
                tp = tpid - 1;
            }
        }
        // Registers this fragment as the cache callback before the list is built and loaded.
        initCache(this);
        initView();
        initData();
        initEvent();
        // Loads the first page here, once per view creation, because onResume does not refresh.
        lvBaseList.onRefresh();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        // Rows are separated by a gray gap of 6 dp, converted to pixels for the current screen.
        lvBaseList.setDivider(getResources().getDrawable(R.color.gray_bg));
        lvBaseList.setDividerHeight(CommonTools.dp2px(context, 6));
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public Class<MemberFeedback> getCacheClass() {
        return MemberFeedback.class;
    }

    @Override
    public String getCacheGroup() {
        // For example, tab index 2 maps to tp 1 and gives the group "memFeedback=1".
        return "memFeedback=" + tp;
    }

    @Override
    public String getCacheId(MemberFeedback data) {
        return data == null ? null : data.getId() + "";
    }

    @Override
    public List<MemberFeedback> parseArray(String response) {
        return JsonUtils.parseArray(response, MemberFeedback.class);
    }

    @Override
    public void getListAsync(int pageNum) {
        HttpRequest.getMemFeedback(pageNum, pgsize, tp,
                MasterApplication.getInstance().getCurrentUserId(), "", 0, this);
    }

    @Override
    public void setList(final List<MemberFeedback> list) {
        // A new adapter is built from the fragment's context, and each received page is passed to
        // refresh.
        setList(new AdapterCallback<MemFeedbackAdapter>() {
            @Override
            public MemFeedbackAdapter createAdapter() {
                return new MemFeedbackAdapter(context);
            }

            @Override
            public void refreshAdapter() {
                adapter.refresh(list);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("requestCode", requestCode + "--" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("requestCode", requestCode + "--" + resultCode);
        // Only RESULT_OK is acted on; a cancel or any other result code does nothing.
        switch (resultCode) {
            case Activity.RESULT_CANCELED:
                break;
            case Activity.RESULT_OK:
                if (requestCode == REQUEST_TO_COLUMN) {
                    Log.e("requestCode", requestCode + "");
                    if (data != null) {
                        // Mark 0 sends the action "status"; any other value, including the -1
                        // default, sends "replay".
                        final int mark=data.getIntExtra("RESULT_ITEM_ID", -1);
                        final int position=data.getIntExtra("RESULT_ITEM_POSITION", -1);
                        MemberFeedback memberFeedback = list.get(position);
                        long id=memberFeedback.id;
                        long userID=MasterApplication.getInstance().getCurrentUserId();
                        int tp=1;
                        // The requested status is the inverse: status 0 becomes 1, and any other
                        // status becomes 0.
                        if(memberFeedback.status==0){
                         tp=1;
                        }else{
                            tp=0;
                        }
                       // Captured as final so that the response callback writes this same value
                       // into the row.
                       final int fg_result= tp;
                        HttpRequest.memfeedback_act(id,
                                userID,
                                mark==0?"status":"replay",
                                tp,
                                "",
                                0, new HttpManager.OnResponseListener() {

                                    @Override
                                    public void onResponse(int catalog, String response, Exception e) {

                                        // A response that cannot be parsed shows the failure toast
                                        // and leaves the row unchanged.
                                        JSONObject json = JsonUtils.parseObject(response, JSONObject.class);
                                        if (json == null) {
                                            showShortToast(R.string.get_failed);
                                            return;
                                        }
                                        PictureError error = JsonUtils.parseObject(response, PictureError.class);
                                        // Only code 200 updates the local row and redraws it; the
                                        // server's reason is shown as a toast in either case.
                                        if (error.error_code == 200) {
                                            list.get(position).status = fg_result;
                                            adapter.notifyDataSetChanged();
                                        }
                                        showShortToast(error.reason);

                                    }
                                });
                    }
                }
                break;
        }

    }


}
