/*
 * Lets a user write a reply to one member feedback entry and fill up to three picture slots, then
 * post the reply. The caller starts it for a result through startCustomActivity. loadData reads
 * the entry from the intent into feedback, and bindView uses it to pre-fill the editor and pick
 * the title. Tapping a picture slot runs selectPic, which checks storage access and opens the
 * picker. onActivityResult passes each chosen file to the presenter, and its upload callback
 * uploadFileResult fills whichever slot selectPicPos names. The submit button posts the editor
 * text through HttpRequest.memfeedback and finishes with RESULT_OK when the response's error_code
 * is 200.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.MemberFeedback;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.order.view.CreateCommentView;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.presenter.CreateCommentPresenter;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dravavik.common.basic.BaseActivity;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.KeyboardUtils;
import com.dravavik.common.utility.ToastTools;
import com.dravavik.gallery.entity.ImageEntity;
import com.dravavik.gallery.helper.ImagePicker;
import com.dravavik.gallery.surface.ImagePickerActivity;
import com.dravavik.gallery.widget.SystemBarTintManager;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements TextWatcher so the character counter follows edits, and CreateCommentView so the
 * presenter can report upload and submit results back to this screen.
 */
public class MemFeedbackCommentActivity extends BaseActivity<CreateCommentPresenter>
        implements TextWatcher, CreateCommentView {
    /**
     * startCustomActivity writes the entity under this key and loadData reads it back, so both
     * must use the same key.
     */
    private static final String INTENT_EXTRA_ENTITY = "entity";
    /**
     * onActivityResult checks for this request code to tell the picker's result apart from other
     * results.
     */
    private static final int REQUEST_CODE_GALLERY = 0x1001;

    @BindView(R.id.common_header_back_iv)
    ImageView commonHeaderBackTv;
    @BindView(R.id.common_header_option_tv)
    TextView commonHeaderOptionTv;
    @BindView(R.id.common_header_root)
    RelativeLayout commonHeaderRoot;
    @BindView(R.id.create_comment_count)
    TextView createCommentCount;
    @BindView(R.id.create_comment_editor)
    EditText createCommentEditor;
    @BindView(R.id.create_comment_image)
    ImageView createCommentImage;
    @BindView(R.id.create_comment_image2)
    ImageView createCommentImage2;
    @BindView(R.id.create_comment_image3)
    ImageView createCommentImage3;
    @BindView(R.id.create_extra_layout)
    LinearLayout createExtraLayout;
    @BindView(R.id.common_header_title_tv)
    TextView commonHeaderTitleTv;

    /**
     * Slot index from 0 to 2. selectPic sets it only after permission is granted, and
     * onActivityResult and uploadFileResult read it later. An upload that returns after a newer
     * pick therefore lands in the newer slot.
     */
    private int selectPicPos;
    /**
     * Uploaded file names, one per slot, set by uploadFileResult. An empty string marks a slot
     * that was cleared before a re-pick.
     */
    private String pic1,pic2,pic3;

    private int type;
    //成员反馈
    private MemberFeedback feedback;
    /**
     * Starts the screen with request code 200, so the caller's onActivityResult receives the
     * RESULT_OK that submit sets on success.
     */
    public static void startCustomActivity(Activity activity, MemberFeedback item, long eid) {
        Intent intent = new Intent(activity, MemFeedbackCommentActivity.class);
        intent.putExtra(INTENT_EXTRA_ENTITY, item).putExtra("EID",eid);
        activity.startActivityForResult(intent, 200);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mem_feedback_comment;
    }

    @Override
    protected CreateCommentPresenter initPresenter() {
        return new CreateCommentPresenter();
    }

    @Override
    public void loadData() {
        // Stays null when the caller passed no entity; bindView and submit both check for that
        // case.
        feedback = (MemberFeedback) getIntent().getSerializableExtra(INTENT_EXTRA_ENTITY);

    }

    @Override
    protected int getPlatformType() {
        return MasterPreferencesUtils.getInstance(getContext()).getPlatform();
    }

    @Override
    public void bindView() {
        // The counter is hidden, but afterTextChanged still keeps its text current.
        createCommentCount.setVisibility(View.GONE);
        commonHeaderBackTv.setVisibility(View.VISIBLE);
        commonHeaderOptionTv.setVisibility(View.VISIBLE);
        commonHeaderOptionTv.setText("提交");

        // The watcher is added before the pre-fill on the else branch, so setting the existing
        // answer also runs afterTextChanged.
        createCommentEditor.addTextChangedListener(this);
        // With no entity the counter starts at 0 of 200. Otherwise the editor gets the existing
        // answer and the counter its length; for example, a 35-character answer shows 35 of 200.
        if (EmptyUtils.isObjectEmpty(feedback)) {
            createCommentCount.setText(String.format(getString(R.string.editor_input_max), 0, 200));
        } else {
            createCommentEditor.setText(EmptyUtils.isObjectEmpty(feedback.getAnswer()) ? "" : feedback.getAnswer());
            int count = EmptyUtils.isObjectEmpty(feedback.getAnswer()) ? 0 : feedback.getAnswer().length();
            createCommentCount.setText(String.format(getString(R.string.editor_input_max), count, 200));
        }
       // Reads the field directly, not through the getter. An absent entity gets the plain reply
       // title.
       if (feedback != null && !TextUtils.isEmpty( feedback.answer)){
           commonHeaderTitleTv.setText("修改回复");
       }else {
           commonHeaderTitleTv.setText("回复");

       }
        // One color per platform value is used for both the status bar and the header root. A
        // value not listed leaves both at their defaults.
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        switch (MasterPreferencesUtils.getInstance(getContext()).getPlatform()) {
            case 0:
                tintManager.setStatusBarTintResource(R.color.topbar_bg);
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
                break;
            case 3:
                tintManager.setStatusBarTintResource(R.color.topbar_xhbg);
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
                break;
            case 4:
                tintManager.setStatusBarTintResource(R.color.topbar_jlbbg);
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
                break;
            case 1:
                tintManager.setStatusBarTintResource(R.color.topbar_ztbg_blue);
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_ztbg_blue);
                break;
            // The header is white here, so the back icon, the submit text and the title switch to
            // dark.
            case 2:
                tintManager.setStatusBarTintResource(R.color.white);
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.white);
                commonHeaderBackTv.setImageResource(R.mipmap.icon_back_black);
                commonHeaderOptionTv.setTextColor(getResources().getColor(R.color.common_color_black_dark));
                commonHeaderTitleTv.setTextColor(getActivity().getResources().getColor(R.color.common_color_black_dark));
                break;
        }

    }
    /**
     * Opens a single-picture picker for slot pos. On Android 11 and later without all-files
     * access, it opens that system setting and returns without picking, so the user must tap the
     * slot again after granting access.
     */
    private void selectPic(int pos) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
                return;
            }
        }

        // RxPermissions emits one combined result for both permissions. Only when both are granted
        // does it record the slot and start the picker, with a limit of one image in single mode.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    selectPicPos = pos;
                    ImagePicker.getInstance().setSelectLimit(1);
                    ImagePicker.getInstance().setMultiMode(false);
                    Intent intent = new Intent(getContext(), ImagePickerActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_GALLERY);
                } else {
                    // If access is refused, a dialog says storage is needed. Confirming it opens
                    // this app's system details page, where the permission can be granted by hand.
                    new CustomDialog(getContext(), "温馨提示", "如果没有存储权限将不能使用该功能", false, "去设置", 0x3E9,
                            new CustomDialog.OnDialogClickListener() {
                                @Override
                                public void onDialogClick(int index, boolean isConfirm) {
                                    if (isConfirm) {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    }
                                }
                            }).show();

                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Shows the current length against 200. This only reports the length; nothing in this
        // class stops input past 200.
        createCommentCount.setText(String.format(getString(R.string.editor_input_max), editable.length(), 200));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or empty result returns here, so the slot keeps its earlier picture and
        // name.
        if (resultCode == RESULT_CANCELED || EmptyUtils.isObjectEmpty(data)) {
            return;
        }

        // result code the image picker returns with its selected items
        if (resultCode == ImagePickerActivity.RESULT_CODE_ITEMS) {
            if (requestCode == REQUEST_CODE_GALLERY) {
                // Clears the stored name of the slot being replaced before the new upload starts.
                // The old image stays on screen until uploadFileResult loads the new one.
                if (selectPicPos == 0 && !EmptyUtils.isObjectEmpty(pic1)){
                    pic1="";
                }
                if (selectPicPos == 1 && !EmptyUtils.isObjectEmpty(pic2)){
                    pic2="";
                }
                if (selectPicPos == 2 && !EmptyUtils.isObjectEmpty(pic3)){
                    pic3="";
                }
                // The picker returns its selection as a serializable list under this key. Each
                // entry's file is uploaded through the presenter, whose callback fills the slot.
                ArrayList<ImageEntity> imageList = (ArrayList<ImageEntity>) data.getSerializableExtra("extraResultItems");
                for (ImageEntity t : imageList) {
                    presenter.uploadFile(new File(t.getPath()));
                }
            }
        }
    }
    @Override
    public void uploadFileResult(String url) {
        String imageUrl = "http://pic6.images.example/photo/upload/wq/big/" + url;
        if (selectPicPos == 0) {
            pic1 = url;
            Glide.with(getContext()).load(imageUrl).into(createCommentImage);
        }
        if (selectPicPos == 1) {
            pic2 = url;
            Glide.with(getContext()).load(imageUrl).into(createCommentImage2);
        }
        if (selectPicPos == 2) {
            pic3 = url;
            Glide.with(getContext()).load(imageUrl).into(createCommentImage3);
        }
    }

    @Override
    public void submitCommentResult(boolean resultCode) {
        if (!resultCode) {
            return;
        }
        finish();
    }
    /**
     * Empty text and a missing entry each stop with a toast before any request is sent. Only the
     * editor text is posted; the picture fields are not part of this request.
     */
    private void submit() {
        String editContent = createCommentEditor.getText().toString();
        if (TextUtils.isEmpty(editContent)){
            ToastTools.showCenterToast("请输入内容");
            return;
        }
        // An absent entity has no feedback id to reply to.
        if (feedback == null) {
            ToastTools.showCenterToast(getResources().getString(R.string.get_failed));
            return;
        }
        MasterApplication.getInstance().getCurrentUserId();
        // Sends the feedback id, the current user id and the text, along with the fixed arguments
        // "replay", 0 and 200.
        HttpRequest.memfeedback(getActivity(), feedback.id, MasterApplication.getInstance().getCurrentUserId(), "replay",0, editContent,200, new HttpManager.OnResponseListener() {
            @Override
            public void onResponse(int code, String result, Exception error) {
                // A body that does not parse as JSON gets the generic failure toast. Otherwise the
                // body is parsed again as PictureError, and error_code 200 sets RESULT_OK for the
                // caller and finishes the screen.
                JSONObject json = JsonUtils.parseObject(result, JSONObject.class);
                if (json == null) {
                    ToastTools.showCenterToast(getResources().getString(R.string.get_failed));
                    return;
                }
                PictureError pictureError = JsonUtils.parseObject(result, PictureError.class);
                if (pictureError.error_code == 200) {
                    setResult(RESULT_OK);
                    finish();
                }
                // The server's reason text is shown for every parsed response, whatever its
                // error_code.
                ToastTools.showCenterToast(pictureError.reason);

            }
        });

    }
    /**
     * One handler for all six bound views, wired by the binding class. The back button finishes
     * only when the screen is not already finishing, and a tap on the extra layout hides the
     * keyboard.
     */
    @SuppressLint("CheckResult")
    @OnClick({R.id.common_header_back_iv, R.id.common_header_option_tv,
            R.id.create_comment_image, R.id.create_comment_image2,
            R.id.create_comment_image3, R.id.create_extra_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_header_back_iv:
                if (!isFinishing()) {
                    finish();
                }
                break;
            case R.id.common_header_option_tv:
                submit();
                break;
            case R.id.create_extra_layout:
                KeyboardUtils.hideSoftInput(getContext(), view);
                break;
            case R.id.create_comment_image: {
                selectPic(0);
                break;
            }
            case R.id.create_comment_image2: {
                selectPic(1);
                break;
            }
            case R.id.create_comment_image3: {
                selectPic(2);
                break;
            }
        }
    }


}
