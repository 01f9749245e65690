/*
 * Shows a paged list of the seller's priced pigeon products and lets the seller act on them, one
 * at a time or in bulk after switching into a selection mode. Requests go through
 * PricePigeonPresenter, and its results come back through the PricePigeonView callbacks, most of
 * which reload the list. A recorded video is uploaded with an okhttp callback, and the returned
 * file URL is then written to the product held in pigeonId. The share popup builds a poster bitmap
 * from a resized product image, a QR code with a logo, and text, and stores it in fBitmap. Posting
 * that poster to the circle runs runnable, then handler message 3, then postRunnable, then handler
 * message 1 or 404.
 */
package com.lorvavio.backstage.surface.exhibition.surface;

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
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.poster.surface.PosterCategoryActivity;
import com.lorvavio.backstage.surface.chitchat.entity.ImError;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.exhibition.activity.ImageModifiedActivity;
import com.lorvavio.backstage.surface.exhibition.activity.ModifiedProductActivity;
import com.lorvavio.backstage.surface.exhibition.activity.PedigreebookActivity;
import com.lorvavio.backstage.surface.exhibition.adapter.ProductAdapter;
import com.lorvavio.backstage.surface.exhibition.model.PricePigeon;
import com.lorvavio.backstage.surface.exhibition.presenter.PricePigeonPresenter;
import com.lorvavio.backstage.surface.exhibition.view.PricePigeonView;
import com.lorvavio.backstage.surface.video.activity.TCVideoPreviewActivity;
import com.lorvavio.backstage.utility.CommonConstant;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.HttpClientRequest;
import com.lorvavio.backstage.utility.HttpRequest;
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
import com.dravavik.common.entity.EventMessage;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.FileUtils;
import com.dravavik.common.utility.ImageSaveUtils;
import com.dravavik.common.utility.SpaceItemDecoration;
import com.dravavik.common.utility.ToastTools;
import com.dravavik.gallery.utility.ScreenUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Plays four roles: the presenter's view, the pull-to-refresh listener, the adapter's item and
 * child-click listener, and the okhttp Callback that receives the video upload response.
 */
