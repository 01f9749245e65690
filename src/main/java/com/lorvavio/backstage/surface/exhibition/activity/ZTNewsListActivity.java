/*
 * Shows the exhibition-hall news list for the current user in a RecyclerView inside a
 * SwipeToLoadLayout. Each row can be recommended, shown or hidden, deleted, edited, previewed,
 * shared or refreshed. onCreate binds the views, sets up the header and list, stores the user id
 * in ad_id and calls onRefresh, which fetches page 1 through getData. handleJson parses the reply,
 * handleRecyclerView merges it into lists, and addEmpty always hands lists to the adapter. The
 * refresh, show and delete actions post a signed request and call onRefresh when a reply parses,
 * and a ZTNewsListRefreshActivityEvent from EventBus reloads the list the same way.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.business.model.Journalism;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.exhibition.adapter.ZTNewsListsAdapter;
import com.lorvavio.backstage.surface.exhibition.event.ZTNewsListRefreshActivityEvent;
import com.lorvavio.backstage.surface.exhibition.model.NewsListBean;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpClientRequest;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.Md5Utils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dravavik.common.swipetoloadlayout.OnLoadMoreListener;
import com.dravavik.common.swipetoloadlayout.OnRefreshListener;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.ListUtils;
import com.dravavik.common.utility.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 类描述：展厅新闻列表
 */

