/*
 * Shows a paged, pull-to-refresh list of the current user's news posts and lets the user select,
 * recommend, edit, preview, share, hide or show, re-post ("brush") or delete each one. Opening the
 * screen binds the views, reads the user id into ad_id, then calls onRefresh, which fetches page 1
 * through getData. The response goes through handleJson and handleRecyclerView into lists, and
 * addEmpty hands the result to the adapter. The row actions hide/show, refresh and delete all post
 * to the same endpoint with a different "act" value and then reload from page 1. A bus event from
 * other screens also triggers that reload.
 */
package com.lorvavio.backstage.surface.business.activity;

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
import com.lorvavio.backstage.surface.business.adapter.GYNewsListsAdapter;
import com.lorvavio.backstage.surface.business.model.Journalism;
import com.lorvavio.backstage.surface.business.surface.JournalismRecommendActivity;
import com.lorvavio.backstage.surface.business.surface.JournalismSearchActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.exhibition.activity.GYNewsModifiedProductActivity;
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
 * Acts as the swipe layout's refresh and load-more listener; the paging state is held in page,
 * tempPage and isloading.
 */
public class GYNewsListActivity extends AbstractActivity implements OnRefreshListener, OnLoadMoreListener {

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

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    RecyclerView rv_list;

    /**
     * Current user id, read once in initData and sent with every list request; it must be set
     * before the first onRefresh.
     */
    public long ad_id;
    /**
     * True until the first non-empty page-1 result, which then selects row 0 in the adapter.
     */
    boolean isFirstLoad = true;
    private GYNewsListsAdapter mAdapter;
    /**
     * Backing list for the adapter; handleRecyclerView replaces this reference on a page-1 load,
     * so the adapter is always re-fed through addEmpty.
     */
    private List<NewsListBean.DataBean> lists = new ArrayList<>();
    /**
     * Last page that loaded successfully; it only advances when a response brings items.
     */
    private int page = 0;
    /**
     * Page of the request in flight; the response handler uses it to tell a refresh (1) from a
     * load-more and to decide between replacing and appending.
     */
    private int tempPage = 0;
    private int pageSize = 20;
    /**
     * Stops onLoadMore from starting a second request while one is pending; it is cleared in every
     * list response, including failed ones.
     */
    private boolean isloading = false;

