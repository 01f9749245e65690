/*
 * Implements an Android screen where the user picks or shoots one photo for an entry with a name
 * and a region, then saves the entry to the server. The gallery picker returns a path to
 * onActivityResult, and the upload button checks the form with check(), compresses the image and
 * hands it to uploadImage. uploadImage posts it on a pool thread and reports back through
 * myHandler, which shares the qpInfo and file1 fields with that thread. An error code of 102
 * starts the package flow: getPackList, then setPackInfo, then onDialogClick with the BUY code,
 * then paypack and the payment screen. In edit mode the form is filled from a passed
 * KSBean.DataBean, and gzid names the record being updated.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PicPack;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.shelter.bean.KSBean;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.surface.video.activity.TCVideoPreviewActivity;
import com.lorvavio.backstage.utility.ButtonUtils;
import com.lorvavio.backstage.utility.DataKeeper;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.ImageLoaderUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.utility.UploadUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.lorvavio.backstage.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dravavik.common.callback.OnImageCompressListener;
import com.dravavik.common.entity.BaseEntity;
import com.dravavik.common.manager.ThreadManager;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.ImageFillUtils;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.gallery.entity.ImageEntity;
import com.dravavik.gallery.helper.ImagePicker;
import com.dravavik.gallery.surface.ImagePickerActivity;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Lint for the anonymous Handler is silenced here. myHandler is built in a field initializer on
 * the main thread, so its messages are handled on the main looper.
 */
