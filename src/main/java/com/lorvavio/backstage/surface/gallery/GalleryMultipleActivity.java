/*
 * Lets the user pick several local images, attach them to a category, reorder them by dragging,
 * and upload them one after another. pictureList holds the chosen Picture entries plus, while more
 * may be added, a trailing add tile whose path is empty. The adapter's option count is 1 while
 * that tile is present and 0 once it is removed. Saving starts a chain in which each image is
 * compressed (onSuccess), posted as a file (OkHttp onResponse), then registered (HttpManager
 * onResponse), which compresses the next one. nowUpload is the index of the picture in flight, and
 * the chain finishes the activity after the last real picture.
 */
package com.lorvavio.backstage.surface.gallery;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.entity.ResultRes;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.common.GalleryActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.adapter.PictureAdapter;
import com.lorvavio.backstage.surface.exhibition.model.GalleryPicture;
import com.lorvavio.backstage.surface.exhibition.model.Picture;
import com.lorvavio.backstage.surface.exhibition.model.TypeDetail;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.widget.OnRecyclerItemClickListener;
import com.lorvavio.backstage.widget.SwipeRecyclerView;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.lorvavio.backstage.widget.dialog.ItemDialog;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dravavik.common.callback.OnImageCompressListener;
import com.dravavik.common.entity.BaseEntity;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.ImageFillUtils;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.common.utility.StatusBarUtils;
import com.dravavik.common.utility.ToastTools;
import com.dravavik.gallery.entity.ImageEntity;
import com.dravavik.gallery.helper.ImagePicker;
import com.dravavik.gallery.surface.ImagePickerActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 多选图库控制层
 */