    /**
     * Builds a plain launch intent; the screen needs no extras because the user id comes from the
     * application's current user.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, GYNewsListActivity.class);
    }

    @Override public Activity getActivity() {
        return this;
    }

    /**
     * Order matters: views must be bound before initView touches them, and initData sets ad_id
     * before initEvent fires the first request.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gy_news_list);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();

    }

    @Override protected void onDestroy() {
        // Unregisters from the event bus that initView registered on, so refresh events stop
        // reaching a destroyed screen.
        super.onDestroy();
        removeEventBus();
    }

    @Override public void initView() {

        // Registration happens here rather than in onCreate, so the bus subscription is tied to
        // initView having run.
        registerEventBus();
        // 标题栏
        commonHeaderBackTv.setVisibility(View.VISIBLE);
        commonHeaderTitleTv.setText("鸽业新闻");
        commonHeaderSearchTv.setVisibility(View.VISIBLE);
        commonHeaderSearchTv.setBackground(getResources().getDrawable(R.mipmap.icon_search_handler_grey));
        commonHeaderOptionTv.setText("帮助");
        commonHeaderOptionTv.setVisibility(View.VISIBLE);

        setView();
    }

    private void setView() {

        // Nested scrolling is off, and the list scrolls by itself inside the swipe layout.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_list.setLayoutManager(layoutManager);
        rv_list.setNestedScrollingEnabled(false);
        mAdapter = new GYNewsListsAdapter(getActivity(), lists);
        rv_list.setAdapter(mAdapter);
        mAdapter.setOnViewClickListener(mViewClickListener);
        // When scrolling stops and the list cannot move down any further, the layout is put into
        // its load-more state; this is the path that leads to onLoadMore.
        rv_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    //滚到了最下面
                    swipeToLoadLayout.setLoadingMore(true);
                }
            }
        });

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Pull-up loading is disabled from the start, and handleRecyclerView also disables it when
        // page 1 comes back empty.
        swipeToLoadLayout.setLoadMoreEnabled(false);//关闭上拉加载
    }

    /**
     * Row callbacks from the adapter; every one indexes lists by the position the adapter passes
     * in.
     */
    GYNewsListsAdapter.OnViewClickListener mViewClickListener = new GYNewsListsAdapter.OnViewClickListener() {
        @Override
        public void OnItemClick(View view, int postion) {
            // Marks the tapped row as selected, then redraws every row so the previous selection
            // is cleared too.
            mAdapter.setIndex(postion);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void OnRecommendClick(View view, int postion) {
            // A hidden post (sel_hidden == 1) cannot be recommended, so only an explanatory dialog
            // with a single confirm button is shown.
            if (lists.get(postion).getSel_hidden()==1) {
                new CustomDialog(getContext()).setTitle("提示")
                    .setMessage("该信息已隐藏，请操作显示之后再推荐！")
                    .setNegativeEnable(false)
                    .setOnPositiveClick((dialog,which) -> dialog.dismiss())
                    .show();
            } else {
                // Copies only the fields the recommend screen needs from the list row into a
                // Journalism object.
                Journalism journalism = new Journalism();
                journalism.setPoint(lists.get(postion).getPoint());
                journalism.setSid(1L);
                journalism.setId(lists.get(postion).getId());
                journalism.setAddDatetime(lists.get(postion).getAdd_datetime());
                journalism.setUpdatetime(lists.get(postion).getUpdatetime());
                journalism.setiPic(lists.get(postion).getI_pic());
                journalism.setTitle(lists.get(postion).getTitle());
                JournalismRecommendActivity.startCustomActivity(getContext(),journalism);

            }
        }

        @Override
        public void OnVisibleClick(View view, int postion) {
            // Toggles visibility; show() sends the opposite of the row's current hidden flag.
            show(postion);
        }

        @Override
        public void OnDeleteClick(View view, int postion) {
            // Deletion asks for confirmation first; only the positive button dismisses the dialog
            // and calls delete.
            new CustomDialog(getContext()).setTitle("提示")
                    .setMessage("您确定删除吗？")
                    .setOnNegativeClick((dialog,which) -> dialog.dismiss())
                    .setOnPositiveClick((dialog,which) -> {
                        dialog.dismiss();
                        delete(postion);
                    })
                    .show();
        }

        @Override
        public void OnModifiedClick(View view, int postion) {
            // Builds a partial Journalism so the add flag can be checked before opening the
            // editor.
            Journalism journalism = new Journalism();
            journalism.setPoint(lists.get(postion).getPoint());
            journalism.setSid(1L);
            journalism.setId(lists.get(postion).getId());
            journalism.setAddFlag(lists.get(postion).getAdd_flag());
            // Posts with add flag 1 cannot be edited in the app, so a dialog is shown instead of
            // the editor.
            if (journalism.getAddFlag()==1L) {
                new CustomDialog(getContext())
                        .setTitle("提示")
                        .setMessage("该信息在APP上不可修改，请前往电脑端修改")
                        .setNegativeEnable(false)
                        .setOnPositiveClick((dialog,which) -> dialog.dismiss())
                        .show();
            } else {
                GYNewsModifiedProductActivity.startCustomActivity(GYNewsListActivity.this, journalism);
            }
        }

        @Override
        public void OnPreviewClick(View view, int postion) {
            String url_addr = lists.get(postion).getUrl_addr();
            // Opens the post's own URL in the in-app web view, passing the post id and the value 2
            // alongside it.
            Intent intent = WebViewActivity.createIntent(getContext(), "新闻预览", url_addr,true,lists.get(postion).getId(),2);
            startActivity(intent);
        }

        @Override public void OnShareClick(View view, int postion) {
            // The share card uses the post URL as its link, the user's photo as the thumbnail only
            // when one exists, and the shop name plus a fixed suffix as the description.
            LocalUser userInfo = MasterApplication.getInstance().getCurrentUser();
            UMWeb mWeb = new UMWeb(lists.get(postion).getUrl_addr());
            if (!EmptyUtils.isObjectEmpty(userInfo.getPhoto())) {
                mWeb.setThumb(new UMImage(getActivity(), userInfo.getPhoto()));
            }
            mWeb.setDescription(userInfo.shopname + "最新公告");
            mWeb.setTitle(lists.get(postion).getTitle());

            // The share board offers four targets with its indicator hidden, and the callback
            // receives type 2 together with the post title and URL.
            new ShareAction(getActivity()).withText(lists.get(postion).getTitle())
                .withMedia(mWeb)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
                    SHARE_MEDIA.QZONE)
                .setCallback(HttpClientRequest.getUMShareListener(2, lists.get(postion).getTitle(), lists.get(postion).getUrl_addr()))
                .open(new ShareBoardConfig().setIndicatorVisibility(false));
        }

        @Override
        public void OnRefreshClick(View view, int postion) {
            refresh(postion);
        }
    };

