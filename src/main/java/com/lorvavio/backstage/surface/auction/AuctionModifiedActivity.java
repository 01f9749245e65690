/*
 * Lets the user choose up to picNum photos for an auction item, enter a starting bid and a bid
 * step, then uploads the photos and publishes the auction. The photo grid is driven by
 * pictureList, which ends with a path-less add tile while the adapter's option count is above
 * zero, and every add or remove keeps the list and that count in step. On submit, check()
 * validates the form, a confirm dialog shows the point cost, and thumbnail paths are gathered into
 * map2. pubRunnable uploads them on a worker thread, and myHandler then carries the result on the
 * main thread: message 0 joins the returned picture names, message 1 posts the auction, and
 * message 404 reports a failed upload.
 */
package com.lorvavio.backstage.surface.auction;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.advertise.surface.AdvertisePointerActivity;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.common.GalleryActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.exhibition.activity.PublishSingleActivity;
import com.lorvavio.backstage.surface.exhibition.adapter.PictureAdapter;
import com.lorvavio.backstage.surface.exhibition.fragment.HomeFragment;
import com.lorvavio.backstage.surface.exhibition.model.Picture;
import com.lorvavio.backstage.surface.exhibition.model.TypeDetail;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.BitmapUtils;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.utility.UploadUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.lorvavio.backstage.widget.dialog.ItemDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dravavik.common.entity.EventMessage;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.FileUtils;
import com.dravavik.common.utility.ToastTools;
import com.dravavik.gallery.entity.ImageEntity;
import com.dravavik.gallery.helper.ImagePicker;
import com.dravavik.gallery.surface.ImagePickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布拍卖页面
 */
