/*
 * Lets a user edit the images and video of one product, whose id arrives in the "id" extra. On
 * start it loads the product and fills five image slots (a head image, a second image and up to
 * three extra images) plus a video slot, each with delete and preview controls. Submit runs the
 * chain peat(1) to peat(5): a slot with a newly picked local file is uploaded on a pool thread,
 * and myHandler then registers the returned URL with the server and calls the next step; a slot
 * with nothing new is skipped, and message 200 closes the screen. The index_img fields (server
 * URLs), picturePath and cameraFile fields (local picks), img_id fields (server ids of the extra
 * images) and act are shared between the click handlers, the picker results, peat and myHandler. A
 * recorded video is uploaded through this class's OkHttp callbacks and then linked to the product;
 * if the product still has no head image, the video thumbnail is used as one and the same chain is
 * started.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.common.GalleryActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.model.ProductImage;
import com.lorvavio.backstage.surface.exhibition.model.ProductInform;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.surface.video.activity.TCVideoPreviewActivity;
import com.lorvavio.backstage.utility.CommonUtils;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.ImageLoaderUtils;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.utility.UploadUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.liteav.common.LiveAVApplication;
import com.tencent.liteav.common.entity.VideoRes;
import com.tencent.liteav.videorecord.TCVideoRecordActivity;
import com.dravavik.common.entity.BaseEntity;
import com.dravavik.common.entity.EventMessage;
import com.dravavik.common.manager.ThreadManager;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.gallery.entity.ImageEntity;
import com.dravavik.gallery.helper.ImagePicker;
import com.dravavik.gallery.surface.ImagePickerActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OkHttp's Callback for the video upload started in onActivityResult, which passes this
 * as the callback. It implements View.OnClickListener for every view registered in initEvent, so
 * all taps arrive in the single onClick switch.
 */
public class ImageModifiedActivity extends AbstractActivity implements Callback, View.OnClickListener {
    /**
     * Request code for the video recorder; onActivityResult reacts to it whatever resultCode comes
     * back.
     */
    private static final int REQUEST_CODE_RECORDER = 9011;
    /**
     * Picker request codes, one per image slot: 101 is the head image, 102 the second image and
     * 103 to 105 the three extra images. onActivityResult matches them only when the picker
     * returns its items result code.
     */
    public static final int REQUEST_TO_SELECT_PICTURE1 = 101;
    public static final int REQUEST_TO_SELECT_PICTURE2 = 102;
    public static final int REQUEST_TO_SELECT_PICTURE3 = 103;
    public static final int REQUEST_TO_SELECT_PICTURE4 = 104;
    public static final int REQUEST_TO_SELECT_PICTURE5 = 105;
    /**
     * Holds the parsed status of the last product info request; getProductInfo reads error_code
     * from it.
     */
    private PictureError errorInfo = null;
    /**
     * Stays null until getProductInfo succeeds; the video tap and the video preview check for null
     * before they read it.
     */
    private ProductInform p_info = null;
    /**
     * Extra images of the product. setData2View uses at most three of them, and a list of any
     * other size than one to three clears all three extra slots.
     */
    private List<ProductImage> product_Imgs = new ArrayList<>();
    /**
     * Id of the current user, read in initData and sent with every request as the owner.
     */
    private long ad_id;
    /**
     * Product id from the "id" extra; it is 0 when the extra is missing.
     */
    private long p_id;
    private ImageView pb_addpic1;
    private ImageView pb_addpic2;
    private ImageView pb_addpic3;
    private ImageView pb_addpic4;
    private ImageView pb_addpic5;
    private ImageView pb_addpic6;
    private ImageView delete7;
    private ImageView delete1;
    private ImageView delete2;
    private ImageView image_video;
    private ImageView delete3;
    private ImageView delete4;
    private ImageView delete5;
    private ImageView delete6;
    /**
     * Server URLs of the five slots. peat treats a value that begins with "http" as already
     * uploaded and skips the slot. A new pick sets the value to "" so that the slot is uploaded
     * again, and an upload stores the URL it gets back here for myHandler to register.
     */
    private String index_img;
    private String index_img2;
    private String index_img3;
    private String index_img4;
    private String index_img5;
    /**
     * Server ids of the three extra images; 0 means the slot holds no server image. A delete tap
     * returns early on 0 and a pick tap returns early on a nonzero id, so a server image has to be
     * deleted before its slot takes a new pick.
     */
    private long img_id1;
    private long img_id2;
    private long img_id3;
    /**
     * Local files sent as the "Filedata" part of each slot's upload. cameraFile can also be set
     * from the thumbnail of a recorded video.
     */
    private File cameraFile, cameraFile2, cameraFile3, cameraFile4, cameraFile5;
    /**
     * Action name sent to ztphoto_edit. peat sets it before the upload thread starts and myHandler
     * reads it when the upload message arrives; it is "sbty1" for the head image, "sbty2" for the
     * second image and "sbty0" for each extra image.
     */
    private String act = "";
    private RelativeLayout layout_check1, layout_check2, layout_check3, layout_check4, layout_check5, layout_check6, layout_check7;
    /**
     * Local paths picked for the five slots. They start as "" so the equals checks in peat never
     * meet null, and peat uploads a slot only when its path is not empty.
     */
    private String picturePath = "", picturePath2 = "", picturePath3 = "", picturePath4 = "", picturePath5 = "";
    /**
     * Form fields for the image uploads, shared by every run: each run clears it and puts "ty" and
     * "id" again. The chain starts the next upload only after myHandler has handled the previous
     * one, so one run uses it at a time.
     */
    private Map<String, String> map2 = new HashMap<String, String>();

    /**
     * True while a recorded video replaces an existing one; it only chooses which success toast
     * onResponse shows.
     */
    private boolean isUpdateVideo = false;
    /**
     * Video URL taken from the product in setData2View; the delete tap sends a server request only
     * while it is not empty.
     */
    private String v_url = "";
    /**
     * Local path of the recorded video's thumbnail. It is shown in the video slot and may later
     * become the head image in onResponse.
     */
    private String thumbnail = "";

