/*
 * Collects a text comment and up to three pictures for an order, then posts them as a new message
 * or as an edit of an existing Xsls record. pictureList feeds a three-column grid through
 * PictureAdapter and, while there is room, ends with an "add" tile; the adapter's option count
 * tracks whether that tile is present. On submit, pictures whose path starts with "http" keep
 * their stored names, and local files are uploaded one at a time through the presenter, with
 * nowPos naming the slot whose result uploadFileResult receives. Once the names are known,
 * myHandler message 1 sends the form on a worker thread and mHandler reports the reply on the main
 * thread.
 */
package com.lorvavio.backstage.order.surface;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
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
 * Screen for writing an order comment, acting as view for CreateCommentPresenter, as text watcher
 * for the character counter and as click listener for the picture grid.
 */
public class CreateRefundCommentActivity extends BaseActivity<CreateCommentPresenter> implements CreateCommentView, TextWatcher, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.common_header_root)
    RelativeLayout commonHeaderRoot;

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

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Intent key for the order id; the Xsls record travels under the literal key "xsls".
     */
    private static final String INTENT_EXTRA_ORDER_ID = "orderId";

    private PictureAdapter pictureAdapter;

    /**
     * Request code that ties ImagePickerActivity results back to onActivityResult.
     */
    private static final int REQUEST_GALLERY = 0x1101;

    /**
     * Capacity handed to the adapter; picNum holds the same limit of 3 for the list logic below.
     */
    private static final int MAX_ITEM_COUNT = 3;

    /**
     * Opens the screen for a new comment, so xsls stays null and submit sends the "ly_add" form
     * keyed by order id.
     */
    public static void startCustomActivity(Context context, long orderId) {
        Intent intent = new Intent(context, CreateRefundCommentActivity.class);

        intent.putExtra(INTENT_EXTRA_ORDER_ID, orderId);

        context.startActivity(intent);
    }

    /**
     * Opens the screen for editing an existing record: its text and pictures are preloaded in
     * bindView, and submit sends "ly_edit2" keyed by the record id.
     */
    public static void startCustomActivity(Context context, long orderId, Xsls xsls) {
        Intent intent = new Intent(context, CreateRefundCommentActivity.class);

        intent.putExtra(INTENT_EXTRA_ORDER_ID, orderId).putExtra("xsls", xsls);

        context.startActivity(intent);
    }

    /**
     * Grid data: real pictures first, followed by the add tile when the adapter's option count is
     * 1, so size minus option count is the number of real pictures.
     */
    private List<Picture> pictureList;

    /**
     * Falls back to 0 when the intent carries no order id.
     */
    private long orderId;
    private Xsls xsls;

    @Override
    protected CreateCommentPresenter initPresenter() {
        return new CreateCommentPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_commentrefund_create;
    }

    @Override
    protected int getPlatformType() {
        // Platform value read from preferences; bindView also checks it and switches to a white
        // header with dark text for platform 2.
        return MasterPreferencesUtils.getInstance(getContext()).getPlatform();
    }

    @Override
    public void loadData() {
        orderId = getIntent().getLongExtra(INTENT_EXTRA_ORDER_ID, 0);

        // Null when opened through the single-argument starter, and bindView and submit test this
        // to choose add or edit.
        xsls = (Xsls) getIntent().getSerializableExtra("xsls");
    }

    /**
     * Most pictures a comment may hold; used in every capacity check and picker limit.
     */
    private int picNum = 3;

    @SuppressLint("StringFormatInvalid")
    @Override
    public void bindView() {
        commonHeaderBackTv.setVisibility(View.VISIBLE);
        commonHeaderTitleTv.setText("提交留言");
        commonHeaderOptionTv.setVisibility(View.VISIBLE);
        commonHeaderOptionTv.setText("提交");
        createCommentEditor.addTextChangedListener(this);
        // Counter starts at 0 of 200 and is refreshed by afterTextChanged on every edit.
        createCommentInput.setText(String.format(getResources().getString(R.string.editor_input_max), 0, 200));

        if (MasterPreferencesUtils.getInstance(getContext()).getPlatform() == 2) {
            commonHeaderBackTv.setImageResource(R.mipmap.icon_back_black);
            commonHeaderRoot.setBackgroundColor(getContext().getResources().getColor(R.color.common_color_white));
            commonHeaderTitleTv.setTextColor(getContext().getResources().getColor(R.color.common_color_black_dark));
            commonHeaderOptionTv.setTextColor(getContext().getResources().getColor(R.color.common_color_black_dark));
        }

        // Seeds the list with only the add tile, which has a drawable and no path, so the submit
        // checks see it as an empty slot.
        pictureList = new ArrayList<>();
        Picture databean = new Picture();
        databean.setResourceId(R.drawable.icon_circle_add);
        pictureList.add(databean);

        pictureAdapter = new PictureAdapter(R.layout.item_picture_recycler_list, pictureList);
        // Option count 1 marks that the add tile is currently the last list entry.
        pictureAdapter.setOptionCount(1);
        pictureAdapter.setItemCount(MAX_ITEM_COUNT);
        final GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(pictureAdapter);
        pictureAdapter.setOnItemChildClickListener(this);
        pictureAdapter.setOnItemClickListener(this);

        // Edit mode: preloads the record id, text and up to three stored pictures, where a
        // non-blank name field decides whether each picture exists.
        if (xsls != null){
            lyid = xsls.getId();
            createCommentEditor.setText(xsls.getRcontent());
            if (!StringUtils.getTrimedString(xsls.getQpic11()).equals("")){
                Picture databean1 = new Picture();
                databean1.setPath(xsls.getQpic1());
                databean1.setName(xsls.getQpic11());
                // First stored picture goes in front of the add tile, giving [p1, add].
                pictureList.add(0,databean1);
                // Second picture at index 1 gives [p1, p2, add].
                if (!StringUtils.getTrimedString(xsls.getQpic22()).equals("")){
                    databean1 = new Picture();
                    databean1.setPath(xsls.getQpic2());
                    databean1.setName(xsls.getQpic22());
                    pictureList.add(1,databean1);
                }
                if (!StringUtils.getTrimedString(xsls.getQpic33()).equals("")){
                    databean1 = new Picture();
                    databean1.setPath(xsls.getQpic3());
                    databean1.setName(xsls.getQpic33());
                    // Third picture is inserted just before the last entry; with all three present
                    // the list becomes [p1, p2, p3, add] of size 4.
                    pictureList.add(pictureList.size() - 1,databean1);
                    // Size 4 exceeds picNum 3, so the add tile is dropped and the option count
                    // becomes 0, leaving [p1, p2, p3].
                    if (pictureList.size() > picNum) {
                        pictureList.remove(pictureList.size() - 1);
                        pictureAdapter.setOptionCount(0);
                    }
                }
            }else pictureAdapter.notifyDataSetChanged();
        }

    }

    @SuppressLint("CheckResult")
    @OnClick({R.id.common_header_back_iv, R.id.common_header_option_tv, R.id.create_comment_image})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_back_iv:
                if (!isFinishing())
                    finish();
                break;

            case R.id.common_header_option_tv:
                // Blocks submission only when the editor check fails and the single list entry has
                // no path, that is, when it is just the add tile.
                if (!EmptyUtils.isEditorRegex(createCommentEditor, 2)) {
                    if (pictureList.size() == 1) {
                        if (EmptyUtils.isObjectEmpty(pictureList.get(0).getPath())) {
                            showMessage("您必须至少选择一张图片或者输入文字");
                            return;
                        }
                    }
                }

                // Snapshots the text and clears the three names so they are refilled from the
                // current list before sending.
                container = createCommentEditor.getText().toString().trim();
                imageName = "";
                imageName2 = "";
                imageName3 = "";

                showLoading("提交中...");

                // Walks slots 0 to 2 in order: a remote path reuses its stored name, the first
                // local path starts an upload chain from that slot, and an empty path or end of
                // list goes straight to sending via message 1.
                if (pictureList.size() > 0){
                    if (!StringUtils.getTrimedString(pictureList.get(0).getPath()).equals("")){
                        // Paths starting with "http" are treated as already on the server, so only
                        // their name is sent.
                        if (StringUtils.getTrimedString(pictureList.get(0).getPath()).startsWith("http")){
                            imageName = pictureList.get(0).getName();
                            if (pictureList.size() > 1){
                                if (!StringUtils.getTrimedString(pictureList.get(1).getPath()).equals("")){
                                    if (StringUtils.getTrimedString(pictureList.get(1).getPath()).startsWith("http")){
                                        imageName2 = pictureList.get(1).getName();
                                        if (pictureList.size() > 2){
                                            if (!StringUtils.getTrimedString(pictureList.get(2).getPath()).equals("")){
                                                if (StringUtils.getTrimedString(pictureList.get(2).getPath()).startsWith("http")){
                                                    imageName3 = pictureList.get(2).getName();
                                                    // All three slots were remote, so nothing needs
                                                    // uploading.
                                                    myHandler.sendEmptyMessage(1);
                                                }else{
                                                    // nowPos tells uploadFileResult which of the three
                                                    // name fields the upload result belongs to.
                                                    nowPos = 2;
                                                    presenter.uploadFile(new File(pictureList.get(2).getPath()));
                                                }
                                            }else
                                                myHandler.sendEmptyMessage(1);
                                        }else
                                            myHandler.sendEmptyMessage(1);
                                    }else{
                                        nowPos = 1;
                                        presenter.uploadFile(new File(pictureList.get(1).getPath()));
                                    }
                                }else
                                    myHandler.sendEmptyMessage(1);
                            }else
                                myHandler.sendEmptyMessage(1);
                        }else{
                            // Example: [local a, add] sets nowPos 0 and uploads a;
                            // uploadFileResult then sees an empty path at index 1 and sends.
                            nowPos = 0;
                            presenter.uploadFile(new File(pictureList.get(0).getPath()));
                        }
                    }else
                        myHandler.sendEmptyMessage(1);
                }else
                    myHandler.sendEmptyMessage(1);
                break;

            case R.id.create_comment_image:
                // On API 30 and later, without all-files access the system settings page is opened
                // and the click ends there.
                if (Build.VERSION.SDK_INT >= 30){
                    if (!android.os.Environment.isExternalStorageManager()){
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                        return;
                    }
                }
                // While no first picture name is set, this button adds pictures; otherwise it
                // opens the gallery viewer at position 0 with imageUrls.
                if (EmptyUtils.isObjectEmpty(imageName)){
                    // Stops when the real picture count, size minus option count, has reached
                    // picNum.
                    if (pictureList.size() - pictureAdapter.getOptionCount() >= picNum)
                        return;
                    new RxPermissions(this).request(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}).subscribe(granted -> {
                        if (granted) {
                            KeyboardUtils.hideSoftInput(getContext(), v);
                            // Picker limit is the free slots: with [p1, add] this is 3 - 2 + 1 =
                            // 2.
                            ImagePicker.getInstance().setSelectLimit(picNum - pictureList.size() + pictureAdapter.getOptionCount());
                            startActivityForResult(new Intent(getContext(), ImagePickerActivity.class), REQUEST_GALLERY);
                        } else {
                            new CustomDialog(getContext()).setTitle("温馨提示")
                                    .setMessage("如果没有相机权限、存储权限将不能使用该功能")
                                    .setPositiveText("去设置")
                                    .setOnPositiveClick((dialog, view) -> {
                                        dialog.dismiss();
                                        Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                                        startActivity(localIntent);
                                    })
                                    .show();
                        }
                    });
                }else{
                    GalleryActivity.startCustomActivity(getContext(), 0, imageUrls, false);
                }

                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-cancelled result with data is handled, and of those only the picker's item
        // result for REQUEST_GALLERY.
        if (resultCode != RESULT_CANCELED && !EmptyUtils.isObjectEmpty(data)) {
            switch (resultCode){
                case ImagePickerActivity.RESULT_CODE_ITEMS:
                    if (requestCode == REQUEST_GALLERY){
                        ArrayList<ImageEntity> imageItemList = (ArrayList<ImageEntity>) data.getSerializableExtra("extraResultItems");
                        for (ImageEntity imageItem : imageItemList){
                            Picture databean = new Picture();
                            databean.setName(imageItem.getName());
                            databean.setPath(imageItem.getPath());
                            databean.setSize(imageItem.getSize());
                            // Each picked image goes in just before the last entry so the add tile
                            // stays at the end; [p1, add] plus a and b gives [p1, a, b, add].
                            pictureList.add(pictureList.size() - 1,databean);
                        }
                        // Once the list holds more than picNum entries the add tile must be the
                        // surplus one, so it is removed and the option count cleared.
                        if (pictureList.size() > picNum) {
                            pictureList.remove(pictureList.size() - 1);
                            pictureAdapter.setOptionCount(0);
                        } else {
                            pictureAdapter.setItemCount(1);
                        }
                        pictureAdapter.notifyDataSetChanged();
                    }
                    break;

            }

        }
    }

    /**
     * List passed to GalleryActivity when the header image button is clicked with a first picture
     * name set.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();

    /**
     * Server-side names for the three picture slots, sent as qpic1 to qpic3; a slot without a
     * picture is sent as an empty string.
     */
    private String imageName = "";
    private String imageName2 = "";
    private String imageName3 = "";
    /**
     * Id of the record being edited, sent as "id" in the "ly_edit2" form.
     */
    private long lyid;
    /**
     * Presenter callback with the stored name of the file uploaded for slot nowPos; it saves the
     * name and either uploads the next slot or moves on to sending.
     */
    @Override
    public void uploadFileResult(String imageName) {
        if (nowPos == 0) {
            this.imageName = imageName;
            // After slot 0, slot 1 is uploaded only when it exists and has a path; the add tile
            // has none, so it ends the chain.
            if (pictureList.size() >1){
                if (!StringUtils.getTrimedString(pictureList.get(1).getPath()).equals("")){
                    nowPos = 1;
                    presenter.uploadFile(new File(pictureList.get(1).getPath()));
                }else myHandler.sendEmptyMessage(1);
            }else{
                myHandler.sendEmptyMessage(1);
            }
        }else if (nowPos == 1){
            this.imageName2 = imageName;
            if (pictureList.size() > 2){
                if (!StringUtils.getTrimedString(pictureList.get(2).getPath()).equals("")){
                    nowPos = 2;
                    presenter.uploadFile(new File(pictureList.get(2).getPath()));
                }else myHandler.sendEmptyMessage(1);
            }else myHandler.sendEmptyMessage(1);
        }else if (nowPos == 2){
            // Slot 2 is the last one, so sending always follows.
            this.imageName3 = imageName;
            myHandler.sendEmptyMessage(1);
        }

    }

    @Override
    public void submitCommentResult(boolean isSuccess) {
        // On failure the screen stays open with its input intact.
        if (!isSuccess)
            return;

        if (!isFinishing())
            finish();
    }

    /**
     * Reply of the last form post, written on the worker thread and read by mHandler.
     */
    private ImError sayError = null;

    private String container;
    private List<String> map2 = new ArrayList<>();

    /**
     * Slot index of the upload in progress, 0 to 2, set before every presenter.uploadFile call.
     */
    private int nowPos = 0;

    /**
     * Shared form parameter list, cleared and refilled on every send.
     */
    private List<NameValuePair> params = new ArrayList<>();   //声明消息列表

    //提交留言
    Runnable sayRunnable = new Runnable() {
        @Override
        public void run() {
            if (params.size() > 0)
                params.clear();

            // Action "ly_add" together with the order id creates a new message; the edit form
            // sends "ly_edit2" and the record id instead.
            params.add(new BasicNameValuePair("bx", "ly_add"));
            params.add(new BasicNameValuePair("ouid", String.valueOf(orderId)));
            params.add(new BasicNameValuePair("wq", container));
            params.add(new BasicNameValuePair("usy","2"));
            params.add(new BasicNameValuePair("qpic1", imageName));
            params.add(new BasicNameValuePair("qpic2", imageName2));
            params.add(new BasicNameValuePair("qpic3", imageName3));
            params.add(new BasicNameValuePair("cuser", MasterApplication.getInstance().getCurrentUser().bindname));
            params.add(new BasicNameValuePair("us_id","" + MasterApplication.getInstance().getCurrentUser().bindid));
            // Signature is the MD5 of the current user's bindid followed by a fixed suffix.
            params.add(new BasicNameValuePair("zxw_sign", Md5Utils.getMd5(MasterApplication.getInstance().getCurrentUser().bindid+"YOUR_SIGN_SALT")));

            sayError = CommonConstant.comPostErrorInfo("https://m.api.example/androidapk/admin/order_disact.asp?", params);

            // A null reply is reported as a network error through message 404; otherwise mHandler
            // reads the code and reason.
            if (sayError != null)
                mHandler.sendEmptyMessage(2);
            else
                mHandler.sendEmptyMessage(404);
        }
    };

    private PictureError info = null;

    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case 0:
                    // On success the names are reset and refilled from info.pics in order; entries
                    // after the third are ignored, then sending starts.
                    if (info != null && info.error_code == 0){
                        imageName = "";
                        imageName2 = "";
                        imageName3 = "";
                        List<String> listS = info.pics;
                        for (int i = 0; i < listS.size(); i++){
                            if (i == 0)
                                imageName = listS.get(i);
                            else if (i == 1)
                                imageName2 = listS.get(i);
                            else if (i == 2)
                                imageName3 = listS.get(i);
                        }

                        myHandler.sendEmptyMessage(1);
                    } else {
                        dismissLoading();
                        showMessage(info.reason);
                    }
                    break;

                case 1:
                    // Edit mode sends "ly_edit2" on a pooled thread; otherwise sayRunnable sends
                    // "ly_add" on a new thread.
                    if (xsls != null){
                        Executors.newCachedThreadPool().execute(() -> {
                            if (params.size() > 0)
                                params.clear();

                            params.add(new BasicNameValuePair("bx", "ly_edit2"));
                            params.add(new BasicNameValuePair("id", String.valueOf(lyid)));
                            params.add(new BasicNameValuePair("wq", container));
                            params.add(new BasicNameValuePair("usy","2"));
                            params.add(new BasicNameValuePair("qpic1", imageName));
                            params.add(new BasicNameValuePair("qpic2", imageName2));
                            params.add(new BasicNameValuePair("qpic3", imageName3));
                            params.add(new BasicNameValuePair("cuser", MasterApplication.getInstance().getCurrentUser().bindname));
                            params.add(new BasicNameValuePair("us_id","" + MasterApplication.getInstance().getCurrentUser().bindid));
                            params.add(new BasicNameValuePair("zxw_sign", Md5Utils.getMd5(MasterApplication.getInstance().getCurrentUser().bindid+"YOUR_SIGN_SALT")));

                            sayError = CommonConstant.comPostErrorInfo("https://m.api.example/androidapk/admin/order_disact.asp?", params);

                            if (sayError != null)
                                mHandler.sendEmptyMessage(2);
                            else
                                mHandler.sendEmptyMessage(404);
                        });
                    }else    new Thread(sayRunnable).start();
                    break;

                // Hides the progress dialog opened on submit and asks the user to retry.
                case 404:
                    dismissLoading();
                    showMessage("图片上传失败，请重试");
                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            dismissLoading();
            switch(msg.what) {
                case 2:
                    // Code 0 closes the screen, and the server's reason text is shown in both
                    // cases.
                    if(sayError.getCode() == 0){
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

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Updates the counter to the current length out of 200, for example "12" of 200 after
        // typing twelve characters.
        createCommentInput.setText(String.format(getString(R.string.editor_input_max), s.length(), 200));
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (pictureList.size() >= 1){
            for (int i = 0; i < pictureList.size(); i++){
                if (position == i){
                    pictureList.remove(i);
                }
            }
        }
        // Example: [p1, p2, p3] with option count 0, deleting index 1, gives [p1, p3, add] with
        // option count 1.
        if (pictureAdapter.getOptionCount() <= 0) {
            Picture databean = new Picture();
            databean.setResourceId(R.drawable.icon_circle_add);
            pictureList.add(databean);
            pictureAdapter.setOptionCount(1);
        }
        pictureAdapter.notifyDataSetChanged();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // With room left, a click on the last entry while the add tile exists opens the picker,
        // and any other click previews the pictures.
        if (pictureList.size() <= picNum) {
            if (position == pictureList.size() - 1 && pictureAdapter.getOptionCount() > 0) {
                if (Build.VERSION.SDK_INT >= 30){
                    if (!android.os.Environment.isExternalStorageManager()){
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                        return;
                    }
                }
                new RxPermissions(this).request(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}).subscribe(granted -> {
                    if (granted) {
                        ImagePicker.getInstance().setCrop(false);
                        // Free slots as the picker limit: [p1, add] gives 3 - 2 + 1 = 2.
                        ImagePicker.getInstance().setSelectLimit(picNum - pictureList.size() + 1);
                        Intent intent = new Intent(CreateRefundCommentActivity.this, ImagePickerActivity.class);
                        intent.putExtra("cropperEnable", false);
                        startActivityForResult(intent, REQUEST_GALLERY);
                    } else {
                        new CustomDialog(CreateRefundCommentActivity.this).setTitle("温馨提示")
                                .setMessage("如果没有相机权限、存储权限将不能使用该功能")
                                .setNegativeEnable(true)
                                .setPositiveText("去设置")
                                .setOnPositiveClick((dialog, view1) -> {
                                    dialog.dismiss();
                                    Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(localIntent);
                                })
                                .show();
                    }
                });
            } else {
                // Preview list holds real picture paths only, skipping the trailing add tile, and
                // opens at the clicked position.
                ArrayList<String> imageUrls = new ArrayList<>();
                for (int i = 0; i < pictureList.size(); i++) {
                    if (pictureAdapter.getOptionCount() > 0 && i == pictureList.size() - 1)
                        continue;
                    imageUrls.add(pictureList.get(i).getPath());
                }
                GalleryActivity.startCustomActivity(this, position, imageUrls, false);
            }
        } else {
            // Same preview, reached when the list holds more than picNum entries.
            ArrayList<String> imageUrls = new ArrayList<>();
            for (int i = 0; i < pictureList.size(); i++) {
                if (pictureAdapter.getOptionCount() > 0 && i == pictureList.size() - 1)
                    continue;
                imageUrls.add(pictureList.get(i).getPath());
            }

            GalleryActivity.startCustomActivity(this, position, imageUrls, false);
        }
    }
}
