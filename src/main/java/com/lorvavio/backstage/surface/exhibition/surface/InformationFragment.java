/*
 * Edits and saves the general exhibition-information tab. setIntroduce fills the form from fetched
 * data, the picture can be replaced from the gallery or reset to default, and submitData saves.
 * With a picked local image, saving runs compress, then onSuccess, then an HTTP upload, then
 * onResponse, which reads the returned image path, then submitTextData. Without one, submitData
 * goes straight to submitTextData with the current imagePath. submitTextData copies the form into
 * the shared Introduce and sends it through the presenter, whose answer in submitInformDataResult
 * is passed back through the callback saved by submitData.
 */
package com.lorvavio.backstage.surface.exhibition.surface;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.ResultRes;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.model.Introduce;
import com.lorvavio.backstage.surface.exhibition.presenter.InformPresenter;
import com.lorvavio.backstage.surface.exhibition.view.InformView;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dravavik.common.basic.BaseFragment;
import com.dravavik.common.callback.OnActivityToFragment;
import com.dravavik.common.callback.OnImageCompressListener;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.ImageFillUtils;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.gallery.entity.ImageEntity;
import com.dravavik.gallery.helper.ImagePicker;
import com.dravavik.gallery.surface.ImagePickerActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class InformationFragment extends BaseFragment<InformPresenter> implements OnImageCompressListener,
        InformView, Callback {

    private static final String TAG = "InformationFragment";

    /**
     * Request code for the image picker, matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_GALLERY = 0x101;

    private static final String ARGUMENT_EXTRA_ENTITY = "entity";

    @BindView(R.id.information_normal_name)
    TextView informationNormalName;
    @BindView(R.id.information_normal_province)
    TextView informationNormalProvince;
    @BindView(R.id.information_normal_contact)
    EditText informationNormalContact;
    @BindView(R.id.information_normal_address)
    EditText informationNormalAddress;
    @BindView(R.id.information_normal_postal)
    EditText informationNormalPostal;
    @BindView(R.id.information_normal_email)
    EditText informationNormalEmail;
    @BindView(R.id.information_normal_telephone)
    EditText informationNormalTelephone;
    @BindView(R.id.information_normal_fax)
    EditText informationNormalFax;
    @BindView(R.id.information_normal_picture)
    ImageView informationNormalPicture;
    @BindView(R.id.information_normal_payment)
    EditText informationNormalPayment;

    /**
     * Holds the int stored by createInstance; stays 0 when the fragment has no arguments, as when
     * the activity constructs it directly.
     */
    private int fromType;

    private Introduce introduce;

    /**
     * Server-side image path sent with the text fields. It comes from the part of index_img after
     * "/up/", from an upload reply, or from the presenter. Restore-default sets it to "".
     */
    private String imagePath = "";
    /**
     * Path of the picture picked from the gallery; when non-empty, submitData uploads it first.
     * Only restore-default clears it.
     */
    private String localImageUrl = "";
    /**
     * True when the last text submit sent an empty image path. In that case submitInformDataResult
     * shows a fixed picture and does not finish the activity.
     */
    private boolean isPic;

    /**
     * Callback from the activity's last submitData call; the upload failure paths report false
     * through it directly.
     */
    private OnActivityToFragment onActivityToFragment;

    /**
     * Called from the activity once data arrives and the bound views exist.
     */
    public void setIntroduce(Introduce introduce) {
        this.introduce = introduce;

        // An empty introduce is still stored, but the form keeps whatever it showed before.
        if (
                EmptyUtils.isObjectEmpty(introduce)) {
            return;
        }

        // Each missing value is written as "", so stale text from earlier data is cleared.
        informationNormalName.setText(EmptyUtils.isObjectEmpty(introduce.vShopName) ? "" : introduce.vShopName);
        informationNormalProvince.setText(EmptyUtils.isObjectEmpty(introduce.city) ? "" : introduce.city);
        informationNormalContact.setText(EmptyUtils.isObjectEmpty(introduce.vContactMan) ? "" :
                introduce.vContactMan);
        informationNormalAddress.setText(EmptyUtils.isObjectEmpty(introduce.address) ? "" :
                introduce.address);
        informationNormalPostal.setText(EmptyUtils.isObjectEmpty(introduce.zipcode) ? "" :
                introduce.zipcode);
        informationNormalEmail.setText(EmptyUtils.isObjectEmpty(introduce.email) ? "" :
                introduce.email);
        informationNormalTelephone.setText(EmptyUtils.isObjectEmpty(introduce.vTell) ? "" :
                introduce.vTell);
        informationNormalFax.setText(EmptyUtils.isObjectEmpty(introduce.fax) ? "" :
                introduce.fax);
        if (!EmptyUtils.isObjectEmpty(introduce.index_img)) {
            // Both Glide caches are skipped, so a picture replaced on the server under the same
            // URL is fetched fresh.
            Glide.with(getContext()).load(introduce.index_img).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(informationNormalPicture);
        } else {
            informationNormalPicture.setImageResource(R.drawable.icon_zt_add_sky);
        }
        LogUtils.i("introduce.index_img=" + introduce.index_img);
        // Takes the text after the first "/up/", for example "x/up/a/b.jpg" gives "a/b.jpg".
        // Without "/up/", imagePath keeps its earlier value, initially "".
        if (introduce.index_img != null && introduce.index_img.contains("/up/")) {
            imagePath = introduce.index_img.substring(introduce.index_img.indexOf("/up/") + "/up/".length());
        }
        LogUtils.i("imagePath=" + imagePath);
        String payType = EmptyUtils.isObjectEmpty(introduce.paytype) ? "" :
                introduce.paytype;
        // Carriage returns become line feeds, so "a\rb" shows as two lines, "a\nb".
        if (payType.contains("\r")) {
            payType = payType.replace("\r", "\n");
        }
        informationNormalPayment.setText(payType);
    }

    /**
     * Called on an existing instance, but it returns a new fragment whose arguments carry the int
     * under ARGUMENT_EXTRA_ENTITY for loadData to read.
     */
    public InformationFragment createInstance(int entity) {
        InformationFragment fragment = new InformationFragment();
        Bundle args = new Bundle();
        args.putInt(ARGUMENT_EXTRA_ENTITY, entity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_information_normal;
    }

    public int getFromType() {
        return fromType;
    }

    @Override
    protected InformPresenter initPresenter() {
        return new InformPresenter();
    }

    @Override
    public void loadData() {
        Bundle bundle = getArguments();
        if (!EmptyUtils.isObjectEmpty(bundle)) {
            fromType = bundle.getInt(ARGUMENT_EXTRA_ENTITY);
        }
    }

    /**
     * The caller's loading dialog is dismissed by the callback, which every upload and save result
     * path calls.
     */
    public void submitData(OnActivityToFragment onActivityToFragment) {
        this.onActivityToFragment = onActivityToFragment;
        if (!EmptyUtils.isObjectEmpty(localImageUrl)) {
            // On Android 11 and later without all-files access, opens that system settings page
            // and stops; the user has to save again after granting it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    Uri uri = Uri.parse("package:" + this.getActivity().getPackageName());
                    intent.setData(uri);
                    startActivity(intent);
                    return;
                }
            }
            showLoading("文件正在上传");
            // Compression reports back to this fragment: onSuccess starts the upload and
            // onFailure(Throwable) reports false.
            ImageFillUtils.compressImage(getContext(), localImageUrl, this);
        } else {
            // Creates an empty Introduce when no data was applied, because submitTextData writes
            // into it.
            if (introduce == null) {
                introduce = new Introduce();
            }
            submitTextData(imagePath);
        }
    }

    /**
     * Swaps the compression message for a submit message, then posts the compressed file with the
     * current user id. This fragment is passed as the OkHttp callback, so the reply lands in
     * onResponse or onFailure(Call, IOException).
     */
    private void submitDataNow(File file) {
        dismissLoading();
        showLoading("正在提交数据");
        HashMap<String, Object> map = new HashMap<>();
        map.put("files", file);
        map.put("cid", 3);
        map.put("id", MasterApplication.getInstance().getCurrentUserId());
        map.put("sy", "");
        HttpRequest.uploadImage("http://pic6.appmaker.example/application/jlUpload_xglogo_app.asp", map, this);
    }

    @Override
    public void bindView() {

    }

    @SuppressLint("CheckResult")
    @OnClick({R.id.information_normal_picture, R.id.restore_default})
    public void onClick(View view) {
        if (view.getId() == R.id.information_normal_picture) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    Uri uri = Uri.parse("package:" + this.getActivity().getPackageName());
                    intent.setData(uri);
                    startActivity(intent);
                    return;
                }
            }
            // RxPermissions emits a single true only when all three permissions are granted.
            new RxPermissions(this)
                    .request(
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                    .subscribe(aBoolean -> {
                        if (aBoolean) {
                            // The picker allows exactly one image with cropping off; the chosen
                            // path returns through onActivityResult.
                            ImagePicker.getInstance().setSelectLimit(1);
                            ImagePicker.getInstance().setMultiMode(false);
                            Intent intent = new Intent(getContext(), ImagePickerActivity.class);
                            intent.putExtra("cropperEnable", false);
                            startActivityForResult(intent, REQUEST_CODE_GALLERY);
                        } else {
                            // If any permission is refused, a dialog is shown; confirming it opens
                            // this app's system settings page.
                            new CustomDialog(getContext(), "温馨提示", "如果没有相机权限、存储权限将不能使用该功能", true, "去设置", 1001, (which, isCheck) -> {
                                if (isCheck) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                }
                            }).show();
                        }
                    });
        } else if (view.getId() == R.id.restore_default) {
            // Restoring the default clears both image paths and submits an empty one, which sets
            // isPic and leads submitInformDataResult to load the fixed picture.
            CustomDialog dialog = new CustomDialog(getContext(), "", "您确定恢复默认简介图片吗？", true, 0, (which, isCheck) -> {
                if (isCheck) {
                    getActivity().runOnUiThread(() -> {
                        if (introduce == null) {
                            introduce = new Introduce();
                        }
                        showLoading("正在上传数据");

                        localImageUrl = "";
                        imagePath = "";
                        submitTextData("");
                    });
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing Intent leaves the current picture unchanged.
        if (resultCode == Activity.RESULT_CANCELED || EmptyUtils.isObjectEmpty(data)) {
            return;
        }

        // result code returned by the image picker
        if (resultCode == ImagePickerActivity.RESULT_CODE_ITEMS) {
            if (requestCode == REQUEST_CODE_GALLERY) {
                ArrayList<ImageEntity> list = (ArrayList<ImageEntity>) data.getSerializableExtra("extraResultItems");
                // With single selection the list holds one item. The image is only previewed
                // locally here; it is uploaded on the next save.
                localImageUrl = list.get(0).getPath();
                ImageFillUtils.displayImage(getContext(), localImageUrl, informationNormalPicture);
            }
        }
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onSuccess(File outFile) {
        // Compression finished; the compressed file goes to the upload.
        submitDataNow(outFile);
    }

    @Override
    public void submitInformDataResult(boolean success) {
        // A successful save that carried an image path finishes the host activity here, and the
        // callback below still runs. A save with an empty path keeps the screen open and reloads
        // the fixed picture.
        if (success && !isPic) {
            getActivity().finish();
        }
        if (onActivityToFragment != null) {
            onActivityToFragment.onCallback(success);
        }
        if (isPic) {
            Glide.with(getContext())
                    .load("http://www.appmaker.example/image1/pic.jpg")
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(informationNormalPicture);
        }
    }

    @Override
    public void uploadImageResult(String imagePath) {
        // Stores the presenter-reported path; the next text submit without a new pick sends it.
        this.imagePath = imagePath;
    }

    @Override
    public void onFailure(Throwable e) {
        dismissLoading();
        showMessage("上传图片失败");
        onActivityToFragment.onCallback(false);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        dismissLoading();
        showMessage("上传图片失败");
        onActivityToFragment.onCallback(false);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        dismissLoading();
        // A missing response or body counts as a failed upload.
        if (EmptyUtils.isObjectEmpty(response) || EmptyUtils.isObjectEmpty(response.body())) {
            showMessage("上传图片失败");
            onActivityToFragment.onCallback(false);
            return;
        }
        if (response.isSuccessful()) {
            String resultBody = response.body().string();
            // The reply is parsed with Gson; its result is the new image path, stored in both
            // introduce.index_img and imagePath.
            ResultRes result = new Gson().fromJson(resultBody, ResultRes.class);
            if (result != null) {
                if (introduce == null) {
                    introduce = new Introduce();
                }
                introduce.index_img = result.getResult();
                LogUtils.i("result.getResult()=" + result.getResult());
                imagePath = result.getResult();
                // Moves to the UI thread because submitTextData reads the form views and shows a
                // loading dialog.
                getActivity().runOnUiThread(() -> {
                    showLoading("正在上传数据");
                    submitTextData(imagePath);
                });
            } else {
                showMessage("上传图片失败");
                onActivityToFragment.onCallback(false);
            }
        } else {
            showMessage("上传图片失败");
            onActivityToFragment.onCallback(false);
        }
    }

    /**
     * Sets isPic from whether the path is "", then copies the editable fields, payment text and
     * image path into introduce. Name and province are display-only and are not copied. Callers
     * must make introduce non-null first, and the presenter's answer comes back in
     * submitInformDataResult.
     */
    private void submitTextData(String iamgePath) {
        if (iamgePath.equals("")) {
            isPic = true;
        } else {
            isPic = false;
        }
        introduce.vContactMan = EmptyUtils.getEditorText(informationNormalContact, true);
        introduce.address = EmptyUtils.getEditorText(informationNormalAddress, true);
        introduce.zipcode = EmptyUtils.getEditorText(informationNormalPostal, true);
        introduce.email = EmptyUtils.getEditorText(informationNormalEmail, true);
        introduce.vTell = EmptyUtils.getEditorText(informationNormalTelephone, true);
        introduce.fax = EmptyUtils.getEditorText(informationNormalFax, true);
        introduce.index_img = iamgePath;
        introduce.paytype = EmptyUtils.getEditorText(informationNormalPayment, true);
        presenter.submitInformData(introduce);
    }
}
