/*
 * Screen where the user writes a message and attaches up to three pictures against an order, then
 * submits it; when an Xsls extra is present it edits that existing message instead of adding one.
 * On submit, pictures whose path starts with "http" reuse their stored name, while a local file is
 * uploaded through the presenter, and uploadFileResult moves nowPos forward and fills imageName,
 * imageName2 and imageName3. When the slots are filled, myHandler message 1 starts a background
 * post, and the worker reports back through mHandler, which closes the screen on code 200. The
 * grid keeps a trailing "add" placeholder, and the adapter's option count records whether it is
 * there.
 */
package com.lorvavio.backstage.surface.auction;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.order.presenter.CreateCommentPresenter;
import com.lorvavio.backstage.order.view.CreateCommentView;
import com.lorvavio.backstage.surface.business.model.Xsls;
import com.lorvavio.backstage.surface.chitchat.entity.ImError;
import com.lorvavio.backstage.surface.common.GalleryActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.exhibition.adapter.PictureAdapter;
import com.lorvavio.backstage.surface.exhibition.model.Picture;
import com.lorvavio.backstage.utility.CommonConstant;
import com.lorvavio.backstage.utility.Log;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.Md5Utils;
import com.lorvavio.backstage.utility.StringUtils;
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
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Acts as the presenter's view and the editor's text watcher, and receives the picture grid's item
 * clicks and item-child clicks.
 */