    /**
     * Re-posts the row with act "brush", sending the row's current hidden flag unchanged as f.
     */
    private void refresh(int postion) {
        ArrayList models = new ArrayList<>();
        addExistParameter(models, "id", lists.get(postion).getId());
        addExistParameter(models, "point", lists.get(postion).getPoint());
        addExistParameter(models, "add_flag", 2);
        addExistParameter(models, "act", "brush");
        addExistParameter(models, "f", lists.get(postion).getSel_hidden());
        // Every action request carries the user id and an MD5 signature built from that same id
        // concatenated with a fixed key.
        addExistParameter(models, "ad_id", MasterApplication.getInstance().getCurrentUserId());
        addExistParameter(models, "zxw_sign",
            Md5Utils.getMd5(MasterApplication.getInstance().getCurrentUserId()
                + "YOUR_SIGN_KEY"));

        // The progress dialog stays up until the response arrives, and every branch of the handler
        // dismisses it first.
        showProgressDialog("正在提交......");

        // The refresh, show and delete actions all share this request, and only the parameters
        // differ.
        HttpRequest.getGYNewsDelete(models, 1, new HttpManager.OnResponseListener() {
            @Override public void onResponse(int tag, String data, Exception exception) {
                dismissProgressDialog();
                if (EmptyUtils.isObjectEmpty(data)) {
                    showMessage(getContext().getResources().getString(R.string.get_failed));
                    return;
                }

                // The data is first checked to parse as a JSON object, and only then mapped onto
                // PictureError to read its reason.
                JSONObject jasonObject = JSONObject.parseObject(data);
                if (jasonObject == null) {
                    showMessage(getContext().getResources().getString(R.string.get_failed));
                    return;
                }

                PictureError pictureError = JsonUtils.parseObject(data, PictureError.class);
                if (EmptyUtils.isObjectEmpty(pictureError)) {
                    showMessage(getContext().getResources().getString(R.string.get_failed));
                    return;
                }
                // The server's reason is shown whatever the outcome, and the list is then reloaded
                // from page 1 to reflect the change.
                showMessage(pictureError.reason);
                onRefresh();
            }
        });
    }