public class AuctionModifiedActivity extends AbstractActivity implements View.OnClickListener, AdapterView.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * 图片网格每行显示的项数
     */
    private static final int MAX_ITEM_COUNT = 3;
    /**
     * Passed to startActivityForResult in onItemClick and matched again in onActivityResult, so
     * both places must use this same value.
     */
    public static final int REQUEST_TO_SELECT_PICTURE = 0x066;

    // 界面数据
    private long type_id;
    private String type_name;
    private String[] typeNames;
    private List<TypeDetail> types = new ArrayList<>();
    /**
     * Holds "0" or "1" for the first two choices, otherwise the chosen amount text; it stays null
     * until the user picks from the dialog, even though initData already shows the first label.
     */
    private String priceExtent;
    /**
     * Filled by check() from the start price field just before the confirm dialog, and read later
     * by message 1.
     */
    private String startbid;
    /**
     * ad_id is the current user id from MasterApplication; p_id is the "id" extra from
     * createIntent.
     */
    private long ad_id, p_id;

    private EditText startPriceEditor;
    private TextView auc_info_priceExtent, tv_classify, tv_catalog, commonHeaderOptionTv;
    /**
     * Parsed response of the publish call; its error_code picks between finishing and opening
     * AdvertisePointerActivity.
     */
    private PictureError errorInfo = null;
    private String subjectName;
    /**
     * Local file paths to upload, rebuilt on each confirmed submit and read by pubRunnable on the
     * worker thread.
     */
    private List<String> map2 = new ArrayList<>();
    /**
     * Written by pubRunnable on the worker thread and read in message 0 on the main thread after
     * the handler hop.
     */
    private PictureError info = null;
    private RecyclerView recyclerView;
    private PictureAdapter pictureAdapter;
    /**
     * Selected pictures in display order, plus a trailing add tile while
     * pictureAdapter.getOptionCount() is above zero.
     */
    private List<Picture> pictureList;
    /**
     * Positions 0 and 1 are sent as the codes "0" and "1"; every later entry is sent as its own
     * text.
     */
    private String[] priceExtentNames = new String[]{"阶梯加价", "2580加价", "100", "200", "300", "400",
            "500", "600", "700", "800", "900", "1000", "2000", "5000", "10000"};

    private int type;
    /**
     * Comma-joined picture names returned by the upload, rebuilt in message 0 before message 1
     * sends it.
     */
    private StringBuffer sb_pic = new StringBuffer();
    /**
     * Largest number of real pictures the grid accepts; it also sets the picker's selection limit.
     */
    private int picNum = 9;

    /**
     * Runs on the main thread, so both toasts and the progress dialog can be touched here after
     * the worker thread posts a code.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 404:
                    dismissProgressDialog();
                    showShortToast("图片上传失败，请重试");
                    break;
                case 0:
                    // pubRunnable only sends 0 when info is non-null, and an error_code of 0 is
                    // treated as a good upload.
                    if (info != null && info.error_code == 0) {
                        List<String> pics = info.pics;
                        sb_pic = new StringBuffer();
                        // Joins the names with commas and no trailing separator, so ["a","b","c"]
                        // becomes "a,b,c".
                        for (int i = 0; i < pics.size(); i++) {
                            if (i == 0) {
                                sb_pic.append(pics.get(i));
                            } else {
                                sb_pic.append("," + pics.get(i));
                            }
                        }
                        // Publishing is queued as a separate message so that it starts only after
                        // sb_pic is complete.
                        myHandler.sendEmptyMessage(1);
                    } else {
                        dismissProgressDialog();
                        showShortToast(info.reason);
                    }
                    break;

                case 1:
                    // Sends the page type, user id, subject id, picture list, starting bid and bid
                    // step; the other arguments are fixed at 0 or null.
                    HttpRequest.auction_pladd(type, ad_id, p_id, sb_pic.toString(), startbid, priceExtent, 0, null, null, null, (errorCode, response, exception) -> {
                        dismissProgressDialog();
                        JSONObject temp = JSONObject.parseObject(response);
                        // A response that does not parse as JSON ends with the generic failure
                        // toast.
                        if (temp == null) {
                            showShortToast(R.string.get_failed);
                            return;
                        }
                        errorInfo = JSON.parseObject(temp.toString(),
                                PictureError.class);
                        if (null != errorInfo) {
                            showShortToast(errorInfo.reason);
                            // The server reason is shown in every case; 200 closes the page, and
                            // 10001 opens AdvertisePointerActivity with HomeFragment's static
                            // point_num and ch_money.
                            if (errorInfo.error_code == 200) {
                                finish();
                            } else if (errorInfo.error_code == 10001) {
                                toActivity(AdvertisePointerActivity.createIntent(context, HomeFragment.point_num, HomeFragment.ch_money, type));
                            }
                        }
                    });

                    break;
            }
        }

        ;
    };
    /**
     * Runs the network upload on the thread started in onClick; any exception leaves info null,
     * which is reported as 404.
     */
    Runnable pubRunnable = () -> {
        info = null;
        try {
            info = UploadUtils
                    .post_news(
                            "http://pic8.sample-host.example/application/jlUploadB_app_pl.asp?",
                            null, map2);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != info) {
            myHandler.sendEmptyMessage(0);
        } else {
            myHandler.sendEmptyMessage(404);
        }

    };

    /**
     * The extras "id", "name" and "type" are read back in initData and onCreate.
     */
    public static Intent createIntent(Context context, long pid, String subjectName, int type) {
        return new Intent(context, AuctionModifiedActivity.class).putExtra("id", pid).putExtra("name", subjectName).putExtra("type", type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zt_publishauction);
        // The type picks the header colour; any value not listed keeps the layout's own
        // background.
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 0:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
                break;
            case 1:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_ztbg_blue);
                break;
            case 3:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
                break;
            case 4:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
                break;
            default:
                break;
        }
        // initView must run first because initData writes into its views, and initEvent must
        // follow initData because it attaches the adapter that initData creates.
        initView();
        initData();
        initEvent();
    }

    /**
     * Any EventBus message with id "finish" closes this page on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventMessage event) {
        if (event.getId().equals("finish")) {
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void initView() {
        tv_catalog =  findViewById(R.id.tv_catalog);
        tv_classify = findViewById(R.id.tv_classify);
        startPriceEditor = findViewById(R.id.auc_info_StartPrice);
        auc_info_priceExtent =  findViewById(R.id.auc_info_priceExtent);
        commonHeaderOptionTv = findViewById(R.id.common_header_option_tv);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initData() {
        ad_id = MasterApplication.getInstance().getCurrentUserId();
        p_id = getIntent().getLongExtra("id", 0);
        subjectName = getIntent().getStringExtra("name");

        tv_catalog.setText(subjectName);
        // Only the label is set here, so priceExtent is still null until a choice is made.
        auc_info_priceExtent.setText(priceExtentNames[0]);
        // The help option in the header is shown only for type 1.
        if (type == 1) {
            commonHeaderOptionTv.setVisibility(View.VISIBLE);
        }
        commonHeaderOptionTv.setOnClickListener(v -> toActivity(PublishSingleActivity.createIntent(context, p_id, type, 999, startPriceEditor.getText().toString().trim(), subjectName, ad_id)));

        // 初始化照片列表
        pictureList = new ArrayList<>();
        // Seeds the grid with the add tile alone, which has a drawable but no path, and sets the
        // option count to 1 to match.
        Picture picture = new Picture();
        picture.setResourceId(R.drawable.icon_circle_add);
        pictureList.add(picture);
        pictureAdapter = new PictureAdapter(R.layout.item_picture_recycler_list, pictureList);
        pictureAdapter.setOptionCount(1);
        pictureAdapter.setItemCount(MAX_ITEM_COUNT);
    }

    @Override
    public void initEvent() {
        findViewById(R.id.image_submit_button, this);
        tv_classify.setOnClickListener(this);
        auc_info_priceExtent.setOnClickListener(this);
        // The grid uses MAX_ITEM_COUNT columns, so three tiles sit on each row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, MAX_ITEM_COUNT);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(pictureAdapter);
        pictureAdapter.setOnItemChildClickListener(this);
        pictureAdapter.setOnItemClickListener(this);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 提交
            case R.id.image_submit_button:
                if (check()) {
                    // The last entry counts only when it has a path; for example three photos plus
                    // the add tile give a size of 4, so 3 photos are uploaded and the dialog shows
                    // 3 points.
                    int imageSize = pictureList.size();
                    if (EmptyUtils.isObjectEmpty(pictureList.get(pictureList.size() - 1).getPath())) {
                        imageSize = imageSize - 1;
                    }
                    final int finalImageSize = imageSize;

                    new CustomDialog(getActivity()).setMessage(String.format("每上传一个商品扣除1个点数, 当前总扣点为%d点", imageSize))
                            .setOnPositiveClick((dialog, which) -> {
                        showProgressDialog(R.string.saving);

                        // Clearing map2 stops paths from an earlier attempt being uploaded again
                        // on a retry.
                        if (map2.size() > 0) {
                            map2.clear();
                        }

                        for (int i = 0; i < finalImageSize; i++) {
                            String filePath = pictureList.get(i).getPath();
                            // With an SD card present, a thumbnail is saved instead of the
                            // original; the name adds i to the millisecond time before the ".jpg"
                            // text, so a time of 1000 with i of 2 gives "1002.jpg".
                            if (FileUtils.isSdCardExist()) {
                                Bitmap bm = BitmapUtils.createImageThumbnail(filePath);
                                String imageName = System.currentTimeMillis() + i + ".jpg";
                                FileUtils.saveBitmap(bm, imageName);
                                filePath = FileUtils.getImagePath() + File.separator + imageName;
                            }
                            map2.add(filePath);
                        }
                        // The upload runs off the main thread; its result comes back through
                        // myHandler.
                        new Thread(pubRunnable).start();
                    }).setOnNegativeClick((dialog, which) -> dialog.dismiss()).show();
                }
                break;

            // 使用帮助
            case R.id.common_header_option_tv:
                toActivity(WebViewActivity.createIntent(context, "使用帮助", "http://help.sample-host.example/helphtml/bightml/129.html",type));
                break;
            case R.id.auc_info_priceExtent:
                new ItemDialog(context, priceExtentNames, 0, new ItemDialog.OnDialogItemClickListener() {
                    @Override
                    public void onDialogItemClick(int dialogShowPos, int pos, final String item) {
                        // Only the first two choices are turned into codes; the rest are sent as
                        // their shown amounts.
                        if(pos==0){
                            priceExtent="0";
                            auc_info_priceExtent.setText(priceExtentNames[0]);
                        }else if(pos==1){
                            priceExtent="1";
                            auc_info_priceExtent.setText(priceExtentNames[1]);
                        }
                        else{
                            priceExtent= priceExtentNames[pos];
                            auc_info_priceExtent.setText(priceExtent);
                        }
                    }
                }).show();
                break;
            case R.id.pb_agreen:
                toActivity(WebViewActivity.createIntent(context, "展厅管理规则", "https://m.sample-host.example/androidapk/backstage/zt/notice.html",type));
                break;
            //类型
            case R.id.tv_classify:
                // Without any loaded types no dialog is shown.
                if(types==null||types.size()==0)
                    return;
                final ItemDialog dialog=new ItemDialog(context, typeNames, 0, new ItemDialog.OnDialogItemClickListener() {
                    @Override
                    public void onDialogItemClick(int dialogShowPos, int pos, final String item) {
                        // The picked position indexes types directly, so typeNames must list the
                        // same entries in the same order.
                        type_id=types.get(pos).id;
                        type_name=types.get(pos).name;
                        tv_classify.setText(type_name);
                    }
                });
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Returns false after showing a toast on the first rule that fails; on success, startbid holds
     * the trimmed start price.
     */
    private boolean check() {
        // A list holding only the add tile counts as empty.
        if (EmptyUtils.isObjectEmpty(pictureList) || (pictureList.size() == 1 && EmptyUtils.isObjectEmpty(pictureList.get(0).getPath()))) {
            ToastTools.showNormalToast(getActivity(), "请至少选择一张图片");
            return false;
        }

        startbid = StringUtils.getTrimedString(startPriceEditor);

        if (!StringUtils.isNumer(startbid)) {
            showShortToast("起拍价只能填入数字");
            return false;
        } else if (Integer.parseInt(startbid) % 100 != 0) {
            showShortToast("起拍价格请输入100的整数倍");
            return false;
        }

        return true;

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_CODE_ITEMS is the result code the image picker returns when a selection is made.
        if (resultCode == ImagePickerActivity.RESULT_CODE_ITEMS && requestCode == REQUEST_TO_SELECT_PICTURE) {
            // The picker returns its choices under "extraResultItems".
            List<ImageEntity> images = (ArrayList) data.getSerializableExtra("extraResultItems");
            for (ImageEntity image : images) {
                Picture picture = new Picture();
                picture.setName(image.getName());
                picture.setPath(image.getPath());
                picture.setSize(image.getSize());
                // Each new picture is inserted before the last entry, so [tile] plus two choices
                // becomes [a, b, tile].
                pictureList.add(pictureList.size() - 1, picture);
            }
            // With picNum at 9, eight photos plus the tile plus one more choice gives 10 entries,
            // so the tile is dropped and the option count set to 0.
            if (pictureList.size() > picNum) {
                //超过最大张数,则直接移除添加图标
                pictureList.remove(pictureList.size() - 1);
                pictureAdapter.setOptionCount(0);
            } else {
                pictureAdapter.setItemCount(1);
            }
            pictureAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onReturnClick(View view) {
        // More than one entry means at least one picture has been added, so leaving asks for
        // confirmation first.
        if (pictureList.size() > 1) {
            new CustomDialog(context, "", "您确定取消发布吗?", true, 0, (which, isPositive) -> {
                if (isPositive) {
                    finish();
                }
            }).show();
        } else {
            this.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The confirm dialog is shown and the back key is consumed, so the choice decides whether
        // to leave.
        if (keyCode == KeyEvent.KEYCODE_BACK && pictureList.size() > 1) {
            new CustomDialog(context, "", "您确定取消发布吗?", true, 0, (which, isPositive) -> {
                if (isPositive) {
                    finish();
                }
            }).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Removes the entry at the tapped position; a position outside the list removes nothing.
        if (pictureList.size() >= 1) {
            for (int i = 0; i < pictureList.size(); i++) {
                if (position == i) {
                    pictureList.remove(i);
                }
            }
        }

        // When the list was full and had no add tile, removing a picture frees a slot, so the tile
        // is appended again and the option count restored.
        if (pictureAdapter.getOptionCount() <= 0) {
            //添加完了图片时候, 也要添加一项
            Picture picture = new Picture();
            picture.setResourceId(R.drawable.icon_circle_add);
            pictureList.add(picture);
            pictureAdapter.setOptionCount(1);
        }
        pictureAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The last entry is the add tile only while the add option is shown. Once full, the last
        // entry is a real picture and opens the gallery.
        if (pictureAdapter.getOptionCount() > 0 && position == pictureList.size() - 1) {
            // On Android 11 and later without all-files access, the user is sent to the system
            // setting and must tap the tile again afterwards.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                permissionIntent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(permissionIntent);
                return;
            }

            // Camera and storage permissions are requested together, and the picker opens only if
            // all of them are granted.
            RxPermissions permissions = new RxPermissions(this);
            permissions.request(Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(aBoolean -> {
                if (aBoolean) {
                    ImagePicker.getInstance().setCrop(false);
                    // The limit is the number of free slots; with [a, b, tile], 9 - 3 + 1 allows 7
                    // more, for 9 in total.
                    ImagePicker.getInstance().setSelectLimit(picNum - pictureList.size() + 1);
                    Intent intent = new Intent(context, ImagePickerActivity.class);
                    intent.putExtra("cropperEnable", false);
                    startActivityForResult(intent, REQUEST_TO_SELECT_PICTURE);
                } else {
                    // On refusal, the dialog offers a shortcut to this app's system settings page.
                    new CustomDialog(context).setTitle("温馨提示")
                            .setMessage("如果没有相机权限、存储权限将不能使用该功能")
                            .setNegativeEnable(true)
                            .setPositiveText("去设置")
                            .setOnPositiveClick((dialog, which)->{
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }).show();
                }
            });
        } else {
            // The gallery gets only real picture paths, and position is used as the start index;
            // this lines up because the add tile, when present, is always last.
            ArrayList<String> images = new ArrayList<>();
            for (int i = 0; i < pictureList.size(); i++) {
                // The trailing add tile is skipped while the add option is shown. Once full,
                // every entry is a real picture.
                if (pictureAdapter.getOptionCount() <= 0 || (i != pictureList.size() - 1)) {
                    images.add(pictureList.get(i).getPath());
                }
            }
            GalleryActivity.startCustomActivity(context, position, images, false);
        }
    }
}