public class CreateRefundCommentActivity extends BaseActivity<CreateCommentPresenter>
        implements CreateCommentView, TextWatcher, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Extra key used by both start helpers and read in loadData; a missing extra leaves orderId at
     * 0.
     */
    public static final String INTENT_EXTRA_ORDER_ID = "orderId";
    @BindView(R.id.common_header_back_iv)
    ImageView commonHeaderBackTv;
    @BindView(R.id.common_header_title_tv)
    TextView commonHeaderTitleTv;
    @BindView(R.id.common_header_option_tv)
    TextView commonHeaderOptionTv;
    @BindView(R.id.create_comment_editor)
    EditText createCommentEditor;
    @BindView(R.id.create_comment_count)
    TextView createCommentInput;
    @BindView(R.id.create_comment_image)
    ImageView createCommentImage;
    @BindView(R.id.common_header_root)
    RelativeLayout commonHeaderRoot;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private PictureAdapter pictureAdapter;
    /**
     * Backing list of the grid: chosen pictures first, then, while the option count is 1, one
     * placeholder that has a resource id but no path.
     */
    private List<Picture> pictureList;
    /**
     * Read from preferences in bindView; it picks the header colours and, in sayRunnable, which
     * add endpoint is used (1 against every other value).
     */
    private int platform;
    /**
     * Total picture capacity; the picker's selection limit is this minus the current list size
     * plus the placeholder count.
     */
    private int picNum = 3;

    private long orderId;
    /**
     * Id of the message being edited, copied from xsls in bindView and sent as "id" by the edit
     * request.
     */
    private long lyid;

    private static final int MAX_ITEM_COUNT = 3;
    private static final int REQUEST_GALLERY = 0x1101;

    /**
     * Shared by sayRunnable and the edit lambda; each one clears and rebuilds it on its worker
     * thread before posting.
     */
    private List<NameValuePair> params = new ArrayList<NameValuePair>();
    /**
     * Trimmed editor text captured when submit is pressed, sent as "wq".
     */
    private String container;
    /**
     * Server-side names for picture slots one to three; an empty string leaves that slot without a
     * picture in the request.
     */
    private String imageName = "";
    private String imageName2 = "";
    private String imageName3 = "";
    private ArrayList<String> imageUrls = new ArrayList<String>();
    /**
     * Response of the last post, written on a worker thread and read by mHandler on the main
     * thread; null means the request produced no response.
     */
    private ImError sayError = null;
    private List<String> map2 = new ArrayList<String>();
    private PictureError info = null;
    /**
     * Index in pictureList of the picture being uploaded; uploadFileResult uses it to choose the
     * slot for the returned name and the next index to upload.
     */
    private int nowPos = 0;
    /**
     * Non-null only when the screen was opened to edit an existing message; it switches both the
     * prefill in bindView and the endpoint in myHandler.
     */
    private Xsls xsls;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            dismissLoading();
            switch (msg.what) {
                case 2:
                    // Only code 200 counts as success; RESULT_OK tells the caller the message was
                    // saved. The server's reason text is shown whether or not it succeeded.
                    if (sayError.getCode() == 200) {
                        setResult(RESULT_OK);
                        if (!isFinishing())
                            finish();
                    }
                    showMessage(sayError.getReason());
                    break;
                case 404:
                    showMessage("网络异常！");
                    break;
            }
        }
    };

    /**
     * Builds and sends the add-message request for orderId with the three picture names and the
     * text. It blocks on the network, so myHandler runs it on a new Thread.
     */
    Runnable sayRunnable = new Runnable() {
        public void run() {
            if (params.size() > 0) {
                params.clear();
            }
            params.add(new BasicNameValuePair("act", "add"));
            params.add(new BasicNameValuePair("ad_id", MasterApplication.getInstance().getCurrentUser().id + ""));
            params.add(new BasicNameValuePair("bx", "1"));
            params.add(new BasicNameValuePair("ouid", String.valueOf(orderId)));
            params.add(new BasicNameValuePair("qpic1", imageName));
            params.add(new BasicNameValuePair("qpic2", imageName2));
            params.add(new BasicNameValuePair("qpic3", imageName3));
            params.add(new BasicNameValuePair("us_name", MasterApplication.getInstance().getCurrentUser().bindname));
            params.add(new BasicNameValuePair("wq", container));
            // The signature is the MD5 of the current user's id joined to a fixed suffix, so it
            // changes only with the user.
            params.add(new BasicNameValuePair("zxw_sign", Md5Utils.getMd5(MasterApplication.getInstance().getCurrentUser().id + "SIGN_SALT_PLACEHOLDER")));
            String url = "";
            // Platform 1 posts to one add endpoint; every other platform value, including 0, uses
            // the other.
            if (platform == 1) {
                url = "http://m.backstage.example/androidapk/backstage/zt/pgw_shop/pgw_outlyinput.asp?";
            } else {
                url = "http://m.backstage.example/androidapk/backstage/gdgp/pgw_shop/pgw_outlyinput.asp?";
            }
            // Blocking call; a null result is treated as a failed request and reported with
            // message 404.
            sayError = CommonConstant.comPostErrorInfo(url, params);
            if (sayError != null) {
                mHandler.sendEmptyMessage(2);
            } else {
                mHandler.sendEmptyMessage(404);
            }
        }
    };
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (info != null && info.error_code == 0) {
                        // Slots are cleared first so a shorter pics list leaves the unused slots
                        // empty rather than holding old names.
                        imageName = "";
                        imageName2 = "";
                        imageName3 = "";
                        List<String> pics = info.pics;
                        for (int i = 0; i < pics.size(); i++) {
                            if (i == 0) {
                                imageName = pics.get(i);
                            } else if (i == 1) {
                                imageName2 = pics.get(i);
                            } else if (i == 2) {
                                imageName3 = pics.get(i);
                            }
                        }
                        // Queuing message 1 instead of calling the submit code directly lets this
                        // message finish before the post starts.
                        myHandler.sendEmptyMessage(1);
                    } else {
                        dismissLoading();
                        showMessage(info.reason);
                    }
                    break;
                case 1:
                    // Edit mode posts the message id rather than the order id, and signs it with
                    // the user's bindid instead of id. A new cached thread pool runs it, off the
                    // main thread.
                    if (xsls != null) {
                        Executors.newCachedThreadPool().execute(() -> {
                            if (params.size() > 0) {
                                params.clear();
                            }
                            params.add(new BasicNameValuePair("bx", "ly_edit2"));
                            params.add(new BasicNameValuePair("id", String.valueOf(lyid)));
                            params.add(new BasicNameValuePair("wq", container));
                            params.add(new BasicNameValuePair("usy", "2"));
                            params.add(new BasicNameValuePair("qpic1", imageName));
                            params.add(new BasicNameValuePair("qpic2", imageName2));
                            params.add(new BasicNameValuePair("qpic3", imageName3));
                            params.add(new BasicNameValuePair("cuser", MasterApplication.getInstance().getCurrentUser().bindname));
                            params.add(new BasicNameValuePair("us_id", MasterApplication.getInstance().getCurrentUser().bindid + ""));
                            params.add(new BasicNameValuePair("zxw_sign", Md5Utils.getMd5(MasterApplication.getInstance().getCurrentUser().bindid + "SIGN_SALT_PLACEHOLDER")));
                            String url = "https://m.backstage.example/androidapk/admin/order_disact.asp?";
                            sayError = CommonConstant.comPostErrorInfo(url, params);
                            if (sayError != null) {
                                mHandler.sendEmptyMessage(2);
                            } else {
                                mHandler.sendEmptyMessage(404);
                            }
                        });
                    } else {
                        // Create mode: sayRunnable posts the add request on a fresh thread.
                        new Thread(sayRunnable).start();
                    }

                    break;
                case 404:
                    // Upload failure: the loading dialog must be dismissed here because mHandler
                    // is never reached on this path.
                    dismissLoading();
                    showMessage("图片上传失败，请重试");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_commentrefund_create;
    }

    @Override
    protected CreateCommentPresenter initPresenter() {
        return new CreateCommentPresenter();
    }

    @Override
    protected int getPlatformType() {
        return MasterPreferencesUtils.getInstance(getContext()).getPlatform();
    }

    @Override
    public void loadData() {
        // bindView reads xsls to build edit mode, so these extras must be loaded before the view
        // is bound.
        orderId = getIntent().getLongExtra(INTENT_EXTRA_ORDER_ID, 0);
        xsls = (Xsls) getIntent().getSerializableExtra("xsls");

    }

    /**
     * Opens the screen in create mode for the given order.
     */
    public static void startCustomActivity(Context context, long orderid) {
        Intent intent = new Intent(context, CreateRefundCommentActivity.class);
        intent.putExtra(INTENT_EXTRA_ORDER_ID, orderid);
        context.startActivity(intent);
    }

    /**
     * Opens the screen in edit mode; xsls travels as a serializable extra and is read back under
     * the same "xsls" key.
     */
    public static void startCustomActivity(Context context, long orderid, Xsls xsls) {
        Intent intent = new Intent(context, CreateRefundCommentActivity.class);
        intent.putExtra(INTENT_EXTRA_ORDER_ID, orderid).putExtra("xsls", xsls);
        context.startActivity(intent);
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void bindView() {
        commonHeaderBackTv.setVisibility(View.VISIBLE);
        commonHeaderTitleTv.setText("提交留言");
        commonHeaderOptionTv.setVisibility(View.VISIBLE);
        commonHeaderOptionTv.setText("提交");
        createCommentEditor.addTextChangedListener(this);
        // The counter starts at 0 of 200 and afterTextChanged updates it with the same format
        // string.
        createCommentInput.setText(String.format(getResources().getString(R.string.editor_input_max), 0, 200));
        platform = MasterPreferencesUtils.getInstance(getContext()).getPlatform();
        if (platform == 2) {
            commonHeaderBackTv.setImageResource(R.mipmap.icon_back_black);
            commonHeaderRoot.setBackgroundColor(getContext().getResources().getColor(R.color.common_color_white));
            commonHeaderTitleTv.setTextColor(getContext().getResources().getColor(R.color.common_color_black_dark));
            commonHeaderOptionTv.setTextColor(getContext().getResources().getColor(R.color.common_color_black_dark));
        } else if (platform == 0) {
            commonHeaderRoot.setBackgroundColor(getContext().getResources().getColor(R.color.common_color_green_dark));
        } else if (platform == 3) {
            commonHeaderRoot.setBackgroundColor(getContext().getResources().getColor(R.color.common_color_blue_sky));
        } else if (platform == 4) {
            commonHeaderRoot.setBackgroundColor(getContext().getResources().getColor(R.color.common_color_purple_dark));
        }

        // The grid starts with only the placeholder. Its missing path is how the submit check and
        // the upload chain recognise that no real picture is there.
        pictureList = new ArrayList<>();
        Picture picture = new Picture();
        picture.setResourceId(R.drawable.icon_circle_add);
        pictureList.add(picture);

        pictureAdapter = new PictureAdapter(R.layout.item_picture_recycler_list, pictureList);
        // Option count 1 marks the last grid item as the add button; the click handlers and the
        // picker limit all rely on this.
        pictureAdapter.setOptionCount(1);
        pictureAdapter.setItemCount(MAX_ITEM_COUNT);
        GridLayoutManager layoutManager = new GridLayoutManager(this, MAX_ITEM_COUNT);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(pictureAdapter);
        pictureAdapter.setOnItemChildClickListener(this);
        pictureAdapter.setOnItemClickListener(this);
        // Prefill inserts pictures before the placeholder. With all three present: [p1, add], then
        // [p1, p2, add], then [p1, p2, p3, add], which has 4 > 3 entries, so the placeholder is
        // dropped and the option count becomes 0. The second and third pictures are checked only
        // when the first is present.
        if (xsls != null) {// 编辑留言
            lyid = xsls.getId();
            Log.e("xxxxx", xsls.getRcontent());
            createCommentEditor.setText(xsls.getRcontent());
            if (!StringUtils.getTrimedString(xsls.getQpic11()).equals("")) {
                Picture picture1 = new Picture();
                picture1.setPath(xsls.getQpic1());
                picture1.setName(xsls.getQpic11());
                pictureList.add(0, picture1);
                if (!StringUtils.getTrimedString(xsls.getQpic22()).equals("")) {
                    Picture picture2 = new Picture();
                    picture2.setPath(xsls.getQpic2());
                    picture2.setName(xsls.getQpic22());
                    pictureList.add(1, picture2);
                }
                if (!StringUtils.getTrimedString(xsls.getQpic33()).equals("")) {
                    Picture picture2 = new Picture();
                    picture2.setPath(xsls.getQpic3());
                    picture2.setName(xsls.getQpic33());
                    // Inserting at size - 1 keeps the placeholder last even when the second
                    // picture was absent: [p1, add] becomes [p1, p3, add].
                    pictureList.add(pictureList.size() - 1, picture2);
                    if (pictureList.size() > MAX_ITEM_COUNT) {
                        pictureList.remove(pictureList.size() - 1);
                        pictureAdapter.setOptionCount(0);
                    }
                }
            } else {
                pictureAdapter.notifyDataSetChanged();
            }
        }
    }

    @SuppressLint("CheckResult")
    @OnClick({R.id.common_header_option_tv, R.id.common_header_back_iv, R.id.create_comment_image})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_option_tv:
                // Submission is refused only when the editor check fails and the list holds
                // nothing but the path-less placeholder.
                if (!EmptyUtils.isEditorRegex(createCommentEditor, 2)
                        && pictureList.size() == 1 && EmptyUtils.isObjectEmpty(pictureList.get(0).getPath())) {
                    showMessage("您必须至少选择一张图片或者输入文字");
                    return;
                }
                container = createCommentEditor.getText().toString().trim();
                showLoading("提交中...");
                // Remote pictures are walked from index 0, reusing their names, until the first
                // local file, which starts the upload chain at its index. Example: [remote, local,
                // add] sets imageName, uploads index 1, and uploadFileResult then finds the
                // path-less placeholder at index 2 and sends message 1.
                if (pictureList.size() > 0 && (!StringUtils.getTrimedString(pictureList.get(0).getPath()).equals(""))) {
                    if (StringUtils.getTrimedString(pictureList.get(0).getPath()).startsWith("http")) {
                        imageName = pictureList.get(0).getName();
                        if (pictureList.size() > 1 && (!StringUtils.getTrimedString(pictureList.get(1).getPath()).equals(""))) {
                            if (StringUtils.getTrimedString(pictureList.get(1).getPath()).startsWith("http")) {
                                imageName2 = pictureList.get(1).getName();
                                if (pictureList.size() > 2 && (!StringUtils.getTrimedString(pictureList.get(2).getPath()).equals(""))) {
                                    if (StringUtils.getTrimedString(pictureList.get(2).getPath()).startsWith("http")) {
                                        imageName3 = pictureList.get(2).getName();
                                        myHandler.sendEmptyMessage(1);
                                    } else {
                                        nowPos = 2;
                                        presenter.aucUploadFile(new File(pictureList.get(2).getPath()));
                                    }
                                } else {
                                    myHandler.sendEmptyMessage(1);
                                }
                            } else {
                                nowPos = 1;
                                presenter.aucUploadFile(new File(pictureList.get(1).getPath()));
                            }
                        } else {
                            myHandler.sendEmptyMessage(1);
                        }
                    } else {
                        nowPos = 0;
                        presenter.aucUploadFile(new File(pictureList.get(0).getPath()));
                    }
                } else {
                    myHandler.sendEmptyMessage(1);
                }
                break;
            case R.id.common_header_back_iv:
                if (!isFinishing())
                    finish();
                break;
            case R.id.create_comment_image:
                // On Android 11 and later without all-files access, the user is sent to the system
                // grant screen and the tap must be repeated afterwards.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                    return;
                }
                // The picker opens only while imageName is empty; otherwise the gallery opens
                // instead.
                if (EmptyUtils.isObjectEmpty(imageName)) {
                    String[] permissions = {
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    };
                    RxPermissions rxPermissions = new RxPermissions(this);
                    rxPermissions.request(permissions)
                            .subscribe(aBoolean -> {
                                if (aBoolean) {//同意 权限
                                    KeyboardUtils.hideSoftInput(getContext(), v);
                                    // The limit counts free slots, with the placeholder not
                                    // counted as used: [p1, add] with option count 1 gives 3 - 2 +
                                    // 1 = 2 more pictures.
                                    ImagePicker.getInstance().setSelectLimit(picNum - pictureList.size() + pictureAdapter.getOptionCount());
                                    Intent intent = new Intent(getContext(), ImagePickerActivity.class);
                                    startActivityForResult(intent, REQUEST_GALLERY);
                                } else {//拒绝 权限
                                    new CustomDialog(getContext())
                                            .setTitle("温馨提示")
                                            .setMessage("如果没有相机权限、存储权限将不能使用该功能")
                                            .setPositiveText("去设置")
                                            .setOnPositiveClick((dialogInterface, i) -> {
                                                dialogInterface.dismiss();
                                                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                                intent.setData(uri);
                                                startActivity(intent);
                                            })
                                            .show();
                                }
                            });

                } else {
                    GalleryActivity.startCustomActivity(getContext(), 0, imageUrls, false);
                }
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or data-less results are ignored, so the grid stays unchanged.
        if (resultCode == RESULT_CANCELED || EmptyUtils.isObjectEmpty(data)) {
            return;
        }
        if (resultCode == ImagePickerActivity.RESULT_CODE_ITEMS && requestCode == REQUEST_GALLERY) {
            List<ImageEntity> imageEntityList = (ArrayList<ImageEntity>) data.getSerializableExtra("extraResultItems");
            for (ImageEntity imageEntity : imageEntityList) {
                Picture picture = new Picture();
                picture.setName(imageEntity.getName());
                picture.setPath(imageEntity.getPath());
                picture.setSize(imageEntity.getSize());
                // Each picked image goes just before the last entry, keeping the placeholder at
                // the end.
                pictureList.add(pictureList.size() - 1, picture);
            }
            // Full grid: from [add], three picks give [a, b, c, add]; its size 4 exceeds picNum,
            // so the placeholder is removed and the option count becomes 0. Two picks give [a, b,
            // add], which takes the else branch.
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
    public void uploadFileResult(String picUrl) {
        if (nowPos == 0) {
            imageName = picUrl;
            if (pictureList.size() > 1 && (!StringUtils.getTrimedString(pictureList.get(1).getPath()).equals(""))) {
                nowPos = 1;
                presenter.aucUploadFile(new File(pictureList.get(1).getPath()));
            } else {
                myHandler.sendEmptyMessage(1);
            }
        } else if (nowPos == 1) {
            imageName2 = picUrl;
            if (pictureList.size() > 2 && (!StringUtils.getTrimedString(pictureList.get(2).getPath()).equals(""))) {
                nowPos = 2;
                presenter.aucUploadFile(new File(pictureList.get(2).getPath()));
            } else {
                myHandler.sendEmptyMessage(1);
            }
        } else if (nowPos == 2) {
            imageName3 = picUrl;
            myHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void submitCommentResult(boolean success) {
        if (!success)
            return;
        if (!isFinishing())
            finish();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        createCommentInput.setText(String.format(getString(R.string.editor_input_max), editable.length(), 200));
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (pictureList.size() >= 1) {
            for (int i = 0; i < pictureList.size(); i++) {
                if (position == i) {
                    pictureList.remove(i);
                }
            }
        }
        if (pictureAdapter.getOptionCount() <= 0) {
            Picture picture = new Picture();
            picture.setResourceId(R.drawable.icon_circle_add);
            pictureList.add(picture);
            pictureAdapter.setOptionCount(1);
        }
        pictureAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (pictureAdapter.getOptionCount() > 0 && (position == pictureList.size() - 1)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
                return;
            }
            RxPermissions rx = new RxPermissions(this);
            rx.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(aBoolean -> {
                        if (aBoolean) {
                            ImagePicker.getInstance().setCrop(false);
                            // Same free-slot rule as in onClick, with the placeholder counted as
                            // 1: [a, add] gives 3 - 2 + 1 = 2.
                            ImagePicker.getInstance().setSelectLimit(picNum - pictureList.size() + 1);
                            Intent intent = new Intent(this, ImagePickerActivity.class);
                            intent.putExtra("cropperEnable", false);
                            startActivityForResult(intent, REQUEST_GALLERY);
                        } else {
                            new CustomDialog(this)
                                    .setTitle("温馨提示")
                                    .setMessage("如果没有相机权限、存储权限将不能使用该功能")
                                    .setNegativeEnable(true)
                                    .setPositiveText("去设置")
                                    .setOnPositiveClick((dialogInterface, i) -> {
                                        dialogInterface.dismiss();
                                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    })
                                    .show();

                        }
                    });
        } else {
            // The local list shadows the field. It leaves out the placeholder when one is present,
            // and since the placeholder is last, the tapped position still indexes the right path.
            ArrayList<String> imageUrls = new ArrayList<>();
            for (int i = 0; i < pictureList.size(); i++) {
                if (pictureAdapter.getOptionCount() <= 0 || i != (pictureList.size() - 1)) {
                    imageUrls.add(pictureList.get(i).getPath());
                }
            }
            GalleryActivity.startCustomActivity(this, position, imageUrls, false);
        }
    }
}