public class PricePigeonActivity extends BaseActivity<PricePigeonPresenter>
        implements PricePigeonView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, okhttp3.Callback {
    /**
     * onActivityResult acts only on results that carry this request code, and it reads the
     * recorded video from LiveAVApplication rather than from the returned Intent.
     */
    private static final int REQUEST_CODE_RECORDER = 0x1021;
    private static final String TAG = "PricePigeonActivity";

    @BindView(R.id.common_header_back_iv)
    ImageView commonHeaderBackIv;
    @BindView(R.id.common_header_title_tv)
    TextView commonHeaderTitleTv;
    @BindView(R.id.common_header_option_tv)
    TextView commonHeaderOptionTv;
    @BindView(R.id.common_header_root)
    RelativeLayout commonHeaderRoot;
    @BindView(R.id.product_option_select)
    TextView productOptionSelect;
    @BindView(R.id.product_option_delete)
    TextView productOptionDelete;
    @BindView(R.id.product_option_layout)
    LinearLayout productOptionLayout;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Order matters: the recommend dialog maps positions 0, 1 and 2 to the type codes
     * "upfgdefault", "upt1" and "upt3", with costs of 5, 1 and 3 advertising points.
     */
    private static final String[] RECOMMEND_TYPE_NAMES = {"首页推荐", "商城推荐", "鸽舍推荐"};

    /**
     * The adapter is built on this same list instance, so adding or clearing items followed by
     * notifyDataSetChanged is enough to update the screen. The list is only cleared when a page-1
     * result arrives.
     */
    private List<PricePigeon> pricePigeonList;
    private ProductAdapter productAdapter;
    /**
     * editable mirrors the selection mode that the header option button toggles. In that mode a
     * row click flips the row's check instead of calling setIndex.
     */
    private boolean editable, clickable;
    /**
     * One-based page number. The scroll listener increments it, while onRefresh,
     * deletePigeonResult and obtainedPigeonResult reset it to 1 so that the next result replaces
     * the list instead of appending to it.
     */
    private int page = 1;
    private View emptyView;
    /**
     * Id of the product whose child view was clicked last. The upload callbacks read it later to
     * know which product receives the new video URL, so a click on another row before the upload
     * finishes changes the target.
     */
    private long pigeonId;
    /**
     * Poster bitmap composed in showPop's Glide callback. It stays null until the product image
     * has loaded, and the popup's share and save buttons read it.
     */
    Bitmap fBitmap;

    public static void startCustomActivity(Context context) {
        context.startActivity(new Intent(context, PricePigeonActivity.class));
    }


    /******************************************* ====开始分享===== **********************************************/
    private CommonPopupWindow window = null;
    private ImageView ivDel, iv_image;
    private TextView tvWx, tvCircle, tvQQ, tvQZone, tvSave;
    /**
     * Local file paths handed to the circle image upload. The circle button clears the list first,
     * so it holds one path per post.
     */
    private List<String> photo2 = new ArrayList<>();
    /**
     * Upload result written by runnable on a worker thread and read by handler case 3 on the main
     * thread.
     */
    private PictureError info = null;
    /**
     * Uploaded picture URLs joined with semicolons, which postRunnable sends as the filepath
     * field.
     */
    private String sendPic = "";
    /**
     * Form fields reused for every circle post, which is why postRunnable clears the list before
     * filling it.
     */
    private List<NameValuePair> params = new ArrayList<NameValuePair>();
    private ImError errorInfo = null;

    /**
     * Created in a field initializer of the activity, so it is bound to the main looper. Worker
     * threads use it to reach the UI with code 3 (upload finished), 1 (post answered) or 404
     * (request failed).
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // The post request got an answer. The progress is closed and the reason text from
                // the server is shown, whether that reason reports success or an error.
                case 1:
                    dismissProgress();
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        ImError errorInfo = (ImError) bundle.get("errorInfo");
                        if (errorInfo != null) {
                            ToastUtils.show(errorInfo.getReason());
                        }
                    }
                    break;
                case 3:
                    // Joins the uploaded URLs with semicolons, for example pics ["a","b","c"]
                    // gives "a;b;c". A non-zero error_code or a null pics list leaves sendPic
                    // empty, and the post is still sent.
                    StringBuilder dynamic = new StringBuilder();
                    if (info != null && info.error_code == 0) {
                        List<String> picsList = info.pics;
                        if (picsList != null) {
                            for (int i = 0; i < picsList.size(); i++) {
                                if (dynamic.length() == 0)
                                    dynamic.append(picsList.get(i));
                                else {
                                    dynamic.append(";").append(picsList.get(i));
                                }
                            }
                        }
                    }
                    sendPic = dynamic.toString();
                    // The post is a blocking network call, so it is handed to a pool thread
                    // instead of running inside handleMessage on the main thread.
                    ExecutorService fixedThreadPool = Executors.newCachedThreadPool();
                    fixedThreadPool.execute(postRunnable);
                    break;
                // Either the upload or the post returned nothing. The progress is closed and a
                // network error toast is shown.
                case 404:
                    dismissProgress();
                    ToastTools.showCenterToast(getApplicationContext(), "网络异常！");
                    break;
            }
        }
    };
    //发布动态接口
    Runnable runnable = () -> {
        // Runs on the thread started by the circle button. info is reset first so that a result
        // from an earlier post cannot be reused. An exception leaves it null, which leads to
        // message 404.
        info = null;
        try {
            info = UploadUtils.post_circlenews("http://pic9.pigeonsite.example/gyq/upfile_circle.asp?", null, photo2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info != null) {
            myHandler.sendEmptyMessage(3);
        } else {
            myHandler.sendEmptyMessage(404);
        }
    };
    //圈子发布接口
    Runnable postRunnable = () -> {
        // Builds the circle post form from the current user's bindid and sendPic, leaving the
        // optional fields empty or "0". zxw_sign is the MD5 of the bindid followed by a fixed
        // suffix.
        if (params.size() > 0) {
            params.clear();
        }
        params.add(new BasicNameValuePair("us_id", "" + MasterApplication.getInstance().getCurrentUser().bindid));
        params.add(new BasicNameValuePair("comeflag", "2"));
        params.add(new BasicNameValuePair("content", ""));
        params.add(new BasicNameValuePair("filepath", sendPic));
        params.add(new BasicNameValuePair("forwardId", ""));
        params.add(new BasicNameValuePair("isshow_address", "0"));
        params.add(new BasicNameValuePair("cls_id", ""));
        params.add(new BasicNameValuePair("address", ""));
        params.add(new BasicNameValuePair("lat", ""));
        params.add(new BasicNameValuePair("lng", ""));
        params.add(new BasicNameValuePair("iscomment", "0"));
        params.add(new BasicNameValuePair("callUsid", ""));
        params.add(new BasicNameValuePair("callUsname", ""));
        params.add(new BasicNameValuePair("topicid", ""));
        params.add(new BasicNameValuePair("topic_title", ""));
        params.add(new BasicNameValuePair("zxw_sign", Md5Utils.getMd5(MasterApplication.getInstance().getCurrentUser().bindid + "YOUR_SIGN_SALT")));
        // Any non-null answer goes to handler case 1, which shows its reason. A null answer is
        // treated as a network failure.
        errorInfo = CommonConstant.comPostErrorInfo("http://gequan.pigeonsite.example/gyq/circle/circle_addnews_tp1.asp?", params);
        if (errorInfo != null) {
            Message msg = Message.obtain();
            msg.what = 1;
            Bundle bundle = new Bundle();
            bundle.putSerializable("errorInfo", errorInfo);
            msg.setData(bundle);
            myHandler.sendMessage(msg);
        } else {
            myHandler.sendEmptyMessage(404);
        }
    };

    /**
     * Reports the result of sharing the poster image. Each toast starts with the platform
     * constant's name, and onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastTools.showNormalToast(getActivity(), share_media + " 分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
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
    /******************************************* ====结束分享===== **********************************************/

    @Override
    public void loadData() {
        // Creates the backing list and the adapter and requests page 1 with a second argument of
        // 0. bindView attaches productAdapter and sets its listeners, so this method must have run
        // before bindView.
        pricePigeonList = new ArrayList<>();
        productAdapter = new ProductAdapter(R.layout.item_pigeon_zt_recycler_list, pricePigeonList);
        productAdapter.setVisible(false);
        presenter.getPigeonList(page, 0L);
        // Inflated once and attached to the adapter only when a result comes back empty.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_master_empty_layout, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_price_pigeon_manager;
    }

    /**
     * Sets up the header, the refresh colors and the list. It also adds a scroll listener that
     * fetches the next page when scrolling stops on the last row.
     */
    @Override
    public void bindView() {
        showLoadingView();
        commonHeaderBackIv.setVisibility(View.VISIBLE);
        commonHeaderTitleTv.setText("定价鸽");
        commonHeaderOptionTv.setText("选择");
        commonHeaderOptionTv.setVisibility(View.VISIBLE);
        productOptionSelect.setText("下架");
        swipeRefreshLayout.setColorSchemeColors(0xffff0000, 0xff0000ff, 0xffffff00, 0xff00ff00);
        swipeRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // Row spacing comes from a dimension resource, so it scales with the device density.
        int offset = (int) getResources().getDimension(R.dimen.common_item_space_small);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(offset, false, 0);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(productAdapter);
        productAdapter.setOnItemClickListener(this);
        productAdapter.setOnItemChildClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Example: with 20 rows, itemCount is 19. Once scrolling goes idle and
                // findLastVisibleItemPosition returns 19, page goes from 1 to 2 and that page is
                // requested. childCount above 0 stops requests on an empty list, and a true
                // withoutNext stops paging.
                int itemCount = layoutManager.getItemCount() - 1;
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int childCount = recyclerView.getChildCount();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == itemCount && childCount > 0 && !withoutNext) {
                    page++;
                    presenter.getPigeonList(page, 0L);
                }
            }
        });
        // Registered here and unregistered in onDestroy, so refresh events are only received while
        // the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected PricePigeonPresenter initPresenter() {
        return new PricePigeonPresenter();
    }

    /**
     * Handles the back button, the selection-mode toggle, and the bulk delete and delist buttons
     * under the list.
     */
    @OnClick({R.id.common_header_back_iv,
            R.id.common_header_option_tv,
            R.id.product_option_delete,
            R.id.product_option_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_header_back_iv:
                finish();
                break;
            case R.id.common_header_option_tv:
                // Leaving selection mode clears every check. Entering it passes -1 to setIndex.
                // The bottom bar with the bulk buttons is shown only while the mode is on.
                editable = !editable;
                commonHeaderOptionTv.setText(editable ? "取消" : "选择");
                if (!editable) {
                    for (PricePigeon pigeon : pricePigeonList) {
                        pigeon.setCheckable(false);
                    }
                } else {
                    productAdapter.setIndex(-1);
                }
                productAdapter.setEditable(editable);
                productAdapter.notifyDataSetChanged();
                productOptionLayout.setVisibility(editable ? View.VISIBLE : View.GONE);
                break;
            case R.id.product_option_delete:
                // Collects the checked rows into a comma-separated id string. The comma is written
                // only from the second selected row onward, because deleteList already holds the
                // current row when its size is tested. For example, checked ids 5 and 9 give
                // "5,9".
                StringBuilder ids = new StringBuilder();
                List<PricePigeon> deleteList = new ArrayList<>();
                for (int i = 0; i < pricePigeonList.size(); i++) {
                    if (pricePigeonList.get(i).isCheckable()) {
                        deleteList.add(pricePigeonList.get(i));
                        if (deleteList.size() > 1) {
                            ids.append(",").append(pricePigeonList.get(i).id);
                        } else {
                            ids.append(pricePigeonList.get(i).id);
                        }
                    }
                }
                // With nothing checked, only a message is shown and no request is sent.
                if (deleteList.size() <= 0) {
                    showMessage("请至少选择一项再操作！");
                    return;
                }
                presenter.deletePigeon(ids.toString());
                break;
            case R.id.product_option_select:
                // Same collection as for delete, but the ids go to obtainedPigeon. This button was
                // relabeled in bindView.
                StringBuilder obtainedIds = new StringBuilder();
                List<PricePigeon> obtainedList = new ArrayList<>();
                for (int i = 0; i < pricePigeonList.size(); i++) {
                    if (pricePigeonList.get(i).isCheckable()) {
                        obtainedList.add(pricePigeonList.get(i));
                        if (obtainedList.size() > 1) {
                            obtainedIds.append(",").append(pricePigeonList.get(i).id);
                        } else {
                            obtainedIds.append(pricePigeonList.get(i).id);
                        }
                    }
                }
                if (obtainedList.size() <= 0) {
                    showMessage("请至少选择一项再操作！");
                    return;
                }
                presenter.obtainedPigeon(obtainedIds.toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void getPigeonListResult(List<PricePigeon> pigeonList) {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (page == 1 && pricePigeonList.size() > 0) {
            pricePigeonList.clear();
        }
        if (EmptyUtils.isObjectEmpty(pigeonList)) {
            View view = emptyView.findViewById(R.id.master_empty_layout);
            view.setVisibility(View.VISIBLE);
            productAdapter.setEmptyView(emptyView);
        } else {
            pricePigeonList.addAll(pigeonList);
        }
        productAdapter.notifyDataSetChanged();
    }

    @Override
    public void deletePigeonResult(boolean delete) {
        // The list is reloaded from page 1.
        if (!delete) return;
        page = 1;
        presenter.getPigeonList(page, 0L);
        for (PricePigeon pigeon : pricePigeonList) {
            pigeon.setCheckable(false);
        }
        productAdapter.setEditable(false);
        commonHeaderOptionTv.setText("选择");
        productOptionLayout.setVisibility(View.GONE);
        productAdapter.notifyDataSetChanged();
    }

    @Override
    public void obtainedPigeonResult(boolean obtained) {
        page = 1;
        presenter.getPigeonList(page, 0L);
        for (PricePigeon pigeon : pricePigeonList) {
            pigeon.setCheckable(false);
        }
        productAdapter.setEditable(false);
        commonHeaderOptionTv.setText("选择");
        productOptionLayout.setVisibility(View.GONE);
        productAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPigeonVisibleResult(boolean visible) {
        if (!visible) return;
        presenter.getPigeonList(page, 0L);
    }

    @Override
    public void recommendPigeonResult(boolean recommand) {
        if (!recommand) return;
        presenter.getPigeonList(page, 0L);
    }

    @Override
    public void refreshPigeonResult(boolean refresh) {
        if (!refresh) return;
        presenter.getPigeonList(page, 0L);
    }

    /**
     * 上传文件
     */
    @Override
    public void uploadFileResult(String fileUrl) {
        if (EmptyUtils.isObjectEmpty(fileUrl)) {
            showMessage("文件上传失败");
            return;
        }
        presenter.updatePigeon(1, pigeonId, fileUrl);
    }

    /**
     * 更新产品视频
     */
    @Override
    public void updatePigeonResult(boolean update) {
        // A failed update shows a message and stops. A successful one also re-requests the current
        // page so the row shows the new video.
        if (!update) {
            showMessage("更新视频失败");
            return;
        }
        showMessage("更新视频成功");
        presenter.getPigeonList(page, 0L);
    }

    /**
     * Setting page to 1 before the request makes getPigeonListResult replace the list instead of
     * appending to it.
     */
    @Override
    public void onRefresh() {
        page = 1;
        presenter.getPigeonList(page, 0L);
    }

    /**
     * Delivered on the main thread. Only events whose id is "refreshActivity" trigger a reload
     * from page 1, so other screens can ask for one through EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventMessage message) {
        if (message.getId().equals("refreshActivity"))
            onRefresh();
    }


    /**
     * position indexes pricePigeonList directly. pigeonId is set before the switch so that the
     * dialogs and the later upload callbacks act on this row.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        PricePigeon pigeon = pricePigeonList.get(position);
        pigeonId = pigeon.id;
        switch (view.getId()) {
            case R.id.item_pigeon_visible:
                // A flag of "1" marks a visible product and "-1" a hidden one. The confirmation
                // text is chosen from the flag.
                String message = pigeon.flag.equals("1") ? "您确定隐藏吗？" : "您确定取消隐藏吗？";
                new CustomDialog(getContext()).setMessage(message).setOnPositiveClick((dialog, which) -> {
                    // Evaluated when the user confirms. A hidden product ("-1") is sent 1 to show
                    // it again, and any other flag is sent -1 to hide it.
                    int stats = pigeon.flag.equals("-1") ? 1 : -1;
                    presenter.setPigeonVisible(pigeonId, stats);
                }).show();
                break;
            // Tapping the cover, play button, video or image of a row all open the same media
            // editor for that product.
            case R.id.item_pigeon_cover:
            case R.id.item_pigeon_play:
            case R.id.item_pigeon_video:
            case R.id.item_pigeon_image:
                startActivity(ImageModifiedActivity.createIntent(getContext(), pigeonId));
                break;
            case R.id.item_pigeon_preview:
                if (pigeon.flag.equals("-1")) {
                    showMessage("该产品已隐藏");
                    return;
                }
                // A hidden product cannot be previewed. With no video URL the product page opens
                // in the web view. Otherwise the video and its cover image are played in the
                // preview screen.
                if (EmptyUtils.isObjectEmpty(pigeon.v_url)) {
                    startActivity(WebViewActivity.createIntent(getContext(), pigeon.name, pigeon.url, 1));
                } else {
                    Intent intent = new Intent(getContext(), TCVideoPreviewActivity.class);
                    intent.putExtra("path", pigeon.v_url);
                    intent.putExtra("coverpath", pigeon.v_img);
                    startActivity(intent);
                }
                break;
            case R.id.item_pigeon_update:
                startActivity(ModifiedProductActivity.createIntent(getContext(), pigeon.id));
                break;
            case R.id.item_pigeon_obtained:
                // Delists this single row by sending its id as a one-element id string.
                presenter.obtainedPigeon(String.valueOf(pigeon.id));
                break;
            case R.id.item_pigeon_xuetong:
                startActivity(PedigreebookActivity.createIntent(this, pigeonId));
                break;
            case R.id.item_pigeon_refresh:
                // Refresh is refused while the product is hidden, so the user must unhide it
                // first.
                if (pigeon.flag.equals("-1")) {
                    showMessage("展品目前为隐藏状态，请取消隐藏后刷新！");
                    return;
                }
                presenter.refreshPigeon(pigeon.id);
                break;
            case R.id.item_pigeon_recommend:
                ItemDialog dialog = new ItemDialog(getContext());
                // Two steps: pick a placement, then confirm its point cost. The confirm button
                // sends the type code with the fixed arguments 1 and 1.
                dialog.setItems(RECOMMEND_TYPE_NAMES).setOnItemClickListener((adapter1, view1, position1, id) -> {
                    String messaged = "";
                    String type = "";
                    switch (position1) {
                        case 0:
                            messaged = "您确定要推荐吗？本次操作将会从您的账户扣除5个广告点!";
                            type = "upfgdefault";
                            break;
                        case 1:
                            messaged = "您确定要推荐吗？本次操作将会从您的账户扣除1个广告点！";
                            type = "upt1";
                            break;
                        case 2:
                            messaged = "您确定要推荐吗？本次操作将会从您的账户扣除3个广告点！";
                            type = "upt3";
                            break;
                        default:
                            break;
                    }

                    // The confirm lambda needs an effectively final copy, because type is assigned
                    // inside the switch.
                    String finalType = type;
                    new CustomDialog(getContext()).setMessage(messaged).setOnPositiveClick((dialog1, which) -> {
                        dialog1.dismiss();
                        presenter.recommandPigeon(finalType, 1, pigeon.id, 1);
                    }).show();
                }).show();
                break;
            case R.id.item_pigeon_box:
                // Flips this row's check box in place. Bulk delete and delist read this state
                // later.
                pigeon.setCheckable(!pigeon.isCheckable());
                productAdapter.notifyDataSetChanged();
                break;
            case R.id.item_pigeon_share:
                ItemDialog shareDialog = new ItemDialog(getContext());
                // The share dialog items come from HttpClientRequest.SHARE_NAMES2. Position 0
                // opens the link share board, 1 opens the poster category screen, and 2 builds the
                // local poster popup.
                shareDialog.setItems(HttpClientRequest.SHARE_NAMES2).setTitle("分享" + pigeon.name).setOnItemClickListener((adapter12, view12, position12, id) -> {
                    LocalUser user = MasterApplication.getInstance().getCurrentUser();
                    switch (position12) {
                        case 0://微信
                            UMImage umImage = new UMImage(getContext(), pigeon.spicurl);
                            UMWeb web = new UMWeb(pigeon.url);
                            web.setTitle(pigeon.name + "-" + user.shopname);
                            web.setThumb(umImage);
                            web.setDescription("我发现了一个不错的鸽子，特意推荐给你~");
                            // The share board offers four platforms, and its result is reported by
                            // a listener from HttpClientRequest that receives the shop name and
                            // the product URL.
                            new ShareAction(getActivity()).withText(pigeon.name).withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                                    .setCallback(HttpClientRequest.getUMShareListener(1, user.shopname, pigeon.url))
                                    .open(new ShareBoardConfig().setIndicatorVisibility(false));
                            break;
                        case 1://海报
                            PosterCategoryActivity.startCustomActivity(getContext(), 1, "6", pigeon.name, pigeon.id);
                            break;
                        case 2://生成海报
                            showPop(pigeon.bpicurl, pigeon.url, pigeon.price_member, pigeon.name, pigeon.id);
                            break;
                        default:
                            break;
                    }
                }).show();
                break;
        }
    }

    /**
     * resultCode is not checked, so the VideoRes stored in LiveAVApplication decides whether
     * anything is uploaded. The video and thumbnail go as the "file" and "image" parts, and this
     * activity receives the okhttp response.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_RECORDER) {
            VideoRes videoRes = LiveAVApplication.getInstance().getVideoRes();
            if (EmptyUtils.isObjectEmpty(videoRes)) return;
            String videoRecordUrl = videoRes.getVideoPath();
            String thumbnail = videoRes.getThumbnail();
            Map<String, Object> map = new HashMap<>();
            File file = new File(videoRecordUrl);
            map.put("file", file);
            File image = new File(thumbnail);
            map.put("image", image);
            showLoading("开始上传视频......");
            HttpRequest.uploadImage("http://pic.pigeonsite.example/Application/upfile_video.asp", map, this);
        }
    }

    /**
     * In selection mode a row tap flips its check. Otherwise the tapped position is passed to
     * setIndex.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (productAdapter.isEditable()) {
            PricePigeon pigeon = pricePigeonList.get(position);
            pigeon.setCheckable(!pigeon.isCheckable());
        } else {
            productAdapter.setIndex(position);
        }
        productAdapter.notifyDataSetChanged();
    }

    /**
     * The video upload failed at the network level. The loading view is closed and a failure
     * message is shown.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        dismissLoading();
        showMessage("文件上传失败");
    }

    /**
     * okhttp calls this off the main thread, which is why the follow-up runs in runOnUiThread. On
     * error code 0 the server's reason field carries the uploaded file URL, which is passed to
     * updatePigeon. A response with an unsuccessful HTTP status produces no further message.
     */
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        dismissLoading();
        if (EmptyUtils.isObjectEmpty(response) || EmptyUtils.isObjectEmpty(response.body())) {
            showMessage("文件上传失败");
            return;
        }
        if (response.isSuccessful()) {
            // The body can only be read once, so it is read into a string first and then parsed
            // with Gson.
            String result = response.body().string();
            Gson gson = new Gson();
            BaseEntity entity = gson.fromJson(result, BaseEntity.class);
            String reason = entity.getReason();
            runOnUiThread(() -> {
                if (entity.getErrorCode() == 0) {
                    showLoading("开始更新视频......");
                    presenter.updatePigeon(1, pigeonId, reason);
                } else {
                    showMessage(entity.getReason());
                }
            });
        }
    }

    /**
     * Balances the registration done in bindView so the bus drops this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getPlatformType() {
        return MasterPreferencesUtils.getInstance(getContext()).getPlatform();
    }

    /**
     * Shows the share popup at once and fills in its preview only after Glide loads imageUrl.
     * yulan_url is encoded in the QR code, and i_price, i_title and i_id are drawn on the poster
     * and used in file names.
     */
    void showPop(String imageUrl, String yulan_url, String i_price, String i_title, long i_id) {
        window = new CommonPopupWindow(getActivity(), R.layout.popup_share, -1, -1) {
            @Override
            protected void initView() {
                // Looks up the popup's controls and turns the fourth button into a circle post
                // with its own label and an icon whose bounds are a square set by the icon's
                // minimum width.
                View view = getContentView();
                ivDel = view.findViewById(R.id.popup_del);
                iv_image = view.findViewById(R.id.popup_image);
                tvWx = view.findViewById(R.id.share_wx);
                tvCircle = view.findViewById(R.id.share_circle);
                tvQQ = view.findViewById(R.id.share_qq);
                tvQZone = view.findViewById(R.id.share_qzone);
                tvSave = view.findViewById(R.id.share_save);
                tvSave.setVisibility(View.VISIBLE);
                tvQZone.setText("鸽圈");
                Drawable pigeonCircle = getResources().getDrawable(R.drawable.share_gyq);
                pigeonCircle.setBounds(0, 0, pigeonCircle.getMinimumWidth(), pigeonCircle.getMinimumWidth());
                tvQZone.setCompoundDrawables(null, pigeonCircle, null, null);
            }

            // Each button uses fBitmap as it is when tapped, so the buttons only work once the
            // image has loaded and the poster is built.
            @SuppressLint("CheckResult")
            @Override
            protected void initEvent() {
                ivDel.setOnClickListener(view -> window.getPopupWindow().dismiss());
                tvWx.setOnClickListener(view -> {
                    UMImage image = new UMImage(getActivity(), fBitmap);
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).withMedia(image).share();
                });
                tvCircle.setOnClickListener(view -> {
                    UMImage image = new UMImage(getActivity(), fBitmap);
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).withMedia(image).share();
                });
                tvQQ.setOnClickListener(view -> {
                    UMImage image = new UMImage(getActivity(), fBitmap);
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).withMedia(image).share();
                });
                // Posting to the circle first needs all-files access on Android 11 and later.
                // Without it the system settings open and the tap ends, so the user must tap
                // again. After storage permission is granted, the poster is saved under a
                // millisecond time stamp and that path is uploaded on a new thread.
                tvQZone.setOnClickListener(view -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (!Environment.isExternalStorageManager()) {
                            //先申请管理所有文件权限
                            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                            Uri uri = Uri.parse("package:" + getPackageName());
                            intent.setData(uri);
                            startActivity(intent);
                            return;
                        }
                    }
                    String[] strings = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                    RxPermissions permissions = new RxPermissions(PricePigeonActivity.this);
                    permissions.request(strings).subscribe(granted -> {
                        if (granted) {
                            String fileName = System.currentTimeMillis() + ".png";
                            FileUtils.saveBitmap(fBitmap, fileName);
                            if (photo2.size() > 0)
                                photo2.clear();
                            photo2.add(FileUtils.getImagePath() + File.separator + fileName);
                            showProgress("分享中...");
                            new Thread(runnable).start();
                        } else {
                            // With storage permission refused, a dialog offers to open this app's
                            // settings page, where the user can grant it.
                            CustomDialog customDialog = new CustomDialog(context);
                            customDialog.setTitle("温馨提示").setMessage("请到设置中开启读写存储空间权限").setOnPositiveClick((dialog, which) -> {
                                Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                settings.setData(Uri.fromParts("package", PricePigeonActivity.this.getPackageName(), null));
                                startActivity(settings);
                            }).show();
                        }
                    });
                });
                // Writes the poster to the gallery off the main thread as "ztshare" plus the
                // product id. The confirmation toast is posted back to the UI thread, and nothing
                // happens when the bitmap is empty.
                tvSave.setOnClickListener(view -> {
                    new Thread(() -> {
                        if (ImageSaveUtils.isNotEmpty(fBitmap)) {
                            ImageSaveUtils.saveBmp2Gallery(getApplicationContext(), fBitmap, "ztshare" + i_id);
                            runOnUiThread(() -> showMessage("已保存到本地"));
                        }
                    }).start();
                });
            }

            @Override
            protected void initWindow() {
                super.initWindow();
                PopupWindow instance = getPopupWindow();
                instance.setOnDismissListener(() -> {
                });
            }
        };
        // Glide delivers the bitmap on the main thread. The image is stretched to 1080 by 912,
        // then combined with a logo-stamped QR code of yulan_url and two drawable resources into
        // the poster.
        Glide.with(this).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int screenWidth = ScreenUtils.getScreenWidth(getActivity());
                int screenHeight = ScreenUtils.getScreenWidth(getActivity()) * resource.getHeight() / resource.getWidth();

                int desFixedwidht = 1080;
                int desFixedheight = 912;

                Bitmap freeBitmap = zoomImg2(resource, desFixedwidht, desFixedheight);//缩放预览广告图
                Bitmap ewm = createQRcodeImage(yulan_url);
                Bitmap icom = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.icon_logo);
                Bitmap ewm1 = addLogo(ewm, icom);
                // addLogo returns null when the QR code could not be made, for example for a null
                // or empty URL. The popup is then closed instead of showing a poster without a
                // code.
                if (ewm1 == null) {
                    window.getPopupWindow().dismiss();
                    return;
                }
                Bitmap header = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.zhanting_share_logo);
                Bitmap adver = BitmapFactory.decodeResource(getResources(), R.drawable.shareicon_scan);
                // Composes and saves the poster, then shows it in the popup.
                fBitmap = newBitmap(header, freeBitmap, ewm1, adver, i_title, i_price, i_id);
                iv_image.setImageBitmap(fBitmap);
            }

        });

        // Slides the popup in from the bottom of the activity's decor view.
        window.getPopupWindow().setAnimationStyle(R.style.animTranslate);
        window.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


    /**
     * 图片的规则化
     */
    private Bitmap zoomImg2(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        // Scales the image to exactly newWidth by newHeight with separate factors for each axis,
        // so the aspect ratio is not kept.
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        // Example: a 1600 by 1200 image gives scaleWidth 0.675 and scaleHeight 0.76, and the
        // result is 1080 by 912.
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    /**
     * 生成二维码
     */
    //参数content即为二维码信息字符串.
    private Bitmap createQRcodeImage(String content) {
        // Returns null for null or empty content, and also when ZXing throws a WriterException.
        if (null == content) {
            return null;
        }
        if ("".equals(content) || content.length() < 1) {
            return null;
        }
        Bitmap bmp = null;
        try {
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            // UTF-8 is set so that non-ASCII characters in the content are encoded correctly.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //得到位矩阵图
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 360, 360, hst);
            // The pixel size is taken from the matrix, not from the requested 360.
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            int[] pixels = new int[width * height];
            //逐个比对,绘制位图像素.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Pixels are stored row by row at index y * width + x. Set modules become
                        // opaque black and the rest opaque white.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bmp.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * 二维码添加logo
     */
    private static Bitmap addLogo(Bitmap codebitmap, Bitmap logo) {
        // A null QR code, or one with zero width or height, gives null. A null or zero-size logo
        // gives the QR code back unchanged.
        if (codebitmap == null)
            return null;
        if (logo == null)
            return codebitmap;
        //获取二维码整体宽高
        int width = codebitmap.getWidth();
        int hight = codebitmap.getHeight();
        //logo大小为二维码整体大小的1/7
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        if (width == 0 || hight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return codebitmap;
        }
        // Scales the logo to one seventh of the code's width. For example, a 360-pixel code and a
        // 120-pixel logo give 360 / 7 / 120 ≈ 0.43, so the logo is drawn about 51 pixels wide.
        float scaleFactor = width * 1.0f / 7 / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(width, hight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(codebitmap, 0, 0, null);
            // Scaling is done around the centre, and the logo is placed centred in unscaled
            // coordinates. Its centre therefore stays at the centre of the code after scaling.
            canvas.scale(scaleFactor, scaleFactor, width / 2, hight / 2);
            canvas.drawBitmap(logo, (width - logoWidth) / 2, (hight - logoHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // If drawing throws, null is returned, and showPop then closes the popup.
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }


    /**
     * 最终合成每块一部分bitmap：头部header、中间freeBitmap、底部二维码ewm和广告语scan
     */
    private Bitmap newBitmap(Bitmap header, Bitmap freeBitmap, Bitmap ewm, Bitmap scan, String i_title, String i_price, long i_id) {
        // Stacks the poster parts: header band, product image, title and price, and a gray box
        // holding the QR code, the captions and the scan graphic. Offsets are designed for 1080 by
        // 1920 and scaled by the smaller of the two screen ratios, for example 0.667 on a 720 by
        // 1280 screen.
        DisplayMetrics disp = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(disp);
        float mScreenScaleRate = Math.min(disp.widthPixels / 1080f, disp.heightPixels
                / 1920f);
        int newWidth = freeBitmap.getWidth();
        int newHeightHeader = (int) (CommonTools.dp2px(PricePigeonActivity.this, 70) * mScreenScaleRate);
        // Total height is the image height, plus the header band, plus the QR height, plus 274
        // scaled units for the text rows and margins.
        int newHeight = freeBitmap.getHeight() + newHeightHeader + ewm.getHeight() + Math.round(274 * mScreenScaleRate);
        Bitmap dest = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dest);
        canvas.drawColor(Color.WHITE);
        // The header drawable is centred in both directions inside the header band above the
        // product image.
        canvas.drawBitmap(header, (newWidth - header.getWidth()) / 2, (newHeightHeader - header.getHeight()) / 2, null);
        canvas.drawBitmap(freeBitmap, 0, newHeightHeader, null);
        // middleHeight is the top of the area below the image. Every later y offset is measured
        // from it.
        int middleHeight = newHeightHeader + freeBitmap.getHeight();

        Paint paint = new Paint();
        paint.setTextSize(Math.round(54 * mScreenScaleRate));
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setColor(Color.parseColor("#333333"));
        TextPaint textPaint = new TextPaint(paint);
        // The title is cut with an ellipsis to the width minus 50, which leaves 25 pixels on each
        // side of the text drawn at x = 25.
        String i_name = TextUtils.ellipsize(i_title, textPaint, newWidth - 50, TextUtils.TruncateAt.END).toString();
        canvas.drawText(i_name, 25, middleHeight + Math.round(80 * mScreenScaleRate), paint);
        // The price line is skipped when the price string is exactly "0".
        if (!i_price.equals("0")) {
            Paint paint2 = new Paint();
            paint2.setTextSize(Math.round(48 * mScreenScaleRate));
            paint2.setAntiAlias(true);
            paint2.setColor(Color.parseColor("#D52B2B"));
            canvas.drawText("¥", 25, middleHeight + Math.round(180 * mScreenScaleRate), paint2);
            paint2.setTextSize(Math.round(69 * mScreenScaleRate));
            canvas.drawText(i_price, 50, middleHeight + Math.round(180 * mScreenScaleRate), paint2);
        }

        Paint paint3 = new Paint();
        paint3.setAntiAlias(true);
        paint3.setColor(Color.parseColor("#F8F8F9"));
        // Light background box behind the QR code, 13 scaled units taller than the code, which is
        // drawn 6 units below the box's top edge.
        canvas.drawRect(25, middleHeight + Math.round(220 * mScreenScaleRate), newWidth - 50, middleHeight + Math.round(220 * mScreenScaleRate) + ewm.getHeight() + Math.round(13 * mScreenScaleRate), paint3);
        canvas.drawBitmap(ewm, 25 + Math.round(10 * mScreenScaleRate), middleHeight + Math.round(226 * mScreenScaleRate), null);

        Paint paint4 = new Paint();
        paint4.setTextSize(Math.round(42 * mScreenScaleRate));
        paint4.setAntiAlias(true);
        paint4.setColor(Color.parseColor("#888888"));
        // Caption lines sit 60 pixels right of the code's left edge plus its width, below the shop
        // name line.
        canvas.drawText("长按识别二维码或扫码", 60 + ewm.getWidth(), middleHeight + Math.round(410 * mScreenScaleRate), paint4);
        canvas.drawText("购买商品", 60 + ewm.getWidth(), middleHeight + Math.round(460 * mScreenScaleRate), paint4);

        Paint paint6 = new Paint();
        paint6.setTextSize(Math.round(42 * mScreenScaleRate));
        paint6.setAntiAlias(true);
        paint6.setColor(Color.parseColor("#444444"));
        canvas.drawText("@" + MasterApplication.getInstance().getCurrentUser().shopname, 60 + ewm.getWidth(), middleHeight + Math.round(320 * mScreenScaleRate), paint6);

        // The scan graphic is aligned to the right edge with a margin of 114 scaled units.
        canvas.drawBitmap(scan, newWidth - scan.getWidth() - Math.round(114 * mScreenScaleRate), middleHeight + Math.round(330 * mScreenScaleRate), null);

        // Each poster is also saved as title plus id plus ".png" in the image directory, and a
        // scan is requested for that path, every time the popup image loads.
        String fileName = i_title + i_id + ".png";
        FileUtils.saveBitmap(dest, fileName);
        FileUtils.scannrFile(getContext(), FileUtils.getImagePath() + File.separator + fileName);
        return dest;
    }
}
