/*
 * Shows a paged, cached list of GpMsg entries for one type code, fetched for the current user with
 * HttpRequest.getGPMsg. Tapping a row expands it and collapses the others. onCreateView reads tp,
 * registers the cache, runs the init steps and triggers one refresh. The base list class then
 * drives getListAsync, parseArray and setList. The click handler changes the isspread flags on the
 * adapter's items and then calls notifyDataSetChanged.
 */
package com.lorvavio.backstage.gp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.gp.adapter.MsgManageAdapter;
import com.lorvavio.backstage.model.GpMsg;
import com.lorvavio.backstage.util.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseHttpListFragment;
import zuo.biao.library.interfaces.AdapterCallBack;
import zuo.biao.library.interfaces.CacheCallBack;
import zuo.biao.library.util.Json;

public class MsgManageFragment extends BaseHttpListFragment<GpMsg, MsgManageAdapter> implements CacheCallBack<GpMsg> {
    public static final String TP = "TP";
    /**
     * Page size sent with every request.
     */
    private int pgsize = 30;
    /**
     * Type code used as given, unlike MemberFeedbackFragment's mapping; it is 0 when no argument
     * is set.
     */
    private int tp;
    /**
     * Replaced by the adapter's list on every click, so it always points at the rows on screen.
     */
    private List<GpMsg> gpMsgs = new ArrayList<>();

    public static MsgManageFragment createInstance(int tp) {
        MsgManageFragment fragment = new MsgManageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(MsgManageFragment.TP, tp);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        argument = getArguments();
        if (argument != null) {
            // The default is tp's current value, so a missing key leaves it at 0.
            int type = argument.getInt(TP, tp);
            tp = type;
        }

        initCache(this);

        initView();
        initData();
        initEvent();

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
    }

    @Override
    public void initEvent() {
        super.initEvent();
        lvBaseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GpMsg gpMsg = (GpMsg) parent.getItemAtPosition(position);
                        gpMsgs = adapter.list;
                if (gpMsg != null) {
                    // Opening a row first clears every flag, so at most one row is open at a time;
                    // tapping the open row only closes it. Example: with A open, tapping B sets A
                    // false and B true, and tapping B again sets B false.
                    if (gpMsg.isspread==false) {
                        for (int i = 0; i < gpMsgs.size(); i++) {
                                gpMsgs.get(i).isspread=false;
                        }
                        gpMsg.isspread = true;
                    }else {
                        gpMsg.isspread = false;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }



    @Override
    public Class<GpMsg> getCacheClass() {
        return GpMsg.class;
    }

    @Override
    public String getCacheGroup() { // 根据不同表显示选择的不同进行缓存
        // Each type code caches separately, e.g. tp 2 gives "msgManage=2".
        return "msgManage=" + tp;
    }

    @Override
    public String getCacheId(GpMsg data) {
        return data == null ? null : (data.getId() + "");
    }

    @Override
    public List<GpMsg> parseArray(String json) {
        return Json.parseArray(json, GpMsg.class);
    }

    @Override
    public void getListAsync(int pageNum) {
        // Same argument order as the feedback request: page, size 30, tp, current user id, an
        // empty string and 0, with this fragment as listener.
        HttpRequest.getGPMsg(pageNum, pgsize, tp, BackStageApplication.getInstance_2().getCurrentUserId(), "", 0, this);
    }

    @Override
    public void setList(List<GpMsg> list) {
        setList(new AdapterCallBack<MsgManageAdapter>() {

            @Override
            public MsgManageAdapter createAdapter() {
                // The adapter is built on the hosting activity.
                return new MsgManageAdapter(getActivity());
            }

            @Override
            public void refreshAdapter() {
                adapter.refresh(list);
            }
        });
    }
}
