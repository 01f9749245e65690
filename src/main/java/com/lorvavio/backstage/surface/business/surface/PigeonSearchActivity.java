/*
 * Searches one category's exhibits by keyword, pages through the results, and lets the user act on
 * each row. A search starts from the header button, the keyboard search action or pull-to-refresh.
 * Each resets paging and calls the presenter, which answers through getPigeonListResult; that
 * method uses page and tempPage to decide whether to replace or append rows. Row buttons open
 * other screens or send recommend, hide and refresh requests, whose replies are parsed as
 * PictureError. Sharing can compose a poster bitmap from the product image, a QR code of its
 * preview URL and text, then share it or upload it to the circle feed in two background steps
 * reported through myHandler. A recorded video is uploaded with this activity as the okhttp
 * callback, and on success the search reruns.
 */
package com.lorvavio.backstage.surface.business.surface;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.poster.surface.PosterCategoryActivity;
import com.lorvavio.backstage.surface.business.activity.GYGuigeListActivity;
import com.lorvavio.backstage.surface.business.activity.PigeonImageActivity;
import com.lorvavio.backstage.surface.business.activity.PigeonModifiedActivity;
import com.lorvavio.backstage.surface.business.adapter.PigeonAdapter;
import com.lorvavio.backstage.surface.business.presenter.PigeonSearchPresenter;
import com.lorvavio.backstage.surface.business.view.PigeonManagerView;
import com.lorvavio.backstage.surface.chitchat.entity.ImError;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.exhibition.model.PricePigeon;
import com.lorvavio.backstage.utility.CommonConstant;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.EditTextUtils;
import com.lorvavio.backstage.utility.HttpClientRequest;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.Md5Utils;
import com.lorvavio.backstage.utility.UploadUtils;
import com.lorvavio.backstage.widget.custom.CommonPopupWindow;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.lorvavio.backstage.widget.dialog.ItemDialog;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hjq.toast.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.liteav.common.LiveAVApplication;
import com.tencent.liteav.common.entity.VideoRes;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dravavik.common.basic.BaseActivity;
import com.dravavik.common.entity.BaseEntity;
import com.dravavik.common.swipetoloadlayout.OnLoadMoreListener;
import com.dravavik.common.swipetoloadlayout.OnRefreshListener;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.FileUtils;
import com.dravavik.common.utility.ImageSaveUtils;
import com.dravavik.common.utility.ListUtils;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.common.utility.SpaceItemDecoration;
import com.dravavik.common.utility.ToastTools;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 展品搜索列表
 */