    /**
     * A Handler built with the no-argument constructor binds to the Looper of the thread that
     * creates it, here the main thread during activity construction, so messages sent from pool
     * threads are handled on the main thread. Messages 0 to 4 mean that slots 1 to 5 uploaded
     * successfully, 200 ends the chain and 404 reports a failed upload. Example: with only extra
     * slot 1 picked, peat(1) and peat(2) skip, peat(3) uploads and sends 2, this handler registers
     * index_img3, and peat(4) and peat(5) skip so 200 arrives.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Registers the head image URL that peat(1) stored in index_img under the act
                    // value "sbty1". A response that doesn't parse to JSON stops the chain with a
                    // failure toast and closes the dialog.
                    HttpRequest.ztphoto_edit(act, index_img, ad_id, p_id, 200, (what, result, erro) -> {
                        JSONObject json = JSONObject.parseObject(result);
                        if (json == null) {
                            dismissProgressDialog();
                            showShortToast(R.string.get_failed);
                            return;
                        }
                        PictureError be = JSON.parseObject(json.toString(), PictureError.class);
                        // Only error code 200 moves the chain on. Any other code shows the
                        // server's reason and stops at this slot, and the progress dialog is
                        // closed.
                        if (be.error_code == 200) {
                            peat(2);
                        } else {
                            dismissProgressDialog();
                            showShortToast(be.reason);
                        }
                    });
                    break;
                case 1:
                    // Same step for the second image; act holds "sbty2" and success moves on to
                    // peat(3).
                    HttpRequest.ztphoto_edit(act, index_img2, ad_id, p_id, 200, (what, result, erro) -> {
                        JSONObject json = JSONObject.parseObject(result);
                        if (json == null) {
                            dismissProgressDialog();
                            showShortToast(R.string.get_failed);
                            return;
                        }
                        PictureError be = JSON.parseObject(json.toString(), PictureError.class);
                        if (be.error_code == 200) {
                            peat(3);
                        } else {
                            dismissProgressDialog();
                            showShortToast(be.reason);
                        }
                    });
                    break;
                case 2:
                    // Registers the first extra image; success goes on to peat(4).
                    HttpRequest.ztphoto_edit(act, index_img3, ad_id, p_id, 200, (what, result, erro) -> {
                        JSONObject json = JSONObject.parseObject(result);
                        if (json == null) {
                            dismissProgressDialog();
                            showShortToast(R.string.get_failed);
                            return;
                        }
                        PictureError be = JSON.parseObject(json.toString(), PictureError.class);
                        if (be.error_code == 200) {
                            peat(4);
                        } else {
                            dismissProgressDialog();
                            showShortToast(be.reason);
                        }
                    });
                    break;
                case 3:
                    // Registers the second extra image; success goes on to peat(5).
                    HttpRequest.ztphoto_edit(act, index_img4, ad_id, p_id, 200, (what, result, erro) -> {
                        JSONObject json = JSONObject.parseObject(result);
                        if (json == null) {
                            dismissProgressDialog();
                            showShortToast(R.string.get_failed);
                            return;
                        }
                        PictureError be = JSON.parseObject(json.toString(), PictureError.class);
                        if (be.error_code == 200) {
                            peat(5);
                        } else {
                            dismissProgressDialog();
                            showShortToast(be.reason);
                        }
                    });
                    break;
                case 4:
                    // Registers the last extra image. There is no sixth step, so success posts 200
                    // to this handler directly instead of calling peat.
                    HttpRequest.ztphoto_edit(act, index_img5, ad_id, p_id, 200, (what, result, erro) -> {
                        JSONObject json = JSONObject.parseObject(result);
                        if (json == null) {
                            dismissProgressDialog();
                            showShortToast(R.string.get_failed);
                            return;
                        }
                        PictureError be = JSON.parseObject(json.toString(), PictureError.class);
                        if (be.error_code == 200) {
                            myHandler.sendEmptyMessage(200);
                        } else {
                            dismissProgressDialog();
                            showShortToast(be.reason);
                        }
                    });
                    break;
                // End of a chain that reached the last slot. finish() only schedules the close, so
                // the event below is still posted; subscribers of the default EventBus receive an
                // EventMessage with the id "refreshActivity".
                case 200:
                    dismissProgressDialog();
                    showShortToast("图片上传成功！");
                    finish();
                    EventMessage eventMessage = new EventMessage();
                    eventMessage.setId("refreshActivity");
                    EventBus.getDefault().post(eventMessage);
                    break;
                // Sent by peat when an upload threw or returned null or "". The chain stops at
                // that slot and later slots are not uploaded. The slot's picturePath is still set
                // and its index_img does not begin with "http", so a new submit uploads it again.
                case 404:
                    dismissProgressDialog();
                    showShortToast("图片上传失败，请重试");
                    break;
            }
        }
    };

    /**
     * The product id goes in under the "id" key that initData reads.
     */
    public static Intent createIntent(Context context, long pid) {
        return new Intent(context, ImageModifiedActivity.class).putExtra("id", pid);
    }

    /**
     * The layout has to be set before initView looks up its views. initData starts an asynchronous
     * request, so initEvent binds the listeners before the product data arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zt_image_modified);
        findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_blue_dark);
        initView();
        initData();
        initEvent();
    }

    /**
     * Maps the layout to the slots: pb_addpic1 is the head image, pb_addpic2 the second image and
     * pb_addpic3 to pb_addpic5 the extra images. The sixth image view and delete6 are hidden here
     * and get no listener in initEvent.
     */
    @Override
    public void initView() {
        pb_addpic1 = (ImageView) findViewById(R.id.image_index);
        pb_addpic2 = (ImageView) findViewById(R.id.image_picture_2);
        pb_addpic3 = (ImageView) findViewById(R.id.image_other1);
        pb_addpic4 = (ImageView) findViewById(R.id.image_other2);
        pb_addpic5 = (ImageView) findViewById(R.id.image_other3);
        pb_addpic6 = (ImageView) findViewById(R.id.image_picture_6);
        pb_addpic6.setVisibility(View.GONE);
        image_video = findViewById(R.id.image_video);
        delete1 = (ImageView) findViewById(R.id.image_delete_1);
        delete2 = (ImageView) findViewById(R.id.image_delete_2);
        delete3 = (ImageView) findViewById(R.id.image_delete_other1);
        delete4 = (ImageView) findViewById(R.id.image_delete_other2);
        delete5 = (ImageView) findViewById(R.id.image_delete_other3);
        delete6 = (ImageView) findViewById(R.id.image_delete_6);
        delete7 = findViewById(R.id.image_delete_7);
        layout_check1 = (RelativeLayout) findViewById(R.id.layout_check1);
        layout_check2 = (RelativeLayout) findViewById(R.id.layout_check2);
        layout_check3 = (RelativeLayout) findViewById(R.id.layout_check3);
        layout_check4 = (RelativeLayout) findViewById(R.id.layout_check4);
        layout_check5 = (RelativeLayout) findViewById(R.id.layout_check5);
        layout_check6 = (RelativeLayout) findViewById(R.id.layout_check6);
        layout_check7 = (RelativeLayout) findViewById(R.id.layout_check7);
        delete6.setVisibility(View.GONE);
    }

    /**
     * The progress dialog shown here is closed by the getProductInfo callback whatever the result.
     */
    @Override
    public void initData() {
        ad_id = MasterApplication.getInstance().getCurrentUserId();
        if (!EmptyUtils.isObjectEmpty(tvBaseTitle)) {
            tvBaseTitle.setText("上传图片");
        }
        p_id = getIntent().getLongExtra("id", 0);
        showProgressDialog(R.string.loading);
        getProductInfo();
    }