public class GalleryMultipleActivity extends AbstractActivity implements View.OnClickListener, CustomDialog.OnDialogClickListener,
        OnImageCompressListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, HttpManager.OnResponseListener,
        Callback, DialogInterface.OnKeyListener {
    private static final String TAG = "GalleryMultipleActivity";
    /*--------------------------------------- 统一常量 -----------------------------------------------*/
    protected static final int TCBJ = 0;
    /**
     * Request code passed to uploadExhibitionPicture; its result comes back through
     * onResponse(int, String, Exception), which handles it together with
     * REQUEST_CODE_BUSINESS_UPLOAD.
     */
    private static final int REQUEST_CODE_EXHIBITION_UPLOAD = 0x1010;
    private static final int REQUEST_CODE_BUSINESS_UPLOAD = 0x1011;
    /*--------------------------------------- 个性配置 -----------------------------------------------*/
    private static final int MAX_ITEM_COUNT = 3;
    /**
     * Request code for ImagePickerActivity; onActivityResult only accepts the picked items when
     * both this code and RESULT_CODE_ITEMS match.
     */
    public static final int REQUEST_TO_SELECT_PICTURE = 0x66;

    /*--------------------------------------- 变量读取 -----------------------------------------------*/
    public long ad_id;                                              //职商账户或用户Id
    public long id;                                                 //照片ID
    public long lmid;                                               //当前栏目ID
    /**
     * Read from the "type" extra (default 0); it picks the header colour, the image upload
     * endpoint, whether the category list is fetched, and whether gallery_beyond_layout is hidden
     * (value 2).
     */
    private int platformType;                                       //平台类型
    private PictureAdapter pictureAdapter;
    /**
     * Picked pictures in display and upload order; while optionCount is 1 the last element is the
     * add tile, so real pictures occupy indices 0 to size - 2.
     */
    private List<Picture> pictureList;
    private SwipeRecyclerView recyclerView;
    private ItemTouchHelper mItemTouchHelper;
    private String lmmc;                                            //栏目名称
    /*--------------------------------------- 布局设置 -----------------------------------------------*/
    private List<File> fileList;
    private ImageView headerBack;
    private Button headerOption;
    private TextView belong;                                       //所属栏目
    private EditText titleEditor;                                  //标题
    private EditText orderEditor;                                  //排序框
    private EditText introEditor;                                  //简介框
    private TextView headerTitle;                                  //头部标题
    /*--------------------------------------- 数据定义 -----------------------------------------------*/
    private PictureError errorInfo = null;                          //错误信息
    private List<TypeDetail> types = new ArrayList<>();             //栏目集合数据
    private GalleryPicture galleryPhoto = null;                    //相册信息详情
    /**
     * Running total of the getFileSize values from upload responses without an error_code field;
     * it is never reset here and is sent with each registration call.
     */
    private long fileSize;
    private List<String> stringList;
    private String[] typeNames;
    private StringBuilder stringBuilder;
    //可以上传的图库数量
    private int picNum = 9;
    //记录当前已上传张数
    private int nowUpload = 0;

    /**
     * Intent for adding new pictures; "picNum" is absent, so initData falls back to a limit of 9.
     */
    public static Intent createIntent(Context context, String from, long lmid, int type) {
        return new Intent(context, GalleryMultipleActivity.class).putExtra("gallery", from).putExtra("lmid", lmid).putExtra("type", type);
    }

    /**
     * Same as the three-argument form, plus an explicit picNum cap on how many pictures may be
     * chosen.
     */
    public static Intent createIntent(Context context, String from, long lmid, int type, int picNum) {
        return new Intent(context, GalleryMultipleActivity.class).putExtra("gallery", from).putExtra("lmid", lmid).putExtra("type", type).putExtra("picNum", picNum);
    }

    /**
     * Carries a non-zero photo "id", which makes requestData load that photo's title, order and
     * intro into the editors.
     */
    public static Intent createIntent(Context context, long lmid, long id, int type) {
        return new Intent(context, GalleryMultipleActivity.class).putExtra("lmid", lmid).putExtra("id", id).putExtra("type", type);
    }

    /**
     * Anything beyond the lone add tile, such as one photo plus the tile or a full list with the
     * tile removed, counts as unsaved work and needs confirmation before leaving.
     */
    @Override
    public void onBackPressed() {
        //可以上传或编辑的图片数量大于1
        if (!EmptyUtils.isObjectEmpty(pictureList) && pictureList.size() > 1) {
            // The lambda, not onDialogClick, handles this dialog; only a confirmed answer (b true)
            // runs the default back handling.
            new CustomDialog(context, "", "您确定不保存吗?", true, TCBJ, (i, b) -> {
                if (b)
                    super.onBackPressed();
            }).show();
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fileList = new ArrayList<>();
        setContentView(R.layout.activity_multiple_picture);
        // Must be read before initView and initEvent, because both branch on platformType == 2.
        platformType = getIntent().getIntExtra("type", 0);
        switch (platformType) {
            case 1:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_ztbg_blue);
                break;
            case 2:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_white);
                StatusBarUtils.setStatusBarMode(this, true, R.color.common_color_white);
                break;
            case 3:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
                break;
            case 4:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
                break;
            default:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_green_dark);
                break;
        }

        // Seeds the list with only the add tile, so a fresh screen shows a single "+" cell.
        pictureList = new ArrayList<>();
        Picture picture = new Picture();
        picture.setResourceId(R.drawable.icon_circle_add);
        pictureList.add(picture);
        stringList = new ArrayList<>();
        stringBuilder = new StringBuilder();
        pictureAdapter = new PictureAdapter(R.layout.item_picture_recycler_list, pictureList);
        pictureAdapter.setOptionCount(1);
        pictureAdapter.setItemCount(MAX_ITEM_COUNT);
        // Order matters: initEvent uses the views found by initView, and its requestData call
        // needs the id, lmid and ad_id set by initData.
        initView();
        initData();
        initEvent();
        RxPermissions rxPermissions = new RxPermissions(this);
        // Opens the picker as soon as the screen is created. The callback runs after initData, so
        // picNum already holds the extra's value.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        // From Android 11 the code also requires all-files access; without it the
                        // settings screen is opened and the picker is not launched this time.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            if (!Environment.isExternalStorageManager()) {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                Uri uri = Uri.parse("package:" + getPackageName());
                                intent.setData(uri);
                                startActivity(intent);
                                return;
                            }
                        }
                        //全部授权
                        ImagePicker.getInstance().setCrop(false);
                        // Picks left = picNum minus real pictures, where real pictures are size -
                        // 1. With picNum 9 and only the tile (size 1) the limit is 9, and with 3
                        // photos plus the tile (size 4) it is 6.
                        ImagePicker.getInstance().setSelectLimit(picNum - pictureList.size() + 1);
                        Intent intent = new Intent(context, ImagePickerActivity.class);
                        intent.putExtra("cropperEnable", false);
                        startActivityForResult(intent, REQUEST_TO_SELECT_PICTURE);
                    } else {
                        // When any of the three permissions is refused, a dialog offers the app's
                        // system details page so the user can grant them by hand.
                        new CustomDialog(context).setTitle("温馨提示").setMessage("如果没有相机权限、存储权限将不能使用该功能")
                                .setPositiveText("去设置").setOnPositiveClick((dialog, which) -> {
                            dialog.dismiss();
                            Intent intent1 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent1.setData(uri);
                            startActivity(intent1);
                        }).show();
                    }
                });
    }

    @Override
    public void initView() {
        headerBack = findViewById(R.id.common_header_back_iv);
        headerOption = findViewById(R.id.common_header_option_tv);
        belong = findViewById(R.id.picture_belong_text);
        titleEditor = findViewById(R.id.picture_title_editor);
        orderEditor = findViewById(R.id.picture_order_editor);
        introEditor = findViewById(R.id.picture_intro_editor);
        headerTitle = findViewById(R.id.common_header_title_tv);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayout linearLayout = findViewById(R.id.gallery_beyond_layout);
        // Platform type 2 hides the extra field block; requestData also skips the category request
        // for this type.
        if (platformType == 2) {
            linearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // Current user id, sent as ad_id when fetching the category list.
        ad_id = MasterApplication.getInstance().getCurrentUserId();
        id = getIntent().getLongExtra("id", 0);
        lmid = getIntent().getLongExtra("lmid", 0);
        // Falls back to 9 when the intent carries no "picNum", which matches the field's initial
        // value.
        picNum = getIntent().getIntExtra("picNum", 9);
    }

    @Override
    public void initEvent() {
        // Platform 2 has a white header (set in onCreate), so the back icon and texts are switched
        // to dark and orange colours.
        if (platformType == 2) {
            headerBack.setImageResource(R.mipmap.icon_back_black);
            headerTitle.setTextColor(getResources().getColor(R.color.common_color_black_light));
            headerOption.setTextColor(getResources().getColor(R.color.common_color_orange_dark));
        }
        belong.setOnClickListener(this);
        // Registers this activity as click listener for the save button in the header; onClick
        // routes it by view id.
        findViewById(R.id.common_header_option_tv, this);

        // Three-column grid; getMovementFlags checks for GridLayoutManager and so allows drags in
        // all four directions here.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(pictureAdapter);
        pictureAdapter.setOnItemChildClickListener(this);
        pictureAdapter.setOnItemClickListener(this);
        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {

            }

            // Long press is the only way to start a drag because isLongPressDragEnabled returns
            // false. mItemTouchHelper is assigned a few lines below, before any touch can reach
            // this listener.
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder viewHolder) {
                mItemTouchHelper.startDrag(viewHolder);
                Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
                vibrator.vibrate(70);
            }
        });
        // Drag-only helper: swipe flags are always 0 and onSwiped does nothing, so items can be
        // reordered but never swiped away.
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                            | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                } else {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                                  @NonNull RecyclerView.ViewHolder target) {
                // The add tile must stay last, so a move fails when it lands on the last index or
                // starts from it while the tile exists (optionCount > 0). With 3 photos plus the
                // tile, a move to index 3 is rejected.
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                //加号图标的位置不能动
                if (toPosition == pictureList.size() - 1 || (fromPosition == pictureList.size() - 1 && pictureAdapter.getOptionCount() > 0)) return false;
                //先交换
                if (fromPosition < toPosition) {
                    // Bubbles the item one slot at a time so the items in between shift by one;
                    // moving from 0 to 2 swaps (0,1) and then (1,2), leaving the old item 0 at
                    // index 2.
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(pictureList, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(pictureList, i, i - 1);
                    }
                }
                // The moved rows are rebound over the whole span, for example 3 rows when moving
                // from 0 to 2, because every item between the two positions now has a new index.
                pictureAdapter.notifyItemMoved(fromPosition, toPosition);
                pictureAdapter.notifyItemRangeChanged(Math.min(fromPosition, toPosition), Math.abs(fromPosition - toPosition) + 1);
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            // 当选中改变时候会调用该方法
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // 改变选中Item的背景颜色
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    // Gives the dragged cell a grey background while it is held; clearView resets
                    // it to transparent when the drag ends.
                    viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // 长按拖动结束的时候被调用，恢复Item的背景颜色
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }
        });
        // Attaching makes the helper active for the grid; requestData then starts the network
        // loads for this screen.
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        requestData();
    }


    /**
     * Up to two requests that do not depend on each other: the category list (all platforms except
     * 2) and the details of an existing photo (only when id is non-zero).
     */
    private void requestData() {
        //平台类型不为2时请求栏目列表
        if (platformType != 2) {
            HttpRequest.getZtGallery(platformType, ad_id, 200, (statusCode, json, error) -> {
                // A body that does not parse into a JSON object is reported as a failed load;
                // otherwise the response is read as a PictureError and only error_code 200 counts
                // as success.
                JSONObject object = JSONObject.parseObject(json);
                if (object == null) {
                    showShortToast(R.string.get_failed);
                } else {
                    errorInfo = JSON.parseObject(object.toString(), PictureError.class);
                    if (errorInfo.error_code == 200) {
                        // On success, data becomes the category list. setData2View touches views,
                        // so it is posted to the UI thread.
                        types = JSON.parseArray(object.getJSONArray("data").toString(), TypeDetail.class);
                        runUiThread(() -> {
                            setData2View();
                        });
                    } else {
                        showShortToast(errorInfo.reason);
                    }
                }
            });
        }
        //id不为0时请求一次照片详情
        if (id != 0) {
            // The "show" action with the photo id fetches that photo's record. On error_code 200
            // its data object is mapped to GalleryPicture and copied into the editors.
            HttpRequest.setGalleryPictureVisible(platformType, "show", id + "", 0, 200, (statusCode, json, error) -> {
                JSONObject object = JSONObject.parseObject(json);
                if (object == null) {
                    showShortToast(R.string.get_failed);
                } else {
                    errorInfo = JSON.parseObject(object.toString(), PictureError.class);
                    if (errorInfo.error_code == 200) {
                        galleryPhoto = JSON.parseObject(object.getJSONObject("data").toString(), GalleryPicture.class);
                        setPhotoInfo();
                    } else {
                        showShortToast(errorInfo.reason);
                    }
                }
            });
        }
    }

    private void setPhotoInfo() {
        titleEditor.setText(galleryPhoto.Title);
        // An order value of 1000 leaves the order box empty; any other value is shown as its
        // number.
        if (galleryPhoto.orderid == 1000) {
            orderEditor.setText("");
        } else {
            orderEditor.setText(String.valueOf(galleryPhoto.orderid));
        }
        introEditor.setText(galleryPhoto.remark);
    }

    /**
     * Builds typeNames in step with types so an index picked in the ItemDialog maps back to the
     * same TypeDetail, and shows the name of the category whose id matches lmid.
     */
    private void setData2View() {
        typeNames = new String[types.size()];
        for (int i = 0; i < types.size(); i++) {
            typeNames[i] = types.get(i).name;
            if (types.get(i).id == lmid) {
                belong.setText(types.get(i).name);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_back_iv:
                if (EmptyUtils.isObjectEmpty(progressDialog)) {
                    dismissProgressDialog();
                }
                // This dialog uses the activity as listener with id TCBJ, so onDialogClick
                // finishes the screen when the user confirms.
                new CustomDialog(context, "", "您确定要退出此次编辑吗？", true, TCBJ, this).show();
                break;
            case R.id.common_header_option_tv:
                // An empty list, or a single entry with no path (only the add tile), means nothing
                // has been picked, so saving is refused.
                if (EmptyUtils.isObjectEmpty(pictureList) || (pictureList.size() == 1 && EmptyUtils.isObjectEmpty(pictureList.get(0).getPath()))) {
                    ToastTools.showNormalToast(getActivity(), "请至少选择一张图片");
                } else {
                    // Same all-files check as in onCreate; when access is missing, the user is
                    // sent to settings and must tap save again afterwards.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (!Environment.isExternalStorageManager()) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                            Uri uri = Uri.parse("package:" + getActivity().getPackageName());
                            intent.setData(uri);
                            startActivity(intent);
                            return;
                        }
                    }
                    // The progress dialog's key listener is this activity, so the back key
                    // dismisses the dialog (see onKey) rather than leaving the screen.
                    cancelEnable = true;
                    showProgressDialog(R.string.saving);
                    progressDialog.setOnKeyListener(this);
                    // Resets the chain to the first picture; the remaining steps continue from
                    // onSuccess of the compression.
                    nowUpload = 0;
                    ImageFillUtils.compressImage(context, pictureList.get(nowUpload).getPath(), this);
                }
                break;
            case R.id.picture_belong_text:
                if (EmptyUtils.isObjectEmpty(types) || types.size() == 0) {
                    ToastTools.showNormalToast(context, "暂无可用目录");
                } else {
                    // The picked index which selects both the category id and its name, because
                    // typeNames was built in the same order as types.
                    new ItemDialog(context, typeNames, 0, (int position, int which, String item) -> {
                        lmid = types.get(which).id;
                        lmmc = typeNames[which];
                        belong.setText(lmmc);
                    }).show();
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two codes are checked together, so a picker that closes without returning items
        // leaves the list unchanged.
        if (resultCode == ImagePickerActivity.RESULT_CODE_ITEMS && requestCode == REQUEST_TO_SELECT_PICTURE) {
            for (ImageEntity entity : (ArrayList<ImageEntity>) data.getSerializableExtra("extraResultItems")) {
                Picture picture = new Picture();
                picture.setName(entity.getName());
                picture.setPath(entity.getPath());
                picture.setSize(entity.getSize());
                // Inserting at size - 1 puts each new picture just before the add tile, so the
                // tile stays last.
                pictureList.add(pictureList.size() - 1, picture);
            }
            // Once the real pictures reach picNum the tile is dropped. With picNum 9 and 9 picked,
            // size is 10, the tile goes and 9 photos remain with optionCount 0.
            if (pictureList.size() > picNum) {
                pictureList.remove(pictureList.size() - 1);
                pictureAdapter.setOptionCount(0);
            } else {
                pictureAdapter.setItemCount(1);
            }
            pictureAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDialogClick(int checkedID, boolean isConfirm) {
        switch (checkedID) {
            case TCBJ:
                if (isConfirm) {
                    // Only dialogs created with TCBJ, such as the header back confirmation, close
                    // the screen here, and only when confirmed.
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPrepared() {
    }

    /**
     * Second step of the save chain: the compressed file of pictureList[nowUpload] is posted as
     * form field "Filedata". The response comes back to the OkHttp callbacks below.
     */
    @Override
    public void onSuccess(File file) {
        fileList.add(file);
        Map<String, Object> keyMap = new HashMap<>();
        keyMap.put("Filedata", file);
        // The upload endpoint depends on platformType, with cases 3, 4, 2 and 1 and a fallback for
        // every other value, matching the header colour switch in onCreate.
        HttpRequest.uploadImage(platformType == 3 ?
                "http://img3.upload.example/app/jluploadxgxc_app.asp" : (platformType == 4 ?
                "http://img4.upload.example/app/jluploadxgxc_app.asp" : (platformType == 2 ?
                "http://img2.upload.example/application/jluploadcxc_app.asp" : (platformType == 1 ? "http://img1.upload.example/application/jluploadxgxc_app.asp" : "http://img0.upload.example/app/jluploadxgxc_app.asp"))), keyMap, this);
    }

    @Override
    public void onFailure(Throwable t) {
        // Compression failure only shows a toast; the chain does not go on to the next picture.
        ToastTools.showNormalToast(context, "压缩失败");
    }

    /**
     * Child click on a cell removes the entry at that position. The loop removes at most one item
     * because only index i == position matches.
     */
    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        if (pictureList.size() >= 1) {
            for (int i = 0; i < pictureList.size(); i++) {
                if (position == i) {
                    pictureList.remove(i);
                }
            }
        }
        // When the tile was removed because the list was full, deleting a picture adds the tile
        // back. With 9 photos and one deleted, the list becomes 8 photos plus the tile.
        if (pictureAdapter.getOptionCount() <= 0) {
            Picture picture = new Picture();
            picture.setResourceId(R.drawable.icon_circle_add);
            pictureList.add(picture);
            pictureAdapter.setOptionCount(1);
        }
        pictureAdapter.notifyDataSetChanged();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        //如果数量在可上传图片之内，走照片选择流程
        if (pictureAdapter.getOptionCount() > 0 && position == pictureList.size() - 1) {
            // Reached only by tapping the add tile while it is present; same permission flow and
            // selection limit formula as in onCreate, without the all-files check.
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (granted) {
                            //全部授权
                            ImagePicker.getInstance().setCrop(false);
                            ImagePicker.getInstance().setSelectLimit(picNum - pictureList.size() + 1);
                            Intent intent = new Intent(context, ImagePickerActivity.class);
                            intent.putExtra("cropperEnable", false);
                            startActivityForResult(intent, REQUEST_TO_SELECT_PICTURE);
                        } else {
                            new CustomDialog(context).setTitle("温馨提示").setMessage("如果没有相机权限、存储权限将不能使用该功能")
                                    .setPositiveText("去设置").setOnPositiveClick((dialog, which) -> {
                                dialog.dismiss();
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }).show();
                        }
                    });
        } else {
            //点击图片打开大图
            ArrayList<String> pathList = new ArrayList<>();
            // The viewer gets paths of real pictures only. With picNum 9 and 2 photos plus the
            // tile (size 3 < 9) index 2 is skipped, and position is passed through unchanged as
            // the start index.
            for (int i = 0; i < pictureList.size(); i++) {
                //再加一张时，不添加最后一张加号图标地址
                if (pictureList.size() < picNum && i == pictureList.size() - 1) continue;
                pathList.add(pictureList.get(i).getPath());
            }
            GalleryActivity.startCustomActivity(context, position, pathList, false);
        }
    }

    @Override
    public void onResponse(int requestCode, String json, Exception error) {
        // A missing or empty body stops the chain and closes the progress dialog.
        if (EmptyUtils.isObjectEmpty(json)) {
            dismissProgressDialog();
            showShortToast("获取数据失败");
            return;
        }
        switch (requestCode) {
            //修改/添加照片信息
            case REQUEST_CODE_EXHIBITION_UPLOAD:
            case REQUEST_CODE_BUSINESS_UPLOAD:
                // Third step of the chain: the registration reply, where only error code 200
                // counts as success.
                BaseEntity baseEntity = new Gson().fromJson(json, BaseEntity.class);
                if (baseEntity.getErrorCode() == 200) {
                    // The number of real pictures: size if the last entry has a path (tile
                    // removed), otherwise size - 1. With 3 photos plus the tile it is 3.
                    int num = !StringUtils.getString(pictureList.get(pictureList.size() - 1).getPath()).equals("") ?
                            pictureList.size() : pictureList.size() - 1;
                    // Finishes after the last picture; with 3 pictures that is when nowUpload is
                    // 2. Otherwise the next index is compressed, which starts the next round of
                    // onSuccess and upload.
                    if (nowUpload + 1 == num) {
                        dismissProgressDialog();
                        finish();
                    } else {
                        nowUpload++;
                        ImageFillUtils.compressImage(context, pictureList.get(nowUpload).getPath(), this);
                    }
                } else {
                    dismissProgressDialog();
                    showShortToast(baseEntity.getReason());
                }
                break;
        }
    }

    /**
     * OkHttp network failure of the file post; the message uses the one-based number of the
     * picture in flight, for example "第2张" when nowUpload is 1.
     */
    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        dismissProgressDialog();
        showShortToast("第" + (nowUpload + 1) + "张图片上传失败, 请重试");
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        // A missing response or body is treated like a network failure for the current picture.
        if (EmptyUtils.isObjectEmpty(response) || EmptyUtils.isObjectEmpty(response.body())) {
            dismissProgressDialog();
            showShortToast("第" + (nowUpload + 1) + "张图片上传失败, 请重试");
            return;
        }
        if (response.isSuccessful()) {
            String result = response.body().string();
            LogUtils.e(result + "==");
            // Two reply formats are handled. A body containing "error_code" is read as BaseEntity,
            // where code 0 means success and getResult is sent on. Any other body is read as
            // ResultRes, whose size is added to fileSize first.
            if (result.contains("error_code")) {
                BaseEntity baseEntity = new Gson().fromJson(result, BaseEntity.class);
                if (baseEntity.getErrorCode() == 0) {
                    stringBuilder.append(baseEntity.getResult());
                    stringList.add(baseEntity.getResult());
                    LocalUser localUser = MasterApplication.getInstance().getCurrentUser();
                    // Registers the uploaded result under the chosen category lmid with the
                    // running fileSize; the reply comes back as REQUEST_CODE_EXHIBITION_UPLOAD.
                    HttpRequest.uploadExhibitionPicture(platformType, localUser.id, lmid, fileSize, baseEntity.getResult(), REQUEST_CODE_EXHIBITION_UPLOAD, this);
                } else {
                    showShortToast(baseEntity.getReason());
                }
            } else {
                ResultRes resultRes = new Gson().fromJson(result, ResultRes.class);
                fileSize += resultRes.getFileSize();
                stringBuilder.append(resultRes.getResult());
                stringList.add(resultRes.getResult());
                LocalUser localUser = MasterApplication.getInstance().getCurrentUser();
                HttpRequest.uploadExhibitionPicture(platformType, localUser.id, lmid, fileSize, resultRes.getResult(), REQUEST_CODE_EXHIBITION_UPLOAD, this);
            }
        } else {
            // A non-2xx HTTP status stops the chain; the dialog and toast are posted to the UI
            // thread.
            runOnUiThread(() -> {
                dismissProgressDialog();
                showShortToast("第" + (nowUpload + 1) + "张图片上传失败, 请重试");
            });
        }
    }

    /**
     * Key listener set on the progress dialog during saving: back closes the dialog and consumes
     * the event, and other keys pass through.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {  //表示按返回键
            dialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Returns the activity itself; the save checks use it for the toast and for the package name.
     */
    @Override
    public Activity getActivity() {
        return this;
    }
}
