/*
 * Shows the current user's products in platform activities as a paged, pull-to-refresh list and
 * acts on single rows. lazyLoad and every later resume call onRefresh, which asks for page 1.
 * onLoadMore asks for the page after the last one that returned data. Both go through getData,
 * whose observer clears or appends to lists and redraws the adapter. Row buttons go through
 * mListener: preview, pictures and edit open other screens, while recommend and withdraw first ask
 * in a CustomDialog and reload after a parsed reply. The requests, dialog text and target screens
 * sit in protected methods that a subclass can override.
 */
package com.lorvavio.backstage.surface.business.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.net.HttpMethods;
import com.lorvavio.backstage.surface.business.activity.PigeonImageActivity;
import com.lorvavio.backstage.surface.business.activity.PigeonModifiedActivity;
import com.lorvavio.backstage.surface.business.adapter.GYActiveMyProductAdapter;
import com.lorvavio.backstage.surface.business.model.GYActiveListBean;
import com.lorvavio.backstage.surface.business.model.GYDiscount;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.uibase.MyBaseFragment;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.dravavik.common.http.BaseObserver;
import com.dravavik.common.http.subscribers.SubscriberOnNextListener;
import com.dravavik.common.swipetoloadlayout.OnLoadMoreListener;
import com.dravavik.common.swipetoloadlayout.OnRefreshListener;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Activity area, first tab: the shop's products that take part in platform activities
 * (gy/pro_cxtg.asp), with preview, recommendation, edit, pictures and withdrawal from the activity.
 */
public class GYActiveJoinFragment extends MyBaseFragment implements OnRefreshListener, OnLoadMoreListener {

    private String type;
    /**
     * Last page number that returned data; onLoadMore asks for page + 1, and onNext moves page
     * forward only when the requested page was not empty.
     */
    private int page = 0;
    /**
     * Page number of the request in flight; onNext reads it to choose between replacing and
     * appending, and copies it into page on a non-empty reply.
     */
    private int tempPage = 0;
    /**
     * Blocks a second load-more until a reply or error arrives; stopRefresh clears it on both
     * paths.
     */
    private boolean isloading = false;
    /**
     * Makes the first onResume a no-op, because lazyLoad already performs the first load; every
     * later resume reloads page 1.
     */
    private boolean isFirstLoading = true;
    /**
     * The same list object is handed to the adapter, so clearing or appending here changes what
     * the adapter holds.
     */
    private List<GYDiscount> lists = new ArrayList<>();

    private RecyclerView rv_list;
    private SwipeToLoadLayout swipeToLoadLayout;
    private GYActiveMyProductAdapter mAdapter;

    public static GYActiveJoinFragment newInstance(String type) {
        GYActiveJoinFragment fragment = new GYActiveJoinFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_list;
    }

    @Override
    protected void loadMyView(View view) {
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        rv_list = view.findViewById(R.id.swipe_target);
        swipeToLoadLayout = view.findViewById(R.id.swipeToLoadLayout);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new GYActiveMyProductAdapter(getActivity(), lists);
        mAdapter.setOnViewClickListener(mListener);
        rv_list.setAdapter(mAdapter);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Load-more stays off until some page comes back with data, so an empty first page never
        // offers paging.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        showLoadingView();
    }

    @Override
    protected void lazyLoad() {
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from editing a product: reload.
        if (isFirstLoading) {
            isFirstLoading = false;
        } else if (isLoad()) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1; page itself is left alone until the reply shows
        // data.
        tempPage = 1;
        getData(1);
    }

    @Override
    public void onLoadMore() {
        if (isloading)
            return;
        isloading = true;
        // Example: with page 2, this asks for 3; if page 3 comes back empty, page stays 2, so the
        // next pull asks for 3 again.
        tempPage = page + 1;
        getData(tempPage);
    }

    private void getData(int pageNumber) {
        SubscriberOnNextListener<GYActiveListBean> onNextListener = new SubscriberOnNextListener<GYActiveListBean>() {
            @Override
            public void onNext(GYActiveListBean bean) {
                // The reply can arrive after the fragment has left its activity; returning early
                // keeps it from touching views or showing messages.
                if (getActivity() == null) return;
                stopRefresh();
                // Code 200 is success: page 1 replaces the list, any other page appends. Example:
                // tempPage 1 with 5 items clears the list, adds 5 and sets page to 1.
                if (bean != null && bean.getError_code() == 200) {
                    if (tempPage == 1)
                        lists.clear();
                    if (!ListUtils.isEmpty(bean.getData())) {
                        lists.addAll(bean.getData());
                        page = tempPage;
                        swipeToLoadLayout.setLoadMoreEnabled(true);
                    }
                } else if (bean != null) {
                    // On code 201 for page 1 the old rows are cleared, so a list that has become
                    // empty on the server is not left on screen; the reason is shown in every
                    // non-200 case.
                    if (bean.getError_code() == 201 && tempPage == 1)
                        lists.clear();
                    showMessage(bean.getReason());
                }
                // Runs for every reply, including a null bean, so the adapter always matches lists
                // after a response.
                mAdapter.setDataAndRefreshUI(lists);
            }

            @Override
            public void onError(String msg) {
                if (getActivity() == null) return;
                stopRefresh();
                showMessage(msg);
            }
        };
        Map<String, String> params = new HashMap<>();
        // The server is asked for the current user's items (ad_id) at page pageNumber (cpage).
        params.put("ad_id", "" + MasterApplication.getInstance().getCurrentUserId());
        params.put("cpage", "" + pageNumber);
        requestList(new BaseObserver<>(onNextListener, getActivity()), params);
    }

