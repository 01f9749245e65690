/*
 * Screen for publishing a new comment or editing an existing one, with a character counter out of
 * 200 and one picture. Passing a RightsList entity switches bindView into edit mode, which
 * prefills the text, the picture and the stored image name; without an entity the form starts
 * empty. Picking a picture goes through runtime permissions and ImagePickerActivity.
 * onActivityResult then previews the picked file and hands it to the presenter for upload, and the
 * presenter reports the stored name back through uploadFileResult. Submitting sends the text and
 * that image name through the presenter, and submitCommentResult closes the screen only on
 * success.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.order.view.CreateCommentView;
import com.lorvavio.backstage.surface.common.GalleryActivity;
import com.lorvavio.backstage.surface.exhibition.model.RightsList;
import com.lorvavio.backstage.surface.exhibition.presenter.CreateCommentPresenter;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dravavik.common.basic.BaseActivity;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.KeyboardUtils;
import com.dravavik.gallery.entity.ImageEntity;
import com.dravavik.gallery.helper.ImagePicker;
import com.dravavik.gallery.surface.ImagePickerActivity;
import com.dravavik.gallery.widget.SystemBarTintManager;

import java.io.File;
import java.util.ArrayList;

/**
 * 发布与修改留言界面
 */
public class CreateCommentActivity extends BaseActivity<CreateCommentPresenter> implements TextWatcher, CreateCommentView {

    /**
     * Extra keys shared by startCustomActivity, which writes them, and loadData, which reads them.
     */
    private static final String INTENT_EXTRA_FROM_TYPE = "fromType";
    private static final String INTENT_EXTRA_ENTITY = "entity";
    private static final String INTENT_EXTRA_RIGHT_ID = "rightId";
    /**
     * Request code for the picker; onActivityResult also requires
     * ImagePickerActivity.RESULT_CODE_ITEMS before it uses the result.
     */
    private static final int REQUEST_CODE_GALLERY = 0x1001;

    @BindView(R.id.common_header_back_iv)
    ImageView commonHeaderBackTv;
    @BindView(R.id.common_header_title_tv)
    TextView commonHeaderTitleTv;
    @BindView(R.id.common_header_option_tv)
    TextView commonHeaderOptionTv;
    @BindView(R.id.common_header_root)
    RelativeLayout commonHeaderRoot;
    @BindView(R.id.create_comment_editor)
    EditText createCommentEditor;
    @BindView(R.id.create_comment_count)
    TextView createCommentCount;
    @BindView(R.id.create_comment_hint)
    TextView createCommentHint;
    @BindView(R.id.create_comment_image)
    ImageView createCommentImage;
    @BindView(R.id.create_extra_layout)
    LinearLayout createExtraLayout;

    /**
     * fromType 1 submits with the entity's own id and lets a held picture be re-picked; other
     * values submit with rightId and open a held picture in GalleryActivity.
     */
    private int fromType;
    /**
     * Null when publishing; this empty check selects publish mode in bindView and makes submit use
     * id 0.
     */
    private RightsList rightsList;
    /**
     * Path or URL of the picture currently shown; when the list is empty, tapping the image picks
     * a picture instead of viewing one.
     */
    private ArrayList<String> imageUrlList = new ArrayList<>();

    private long rightId;
    /**
     * Server-side picture name sent on submit: the entity's qpic in edit mode, replaced only when
     * uploadFileResult is called.
     */
    private String imageName;

    /**
     * entity may be null to publish; rightId is what submit sends unless fromType is 1.
     */
    public static void startCustomActivity(Context context, int fromType, long rightId, RightsList entity) {
        Intent intent = new Intent(context, CreateCommentActivity.class);
        intent.putExtra(INTENT_EXTRA_FROM_TYPE, fromType);
        intent.putExtra(INTENT_EXTRA_ENTITY, entity);
        intent.putExtra(INTENT_EXTRA_RIGHT_ID, rightId);
        context.startActivity(intent);
    }

    @Override
    protected CreateCommentPresenter initPresenter() {
        return new CreateCommentPresenter();
    }