    /**
     * Closes the progress dialog first, then parses the reply. On code 200 it reads the "data"
     * object into p_info and its "product_Img" array into product_Imgs, then fills the views on
     * the UI thread. A reply that isn't JSON, or any other code, only shows a toast and leaves the
     * views in their layout state.
     */
    private void getProductInfo() {
        HttpRequest.getztProductInfo(ad_id, p_id, 200, (what, result, erro) -> {
            dismissProgressDialog();
            JSONObject json = JSONObject.parseObject(result);
            if (json == null) {
                showShortToast(R.string.get_failed);
                return;
            }
            errorInfo = JSON.parseObject(json.toString(), PictureError.class);
            if (errorInfo.error_code == 200) {
                JSONObject objData = json.getJSONObject("data");
                p_info = JSON.parseObject(objData.toString(), ProductInform.class);
                product_Imgs = JSON.parseArray(objData.getJSONArray("product_Img").toString(), ProductImage.class);
                runUiThread(this::setData2View);
            } else
                showShortToast(errorInfo.reason);
        });
    }

    /**
     * Each slot shows its server image with its delete button and preview area visible, or shows
     * the add drawable with both hidden.
     */
    private void setData2View() {
        index_img = p_info.pic_big_img;
        if (!EmptyUtils.isObjectEmpty(index_img)) {
            ImageLoaderUtils.loadImage(pb_addpic1, index_img);
            delete1.setVisibility(View.VISIBLE);
            layout_check1.setVisibility(View.VISIBLE);
        } else {
            pb_addpic1.setImageResource(R.drawable.auction_image_add);
            delete1.setVisibility(View.GONE);
            layout_check1.setVisibility(View.GONE);
        }
        // A non-empty video URL shows the video's delete and preview controls; the video cover is
        // loaded only when the head image string is also not "".
        v_url = p_info.v_url;
        if (!v_url.equals("")) {
            delete7.setVisibility(View.VISIBLE);
            layout_check7.setVisibility(View.VISIBLE);
            if (!index_img.equals("")) {
                ImageLoaderUtils.loadImage(image_video, p_info.v_img);
            }
        } else {
            //拍品视频没有上传，显示添加按钮
            image_video.setImageResource(R.drawable.auction_video_add);
            delete7.setVisibility(View.GONE);
            layout_check7.setVisibility(View.GONE);
        }
        // The second image slot is filled the same way as the head image, from bigImgXuet.
        index_img2 = p_info.bigImgXuet;
        if (!EmptyUtils.isObjectEmpty(index_img2)) {
            ImageLoaderUtils.loadImage(pb_addpic2, index_img2);
            delete2.setVisibility(View.VISIBLE);
            layout_check2.setVisibility(View.VISIBLE);
        } else {
            pb_addpic2.setImageResource(R.drawable.auction_image_add);
            delete2.setVisibility(View.GONE);
            layout_check2.setVisibility(View.GONE);
        }
        // No list clears the three extra slots: URLs become "" and ids 0, so their picks are
        // allowed and their deletes are ignored.
        if (product_Imgs == null) {
            index_img3 = "";
            index_img4 = "";
            index_img5 = "";
            img_id1 = 0;
            img_id2 = 0;
            img_id3 = 0;
        } else {
            // The list size picks how many extra slots are filled, in list order. Example: with
            // two items, slots 3 and 4 get the first and second bigurl and id, while slot 5 gets
            // "" and id 0 and its delete and preview views are hidden.
            switch (product_Imgs.size()) {
                case 1:
                    index_img3 = product_Imgs.get(0).bigurl;
                    index_img4 = "";
                    index_img5 = "";
                    img_id1 = product_Imgs.get(0).id;
                    img_id2 = 0;
                    img_id3 = 0;

                    ImageLoaderUtils.loadImage(pb_addpic3, index_img3);
                    delete3.setVisibility(View.VISIBLE);
                    delete4.setVisibility(View.GONE);
                    delete5.setVisibility(View.GONE);

                    layout_check3.setVisibility(View.VISIBLE);
                    layout_check4.setVisibility(View.GONE);
                    layout_check5.setVisibility(View.GONE);
                    break;
                case 2:
                    index_img3 = product_Imgs.get(0).bigurl;
                    index_img4 = product_Imgs.get(1).bigurl;
                    index_img5 = "";
                    img_id1 = product_Imgs.get(0).id;
                    img_id2 = product_Imgs.get(1).id;
                    img_id3 = 0;
                    ImageLoaderUtils.loadImage(pb_addpic3, index_img3);
                    ImageLoaderUtils.loadImage(pb_addpic4, index_img4);
                    delete3.setVisibility(View.VISIBLE);
                    delete4.setVisibility(View.VISIBLE);
                    delete5.setVisibility(View.GONE);

                    layout_check3.setVisibility(View.VISIBLE);
                    layout_check4.setVisibility(View.VISIBLE);
                    layout_check5.setVisibility(View.GONE);
                    break;
                case 3:
                    index_img3 = product_Imgs.get(0).bigurl;
                    index_img4 = product_Imgs.get(1).bigurl;
                    index_img5 = product_Imgs.get(2).bigurl;
                    img_id1 = product_Imgs.get(0).id;
                    img_id2 = product_Imgs.get(1).id;
                    img_id3 = product_Imgs.get(2).id;

                    ImageLoaderUtils.loadImage(pb_addpic3, index_img3);
                    ImageLoaderUtils.loadImage(pb_addpic4, index_img4);
                    ImageLoaderUtils.loadImage(pb_addpic5, index_img5);
                    delete4.setVisibility(View.VISIBLE);
                    delete5.setVisibility(View.VISIBLE);
                    delete3.setVisibility(View.VISIBLE);

                    layout_check3.setVisibility(View.VISIBLE);
                    layout_check4.setVisibility(View.VISIBLE);
                    layout_check5.setVisibility(View.VISIBLE);
                    break;
                // An empty list or one with more than three items clears every extra slot; the
                // three image views are not changed here.
                default:
                    index_img3 = "";
                    index_img4 = "";
                    index_img5 = "";
                    img_id1 = 0;
                    img_id2 = 0;
                    img_id3 = 0;
                    delete3.setVisibility(View.GONE);
                    delete4.setVisibility(View.GONE);
                    delete5.setVisibility(View.GONE);

                    layout_check3.setVisibility(View.GONE);
                    layout_check4.setVisibility(View.GONE);
                    layout_check5.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * The submit button and each slot's image, delete and preview views send their taps to
     * onClick.
     */
    @Override
    public void initEvent() {
        findViewById(R.id.image_submit_button, this);
        pb_addpic1.setOnClickListener(this);
        pb_addpic2.setOnClickListener(this);
        pb_addpic3.setOnClickListener(this);
        pb_addpic4.setOnClickListener(this);
        pb_addpic5.setOnClickListener(this);
        image_video.setOnClickListener(this);
        delete1.setOnClickListener(this);
        delete2.setOnClickListener(this);
        delete3.setOnClickListener(this);
        delete4.setOnClickListener(this);
        delete5.setOnClickListener(this);
        delete7.setOnClickListener(this);
        layout_check1.setOnClickListener(this);
        layout_check2.setOnClickListener(this);
        layout_check3.setOnClickListener(this);
        layout_check4.setOnClickListener(this);
        layout_check5.setOnClickListener(this);
        layout_check7.setOnClickListener(this);
    }

    /**
     * views collects the images for a preview, and perms holds the permissions asked for before
     * the image picker opens.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        ArrayList<String> views = new ArrayList<>();
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        switch (v.getId()) {
            // After confirmation a local pick is dropped at once, without a request. The server is
            // asked with "DelHpic" only while index_img is not empty; a new pick sets it to "", so
            // after a pick only the local removal happens. The server's reason is shown on success
            // and on failure.
            case R.id.image_delete_1:
                new CustomDialog(context, "", "您确定删除吗?", true, 0, (which, isPositive) -> {
                    if (isPositive) {
                        if (!EmptyUtils.isObjectEmpty(picturePath)) {
                            picturePath = "";
                            pb_addpic1.setImageResource(R.drawable.auction_image_add);
                        }
                        if (!EmptyUtils.isObjectEmpty(index_img)) {
                            showProgressDialog("正在删除，请稍后......");
                            HttpRequest.deletePigeonCover("DelHpic", p_id, ad_id, 200, (i, result, e) -> {
                                dismissProgressDialog();
                                JSONObject json = JSONObject.parseObject(result);
                                if (json == null) {
                                    showShortToast(R.string.get_failed);
                                    return;
                                }
                                PictureError be = JSON.parseObject(json.toString(), PictureError.class);
                                if (be.error_code == 200) {
                                    delete1.setVisibility(View.GONE);
                                    layout_check1.setVisibility(View.GONE);
                                    pb_addpic1.setImageResource(R.drawable.auction_image_add);
                                }
                                showShortToast(be.reason);
                            });
                        }
                    }
                }).show();
                break;
            // The video is deleted on the server only while a video URL is present.
            case R.id.image_delete_7:
                // On success the delete and preview controls are hidden and the add drawable
                // returns; other codes only show the reason.
                new CustomDialog(context, "", "您确定删除吗?", true, 0, (which, isPositive) -> {
                    if (isPositive) {
                        if (!EmptyUtils.isObjectEmpty(v_url)) {
                            showProgressDialog("正在删除，请稍后......");
                            HttpRequest.deletePigeonCover("delvideo", p_id, ad_id, 200, (i, result, e) -> {
                                dismissProgressDialog();
                                JSONObject json = JSONObject.parseObject(result);
                                if (json == null) {
                                    showShortToast(R.string.get_failed);
                                    return;
                                }
                                PictureError be = JSON.parseObject(json.toString(), PictureError.class);
                                if (be.error_code == 200) {
                                    delete7.setVisibility(View.GONE);
                                    layout_check7.setVisibility(View.GONE);
                                    image_video.setImageResource(R.drawable.auction_video_add);
                                }
                                showShortToast(be.reason);
                            });
                        }
                    }
                }).show();
                break;
            // Second image delete, the same flow as the head image but with the "DelXpic" action
            // and the picturePath2 and index_img2 fields.
            case R.id.image_delete_2:
                new CustomDialog(context, "", "您确定删除吗?", true, 0, new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(int which, boolean isPositive) {
                        MasterPreferencesUtils.getInstance(context).getUserByPlatform(1);
                        if (isPositive) {
                            if (!EmptyUtils.isObjectEmpty(picturePath2)) {
                                picturePath2 = "";
                                pb_addpic2.setImageResource(R.drawable.auction_image_add);
                            }
                            if (!EmptyUtils.isObjectEmpty(index_img2)) {
                                showProgressDialog("正在删除，请稍后......");
                                HttpRequest.deletePigeonCover("DelXpic", p_id, ad_id, 200, new HttpManager.OnResponseListener() {
                                    @Override
                                    public void onResponse(int what, String result, Exception e) {
                                        dismissProgressDialog();
                                        JSONObject json = JSONObject.parseObject(result);
                                        if (json == null) {
                                            showShortToast(R.string.get_failed);
                                            return;
                                        }
                                        PictureError be = JSON.parseObject(json.toString(), PictureError.class);
                                        if (be.error_code == 200) {
                                            delete2.setVisibility(View.GONE);
                                            layout_check2.setVisibility(View.GONE);
                                            pb_addpic2.setImageResource(R.drawable.auction_image_add);
                                        }
                                        showShortToast(be.reason);
                                    }
                                });
                            }
                        }
                    }
                }).show();
                break;
            // The tap is ignored when the slot has no server id. The image is deleted by its id
            // with "delImg", with no progress dialog; success resets img_id1 to 0, which lets the
            // slot take a new pick.
            case R.id.image_delete_other1:
                if (img_id1 == 0) {
                    return;
                }
                new CustomDialog(context, "", "您确定删除吗?", true, 0, new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(int which, boolean isPositive) {
                        if (isPositive) {
                            HttpRequest.ztphoto_del("delImg", img_id1, ad_id, p_id, 200, new HttpManager.OnResponseListener() {
                                @Override
                                public void onResponse(int what, String result, Exception e) {
                                    JSONObject json = JSONObject.parseObject(result);
                                    if (json == null) {
                                        showShortToast(R.string.get_failed);
                                        return;
                                    }
                                    PictureError be = JSON.parseObject(json.toString(), PictureError.class);
                                    if (be.error_code == 200) {
                                        img_id1 = 0;
                                        delete3.setVisibility(View.GONE);
                                        layout_check3.setVisibility(View.GONE);
                                        pb_addpic3.setImageResource(R.drawable.auction_image_add);
                                    }
                                    showShortToast(be.reason);
                                }
                            });
                        }
                    }
                }).show();
                break;
            // Same deletion for the second extra image, keyed by img_id2.
            case R.id.image_delete_other2:
                if (img_id2 == 0) {
                    return;
                }
                new CustomDialog(context, "", "您确定删除吗?", true, 0, new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(int which, boolean isPositive) {
                        if (isPositive) {
                            HttpRequest.ztphoto_del("delImg", img_id2, ad_id, p_id, 200, new HttpManager.OnResponseListener() {
                                @Override
                                public void onResponse(int what, String result, Exception e) {
                                    JSONObject json = JSONObject.parseObject(result);
                                    if (json == null) {
                                        showShortToast(R.string.get_failed);
                                        return;
                                    }
                                    PictureError be = JSON.parseObject(json.toString(), PictureError.class);
                                    if (be.error_code == 200) {
                                        img_id2 = 0;
                                        delete4.setVisibility(View.GONE);
                                        layout_check4.setVisibility(View.GONE);
                                        pb_addpic4.setImageResource(R.drawable.auction_image_add);
                                    }
                                    showShortToast(be.reason);
                                }
                            });
                        }
                    }
                }).show();
                break;
            // Same deletion for the third extra image, keyed by img_id3.
            case R.id.image_delete_other3:
                if (img_id3 == 0) {
                    return;
                }
                new CustomDialog(context, "", "您确定删除吗?", true, 0, new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(int which, boolean isPositive) {
                        if (isPositive) {
                            HttpRequest.ztphoto_del("delImg", img_id3, ad_id, p_id, 200, new HttpManager.OnResponseListener() {
                                @Override
                                public void onResponse(int what, String result, Exception e) {
                                    JSONObject json = JSONObject.parseObject(result);
                                    if (json == null) {
                                        showShortToast(R.string.get_failed);
                                        return;
                                    }
                                    PictureError be = JSON.parseObject(json.toString(), PictureError.class);
                                    if (be.error_code == 200) {
                                        img_id3 = 0;
                                        delete5.setVisibility(View.GONE);
                                        layout_check5.setVisibility(View.GONE);
                                        pb_addpic5.setImageResource(R.drawable.auction_image_add);
                                    }
                                    showShortToast(be.reason);
                                }
                            });
                        }
                    }
                }).show();
                break;
            // The dialog shown here stays up through the whole chain and is closed by myHandler on
            // message 200, 404 or a failed registration.
            case R.id.image_submit_button:// 提交
                showProgressDialog(R.string.saving);
                peat(1);
                break;
            // RxPermissions emits one boolean that is true only when every requested permission is
            // granted. The picker opens in single mode with a limit of one, so onActivityResult
            // reads just the first item. A refusal shows a dialog whose positive button opens this
            // app's settings page.
            case R.id.image_index:// 选择头部图片
                new RxPermissions(this)
                        .request(perms)
                        .subscribe(granted -> {
                            if (granted) {
                                ImagePicker.getInstance().setMultiMode(false);
                                ImagePicker.getInstance().setSelectLimit(1);
                                startActivityForResult(new Intent(getActivity(), ImagePickerActivity.class), REQUEST_TO_SELECT_PICTURE1);
                            } else {
                                final CustomDialog dialog = new CustomDialog(context, "温馨提示", "如果没有相机权限、存储权限将不能使用该功能",
                                        true, "去设置", 1001, (which, isPositive) -> {
                                    if (isPositive) {
                                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    }
                                });
                                dialog.show();
                            }
                        });
                break;
            // Same flow for the second image, with request code 102.
            case R.id.image_picture_2:// 选择血统证图片
                new RxPermissions(this)
                        .request(perms)
                        .subscribe(granted -> {
                            if (granted) {
                                ImagePicker.getInstance().setMultiMode(false);
                                ImagePicker.getInstance().setSelectLimit(1);
                                startActivityForResult(new Intent(getActivity(), ImagePickerActivity.class), REQUEST_TO_SELECT_PICTURE2);
                            } else {
                                final CustomDialog dialog = new CustomDialog(context, "温馨提示", "如果没有相机权限、存储权限将不能使用该功能",
                                        true, "去设置", 1001, (which, isPositive) -> {
                                    if (isPositive) {
                                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    }
                                });
                                dialog.show();
                            }
                        });
                break;
            // A slot that already holds a server image is not re-picked; the user has to delete it
            // first.
            case R.id.image_other1:// 选择其他图片
                if (img_id1 != 0) {
                    return;
                }
                new RxPermissions(this)
                        .request(perms)
                        .subscribe(granted -> {
                            if (granted) {
                                ImagePicker.getInstance().setMultiMode(false);
                                ImagePicker.getInstance().setSelectLimit(1);
                                startActivityForResult(new Intent(getActivity(), ImagePickerActivity.class), REQUEST_TO_SELECT_PICTURE3);
                            } else {
                                final CustomDialog dialog = new CustomDialog(context, "温馨提示", "如果没有相机权限、存储权限将不能使用该功能",
                                        true, "去设置", 1001, (which, isPositive) -> {
                                    if (isPositive) {
                                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    }
                                });
                                dialog.show();
                            }
                        });
                break;
            // Same check and picker flow for the second extra image, request code 104.
            case R.id.image_other2:
                if (img_id2 != 0) {
                    return;
                }
                new RxPermissions(this)
                        .request(perms)
                        .subscribe(granted -> {
                            if (granted) {
                                ImagePicker.getInstance().setMultiMode(false);
                                ImagePicker.getInstance().setSelectLimit(1);
                                startActivityForResult(new Intent(getActivity(), ImagePickerActivity.class), REQUEST_TO_SELECT_PICTURE4);
                            } else {
                                final CustomDialog dialog = new CustomDialog(context, "温馨提示", "如果没有相机权限、存储权限将不能使用该功能",
                                        true, "去设置", 1001, (which, isPositive) -> {
                                    if (isPositive) {
                                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    }
                                });
                                dialog.show();
                            }
                        });
                break;
            // Same check and picker flow for the third extra image, request code 105.
            case R.id.image_other3:
                if (img_id3 != 0) {
                    return;
                }
                new RxPermissions(this)
                        .request(perms)
                        .subscribe(granted -> {
                            if (granted) {
                                ImagePicker.getInstance().setMultiMode(false);
                                ImagePicker.getInstance().setSelectLimit(1);
                                startActivityForResult(new Intent(getActivity(), ImagePickerActivity.class), REQUEST_TO_SELECT_PICTURE5);
                            } else {
                                final CustomDialog dialog = new CustomDialog(context, "温馨提示", "如果没有相机权限、存储权限将不能使用该功能",
                                        true, "去设置", 1001, (which, isPositive) -> {
                                    if (isPositive) {
                                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    }
                                });
                                dialog.show();
                            }
                        });
                break;
            case R.id.image_video:
                // Android 11 起先申请所有文件访问权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                    // Without all-files access the system settings screen opens and the tap ends
                    // there, so the user has to tap the video slot again after granting it.
                    Intent permission = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    permission.setData(Uri.parse("package:" + this.getActivity().getPackageName()));
                    startActivity(permission);
                    return;
                }
                // The recorder also needs RECORD_AUDIO, which the image picker does not ask for.
                String[] perSdks = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                // The tap needs the product loaded by getProductInfo.
                // An empty v_url records a first video. Otherwise the user is asked to confirm a
                // replacement first.
                if (p_info == null) {
                    showShortToast(R.string.get_failed);
                    break;
                }
                if ("".equals(p_info.v_url)) {
                    new RxPermissions(this)
                            .request(perSdks)
                            .subscribe(granted -> {
                                if (granted) {
                                    // All-files access is checked again after the grant, and if it
                                    // is still missing the settings screen opens instead of the
                                    // recorder.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                                        Intent permission = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                        permission.setData(Uri.parse("package:" + this.getActivity().getPackageName()));
                                        startActivity(permission);
                                    } else {
                                        // isUpdateVideo is false for a first recording. The
                                        // recorder gets the product's own id from p_info and the
                                        // flag extras, and its result comes back under
                                        // REQUEST_CODE_RECORDER.
                                        isUpdateVideo = false;
                                        Intent intent = new Intent(context, TCVideoRecordActivity.class);
                                        intent.putExtra("fromId", p_info.id);
                                        intent.putExtra("fromFlag", 2);
                                        intent.putExtra("fromType", 1);
                                        intent.setAction("com.lorvavio.ACTION.RECORDER");
                                        startActivityForResult(intent, REQUEST_CODE_RECORDER);
                                    }
                                } else {
                                    final CustomDialog dialog = new CustomDialog(context)
                                            .setTitle("温馨提示")
                                            .setMessage("如果没有相机权限、录音权限、存储权限将不能使用该功能")
                                            .setPositiveText("去设置")
                                            .setOnPositiveClick((d, w) -> {
                                                d.dismiss();
                                                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                                intent.setData(uri);
                                                startActivity(intent);
                                            });
                                    dialog.show();
                                }
                            });
                } else {
                    // Confirming the replacement runs the same permission and recorder flow as a
                    // first recording, but sets isUpdateVideo to true.
                    final CustomDialog dialog = new CustomDialog(context)
                            .setTitle("温馨提示")
                            .setMessage("当前拍品已有视频，您确定修改替换？")
                            .setOnPositiveClick((d, w) -> {
                                new RxPermissions(this)
                                        .request(perSdks)
                                        .subscribe(granted -> {
                                            if (granted) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                                                    Intent permission = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                                    permission.setData(Uri.parse("package:" + this.getActivity().getPackageName()));
                                                    startActivity(permission);
                                                } else {
                                                    isUpdateVideo = true;
                                                    Intent intent = new Intent(context, TCVideoRecordActivity.class);
                                                    intent.putExtra("fromId", p_info.id);
                                                    intent.putExtra("fromFlag", 2);
                                                    intent.putExtra("fromType", 1);
                                                    intent.setAction("com.lorvavio.ACTION.RECORDER");
                                                    startActivityForResult(intent, REQUEST_CODE_RECORDER);
                                                }
                                            } else {
                                                final CustomDialog dialog1 = new CustomDialog(context)
                                                        .setTitle("温馨提示")
                                                        .setMessage("如果没有相机权限、录音权限、存储权限将不能使用该功能")
                                                        .setPositiveText("去设置")
                                                        .setOnPositiveClick((d1, w1) -> {
                                                            d.dismiss();
                                                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                                                            intent.setData(uri);
                                                            startActivity(intent);
                                                        });
                                                dialog1.show();
                                            }
                                        });
                            });
                    dialog.show();
                }
                break;
            // The preview list takes the server URL and the local pick, each only when not empty,
            // and the gallery opens at position 0. After a new pick index_img is "", so only the
            // local file is shown.
            case R.id.layout_check1:
                if (!TextUtils.isEmpty(index_img)) {
                    views.add(index_img);
                }
                if (!TextUtils.isEmpty(picturePath)) {
                    views.add(picturePath);
                }
                GalleryActivity.startCustomActivity(context, 0, views, false);
                break;
            // Same preview for the second image.
            case R.id.layout_check2:
                if (!TextUtils.isEmpty(index_img2)) {
                    views.add(index_img2);
                }
                if (!TextUtils.isEmpty(picturePath2)) {
                    views.add(picturePath2);
                }
                GalleryActivity.startCustomActivity(context, 0, views, false);
                break;
            // Same preview for the first extra image.
            case R.id.layout_check3:
                if (!TextUtils.isEmpty(index_img3)) {
                    views.add(index_img3);
                }
                if (!TextUtils.isEmpty(picturePath3)) {
                    views.add(picturePath3);
                }
                GalleryActivity.startCustomActivity(context, 0, views, false);
                break;
            // Same preview for the second extra image.
            case R.id.layout_check4:
                if (!TextUtils.isEmpty(index_img4)) {
                    views.add(index_img4);
                }
                if (!TextUtils.isEmpty(picturePath4)) {
                    views.add(picturePath4);
                }
                GalleryActivity.startCustomActivity(context, 0, views, false);
                break;
            // Same preview for the third extra image.
            case R.id.layout_check5:
                if (!TextUtils.isEmpty(index_img5)) {
                    views.add(index_img5);
                }
                if (!TextUtils.isEmpty(picturePath5)) {
                    views.add(picturePath5);
                }
                GalleryActivity.startCustomActivity(context, 0, views, false);
                break;
            // The video preview uses the URL and cover read at load time, not a video recorded in
            // this session.
            case R.id.layout_check7:
                if (p_info == null) {
                    showShortToast(R.string.get_failed);
                    break;
                }
                startActivity(new Intent(getContext(), TCVideoPreviewActivity.class)
                        .putExtra("path", p_info.v_url)
                        .putExtra("coverpath", p_info.v_img));
                break;
            default:
                break;
        }
    }

    private void peat(int i) {
        switch (i) {
            case 1:// 上传头部图片
                // The index_img fields are null when the product wasn't loaded, which counts as
                // not uploaded. They are set to "" or a URL by setData2View and by the picker
                // result. A result such as "" means not uploaded yet.
                if (index_img == null || index_img.indexOf("http") != 0) {
                    if (!picturePath.equals("")) {
                        // act is written before the thread starts so that myHandler can send it
                        // when message 0 arrives.
                        act = "sbty1";
                        ThreadManager.getThreadPollProxy().execute(() -> {

                            // One multipart part, "Filedata", carries the picked file, and map2
                            // supplies the "ty" and "id" form fields.
                            Map<String, File> files1 = new HashMap();
                            files1.put("Filedata", cameraFile);
                            if (map2.size() > 0) {
                                map2.clear();
                            }
                            /*ty 0其他图  1头部 2血统证*/
                            map2.put("ty", "1");
                            map2.put("id", p_id + "");
                            try {
                                // The upload's reply string is kept as the slot's URL. If the call
                                // throws, index_img keeps its previous value, which is "" after a
                                // pick, so the check below sends 404.
                                index_img = UploadUtils.post("http://pic.upload-host.example/application/jlUpload_app.asp?", map2, files1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Message 0 asks myHandler to register the head image URL and continue
                            // with peat(2).
                            if (index_img != null && !index_img.equals("")) {
                                myHandler.sendEmptyMessage(0);
                            } else {
                                myHandler.sendEmptyMessage(404);
                            }

                        });
                    } else {
                        // A server URL with nothing new picked goes straight to the next slot.
                        peat(2);
                    }
                } else {
                    // An existing server URL is kept and the next slot is checked.
                    peat(2);
                }
                break;

            case 2:// 上传血统证图片
                // Second image: same test, act "sbty2", ty "2", cameraFile2, and message 1 on
                // success.
                if (index_img2 == null || index_img2.indexOf("http") != 0) {
                    if (!picturePath2.equals("")) {
                        act = "sbty2";
                        ThreadManager.getThreadPollProxy().execute(() -> {
                            Map<String, File> files1 = new HashMap();
                            files1.put("Filedata", cameraFile2);
                            if (map2.size() > 0) {
                                map2.clear();
                            }
                            map2.put("ty", "2");
                            map2.put("id", p_id + "");
                            try {
                                index_img2 = UploadUtils.post("http://pic.upload-host.example/application/jlUpload_app.asp?", map2, files1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (index_img2 != null && !index_img2.equals("")) {
                                myHandler.sendEmptyMessage(1);
                            } else {
                                myHandler.sendEmptyMessage(404);
                            }

                        });
                    } else {
                        peat(3);
                    }
                } else {
                    peat(3);
                }
                break;
            // Extra slots 3 to 5 share act "sbty0" and ty "0"; they differ only in their file and
            // URL fields and in the messages 2, 3 and 4 they send.
            case 3:// 上传其他图片1
                if (index_img3 == null || index_img3.indexOf("http") != 0) {
                    if (!picturePath3.equals("")) {
                        act = "sbty0";
                        ThreadManager.getThreadPollProxy().execute(() -> {
                            Map<String, File> files1 = new HashMap();
                            files1.put("Filedata", cameraFile3);
                            if (map2.size() > 0) {
                                map2.clear();
                            }
                            /*ty 0其他图  1头部 2血统证*/
                            map2.put("ty", "0");
                            map2.put("id", p_id + "");
                            try {
                                index_img3 = UploadUtils.post("http://pic.upload-host.example/application/jlUpload_app.asp?", map2, files1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (index_img3 != null && !index_img3.equals("")) {
                                myHandler.sendEmptyMessage(2);
                            } else {
                                myHandler.sendEmptyMessage(404);
                            }

                        });
                    } else {
                        peat(4);
                    }
                } else {
                    peat(4);
                }
                break;

            // Second extra slot: same upload as slot 3, using cameraFile4 and index_img4 and
            // sending message 3 on success.
            case 4:// 上传其他图片2
                if (index_img4 == null || index_img4.indexOf("http") != 0) {
                    if (!picturePath4.equals("")) {
                        act = "sbty0";
                        ThreadManager.getThreadPollProxy().execute(() -> {
                            Map<String, File> files1 = new HashMap();
                            files1.put("Filedata", cameraFile4);
                            if (map2.size() > 0) {
                                map2.clear();
                            }
                            /*ty 0其他图  1头部 2血统证*/
                            map2.put("ty", "0");
                            map2.put("id", p_id + "");
                            try {
                                index_img4 = UploadUtils.post("http://pic.upload-host.example/application/jlUpload_app.asp?", map2, files1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (index_img4 != null && !index_img4.equals("")) {
                                myHandler.sendEmptyMessage(3);
                            } else {
                                myHandler.sendEmptyMessage(404);
                            }

                        });
                    } else {
                        peat(5);
                    }
                } else {
                    peat(5);
                }
                break;

            // Last extra slot: same upload, using cameraFile5 and index_img5 and sending message 4
            // on success.
            case 5:// 上传其他图片3
                if (index_img5 == null || index_img5.indexOf("http") != 0) {
                    if (!picturePath5.equals("")) {
                        act = "sbty0";
                        ThreadManager.getThreadPollProxy().execute(() -> {
                            Map<String, File> files1 = new HashMap();
                            files1.put("Filedata", cameraFile5);
                            if (map2.size() > 0) {
                                map2.clear();
                            }
                            /*ty 0其他图  1头部 2血统证*/
                            map2.put("ty", "0");
                            map2.put("id", p_id + "");
                            try {
                                index_img5 = UploadUtils.post("http://pic.upload-host.example/application/jlUpload_app.asp?", map2, files1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (index_img5 != null && !index_img5.equals("")) {
                                myHandler.sendEmptyMessage(4);
                            } else {
                                myHandler.sendEmptyMessage(404);
                            }

                        });
                    } else {
                        // With nothing to upload in the last slot, the chain ends with 200.
                        // Example: a submit with no picks goes from peat(1) through peat(5)
                        // without a request and then closes the screen.
                        myHandler.sendEmptyMessage(200);
                    }
                } else {
                    myHandler.sendEmptyMessage(200);
                }
                break;
            default:
                break;

        }
    }

    /**
     * The recorder branch runs for any resultCode and reads the last video result held by the
     * application object; if that result is empty it returns. The picker branch below is matched
     * by resultCode and its own request codes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_RECORDER) {
            LogUtils.e("this？");
            VideoRes videoInfo = LiveAVApplication.getInstance().getVideoRes();
            if (EmptyUtils.isObjectEmpty(videoInfo)) {
                return;
            }
            String renderPath = videoInfo.getVideoPath();
            // Kept in a field because onResponse may later use it as the head image.
            thumbnail = videoInfo.getThumbnail();
            /*直接把视频掐头做为首图*/
            Glide.with(MasterApplication.getAppContext()).load(thumbnail).into(image_video);

            // The video and its thumbnail go in one multipart request as "file" and "image". The
            // reply arrives in this class's onResponse or onFailure.
            String url = "http://pic.upload-host.example/Application/upfile_video.asp";
            Map<String, Object> params = new HashMap<>();
            params.put("file", new File(renderPath));
            params.put("image", new File(thumbnail));

            showProgressDialog("视频上传中...");
            // A product with no small image gets the thumbnail as the file for the head image
            // upload.
            if (p_info.pic_small_img.equals("")) {
                cameraFile = new File(thumbnail);
            }
            HttpRequest.uploadImage(url, params, this);
        }
        // 图片选择器返回的结果码
        if (resultCode == ImagePickerActivity.RESULT_CODE_ITEMS) {
            // Each branch takes the first item of the picker's "extraResultItems" list, since the
            // limit is one. It stores the path and a File for the upload, sets the URL field to ""
            // so peat uploads the slot, and shows the preview area; the delete button is not
            // shown.
            if (requestCode == REQUEST_TO_SELECT_PICTURE1) { // 选择头部图
                if (data != null) {
                    ArrayList<ImageEntity> images = (ArrayList<ImageEntity>) data.getSerializableExtra("extraResultItems");
                    picturePath = images.get(0).getPath();
                    layout_check1.setVisibility(View.VISIBLE);
                    cameraFile = new File(picturePath);
                    index_img = "";
                    ImageLoaderUtils.loadImage(pb_addpic1,picturePath);
                }
            } else if (requestCode == REQUEST_TO_SELECT_PICTURE2) { // 选择血统图
                // Same handling for the second image; index_img2 becomes "" so peat(2) uploads it.
                if (data != null) {
                    ArrayList<ImageEntity> images = (ArrayList<ImageEntity>) data.getSerializableExtra("extraResultItems");
                    picturePath2 = images.get(0).getPath();
                    layout_check2.setVisibility(View.VISIBLE);
                    cameraFile2 = new File(picturePath2);
                    index_img2 = "";
                    ImageLoaderUtils.loadImage(pb_addpic2,picturePath2);
                }
            } else if (requestCode == REQUEST_TO_SELECT_PICTURE3) { // 选择其他图
                // Same handling for the first extra image, which fills picturePath3 and
                // cameraFile3.
                if (data != null) {
                    ArrayList<ImageEntity> images = (ArrayList<ImageEntity>) data.getSerializableExtra("extraResultItems");
                    picturePath3 = images.get(0).getPath();
                    layout_check3.setVisibility(View.VISIBLE);
                    cameraFile3 = new File(picturePath3);
                    index_img3 = "";
                    ImageLoaderUtils.loadImage(pb_addpic3,picturePath3);
                }
            } else if (requestCode == REQUEST_TO_SELECT_PICTURE4) { // 选择其他图
                // Same handling for the second extra image, which fills picturePath4 and
                // cameraFile4.
                if (data != null) {
                    ArrayList<ImageEntity> images = (ArrayList<ImageEntity>) data.getSerializableExtra("extraResultItems");
                    picturePath4 = images.get(0).getPath();
                    layout_check4.setVisibility(View.VISIBLE);
                    cameraFile4 = new File(picturePath4);
                    index_img4 = "";
                    ImageLoaderUtils.loadImage(pb_addpic4,picturePath4);
                }
            } else if (requestCode == REQUEST_TO_SELECT_PICTURE5) { // 选择其他图
                // Same handling for the third extra image, which fills picturePath5 and
                // cameraFile5.
                if (data != null) {
                    ArrayList<ImageEntity> images = (ArrayList<ImageEntity>) data.getSerializableExtra("extraResultItems");
                    picturePath5 = images.get(0).getPath();
                    layout_check5.setVisibility(View.VISIBLE);
                    cameraFile5 = new File(picturePath5);
                    index_img5 = "";
                    ImageLoaderUtils.loadImage(pb_addpic5,picturePath5);
                }
            }
        }
    }

    /**
     * OkHttp calls this when the video upload fails at the network level; the toast is posted to
     * the UI thread.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        dismissProgressDialog();
        runOnUiThread(() -> showShortToast("文件上传失败"));
    }

    /**
     * Handles the video upload reply. A successful HTTP reply is parsed with Gson into BaseEntity:
     * errorCode 0 means the file was stored, and reason carries the value then passed to
     * updatePigeonVideo to link the video to the product. Any other code shows the reason. An
     * unsuccessful status or a missing response or body shows a failure message and closes the
     * dialog.
     */
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (!EmptyUtils.isObjectEmpty(response) && !EmptyUtils.isObjectEmpty(response.body())) {
            if (response.isSuccessful()) {
                // A response body can be read once; string() consumes and closes it.
                String res = response.body().string();
                BaseEntity baseEntity = new Gson().fromJson(res, BaseEntity.class);
                String index_video = baseEntity.getReason();
                runOnUiThread(() -> {
                    if (baseEntity.getErrorCode() == 0) {
                        ThreadManager.getThreadPollProxy().execute(() -> {
                            // The link request runs on a pool thread, and its result is handled on
                            // the UI thread, where the dialog is closed and the reply is checked.
                            HttpRequest.updatePigeonVideo(5, "video", MasterApplication.getInstance().getCurrentUserId(), p_id, index_video, 200, (what1, result1, erro1) -> {
                                runOnUiThread(() -> {
                                    dismissProgressDialog();
                                    JSONObject json1 = JSONObject.parseObject(result1);
                                    if (json1 == null) {
                                        CommonUtils.showShortToast(getApplicationContext(), R.string.get_failed);
                                        return;
                                    }
                                    PictureError be = JsonUtils.parseObject(result1, PictureError.class);
                                    if (EmptyUtils.isObjectEmpty(be)) {
                                        showShortToast("更新失败");
                                        return;
                                    }
                                    // Code 200 confirms the link; isUpdateVideo only chooses which
                                    // success toast is shown.
                                    if (be.error_code == 200) {
                                        if (isUpdateVideo) {
                                            showShortToast("视频替换成功");
                                        } else {
                                            showShortToast("视频上传成功");
                                        }
                                        /*为了不覆盖首图，只有原图和预览图都为空的情况下刷上首图*/
                                        if (StringUtils.getTrimedString(index_img).equals("") && StringUtils.getTrimedString(picturePath).equals("")) {
                                            // The thumbnail becomes the local head image pick and
                                            // peat(1) starts the normal chain. With index_img
                                            // blank, the head image is uploaded and registered,
                                            // the later slots are checked in turn and message 200
                                            // closes the screen.
                                            showProgressDialog(R.string.saving);
                                            picturePath = thumbnail;
                                            layout_check1.setVisibility(View.VISIBLE);
                                            cameraFile = new File(picturePath);
                                            ImageLoaderUtils.loadImage(pb_addpic1, picturePath);
                                            peat(1);
                                        }
                                    } else {
                                        CommonUtils.showShortToast(getApplicationContext(), be.reason);
                                    }
                                });
                            });
                        });
                    } else {
                        dismissProgressDialog();
                        showMessage(baseEntity.getReason());
                    }
                });
            } else {
                // An unsuccessful status closes the response without reading the body.
                response.close();
                showMessage("文件上传失败");
                dismissProgressDialog();
            }
        } else {
            // This is reached when the response or its body is empty.
            showMessage("文件上传失败");
            dismissProgressDialog();
        }
    }

    /**
     * Returns this activity for the lambdas that build intents and read the package name through
     * getActivity().
     */
    @Override
    public Activity getActivity() {
        return this;
    }
}
