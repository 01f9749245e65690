/*
 * Lets the user submit a comment for an order, with text and at most one picture, or edit an
 * existing Complaint passed in the launch intent. loadData reads the order ID and the optional
 * complaint, and bindView then sets up the header and the character counter and, in edit mode,
 * prefills the text and the picture. Choosing a picture goes through permission checks to an image
 * picker. onActivityResult shows the chosen image and asks the presenter to upload it, and
 * uploadFileResult stores the returned name in imageName, which the submit button sends. The
 * presenter reports the outcome through submitCommentResult, which closes the screen on success.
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
import com.lorvavio.backstage.entity.Complaint;
import com.lorvavio.backstage.order.presenter.CreateCommentPresenter;
import com.lorvavio.backstage.order.view.CreateCommentView;
import com.lorvavio.backstage.surface.common.GalleryActivity;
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

public class CreateCommentActivity extends BaseActivity<CreateCommentPresenter> implements CreateCommentView, TextWatcher {

    /**
     * The same key is written by both start methods and read back by loadData.
     */
    private static final String INTENT_EXTRA_ORDER_ID = "orderId";
    /**
     * onActivityResult matches this code so that only picker results are handled.
     */
    private static final int REQUEST_GALLERY = 0x1101;

    @BindView(R.id.common_header_back_iv)
    ImageView commonHeaderBackTv;
    @BindView(R.id.common_header_title_tv)
    TextView commonHeaderTitleTv;
    @BindView(R.id.common_header_option_tv)
    TextView commonHeaderOptionTv;
    @BindView(R.id.create_comment_editor)
    EditText createCommentEditor;
    @BindView(R.id.create_comment_image)
    ImageView createCommentImage;
    @BindView(R.id.create_comment_count)
    TextView createCommentInput;
    @BindView(R.id.common_header_root)
    RelativeLayout commonHeaderRoot;

    private long orderId;
    /**
     * Holds the uploaded file name, or the complaint's stored picture name in edit mode. When it
     * is non-empty, tapping the image opens a preview instead of the picker, and a submission with
     * no text is accepted.
     */
    private String imageName;
    /**
     * Used only as the preview list for GalleryActivity.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    private Complaint complaint;
    private String act;
    /**
     * The complaint's ID, set in edit mode and passed to editComment.
     */
    private long lyid;

    /**
     * 页面初始化
     */
    public static void startCustomActivity(Context context, long orderId) {
        Intent intent = new Intent(context, CreateCommentActivity.class);
        intent.putExtra(INTENT_EXTRA_ORDER_ID, orderId);
        context.startActivity(intent);
    }


    /**
     * 重载页面初始化
     */
    public static void startCustomActivity(Context context, long orderId, Complaint complaint) {
        Intent intent = new Intent(context, CreateCommentActivity.class);
        intent.putExtra(INTENT_EXTRA_ORDER_ID, orderId).putExtra("complaint", complaint);
        context.startActivity(intent);
    }

    public CreateCommentActivity() {
        // The screen starts in create mode and stays there unless loadData finds a complaint.
        complaint = null;
        act="";
    }

    @Override
    protected CreateCommentPresenter initPresenter() {
        return new CreateCommentPresenter();
    }

    @Override
    protected int getPlatformType() {
        // The same preference value is checked again in bindView, where the value 2 switches the
        // header to a light style.
        return MasterPreferencesUtils.getInstance(getContext()).getPlatform();
    }

    @Override
    public void loadData() {
        // The order ID falls back to 0 when the extra is missing.
        orderId = getIntent().getLongExtra(INTENT_EXTRA_ORDER_ID, 0);
        // This is null when the activity was started through the overload that takes no complaint,
        // which means create mode.
        complaint = (Complaint) getIntent().getSerializableExtra("complaint");
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void bindView() {
        commonHeaderBackTv.setVisibility(View.VISIBLE);
        commonHeaderTitleTv.setText("提交留言");
        commonHeaderOptionTv.setVisibility(View.VISIBLE);
        commonHeaderOptionTv.setText("提交");

        createCommentEditor.addTextChangedListener(this);
        // The counter starts at 0 of 200 and uses the same format string that afterTextChanged
        // refreshes on every edit.
        createCommentInput.setText(String.format(getResources().getString(R.string.editor_input_max), 0, 200));

        // Platform 2 gets a black back icon, a white header and dark title and option text.
        if (MasterPreferencesUtils.getInstance(getContext()).getPlatform() == 2) {
            commonHeaderBackTv.setImageResource(R.mipmap.icon_back_black);
            commonHeaderRoot.setBackgroundColor(getContext().getResources().getColor(R.color.common_color_white));
            commonHeaderTitleTv.setTextColor(getContext().getResources().getColor(R.color.common_color_black_dark));
            commonHeaderOptionTv.setTextColor(getContext().getResources().getColor(R.color.common_color_black_dark));
        }
        // Edit mode prefills the form. imageUrls receives the picture URL only when the stored
        // picture name is non-empty, while Glide loads the URL in either case.
        if(complaint != null){
            act="editor";
            lyid= complaint.getId();
            imageName = complaint.getQpic();
            if (!EmptyUtils.isObjectEmpty(imageName)) {
                imageUrls.add(complaint.getPic_url());
            }
            createCommentEditor.setText(complaint.getRcontent());
            Glide.with(CreateCommentActivity.this).load(complaint.getPic_url()).into(createCommentImage);
        }
    }

    @OnClick({R.id.common_header_back_iv, R.id.common_header_option_tv, R.id.create_comment_image})
    @SuppressLint("CheckResult")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_header_back_iv:
                if (!isFinishing()) finish();
                break;
            case R.id.common_header_option_tv: {
                // Submission needs either text that passes the editor check or an uploaded or
                // stored picture. A picture that is still uploading does not count yet, because
                // imageName is only set in uploadFileResult.
                if (EmptyUtils.isEditorRegex(createCommentEditor, 2) || !EmptyUtils.isObjectEmpty(imageName)) {
                    String remark = createCommentEditor.getText().toString().trim();
                    // In edit mode the stored complaint ID goes with the request, so the existing
                    // comment is updated instead of a new one being created.
                    if(complaint != null){
                        presenter.editComment(orderId, remark, imageName, lyid);
                    }else {
                        presenter.submitComment(orderId, remark, imageName);
                    }
                } else {
                    showMessage("您必须至少选择一张图片或者输入文字");
                }
                break;
            }
            case R.id.create_comment_image:
                // On API 30 and above, a device without all-files access sends the user to the
                // system settings page and returns, so the user has to tap the image again after
                // granting access.
                if (Build.VERSION.SDK_INT >= 30) {
                    if (!Environment.isExternalStorageManager()) {
                        //申请全文件管理权限
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                        return;
                    }
                }
                // With no picture yet, permissions are requested and the picker opens. Once a
                // picture exists, the tap opens a preview starting at index 0.
                if(EmptyUtils.isObjectEmpty(imageName)) {
                    final String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE};
                    new RxPermissions(this).request(permissions).subscribe((Boolean granted) -> {
                        if (granted) {
                            //当所有权限都允许之后，返回true
                            KeyboardUtils.hideSoftInput(getContext(), view);
                            // A select limit of 1 keeps the single-picture form to one picker
                            // result.
                            ImagePicker.getInstance().setSelectLimit(1);
                            Intent intent = new Intent(getContext(), ImagePickerActivity.class);
                            startActivityForResult(intent, REQUEST_GALLERY);
                        } else {
                            //只要有一个权限禁止，返回false
                            new CustomDialog(getContext()).setTitle("温馨提示")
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
                }else{
                    // imageUrls holds picker results, or the stored picture in edit mode.
                    GalleryActivity.startCustomActivity(getContext(), 0, imageUrls, false);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (resultCode != RESULT_CANCELED && !EmptyUtils.isObjectEmpty(data)) {
            // RESULT_CODE_ITEMS: image picker result code for selected items
            if (resultCode == ImagePickerActivity.RESULT_CODE_ITEMS && requestCode == REQUEST_GALLERY) {
                //添加图片返回
                ArrayList<ImageEntity> images = (ArrayList<ImageEntity>) data.getSerializableExtra("extraResultItems");
                // Each selected image is shown in the same ImageView and uploaded separately, and
                // every upload result overwrites imageName, so only one picture name is ever
                // submitted.
                for(ImageEntity item : images) {
                    imageUrls.add(item.getPath());
                    Glide.with(getContext()).load(item.getPath()).into(createCommentImage);
                    presenter.uploadFile(new File(item.getPath()));
                }
            }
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
        // This refreshes the counter on every edit; for example, typing "hello" formats 5 and 200
        // into the editor_input_max string.
        createCommentInput.setText(String.format(getString(R.string.editor_input_max), s.length(), 200));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_create;
    }

    @Override
    public void uploadFileResult(String filename) {
        // Called once an upload completes, and it replaces any earlier name, including one taken
        // from the complaint in edit mode.
        imageName = filename;
    }

    @Override
    public void submitCommentResult(boolean result) {
        // A failed submit leaves the screen open so the user can try again.
        if (!result) return;
        if (!isFinishing()) finish();
    }
}