    /**
     * Sends the inverse of the current hidden flag: a row with sel_hidden 1 sends f = 0, and any
     * other value sends f = 1.
     */
    private void show(int postion) {
        int permission = 0;
        if (lists.get(postion).getSel_hidden()==1) {
            permission = 0;
        } else {
            permission = 1;
        }

        ArrayList models = new ArrayList<>();
        addExistParameter(models, "id", lists.get(postion).getId());
        addExistParameter(models, "point", lists.get(postion).getPoint());
        addExistParameter(models, "add_flag",2);
        // Same request shape as refresh, with act "hidden" and the computed flag as f.
        addExistParameter(models, "act", "hidden");
        addExistParameter(models, "f", permission);
        addExistParameter(models, "ad_id", MasterApplication.getInstance().getCurrentUserId());
        addExistParameter(models, "zxw_sign", Md5Utils.getMd5(MasterApplication.getInstance().getCurrentUserId() + "YOUR_SIGN_KEY"));

        showProgressDialog("正在提交......");

        HttpRequest.getGYNewsDelete(models, 1, new HttpManager.OnResponseListener() {
            @Override public void onResponse(int tag, String data, Exception exception) {
                dismissProgressDialog();
                if (EmptyUtils.isObjectEmpty(data)) {
                    showMessage(getContext().getResources().getString(R.string.get_failed));
                    return;
                }

                JSONObject jasonObject = JSONObject.parseObject(data);
                if (jasonObject == null) {
                    showMessage(getContext().getResources().getString(R.string.get_failed));
                    return;
                }

                PictureError pictureError = JsonUtils.parseObject(data, PictureError.class);
                if (EmptyUtils.isObjectEmpty(pictureError)) {
                    showMessage(getContext().getResources().getString(R.string.get_failed));
                    return;
                }
                showMessage(pictureError.reason);
                onRefresh();
            }
        });
    }

    /**
     * Deletes the row with act "del1news"; the list is not edited locally, and the onRefresh in
     * the response reloads it instead.
     */
    private void delete(int postion) {
        ArrayList models = new ArrayList<>();
        addExistParameter(models, "id", lists.get(postion).getId());
        addExistParameter(models, "point", lists.get(postion).getPoint());
        addExistParameter(models, "add_flag",2);
        addExistParameter(models, "act", "del1news");
        addExistParameter(models, "f", lists.get(postion).getSel_hidden());
        addExistParameter(models, "ad_id", MasterApplication.getInstance().getCurrentUserId());
        addExistParameter(models, "zxw_sign", Md5Utils.getMd5(MasterApplication.getInstance().getCurrentUserId() + "YOUR_SIGN_KEY"));

        showProgressDialog("正在提交......");

        HttpRequest.getGYNewsDelete(models, 1, new HttpManager.OnResponseListener() {
            @Override public void onResponse(int tag, String data, Exception exception) {
                dismissProgressDialog();
                if (EmptyUtils.isObjectEmpty(data)) {
                    showMessage(getContext().getResources().getString(R.string.get_failed));
                    return;
                }

                JSONObject jasonObject = JSONObject.parseObject(data);
                if (jasonObject == null) {
                    showMessage(getContext().getResources().getString(R.string.get_failed));
                    return;
                }

                PictureError pictureError = JsonUtils.parseObject(data, PictureError.class);
                if (EmptyUtils.isObjectEmpty(pictureError)) {
                    showMessage(getContext().getResources().getString(R.string.get_failed));
                    return;
                }
                showMessage(pictureError.reason);
                onRefresh();
            }
        });
    }

    @Override
    public void initData() {
        // Captured once here, so the list requests keep using this id for the life of the screen.
        ad_id = MasterApplication.getInstance().getCurrentUserId();
    }

    @Override
    public void initEvent() {
        // Shows the full-screen loading view for the first fetch; getData's response hides it.
        showLoadingView();
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        // Ignores repeat triggers while a page is in flight. For example, with page 2 loaded, this
        // requests tempPage 3, and page moves to 3 only if items come back.
        if (isloading) {
            return;
        }
        isloading = true;
        tempPage = page + 1;
        LogUtils.i("tempPage=" + tempPage);
        getData(tempPage);
    }

    @Override
    public void onRefresh() {
        // Resets to page 1; handleRecyclerView then replaces the list instead of appending.
        page = 1;
        tempPage = page;
        getData(page);
    }

