/*
 * Shows the current user's live-auction subjects in a paged list, and lets the user open,
 * recommend, hide or unhide, edit, share, or view the orders of each one. onCreate styles the
 * header from the stored platform value, then initView wires the adapter and swipe listeners, and
 * initData reads suid and starts onRefresh. Refresh and load-more both go through getList, whose
 * onNext keeps des for posters and hands the rows to handleRecyclerView. page holds the last page
 * that loaded and tempPage the one being requested, while isloading blocks overlapping load-more
 * calls until stopRefresh clears it.
 */
package com.lorvavio.backstage.surface.common;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.poster.surface.PosterCategoryActivity;
import com.lorvavio.backstage.rxhttp.HttpRequestFactory;
import com.lorvavio.backstage.rxhttp.RxHttpUtils;
import com.lorvavio.backstage.surface.common.adapter.AutionLiveMainAdapter;
import com.lorvavio.backstage.surface.common.bean.AuctionSubjectListBean;
import com.lorvavio.backstage.surface.exhibition.model.Subject;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpClientRequest;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.Md5Utils;
import com.lorvavio.backstage.utility.PlatformUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.lorvavio.backstage.widget.dialog.ItemDialog;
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
import com.dravavik.common.utility.StatusBarUtils;
import com.dravavik.gallery.widget.SystemBarTintManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuctionLiveMainActivity extends AbstractActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.list_coupton)
    RecyclerView         list_coupton;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout    swipeToLoadLayout;
    private AutionLiveMainAdapter mAdapter;
    /**
     * Backing list handed to the adapter at construction and mutated in place; when nothing has
     * loaded, addEmpty leaves a single blank ListBean here.
     */
    private List<AuctionSubjectListBean.ListBean>   mListData      = new ArrayList<>();
    /**
     * Last page that returned rows; it starts at 0, and only handleRecyclerView advances it,
     * copying tempPage after a non-empty response.
     */
    private int                   page            = 0;
    /**
     * Page number of the request in flight; stopRefresh and handleRecyclerView compare it with 1
     * to tell a refresh from a load-more.
     */
    private int                   tempPage        = 0;
    /**
     * Set by onLoadMore and cleared only in stopRefresh, so a second load-more is ignored until
     * the first one answers or fails.
     */
    private boolean               isloading       = false;
    private              int    platform;
    /**
     * Request code for the create and edit screens; onActivityResult reloads from page 1 when
     * either returns RESULT_OK.
     */
    public static final  int    REQUEST_TO_REFRESH = 0x0065;
    /**
     * Read in initData; used for the share link, the poster screen and the signed product-list
     * URL.
     */
    private int      suid;
    private String   shareText;
    private String   shareTitle;
    private String   shareLink;
    /**
     * Description from the latest successful list response, kept for poster sharing.
     */
    private String   des;

    /**
     * The "suid" extra set here is the one initData reads back, defaulting to 0 when absent.
     */
    public static Intent createIntent(Context context, int suid) {
        return new Intent(context, AuctionLiveMainActivity.class).putExtra("suid", suid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_live_main);
        ButterKnife.bind(this);
        // The platform value picks the header colours below and is also passed to every request,
        // share and poster call in this class.
        platform = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        tvBaseTitle.setText("现场拍卖专题");
        switch (platform) {
            case 1:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_blue_dark);
                break;
            case 2:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_gy);
                tvBaseTitle.setTextColor(getResources().getColor(R.color.gray_4));
                // The translucent status-bar flag is only set on KITKAT and later; the tint
                // manager then paints the status bar with getStatusBarColor().
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
                SystemBarTintManager tintManager = new SystemBarTintManager(this);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setStatusBarTintResource(getStatusBarColor());
                StatusBarUtils.setStatusBarMode(this, true, R.color.common_color_white);
                break;
            case 3:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
                break;
            case 4:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
                break;
            default:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
                break;
        }
        // initView must run before initData, because onRefresh's response writes through mAdapter,
        // which setView creates.
        initView();
        initData();
        initEvent();
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        setView();
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    private void setView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list_coupton.setLayoutManager(layoutManager);
        // Turns off nested scrolling so the swipe layout, not the list, takes the scroll gestures.
        list_coupton.setNestedScrollingEnabled(false);
        mAdapter = new AutionLiveMainAdapter(this, mListData);
        list_coupton.setAdapter(mAdapter);
        mAdapter.setOnViewClickListener(new AutionLiveMainAdapter.OnViewClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // Positions index mListData directly, so adapter positions must line up with this
                // list.
                final AuctionSubjectListBean.ListBean bean = mListData.get(position);
                toActivity(AuctionLiveMainChildActivity.createIntent(context, bean.getId(), bean.getShopname()));
            }

            @Override
            public void onRecClick(View view, int position) {
                final AuctionSubjectListBean.ListBean bean = mListData.get(position);

                String title = "您确定要推荐此专题吗？本次推荐将会扣除5个广告点数，拍卖结束后取消推荐！";
                new CustomDialog(context).setMessage(title).setOnNegativeClick((dialog, which) -> dialog.dismiss()).setOnPositiveClick((dialog, which) -> {
                    // Sends the recommend request for this row with the fixed arguments passed as
                    // they stand; the reply is only toasted, and no local row state changes.
                    HttpRequest.pigeon_recommend_zt(platform, "pithzt", MasterApplication.getInstance().getCurrentUserId(), bean.getId(), MasterApplication.getInstance().getCurrentUser().bindname, 1, 200, (status, response, error) -> {
                        // A body that fastjson cannot parse to an object gives the generic failure
                        // toast and stops there.
                        if (JSONObject.parseObject(response) == null) {
                            showShortToast(R.string.get_failed);
                            return;
                        }
                        PictureError pictureError = JsonUtils.parseObject(response, PictureError.class);
                        if (EmptyUtils.isObjectEmpty(pictureError)) {
                            showShortToast(R.string.get_failed);
                            return;
                        } else {
                            showShortToast(pictureError.reason);
                        }
                    });
                }).show();
            }

            @Override
            public void onShowClick(View view, int position) {
                final AuctionSubjectListBean.ListBean bean = mListData.get(position);

                // When onOff is 1 the dialog asks to hide; for any other value it asks to unhide.
                String title = bean.getOnOff() == 1 ? "您确定隐藏吗？" : "您确定取消隐藏吗？";

                new CustomDialog(context).setMessage(title).setOnNegativeClick((dialog, which) -> dialog.dismiss()).setOnPositiveClick((dialog, which) -> {
                    // The requested state is the flip of onOff: 1 sends 0, while 0 or any other
                    // value sends 1.
                    final int status = bean.getOnOff() == 1 ? 0 : 1;

                    HttpRequest.ztSubject_action(platform, "ShopEditOnOff", MasterApplication.getInstance().getCurrentUserId(), bean.getId(), status, 200, (status1, response, error) -> {
                        if (JSONObject.parseObject(response) == null) {
                            showShortToast(R.string.get_failed);
                            return;
                        }
                        PictureError pictureError = JsonUtils.parseObject(response, PictureError.class);
                        if (EmptyUtils.isObjectEmpty(pictureError)) {
                            showShortToast(R.string.get_failed);
                            return;
                        }
                        if (pictureError != null) {
                            // Only an error_code of 200 flips the local bean and redraws, so the
                            // row changes only after the server accepts; the reason is toasted
                            // either way.
                            if (pictureError.error_code == 200) {
                                if (bean.getOnOff() == 1) {
                                    bean.setOnOff(0);
                                } else {
                                    bean.setOnOff(1);
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        showShortToast(pictureError.reason);
                    });
                }).show();
            }

            @Override
            public void onShareClick(View view, int position) {
                String[] strings = new String[]{"分享链接", "分享海报"};
                // Item 0 shares a web link and item 1 opens the poster screen; both use the
                // activity's suid, not the row's id, so every row shares the same all-subjects
                // link.
                new ItemDialog(context).setItems(strings).setTitle("分享全部拍卖专题").setOnItemClickListener((itemDialog, view1, position1, id) -> {
                    final LocalUser user = MasterApplication.getInstance().getCurrentUser();
                    switch (position1) {
                        case 0:
                            UMImage img = new UMImage(context, EmptyUtils.isObjectEmpty(user.getPhoto()) ? "" : user.getPhoto());
                            // shareText, shareTitle and shareLink are stored in fields and
                            // overwritten on every share.
                            shareText = user.shopname + "诚邀您参加获奖鸽拍卖会，共同见证荣耀时刻";
                            shareLink = "https://h5.pigeon-shop.example/pgwlist.asp?suid=" + suid;
                            UMWeb umWeb = new UMWeb(shareLink);
                            shareTitle = user.shopname + "获奖鸽拍卖会";
                            umWeb.setTitle(shareTitle);
                            umWeb.setThumb(img);  //缩略图
                            umWeb.setDescription(shareText);
                            new ShareAction(context)
                                    .withText(shareText)
                                    .withMedia(umWeb)
                                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                                    .setCallback(HttpClientRequest.getUMShareListener(platform,user.shopname, shareLink))
                                    .open(new ShareBoardConfig().setIndicatorVisibility(false));
                            break;

                        case 1:
                            // The poster type depends only on platform: 0, 3 and 4 each map to a
                            // fixed code, and every other value sends an empty type.
                            String type = "";
                            if (platform == 0) {
                                type = "27";
                            } else if (platform == 3) {
                                type = "28";
                            } else if (platform == 4) {
                                type = "29";
                            } else {
                                type = "";
                            }

                            // Passes the stored des exactly as the last list response left it,
                            // with no fallback.
                            String des = AuctionLiveMainActivity.this.des;
                            PosterCategoryActivity.startCustomActivity(context, platform, type, des, suid);
                            break;
                    }
                }).show();
            }

            @Override
            public void onModifyClick(View view, int position) {
                final AuctionSubjectListBean.ListBean bean = mListData.get(position);
                // Prefills the edit screen from the row's name, introduction, end time and ys_ds;
                // a RESULT_OK return reloads the list.
                toActivity(AutionLiveCreateSubjectActivity.createIntent(context, bean.getId(),
                        new Subject(bean.getShopname(), bean.getIntroduce(), bean.getEnd_dt(), bean.getYs_ds())), REQUEST_TO_REFRESH, false);
            }

            @Override
            public void onOrderClick(View view, int position) {
                final AuctionSubjectListBean.ListBean bean = mListData.get(position);

                // Opens the row's order URL in a web view titled with the subject name.
                toActivity(WebViewActivity.createIntent(
                        context,
                        bean.getShopname(),
                        bean.getOrder_url(),
                        platform,
                        true));
            }
        });
    }

    /**
     * 初始化事件绑定
     */
    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        // A missing extra leaves suid at 0.
        this.suid = getIntent().getIntExtra("suid", 0);

        onRefresh();
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1 and sets tempPage to match, so stopRefresh ends the
        // refresh spinner rather than load-more.
        this.page = 1;
        this.tempPage = page;
        getList(page);
    }

    @Override
    public void onLoadMore() {
        if (isloading) return;
        isloading = true;
        // Only tempPage moves ahead here. For example, with page 2 loaded, this asks for 3, and if
        // page 3 is empty handleRecyclerView resets tempPage to 2.
        this.tempPage = page + 1;
        getList(tempPage);
    }

    public void getList(int page) {
        // The tp parameter comes from PlatformUtils.getRealType, not from the raw platform value.
        int tp = PlatformUtils.getRealType(platform);
        Map<String, String> map = new HashMap<>();
        map.put("ad_id", MasterApplication.getInstance().getCurrentUserId() + "");
        map.put("tp", tp + "");
        // Pages are requested 20 rows at a time, with cpage as the page number.
        map.put("pgsize", "20");
        map.put("cpage", page + "");
        map.put("isxc", "XC");

        HttpRequestFactory.<AuctionSubjectListBean>getXcSubjectList(map, new RxHttpUtils.SubscriberOnNextListener<AuctionSubjectListBean>() {
            @Override
            public void onNext(AuctionSubjectListBean data) {
                // Spinners and dialogs stop before the outcome is checked, so every reply ends the
                // loading state.
                hideLoadingView();
                stopRefresh();
                dismissProgressDialog();

                if (data != null) {
                    // Only error_code 200 counts as success; any other code shows the server's
                    // reason through showEmpty.
                    if (data.getError_code() == 200) {
                        // 海报用
                        des = data.getDes();
                        // 布局成功
                        try {
                            handleRecyclerView(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showEmpty("数据有误");
                        }
                    } else {
                        // 加载失败
                        showEmpty(data.getReason());
                    }
                } else {
                    showEmpty("获取失败，请检查网络后重试");
                }
            }

            @Override
            public void onError(String message) {
                // A transport error stops the spinners and toasts the message, leaving the list as
                // it was, with no placeholder added.
                stopRefresh();
                showShortToast(message);
            }
        });
    }

    private void handleRecyclerView(AuctionSubjectListBean data) {
        List<AuctionSubjectListBean.ListBean> item = data.getData();

        if (!ListUtils.isEmpty(item)) {
            // Page 1 replaces the list (this also drops a previous placeholder) and re-enables
            // load-more.
            if (tempPage == 1) {
                mListData.clear();
                mListData.addAll(item);
                swipeToLoadLayout.setLoadMoreEnabled(true);
            } else {
                mListData.addAll(item);
            }
            // Commits the requested page only because rows arrived.
            page = tempPage;
        } else {
            if (tempPage == 1) {
                mListData.clear();
                // An empty first page clears the list and turns off load-more until a later
                // refresh returns rows.
                swipeToLoadLayout.setLoadMoreEnabled(false);
            } else {
                // An empty later page rolls tempPage back to the last loaded page, so the next
                // load-more asks for the same number again.
                tempPage = page;
            }
        }

        // Always runs last, so the adapter gets the list after every successful reply.
        addEmpty();
    }

    /**
     * Shared by server-error, null-reply and parse-error paths: stop spinners, toast the message,
     * then make sure the list is not empty.
     */
    private void showEmpty(String message) {
        stopRefresh();
        showShortToast(message);
        addEmpty();
    }

    private void addEmpty() {
        // Adds one blank bean when the list is empty, so the adapter never receives an empty list.
        if (ListUtils.isEmpty(mListData)) {
            AuctionSubjectListBean.ListBean emptyBean = new AuctionSubjectListBean.ListBean();

            mListData.add(emptyBean);
        }
        mAdapter.setDataAndRefreshUI(mListData);
    }

    /**
     * 停止刷新
     */
    private void stopRefresh() {
        // tempPage picks which spinner to stop: the refresh spinner for page 1, the load-more
        // spinner otherwise.
        if (tempPage == 1) {
            swipeToLoadLayout.setRefreshing(false);
        } else {
            swipeToLoadLayout.setLoadingMore(false);
        }

        // Releases the onLoadMore guard after either a reply or an error.
        if (isloading) isloading = false;
        hideLoadingView();
    }

    /**
     * The generated ViewBinding routes these four views' clicks here through debouncing listeners.
     */
    @OnClick({R.id.common_header_back_iv, R.id.layout_create, R.id.tvRightTitle,R.id.layout_xcchujia})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_header_back_iv:// 返回
                finish();
                break;

            case R.id.layout_create:
                // 创建专题
                toActivity(AutionLiveCreateSubjectActivity.createIntent(context), REQUEST_TO_REFRESH, false);
                break;

            case R.id.tvRightTitle:
                String[] strings = new String[]{"分享链接", "分享海报"};
                // Same two choices as the row share dialog, except that the poster description
                // falls back when des is empty.
                new ItemDialog(context).setItems(strings).setTitle("分享全部拍卖专题").setOnItemClickListener((itemDialog, view1, position, id) -> {
                    final LocalUser user = MasterApplication.getInstance().getCurrentUser();
                    switch (position) {
                        case 0:
                            UMImage img = new UMImage(context, EmptyUtils.isObjectEmpty(user.getPhoto()) ? "" : user.getPhoto());
                            shareText = user.shopname + "诚邀您参加获奖鸽拍卖会，共同见证荣耀时刻";
                            shareLink = "https://h5.pigeon-shop.example/pgwlist.asp?suid=" + suid;
                            UMWeb umWeb = new UMWeb(shareLink);
                            shareTitle = user.shopname + "获奖鸽拍卖会";
                            umWeb.setTitle(shareTitle);
                            umWeb.setThumb(img);  //缩略图
                            umWeb.setDescription(shareText);
                            new ShareAction(context)
                                    .withText(shareText)
                                    .withMedia(umWeb)
                                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                                    .setCallback(HttpClientRequest.getUMShareListener(platform,user.shopname, shareLink))
                                    .open(new ShareBoardConfig().setIndicatorVisibility(false));
                            break;

                        case 1:
                            String type = "";
                            if (platform == 0) {
                                type = "27";
                            } else if (platform == 3) {
                                type = "28";
                            } else if (platform == 4) {
                                type = "29";
                            } else {
                                type = "";
                            }

                            // Fallback poster description: the shop name followed by the auction
                            // suffix, used when the last list response gave no des.
                            final String title = user.shopname + "拍卖会";
                            String des = "";
                            if (!EmptyUtils.isObjectEmpty(AuctionLiveMainActivity.this.des)) {
                                des = AuctionLiveMainActivity.this.des;
                            } else {
                                des = title;
                            }
                            PosterCategoryActivity.startCustomActivity(context, platform, type, des, suid);
                            break;
                    }
                }).show();
                break;
            case R.id.layout_xcchujia:
                // The signature is the MD5 of suid with a fixed suffix appended; for suid 15, the
                // string hashed is "15" followed by that suffix.
                String code = Md5Utils.getMd5(suid + "SIGN_SALT_PLACEHOLDER");
                // Opens the product list in a web view, passing uid and the zxw_sign signature in
                // the query.
                toActivity(WebViewActivity.createIntent(this, "商品列表", "http://gdhz.pigeon-shop.example/app/bussiness/pm_shoplist.asp?uid=" + suid + "&zxw_sign=" + code, true, suid));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from the child screens are ignored, so the list reloads only
        // after a confirmed create or edit.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case REQUEST_TO_REFRESH:
                onRefresh();
                break;
        }
    }
}
