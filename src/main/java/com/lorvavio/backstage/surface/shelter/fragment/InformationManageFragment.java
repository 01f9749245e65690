/*
 * Shows a paged list of GpMsg messages for one status value, loaded over HTTP for the current
 * user. Each row toggles between expanded and collapsed when tapped. The status comes from the
 * arguments set by createInstance and also keys the cache group, so each status keeps its own
 * cached list. The base list fragment drives paging: getListAsync starts a request with this
 * fragment as listener, parseArray turns the response text into objects, and setList hands them to
 * the adapter. Every resume triggers a refresh.
 */
package com.lorvavio.backstage.surface.shelter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lorvavio.backstage.callback.AdapterCallback;
import com.lorvavio.backstage.callback.CacheCallback;
import com.lorvavio.backstage.entity.GpMsg;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.shelter.adapter.MsgManageAdapter;
import com.lorvavio.backstage.surface.uibase.BaseHttpListFragment;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

/**
 * 信息管理
 */
public class InformationManageFragment extends BaseHttpListFragment<GpMsg, MsgManageAdapter>
    implements CacheCallback<GpMsg>, AdapterView.OnItemClickListener {

  /**
   * Items requested per page.
   */
  private static final int PAGE_SIZE = 30;

  public static final String ARGUMENT_STATUS = "status";
  private int status;

  /**
   * 获取一个实例
   */
  public static InformationManageFragment createInstance(int status) {
    InformationManageFragment fragment = new InformationManageFragment();
    Bundle bundle = new Bundle();
    bundle.putInt(ARGUMENT_STATUS, status);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    argument = getArguments();
    if (argument != null) {
      // Falls back to 0 when the key is absent; with no arguments at all, status also stays 0.
      status = argument.getInt(ARGUMENT_STATUS, 0);
    }

    initView();
    initData();
    initEvent();

    return view;
  }

  @Override public void onResume() {
    super.onResume();
    // Refreshes on every resume, including the first one after onCreateView, so the data is
    // reloaded each time the screen returns.
    onRefresh();
  }

  @Override
  public void initView() {
    super.initView();
    showLoadingView();
  }

  @Override public void initData() {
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
    // For example, status 2 gives the group "msgManage=2".
    return "msgManage=" + status;
  }

  @Override
  public String getCacheId(GpMsg data) {
    // A null item yields a null id; otherwise the numeric id is returned as text.
    return data == null ? null : data.getId() + "";
  }

  @Override
  public List<GpMsg> parseArray(String response) {
    return JsonUtils.parseArray(response, GpMsg.class);
  }

  @Override
  public void getListAsync(int pageNum) {
    // The request is posted to this thread's Handler with zero delay, so it starts after the
    // current message finishes rather than inside the caller.
    Handler handler = new Handler();
    Runnable run=() -> HttpRequest.getGPMsg(pageNum, PAGE_SIZE, status,
            MasterApplication.getInstance().getCurrentUserId(), "", 0, InformationManageFragment.this);
    handler.postDelayed(run, 0);
  }

  @Override
  public void setList(List<GpMsg> list) {
    // With no attached activity there is no context for the adapter, so a late page is dropped.
    if (getActivity() == null) {
      return;
    }
    setList(new AdapterCallback<MsgManageAdapter>() {
      @Override public MsgManageAdapter createAdapter() {
        return new MsgManageAdapter(getActivity());
      }

      @Override
      public void refreshAdapter() {
        // Only the first page sets visibility: its first item starts expanded, and a null or empty
        // first page swaps the list for the no-data view. Later pages leave visibility alone.
        if (InformationManageFragment.this.pageNum == 1) {
          if (list != null && list.size() > 0) {
            list.get(0).isspread = true;
            lvBaseList.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
          } else {
            nodata.setVisibility(View.VISIBLE);
            lvBaseList.setVisibility(View.GONE);
          }
        }
        // The adapter update is run on the UI thread.
        getActivity().runOnUiThread(() -> adapter.refresh(list));
      }
    });
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    GpMsg entity = (GpMsg) parent.getItemAtPosition(position);
    if (entity == null) {
      return;
    }

    // Flips the expanded flag; notifyDataSetChanged then redraws the rows in the new state.
    if (entity.isspread) {
      entity.isspread = false;
    } else {
      entity.isspread = true;
    }

    adapter.notifyDataSetChanged();
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwards results to UMShareAPI so that share flows started here get their callbacks.
    UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
  }
}
