/*
 * Shows a paged, pull-to-refresh list of exhibited products for one category and lets the seller
 * act on each row: preview, recommend, hide or unhide, refresh, edit, open media or pedigree
 * screens, and share. The presenter fetches and changes data, and its callbacks (the
 * PricePigeonView methods) refill pricePigeonList and reset the selection UI. Most successful
 * changes end in onRefresh, which reloads page 1. A header-toggled selection mode lets several
 * rows be checked and deleted in one call using a comma-joined id string. Sharing can compose a
 * poster bitmap from the product image, a QR code of its page link and shop text, then share it,
 * save it, or upload it and post it to a circle feed through worker threads and a Handler.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lorvavio.backstage.surface.exhibition.adapter.ProductAdapter;
import com.lorvavio.backstage.surface.exhibition.model.PricePigeon;
import com.lorvavio.backstage.surface.exhibition.presenter.PricePigeonPresenter;
import com.lorvavio.backstage.surface.exhibition.view.PricePigeonView;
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
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own presenter view, the okhttp callback for the video upload, the swipe
 * refresh listener, and the adapter's row and child click listener, so all of those results land
 * in the methods below.
 */
public class ProductManagerActivity extends BaseActivity<PricePigeonPresenter> implements PricePigeonView, okhttp3.Callback, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private static final String TAG = ProductManagerActivity.class.getSimpleName();
    /**
     * Shown in the recommend dialog; the index picked (0, 1, 2) selects the matching cost message
     * and table name in onItemChildClick, so this order must match that switch.
     */
    private static final String[] RECOMMEND_TYPE_NAMES = new String[]{"首页推荐","商城推荐","鸽舍推荐"};
    /**
     * onActivityResult treats any result carrying this code as a finished recording and starts the
     * video upload.
     */
    private static final int REQUEST_CODE_RECORDER = 0x303;

    /**
     * loadData reads the categoryId extra back with a default of 0 when it is absent.
     */
    public static void startCustomActivity(Context context, long categoryId) {
        Intent intent = new Intent(context, ProductManagerActivity.class);
        intent.putExtra("categoryId", categoryId);
        context.startActivity(intent);
    }


    @BindView(R.id.common_header_back_iv)
    ImageView commonHeaderBackIv;
    @BindView(R.id.common_header_option_iv)
    ImageView commonHeaderOptionIv;
    @BindView(R.id.common_header_option_tv)
    TextView commonHeaderOptionTv;
    @BindView(R.id.common_header_title_tv)
    TextView commonHeaderTitleTv;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.product_option_create)
    ImageView productOptionCreate;
    @BindView(R.id.product_option_select)
    TextView productOptionSelect;
    @BindView(R.id.product_option_layout)
    LinearLayout productOptionLayout;
    @BindView(R.id.product_option_delete)
    TextView productOptionDelete;

    /**
     * One-based page number. onRefresh resets it to 1, the scroll listener increments it, and
     * getPigeonListResult uses page == 1 to choose between replacing and appending rows.
     */
    private int page = 1;
    private ProductAdapter productAdapter;
    /**
     * The same list instance is handed to the adapter, so it is only ever changed in place with
     * clear and addAll; assigning a new list would leave the adapter showing the old one.
     */
    private List<PricePigeon> pricePigeonList;
    /**
     * Whether selection mode is on; it is toggled by the header option text and mirrored into the
     * adapter.
     */
    private boolean editable;
    /**
     * Whether select-all is currently applied; it drives the select-all label and the checked
     * state given to every row.
     */
    private boolean clickable;
    private View emptyView;
    private long categoryId;
    /**
     * Id of the row whose child view was last tapped. It is set before any child action runs and
     * is read later by the video update calls and the media and pedigree screens.
     */
    private long pigeonId;
    @Override
    protected int getPlatformType() {
        return MasterPreferencesUtils.getInstance(getContext()).getPlatform();
    }

    @Override
    public void loadData() {
        categoryId = getIntent().getLongExtra("categoryId", 0);
        pricePigeonList = new ArrayList<>();
        productAdapter = new ProductAdapter(R.layout.item_pigeon_zt_recycler_list,pricePigeonList);
        productAdapter.setVisible(true);
        presenter.getPigeonList(page,categoryId);
        // Inflated once and installed as the adapter's empty view only when page 1 comes back with
        // no rows.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_master_empty_layout,null);
    }

    @Override
    public void bindView() {
        showLoadingView();
        commonHeaderTitleTv.setText("展品列表");
        commonHeaderOptionTv.setVisibility(View.VISIBLE);
        commonHeaderOptionTv.setText("选择");
        commonHeaderBackIv.setVisibility(View.VISIBLE);
        productOptionCreate.setVisibility(View.VISIBLE);
        // The refresh spinner cycles through these four colours while a reload is running.
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.YELLOW, Color.GREEN);
        swipeRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        int itemSpace = (int) getResources().getDimension(R.dimen.common_item_space_small);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(itemSpace,false,0);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(productAdapter);
        productAdapter.setOnItemClickListener(this);
        productAdapter.setOnItemChildClickListener(this);
        // Loads the next page when the user stops scrolling at the bottom of the list.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                int totalCount = linearLayoutManager.getItemCount();
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();

                // All five checks must hold: scrolling has stopped, the last row is visible, some
                // rows are on screen, not every row fits on screen, and the presenter has not
                // reported the last page. Example: 20 rows loaded, last visible position 19, 8
                // children on screen, so page becomes 2 and is requested. With 5 rows that all
                // fit, 5 < 5 fails and nothing loads.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == totalCount - 1 && visibleItemCount > 0 && visibleItemCount < totalCount && !withoutNext) {
                    page++;
                    presenter.getPigeonList(page,categoryId);
                }
            }
        });
        // Registers for handleEvent; onDestroy unregisters, so the two must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    protected PricePigeonPresenter initPresenter() {
        return new PricePigeonPresenter();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventMessage event) {
        // Only the "refreshActivity" id reloads the list; every other event is ignored. The id is
        // compared by calling equals on it, so it must not be null.
        if (event.getId().equals("refreshActivity")) {
            this.onRefresh();
        }
    }

    @OnClick({R.id.common_header_back_iv,R.id.common_header_option_tv,R.id.product_option_create,R.id.product_option_select,R.id.product_option_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_header_back_iv:
                finish();
                break;
            case R.id.product_option_create:
                startActivity(PublishSingleActivity.createIntent(getContext(),categoryId));
                break;
            // Select-all flips clickable and copies it into every row's checked state, so a second
            // tap unchecks all rows.
            case R.id.product_option_select:
                clickable = !clickable;
                productOptionSelect.setText(clickable ? "全不选" : "全选");
                for (PricePigeon pigeon : pricePigeonList) {
                    pigeon.setCheckable(clickable);
                }
                productAdapter.notifyDataSetChanged();
                break;
            // Collects checked rows and joins their ids with commas. Example: ids 7, 9 and 12
            // become "7,9,12"; the first id is appended without a comma because deleteList.size()
            // is then 1.
            case R.id.product_option_delete:
                StringBuilder builder = new StringBuilder();
                List<PricePigeon> deleteList = new ArrayList<>();
                for (PricePigeon pigeon : pricePigeonList) {
                    if (pigeon.isCheckable()) {
                        deleteList.add(pigeon);
                        if (deleteList.size() > 1) {
                            builder.append(",");
                            builder.append(pigeon.id);
                        }else {
                            builder.append(pigeon.id);
                        }
                    }
                }
                // An empty selection sends no request and only shows a prompt.
                if (deleteList.size() > 0) {
                    presenter.deletePigeon(builder.toString());
                }else {
                    showMessage("请至少选择一项再操作！");
                }
                break;
            // Toggles selection mode. Leaving it unchecks every row and resets select-all through
            // clearstate. Entering it sets the adapter index to -1, clearing the row highlight
            // that onItemClick sets outside selection mode.
            case R.id.common_header_option_tv:
                editable = !editable;
                commonHeaderOptionTv.setText(editable ? "取消" : "选择");
                if (!editable) {
                    for (PricePigeon pigeon : pricePigeonList) {
                        pigeon.setCheckable(false);
                    }
                }else {
                    productAdapter.setIndex(-1);
                }
                productAdapter.setEditable(editable);
                productAdapter.notifyDataSetChanged();
                productOptionLayout.setVisibility(editable ? View.VISIBLE : View.GONE);
                if (!editable) {
                    clearstate();
                }
                break;
        }
    }

    /**
     * Resets select-all to off, unchecks every row and redraws; it is used when leaving selection
     * mode and after a delete.
     */
    private void clearstate() {
        clickable = false;
        productOptionSelect.setText(clickable ? "全不选" : "全选");
        for (PricePigeon pigeon : pricePigeonList) {
            pigeon.setCheckable(clickable);
        }
        productAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_RECORDER) {
            VideoRes videoInfo = LiveAVApplication.getInstance().getVideoRes();
            // When no recording is stored, nothing is uploaded and no loading dialog is shown.
            if (EmptyUtils.isObjectEmpty(videoInfo)) {
                return;
            }
            String videoPath = videoInfo.getVideoPath();
            String thumbnail = videoInfo.getThumbnail();
            Map<String, Object> map = new HashMap<>();
            map.put("file", new File(videoPath));
            map.put("image", new File(thumbnail));
            showLoading("视频上传中...");
            HttpRequest.uploadImage("http://pic.backstage.example/Application/upfile_video.asp",map,this);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        dismissLoading();
        showMessage("文件上传失败");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        dismissLoading();
        if (EmptyUtils.isObjectEmpty(response) || EmptyUtils.isObjectEmpty(response.body())) {
            showMessage("文件上传失败");
            return;
        }
        if (response.isSuccessful()) {
            // An okhttp response body can be read only once, so it is read into a string first and
            // then parsed.
            String body = response.body().string();
            BaseEntity baseEntity = new Gson().fromJson(body, BaseEntity.class);
            String reason = baseEntity.getReason();
            // okhttp delivers this callback on a background thread, so the dialog and presenter
            // calls are moved onto the UI thread.
            runOnUiThread(() -> {
                if (baseEntity.getErrorCode() == 0) {
                    showLoading("开始更新视频......");
                    presenter.updatePigeon(1,pigeonId,reason);
                }else {
                    showMessage(baseEntity.getReason());
                }
            });
        }
    }

    @Override
    public void uploadFileResult(String url) {
        if (EmptyUtils.isObjectEmpty(url)) {
            showMessage("文件上传失败");
            return ;
        }
        presenter.updatePigeon(1,pigeonId,url);
    }

    @Override
    public void updatePigeonResult(boolean success) {
        if (!success) {
            showMessage("更新视频失败");
            return ;
        }
        showMessage("更新视频成功");
        onRefresh();
    }

    @Override
    public void getPigeonListResult(List<PricePigeon> list) {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (page == 1 && pricePigeonList.size() > 0) {
            pricePigeonList.clear();
        }
        if (!EmptyUtils.isObjectEmpty(list)) {
            pricePigeonList.addAll(list);
        }
        // The empty view is installed only for an empty first page; an empty later page just
        // leaves the existing rows as they are.
        if (page == 1 && pricePigeonList.size() == 0) {
            emptyView.findViewById(R.id.master_empty_layout).setVisibility(View.VISIBLE);
            productAdapter.setEmptyView(emptyView);
        }
        for (PricePigeon pigeon : pricePigeonList) {
            pigeon.setCheckable(false);
        }
        productAdapter.setEditable(false);
        commonHeaderOptionTv.setText("选择");
        productOptionLayout.setVisibility(View.GONE);
        productAdapter.notifyDataSetChanged();
    }

    @Override
    public void deletePigeonResult(boolean success) {
        if (!success) {
            return;
        }
        onRefresh();
        for (PricePigeon pigeon : pricePigeonList) {
            pigeon.setCheckable(false);
        }
        productAdapter.setEditable(false);
        commonHeaderOptionTv.setText("选择");
        productOptionLayout.setVisibility(View.GONE);
        productAdapter.notifyDataSetChanged();
        clearstate();
    }

    @Override
    public void setPigeonVisibleResult(boolean success) {
        if (!success) {
            return;
        }
        onRefresh();
    }

    @Override
    public void recommendPigeonResult(boolean success) {
        if (!success) {
            return ;
        }
        onRefresh();
    }

    @Override
    public void refreshPigeonResult(boolean success) {
        if (!success) {
            return ;
        }
        onRefresh();
    }

    @Override
    public void obtainedPigeonResult(boolean success) {

    }

    @Override
    public void withoutMore(boolean withoutMore) {
        withoutNext = withoutMore;
    }

    @Override
    public void onRefresh() {
        page = 1;
        presenter.getPigeonList(page,categoryId);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        boolean editable = productAdapter.isEditable();
        if (editable) {
            PricePigeon pigeon = pricePigeonList.get(position);
            pigeon.setCheckable(!pigeon.isCheckable());
        }else {
            productAdapter.setIndex(position);
        }
        productAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        PricePigeon pigeon = pricePigeonList.get(position);
        pigeonId = pigeon.id;
        switch (view.getId()) {
            case R.id.item_pigeon_preview:
                // A flag of "-1" marks a hidden product, whose preview is refused. The flag is
                // compared by calling equals on it, so it must be non-null.
                if (pigeon.flag.equals("-1")) {
                    showMessage("该产品已隐藏");
                    return ;
                }
                startActivity(WebViewActivity.createIntent(getContext(),pigeon.name,pigeon.url, 1));
                break;
            case R.id.item_pigeon_recommend:
                // Two-step confirmation: the chosen index sets the cost message and table name,
                // and only the confirm button sends the recommendation.
                new ItemDialog(getContext())
                        .setItems(RECOMMEND_TYPE_NAMES)
                        .setOnItemClickListener((parent, view1, index, id) -> {
                            String message = "";
                            String tableName = "";
                            switch (index) {
                                case 0:
                                    message = "您确定要推荐吗？本次操作将会从您的账户扣除5个广告点!";
                                    tableName = "upfgdefault";
                                    break;
                                case 1:
                                    message = "您确定要推荐吗？本次操作将会从您的账户扣除1个广告点！";
                                    tableName = "upt1";
                                    break;
                                case 2:
                                    message = "您确定要推荐吗？本次操作将会从您的账户扣除3个广告点！";
                                    tableName = "upt3";
                                    break;
                            }
                            // tableName is reassigned inside the switch, so a final copy is needed
                            // for the lambda to capture it.
                            String finalTableName = tableName;
                            new CustomDialog(getContext())
                                    .setMessage(message)
                                    .setOnPositiveClick((dialog, which) -> {
                                        dialog.dismiss();
                                        presenter.recommandPigeon(finalTableName,1,pigeon.id,1);
                                    })
                                    .show();
                        }).show();
                break;
            case R.id.item_pigeon_visible:
                // The prompt follows the current flag, and confirming sends the opposite: a "-1"
                // row is sent 1 (unhide), any other flag is sent -1. Example: flag "1" asks
                // whether to hide and sends -1.
                String message = pigeon.flag.equals("1") ? "您确定隐藏吗？" : "您确定取消隐藏吗？";
                new CustomDialog(getContext())
                        .setMessage(message)
                        .setOnPositiveClick((dialog, which) -> {
                            int flag = pigeon.flag.equals("-1") ? 1 : -1;
                            presenter.setPigeonVisible(pigeonId,flag);
                        }).show();
                break;
            case R.id.item_pigeon_refresh:
                // Hidden products cannot be refreshed; the user is told to unhide them first.
                if (pigeon.flag.equals("-1")) {
                    showMessage("展品目前为隐藏状态，请取消隐藏后刷新！");
                }else {
                    presenter.refreshPigeon(pigeon.id);
                }
                break;
            case R.id.item_pigeon_box:
                pigeon.setCheckable(!pigeon.isCheckable());
                productAdapter.notifyDataSetChanged();
                break;
            // On Android 11 and later, without all-files access the tap only opens the system
            // grant screen, and the user has to tap share again afterwards. Otherwise storage
            // permission is requested, and then the share options are 0 for a web link, 1 for the
            // poster category screen and 2 for the composed poster popup.
            case R.id.item_pigeon_share:
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()){
                    Intent intent=new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.setData(Uri.parse("package:" +getActivity().getPackageName()));
                    startActivity(intent);
                } else {
                    RxPermissions rxPermissions = new RxPermissions(this);
                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(aBoolean -> {
                        if(aBoolean){
                            new ItemDialog(getContext())
                                    .setItems(HttpClientRequest.SHARE_NAMES2)
                                    .setTitle("分享" + pigeon.name)
                                    .setOnItemClickListener((parent, view1, position1, id) -> {
                                        // The current user's shop name goes into the link title,
                                        // the share callback and the poster text, so a user must
                                        // be signed in.
                                        LocalUser userInfo = MasterApplication.getInstance().getCurrentUser();
                                        switch (position1) {
                                            case 0:
                                                UMImage image = new UMImage(getContext(),pigeon.spicurl);
                                                UMWeb web = new UMWeb(pigeon.url);
                                                web.setTitle(pigeon.name + "-" + userInfo.shopname);
                                                web.setThumb(image);
                                                web.setDescription("我发现了一个不错的鸽子，特意推荐给你~");
                                                new ShareAction(getActivity())
                                                        .withText(pigeon.name)
                                                        .withMedia(web)
                                                        .setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)
                                                        .setCallback(HttpClientRequest.getUMShareListener(1,userInfo.shopname,pigeon.url))
                                                        .open(new ShareBoardConfig().setIndicatorVisibility(false));
                                                break;
                                            case 1:
                                                PosterCategoryActivity.startCustomActivity(getContext(),1,"6",pigeon.name,pigeon.bpicurl,pigeon.id);
                                                break;
                                            case 2:
                                                showPop(pigeon.bpicurl,pigeon.url, pigeon.price_member,pigeon.name,pigeon.id);
                                                break;
                                        }
                                    })
                                    .show();
                        }else {
                            // With storage permission denied, the dialog can send the user to this
                            // app's system details page to grant it.
                            new CustomDialog(getContext(),"温馨提示","如果没有存储权限将不能使用该功能",true,"去设置",1001,(dialog, confirm) -> {
                                if (confirm) {
                                    Intent localIntent = new Intent( "android.settings.APPLICATION_DETAILS_SETTINGS");
                                    localIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                                    startActivity(localIntent);
                                }
                            }).show();
                        }
                    });
                }
                break;
            case R.id.item_pigeon_update:
                startActivity(ModifiedProductActivity.createIntent(getContext(),pigeon.id));
                break;
            // Tapping the cover, video, image or play view all open the same media editing screen
            // for the row.
            case R.id.item_pigeon_cover:
            case R.id.item_pigeon_video:
            case R.id.item_pigeon_image:
            case R.id.item_pigeon_play:
                startActivity(ImageModifiedActivity.createIntent(getContext(), pigeonId));
                break;
            case R.id.item_pigeon_xuetong:
                startActivity(PedigreebookActivity.createIntent(this,pigeonId));
                break;
        }
    }
    /**
     * State of the share popup; these fields are reassigned on every showPop call. fBitmap holds
     * the last composed poster and keeps its earlier value, or null, until the Glide load for the
     * current popup finishes.
     */
    private CommonPopupWindow window = null;
    private TextView tvWx;
    private TextView tvCircle;
    private TextView tvQQ;
    private TextView tvQZone;
    private TextView tvSave;
    private ImageView iv_image;
    private ImageView ivDel;
    Bitmap fBitmap;

    /**
     * The popup is shown right away, while Glide loads the product image in the background; once
     * it arrives the poster is composed into fBitmap and displayed. initView binds the popup's
     * views and initEvent wires each button to share, post or save fBitmap.
     */
    void showPop(final String imageUrl, final String yulan_url, final String i_price, final String i_title, final long i_id) {
        window = new CommonPopupWindow(getActivity(), R.layout.popup_share, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {

            @Override
            protected void initView() {
                View view = getContentView();
                ivDel = (ImageView) view.findViewById(R.id.popup_del);
                iv_image = (ImageView) view.findViewById(R.id.popup_image);
                tvWx = (TextView) view.findViewById(R.id.share_wx);
                tvCircle = (TextView) view.findViewById(R.id.share_circle);
                tvQQ = (TextView) view.findViewById(R.id.share_qq);
                tvQZone = (TextView) view.findViewById(R.id.share_qzone);
                tvSave = (TextView) view.findViewById(R.id.share_save);
                tvSave.setVisibility(View.VISIBLE);
                tvQZone.setText("鸽圈");
                Drawable drawable = ProductManagerActivity.this.getResources().getDrawable(R.drawable.share_gyq);
                // Both bounds use the minimum width, so the icon above the label is drawn as a
                // square.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumWidth());
                tvQZone.setCompoundDrawables(null, drawable, null, null);
            }

            @SuppressLint("CheckResult")
            @Override
            protected void initEvent() {
                ivDel.setOnClickListener(v -> {
                    window.getPopupWindow().dismiss();
                });
                // The WeChat, Moments and QQ buttons share fBitmap straight to one platform and
                // report the outcome through umShareListener toasts.
                tvWx.setOnClickListener(v -> {
                    UMImage image = new UMImage(getActivity(), fBitmap);
                    new ShareAction(getActivity())
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(umShareListener)
                            .withMedia(image)
                            .share();
                });
                tvCircle.setOnClickListener(v -> {
                    UMImage image = new UMImage(getActivity(), fBitmap);
                    new ShareAction(getActivity())
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(umShareListener)
                            .withMedia(image)
                            .share();
                });
                tvQQ.setOnClickListener(v -> {
                    UMImage image = new UMImage(getActivity(), fBitmap);
                    new ShareAction(getActivity())
                            .setPlatform(SHARE_MEDIA.QQ)
                            .setCallback(umShareListener)
                            .withMedia(image)
                            .share();
                });
                // The relabelled fourth button posts the poster to the circle feed instead. It
                // saves fBitmap as a PNG named by the current time, makes that file's path the
                // only entry in photo2, and starts the upload thread.
                tvQZone.setOnClickListener(v -> {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()){
                        Intent intent=new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }else{
                        String[] perms = {
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        };
                        RxPermissions rxPermissions = new RxPermissions(ProductManagerActivity.this);
                        rxPermissions.request(perms).subscribe(aBoolean -> {
                            if(aBoolean){

                                String fName=System.currentTimeMillis() + ".png";
                                FileUtils.saveBitmap(fBitmap,fName);
                                if (photo2.size() > 0) {
                                    photo2.clear();
                                }
                                photo2.add(FileUtils.getImagePath() + File.separator + fName);
                                showProgress("分享中...");
                                new Thread(runnable).start();
                            }else{
                                CustomDialog customDialog = new CustomDialog(context);
                                customDialog.setTitle("温馨提示")
                                        .setMessage("请到设置中开启读写存储空间权限")
                                        .setOnPositiveClick((dialog, which) -> {
                                            Intent localIntent = new Intent( "android.settings.APPLICATION_DETAILS_SETTINGS");
                                            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                                            startActivity(localIntent);
                                        }).show();
                            }
                        });
                    }
                });
                // Saves off the UI thread under a name built from the product id; nothing is saved
                // if no poster has been composed.
                tvSave.setOnClickListener(v -> {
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
                getPopupWindow().setOnDismissListener(() -> {

                });
            }
        };
        // Glide delivers the decoded bitmap to this target on the main thread, so composing and
        // setting the image view here runs on the UI thread.
        Glide.with(this).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int width = ScreenUtils.getScreenWidth(getActivity());
                int height = (ScreenUtils.getScreenWidth(getActivity()) * resource.getHeight()) / resource.getWidth();
                // Stretched to exactly 1080 by 912 whatever the source aspect ratio; this size
                // becomes the poster's width and its image band.
                Bitmap bitmap2 = zoomImg2(resource, 1080, 912);
                //获取二维码
                Bitmap bitmap1 = createQRcodeImage(yulan_url);
                //获取logo
                Bitmap logoBitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.icon_logo);
                //设置logo
                bitmap1 = addLogo(bitmap1, logoBitmap);
                // A null QR bitmap (empty link, encoding failure or logo overlay failure) closes
                // the popup without showing a poster.
                if (bitmap1 == null) {
                    window.getPopupWindow().dismiss();
                    return;
                }
                //获取展厅标志
                Bitmap bottom = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.zhanting_share_logo);

                Bitmap scanBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.shareicon_scan);

                // Arguments in order: header logo, product image, QR code with logo, and scan
                // icon, each placed by newBitmap.
                fBitmap = newBitmap(bottom, bitmap2, bitmap1, scanBitmap,i_title, i_price, i_id);
                iv_image.setImageBitmap(fBitmap);
            }
        });
        window.getPopupWindow().setAnimationStyle(R.style.animTranslate);
        window.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


    /**
     * Scales x and y independently. Example: 540x456 gives factors 2.0 and 2.0 with no distortion,
     * while 1000x1000 gives 1.08 and 0.912 and is stretched.
     */
    private Bitmap zoomImg2(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    /**
     * Returns null for null or empty text and when encoding throws. The UTF-8 hint lets non-ASCII
     * links be encoded.
     */
    private Bitmap createQRcodeImage(String text) {
        Bitmap mBitmap = null;
        if (text == null || "".equals(text) || text.length() < 1) {
            return null;
        }

        QRCodeWriter writer = new QRCodeWriter();
        Hashtable<EncodeHintType, String> hst = new Hashtable<>();
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix martix;
        try {
            // Requests a 360 by 360 matrix; the bitmap is built at whatever size the matrix
            // actually has.
            martix = writer.encode(text, BarcodeFormat.QR_CODE, 360, 360, hst);

            int width = martix.getWidth();
            int height = martix.getHeight();
            int[] pixels = new int[width * height];

            int BLACK = 0xff000000;
            int WHITE = 0xffffffff;
            // Pixels are stored row-major at y * width + x, as setPixels expects with a stride of
            // width; set modules become opaque black and all others opaque white.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (martix.get(x, y)) {
                        pixels[y * width + x] = BLACK;
                    } else {
                        pixels[y * width + x] = WHITE;
                    }
                }
            }
            mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mBitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        } catch (WriterException e) {
            e.printStackTrace();
        }
        return mBitmap;
    }

    /**
     * A null or zero-sized src gives null, and a null or zero-sized logo returns src unchanged.
     * Otherwise the logo is scaled to one seventh of the code's width around its centre. Example:
     * a 360 px code and a 120 px logo give 360 / 7 / 120 ≈ 0.43, so the logo is drawn about 51 px
     * wide.
     */
    private static Bitmap addLogo(Bitmap src, Bitmap logo) {
        if (src == null) {
            return null;
        }
        if (logo == null) {
            return src;
        }
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        if (srcWidth == 0 || srcHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return src;
        }

        float scaleFactor = 1.0f * srcWidth / 7 / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(src, 0, 0, null);
            // Scaling about the centre, then drawing the logo at centred unscaled coordinates,
            // keeps the shrunken logo centred on the code.
            canvas.scale(scaleFactor, scaleFactor, srcWidth / 2, srcHeight / 2);
            canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);

            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }


    /**
     * Stacks a header band, the product image, title, price, a QR panel with captions and shop
     * name, and a scan icon. Fixed design offsets are multiplied by rate, the smaller of width /
     * 1080 and height / 1920. Example: a 720x1280 screen gives 0.667 for both, and 1080x2340 gives
     * min(1.0, 1.22) = 1.0.
     */
    private Bitmap newBitmap(Bitmap one, Bitmap two, Bitmap three, Bitmap four, String title, String price, long id) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float wRate = dm.widthPixels / 1080f;
        float hRate = dm.heightPixels / 1920f;
        float rate = wRate < hRate ? wRate : hRate;

        int dp = (int)(rate * CommonTools.dp2px(this,70));
        int width = two.getWidth();
        // Canvas width is the product image width, not the screen width. With rate 1, a 210 px
        // band and a 360 px code, height is 912 + 210 + 360 + 274 = 1756.
        int height = two.getHeight() + dp + three.getHeight() + Math.round(rate * 274);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.parseColor("#ffffff"));
        // The header logo is centred horizontally and vertically within the band of height dp
        // above the image.
        canvas.drawBitmap(one, (width - one.getWidth()) / 2, (dp - one.getHeight()) / 2, null);
        canvas.drawBitmap(two, 0, dp, null);
        // Always equals the image height plus dp, so h is the top of the text block just below the
        // product image; 1122 in the example above.
        int h = height - three.getHeight() - Math.round(rate * 274);
        Paint p1 = new Paint();
        p1.setTextSize(Math.round(rate * 54));
        p1.setAntiAlias(true);
        p1.setTypeface(Typeface.DEFAULT_BOLD);
        p1.setColor(Color.parseColor("#333333"));
        TextPaint paint = new TextPaint(p1);
        // The title is ellipsized to width - 50 so it fits between the 25 px left margin and a
        // matching right margin.
        String titleStr = TextUtils.ellipsize(title, paint, width-50, TextUtils.TruncateAt.END).toString();
        canvas.drawText(titleStr , 25, Math.round(rate * 80) + h, p1);
        // A price of exactly "0" leaves out the price line; price must be non-null because equals
        // is called on it.
        if (!price.equals("0")) {
            Paint p2 = new Paint();
            p2.setTextSize(Math.round(rate * 48));
            p2.setAntiAlias(true);
            p2.setColor(Color.parseColor("#D52B2B"));
            canvas.drawText("¥", 25, Math.round(rate * 180) + h, p2);
            p2.setTextSize(Math.round(rate * 69));
            canvas.drawText(price, 50, Math.round(rate * 180) + h, p2);
        }
        Paint p4 = new Paint();
        p4.setAntiAlias(true);
        p4.setColor(Color.parseColor("#F8F8F9"));
        // A light grey panel behind the QR code, as tall as the code plus rate * 13.
        canvas.drawRect(25, Math.round(rate * 220) + h, width-50, Math.round(rate * 220) + h + three.getHeight() + Math.round(rate * 13), p4);
        canvas.drawBitmap(three, Math.round(rate * 10) + 25, Math.round(rate * 226) + h, null);
        Paint p5 = new Paint();
        p5.setTextSize(Math.round(rate * 42));
        p5.setAntiAlias(true);
        p5.setColor(Color.parseColor("#888888"));
        // Captions and the shop name sit 60 px to the right of the QR code; the shop name is drawn
        // above the two caption lines.
        canvas.drawText("长按识别二维码或扫码", three.getWidth() + 60, Math.round(rate * 410) + h, p5);
        canvas.drawText("购买商品", three.getWidth() + 60, Math.round(rate * 460) + h, p5);
        Paint p6 = new Paint();
        p6.setTextSize(Math.round(rate * 42));
        p6.setAntiAlias(true);
        p6.setColor(Color.parseColor("#444444"));
        canvas.drawText("@" + MasterApplication.getInstance().getCurrentUser().shopname, three.getWidth() + 60, Math.round(rate * 320) + h, p6);
        // The scan icon is right-aligned with a margin of rate * 114.
        canvas.drawBitmap(four, width - four.getWidth() - Math.round(rate * 114), h + Math.round(rate * 330), null);
        // Every composed poster is also written under title plus id and passed to the media
        // scanner, separately from the copies made by the save and circle buttons.
        String fName = title + id + ".png";
        FileUtils.saveBitmap(bitmap, fName);
        FileUtils.scannrFile(getContext(),FileUtils.getImagePath() + File.separator + fName);
        return bitmap;
    }

    /**
     * Paths for the circle upload; each circle share clears it and adds the single poster path.
     */
    private List<String> photo2 = new ArrayList<>();


    /**
     * The upload result written by the worker thread and read by the Handler for message 3;
     * sendPic and params are likewise handed from the Handler to postRunnable.
     */
    private PictureError info = null;
    private String sendPic = "";
    private List<NameValuePair> params = new ArrayList<>();
    private ImError errorInfo = null;
    /**
     * Created during activity construction on the main thread, so messages are handled there.
     * Codes: 3 means the upload returned and the post should start, 404 means a network failure,
     * and 1 carries the post result whose reason is shown.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 3:
                    StringBuilder sb = new StringBuilder();
                    if (info != null && info.error_code == 0) {
                        // Joins the returned picture paths with semicolons, for example ["a", "b"]
                        // becomes "a;b". With a nonzero error_code or null pics the string stays
                        // empty, and the post below is still sent with an empty filepath.
                        List<String> data = info.pics;
                        if (data != null) {
                            for (int i = 0; i < data.size(); i++) {
                                if (sb.length() == 0) {
                                    sb.append(data.get(i));
                                } else {
                                    sb.append(";");
                                    sb.append(data.get(i));
                                }
                            }
                        }
                    }
                    sendPic = sb.toString();

                    // The post runs on a pool thread because it makes a blocking network call.
                    Executors.newCachedThreadPool().execute(postRunnable);

                    break;
                case 404:
                    dismissProgress();
                    ToastTools.showCenterToast(getApplicationContext(), "网络异常！");
                    break;
                case 1:
                    dismissProgress();
                    Bundle b = msg.getData();
                    if (b != null) {
                        ImError obj = (ImError) b.get("errorInfo");
                        if (obj != null) {
                            ToastUtils.show(obj.getReason());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Uploads photo2 on a worker thread. An exception leaves info null, and null is reported to
     * the Handler as 404.
     */
    Runnable runnable = () -> {
        info = null;
        try {
            info = UploadUtils.post_circlenews("http://pic9.backstage.example/gyq/upfile_circle.asp?", null, photo2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info != null) {
            myHandler.sendEmptyMessage(3);
        } else {
            myHandler.sendEmptyMessage(404);
        }
    };

    /**
     * Builds the post form: filepath carries the joined paths from sendPic and zxw_sign is the MD5
     * of the user's bindid followed by a fixed suffix. Any non-null result, error or not, is sent
     * as message 1 so its reason is shown; null becomes 404.
     */
    Runnable postRunnable = () -> {
        if (params.size() > 0) {
            params.clear();
        }
        params.add(new BasicNameValuePair("us_id", MasterApplication.getInstance().getCurrentUser().bindid + ""));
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
        params.add(new BasicNameValuePair("zxw_sign", Md5Utils.getMd5(MasterApplication.getInstance().getCurrentUser().bindid + "SIGN_SALT_PLACEHOLDER")));
        errorInfo = CommonConstant.comPostErrorInfo("http://gequan.backstage.example/gyq/circle/circle_addnews_tp1.asp?", params);
        if (errorInfo != null) {
            android.os.Message msg = android.os.Message.obtain();
            msg.what = 1;
            Bundle b = new Bundle();
            b.putSerializable("errorInfo",errorInfo);
            msg.setData(b);
            myHandler.sendMessage(msg);
        }else {
            myHandler.sendEmptyMessage(404);
        }
    };


    /**
     * Toasts the platform name with a success, failure or cancel message for the poster share
     * buttons; the start event is ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA media) {
            ToastTools.showNormalToast(getActivity(), media + " 分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable throwable) {
            ToastTools.showNormalToast(getActivity(), media + " 分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
            ToastTools.showNormalToast(getActivity(), media + " 分享取消了");
        }

        @Override
        public void onStart(SHARE_MEDIA media) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_price_pigeon_manager;
    }
}