    private void stopRefresh() {
        hideLoadingView();
        isloading = false;
        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.setRefreshing(false);
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    /** Asks with the message; once confirmed sends the request, then reloads and shows the server's reason. */
    private void confirmThen(String message, Consumer<HttpManager.OnResponseListener> request) {
        new CustomDialog(getActivity())
                .setMessage(message)
                .setOnPositiveClick((dialog, which) -> {
                    dialog.dismiss();
                    // The listener is built only after the user confirms; a reply that is empty or
                    // does not parse to PictureError shows get_failed and leaves the list as it
                    // is, while a parsed reply reloads page 1 and shows its reason.
                    request.accept((code, json, error) -> {
                        PictureError errorInfo = EmptyUtils.isObjectEmpty(json) ? null : JsonUtils.parseObject(json, PictureError.class);
                        if (errorInfo == null) {
                            showMessage(getContext().getResources().getString(R.string.get_failed));
                        } else {
                            onRefresh();
                            showMessage(errorInfo.reason);
                        }
                    });
                })
                .show();
    }

    /**
     * Text shown before a recommendation; a subclass can give other wording.
     */
    protected String recommendMessage() {
        return "你真的要推荐吗，将会扣除1个点数";
    }

    protected void requestRecommend(int i_id, HttpManager.OnResponseListener listener) {
        LocalUser user = MasterApplication.getInstance().getCurrentUser();
        // Uses the current user's id and bindname together with the row's i_id; the remaining
        // arguments are passed as fixed values.
        HttpRequest.pigeon_recommend_gy("cx_tj", user.id, i_id, user.bindname, 1, 200, listener);
    }

    /**
     * Every list load goes through this method, so a subclass can point the list at another
     * request while keeping the paging logic.
     */
    protected void requestList(BaseObserver<GYActiveListBean> observer, Map<String, String> params) {
        HttpMethods.getInstance(getActivity()).getGYActiveActiveList(observer, params);
    }

    protected void requestDelete(int i_id, HttpManager.OnResponseListener listener) {
        HttpRequest.getGYActiveDelete(MasterApplication.getInstance().getCurrentUserId(), i_id, "acttgdel", "1", 1, listener);
    }

    protected Intent imageIntent(int i_id) {
        return PigeonImageActivity.createIntent(getActivity(), i_id);
    }

    protected Intent modifyIntent(int i_id) {
        return PigeonModifiedActivity.createIntent(getActivity(), i_id, 0);
    }

    GYActiveMyProductAdapter.OnViewClickListener mListener = new GYActiveMyProductAdapter.OnViewClickListener() {
        @Override
        public void OnItemClick(View v, int position) {
            // Marks the tapped row as selected in the adapter and redraws the whole list.
            mAdapter.setIndex(position);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onPlayClick(View v, int position) {
        }

        @Override
        public void onWebClick(View v, int position) {
            // position indexes lists, the same list object the adapter draws, so the row and the
            // item agree.
            GYDiscount item = lists.get(position);
            startActivity(WebViewActivity.createIntent(getActivity(), "预览产品", item.yulan_url, item.i_pic, 2, item.i_title));
        }

        @Override
        public void onRecommendClick(View v, int position) {
            // The item id is looked up only when the request lambda runs, that is after the user
            // confirms the dialog.
            confirmThen(recommendMessage(), listener -> requestRecommend(lists.get(position).i_id, listener));
        }

        @Override
        public void onAddImageClick(View v, int position) {
            startActivity(imageIntent(lists.get(position).i_id));
        }

        @Override
        public void onModifyClick(View v, int position) {
            startActivity(modifyIntent(lists.get(position).i_id));
        }

        @Override
        public void onCancelClick(View v, int position) {
            confirmThen("你真的要退出活动吗？", listener -> requestDelete(lists.get(position).i_id, listener));
        }
    };
}