public class ZTNewsListActivity extends AbstractActivity
        implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Filled in by ButterKnife.bind in onCreate; the back icon, help and search views also get
     * click handlers that route to onClick.
     */
    @BindView(R.id.common_header_back_iv)
    ImageView commonHeaderBackTv;

    @BindView(R.id.common_header_title_tv)
    TextView commonHeaderTitleTv;

    @BindView(R.id.common_header_option_tv)
    TextView commonHeaderOptionTv;

    @BindView(R.id.common_header_search_tv)
    TextView commonHeaderSearchTv;

    @BindView(R.id.common_header_root)
    RelativeLayout commonHeaderRoot;

    /**
     * The list view; setView gives it a vertical LinearLayoutManager and the adapter, and pairs it
     * with swipeToLoadLayout below.
     */
    @BindView(R.id.swipe_target)
    RecyclerView rv_list;

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    /**
     * True until the first non-empty page 1 arrives. handleRecyclerView then selects row 0 once
     * and clears this flag, so later refreshes keep whatever row index the user selected.
     */
    boolean isFirstLoad = true;

    /**
     * Current user id, set in initData and sent with every list request in getData.
     */
    public long ad_id;

    /**
     * Rows backing the adapter. handleRecyclerView may replace this reference with the server's
     * list on page 1, so code must always read the field rather than keep a copy. When it is
     * empty, addEmpty adds one placeholder row with showType -1.
     */
    private List<NewsListBean.DataBean> lists = new ArrayList<>();
    private ZTNewsListsAdapter mAdapter;

    /**
     * page is the last page that returned rows; tempPage is the page in flight, read in the
     * callbacks to choose between replacing and appending. Example: with page 2, onLoadMore sets
     * tempPage to 3; an empty reply drops tempPage back to 2, otherwise page becomes 3.
     */
    private int page = 0;
    private int tempPage = 0;
    private int pageSize = 20;
    /**
     * Blocks a second onLoadMore while one is pending; the getData callback clears it.
     */
    private boolean isloading = false;

    /**
     * Row actions from the adapter; each position is an index into the current lists, so it is
     * read when the click arrives, before any reload replaces the list.
     */
    ZTNewsListsAdapter.OnViewClickListener mViewClickListener = new ZTNewsListsAdapter.OnViewClickListener() {
        @Override
        public void OnItemClick(View v, int position) {
            // Marks the tapped row as selected and redraws every row so the previous highlight
            // goes away.
            mAdapter.setIndex(position);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void OnRecommendClick(View v, int position) {
            //推荐
            if (lists.get(position).getSel_hidden() == 1){
                // Hidden rows (sel_hidden 1) cannot be recommended; the dialog has no cancel
                // button, only OK, which closes it.
                final CustomDialog dialog = new CustomDialog(getContext());
                dialog.setTitle("提示").setMessage("该信息已隐藏，请操作显示之后再推荐！")
                        .setNegativeEnable(false)
                        .setOnPositiveClick((dialog1, which) -> dialog1.dismiss())
                        .show();
            } else {
                // Copies the row fields the recommend screen receives; sid is always 1 here.
                Journalism journalism = new Journalism();
                journalism.setPoint(lists.get(position).getPoint());
                journalism.setSid(1L);
                journalism.setId(lists.get(position).getId());
                journalism.setAddDatetime(lists.get(position).getAdd_datetime());
                journalism.setUpdatetime(lists.get(position).getUpdatetime());
                journalism.setiPic(lists.get(position).getI_pic());
                journalism.setTitle(lists.get(position).getTitle());
                ZTNewsRecommendActivity.startCustomActivity(getContext(), journalism);
            }
        }

        @Override
        public void OnVisibleClick(View v, int position) {
            //显示
            show(position);
        }

        @Override
        public void OnDeleteClick(View v, int position) {
            // Deletion runs only after the user confirms; cancelling just closes the dialog.
            final CustomDialog customDialog = new CustomDialog(getContext());
            customDialog.setTitle("提示").setMessage("您确定删除吗？")
                    .setOnNegativeClick((dialog1, which) -> dialog1.dismiss())
                    .setOnPositiveClick((dialog1, which) -> {
                        dialog1.dismiss();
                        delete(position);
                    }).show();
        }

        @Override
        public void OnModifiedClick(View v, int position) {
            // Only point, sid 1 and id are set, unlike the recommend path, which also copies the
            // title, times and picture.
            Journalism journalism = new Journalism();
            journalism.setPoint(lists.get(position).getPoint());
            journalism.setSid(1L);
            journalism.setId(lists.get(position).getId());
            ZTNewsModifiedProductActivity.startCustomActivity(getActivity(), journalism);
        }

        @Override
        public void OnPreviewClick(View v, int position) {
            String url = lists.get(position).getUrl_addr();

            // Opens the row's url_addr in the in-app web view, passing the row id and the constant
            // 2 along.
            Intent intent = WebViewActivity.createIntent(getContext(), "新闻预览",
                    url, true, lists.get(position).getId(), 2);
            startActivity(intent);
        }

        @Override
        public void OnShareClick(View v, int position) {
            // The share card uses the user's photo as its thumbnail only when one is present, and
            // the shop name plus a fixed suffix as its description. The board offers WeChat,
            // WeChat Moments, QQ and Qzone.
            LocalUser localUser = MasterApplication.getInstance().getCurrentUser();
            UMWeb web = new UMWeb(lists.get(position).getUrl_addr());
            if (!EmptyUtils.isObjectEmpty(localUser.getPhoto()))
            web.setThumb(new UMImage(getActivity(), localUser.getPhoto()));
            web.setDescription(localUser.shopname + "最新公告");
            web.setTitle(lists.get(position).getTitle());
            new ShareAction(getActivity()).withText(lists.get(position).getTitle()).withMedia(web)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                    .setCallback(HttpClientRequest.getUMShareListener(2, lists.get(position).getTitle(),
                            lists.get(position).getUrl_addr()))
                    .open(new ShareBoardConfig().setIndicatorVisibility(false));
        }

        @Override
        public void OnRefreshClick(View v, int position) {
            //刷新
            refresh(position);
        }
    };

    /**
     * Sends act brush for the row with its id, point and current sel_hidden as f. refresh, show
     * and delete post to the same endpoint and handle the reply the same way, differing only in
     * act and f.
     */
    private void refresh(int position) {
        List paramsList = new ArrayList<>();
        addExistParameter(paramsList, "id", lists.get(position).getId());
        addExistParameter(paramsList, "point", lists.get(position).getPoint());
        addExistParameter(paramsList, "add_flag", 2);
        addExistParameter(paramsList, "act", "brush");
        addExistParameter(paramsList, "f", lists.get(position).getSel_hidden());
        addExistParameter(paramsList, "ad_id", MasterApplication.getInstance().getCurrentUserId());
        // The signature is the MD5 of the user id followed by a fixed key string, built afresh for
        // each request.
        addExistParameter(paramsList, "zxw_sign", Md5Utils.getMd5(
                MasterApplication.getInstance().getCurrentUserId() + "YOUR_SIGN_KEY"));


        // The callback closes this dialog first thing, whichever branch follows.
        showProgressDialog("正在提交......");
        HttpRequest.getZTNewsDelete(paramsList, 1, new HttpManager.OnResponseListener() {
            @Override
            public void onResponse(int requestCode, String result, Exception exception) {
                dismissProgressDialog();
                // An empty body, a null JSON object or an empty PictureError each show the generic
                // failure text and skip the reload.
                if (EmptyUtils.isObjectEmpty(result)){
                    showMessage(getContext().getResources().getString(R.string.get_failed));
                    return;
                }

                JSONObject jsonObject = JSONObject.parseObject(result);
                if (jsonObject == null){
                    showMessage(getContext().getResources().getString(R.string.get_failed));
                    return;
                }

                PictureError pictureError = JsonUtils.parseObject(result, PictureError.class);
                if (EmptyUtils.isObjectEmpty(pictureError)){
                    showMessage(getContext().getResources().getString(R.string.get_failed));
                    return;
                }

                // The server's reason text is shown whatever it says, and page 1 reloads so the
                // row reflects the server state.
                showMessage(pictureError.reason);
                onRefresh();
            }
        });
    }

    /**
     * Toggles visibility: f is the state the row should take, 0 to show and 1 to hide. Example:
     * sel_hidden 1 sends f=0, and sel_hidden 0 sends f=1.
     */
    private void show(int position) {
        //0显示， 1隐藏
        int f;
        if (lists.get(position).getSel_hidden() == 1){
            f = 0;
        } else {
            f = 1;
        }

        List paramsList = new ArrayList<>();
        addExistParameter(paramsList, "id", lists.get(position).getId());
        addExistParameter(paramsList, "point", lists.get(position).getPoint());
        addExistParameter(paramsList, "add_flag", 2);
        addExistParameter(paramsList, "act", "hidden");
        addExistParameter(paramsList, "f", f);
        addExistParameter(paramsList, "ad_id", MasterApplication.getInstance().getCurrentUserId());
        addExistParameter(paramsList, "zxw_sign", Md5Utils.getMd5(
                MasterApplication.getInstance().getCurrentUserId() + "YOUR_SIGN_KEY"));


        showProgressDialog("正在提交......");
        // Same reply handling as refresh: the dialog closes, failures show the generic text, and
        // otherwise the reason is shown and page 1 reloads.
        HttpRequest.getZTNewsDelete(paramsList, 1, new HttpManager.OnResponseListener() {
            @Override
            public void onResponse(int requestCode, String result, Exception exception) {
                dismissProgressDialog();
                if (EmptyUtils.isObjectEmpty(result)){
                    showMessage(getContext().getResources().getString(R.string.get_failed));
                    return;
                }

                JSONObject jsonObject = JSONObject.parseObject(result);
                if (jsonObject == null){
                    showMessage(getContext().getResources().getString(R.string.get_failed));
                    return;
                }

                PictureError pictureError = JsonUtils.parseObject(result, PictureError.class);
                if (EmptyUtils.isObjectEmpty(pictureError)){
                    showMessage(getContext().getResources().getString(R.string.get_failed));
                    return;
                }

                showMessage(pictureError.reason);
                onRefresh();
            }
        });
    }

    /**
     * Called only from the confirm dialog; sends act del1news with the row's current sel_hidden as
     * f.
     */
    private void delete(int position) {
        List paramsList = new ArrayList<>();
        addExistParameter(paramsList, "id", lists.get(position).getId());
        addExistParameter(paramsList, "point", lists.get(position).getPoint());
        addExistParameter(paramsList, "add_flag", 2);
        addExistParameter(paramsList, "act", "del1news");
        addExistParameter(paramsList, "f", lists.get(position).getSel_hidden());
        addExistParameter(paramsList, "ad_id", MasterApplication.getInstance().getCurrentUserId());
        addExistParameter(paramsList, "zxw_sign", Md5Utils.getMd5(
                MasterApplication.getInstance().getCurrentUserId() + "YOUR_SIGN_KEY"));


        showProgressDialog("正在提交......");
        HttpRequest.getZTNewsDelete(paramsList, 1, new HttpManager.OnResponseListener() {
            @Override
            public void onResponse(int requestCode, String result, Exception exception) {
                dismissProgressDialog();
                if (EmptyUtils.isObjectEmpty(result)){
                    showMessage(getContext().getResources().getString(R.string.get_failed));
                    return;
                }

                JSONObject jsonObject = JSONObject.parseObject(result);
                if (jsonObject == null){
                    showMessage(getContext().getResources().getString(R.string.get_failed));
                    return;
                }

                PictureError pictureError = JsonUtils.parseObject(result, PictureError.class);
                if (EmptyUtils.isObjectEmpty(pictureError)){
                    showMessage(getContext().getResources().getString(R.string.get_failed));
                    return;
                }

                showMessage(pictureError.reason);
                // Reloading page 1 drops the deleted row from view and resets paging to the first
                // page.
                onRefresh();
            }
        });
    }


    /**
     * A plain intent with no extras; the screen reads the user id from the application when it
     * starts.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ZTNewsListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zt_news_list);
        // Binding must come before initView, which uses the bound header and list views. initEvent
        // runs last so the first load starts only after initData has set ad_id.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber that initView registered, so refresh events stop reaching a
        // finished activity.
        removeEventBus();
    }

    @Override
    public void initView() {
        registerEventBus();
        // The loading view stays up until the first getData reply, which hides it whatever the
        // outcome.
        showLoadingView();
        commonHeaderBackTv.setVisibility(View.VISIBLE);
        commonHeaderTitleTv.setText("展厅新闻");
        commonHeaderSearchTv.setVisibility(View.VISIBLE);
        commonHeaderSearchTv.setBackground(getResources().getDrawable(R.mipmap.icon_search_handler_white));
        commonHeaderOptionTv.setText("帮助");
        commonHeaderOptionTv.setVisibility(View.VISIBLE);


        setView();
    }

    private void setView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_list.setLayoutManager(layoutManager);
        // With nested scrolling off, the RecyclerView does not pass its scrolls to
        // nested-scrolling parents.
        rv_list.setNestedScrollingEnabled(false);
        // The adapter is built on the same list object. After a page 1 reply replaces lists,
        // addEmpty hands the new list to the adapter.
        mAdapter = new ZTNewsListsAdapter(getActivity(), lists);
        rv_list.setAdapter(mAdapter);
        mAdapter.setOnViewClickListener(mViewClickListener);

        // When scrolling stops and the list cannot scroll further down, this asks the swipe layout
        // to start loading more; this activity is registered as its load-more listener below.
        rv_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        swipeToLoadLayout.setLoadingMore(true);
                    }
                }
            }
        });

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Load-more starts disabled, and handleRecyclerView disables it again when page 1 comes
        // back empty.
        swipeToLoadLayout.setLoadMoreEnabled(false);
    }

    @Override
    public void initData() {
        ad_id = MasterApplication.getInstance().getCurrentUserId();
    }

    @Override
    public void initEvent() {
        // The first load takes the same path as pull-to-refresh.
        onRefresh();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onLoadMore() {
        // A second trigger while a page is pending is dropped; the getData callback resets
        // isloading.
        if (isloading) {
            return;
        }
        isloading = true;
        // Asks for the page after the last one that loaded; page itself moves only when rows
        // arrive. Example: page 1 gives tempPage 2.
        tempPage = page + 1;
        LogUtils.i("tempPage=" + tempPage);
        getData(tempPage);
    }

    @Override
    public void onRefresh() {
        // Resets both counters so the reply replaces lists instead of appending to it.
        page = 1;
        tempPage = 1;
        getData(1);
    }

    /**
     * Requests the list for ad_id with an empty second argument and code 1. The callback reads
     * tempPage when the reply arrives to decide how to merge.
     */
    private void getData(int pageNum) {
        HttpRequest.getZTNewsList(
                ad_id,
                "",
                1,
                new HttpManager.OnResponseListener() {
                    @Override
                    public void onResponse(int requestCode, String result, Exception exception) {
                        // On page 1 the old rows are cleared before parsing, so a failed refresh
                        // leaves only the placeholder row. The spinner that matches the request,
                        // refresh or load-more, is stopped either way.
                        hideLoadingView();
                        if (tempPage == 1) {
                            lists.clear();
                            swipeToLoadLayout.setRefreshing(false);
                        } else {
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                        // Cleared before the result check, so a failed page still allows the next
                        // load-more.
                        if (isloading) {
                            isloading = false;
                        }
                        if (EmptyUtils.isObjectEmpty(result)) {
                            addEmpty();
                            showMessage(getContext().getResources().getString(R.string.get_failed));
                            return;
                        }
                        handleJson(result);
                    }
                });
    }

    private void handleJson(String result) {
        Gson gson = new Gson();
        NewsListBean bean = null;
        try {
            bean = gson.fromJson(result, NewsListBean.class);
            // If fromJson returns null, this call throws, and the catch sends it down the same
            // failure path as a parse error.
            LogUtils.i(bean.toString());
        } catch (Exception e) {
            e.printStackTrace();
            addEmpty();
            showMessage(getContext().getResources().getString(R.string.get_failed));
            return;
        }
        if (bean == null) {
            addEmpty();
            showMessage(getContext().getResources().getString(R.string.get_failed));
            return;
        }
        // Only error_code 200 counts as success. Any other code shows the server's reason and
        // leaves the rows already cleared or loaded.
        if (bean.getError_code() == 200) {
            handleRecyclerView(bean);
        } else {
            addEmpty();
            showMessage(bean.getReason());
        }
    }

    private void handleRecyclerView(NewsListBean bean) {
        List<NewsListBean.DataBean> dataBeanList = bean.getData();
        if (!ListUtils.isEmpty(dataBeanList)) {
            if (tempPage == 1) {
                lists.clear();
                // The field now points at the server's list; addEmpty below passes it to the
                // adapter.
                lists = dataBeanList;
                if (isFirstLoad) {
                    isFirstLoad = false;
                    mAdapter.setIndex(0);
                }
            } else {
                lists.addAll(dataBeanList);
            }
            // page advances only when the requested page returned rows.
            page = tempPage;
        } else {
            // An empty page 1 leaves no rows and load-more disabled. An empty later page rolls
            // tempPage back so the next load-more asks for the same page again. Example: page 3
            // and tempPage 4 with an empty reply give tempPage 3, and the next load-more asks for
            // 4 again.
            if (tempPage == 1) {
                lists.clear();
                swipeToLoadLayout.setLoadMoreEnabled(false);
            } else {
                tempPage = page;
            }
        }
        addEmpty();
    }

    /**
     * Adds a single placeholder row with showType -1 only when lists is empty, then always passes
     * lists to the adapter to redraw, including on failure paths.
     */
    private void addEmpty() {
        if (ListUtils.isEmpty(lists)) {
            NewsListBean.DataBean addHeaderData = new NewsListBean.DataBean();
            addHeaderData.setShowType(-1);
            lists.add(addHeaderData);
        }
        mAdapter.setDataAndRefreshUI(lists);
    }

    /**
     * img_create has no field but is bound for this handler; any other id falls to default and
     * does nothing.
     */
    @OnClick({R.id.common_header_back_iv, R.id.common_header_option_tv, R.id.common_header_search_tv, R.id.img_create})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_header_back_iv:
                //返回
                finish();
                break;
            case R.id.common_header_option_tv:
                //帮助
                startActivity(WebViewActivity.createIntent(getContext(), "帮助", "http://help.example/helphtml/553.html", 2));
                break;
            case R.id.common_header_search_tv:
                //搜索
                toActivity(ZTNewsListSearchActivity.createIntent(context));
                break;
            case R.id.img_create:
                //新增
                ZTNewsModifiedProductActivity.startCustomActivity(getActivity(),null);
                break;
            default:
                break;
        }
    }

    /**
     * EventBus
     */
    @Subscribe
    public void onEventMainThread(ZTNewsListRefreshActivityEvent event) {
        // Each ZTNewsListRefreshActivityEvent reloads page 1 and resets paging; delivery stops
        // once onDestroy unregisters the activity.
        LogUtils.i("onEventMainThread ZTNewsListRefreshActivityEvent");
        onRefresh();
    }
}
