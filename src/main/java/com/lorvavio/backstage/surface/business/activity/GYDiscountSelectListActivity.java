/*
 * Shows a paged, searchable list of the current advertiser's products and passes the chosen ones
 * on, depending on the open type given in the Intent. onCreate binds the views, builds the adapter
 * and starts a first refresh. onRefresh and onLoadMore both go through getList, whose callback
 * calls stopRefresh and then handleRecyclerView or addEmpty; these update the shared lists field
 * that the adapter renders. The submit button reads each item's isSelect flag and then does one of
 * three things: opens another add screen for a result, returns the pick to the caller, or signs
 * products up for an activity one request at a time through GetHTTPJoin. Results from child
 * screens and a close event either refresh or end this screen.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.net.HttpMethods;
import com.lorvavio.backstage.surface.business.adapter.GYDiscountSelectListsAdapter;
import com.lorvavio.backstage.surface.business.event.CloseGYDiscountSPActivityEvent;
import com.lorvavio.backstage.surface.business.fragment.HomeFragment;
import com.lorvavio.backstage.surface.business.model.GYActiveHistoryBean;
import com.lorvavio.backstage.surface.business.model.GYActiveListBean;
import com.lorvavio.backstage.surface.business.model.GYDiscountSelectListBean;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.lorvavio.backstage.surface.common.GalleryActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.surface.video.activity.TCVideoPreviewActivity;
import com.lorvavio.backstage.utility.Md5Utils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.dravavik.common.http.BaseObserver;
import com.dravavik.common.http.subscribers.SubscriberOnNextListener;
import com.dravavik.common.swipetoloadlayout.OnLoadMoreListener;
import com.dravavik.common.swipetoloadlayout.OnRefreshListener;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.ListUtils;
import com.dravavik.common.utility.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Also serves as the refresh and load-more listener of swipeToLoadLayout; setView registers it for
 * both.
 */