@SuppressLint("HandlerLeak")
public class QPRupengPhotoActivity extends AbstractActivity implements View.OnClickListener, Callback,
        CustomDialog.OnDialogClickListener {

    /**
     * Extra holding the id that uploadImage sends as "tid" and rp_action_gezhu receives as its
     * third argument.
     */
    public static final String INTENT_ID = "EXTRA_INTENT_ID";
    public static final String INTENT_MATCHMOD = "EXTRA_INTENT_matchMod";
    /**
     * Bundle key that keeps mImageFilePath across recreation, so the same camera file path is
     * reused after a restart.
     */
    private static final String IMAGEFILEPATH = "ImageFilePath";
    /**
     * Request code shared by toPaizhao and onActivityResult. Only results with this code are read.
     */
    private static final int REQUEST_TO_SELECT_PICTURE = 102;
    private static final String EXTRA_INTENT_BALANCE = "balance";
    /**
     * Request code of the purchase confirmation dialog. onDialogClick acts only on this value.
     */
    protected static final int BUY = 3;

    @BindView(R.id.ivTabRight)
    TextView ivTabRight;
    private EditText gzName, gzAddr;
    private ImageView image;
    private ImageView qp_reupload;
    private ImageView video_play;
    private TextView gezhu_search;

    /**
     * Result of the package list and purchase calls. It is kept apart from qpInfo, so those calls
     * do not overwrite the save result that myHandler reads.
     */
    private PictureError errorInfo = null;
    /**
     * Last save result. uploadImage writes it on a pool thread, or the rp_action_gezhu callback
     * writes it, and myHandler reads it after the message arrives, so it must be set before
     * sendEmptyMessage.
     */
    private PictureError qpInfo = null;
    private File file1;
    private long id;
    private int matchMod;
    /**
     * Server id of the entry. It is 0 for a new entry, is taken from dataBean in edit mode, and is
     * reset to 0 after each successful save and when edit switches to new.
     */
    private long gzid;
    private File cameraFile = null;

    /**
     * Camera output path, built from the image directory and the current time, so each fresh
     * screen gets a unique name such as photo1700000000000.jpg.
     */
    private String mImageFilePath;
    private String str_csmc;
    private String str_gzdq;
    private String name_str;
    private String imageServerPath;
    /**
     * Local path of the picked image. While it and picturePath2 are both empty, the upload button
     * saves the text fields alone without a file.
     */
    private String picturePath = "";
    /**
     * Only ever cleared in the shown code, but it takes part in the "no picture" test of the
     * upload button.
     */
    private String picturePath2 = "";
    private int flag;
    /**
     * True while an existing entry is being edited. ivTabRight switches it to false, and after
     * that a successful save takes the new-entry branch of myHandler.
     */
    private boolean isedit = false;
    public static String v_url = "";
    private String v_picturePath_local = "";

    /**
     * Set when the user leaves edit mode through ivTabRight. The new-entry branch of myHandler
     * then finishes the screen after a successful save.
     */
    private boolean isneedRefresh = false;
    //选择套餐
    private double balance;
    /**
     * Position in picPacks of the package the user tapped. It is sent to paypack and used to look
     * up the price.
     */
    private int index;
    /**
     * Remaining picture count from the package list response. It stays 0 when the response lacks
     * "oldnum".
     */
    private long oldnum = 0;
    private List<PicPack> picPacks = new ArrayList<>();
    /**
     * Expanded state of the tips block in the package dialog. setPackInfo resets it every time the
     * dialog is rebuilt.
     */
    private boolean isExpan = false;

    /**
     * Starts a new entry without edit data. initData then opens the picker at once, and flag must
     * be 0 to 3 because it indexes the title array.
     */
    public static Intent createIntent(Context context, long id, int flag, int matchmode, double balance) {
        return new Intent(context, QPRupengPhotoActivity.class)
                .putExtra(INTENT_ID, id)
                .putExtra(INTENT_MATCHMOD, matchmode)
                .putExtra("flag", flag)
                .putExtra(EXTRA_INTENT_BALANCE, balance);
    }

    /**
     * Carries isEdit but no dataBean. initData reads dataBean whenever isedit is true, so edit
     * mode must come from the overload that supplies it.
     */
    public static Intent createIntent(Context context, long id, int flag, int matchmode, boolean isEdit, double balance) {
        return new Intent(context, QPRupengPhotoActivity.class)
                .putExtra(INTENT_ID, id)
                .putExtra(INTENT_MATCHMOD, matchmode)
                .putExtra("flag", flag)
                .putExtra("isedit", isEdit)
                .putExtra(EXTRA_INTENT_BALANCE, balance);
    }

    /**
     * Edit launch: dataBean fills the form, and needPhoto true opens the picker immediately. No
     * balance extra is put, so balance reads as 0.
     */
    public static Intent createIntent(Context context, long id, int flag, int matchmode, boolean isEdit, KSBean.DataBean dataBean, boolean needPhoto) {
        return new Intent(context, QPRupengPhotoActivity.class)
                .putExtra(INTENT_ID, id)
                .putExtra(INTENT_MATCHMOD, matchmode)
                .putExtra("flag", flag)
                .putExtra("isedit", isEdit)
                .putExtra("dataBean", dataBean)
                .putExtra("needPhoto", needPhoto);
    }

    @Override
    public void onReturnClick(View view) {
        // Back always reports RESULT_OK, so the caller refreshes even when nothing was saved.
        setResult(RESULT_OK);
        super.onReturnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qp_photo_rupeng);
        ButterKnife.bind(this);
        // A recreated screen keeps its earlier camera path, and a first start builds a new
        // timestamped one.
        if (savedInstanceState != null) {
            mImageFilePath = savedInstanceState.getString(IMAGEFILEPATH);
        } else {
            mImageFilePath = DataKeeper.imagePath + "photo" + System.currentTimeMillis() + ".jpg";
        }
        // The parent directories are created up front, so the image directory exists before any
        // file is written there.
        cameraFile = new File(mImageFilePath);
        cameraFile.getParentFile().mkdirs();
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        gzName = findViewById(R.id.qbphoto_gzname);
        gzAddr = findViewById(R.id.qbphoto_gzaddr);
        image = findViewById(R.id.peat_image);
        qp_reupload = findViewById(R.id.qp_reupload);
        gezhu_search = findViewById(R.id.gezhu_search);
        video_play = findViewById(R.id.icon_play);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        matchMod = intent.getIntExtra(INTENT_MATCHMOD, 0);
        id = intent.getLongExtra(INTENT_ID, 0);
        flag = intent.getIntExtra("flag", 0);
        isedit = intent.getBooleanExtra("isedit", false);
        balance = intent.getDoubleExtra(EXTRA_INTENT_BALANCE, 0);

        // The title is chosen by flag from four entries. Flag 3 is the mode that uses the video
        // preview in onClick, and any other value outside 0 to 3 throws.
        tvBaseTitle.setText(new String[]{"入棚拍照", "清棚拍照", "获奖鸽拍照", "网络探视"}[flag]);

        if (isedit) {
            gezhu_search.setVisibility(View.GONE);
            // A dataBean is required here, and dataBean.getPic() must not be null, because its
            // value is compared with equals.
            KSBean.DataBean dataBean = (KSBean.DataBean) getIntent().getSerializableExtra("dataBean");
            gzid = dataBean.getId();
            imageServerPath = dataBean.getPic();
            // An empty picture means nothing was uploaded yet. The placeholder is shown and the
            // reupload button is hidden, as after a reset in myHandler.
            if (imageServerPath.equals("")) {
                image.setImageResource(R.drawable.qp_add_pic);
                qp_reupload.setVisibility(View.GONE);
            } else {
                ImageLoaderUtils.loadImage(image, imageServerPath, "clear");
                qp_reupload.setVisibility(View.VISIBLE);
            }
            gzName.setText(dataBean.getXm());
            gzAddr.setText(dataBean.getDq());
            if (getIntent().getBooleanExtra("needPhoto", false)) {
                toPaizhao(1, REQUEST_TO_SELECT_PICTURE, true);
            }
        } else {
            // New entries hide the edit-to-new switch, so ivTabRight is reachable only in edit
            // mode.
            ivTabRight.setVisibility(View.GONE);
            gezhu_search.setVisibility(View.GONE);
            toPaizhao(1, REQUEST_TO_SELECT_PICTURE, true);
        }
    }

    @Override
    public void initEvent() {
        image.setOnClickListener(this);
        qp_reupload.setOnClickListener(this);
        this.findViewById(R.id.qp_upload, this);
        this.findViewById(R.id.gezhu_search, this);
        ivTabRight.setOnClickListener(this);
    }

    //获取图片套餐列表，给出套餐选项
    private void getPackList() {
        // Fetches the package list for the current user. The progress dialog shown by myHandler
        // before this call is dismissed first, whatever the response.
        HttpRequest.getPicPackList(MasterApplication.getInstance().getCurrentUserId(), 200, (requestType, response, e) -> {
            dismissProgressDialog();
            JSONObject jsonObject = JSONObject.parseObject(response);
            if (jsonObject != null) {
                errorInfo = JSON.parseObject(jsonObject.toString(), PictureError.class);
                // Only code 200 opens the list. Any other code shows the server reason, and a
                // response that does not parse shows the generic failure.
                if (errorInfo.error_code == 200) {
                    if (jsonObject.containsKey("oldnum")) {
                        oldnum = jsonObject.getLongValue("oldnum");
                    }
                    List<PicPack> data = JSON.parseArray(jsonObject.getString("data"), PicPack.class);
                    // The dialog is built through runUiThread because setPackInfo creates and
                    // shows views.
                    runUiThread(() -> setPackInfo(data));
                } else {
                    showShortToast(errorInfo.reason);
                }
            } else {
                showShortToast(R.string.get_failed);
            }
        });
    }

    /**
     * Rebuilds the purchase dialog from the list. It shows the remaining count from oldnum, adds
     * one tappable row per package and adds a tips block that can be toggled.
     */
    @SuppressLint("SetTextI18n")
    private void setPackInfo(List<PicPack> list) {
        //重置展开内容状态
        isExpan = false;
        // picPacks is replaced, not added to, so an index taken from a row tap matches the list
        // that onDialogClick reads.
        picPacks.clear();
        picPacks.addAll(list);
        String[] mMonthNames = new String[picPacks.size()];
        for (int i = 0; i < picPacks.size(); i++) {
            mMonthNames[i] = picPacks.get(i).name + "\n" + "金额：" + picPacks.get(i).money + "  图片数：" + picPacks.get(i).pic_num;
        }
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setTitle("购买套餐");
        alert.setCanceledOnTouchOutside(true);
        alert.show();
        Window window = alert.getWindow();
        window.setContentView(R.layout.item_pack_singlechoice_layout);
        TextView balancetxt = window.findViewById(R.id.balance);
        ScrollView scrollView = window.findViewById(R.id.scrollView);
        TextView contenttxt = window.findViewById(R.id.tv_tips);
        LinearLayout tipslayout = window.findViewById(R.id.layout_tips);
        ImageView jtimg = window.findViewById(R.id.img_tips);
        balancetxt.setText("剩余：" + oldnum + " 张");
        LinearLayout layout = (LinearLayout) window.findViewById(R.id.item_layout);
        for (int i = 0; i < mMonthNames.length; i++) {
            View inflate = layoutInflater.inflate(R.layout.item_pack_recycler_list, null);
            TextView item_name = (TextView) inflate.findViewById(R.id.item_name);
            TextView item_intro = (TextView) inflate.findViewById(R.id.item_intro);
            item_name.setText(picPacks.get(i).name);
            String moneyAndNum = "金额：" + picPacks.get(i).money + "元  图片数：";
            String picNum = "";
            // A numeric pic_num gets the counter suffix, for example "50" gives "50张". A value
            // that does not parse is shown raw, and an empty one adds nothing.
            if (!TextUtils.isEmpty(picPacks.get(i).pic_num)) {
                try {
                    picNum = Integer.valueOf(picPacks.get(i).pic_num) + "张";
                } catch (Exception e) {
                    e.printStackTrace();
                    picNum = "" + picPacks.get(i).pic_num;
                }
            }
            item_intro.setText(moneyAndNum + picNum);
            final int post = i;
            // Each row records its own position in index, asks for confirmation with the BUY code
            // and closes the list. The answer arrives in onDialogClick.
            inflate.setOnClickListener(v -> {
                index = post;
                new CustomDialog(QPRupengPhotoActivity.this, "", "您确定购买吗？", true, BUY, QPRupengPhotoActivity.this).show();
                alert.dismiss();
            });
            layout.addView(inflate);
        }
        // Toggles between the full tips text with an up arrow and the short heading with a down
        // arrow.
        tipslayout.setOnClickListener(view -> {
            isExpan = !isExpan;
            if (isExpan) {
                contenttxt.setText("温馨提示：\n" + "1、图片套餐，仅适用于信息发布（批量上图）、入棚拍照（支持足环模式）、清棚拍照、获奖鸽拍照，信息单张上图、相册上图，仍保持原模式不变。 \n" +
                        "2、钜惠年度套餐，仅适用于入棚拍照（支持足环模式和鸽主模式）、清棚拍照、获奖鸽拍照，信息发布（批量上图）不适用，信息单张上图、相册上图，仍保持原模式不变。 \n" +
                        "3、仅限购买客户使用，不可给其它客户使用，一旦发现给其它客户使用，网站有权作废，并不退还任何费用。 \n" +
                        "4、此套餐一旦购买，不可退换、不可延期、不可暂停、不可转移。");
                jtimg.setBackground(getResources().getDrawable(R.mipmap.jt_up));
                // The scroll is posted so that it runs after the longer text is laid out. Run at
                // once, it would stop at the old bottom.
                new Handler().post(() -> scrollView.fullScroll(ScrollView.FOCUS_DOWN));
            } else {
                contenttxt.setText("温馨提示：");
                jtimg.setBackground(getResources().getDrawable(R.mipmap.jt_dwon));
            }
        });
    }

    /**
     * Copies the trimmed field values into name_str and str_gzdq, which both save paths send, so
     * it must run before any save. The fields are required only when flag is 0.
     */
    private boolean check() {
        name_str = StringUtils.getTrimedString(gzName);
        str_gzdq = StringUtils.getTrimedString(gzAddr);
        // Only entry photos, flag 0, need both fields. With flag 1 to 3, empty values pass and are
        // sent as empty strings.
        if (flag == 0) {
            if (name_str.equals("")) {
                showShortToast("请输入参赛名称");
                dismissProgressDialog();
                return false;
            } else if (str_gzdq.equals("")) {
                showShortToast("请输入鸽主地区");
                dismissProgressDialog();
                return false;
            }
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, as when the picker is cancelled, keeps the current image. resultCode is
        // not checked.
        if (requestCode == REQUEST_TO_SELECT_PICTURE && data != null) {
            ArrayList mImageItems = (ArrayList) data.getSerializableExtra("extraResultItems");
            // The picker runs with a limit of one, so only the first item is read. The list must
            // hold at least one element.
            picturePath = ((ImageEntity) mImageItems.get(0)).getPath();
            if (picturePath != null) {
                Glide.with(this).load(picturePath).into(image);
                // cameraFile now follows the picked file rather than the timestamped camera path.
                cameraFile = new File(picturePath);
                if (qp_reupload.getVisibility() != View.VISIBLE) {
                    qp_reupload.setVisibility(View.VISIBLE);
                }
            } else {
                qp_reupload.setVisibility(View.GONE);
                image.setImageResource(R.drawable.qp_add_pic);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists the camera path, and onCreate reads it back from the saved bundle.
        outState.putString(IMAGEFILEPATH, "" + mImageFilePath);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        dismissProgressDialog();
        showShortToast("文件上传失败");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        dismissProgressDialog();
        // OkHttp upload callback, which may run off the main thread. Its toasts go through
        // showShortToast, and the view updates below are posted to the UI thread.
        if (EmptyUtils.isObjectEmpty(response) || EmptyUtils.isObjectEmpty(response.body())) {
            showShortToast("文件上传失败");
            return;
        }
        if (response.isSuccessful()) {
            final String result = response.body().string();
            runOnUiThread(() -> {
                BaseEntity error = new Gson().fromJson(result, BaseEntity.class);
                String serverPathUrl = error.getReason();
                // The server reason holds the stored path before a "|". For example "a/b.jpg|x"
                // gives "a/b.jpg". The call expects that separator to be present.
                imageServerPath = serverPathUrl.substring(0, serverPathUrl.indexOf("|"));
                ImageFillUtils.displayImage(context, imageServerPath, image);
                video_play.setVisibility(View.VISIBLE);
            });
        }
    }

    /**
     * Dispatches taps on the image, play icon, reupload, edit-to-new switch, search and upload
     * buttons.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.peat_image:
            case R.id.icon_play:
                // 视频模式下有本地视频时进入预览，否则与重新拍照相同
                if (flag == 3 && !v_picturePath_local.equals("")) {
                    Intent intent = new Intent(context, TCVideoPreviewActivity.class);
                    intent.putExtra("path", v_picturePath_local);
                    intent.putExtra("coverpath", picturePath);
                    context.startActivity(intent);
                    return;
                }
            // Reached both from its own button and from the image or play icon when no video
            // preview applies. It reopens the single-image picker.
            case R.id.qp_reupload:
                toPaizhao(1, REQUEST_TO_SELECT_PICTURE, true);
                break;
            case R.id.ivTabRight:
                // Leaves edit mode and starts a new entry. The record id, image state and title
                // button are cleared, and the picker reopens at once.
                if (isedit) {
                    isedit = false;
                    isneedRefresh = true;
                    ivTabRight.setText("");
                    gzid = 0;
                    imageServerPath = "";
                    picturePath = "";
                    image.setImageResource(R.drawable.qp_add_pic);
                    qp_reupload.setVisibility(View.GONE);
                    toPaizhao(1, REQUEST_TO_SELECT_PICTURE, true);
                }
                break;
            case R.id.gezhu_search:
                // Only validates the name. Nothing else is done with str_csmc here.
                str_csmc = StringUtils.getTrimedString(gzName);
                if (str_csmc.equals("")) {
                    showShortToast("参赛名称不能为空");
                }
                break;
            case R.id.qp_upload:
                // The upload goes on only when ButtonUtils.isFastClick() returns true, and any
                // other tap is dropped.
                if (!ButtonUtils.isFastClick()) {
                    return;
                }
                if (check()) {
                    // With no image chosen, confirmation leads to a text-only save through
                    // rp_action_gezhu. It sends the same record id, name and region as an upload.
                    if (EmptyUtils.isObjectEmpty(picturePath) && EmptyUtils.isObjectEmpty(picturePath2)) {
                        dismissProgressDialog();
                        new CustomDialog(context, "", "您确定提交吗？", true, 0,
                                (requestCode, isConfirm) -> {
                                    if (isConfirm) {
                                        showProgressDialog(R.string.saving);
                                        LogUtils.i("参赛名称：" + name_str);
                                        LogUtils.i("鸽主地区：" + str_gzdq);
                                        LogUtils.i("matchMod：" + matchMod);

                                        dismissProgressDialog();
                                        // The progress dialog shown above is closed again before
                                        // the request starts. The callback dismisses again after
                                        // it parses the response.
                                        HttpRequest.rp_action_gezhu(MasterApplication.getInstance().getCurrentUserId(),
                                                matchMod, id, gzid, name_str,
                                                str_gzdq, 200, (requestType, response, e) -> {
                                                    try {
                                                        JSONObject jsonObject = JSONObject.parseObject(response);
                                                        dismissProgressDialog();
                                                        if (jsonObject != null) {
                                                            qpInfo = JSON.parseObject(jsonObject.toString(), PictureError.class);
                                                            if (qpInfo != null) {
                                                                // Code -1 shows the reason. Every other code goes to
                                                                // myHandler case 0, which treats 200 as success and
                                                                // 102 as the need to buy a package.
                                                                if (qpInfo.error_code == -1) {
                                                                    showShortToast(qpInfo.reason);
                                                                } else {
                                                                    myHandler.sendEmptyMessage(0);
                                                                }
                                                            } else {
                                                                myHandler.sendEmptyMessage(404);
                                                            }
                                                        } else {
                                                            showShortToast(R.string.save_failed);
                                                        }
                                                    } catch (Exception e1) {
                                                        myHandler.sendEmptyMessage(404);
                                                        e1.printStackTrace();
                                                    }

                                                });

                                    }
                                }).show();
                    } else {
                        // On API 30 and above without all-files access, the settings screen opens
                        // and the upload stops. The user must tap upload again after granting
                        // access.
                        if (Build.VERSION.SDK_INT >= 30) {
                            if (!Environment.isExternalStorageManager()) {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                                startActivity(intent);
                                return;
                            }
                        }
                        // The compressed copy, not the original, is uploaded. If compression
                        // fails, no upload happens and no message is shown.
                        if (!EmptyUtils.isObjectEmpty(picturePath)) {
                            //调用图片压缩工具类
                            ImageFillUtils.compressImage(getContext(), picturePath, 200, new OnImageCompressListener() {
                                @Override
                                public void onPrepared() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    // The compressed file path is kept in file1 by uploadImage, so
                                    // myHandler can delete that copy after a successful save.
                                    uploadImage(file.getAbsolutePath());
                                }

                                @Override
                                public void onFailure(Throwable e) {
                                }
                            });
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the image and the entry fields as a multipart post on a pool thread. Its result is
     * left in qpInfo and signalled to myHandler with message 0 (result to handle) or 404 (no
     * result or exception).
     */
    private void uploadImage(String imgPath) {
        file1 = new File(imgPath);
        ThreadManager.getThreadPollProxy().execute(() -> {
            try {
                LogUtils.i("参赛名称：" + name_str);
                LogUtils.i("鸽主地区：" + str_gzdq);
                Map<String, File> files = new HashMap<>();
                files.put("file1", file1);
                // gpid is the current user, tid the intent id and id the entry (0 for new). Name
                // and region are URL-encoded in GBK before sending.
                Map<String, String> params = new HashMap<>();
                params.put("gpid", "" + MasterApplication.getInstance().getCurrentUserId());
                params.put("tid", "" + id);
                params.put("id", "" + gzid);
                params.put("xm", URLEncoder.encode(name_str, "GBK"));
                params.put("dq", URLEncoder.encode(str_gzdq, "GBK"));
                runOnUiThread(() -> {
                    showProgressDialog(R.string.saving);
                });
                // 入棚图片上传 (flag 0)，清棚、获奖鸽、网络探视图片上传 (QPPhotoActivity)
                qpInfo = UploadUtils.post_qp(flag == 0 ? "http://upload.example/app/rp_upfile_matchGz.asp?"
                        : "http://upload.example/app/qp_upfile.asp?", params, files);
                runOnUiThread(() -> {
                    dismissProgressDialog();
                });
                // Code 1 only shows the reason here. Every other code, including failures such as
                // 102, goes to myHandler case 0 for handling.
                if (qpInfo != null) {
                    if (qpInfo.error_code == 1) {
                        runOnUiThread(() -> showShortToast(qpInfo.reason));
                    } else {
                        myHandler.sendEmptyMessage(0);
                    }
                } else {
                    myHandler.sendEmptyMessage(404);
                }
            } catch (Exception e) {
                e.printStackTrace();
                myHandler.sendEmptyMessage(404);
            }
        });
    }

    /**
     * Main-thread handler for save results, reading qpInfo and file1 set before the message. Code
     * 0 handles a server answer, code 1 only resets on success, and code 404 reports a failure.
     */
    private Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Every result closes the progress dialog first, since both save paths leave it open
            // until a result arrives.
            dismissProgressDialog();
            switch (msg.what) {
                case 0:
                    showShortToast(qpInfo.reason);
                    // Only 200 counts as saved. The compressed copy is deleted, then the screen
                    // closes in edit mode, or resets for the next entry otherwise.
                    if (qpInfo.error_code == 200) {
                        // file1 stays null after a text-only save, so nothing is deleted then.
                        if (file1 != null) {
                            file1.delete();
                        }
                        if (isedit) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // After the entry switches from edit to new through ivTabRight, one
                            // successful save closes the screen with RESULT_OK so the caller can
                            // refresh. Otherwise the result is RESULT_OK all the same, so the
                            // caller refreshes on return, and the form is cleared so the next
                            // entry can be made.
                            setResult(RESULT_OK);
                            if (isneedRefresh) {
                                finish();
                            }
                            gzid = 0;
                            gzName.setText("");
                            gzAddr.setText("");
                            picturePath = "";
                            picturePath2 = "";
                            image.setImageResource(R.drawable.qp_add_pic);
                            qp_reupload.setVisibility(View.GONE);
                        }
                    } else {
                        // 102 opens the package purchase flow. The reason is still shown as a
                        // toast after the loading dialog appears.
                        if (qpInfo.error_code == 102) {
                            showProgressDialog(R.string.loading);
                            getPackList();
                        }
                        showShortToast(qpInfo.reason);
                    }
                    break;
                // Resets the form on 200 like case 0, but never closes the screen or deletes
                // file1.
                case 1:
                    if (qpInfo.error_code == 200) {
                        showShortToast(qpInfo.reason);
                        gzid = 0;
                        gzName.setText("");
                        gzAddr.setText("");
                        picturePath = "";
                        picturePath2 = "";
                        image.setImageResource(R.drawable.qp_add_pic);
                        qp_reupload.setVisibility(View.GONE);
                    } else {
                        showShortToast(qpInfo.reason);
                    }
                    break;
                // A -1 code in the last qpInfo shows its reason. A null result or any other code
                // shows the generic retry message.
                case 404:
                    if (qpInfo != null && qpInfo.error_code == -1) {
                        showShortToast(qpInfo.reason);
                    } else {
                        showShortToast("上传失败，请重试");
                    }
                    break;
            }

        }

    };

    /**
     * Opens the gallery picker, with the camera enabled when isPhoto is true, once file access and
     * runtime permissions are in place. The result comes back under requestcode in
     * onActivityResult.
     */
    @SuppressLint("CheckResult")
    void toPaizhao(int selectlimit, int requestcode, boolean isPhoto) {
        // Without all-files access on API 30 and above, only the settings screen opens. The picker
        // appears on a later call after access is granted.
        if (Build.VERSION.SDK_INT >= 30) {
            if (!Environment.isExternalStorageManager()) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
                return;
            }
        }
        // Camera and both storage permissions are requested together. RxPermissions emits true
        // only when all three are granted.
        String[] permission = {
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        new RxPermissions(this)
                .request(permission)
                .subscribe(granted -> {
                    if (granted) {
                        // ImagePicker is a shared instance, so the limit and single mode must be
                        // set before every launch.
                        ImagePicker.getInstance().setSelectLimit(selectlimit);
                        ImagePicker.getInstance().setMultiMode(false);
                        Intent intent = new Intent(getContext(), ImagePickerActivity.class);
                        intent.putExtra("photoEnable", isPhoto);
                        intent.putExtra("cropperEnable", false);
                        startActivityForResult(intent, requestcode);
                    } else {
                        // On refusal, a dialog can take the user to this app's details page in
                        // system settings, since the picker cannot run without these permissions.
                        new CustomDialog(context, "温馨提示", "如果没有相机权限、存储权限将不能使用该功能", true, "去设置", 1001, (requestCode, isConfirm) -> {
                            if (isConfirm) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        }).show();
                    }
                });

    }

    /**
     * Handles only the BUY confirmation from a package row. Other dialogs here pass their own
     * listeners.
     */
    @Override
    public void onDialogClick(int requestCode, boolean isConfirm) {
        if (requestCode == BUY) {
            if (isConfirm) {
                showProgressDialog(R.string.loading);
                // The tapped row's position is sent as the package choice, together with the user
                // id and the user's bindname.
                HttpRequest.paypack(MasterApplication.getInstance().getCurrentUserId(), index, MasterApplication.getInstance().getCurrentUser().bindname, 200,
                        (requestType, response, e) -> {
                            JSONObject jsonObject = JSONObject.parseObject(response);
                            dismissProgressDialog();
                            if (jsonObject != null) {
                                errorInfo = JSON.parseObject(jsonObject.toString(), PictureError.class);
                                // 10000 means an order was created. The payment screen opens with
                                // that package's price and the balance, and the server reason is
                                // shown in every case.
                                if (errorInfo.error_code == 10000) {
                                    toActivity(WXPayEntryActivity.createIntent(context, picPacks.get(index).money, balance, true, getClass().getName()));
                                }
                                showShortToast(errorInfo.reason);
                            } else {
                                showShortToast(R.string.save_failed);
                            }
                        });
            }
        }
    }

    /**
     * Returns this Activity, which the permission and settings code use to get the package name.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

}
