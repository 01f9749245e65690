/*
 * Shows a paged, cached list of GpMsg messages fetched over HTTP, where at most one row is
 * expanded at a time. The tp argument is read when the view is created, then the base class's
 * initView, initData and initEvent build the list. The fragment reloads page 1 on every resume and
 * after an OK result for request code 200. Pages arrive through getListAsync and go to the base
 * adapter flow via setList. Row clicks toggle each item's isspread flag, tracked through gpMsgs.
 */
package com.lorvavio.backstage.surface.clubhouse.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lorvavio.backstage.callback.AdapterCallback;
import com.lorvavio.backstage.callback.CacheCallback;
import com.lorvavio.backstage.entity.GpMsg;
import com.lorvavio.backstage.surface.clubhouse.adapter.MsgManageAdapter;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;
import com.lorvavio.backstage.surface.uibase.BaseHttpListFragment;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.Log;

import java.util.ArrayList;
import java.util.List;

public class MsgManageFragment extends BaseHttpListFragment<GpMsg, AbstractAdapter<GpMsg>> implements CacheCallback<GpMsg>, AdapterView.OnItemClickListener {
    public static final String TP = "TP";
    /**
     * Defaults to 0 unless the argument sets it; it selects both the request and the cache group,
     * so instances with different values keep separate caches.
     */
    protected int tp;
    /*展开的item*/
    private List<GpMsg> gpMsgs = new ArrayList<>();

    /**
     * 创建实例
     */
    public static MsgManageFragment createInstance(int tp) {
        // Passing tp through arguments rather than a setter lets the framework restore it when it
        // recreates the fragment.
        MsgManageFragment fragment = new MsgManageFragment();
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
            // Falls back to the field's current value, 0 on a fresh instance, when the key is
            // absent.
            tp = argument.getInt(TP, tp);
        }
        initView();
        initData();
        initEvent();

        showLoadingView();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here resets to page 1 each time the fragment returns to the foreground, which
        // also resets the expanded row.
        onRefresh();
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        lvBaseList.setDivider(null);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        lvBaseList.setOnItemClickListener(this);
    }

    @Override
    public Class<GpMsg> getCacheClass() {
        return GpMsg.class;
    }

    @Override
    public String getCacheGroup() {
        // For example, tp 2 gives the group "msgManage=2".
        return "msgManage=" + tp;
    }

    @Override
    public String getCacheId(GpMsg o) {
        // Ids become string cache keys; a null message gets a null key.
        return o == null ? null : ("" + o.getId());
    }

    @Override
    public List<GpMsg> parseArray(String data) {
        return JsonUtils.parseArray(data, GpMsg.class);
    }

    @Override
    public void getListAsync(int pageNo) {
        // Requests page pageNo at 30 items per page for the current user, with this fragment
        // receiving the response.
        HttpRequest.getJLBMsg(pageNo, 30, tp, MasterApplication.getInstance().getCurrentUserId(), "", 0, this);
    }

    @Override
    public void setList(final List<GpMsg> list) {
        setList(new AdapterCallback<AbstractAdapter<GpMsg>>() {
            @Override
            public AbstractAdapter<GpMsg> createAdapter() {
                return newAdapter();
            }


            @Override
            public void refreshAdapter() {
                // Only page 1 resets expansion by dropping the tracked rows and opening the first
                // message; later pages leave the expanded row untouched.
                if (pageNum == 1) {
                    gpMsgs.clear();
                    if (list != null && list.size() > 0) {
                        list.get(0).isspread = true;//默认展开第一个item
                        gpMsgs.add(list.get(0));
                    }
                }
                adapter.refresh(list);
            }
        });
    }

    /** The list's adapter; the association's fragment gives its own. */
    protected AbstractAdapter<GpMsg> newAdapter() {
        return new MsgManageAdapter(getActivity());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GpMsg gpMsg = (GpMsg) parent.getItemAtPosition(position);
        // Positions with no item yield null and are ignored.
        if (gpMsg == null) {
            return;
        }
        // Clicking an open row only closes it; clicking a closed row first closes every tracked
        // row. For example, with row 0 open, clicking row 3 clears row 0's flag, gpMsgs becomes
        // [row 3], and row 3 opens.
        if (gpMsg.isspread) {
            gpMsg.isspread = false;
        } else {
            for (int i = 0; i < gpMsgs.size(); i++) {
                gpMsgs.get(i).isspread = false;
            }
            gpMsgs.clear();
            gpMsg.isspread = true;
            gpMsgs.add(gpMsg);

        }
        // The flags live on the items themselves, so a data-set notification is enough to redraw
        // the rows.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("xxxxx", resultCode + "--" + requestCode);
        // Results other than OK are ignored.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 200) {
            onRefresh();
        }
    }
}