    private void getData(int page) {
        // The response is always handled on the same path whether it came from a refresh or a
        // load-more, and tempPage tells the two apart.
        HttpRequest.getGYNewsList(ad_id, "", 1, new HttpManager.OnResponseListener() {
            @Override public void onResponse(int tag, String data, Exception exception) {
                // Hides the loading view before the null check so it never stays on screen.
                hideLoadingView();
                if (swipeToLoadLayout == null) {
                    return;
                }
                // Only the spinner that matches the request type is stopped: the refresh spinner
                // for page 1, the load-more spinner otherwise.
                if (tempPage == 1) {
                    swipeToLoadLayout.setRefreshing(false);
                } else {
                    swipeToLoadLayout.setLoadingMore(false);
                }
                // Cleared before the data check so that a failed load-more does not block later
                // attempts.
                if(isloading){
                    isloading = false;
                }
                if(EmptyUtils.isObjectEmpty(data)){
                    showMessage(getContext().getResources().getString(R.string.get_failed));
                    return;
                }
                handleJson(data);
            }
        });
    }

    /**
     * Parses with Gson and treats an exception or a null bean as a failed load.
     */
    private void handleJson(String data) {
        Gson gson = new Gson();
        NewsListBean newsBaseBean;
        try {
            newsBaseBean = gson.fromJson(data, NewsListBean.class);
            LogUtils.i(newsBaseBean.toString());
        } catch (Exception e) {
            e.printStackTrace();
            showMessage(getContext().getResources().getString(R.string.get_failed));
            return;
        }

        if(newsBaseBean == null){
            showMessage(getContext().getResources().getString(R.string.get_failed));
            return;
        }

        // Only error code 200 updates the list; any other code keeps the current rows, adds the
        // empty placeholder if there are none, and shows the server's reason.
        if(newsBaseBean.getError_code()== 200){
            handleRecyclerView(newsBaseBean);

        }else{
            addEmpty();
            showMessage(newsBaseBean.getReason());
        }
    }

    private void handleRecyclerView(NewsListBean newsBaseBean) {
        List<NewsListBean.DataBean> tempList = newsBaseBean.getData();
        if (!ListUtils.isEmpty(tempList)) {
            // A non-empty page 1 replaces the list reference outright, while later pages are
            // appended to it.
            if (tempPage == 1) {
                lists.clear();
                lists = tempList;
                if(isFirstLoad){
                    isFirstLoad = false;
                    mAdapter.setIndex(0);
                }
            } else {
                lists.addAll(tempList);
            }
            // A page counts as loaded only when it brought items.
            page = tempPage;
        } else {
            // An empty page 1 clears the list and turns off pull-up loading. An empty later page
            // rolls tempPage back, so the next load-more asks for the same page again: with page
            // 2, an empty page 3 resets tempPage to 2.
            if (tempPage == 1) {
                lists.clear();
                swipeToLoadLayout.setLoadMoreEnabled(false);
            } else {
                tempPage = page;
            }
        }
        addEmpty();
    }

    private void addEmpty(){
        //处理列表为空状态
        if(ListUtils.isEmpty(lists) ){
            NewsListBean.DataBean listBean = new NewsListBean.DataBean ();
            listBean.setShowType(-1);
            lists.add(listBean);
        }
        // Always pushes the current list reference to the adapter, which is needed because page-1
        // loads replace it.
        mAdapter.setDataAndRefreshUI(lists);
    }

    /**
     * Header buttons and the create button share one handler, dispatched by view id.
     */
    @OnClick({R.id.common_header_back_iv, R.id.common_header_search_tv, R.id.common_header_option_tv, R.id.img_create})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_header_back_iv:
                finish();
                break;
            case R.id.common_header_search_tv:
                JournalismSearchActivity.startCustomActivity(getContext());
                break;
            case R.id.common_header_option_tv:
                // Opens the help page in the in-app web view, passing 2 as its last argument.
                Intent intent = WebViewActivity.createIntent(getContext(), "帮助", "http://help.example/helphtml/399.html",2);
                startActivity(intent);
                break;
            case R.id.img_create:
                // Passing null opens the editor with no existing post.
                GYNewsModifiedProductActivity.startCustomActivity(this, null);
                break;
        }
    }

    /**
     * Posted by other screens after a post changes, and it reloads the list from page 1.
     */
    @Subscribe
    public void onEventMainThread(ZTNewsListRefreshActivityEvent ev) {
        LogUtils.i("onEventMainThread ZTNewsListRefreshActivityEvent");
        onRefresh();
    }
}