public class GYDiscountSelectListActivity extends AbstractActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.titleBar)
    EaseTitleBar titleBar;
    @BindView(R.id.image_submit_button)
    Button image_submit_button;
    @BindView(R.id.swipe_target)
    RecyclerView rv_list;

    @BindView(R.id.layout_bottom)
    LinearLayout layout_bottom;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.common_header_editor_et)
    EditText edtSearch;

    /**
     * Request codes for child screens. REQUEST and REQUEST2 make onActivityResult reload from page
     * 1, and FINISH makes this screen return RESULT_OK and close as well.
     */
    public static final int REQUEST = 101;
    public static final int REQUEST2 = 102;
    public static final int FINISH = 103;
    private GYDiscountSelectListsAdapter mAdapter;
    /**
     * Backing list handed to the adapter. handleRecyclerView may swap it for the response's own
     * list on a first page, and addEmpty may append a placeholder item whose show type is -1.
     */
    private List<GYDiscountSelectListBean.DataBean> lists = new ArrayList<>();
    /**
     * page is the last page that came back with items; tempPage is the page being requested, and
     * stopRefresh and handleRecyclerView treat tempPage 1 as a refresh.
     */
    private int page = 0;
    private int tempPage = 0;
    /**
     * Set while a load-more request is in flight so that repeated triggers do not ask for a page
     * twice; stopRefresh clears it when any response or error arrives.
     */
    private boolean isloading = false;
    public long ad_id;//广告商ID
    /**
     * Read from the OPEN_TYPE extra in initView. A null or unrecognised value falls back to the
     * default product list request and to the GYDiscountAddActivity path in submit.
     */
    private String openType;
    public static final String DATABEAN_JOIN = "databean_join";
    public static final String OPEN_TYPE = "open_type";
    public static final String OPEN_TYPE_GYACTIVEJOIN = "GYActiveJoin";
    public static final String OPEN_TYPE_FRASHSALE = "FrashSale";
    public static final String OPEN_TYPE_CIRCLE = "circle";
    public static final String OPEN_TYPE_BANJIA = "BanJia";

    /**
     * Holds the observer of the latest GetHTTPJoin request; getList creates a local observer of
     * its own instead.
     */
    BaseObserver subObserver;

    /**
     * Products selected for an activity sign-up. nowSelect is the index of the next one to send,
     * and both submit and the success callback in GetHTTPJoin advance it.
     */
    private List<GYDiscountSelectListBean.DataBean> lists3;
    private int nowSelect = 0;
    GYDiscountSelectListsAdapter.OnViewClickListener mViewClickListener = new GYDiscountSelectListsAdapter.OnViewClickListener() {
        @Override
        public void onModifyClick(View view, int position) {
            // The adapter position is used directly as an index into lists, the same list the
            // adapter was last given.
            GYDiscountSelectListBean.DataBean bean = lists.get(position);
            int i_id = bean.i_id;
            // The modify screen is opened for a result under REQUEST2, so saving there reloads
            // this list from page 1.
            startActivityForResult(PigeonModifiedActivity.createIntent(getContext(), i_id, 0L, 100), REQUEST2);
        }

        @Override
        public void onPlayClick(View view, int position) {
            play(view, position);
        }
    };

    /**
     * Items without a video URL open their picture in the gallery; items with one open the video
     * preview.
     */
    private void play(View view, int position) {
        GYDiscountSelectListBean.DataBean dataBean = lists.get(position);
        if (EmptyUtils.isObjectEmpty(dataBean.v_url)) {
            ArrayList<String> urlList = new ArrayList<>();
            urlList.add(dataBean.i_pic);
            GalleryActivity.startCustomActivity(getContext(), 0, urlList, false);
        } else {
            String coverUrl = "";
            String url = dataBean.v_url;
            // v_url may hold a cover and a video separated by the first '|'. For example,
            // "a.jpg|b.mp4" gives cover "a.jpg" and path "b.mp4"; without a '|', the whole string
            // is the path and the cover is empty.
            if (dataBean.v_url.contains("|")) {
                coverUrl = dataBean.v_url.substring(0, dataBean.v_url.indexOf("|"));
                url = dataBean.v_url.substring(dataBean.v_url.indexOf("|") + 1);
            }

            Intent intent = new Intent(getContext(), TCVideoPreviewActivity.class);
            intent.putExtra("path", url);
            intent.putExtra("coverpath", coverUrl);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled child screens leave the list as it is.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST:
            case REQUEST2:
                onRefresh();
                break;
            case FINISH:
                // Passes success up so that the screen which opened this one also receives
                // RESULT_OK.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, GYDiscountSelectListActivity.class);
    }

    public static Intent createIntent(Context context, String openType) {
        return new Intent(context, GYDiscountSelectListActivity.class).putExtra(OPEN_TYPE, openType);
    }

    /**
     * The activity bean travels as a Serializable extra and is read back in submit, submitJoin and
     * GetHTTPJoin when the open type is GYActiveJoin.
     */
    public static Intent createIntent(Context context, String openType, GYActiveHistoryBean.DataBean getOneGYActive) {
        return new Intent(context, GYDiscountSelectListActivity.class).putExtra(OPEN_TYPE, openType).putExtra(DATABEAN_JOIN, getOneGYActive);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gy_discount_select_list);
        ButterKnife.bind(this);

        // The order matters: initView creates mAdapter, which addEmpty needs, and initData sets
        // ad_id, which getList sends. Only then does onRefresh fire the first request.
        initView();
        initData();
        initEvent();

        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerEventBus call in initView, so no close events arrive after the
        // screen is gone.
        removeEventBus();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void initView() {
        registerEventBus();

        showLoadingView();

        if (getIntent() != null) {
            openType = getIntent().getStringExtra(OPEN_TYPE);
        }

        titleBar.setTitle("选择产品");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back also reports RESULT_OK, so the caller treats leaving this screen the same
                // as finishing it.
                setResult(RESULT_OK);
                finish();
            }
        });

        setView();
    }

    private void setView(){
        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        rv_list.setLayoutManager(layout);
        rv_list.setNestedScrollingEnabled(false);
        mAdapter = new GYDiscountSelectListsAdapter(getActivity(), lists);
        // Only the BanJia and GYActiveJoin types let several items be selected at once; every
        // other type works from single picks.
        if (StringUtils.getTrimedString(openType).equals(OPEN_TYPE_BANJIA) || StringUtils.getTrimedString(openType).equals(OPEN_TYPE_GYACTIVEJOIN)) {
            mAdapter.setMulti(true);
        }
        rv_list.setAdapter(mAdapter);
        mAdapter.setOnViewClickListener(mViewClickListener);

        // 上拉加载更多
        rv_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //判断是否已滚动到底部
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        // Fires only when scrolling has stopped and the list cannot move further
                        // down, putting the layout into its loading-more state.
                        swipeToLoadLayout.setLoadingMore(true);
                    }
                }
            }
        });
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Load more starts disabled. handleRecyclerView switches it on only after a first page
        // returns items, and off again when a refresh comes back empty.
        swipeToLoadLayout.setLoadMoreEnabled(false);
    }

    @Override
    public void initData() {
        // The current user's id serves as the advertiser id in every request and as the input to
        // the request signature.
        ad_id = MasterApplication.getInstance().getCurrentUserId();
    }

    @Override
    public void initEvent() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onLoadMore() {
        // Drops load-more triggers while a request is still pending.
        if (isloading) {
            return;
        }
        isloading = true;
        // Asks for the page after the last one that loaded. With page 2, this requests 3; page
        // itself only moves once items arrive.
        tempPage = page + 1;
        LogUtils.i("tempPage=" + tempPage);
        getList(tempPage);
    }

    @Override
    public void onRefresh() {
        // Resetting both counters to 1 makes stopRefresh end the refresh animation and makes
        // handleRecyclerView replace the list rather than append to it.
        page = 1;
        tempPage = 1;
        getList(1);
    }

    /**
     * 【广告商】获取商品列表
     */
    public void getList(int page) {
        SubscriberOnNextListener listener = new SubscriberOnNextListener<GYDiscountSelectListBean>() {
            @Override
            public void onNext(GYDiscountSelectListBean bean) {
                // Loading indicators stop before the result is inspected, whatever the outcome.
                stopRefresh();
                if (null != bean) {
                    if (bean.getError_code() == 200) {
                        handleRecyclerView(bean);
                    } else if (bean.getError_code() == 202) {
                        new CustomDialog(context, "提示", bean.getReason(), true, 0, (which, isButtonPositive) -> {
                            if (isButtonPositive && HomeFragment.instance != null) {
                                HomeFragment.instance.toBuy();
                            }
                        }).setPositiveText("去开通").setNegativeText("先发布").show();
                    } else {
                        addEmpty();
                    }
                } else {
                    lists.clear();
                    addEmpty();
                }
            }

            @Override
            public void onError(String msg) {
                // A failed request keeps the items already shown; addEmpty adds a placeholder only
                // if the list is empty.
                LogUtils.i("onError=" + msg);
                stopRefresh();
                showMessage(msg);
                addEmpty();
            }
        };

        String userName = MasterApplication.getInstance().getCurrentUser().getUsername();
        BaseObserver subObserver = new BaseObserver<GYDiscountSelectListBean>(listener, this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("ad_id", "" + ad_id);
        // Uses the argument, which shadows the page field, so load more can ask for tempPage
        // before page is updated.
        params.put("cpage", "" + page);
        // Pages hold 20 items; the keyword is read from the search box on every call, so
        // refreshing also applies the current search.
        params.put("pgsize", "20");
        params.put("usname", userName);
        params.put("keyword", StringUtils.getTrimedString(edtSearch));
        // The signature is the MD5 of ad_id followed by a fixed string, so it changes only with
        // the user.
        params.put("zxw_sign", "" + Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        // Flash sale and BanJia use their own endpoints. GYActiveJoin and circle use the default
        // endpoint with act set to hdq or circle, and any other type uses it unchanged.
        if (!TextUtils.isEmpty(openType)) {
            if (openType.equals(OPEN_TYPE_FRASHSALE)) {
                HttpMethods.getInstance(this).getGYFlashSaleSelectProductList(subObserver, params);
            } else if (openType.equals(OPEN_TYPE_BANJIA)) {
                HttpMethods.getInstance(this).getGYBanJiaSelectProductList(subObserver, params);
            } else if (openType.equals(OPEN_TYPE_GYACTIVEJOIN)) {
                params.put("act", "hdq");
                HttpMethods.getInstance(this).getGYDiscountSelectProductList(subObserver, params);
            } else if (openType.equals(OPEN_TYPE_CIRCLE)) {
                params.put("act", "circle");
                HttpMethods.getInstance(this).getGYDiscountSelectProductList(subObserver, params);
            } else {
                HttpMethods.getInstance(this).getGYDiscountSelectProductList(subObserver, params);
            }
        } else {
            HttpMethods.getInstance(this).getGYDiscountSelectProductList(subObserver, params);
        }

    }

    /**
     * tempPage tells which indicator is running: 1 means a refresh, anything higher means load
     * more.
     */
    private void stopRefresh() {
        hideLoadingView();
        if (tempPage == 1) {
            swipeToLoadLayout.setRefreshing(false);
        } else {
            swipeToLoadLayout.setLoadingMore(false);
        }
        if (isloading) {
            isloading = false;
        }
    }

    /**
     * Merges one page of results. For example, with page 2 and tempPage 3, three items are
     * appended and page becomes 3; an empty reply rolls tempPage back to 2 instead.
     */
    private void handleRecyclerView(GYDiscountSelectListBean bean) {
        List<GYDiscountSelectListBean.DataBean> lists = bean.getData();
        // 如果不是空
        if (!ListUtils.isEmpty(lists)) {
            if (tempPage == 1) {
                this.lists.clear();
                // The response's list becomes the backing list; addEmpty then passes this new list
                // to the adapter.
                this.lists = lists;
                swipeToLoadLayout.setLoadMoreEnabled(true);
            } else {//加载更多
                this.lists.addAll(lists);
            }
            page = tempPage;
        } else {
            if (tempPage == 1) {//如果是初始化或刷新
                this.lists.clear();
                // A refresh with no results clears the list and stops further load-more requests.
                swipeToLoadLayout.setLoadMoreEnabled(false);
            } else {
                // Keeps tempPage in step with page, so the next load more asks for the same page
                // number again.
                tempPage = page;
            }
        }
        addEmpty();
    }

    private void addEmpty() {
        // An empty list gets a single placeholder item with show type -1, and the bottom submit
        // bar is hidden.
        if (ListUtils.isEmpty(lists)) {
            GYDiscountSelectListBean.DataBean databean = new GYDiscountSelectListBean.DataBean();
            // -1 marks the placeholder item shown for an empty list
            databean.setShowType(-1);
            lists.add(databean);
            layout_bottom.setVisibility(View.GONE);
        } else {
            // When the first item is a placeholder, the bottom bar keeps whatever visibility it
            // had before.
            if (lists.get(0).getShowType() != -1) {
                layout_bottom.setVisibility(View.VISIBLE);
            }
        }

        // Always hands the current lists reference to the adapter, since handleRecyclerView may
        // have replaced it.
        mAdapter.setDataAndRefreshUI(lists);
    }

    @OnClick({R.id.image_submit_button, R.id.common_header_option_tv})
    public void onClick(View v) {
        // The header option button reruns the search by reloading from page 1 with the current
        // keyword.
        switch (v.getId()) {
            case R.id.image_submit_button:
                submit();
                break;
            case R.id.common_header_option_tv:
                onRefresh();
                break;
        }
    }

    private void submit() {
        // The size check also counts a placeholder item; only the isSelect flags decide what is
        // sent on.
        if (lists != null && lists.size() > 0) {
            // BanJia sends every selected item, even when none is selected, to GYBanJiaAddActivity
            // under FINISH, so success there also closes this screen.
            if (!TextUtils.isEmpty(openType) && openType.equals(OPEN_TYPE_BANJIA)) {
                List<GYDiscountSelectListBean.DataBean> lists2 = new ArrayList<>();
                for (int i = 0; i < lists.size(); i++) {
                    if (lists.get(i).isSelect) {
                        lists2.add(lists.get(i));
                    }
                }
                toActivity(GYBanJiaAddActivity.createIntent(context, lists2), FINISH);
            } else if (!TextUtils.isEmpty(openType) && openType.equals(OPEN_TYPE_CIRCLE)) {
                List<GYDiscountSelectListBean.DataBean> lists2 = new ArrayList<>();
                for (int i = 0; i < lists.size(); i++) {
                    if (lists.get(i).isSelect) {
                        lists2.add(lists.get(i));
                    }
                }
                if (lists2.size() > 0) {
                    Intent intent = new Intent();
                    GYDiscountSelectListBean.DataBean dataBean = lists2.get(0);
                    intent.putExtra("data", dataBean);
                    setResult(RESULT_OK, intent);
                } else {
                    setResult(RESULT_OK);
                }
                finish();
            } else if (!TextUtils.isEmpty(openType) && openType.equals(OPEN_TYPE_GYACTIVEJOIN)) {
                lists3 = new ArrayList<>();
                nowSelect = 0;
                for (GYDiscountSelectListBean.DataBean databean : lists) {
                    if (databean.isSelect) {
                        lists3.add(databean);
                    }
                }
                if (lists3.isEmpty()) {
                    showShortToast("请选择要参加活动的产品");
                    return;
                }
                GYDiscountSelectListBean.DataBean dataBean = lists3.get(nowSelect);
                nowSelect = nowSelect + 1;
                // When the DATABEAN_JOIN extra is missing, no dialog is shown and nothing is sent.
                GYActiveHistoryBean.DataBean getOneGYActive = (GYActiveHistoryBean.DataBean) getIntent().getSerializableExtra(DATABEAN_JOIN);
                if (getOneGYActive != null) {
                    new CustomDialog(getContext())
                            .setTitle("是否确认报名？")
                            .setMessage("参加“" + getOneGYActive.getTitle() +
                                    "”活动推广，每个产品报名需要扣除" + getOneGYActive.getPoint() +
                                    "广告点，确定要提交吗?")
                            .setOnPositiveClick((dialog, which) -> {
                                dialog.dismiss();
                                GetHTTPJoin(getOneGYActive.getI_id(),dataBean.i_id);
                            })
                            .show();
                }
            } else {
                // Single-pick path. When several items are flagged, the loop keeps the last one;
                // with items 2 and 5 selected, item 5 is used.
                GYDiscountSelectListBean.DataBean dataBean = null;
                for (int i = 0; i < lists.size(); i++) {
                    if (lists.get(i).isSelect) {
                        dataBean = lists.get(i);
                    }
                }
                if (null == dataBean) {
                    showShortToast("请选择要参加活动的产品");
                } else {
                    if (!TextUtils.isEmpty(openType)) {
                        switch (openType) {
                            case OPEN_TYPE_FRASHSALE:
                                // The add screens open under REQUEST, so returning RESULT_OK from
                                // them reloads this list.
                                toActivity(GYFrashSaleAddActivity.createIntent(context, dataBean.i_id), REQUEST);
                                break;
                            case OPEN_TYPE_GYACTIVEJOIN:
                                submitJoin(dataBean);
                                break;
                            default:
                                toActivity(GYDiscountAddActivity.createIntent(context, dataBean.i_id, dataBean.i_pic, dataBean.i_price, dataBean.i_sprice), REQUEST);
                                break;
                        }

                    } else {
                        toActivity(GYDiscountAddActivity.createIntent(context, dataBean.i_id, dataBean.i_pic, dataBean.i_price, dataBean.i_sprice), REQUEST);
                    }
                }
            }
        } else {
            LogUtils.e("null");
        }
    }

    /**
     * Shows the same confirmation as the multi-select path, but sends only the given product.
     */
    private void submitJoin(GYDiscountSelectListBean.DataBean dataBean) {
        Intent intent = getIntent();
        if (intent != null) {
            GYActiveHistoryBean.DataBean getOneGYActive = (GYActiveHistoryBean.DataBean) intent.getSerializableExtra(DATABEAN_JOIN);
            if (getOneGYActive != null) {
                MasterApplication.getInstance().getCurrentUser();
                new CustomDialog(getContext())
                        .setTitle("是否确认报名？")
                        .setMessage("参加“" + getOneGYActive.getTitle() +
                                "”活动推广，每个产品报名需要扣除" + getOneGYActive.getPoint() +
                                "广告点，确定要提交吗?")
                        .setOnPositiveClick((dialog, which) -> {
                            dialog.dismiss();
                            GetHTTPJoin(getOneGYActive.getI_id(),dataBean.i_id);
                        })
                        .show();
            }
        }
    }

    //参与营销活动
    private void GetHTTPJoin(int AcvtiveId,int Productid) {
        // A non-200 reply or an error shows a message and sends no further products from lists3.
        SubscriberOnNextListener listener = new SubscriberOnNextListener<GYActiveListBean>() {
            @Override
            public void onNext(GYActiveListBean bean) {
                if (null != bean) {
                    if (bean.getError_code() == 200) {
                        if (!TextUtils.isEmpty(openType) && openType.equals(OPEN_TYPE_GYACTIVEJOIN)) {
                            // Once nowSelect has passed the last selected product, every sign-up
                            // has succeeded and the screen closes with RESULT_OK.
                            if (nowSelect == lists3.size()) {
                                showMessage(bean.getReason());
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                GYDiscountSelectListBean.DataBean dataBean = lists3.get(nowSelect);
                                nowSelect = nowSelect + 1;
                                GYActiveHistoryBean.DataBean activeBean = (GYActiveHistoryBean.DataBean) getIntent().getSerializableExtra(DATABEAN_JOIN);
                                // Sends the next product under the same activity id, taken again
                                // from the Intent extra.
                                GetHTTPJoin(activeBean.getI_id(), dataBean.i_id);
                            }
                        } else {
                            showMessage(bean.getReason());
                            setResult(RESULT_OK);
                            finish();
                        }
                    } else {
                        showMessage(bean.getReason());
                    }
                } else {
                    showMessage(getContext().getResources().getString(R.string.get_failed));
                }
            }

            @Override
            public void onError(String msg) {
                LogUtils.i("onError=" + msg);
                showMessage(getContext().getResources().getString(R.string.get_failed));
            }
        };

        // Shows a submitting indicator while the request runs.
        subObserver = new BaseObserver<GYActiveListBean>(listener, getActivity(), "正在提交");

        Map<String, String> params = new HashMap<String, String>();
        params.put("ad_id", "" + ad_id);
        params.put("bx", "1");
        // pid carries the product id and p_id carries the activity id.
        params.put("pid", "" + Productid);
        params.put("p_id", "" + AcvtiveId);
        HttpMethods.getInstance(getActivity()).getGYActiveJoin(subObserver, params);
    }


    @Subscribe
    public void onEventMainThread(CloseGYDiscountSPActivityEvent event) {
        LogUtils.i("关闭 CloseGYDiscountSPActivityEvent");
        setResult(RESULT_OK);
        finish();
    }
}