    @Override
    public void loadData() {
        // Missing extras fall back to 0 and null, which gives fromType 0 in publish mode.
        fromType = getIntent().getIntExtra(INTENT_EXTRA_FROM_TYPE, 0);
        rightsList = (RightsList) getIntent().getSerializableExtra(INTENT_EXTRA_ENTITY);
        rightId = getIntent().getLongExtra(INTENT_EXTRA_RIGHT_ID, 0);
    }

    @Override
    protected int getPlatformType() {
        return MasterPreferencesUtils.getInstance(getContext()).getPlatform();
    }

    @Override
    public void bindView() {
        commonHeaderBackTv.setVisibility(View.VISIBLE);
        commonHeaderOptionTv.setVisibility(View.VISIBLE);
        commonHeaderOptionTv.setText("提交");
        // The watcher is attached before the edit-mode setText below, so prefilling the editor
        // also fires afterTextChanged.
        createCommentEditor.addTextChangedListener(this);

        if (EmptyUtils.isObjectEmpty(rightsList)) {//发布
            // The counter formats two numbers into editor_input_max: the current length, then the
            // 200 limit.
            createCommentCount.setText(String.format(getString(R.string.editor_input_max), 0, 200));
            commonHeaderTitleTv.setText("发布留言");
        } else {//修改
            commonHeaderTitleTv.setText("修改留言");
            createCommentEditor.setText(EmptyUtils.isObjectEmpty(rightsList.wq) ? "" : rightsList.wq);
            // Example: a stored wq of 12 characters makes the counter show 12 out of 200.
            int count = EmptyUtils.isObjectEmpty(rightsList.wq) ? 0 : rightsList.wq.length();
            createCommentCount.setText(String.format(getString(R.string.editor_input_max), count, 200));
            if (EmptyUtils.isObjectEmpty(rightsList.picUrl)) {
                createCommentImage.setImageResource(R.drawable.icon_circle_add);
            } else {
                imageUrlList.add(rightsList.picUrl);
                Glide.with(getContext()).load(rightsList.picUrl).into(createCommentImage);
            }
            // Keeping qpic means an edit submitted without picking a new picture keeps the
            // existing one.
            imageName = rightsList.qpic;
        }

        // 按平台设置状态栏和标题栏颜色
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        // Platforms 0 to 4 each get a header and status bar colour; any other value enables
        // tinting but sets no tint resource and leaves the header background as laid out.
        switch (MasterPreferencesUtils.getInstance(getContext()).getPlatform()) {
            case 0:
                tintManager.setStatusBarTintResource(R.color.topbar_bg);
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
                break;
            case 1:
                tintManager.setStatusBarTintResource(R.color.topbar_ztbg_blue);
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_ztbg_blue);
                break;
            case 2:
                tintManager.setStatusBarTintResource(R.color.common_color_orange_dark);
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_orange_dark);
                break;
            case 3:
                tintManager.setStatusBarTintResource(R.color.topbar_xhbg);
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
                break;
            case 4:
                tintManager.setStatusBarTintResource(R.color.topbar_jlbbg);
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The count is recomputed from the whole text on every edit, so pastes and deletions
        // update the counter too; the 200 is only the number displayed.
        int count = s.length();
        createCommentCount.setText(String.format(getString(R.string.editor_input_max), count, 200));
    }

    /**
     * CheckResult is suppressed because the permission subscriptions are not kept.
     */
    @SuppressLint("CheckResult")
    @OnClick({R.id.common_header_back_iv, R.id.common_header_option_tv, R.id.create_comment_image, R.id.create_extra_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.create_extra_layout:
                // Tapping the area around the editor only hides the keyboard.
                KeyboardUtils.hideSoftInput(getContext(), view);
                break;

            case R.id.common_header_back_iv:
                if (!isFinishing()) {
                    finish();
                }
                break;

            case R.id.common_header_option_tv:
                // Submitting needs either text that EmptyUtils.isEditorRegex accepts with argument
                // 2, or a held image name. A picked picture whose upload has not reported back has
                // not set imageName yet.
                if (!EmptyUtils.isEditorRegex(createCommentEditor, 2) && EmptyUtils.isObjectEmpty(imageName)) {
                    showMessage("您必须至少选择一张图片或者输入文字");
                    return;
                }

                String content = createCommentEditor.getText().toString().trim();
                // Example: with fromType 1 and an entity with id 42 being edited, 42 is sent; in
                // publish mode the entity id falls back to 0; any other fromType sends rightId
                // instead.
                long id = EmptyUtils.isObjectEmpty(rightsList) ? 0 : rightsList.id;
                presenter.submitComment(fromType, fromType != 1 ? rightId : id, content, imageName);
                break;

            case R.id.create_comment_image:
                // On API 30 and later, all-files access must be granted first. This tap only opens
                // that settings page and returns, so the user has to tap again after granting.
                if (Build.VERSION.SDK_INT >= 30) {
                    if (!Environment.isExternalStorageManager()) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));//跳转设置
                        startActivity(intent);
                        return;
                    }
                }
                // With no picture yet, the code requests camera and storage permissions and then
                // opens the picker with cropping.
                if (EmptyUtils.isObjectEmpty(imageUrlList)) {
                    new RxPermissions(this)
                            .request(Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                if (granted) {
                                    // Single selection is set on the shared ImagePicker instance
                                    // before the picker is launched.
                                    ImagePicker.getInstance().setSelectLimit(1);
                                    ImagePicker.getInstance().setMultiMode(false);

                                    Intent intent = new Intent(getContext() , ImagePickerActivity.class);
                                    intent.putExtra("cropperEnable" , true);
                                    startActivityForResult(intent, REQUEST_CODE_GALLERY);
                                } else {
                                    // On denial, choosing the dialog's confirm option (which is
                                    // true) opens this app's details page in system settings.
                                    new CustomDialog(getContext(), "温馨提示", "如果没有相机权限、存储权限将不能使用该功能", true, "去设置", 1001, (dialog, which) -> {
                                        if (which) {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                                            startActivity(intent);
                                        }
                                    }).show();
                                }
                            });
                } else {
                    // With a picture already held, fromType 1 lets the user pick a replacement,
                    // and other types open the held list in GalleryActivity.
                    if (fromType == 1) {
                        new RxPermissions(this)
                                .request(Manifest.permission.CAMERA,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(granted -> {
                                    if (granted) {
                                        Intent intent = new Intent(getContext(), ImagePickerActivity.class);
                                        intent.putExtra("cropperEnable" , true);
                                        startActivityForResult(intent, REQUEST_CODE_GALLERY);
                                    } else {
                                        new CustomDialog(getContext(), "温馨提示", "如果没有相机权限、存储权限将不能使用该功能", true, "去设置", 1001, (dialog, which) -> {
                                            if (which) {
                                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                                startActivity(intent);
                                            }
                                        }).show();
                                    }
                                });
                    } else {
                        GalleryActivity.startCustomActivity(getContext(), 0, imageUrlList, false);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or data-less result is ignored, so the current picture and image name stay
        // as they are.
        if (resultCode == RESULT_CANCELED || (EmptyUtils.isObjectEmpty(data))) {
            return;
        }

        // RESULT_CODE_ITEMS is the result code this class expects from ImagePickerActivity. Both it and the
        // request code must match.
        if (resultCode == ImagePickerActivity.RESULT_CODE_ITEMS && requestCode == REQUEST_CODE_GALLERY) {
            // The old entry is cleared so that the list holds only the new pick.
            if (!EmptyUtils.isObjectEmpty(imageUrlList)) {
                imageUrlList.clear();
            }
            ArrayList<ImageEntity> selectList = (ArrayList<ImageEntity>) data.getSerializableExtra("extraResultItems");
            // Each selected entry is previewed into the same ImageView and uploaded; under the
            // single-selection limit set above, that is one file. imageName keeps its old value
            // until uploadFileResult is called.
            for (ImageEntity imageEntity: selectList) {
                imageUrlList.add(imageEntity.getPath());
                Glide.with(getContext()).load(imageEntity.getPath()).into(createCommentImage);

                //上传图片
                presenter.uploadFile(new File(imageEntity.getPath()));
            }
        }
    }

    @Override
    public void uploadFileResult(String imageName) {
        // This server name, not the local path, is what submitComment sends.
        this.imageName = imageName;
    }

    @Override
    public void submitCommentResult(boolean flag) {
        // A false result keeps the screen open with its text and picture, so the user can submit
        // again.
        if (!flag) return;
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_create;
    }

}