public class PigeonSearchActivity extends BaseActivity<PigeonSearchPresenter>
        implements PigeonManagerView, OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, okhttp3.Callback, TextView.OnEditorActionListener {
    /**
     * Intent extra key written by startCustomActivity and read back in loadData.
     */
    private static final String EXTRA_INTENT_CATEGORY_ID = "categoryId";
    /**
     * 头部返回iv
     */
    @BindView(R.id.common_header_back_iv)
    ImageView commonHeaderBackTv;
    /**
     * 头部编辑text
     */
    @BindView(R.id.common_header_editor_et)
    EditText commonHeaderEditorEt;
    /**
     * 头部搜索按钮
     */
    @BindView(R.id.common_header_option_tv)
    TextView commonHeaderOptionTv;
    /**
     * 头部整体布局
     */
    @BindView(R.id.common_header_root)
    LinearLayout commonHeaderRoot;
    /**
     * 刷新控件
     */
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * 列表
     */
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    /**
     * 分类id
     */
    private long categoryId;
    /**
     * 产品列表
     */
    private List<PricePigeon> pricePigeonList;
    /**
     * 适配器
     */
    private PigeonAdapter pigeonAdapter;
    /**
     * 空布局
     */
    private View emptyView;
    /**
     * 搜索关键字
     */
    private String keyword;
    /**
     * 当前页码
     */
    private int page = 1;
    /**
     * 请求中的页码
     */
    private int tempPage = 1;
    /**
     * 是否正在加载
     */
    private boolean isloading = false;

    /**
     * 分享描述
     */
    private String shareDescribe;

    /**
     * Product id that onResponse sends with the uploaded video URL in the video update request.
     */
    private long pigeonId;

    /**
     * @param context    context
     * @param categoryId categoryId
     */
    public static void startCustomActivity(Context context, long categoryId) {
        // The category id travels as a long extra; loadData falls back to 0 when it is absent.
        Intent intent = new Intent(context, PigeonSearchActivity.class);
        intent.putExtra(EXTRA_INTENT_CATEGORY_ID, categoryId);
        context.startActivity(intent);
    }

    @Override
    protected int getPlatformType() {
        // Platform type comes from the stored preferences, not from the intent.
        return MasterPreferencesUtils.getInstance(getContext()).getPlatform();
    }

    @Override
    protected PigeonSearchPresenter initPresenter() {
        return new PigeonSearchPresenter();
    }

    /**
     * This screen leaves these view callbacks empty and reacts only to list results and the share
     * description.
     */
    @Override
    public void deletePigeonResult() {
    }

    @Override
    public void recommendPigeonResult() {
    }

    @Override
    public void updateCoverResult() {
    }

    @Override
    public void updateVideoResult() {
    }

    @Override
    public void refreshPigeonResult() {
    }

    @Override
    public void setVisibilityResult() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pigeon_search;
    }

    @Override
    public void loadData() {
        // The adapter built here is attached in bindView, so this setup has to run before the
        // views are wired.
        pricePigeonList = new ArrayList<>();
        // A missing extra gives category 0, which is passed unchanged to every search call.
        categoryId = getIntent().getLongExtra(EXTRA_INTENT_CATEGORY_ID, 0L);
        // Inflated without a parent and kept in a field, so showEmpty can set its hint text and
        // hand it to the adapter later.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_empty_layout, null);
        // The adapter starts with the same list object as pricePigeonList; getPigeonListResult
        // later swaps in the returned list for page 1.
        pigeonAdapter = new PigeonAdapter(R.layout.item_pigeon_gy_recycler_list, pricePigeonList);
    }

    @Override
    public void bindView() {
        // The header shows the back button and the option button, labeled as search; the keyboard
        // search action is routed to onEditorAction.
        commonHeaderBackTv.setVisibility(View.VISIBLE);
        commonHeaderOptionTv.setVisibility(View.VISIBLE);
        commonHeaderOptionTv.setText("搜索");
        commonHeaderEditorEt.setOnEditorActionListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // Row spacing is read from a dimension resource and truncated to whole pixels.
        int space = (int) getResources().getDimension(R.dimen.common_item_space_small);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(space, false, 0);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(spaceItemDecoration);
        recyclerView.setAdapter(pigeonAdapter);
        pigeonAdapter.setOnItemClickListener(this);
        pigeonAdapter.setOnItemChildClickListener(this);

        // When scrolling stops and the list cannot move further down (direction 1 means down), the
        // swipe layout is put into its load-more state.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    swipeToLoadLayout.setLoadingMore(true);
                }
            }
        });
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Load-more stays off until the first page returns rows; getPigeonListResult turns it on.
        swipeToLoadLayout.setLoadMoreEnabled(false);
    }

    /**
     * 点击事件监听
     *
     * @param view view
     */
    @OnClick({R.id.common_header_back_iv, R.id.common_header_option_tv})
    public void onClick(View view) {
        // Both header buttons share this handler, so the view id decides which action runs.
        switch (view.getId()) {
            case R.id.common_header_option_tv:
                // The keyword is re-read from the editor on every search, so the field always
                // holds the text that was last searched.
                keyword = EmptyUtils.getEditorText(commonHeaderEditorEt, true);
                if (EmptyUtils.isObjectEmpty(keyword)) {
                    showMessage("关键字不能为空");
                    return;
                }
                EditTextUtils.hideKeyboard(this, commonHeaderEditorEt);
                // Both counters are reset, so getPigeonListResult treats the reply as a first page
                // and replaces the list.
                page = 1;
                tempPage = 1;
                presenter.searchPigeonList(page, categoryId, keyword);
                break;
            case R.id.common_header_back_iv:
                finish();
                break;
        }
    }

    @Override
    public void getPigeonListResult(List<PricePigeon> pricePigeonList) {
        // tempPage tells which indicator is active: page 1 came from refresh or a new search, any
        // other value came from load-more.
        if (tempPage == 1) {
            swipeToLoadLayout.setRefreshing(false);
        } else {
            swipeToLoadLayout.setLoadingMore(false);
        }
        // Clears the flag set by onLoadMore, so the next load-more request is allowed.
        if (isloading) {
            isloading = false;
        }
        if (!ListUtils.isEmpty(pricePigeonList)) {
            // A first page replaces the field with the returned list. Later appends and the
            // position lookups in onItemChildClick therefore work on that list.
            if (tempPage == 1) {
                this.pricePigeonList.clear();
                this.pricePigeonList = pricePigeonList;
                swipeToLoadLayout.setLoadMoreEnabled(true);
            } else {
                this.pricePigeonList.addAll(pricePigeonList);
            }
            // The page only advances once rows arrive. Example: page 2, load-more asks for
            // tempPage 3; rows give page 3, while an empty reply rolls tempPage back to 2.
            page = tempPage;
        } else {
            // An empty first page clears the rows and shows the empty layout with the searched
            // keyword highlighted.
            if (tempPage == 1) {
                this.pricePigeonList.clear();
                showEmpty();
            } else {
                tempPage = page;
            }
        }
        // The adapter receives the current list after every reply, even when nothing changed.
        pigeonAdapter.setDataAndRefreshUI(this.pricePigeonList);
    }

    /**
     * 显示空布局
     */
    private void showEmpty() {
        // The editor is read again here so the hint shows the text currently typed.
        keyword = EmptyUtils.getEditorText(commonHeaderEditorEt, true);
        TextView emptyTv = emptyView.findViewById(R.id.empty_hint_tv);
        SpannableString spannableString = getSpannableString(keyword);
        emptyTv.setText(spannableString);
        pigeonAdapter.setEmptyView(emptyView);
    }

    @NonNull
    private SpannableString getSpannableString(String keyword) {
        // The red span starts after the prefix and covers the keyword. Example: the prefix is 7
        // characters, so keyword "abc" is colored from index 7 to 10; INCLUSIVE_EXCLUSIVE extends
        // the span only to text inserted at its start.
        String s = "没有搜索到与“" + keyword + "”相关的展品";
        SpannableString spannableString = new SpannableString(s);
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), "没有搜索到与“".length(), "没有搜索到与“".length() + keyword.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void getShareDescribe(String describe) {
        // Stored for the link share in onItemChildClick, which falls back to a fixed text when
        // this is empty.
        this.shareDescribe = describe;
    }

    @Override
    public void onLoadMore() {
        // Ignores a second load-more while one request is still pending.
        if (isloading) {
            return;
        }
        isloading = true;
        // tempPage is the page being requested; page is only updated by getPigeonListResult.
        tempPage = page + 1;
        keyword = EmptyUtils.getEditorText(commonHeaderEditorEt, true);
        // With an empty keyword, the flag, tempPage and the load-more indicator are all rolled
        // back, so paging stays where it was.
        if (EmptyUtils.isObjectEmpty(keyword)) {
            isloading = false;
            tempPage = page;
            swipeToLoadLayout.setLoadingMore(false);
            showMessage("关键字不能为空");
            return;
        }
        presenter.searchPigeonList(tempPage, categoryId, keyword);
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts from page 1 with the editor's current text.
        keyword = EmptyUtils.getEditorText(commonHeaderEditorEt, true);
        if (EmptyUtils.isObjectEmpty(keyword)) {
            showMessage("关键字不能为空");
            return;
        }
        page = 1;
        tempPage = 1;
        presenter.searchPigeonList(page, categoryId, keyword);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Marks the clicked row in the adapter; a full notify redraws both the old and the new
        // marked rows.
        pigeonAdapter.setIndex(position);
        pigeonAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The current user is read once here and captured by the request lambdas below.
        LocalUser localUser = MasterApplication.getInstance().getCurrentUser();
        // The position indexes pricePigeonList, which holds the same list the adapter was last
        // given.
        PricePigeon pricePigeon = pricePigeonList.get(position);
        switch (view.getId()) {
            case R.id.item_pigeon_update:
                startActivity(PigeonModifiedActivity.createIntent(getContext(), pricePigeon.i_id, 0L));
                break;
            case R.id.item_pigeon_recommend:
                // The recommend request is sent only after the user confirms the dialog, whose
                // text warns about the point charge.
                new CustomDialog(getContext())
                        .setMessage("您确定要推荐吗？本次操作将会从您的账户扣除3个广告点")
                        .setOnPositiveClick((dialog, which) -> {
                            dialog.dismiss();
                            // The reply is checked in three steps: empty body, JSON that does not
                            // parse, and failed mapping to PictureError. Each failure shows
                            // get_failed; otherwise the server reason is shown whatever the error
                            // code.
                            HttpRequest.pigeon_recommend_gy("upfgdefault", localUser.id, pricePigeon.i_id, MasterApplication.getInstance().getCurrentUser().bindname, 1, 200, (code_, resultBody, e) -> {
                                if (EmptyUtils.isObjectEmpty(resultBody)) {
                                    showMessage(getContext().getResources().getString(R.string.get_failed));
                                    return;
                                }
                                JSONObject jsonObject = JSONObject.parseObject(resultBody);
                                if (EmptyUtils.isObjectEmpty(jsonObject)) {
                                    showMessage(getContext().getResources().getString(R.string.get_failed));
                                    return;
                                }
                                PictureError pictureError = JsonUtils.parseObject(resultBody, PictureError.class);
                                if (EmptyUtils.isObjectEmpty(pictureError)) {
                                    showMessage(getContext().getResources().getString(R.string.get_failed));
                                    return;
                                }
                                showMessage(pictureError.reason);
                            });

                        })
                        .show();

                break;
            case R.id.item_pigeon_preview:
                // Opens the product's preview page, passing its title and picture to the web view
                // screen.
                startActivity(WebViewActivity.createIntent(getContext(), "预览产品", pricePigeon.yulan_url, pricePigeon.i_pic, 2, pricePigeon.i_title));
                break;
            case R.id.item_pigeon_share:
                // 添加android 11 系统存储适配
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                    startActivity(intent);
                    return;
                }
                // The server-supplied description is used when present, otherwise a fixed
                // promotional text.
                String desc = EmptyUtils.isObjectEmpty(shareDescribe) ? "好货趁早抢，推荐一个很适合你的产品，赶紧看看吧~" : shareDescribe;
                //获取读写权限
                RxPermissions rxPermissions = new RxPermissions(this);
                // Both storage permissions are requested together; the emitted value is true only
                // when all are granted.
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                // The dialog's three choices are a link card share (0), the poster
                                // category screen (1), and the composed poster popup (2).
                                new ItemDialog(getContext(), HttpClientRequest.SHARE_NAMES2, "分享产品", 0, (dialog1, position1, s) -> {
                                    LocalUser user = MasterApplication.getInstance().getCurrentUser();
                                    switch (position1) {
                                        case 0:
                                            // The link card uses the product picture as thumbnail,
                                            // its title, the chosen description and the preview
                                            // URL as target.
                                            UMImage image = new UMImage(getContext(), pricePigeon.i_pic);
                                            UMWeb web = new UMWeb(pricePigeon.yulan_url);
                                            web.setTitle(pricePigeon.i_title);
                                            web.setThumb(image);
                                            web.setDescription(desc);
                                            new ShareAction(getActivity())
                                                    .withText(pricePigeon.i_title)
                                                    .withMedia(web)
                                                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                                                    .setCallback(HttpClientRequest.getUMShareListener(2, user.shopname, pricePigeon.yulan_url))
                                                    .open(new ShareBoardConfig().setIndicatorVisibility(false));
                                            break;
                                        case 1:
                                            PosterCategoryActivity.startCustomActivity(getContext(), 2, "13", pricePigeon.i_title, pricePigeon.i_pic, pricePigeon.i_id);
                                            break;
                                        case 2:
                                            // Builds the poster popup from the product's picture,
                                            // preview URL, price, title and id.
                                            showPop(pricePigeon.i_pic, pricePigeon.yulan_url, pricePigeon.i_price, pricePigeon.i_title, pricePigeon.i_id);
                                            break;
                                        default:
                                            break;
                                    }
                                }).show();
                            } else {
                                // On denial, the dialog offers the app details settings; tag is
                                // true when the user chooses to go there.
                                new CustomDialog(getContext(), "温馨提示", "如果没有存储权限将不能使用该功能", true, "去设置", 1001, (dialog12, tag) -> {
                                    if (tag) {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                                        startActivity(intent);
                                    }
                                }).show();
                            }
                        });
                break;
            case R.id.item_pigeon_image_layout:
                // The image and the video buttons both open the same product image screen.
                startActivity(PigeonImageActivity.createIntent(getContext(), pricePigeon.i_id));
                break;
            case R.id.item_pigeon_video:
                startActivity(PigeonImageActivity.createIntent(getContext(), pricePigeon.i_id));
                break;
            case R.id.item_pigeon_visible:
                // Any nonzero i_hidden counts as hidden, so the dialog asks to unhide instead.
                String message = "您确定隐藏吗？";
                if (pricePigeon.i_hidden != 0) {
                    message = "您确定取消隐藏吗？";
                }
                new CustomDialog(getContext())
                        .setMessage(message)
                        .setOnPositiveClick((dialog, which) -> {
                            dialog.dismiss();
                            int i_hidden;
                            // The requested flag is the opposite of the current one: 0 becomes 1,
                            // and any other value becomes 0.
                            if (pricePigeon.i_hidden == 0) {
                                i_hidden = 1;
                            } else {
                                i_hidden = 0;
                            }
                            HttpRequest.gypigeon_show("pro_hidden", localUser.id, pricePigeon.i_id, i_hidden, MasterApplication.getInstance().getCurrentUser().bindname, 200, (code_, resultBody, e) -> {
                                if (JSONObject.parseObject(resultBody) == null) {
                                    showMessage(getContext().getResources().getString(R.string.get_failed));
                                    return;
                                }
                                PictureError pictureError = JsonUtils.parseObject(resultBody, PictureError.class);
                                if (EmptyUtils.isObjectEmpty(pictureError)) {
                                    showMessage(getContext().getResources().getString(R.string.get_failed));
                                    return;
                                }
                                // The local flag flips only when the server answers 200; the
                                // reason is shown in every case, with a fallback text when it is
                                // empty.
                                if (pictureError.error_code == 200) {
                                    if (pricePigeon.i_hidden == 0) {
                                        pricePigeon.i_hidden = 1;
                                    } else {
                                        pricePigeon.i_hidden = 0;
                                    }
                                    pigeonAdapter.notifyDataSetChanged();
                                }
                                showMessage(EmptyUtils.isObjectEmpty(pictureError.reason) ? "当前用户状态异常" : pictureError.reason);
                            });
                        })
                        .show();
                break;
            case R.id.item_pigeon_refresh:
                // Refresh is refused while the product is hidden; only the exact value 1 is
                // checked here.
                if (pricePigeon.i_hidden == 1) {
                    showMessage("展品目前为隐藏状态，请取消隐藏后刷新！");
                    return;
                }

                // 刷新
                HttpRequest.pigeon_refresh_gy("ifuptime", localUser.id, pricePigeon.i_id, MasterApplication.getInstance().getCurrentUser().bindname, 200, (code_, resultBody, e) -> {
                    if (JSONObject.parseObject(resultBody) == null) {
                        showMessage(getContext().getResources().getString(R.string.get_failed));
                        return;
                    }
                    PictureError pictureError = JsonUtils.parseObject(resultBody, PictureError.class);
                    if (EmptyUtils.isObjectEmpty(pictureError)) {
                        showMessage(getContext().getResources().getString(R.string.get_failed));
                        return;
                    }
                    showMessage(pictureError.reason);
                });
                break;
            case R.id.item_pigeon_guige:
                // Opens the spec list for this product.
                startActivity(GYGuigeListActivity.createIntent(getContext(), pricePigeon.i_id));
                break;
        }
    }

    /**
     * 视频录制与选择请求码
     */
    private static final int REQUEST_CODE_RECORDER = 0x102;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is matched only by request code; the recorded video is read from the
        // application-wide holder, not from the returned intent.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_RECORDER) {
            VideoRes res = LiveAVApplication.getInstance().getVideoRes();
            if (EmptyUtils.isObjectEmpty(res)) {
                return;
            }
            String videoPath = res.getVideoPath();
            String coverPath = res.getThumbnail();
            // The multipart body carries the video under "file" and its cover image under "image".
            Map<String, Object> entityMap = new HashMap<>();
            entityMap.put("file", new File(videoPath));
            entityMap.put("image", new File(coverPath));
            showLoading("视频上传中......");
            // This activity is the okhttp callback, so onFailure and onResponse below receive the
            // upload result.
            HttpRequest.uploadImage("http://pic.pigeonshop.example/Application/upfile_video.asp", entityMap, this);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A network failure hides the loading dialog and reports that the upload failed.
        dismissLoading();
        showMessage("文件上传失败");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The loading dialog is hidden first, so every path below starts without it.
        dismissLoading();
        if (EmptyUtils.isObjectEmpty(response) || EmptyUtils.isObjectEmpty(response.body())) {
            showMessage("文件上传失败");
            return;
        }
        // A response that is not successful only ends with the loading dialog gone; nothing else
        // is shown.
        if (response.isSuccessful()) {
            // The body is read on the okhttp callback thread before switching threads, and it can
            // be read only once.
            final String info = response.body().string();
            getActivity().runOnUiThread(() -> {
                Gson gson = new Gson();
                // The reason field of the upload reply carries the stored video URL, which is sent
                // on in the update request.
                BaseEntity baseEntity = gson.fromJson(info, BaseEntity.class);
                // 开始上传视频链接
                String url = baseEntity.getReason();
                showLoading("开始更新视频......");
                // The video URL is attached to the product held in pigeonId; a second loading
                // dialog covers this request.
                HttpRequest.updatePigeonVideo(2, "video", MasterApplication.getInstance().getCurrentUserId(), pigeonId, url, 200, (code_, resultBody, e) -> {
                    if (EmptyUtils.isObjectEmpty(resultBody)) {
                    }
                    dismissLoading();
                    if (JSONObject.parseObject(resultBody) == null) {
                        ToastTools.showNormalToast(getContext(), getContext().getResources().getString(R.string.get_failed));
                        return;
                    }
                    PictureError pictureError = JsonUtils.parseObject(resultBody, PictureError.class);
                    if (EmptyUtils.isObjectEmpty(pictureError)) {
                        showMessage("更新失败");
                        return;
                    }
                    // After a successful update the search reruns from page 1 with the last
                    // keyword, so the row shows the new video.
                    if (pictureError.error_code == 200) {
                        LogUtils.e("page=" + page);
                        page = 1;
                        tempPage = 1;
                        presenter.searchPigeonList(page, categoryId, keyword);
                    }
                    ToastTools.showNormalToast(getContext(), pictureError.reason);
                });
            });
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard search action is handled; returning true consumes it, and an empty
        // keyword returns false, so the event is not consumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            keyword = EmptyUtils.getEditorText(commonHeaderEditorEt, true);
            if (EmptyUtils.isObjectEmpty(keyword)) {
                showMessage("关键字不能为空");
                return false;
            }
            page = 1;
            tempPage = 1;
            presenter.searchPigeonList(page, categoryId, keyword);
            return true;
        }
        return false;
    }

    /**
     * State for the poster popup, shared by showPop, its click handlers, the upload runnables and
     * myHandler.
     */
    private CommonPopupWindow window = null;
    private ImageView ivDel;
    private ImageView iv_image;
    private TextView tvWx;
    private TextView tvCircle;
    private TextView tvQQ;
    private TextView tvQZone;
    private TextView tvSave;
    /**
     * Holds the single saved poster path to upload; it is cleared before each share.
     */
    private List<String> photo2 = new ArrayList<>();
    /**
     * Upload reply written by runnable on a background thread and read by myHandler when it
     * handles message 3.
     */
    private PictureError info = null;
    /**
     * Uploaded picture URLs joined with ";", sent as filepath by postRunnable.
     */
    private String sendPic = "";
    /**
     * Form fields for the circle post; the list is reused and cleared at the start of each run.
     */
    private List<NameValuePair> params = new ArrayList<>();
    /**
     * Reply of the circle post, sent to myHandler inside a Bundle.
     */
    private ImError errorInfo = null;
    /**
     * Finished poster bitmap; it stays null until the Glide callback in showPop composes it, and
     * every share button uses it.
     */
    Bitmap fBitmap;

    void showPop(String pic, String url, String price, String name, long spid) {
        // A full-screen popup whose overridden hooks find the views, attach the click handlers and
        // set up the window.
        window = new CommonPopupWindow(getActivity(), R.layout.popup_share, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {

            @Override
            protected void initView() {
                View view = getContentView();
                ivDel = view.findViewById(R.id.popup_del);
                iv_image = view.findViewById(R.id.popup_image);
                tvWx = view.findViewById(R.id.share_wx);
                tvCircle = view.findViewById(R.id.share_circle);
                tvQQ = view.findViewById(R.id.share_qq);
                tvQZone = view.findViewById(R.id.share_qzone);
                tvSave = view.findViewById(R.id.share_save);
                // This popup shows the save button, and the fourth button gets a new label and
                // icon; it uploads to the circle feed instead of sharing.
                tvSave.setVisibility(View.VISIBLE);
                tvQZone.setText("鸽圈");
                Drawable drawable = getResources().getDrawable(R.drawable.share_gyq);
                // The icon's minimum width is used for both bounds, so it is drawn as a square
                // above the label.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumWidth());
                tvQZone.setCompoundDrawables(null, drawable, null, null);
            }

            @SuppressLint("CheckResult")
            @Override
            protected void initEvent() {
                ivDel.setOnClickListener(view1 -> {
                    // The delete icon only closes the popup.
                    window.getPopupWindow().dismiss();
                });

                tvWx.setOnClickListener(view1 -> {
                    // Each platform button wraps the current poster bitmap and shares it straight
                    // to one platform, reporting through umShareListener.
                    UMImage umImage = new UMImage(getActivity(), fBitmap);
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).withMedia(umImage).share();
                });

                tvCircle.setOnClickListener(view1 -> {
                    UMImage umImage = new UMImage(getActivity(), fBitmap);
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).withMedia(umImage).share();
                });

                tvQQ.setOnClickListener(view1 -> {
                    UMImage umImage = new UMImage(getActivity(), fBitmap);
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).withMedia(umImage).share();
                });

                tvQZone.setOnClickListener(view1 -> {
                    // 添加android 11 系统存储适配
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                        return;
                    }

                    // 动态权限
                    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                    RxPermissions rxPermissions = new RxPermissions(PigeonSearchActivity.this);
                    rxPermissions.request(permissions).subscribe(granted -> {
                        if (granted) {
                            // A millisecond timestamp name gives every save a new file; its full
                            // path under the image directory becomes the only upload entry.
                            String name = System.currentTimeMillis() + ".png";
                            FileUtils.saveBitmap(fBitmap, name);
                            if (photo2.size() > 0) {
                                photo2.clear();
                            }
                            photo2.add(FileUtils.getImagePath() + File.separator + name);
                            showProgress("分享中...");
                            // The upload runs on a new thread; its result reaches myHandler as
                            // message 3 or 404.
                            new Thread(runnable).start();
                        } else {
                            new CustomDialog(getContext())
                                    .setTitle("温馨提示")
                                    .setMessage("请到设置中开启读写存储空间权限")
                                    .setOnPositiveClick((dialog, which) -> {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    })
                                    .show();
                        }
                    });
                });

                tvSave.setOnClickListener(view1 -> {
                    // The gallery save runs off the UI thread under "share" plus the product id;
                    // only the toast is posted back, and nothing happens when the bitmap is empty.
                    new Thread(() -> {
                        if (ImageSaveUtils.isNotEmpty(fBitmap)) {
                            ImageSaveUtils.saveBmp2Gallery(getApplicationContext(), fBitmap, ("share" + spid));
                            runOnUiThread(() -> showMessage("已保存到本地"));
                        }
                    }).start();
                });
            }

            @Override
            protected void initWindow() {
                super.initWindow();
                PopupWindow popupWindow = getPopupWindow();
                popupWindow.setOnDismissListener(() -> {

                });
            }

        };
        // Glide loads the product picture asynchronously, so the popup appears empty at first and
        // the poster is set when the bitmap is ready.
        Glide.with(this).asBitmap().load(pic).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The picture is stretched to exactly 1080x912, whatever its aspect ratio.
                resource = zoomImg2(resource, 1080, 912);
                // The QR code encodes the preview URL; an empty URL gives null, addLogo then
                // returns null, and the popup is dismissed.
                Bitmap qcode = createQRcodeImage(url);
                Bitmap codeLogo = BitmapFactory.decodeResource(getResources(), R.drawable.icon_logo);
                Bitmap qrLogoBitmap = addLogo(qcode, codeLogo);
                if (qrLogoBitmap == null) {
                    window.getPopupWindow().dismiss();
                    return;
                }
                Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.geye_share_logo);
                Bitmap scan = BitmapFactory.decodeResource(getResources(), R.drawable.shareicon_scan);
                // The header logo, product picture, QR code, scan icon, title, price and product
                // id are composed into the final poster.
                fBitmap = newBitmap(logo, resource, qrLogoBitmap, scan, name, price, spid);
                iv_image.setImageBitmap(fBitmap);
            }
        });
        // The animation is set before showing; the popup is anchored at the bottom of the window's
        // decor view.
        window.getPopupWindow().setAnimationStyle(R.style.animTranslate);
        window.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private Bitmap zoomImg2(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height,
                matrix, true);
        return newbm;
    }

    private Bitmap createQRcodeImage(String str_code) {
        //判断内容是否为空
        if (str_code == null || "".equals(str_code) || str_code.length() < 1) {
            return null;
        }
        Bitmap bitmap = null;
        Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        QRCodeWriter writer = new QRCodeWriter();
        try {
            //生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            BitMatrix matrix = writer.encode(str_code, BarcodeFormat.QR_CODE, 360, 360, hst);
            int width = 360;
            int height = 360;
            //二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            //通过像素数组生成bitmap
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (WriterException e) {
            // On an encoding error the bitmap stays null and is returned as such.
            e.printStackTrace();
        }
        return bitmap;
    }

    private static Bitmap addLogo(Bitmap bm, Bitmap logo) {
        // A missing QR code gives null, while a missing or zero-sized logo returns the QR code
        // unchanged.
        if (bm == null) {
            return null;
        }
        if (logo == null) {
            return bm;
        }
        int bWidth = bm.getWidth();
        int bHeight = bm.getHeight();
        int lWidth = logo.getWidth();
        int lHeight = logo.getHeight();
        if (bWidth == 0 || bHeight == 0) {
            return null;
        }
        if (lWidth == 0 || lHeight == 0) {
            return bm;
        }
        // The factor makes the drawn logo one seventh of the QR width. Example: QR 360, logo 120
        // gives 360/7/120 ≈ 0.43, so the logo is about 51 px wide.
        float scaleFactor = bWidth * 1.0f / 7 / lWidth;
        Bitmap bmp = Bitmap.createBitmap(bWidth, bHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bmp);
            canvas.drawBitmap(bm, 0, 0, null);
            // Scaling around the QR center keeps the centered logo centered. The offsets use
            // integer division, so (360-120)/2 = 120 places the logo's middle at 180 before
            // scaling.
            canvas.scale(scaleFactor, scaleFactor, bWidth / 2, bHeight / 2);
            float sx = (bWidth - lWidth) / 2;
            float sy = (bHeight - lHeight) / 2;
            canvas.drawBitmap(logo, sx, sy, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // Any drawing error returns null, which makes showPop dismiss the popup.
            bmp = null;
            e.getStackTrace();
        }
        return bmp;
    }

    private Bitmap newBitmap(Bitmap logo, Bitmap img, Bitmap code, Bitmap scan, String name, String price, long spid) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Layout offsets are designed for a 1080x1920 screen and scaled by the smaller ratio.
        // Example: a 720x1280 screen gives 0.667, so the 274 px text block becomes 183 px.
        float scale = Math.min((float) dm.widthPixels / (float) 1080, (float) dm.heightPixels / (float) 1920);
        int imageW = img.getWidth();
        // The header band height is 70 dp scaled the same way; the product picture starts just
        // below it.
        int logoW = (int) (CommonTools.dp2px(this, 70) * scale);
        // Canvas height is the header band, the picture, the QR code and a fixed text block; the
        // width is the picture's width.
        int height = logoW + img.getHeight() + code.getHeight() + Math.round(274 * scale);
        Bitmap allbBitmap = Bitmap.createBitmap(imageW, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(allbBitmap);
        canvas.drawColor(Color.WHITE);
        // The header logo is right-aligned and vertically centered in the band.
        canvas.drawBitmap(logo, imageW - logo.getWidth(), (logoW - logo.getHeight()) / 2, null);
        canvas.drawBitmap(img, 0, logoW, null);

        int imgheight = logoW + img.getHeight();

        Paint textPain = new Paint();
        textPain.setTextSize(Math.round(54 * scale));
        textPain.setAntiAlias(true);
        textPain.setTypeface(Typeface.DEFAULT_BOLD);
        textPain.setColor(Color.parseColor("#333333"));
        TextPaint paint = new TextPaint(textPain);
        // The title is cut with an ellipsis to the poster width minus 50 px and drawn from x 25.
        String titleTxtShow = TextUtils.ellipsize(name, paint, imageW - 50, TextUtils.TruncateAt.END).toString();
        canvas.drawText(titleTxtShow, 25, imgheight + Math.round(80 * scale), textPain);

        // A price of exactly "0" leaves out both the currency sign and the amount.
        if (!price.equals("0")) {
            Paint priceTxt = new Paint();
            priceTxt.setTextSize(Math.round(48 * scale));
            priceTxt.setAntiAlias(true);
            priceTxt.setColor(Color.parseColor("#D52B2B"));
            canvas.drawText("¥", 25, imgheight + Math.round(180 * scale), priceTxt);

            priceTxt.setTextSize(Math.round(69 * scale));
            canvas.drawText(price, 50, imgheight + Math.round(180 * scale), priceTxt);
        }

        Paint qcodeBg = new Paint();
        qcodeBg.setAntiAlias(true);
        qcodeBg.setColor(Color.parseColor("#F8F8F9"));
        // A light rectangle behind the QR code runs from x 25 to 50 px short of the right edge and
        // is as tall as the code plus a small margin.
        canvas.drawRect(25, imgheight + Math.round(220 * scale), imageW - 50, imgheight + Math.round(220 * scale) + code.getHeight() + Math.round(13 * scale), qcodeBg);
        canvas.drawBitmap(code, 25 + Math.round(10 * scale), imgheight + Math.round(226 * scale), null);

        Paint tip = new Paint();
        tip.setTextSize(Math.round(42 * scale));
        tip.setAntiAlias(true);
        tip.setColor(Color.parseColor("#888888"));
        String tip1 = "长按识别二维码或扫码";
        String tip2 = "购买商品";
        // The text column starts 60 px to the right of the QR code; the shop name sits above the
        // two tip lines.
        canvas.drawText(tip1, code.getWidth() + 25 + 35, imgheight + Math.round(410 * scale), tip);
        canvas.drawText(tip2, code.getWidth() + 25 + 35, imgheight + Math.round(460 * scale), tip);

        Paint username = new Paint();
        username.setTextSize(Math.round(42 * scale));
        username.setAntiAlias(true);
        username.setColor(Color.parseColor("#444444"));
        LocalUser localUser = MasterApplication.getInstance().getCurrentUser();
        // The current user's shop name is drawn with a leading "@".
        canvas.drawText("@" + localUser.shopname, code.getWidth() + 25 + 35, imgheight + Math.round(320 * scale), username);
        // The scan icon is placed near the right edge, level with the text column.
        canvas.drawBitmap(scan, imageW - scan.getWidth() - Math.round(114 * scale), imgheight + Math.round(330 * scale), null);

        return allbBitmap;
    }

    //处理图片上传与内容发布的结果
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 carries the circle post reply, 3 means the image upload finished, and 404
            // means either step got no reply; the handler belongs to the thread that built the
            // activity.
            switch (msg.what) {
                case 1:
                    dismissProgress();
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        // The reply is read from the bundle under "errorInfo", and its reason is
                        // shown whatever its value.
                        ImError error = (ImError) bundle.get("errorInfo");
                        if (error != null) {
                            ToastUtils.show(error.getReason());
                        }
                    }
                    break;
                case 3:// 上传 成功
                    // The upload counts as successful only with a reply whose error code is 0;
                    // otherwise the progress dialog closes with a failure toast.
                    if (info == null || info.error_code != 0) {
                        dismissProgress();
                        ToastTools.showCenterToast(getApplicationContext(), "图片上传失败");
                        break;
                    }
                    // Returned picture URLs are joined with ";". Example: ["a", "b"] becomes
                    // "a;b", and a null list gives an empty string.
                    StringBuilder sb = new StringBuilder();
                    if (info != null) {
                        if (info.error_code == 0) {
                            List<String> pics = info.pics;
                            if (pics != null) {
                                for (int i = 0; i < pics.size(); i++) {
                                    if (sb.length() == 0) {
                                        sb.append(pics.get(i));
                                    } else {
                                        sb.append(";");
                                        sb.append(pics.get(i));
                                    }
                                }
                            }
                        }
                    }
                    sendPic = sb.toString();
                    // The circle post runs on a pooled background thread, so the network call
                    // stays off the handler's thread.
                    Executors.newCachedThreadPool().execute(postRunnable);
                    break;
                case 404:
                    dismissProgress();
                    ToastTools.showCenterToast(getApplicationContext(), "网络异常！");
                    break;
                default:
                    break;
            }
        }
    };

    //开启一个线程进行图片上传
    Runnable runnable = () -> {
        // The field is reset first so an earlier reply is never reused; an exception leaves it
        // null, which is sent as message 404.
        info = null;
        try {
            info = UploadUtils.post_circlenews("http://pic9.pigeonshop.example/gyq/upfile_circle.asp?", null, photo2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info != null) {
            myHandler.sendEmptyMessage(3);
        } else {
            myHandler.sendEmptyMessage(404);
        }
    };
    //开启一个线程进行内容上传
    Runnable postRunnable = () -> {
        // The field list is reused, so old entries are cleared before each post.
        if (params.size() > 0) {
            params.clear();
        }
        params.add(new BasicNameValuePair("us_id", "" + MasterApplication.getInstance().getCurrentUser().bindid)); //用户id
        params.add(new BasicNameValuePair("comeflag", "2"));//来源
        // The post has no text and no location; its only content is the uploaded picture path in
        // filepath.
        params.add(new BasicNameValuePair("content", ""));//发布内容
        params.add(new BasicNameValuePair("filepath", sendPic));//上传的图片地址
        params.add(new BasicNameValuePair("forwardId", ""));//转发类型
        params.add(new BasicNameValuePair("isshow_address", "0"));//是否显示地址
        params.add(new BasicNameValuePair("cls_id", ""));//文章分类
        params.add(new BasicNameValuePair("address", ""));//地址
        params.add(new BasicNameValuePair("lat", ""));//位置 纬度
        params.add(new BasicNameValuePair("lng", ""));//位置 经度
        params.add(new BasicNameValuePair("iscomment", "0"));//是否允许评论
        params.add(new BasicNameValuePair("callUsid", "")); //@的用户id串
        params.add(new BasicNameValuePair("callUsname", ""));//@的用户昵称串
        params.add(new BasicNameValuePair("topicid", ""));   //话题id
        params.add(new BasicNameValuePair("topic_title", ""));//话题标题
        // The signature is the MD5 of the bound user id followed by a fixed suffix.
        params.add(new BasicNameValuePair("zxw_sign", Md5Utils.getMd5(MasterApplication.getInstance().getCurrentUser().bindid + "YOUR_SIGN_SALT")));
        errorInfo = CommonConstant.comPostErrorInfo("http://gequan.pigeonshop.example/gyq/circle/circle_addnews_tp1.asp?", params);
        // A non-null reply is passed as message 1 inside a Bundle; no reply sends message 404.
        if (errorInfo != null) {
            Message msg = Message.obtain();
            msg.what = 1;
            Bundle data = new Bundle();
            data.putSerializable("errorInfo", errorInfo);
            msg.setData(data);
            myHandler.sendMessage(msg);
        } else {
            myHandler.sendEmptyMessage(404);
        }
    };

    /**
     * Results of the poster's platform shares are reported as toasts naming the platform; the
     * start callback does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastTools.showNormalToast(getActivity(), share_media + " 分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            //失败的回调
            ToastTools.showNormalToast(getActivity(), share_media + " 分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastTools.showNormalToast(getActivity(), share_media + " 分享取消了");
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };
}
