/*
 * Lets the user write a message with one optional picture and either submit it for an order or
 * edit an existing entry. When an "appeal" RightsList extra is present, bindView prefills the text
 * and picture, and the submit button calls editComment; otherwise it calls submitComment with the
 * order id. A picked image is previewed at once and uploaded through the presenter. The name
 * returned by uploadFileResult, not the local path, is what gets submitted. The activity closes
 * itself only when submitCommentResult reports success.
 */
package com.lorvavio.backstage.order.surface;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.order.presenter.CreateAppealCommentPresenter;
import com.lorvavio.backstage.order.view.CreateCommentView;
import com.lorvavio.backstage.surface.common.GalleryActivity;
import com.lorvavio.backstage.surface.exhibition.model.RightsList;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dravavik.common.basic.BaseActivity;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.KeyboardUtils;
import com.dravavik.gallery.entity.ImageEntity;
import com.dravavik.gallery.helper.ImagePicker;
import com.dravavik.gallery.surface.ImagePickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建留言
 */
public class CreateAppealCommentActivity extends BaseActivity<CreateAppealCommentPresenter>
        implements CreateCommentView, TextWatcher {
    /**
     * Request code that ties the image picker launched in onClick to its result in
     * onActivityResult.
     */
    private static final int REQUEST_GALLERY = 0x1101;
    private static final String INTENT_EXTRA_ORDER_ID = "orderId";
    private long orderId;
    @BindView(R.id.common_header_back_iv)
    ImageView commonHeaderBackTv;
    @BindView(R.id.common_header_title_tv)
    TextView commonHeaderTitleTv;
    @BindView(R.id.common_header_option_tv)
    TextView commonHeaderOptionTv;
    @BindView(R.id.common_header_root)
    RelativeLayout commonHeaderRoot;

    /**
     * 输入框
     */
    @BindView(R.id.create_comment_editor)
    EditText createCommentEditor;
    @BindView(R.id.create_comment_count)
    TextView createCommentInput;
    @BindView(R.id.create_comment_image)
    ImageView createCommentImage;
    @BindView(R.id.item_grida_del)
    ImageView ivDel;

    //图片集合
    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Set from the entry being edited or from uploadFileResult, and cleared to "" by the delete
     * icon; an empty value counts as no picture. The imageUrls list above holds only what is
     * previewed.
     */
    private String imageName;
    /**
     * Non-null only in edit mode; whether it is present decides between editComment and
     * submitComment.
     */
    private RightsList complaint = null;//编辑留言

    /**
     * 启动当前页面
     *
     * @param context
     */
    public static void startCustomActivity(Context context, long orderId) {
        Intent intent = new Intent(context, CreateAppealCommentActivity.class);
        intent.putExtra(INTENT_EXTRA_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    /**
     * 启动自定义页面
     *
     * @param context
     * @param orderId
     * @param complaint
     */
    public static void startCustomActivity(Context context, long orderId, RightsList complaint) {
        Intent intent = new Intent(context, CreateAppealCommentActivity.class);
        // This overload adds the entry under the "appeal" key, which loadData reads back to enter
        // edit mode.
        intent.putExtra(INTENT_EXTRA_ORDER_ID, orderId)
                .putExtra("appeal", complaint);
        context.startActivity(intent);
    }


    @Override
    protected CreateAppealCommentPresenter initPresenter() {
        return new CreateAppealCommentPresenter();
    }

    @Override
    protected int getPlatformType() {
        // Taken from stored preferences rather than from an intent extra, so the header style
        // follows the saved platform.
        return MasterPreferencesUtils.getInstance(getContext()).getPlatform();
    }

    @Override
    public void loadData() {
        orderId = getIntent().getLongExtra(INTENT_EXTRA_ORDER_ID, 0);
        complaint = (RightsList) getIntent().getSerializableExtra(("appeal"));
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void bindView() {
        commonHeaderBackTv.setVisibility(View.VISIBLE);
        commonHeaderTitleTv.setText("提交留言");
        commonHeaderOptionTv.setVisibility(View.VISIBLE);
        commonHeaderOptionTv.setText("提交");
        createCommentEditor.addTextChangedListener(this);
        // The counter starts at 0 of 200, and afterTextChanged keeps it current from then on.
        createCommentInput.setText(String.format(getResources().getString(R.string.editor_input_max), 0, 200));//默认输入字数为零

        if (MasterPreferencesUtils.getInstance(getContext()).getPlatform() == 2) {
            commonHeaderBackTv.setImageResource(R.mipmap.icon_back_black);
            commonHeaderRoot.setBackgroundColor(getContext().getResources().getColor(R.color.common_color_white));
            commonHeaderTitleTv.setTextColor(getContext().getResources().getColor(R.color.common_color_black_dark));
            commonHeaderOptionTv.setTextColor(getContext().getResources().getColor(R.color.common_color_black_dark));
        }

        // In edit mode the entry's qpic becomes imageName, so resubmitting without touching the
        // picture sends the same name. A non-empty picUrl also shows the preview and the delete
        // icon.
        if (complaint != null) {
            imageName = complaint.qpic;
            createCommentEditor.setText(complaint.wq);
            if (!complaint.picUrl.equals("")) {
                imageUrls.add(complaint.picUrl);
                Glide.with(this).load(complaint.picUrl).into(createCommentImage);
                ivDel.setVisibility(View.VISIBLE);
            }
        }
    }

    @SuppressLint("CheckResult")
    @OnClick({R.id.common_header_back_iv, R.id.common_header_option_tv, R.id.create_comment_image, R.id.item_grida_del})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_grida_del://删除图片
                // Clearing imageName as well as the preview means the next image tap opens the
                // picker again, and a submit without text is rejected.
                imageName = "";
                imageUrls.clear();
                createCommentImage.setImageResource(R.drawable.icon_circle_add);
                ivDel.setVisibility(View.GONE);
                break;
            case R.id.create_comment_image://选中图片
                //判断android版本是否为11及以上
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    //判断是否允许获取所有文件
                    if (!Environment.isExternalStorageManager()) {
                        // On Android 11 and later, missing all-files access opens this app's page
                        // in system settings and stops here; the user has to tap again once access
                        // is granted.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                        return;
                    }
                }

                // When a picture is already present, the tap previews it in GalleryActivity
                // instead of picking another, so replacing a picture means deleting it first.
                if (!EmptyUtils.isObjectEmpty(imageName)){//判断是否有额外图片信息
                    GalleryActivity.startCustomActivity(getContext(), 0, imageUrls, false);
                } else {
                    String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                    // Camera and both storage permissions are requested together; granted is true
                    // only when all of them are given.
                    new RxPermissions(this).request(permissions).subscribe(granted -> {
                        if (granted) {
                            KeyboardUtils.hideSoftInput(getContext(), view);
                            // The picker is limited to one image before launch, which matches the
                            // single preview slot.
                            ImagePicker.getInstance().setSelectLimit(1);
                            startActivityForResult(new Intent(getContext(), ImagePickerActivity.class), REQUEST_GALLERY);
                        } else {
                            // If permission is refused, a dialog offers to open this app's details
                            // page in system settings.
                            new CustomDialog(getContext())
                                    .setTitle("温馨提示")
                                    .setMessage("如果没有相机权限、存储权限将不能使用该功能")
                                    .setPositiveText("去设置")
                                    .setOnPositiveClick((dialog, which) -> {
                                        dialog.dismiss();
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.fromParts("package", getPackageName(), null));

                                       startActivity(intent);
                                    }).show();
                }
            });
        }
        break;
            case R.id.common_header_back_iv:
                if(!isFinishing()){
                    finish();
                }
                break;
            case R.id.common_header_option_tv:
                // The request is blocked only when the editor check fails and there is no
                // imageName. Every other combination trims the text and ends in the same
                // edit-or-submit call.
                if (!EmptyUtils.isEditorRegex(createCommentEditor, 2)) {
                    if (EmptyUtils.isObjectEmpty(imageName)) {
                        showMessage("您必须至少选择一张图片或者输入文字");
                        return;
                    } else {//无文字但有图片
                        //提交还是修改  看实体有数据无数据
                        String info = createCommentEditor.getText().toString().trim();
                        if (complaint != null) {
                            // An edit addresses the entry by its own id, while a new message is
                            // filed under orderId.
                            presenter.editComment(complaint.id, info, imageName);
                        } else {
                            presenter.submitComment(orderId, info, imageName);
                        }
                        break;
                    }
                }else {
                    if (EmptyUtils.isObjectEmpty(imageName)) {//无图片仅文字
                        //提交还是修改  看实体有数据无数据
                        String info = createCommentEditor.getText().toString().trim();
                        if (complaint != null) {
                            presenter.editComment(complaint.id, info, imageName);
                        } else {
                            presenter.submitComment(orderId, info, imageName);
                        }

                        break;
                    }else {//有图片有文字
                        //提交还是修改  看实体有数据无数据
                        String info = createCommentEditor.getText().toString().trim();
                        if (complaint != null) {
                            presenter.editComment(complaint.id, info, imageName);
                        } else {
                            presenter.submitComment(orderId, info, imageName);
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a missing result Intent leaves the current picture and imageName
        // unchanged.
        if (resultCode == RESULT_CANCELED || EmptyUtils.isObjectEmpty(data)) {
            return;
        }
        // RESULT_CODE_ITEMS is the result code the image picker returns on success.
        if (resultCode == ImagePickerActivity.RESULT_CODE_ITEMS && requestCode == REQUEST_GALLERY) {
            // Each returned image is added to imageUrls, shown in the single preview slot and
            // uploaded; with the limit of one set before launch, this normally runs once.
            List<ImageEntity> list = (ArrayList<ImageEntity>) data.getSerializableExtra("extraResultItems");
            for (ImageEntity entity : list) {
                imageUrls.add(entity.getPath());
                ivDel.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(entity.getPath()).into(createCommentImage);
                // imageName is not set here but only when uploadFileResult reports the uploaded
                // name, so a submit made before that still sends the earlier value.
                presenter.uploadFile(new File(entity.getPath()));
            }
        }
    }

    @Override
    public void uploadFileResult(String name) {
        imageName = name;
    }

    @Override
    public void submitCommentResult(boolean value) {
        // A failed submit keeps the screen open with the user's input intact.
        if (!value) {
            return;
        }
        if(!isFinishing()){
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_create;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs after every edit and passes the current length and the fixed limit of 200 to the
        // counter's format string.
        createCommentInput.setText(String.format(getString(R.string.editor_input_max), editable.length(), 200));
    }
}
