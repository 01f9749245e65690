/*
 * Drives a form for publishing one item with either a single picked image or a recorded short
 * video, in one of two modes chosen by the launching intent: a normal item mode, or an auction
 * mode when fromType is 999. On start it requests the publish quota, the classification list and
 * the catalog list at the same time, and fills the pickers from whichever answers arrive. Media
 * comes back through onActivityResult: picked images set picturePath, while recorded videos are
 * uploaded through OkHttp and the returned "cover|video" string lands in v_url. Submitting
 * validates the form, uploads the image on a pool thread and hands the result to the Handler. The
 * Handler chains message 0 into message 1, which posts the item fields to the server call that
 * matches the mode.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.advertise.surface.AdvertisePointerActivity;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.album.ResourceUtils;
import com.lorvavio.backstage.surface.common.BottomEditorActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.exhibition.adapter.ImageOptionAdapter;
import com.lorvavio.backstage.surface.exhibition.model.TypeDetail;
import com.lorvavio.backstage.surface.exhibition.model.TypeList;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.surface.video.activity.TCVideoPreviewActivity;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.ImageLoaderUtils;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.utility.UploadUtils;
import com.lorvavio.backstage.widget.custom.ReboundScrollView;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.lorvavio.backstage.widget.dialog.ItemDialog;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.liteav.common.LiveAVApplication;
import com.tencent.liteav.common.entity.VideoRes;
import com.tencent.liteav.videorecord.TCVideoRecordActivity;
import com.dravavik.common.entity.BaseEntity;
import com.dravavik.common.entity.Option;
import com.dravavik.common.manager.ThreadManager;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.widget.CustomPopupWindow;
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

/**
 * 发布单个展品页面
 */
public class PublishSingleActivity extends AbstractActivity implements OnClickListener, OnItemClickListener, Callback {

    /**
     * Request codes for startActivityForResult, dispatched in onActivityResult. Each value must
     * differ from the other codes declared in this class (514, 105, 106), or results would be
     * routed to the wrong branch.
     */
    public static final int REQUEST_TO_SELECT_PICTURE = 102;
    public static final int REQUEST_TO_SELECT_VIDEO = 101;

    /**
     * Request code for the quota editor. Its result is checked as a positive integer and then
     * bought through ztNumber_action in onActivityResult.
     */
    public static final int REQUEST_TO_EDIT_NUMBER = 104;

    /**
     * Shows the published count and the remaining quota, written by setNumbers once getNumbers
     * answers.
     */
    private TextView listSummary;

    private LinearLayout list_summary_layout;
    private RelativeLayout category_layout;

    /**
     * The three ps_layout sections are the scroll targets for the focus listeners in initEvent.
     * Each field scrolls so that its own section reaches the top of the scroll view.
     */
    private RelativeLayout ps_layout1;
    private LinearLayout ps_layout2;

    private LinearLayout ps_layout3;
    private RelativeLayout subject_layout;

    /**
     * Request code for the video recorder. The recorded result is not read from the returned
     * intent but from the shared VideoRes in onActivityResult.
     */
    private static final int REQUEST_CODE_RECORDER = 514;

    private ReboundScrollView scrollview;
    /**
     * Auction increment choices. Index 0 and index 1 are sent as the codes "0" and "1", and any
     * other entry is sent as its own text, so picking "500" sends "500". Both the picker in
     * onClick and handleMessage case 1 depend on this order.
     */
    private String[] priceExtentNames = new String[]{"阶梯加价", "2580加价", "100", "200", "300", "400", "500", "600", "700", "800", "900", "1000", "2000", "5000", "10000"};
    /**
     * Set in onCreate and cleared in onDestroy, so other code can tell whether a publish screen is
     * currently alive.
     */
    public static PublishSingleActivity instance = null;
    /**
     * Intent extra for a preselected catalog. When it is absent, catalogId reads as 0 and
     * setTypeList falls back to the first catalog.
     */
    private static final String EXTRA_INTENT_CATEGORY_ID = "categoryId";
    private static final String TAG = "PublishSingleActivity";

    /**
     * Name, market price, member price and description inputs. check() reads and validates them
     * before any upload starts.
     */
    private EditText pb_name, pb_shichangjia, pb_huiyuanjia, pb_inf;
    private Button submitButton;

    private ImageView commonHeaderBackIv;

    private TextView commonHeaderTitleTv;

    private TextView commonHeaderOptionTv;

    /**
     * Shows the classification in normal mode but the increment label in auction mode.
     * handleMessage reads this label back to derive priceExtent.
     */
    private TextView pigeonClassify;

    private TextView pigeonCatalog;


    private TextView subject_text, price_text;

    private TextView produce_name;

    private EditText produce_begain;


    private ImageOptionAdapter imageOptionAdapter;

    private ImageView publish_single;
    /**
     * 新增目录后返回，重新加载目录
     */
    private static final int REQUEST_TO_REFRESH = 106;


    private Map<String, File> fileMap = new HashMap<>();

    /**
     * 分类详情
     */
    private List<TypeDetail> types = new ArrayList<>();
    /**
     * 新增目录
     */
    private List<TypeList> typeLists = new ArrayList<>();


    /**
     * Shared by the getTypes and getTypeLists callbacks and by the REQUEST_TO_REFRESH callback.
     * Whichever answers last overwrites it, so each callback reads it only right after assigning
     * it.
     */
    private PictureError errorInfo = null;
    /**
     * 999 selects auction mode, and every other value, including the default 0, selects normal
     * mode. The check is repeated in initData, initEvent, setType, onClick, check and
     * handleMessage.
     */
    private int fromType;
    /**
     * Prefilled from the intent into produce_begain. Before an auction submit it is re-read from
     * that field, so user edits win.
     */
    private String startbid;
    private long adId;
    private String subjectName;
    /**
     * Auction type taken from the intent. It is passed unchanged to auction_pladd and into the
     * continue-publishing intent.
     */
    private int type;
    private long p_id;
    private long pigeonId;

    /**
     * Remaining quota, equal to rsnum minus pgsize. It stays 0 until getNumbers answers, so
     * check() refuses to submit before the quota is known.
     */
    private int userableNum;


    // 0：图片上传完成，1：提交展品信息，404：图片上传失败
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Runs on the main thread. Message 0 carries the upload result and, on success, re-posts
        // it as message 1. Message 1 sends the item to the server. Message 404 ends a failed
        // upload with a toast. Every branch that finishes the flow dismisses the progress dialog
        // that onClick opened.
        @Override
        public void handleMessage(Message msg) {
            // Every message is cast to PictureError. Messages sent with sendEmptyMessage(404)
            // carry a null obj, and case 0 treats a null p the same as a failed upload.
            PictureError p = (PictureError) msg.obj;
            switch (msg.what) {
                case 0:
                    // The upload service signals success with error_code 0, while the item and
                    // list APIs further down use 200.
                    if (null == p || p.error_code != 0) {
                        dismissProgressDialog();
                        if (!EmptyUtils.isObjectEmpty(p))
                            showShortToast(p.reason);
                        return;
                    }
                    List<String> map2 = p.pics;
                    // Joins the returned picture URLs with commas. For example, pics ["a.jpg",
                    // "b.jpg"] gives "a.jpg,b.jpg", and a single entry gives just that URL. The
                    // result is kept in the stringBuffer field so that case 1 can read it.
                    stringBuffer = new StringBuffer();
                    for (int i = 0; i < map2.size(); i++) {
                        if (i == 0) {
                            stringBuffer.append(map2.get(i));
                        } else
                            stringBuffer.append(",").append(map2.get(i));
                    }
                    // Posts message 1 instead of falling through, so the submit runs on a later
                    // turn of the message loop. It carries the same PictureError so case 1 can
                    // read its reason.
                    Message message = new Message();
                    message.obj = p;
                    message.what = 1;
                    handler.sendMessage(message);
                    break;
                case 404:
                    dismissProgressDialog();
                    showShortToast("上传失败，请重试");
                    break;
                case 1:
                    if (!EmptyUtils.isObjectEmpty(p)) {
                        // If the upload reason holds "cover|video", the two halves replace the
                        // video paths. For example, "c.jpg|v.mp4" gives v_picturePath1 "c.jpg" and
                        // v_picturePath "v.mp4". Without a "|", the paths from any earlier video
                        // upload are kept.
                        if(p.reason.contains("|")){
                            v_picturePath1 = p.reason.substring(0, p.reason.indexOf("|"));
                            v_picturePath = p.reason.substring(p.reason.indexOf("|") + 1);
                        }
                    }

                    // Auction branch. The fields are read straight from the views here, because
                    // check() does not set typeName, startbid or priceExtent.
                    if (fromType == 999) {
                        typeName = subjectName;
                        // In auction mode pigeonClassify holds the increment label, so catalogName
                        // receives that label rather than a catalog name.
                        catalogName = pigeonClassify.getText().toString().trim();
                        name = pb_name.getText().toString().trim();
                        startbid = produce_begain.getText().toString().trim();
                        priceExtent = StringUtils.getTrimedString(pigeonClassify);
                        // Maps the first two labels to their codes. For example, the label at
                        // index 1 becomes "1", and a label such as "300" is sent unchanged.
                        if (priceExtentNames[0].equals(priceExtent)) {
                            priceExtent = "0";
                        } else if (priceExtentNames[1].equals(priceExtent)) {
                            priceExtent = "1";
                        }
                        // Sends the auction item under the ad_id taken from the intent. The server
                        // reason is always toasted. On 200, a dialog offers to publish another
                        // item with the same pid, type, start bid and subject, and then closes
                        // this screen either way.
                        HttpRequest.auction_pladd(type, ad_id, p_id, stringBuffer.toString(), startbid, priceExtent, 0, v_picturePath1, v_picturePath, name, (code, body, exception) -> {
                            dismissProgressDialog();
                            JSONObject json = JSONObject.parseObject(body);
                            if (json == null) {
                                showShortToast(R.string.get_failed);
                                return;
                            }

                            PictureError errorInfo = JSON.parseObject(json.toString(), PictureError.class);
                            if (null != errorInfo) {
                                showShortToast(errorInfo.reason);
                                if (errorInfo.error_code == 200) {
                                    new CustomDialog(context).setMessage(errorInfo.reason).setPositiveText("继续发布")
                                            .setOnPositiveClick((dialog, which) -> {
                                                toActivity(createIntent(context, p_id, type, 999, startbid, subjectName, ad_id));
                                                finish();
                                            }).setOnNegativeClick((dialog, which) -> finish()).show();

                                }

                            }
                        });
                    } else {
                        // Normal branch. The static v_url, set by a finished video upload,
                        // overrides the paths taken from case 1. For example, "c.jpg|v.mp4" sets
                        // the cover to "c.jpg" and the video to "v.mp4".
                        if (v_url.contains("|")) {
                            v_picturePath = v_url.substring(v_url.indexOf("|") + 1);
                            v_picturePath1 = v_url.substring(0, v_url.indexOf("|"));
                        }

                        // Posts the item with act "productadd", set in initData, p_sex 3 and
                        // fg_remark 0. The comma-joined picture URLs and the video and cover paths
                        // are the last media arguments.
                        HttpRequest.pigeon_ztaction(ad_id, p_id, fg_remark, sale, type_id, catalogId, typeName, catalogName, act, name, huiyuanjia, shichangjia, alt, zuhuanid, simple, inf, shopname, String.valueOf(p_sex), "", "", "", "", stringBuffer.toString(), v_picturePath, v_picturePath1, 0, (code, body, exception) -> {
                            dismissProgressDialog();
                            JSONObject json = JSONObject.parseObject(body);
                            if (json == null) {
                                showShortToast(R.string.get_failed);
                                return;
                            }

                            PictureError errorInfo = JSON.parseObject(json.toString(), PictureError.class);
                            if (null != errorInfo) {
                                // On success the user can either open the product manager for the
                                // chosen catalog or start a fresh blank publish form. Both choices
                                // dismiss the dialog and close this screen. Any other code only
                                // toasts the server reason.
                                if (errorInfo.error_code == 200) {
                                    new CustomDialog(context).setMessage(errorInfo.reason).setNegativeText("编辑资料").setPositiveText("继续发布")
                                            .setOnNegativeClick((dialog, which) -> {
                                                ProductManagerActivity.startCustomActivity(PublishSingleActivity.this, catalogId);
                                                dialog.dismiss();
                                                finish();
                                            }).setOnPositiveClick((dialog, which) -> {
                                        toActivity(PublishSingleActivity.createIntent(PublishSingleActivity.this));
                                        dialog.dismiss();
                                        finish();
                                    }).show();

                                } else {
                                    showShortToast(errorInfo.reason);
                                }
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Set by check() in normal mode, and re-read from pb_name in handleMessage in auction mode.
     */
    private String name;
    /**
     * The current user's id in normal mode, or the adId extra in auction mode. It keys every list
     * and quota request made in initData.
     */
    private long ad_id;
    /**
     * Sent to pigeon_ztaction as-is. No code in this class changes it from -1.
     */
    private int sale = -1;

    /**
     * Starts a blank normal-mode form with no preselected catalog.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, PublishSingleActivity.class);
    }

    /**
     * Starts a normal-mode form with the catalog preselected. setTypeList resolves its name once
     * the catalog list arrives.
     */
    public static Intent createIntent(Context context, long catalogId) {
        return new Intent(context, PublishSingleActivity.class).putExtra(EXTRA_INTENT_CATEGORY_ID, catalogId);
    }

    /**
     * Starts the auction form only when fromType is 999, because initData reads pid and adId only
     * in that case. The subjectName and startbid extras prefill the auction fields.
     */
    public static Intent createIntent(Context context, long pid, int type, int fromType, String startbid, String subjectName, long adId) {
        return new Intent(context, PublishSingleActivity.class).putExtra("pid", pid).putExtra("fromType", fromType).putExtra("type", type).putExtra("startbid", startbid).putExtra("subjectName", subjectName).putExtra("adId", adId);
    }

    /**
     * A value of 0 means no catalog is chosen, and check() rejects 0 in normal mode.
     */
    private long catalogId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_pigeon_single);
        instance = PublishSingleActivity.this;
        View headLayout = findViewById(R.id.common_header_root);
        headLayout.setBackgroundResource(R.color.topbar_ztbg_blue);

        ResourceUtils.init(this);
        // Builds one Option per string in the array for the media popup. The popup's positions
        // drive onItemClick: position 1 records a video, and any other position picks an image.
        List<Option> options = new ArrayList<>();
        for (String name : getResources().getStringArray(R.array.image_video_options)) {
            Option option = new Option();
            option.setDescribe(name);
            options.add(option);
        }
        imageOptionAdapter = new ImageOptionAdapter(R.layout.item_image_option_recycler_list, options);

        // initView must run first, because initData and initEvent both use the views it binds.
        // initData also sets fromType, which initEvent reads to switch the layout.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        pigeonCatalog = (TextView) findViewById(R.id.tv_catalog);
        pigeonClassify = (TextView) findViewById(R.id.tv_classify);
        commonHeaderBackIv = (ImageView) findViewById(R.id.common_header_back_iv);
        commonHeaderTitleTv = (TextView) findViewById(R.id.common_header_title_tv);
        commonHeaderOptionTv = (TextView) findViewById(R.id.common_header_option_tv);
        listSummary = (TextView) findViewById(R.id.category_summary_total);

        pb_name = (EditText) findViewById(R.id.pb_name);
        pb_shichangjia = (EditText) findViewById(R.id.pb_shichangjia);
        pb_huiyuanjia = (EditText) findViewById(R.id.pb_huiyuanjia);
        pb_inf = (EditText) findViewById(R.id.pb_info);

        publish_single = (ImageView) findViewById(R.id.publish_single);
        // The replace and play icons start hidden and are shown only once a video is known, either
        // from the upload response or from REQUEST_TO_SELECT_VIDEO.
        video_edit = (ImageView) findViewById(R.id.video_edit);
        video_play = (ImageView) findViewById(R.id.icon_play);
        scrollview = (ReboundScrollView) findViewById(R.id.scrollview);


        ps_layout1 = (RelativeLayout) findViewById(R.id.ps_layout1);
        ps_layout2 = (LinearLayout) findViewById(R.id.ps_layout2);
        ps_layout3 = (LinearLayout) findViewById(R.id.ps_layout3);

        list_summary_layout = (LinearLayout) findViewById(R.id.list_summary_layout);
        category_layout = (RelativeLayout) findViewById(R.id.category_layout);
        subject_layout = (RelativeLayout) findViewById(R.id.subject_layout);

        subject_text = (TextView) findViewById(R.id.subject_text);
        price_text = (TextView) findViewById(R.id.price_text);

        produce_name = (TextView) findViewById(R.id.produce_name);
        produce_begain = (EditText) findViewById(R.id.produce_begain);

        submitButton = (Button) findViewById(R.id.image_submit_button);


    }

    @Override
    public void initData() {
        // 标题
        commonHeaderTitleTv.setText("发布展品");
        commonHeaderOptionTv.setText("批量发布");
        commonHeaderBackIv.setVisibility(View.VISIBLE);
        commonHeaderOptionTv.setVisibility(View.VISIBLE);

        // fromType is read first because it decides where ad_id comes from, and ad_id is sent with
        // the three requests below.
        fromType = getIntent().getIntExtra("fromType", 0);
        if (fromType == 999) {
            ad_id = getIntent().getLongExtra("adId", 0);
            p_id = getIntent().getLongExtra("pid", 0);
        } else {
            ad_id = MasterApplication.getInstance().getCurrentUserId();
        }
        // The shop name is sent only with the normal-mode submission.
        shopname = MasterApplication.getInstance().getCurrentUser().shopname;

        catalogId = getIntent().getLongExtra(EXTRA_INTENT_CATEGORY_ID, 0);
        subjectName = getIntent().getStringExtra("subjectName");
        type = getIntent().getIntExtra("type", 0);
        startbid = getIntent().getStringExtra("startbid");

        // The dialog is opened once for all three requests, but only the getTypeLists callback
        // dismisses it. It therefore stays up until the catalog answer arrives, even if the other
        // two finish first.
        showProgressDialog(R.string.loading);
        getNumbers();
        getTypes();
        getTypeLists();
        act = "productadd";
    }

    /**
     * Wires the click targets and the focus-driven scrolling. In auction mode it also hides the
     * normal-only sections and relabels the remaining ones.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initEvent() {
        commonHeaderOptionTv.setOnClickListener(this);
        commonHeaderBackIv.setOnClickListener(this);
        findViewById(R.id.image_submit_button, this);
        pigeonClassify.setOnClickListener(this);
        pigeonCatalog.setOnClickListener(this);
        publish_single.setOnClickListener(this);
        findViewById(R.id.category_summary_create, this);
        findViewById(R.id.video_help, this);
        findViewById(R.id.video_help2, this);
        video_edit.setOnClickListener(this);

        // When the name field gains focus, the scroll to its section is posted with a 200 ms
        // delay, so it runs on a later pass of the main queue instead of inside the focus change.
        pb_name.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                //让布局滚动到某个位置
                scrollview.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        scrollview.smoothScrollTo(0, ps_layout1.getTop());
                    }
                }, 200);
            }
        });

        // Auction layout: hides the catalog and quota rows and shows the subject row. It relabels
        // the price row for increments and the submit button for uploading, and prefills the start
        // bid.
        if (fromType == 999) {
            list_summary_layout.setVisibility(View.GONE);
            category_layout.setVisibility(View.GONE);
            subject_layout.setVisibility(View.VISIBLE);
            subject_text.setText(subjectName);
            price_text.setText("加价幅度");
            // Starts at index 0, which handleMessage turns into code "0" if the user never opens
            // the picker.
            pigeonClassify.setText(priceExtentNames[0]);
            produce_name.setText("商品名称");
            submitButton.setText("上传");
            produce_begain.setText(startbid);

            findViewById(R.id.produce_layout2).setVisibility(View.GONE);
            findViewById(R.id.produce_layout3).setVisibility(View.GONE);
            findViewById(R.id.ps_layout3).setVisibility(View.GONE);
            findViewById(R.id.produce_layout4).setVisibility(View.GONE);
            findViewById(R.id.produce_layout5).setVisibility(View.VISIBLE);
            findViewById(R.id.publish_helper_layout).setVisibility(View.GONE);

            commonHeaderTitleTv.setText("发布拍卖商品");

        }

        pb_huiyuanjia.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                //让布局滚动到某个位置
                scrollview.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        scrollview.smoothScrollTo(0, ps_layout2.getTop());
                    }
                }, 200);
            }
        });
        pb_shichangjia.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                //让布局滚动到某个位置
                scrollview.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        scrollview.smoothScrollTo(0, ps_layout2.getTop());
                    }
                }, 200);
            }
        });
        pb_inf.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                //让布局滚动到某个位置
                scrollview.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        scrollview.smoothScrollTo(0, ps_layout3.getTop());
                    }
                }, 200);
            }
        });
        // While a finger is down on the description field, the parent scroll view is told not to
        // intercept touches, so the multi-line text can scroll itself. Up and cancel hand
        // scrolling back to the parent. Returning false lets the EditText still handle the event.
        pb_inf.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });
    }

    /**
     * Loads the catalogs for ad_id. On 200 it parses the data array into typeLists and fills the
     * catalog label on the UI thread through setTypeList. This callback also dismisses the shared
     * progress dialog.
     */
    private void getTypeLists() {
        HttpRequest.getztType(ad_id, "publish", 200,
                (code, body, exception) -> {
                    dismissProgressDialog();
                    JSONObject json = JSONObject.parseObject(body);
                    if (json == null) {
                        showShortToast(R.string.get_failed);
                        return;
                    }

                    errorInfo = JSON.parseObject(json.toString(), PictureError.class);
                    if (errorInfo.error_code == 200) {
                        typeLists = JSON.parseArray(json.getJSONArray("data").toString(), TypeList.class);
                        runUiThread(() -> setTypeList());
                    } else {
                        showShortToast(errorInfo.reason);
                    }

                });
    }

    /**
     * Loads the classifications for ad_id into types, then labels the picker through setType on
     * the UI thread. A missing body only toasts a failure.
     */
    private void getTypes() {
        HttpRequest.getZtTypies(ad_id, 200,
                (code, body, exception) -> {
                    JSONObject json = JSONObject.parseObject(body);
                    if (json == null) {
                        showShortToast(R.string.get_failed);
                        return;
                    }

                    errorInfo = JSON.parseObject(json.toString(), PictureError.class);
                    if (errorInfo.error_code == 200) {
                        types = JSON.parseArray(json.getJSONArray("data").toString(), TypeDetail.class);
                        runUiThread(() -> setType());
                    } else {
                        showShortToast(errorInfo.reason);
                    }
                });
    }

    /**
     * Loads the quota counts. It is called again after a successful quota purchase so that
     * userableNum and the summary stay current.
     */
    private void getNumbers() {
        HttpRequest.getZtNums(ad_id, 200,
                (code, body, exception) -> {
                    JSONObject json = JSONObject.parseObject(body);
                    if (json == null) {
                        showShortToast(R.string.get_failed);
                        return;
                    }

                    PictureError pictureError = JSON.parseObject(json.toString(), PictureError.class);
                    if (pictureError.error_code == 200) {
                        runUiThread(() -> setNumbers(pictureError));
                    } else {
                        showShortToast(pictureError.reason);
                    }
                });
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    private void setNumbers(PictureError pictureError) {
        // For example, rsnum 50 and pgsize 48 give userableNum 2, and the summary shows 48
        // published and 2 remaining.
        userableNum = pictureError.rsnum - pictureError.pgsize;
        listSummary.setText(String.format("已发布展品：%d    还可发布：%d", pictureError.pgsize, userableNum));
    }

    /**
     * 新增目录，选择目录
     */
    private String[] typeListNames;

    /**
     * Builds the names array that the catalog dialog shows and looks up the name of a preset
     * catalogId. When no catalog was preset and the list is not empty, it selects the first
     * catalog. When no name resolves, the label falls back to the placeholder text.
     */
    private void setTypeList() {
        typeListNames = new String[typeLists.size()];
        for (int i = 0; i < typeLists.size(); i++) {
            typeListNames[i] = typeLists.get(i).name;
            if (catalogId == typeLists.get(i).id) {
                catalogName = typeLists.get(i).name;
            }
        }
        if (catalogId == 0 && !typeLists.isEmpty()) {
            catalogId = typeLists.get(0).id;
            catalogName = typeListNames[0];
        }
        pigeonCatalog.setText(EmptyUtils.isObjectEmpty(catalogName) ? "请选择" : catalogName);
    }

    /**
     * Same lookup as setTypeList but without the first-entry fallback. It runs after a catalog is
     * created, so the current choice is kept.
     */
    private void setTypeList2() {
        typeListNames = new String[typeLists.size()];
        for (int i = 0; i < typeLists.size(); i++) {
            typeListNames[i] = typeLists.get(i).name;
            if (catalogId == typeLists.get(i).id) {
                catalogName = typeLists.get(i).name;
            }
        }
        pigeonCatalog.setText(EmptyUtils.isObjectEmpty(catalogName) ? "请选择" : catalogName);
    }

    private String typeName;
    private long type_id;
    /**
     * 分类详情，选择分类
     */
    private String[] typeNames;

    /**
     * In auction mode it only resets the increment label. In normal mode each dialog entry reads
     * "name(alt)", so name "A" with alt "B" shows "A(B)", while typeName keeps only the plain
     * name. When no type was chosen, the first one is selected.
     */
    private void setType() {
        if (fromType == 999) {
            pigeonClassify.setText(priceExtentNames[0]);
        } else {
            typeNames = new String[types.size()];
            for (int i = 0; i < types.size(); i++) {
                typeNames[i] = types.get(i).name + "(" + types.get(i).alt + ")";
                if (type_id == types.get(i).id) {
                    typeName = types.get(i).name;
                }
            }
            if (type_id == 0) {
                type_id = types.get(0).id;
                typeName = types.get(0).name;
            }
            pigeonClassify.setText(EmptyUtils.isObjectEmpty(typeName) ? "请选择" : typeName);
        }
    }


    /**
     * Routes every registered click by view id. The submit case starts the upload, and the media
     * cases open the popup whose choice returns through onItemClick.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.category_summary_create:
                toActivity(BottomEditorActivity.createIntent(context, 214, 0, "", "", context.getPackageName()), REQUEST_TO_EDIT_NUMBER, false);

                break;
            case R.id.video_help2:
                toActivity(WebViewActivity.createIntent(context, "展品发布帮助", "https://m.exhibit-hall.example/h5/zt/help/help_publish.html", 1));
                break;
            case R.id.common_header_back_iv:
                finish();
                break;
            // In auction mode the header option simply closes this screen. Otherwise it opens the
            // batch publisher, or closes this screen if a batch publisher instance is already
            // alive, instead of stacking a second one.
            case R.id.common_header_option_tv:

                if (fromType == 999) {
                    finish();
                    return;
                }

                if (PublishNewActivity.instance == null) {
                    toActivity(PublishNewActivity.createIntent(context, 0L, catalogId));

                } else {
                    finish();
                }

                break;
            case R.id.image_submit_button:
                // check() also fills name, prices and description. The dialog is dismissed only by
                // the handler once the flow ends.
                if (check()) {
                    showProgressDialog(R.string.saving);
                    // The list is emptied first so that exactly one local path, picturePath, is
                    // uploaded per submit.
                    if (map2.size() > 0) {
                        map2.clear();
                    }
                    map2.add(picturePath);
                    ThreadManager.getThreadPollProxy().execute(() -> {
                        String url;

                        // Auction and normal items use different upload endpoints. Both results
                        // take the same handler path.
                        if (fromType == 999) {
                            url = "http://pic8.exhibit-hall.example/application/jlUploadB_app_pl.asp?";
                        } else {
                            url = "http://pic.exhibit-hall.example/application/jlUpload_app_pl.asp?";
                        }
                        try {
                            PictureError p;
                            // A null or empty result, or any exception, becomes message 404. Any
                            // other result is posted as message 0 with the PictureError attached.
                            p = UploadUtils.post_news(url, null, map2);

                            if (EmptyUtils.isObjectEmpty(p))
                                handler.sendEmptyMessage(404);
                            else {
                                Message msg = new Message();
                                msg.what = 0;
                                msg.obj = p;
                                handler.sendMessage(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(404);
                        }
                    });
                }
                break;
            case R.id.pb_agreen:
                toActivity(WebViewActivity.createIntent(context, "展厅管理规则", "https://m.exhibit-hall.example/androidapk/backstage/zt/notice.html", 1));
                break;
            case R.id.publish_single:
                // An empty local video path means no video is attached, so the media popup opens.
                // Otherwise the local video is previewed with picturePath as its cover.
                if (v_picturePath_local.equals("")) {
                    customPopupWindow = new CustomPopupWindow(context);
                    customPopupWindow = new CustomPopupWindow.Builder(context)
                            .setBaseQuickAdapter(imageOptionAdapter)
                            .setOnItemClickListener(this)
                            .setWidthFull(true)
                            .setScrollEnable(false)
                            .create();
                    customPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                            0, 0);
                    // Dims the window to half opacity while the popup is open, and the dismiss
                    // listener restores full opacity.
                    CommonTools.backgroundAlpha(context, 0.5f);
                    customPopupWindow.setOnDismissListener(() -> CommonTools.backgroundAlpha(context, 1f));
                } else {//播放视频
                    Intent intent = new Intent(context, TCVideoPreviewActivity.class);
                    intent.putExtra("path", v_picturePath_local);
                    intent.putExtra("coverpath", picturePath);
                    context.startActivity(intent);
                }

                break;
            case R.id.tv_catalog://选择目录
                // Does nothing until the catalog list has loaded, so the dialog never opens with
                // an empty or null names array.
                if (typeLists == null || typeLists.size() == 0) {
                    return;
                }
                // This callback treats itemPosition -100 as the create-catalog entry and opens
                // CreateListActivity with the current catalog count. Its return reloads the list
                // through REQUEST_TO_REFRESH. Any other position selects that catalog directly.
                new ItemDialog(context).setItems(typeListNames).setTitle("新增目录").setDialogFlag(404).setOnDialogItemClickListener((dialogPosition, itemPosition, text) -> {
                    if (itemPosition == -100) {
                        toActivity(CreateListActivity.createIntent(context, typeLists.size()), REQUEST_TO_REFRESH);
                    } else {
                        catalogId = typeLists.get(itemPosition).id;
                        catalogName = typeLists.get(itemPosition).name;
                        pigeonCatalog.setText(catalogName);
                    }
                }).show();
                break;
            case R.id.tv_classify:
                if (fromType == 999) {

                    // Auction increment picker. Its positions follow priceExtentNames, so the code
                    // mapping matches the one in handleMessage.
                    new ItemDialog(context).setItems(priceExtentNames).setDialogFlag(0).setOnDialogItemClickListener((dialogPosition, itemPosition, text) -> {
                        if (itemPosition == 0) {
                            priceExtent = "0";
                            pigeonClassify.setText(priceExtentNames[0]);
                        } else if (itemPosition == 1) {
                            priceExtent = "1";
                            pigeonClassify.setText(priceExtentNames[1]);
                        } else {
                            priceExtent = priceExtentNames[itemPosition];
                            pigeonClassify.setText(priceExtent);
                        }
                    }).show();
                } else {
                    if (types == null || types.size() == 0) {
                        return;
                    }
                    // The position indexes types directly, which is valid because setType built
                    // typeNames in the same order.
                    new ItemDialog(context).setItems(typeNames).setOnItemClickListener((parent, itemView, position, id) -> {
                        type_id = types.get(position).id;
                        typeName = types.get(position).name;
                        pigeonClassify.setText(typeName);
                    }).show();
                }
                break;
            case R.id.video_help:
                toActivity(WebViewActivity.createIntent(context, "如何上传短视频", "https://m.exhibit-hall.example/h5/zt/help/help_upload.html", 1));
                break;

            case R.id.video_edit:

                // The replace icon opens the same media popup as an empty preview, and its choice
                // is handled by onItemClick.
                customPopupWindow = new CustomPopupWindow.Builder(context)
                        .setBaseQuickAdapter(imageOptionAdapter)
                        .setOnItemClickListener(this)
                        .setWidthFull(true)
                        .setScrollEnable(false)
                        .create();
                customPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                        0, 0);
                CommonTools.backgroundAlpha(this, 0.5f);
                customPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        CommonTools.backgroundAlpha(context, 1f);
                    }
                });

                break;

            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so that other screens checking instance no longer see a destroyed activity.
        instance = null;
    }

    /**
     * Validates in a fixed order and stops at the first failure: media, quota, name, member price,
     * market price, price relation, then catalog and classification in normal mode only. Fields it
     * reads are stored for handleMessage. An empty price counts as "0".
     */
    private boolean check() {
        if (EmptyUtils.isObjectEmpty(picturePath)) {
            showShortToast("请至少选择一张图片或一段视频！");
            return false;
        }

        // With no quota left, it opens the quota editor directly in addition to the toast. The
        // purchase result returns through REQUEST_TO_EDIT_NUMBER.
        if (userableNum < 1) {
            showShortToast("可发布展品数不足，请扩展！");
            toActivity(BottomEditorActivity.createIntent(context, 214, 0, "", "", context.getPackageName()), REQUEST_TO_EDIT_NUMBER, false);
            return false;
        }

        name = StringUtils.getTrimedString(pb_name);
        if (EmptyUtils.isObjectEmpty(name)) {
            showShortToast("请输入展品名称！");
            return false;
        }

        huiyuanjia = StringUtils.getTrimedString(pb_huiyuanjia);
        if (EmptyUtils.isObjectEmpty(huiyuanjia))
            huiyuanjia = "0";

        if (!StringUtils.isNumer(huiyuanjia)) {
            showShortToast("请输入正确的会员价！");
            return false;
        }
        shichangjia = StringUtils.getTrimedString(pb_shichangjia);
        if (EmptyUtils.isObjectEmpty(shichangjia))
            shichangjia = "0";

        if (!StringUtils.isNumer(shichangjia)) {
            showShortToast("请输入正确的市场价！");
            return false;
        }

        // Market price must be at least the member price. For example, member 120 and market 100
        // is rejected, and an empty market price of "0" with any positive member price is rejected
        // too.
        if (Long.parseLong(shichangjia) < Long.parseLong(huiyuanjia)) {
            showShortToast("会员价不能大于市场价，请修改价格！");
            return false;
        }

        if (fromType != 999) {
            if (catalogId == 0) {
                showShortToast("请选择目录");
                return false;
            }
            if (type_id == 0) {
                showShortToast("请选择分类");
                return false;
            }
        }
        // The description is read only after every check passes and may be empty.
        inf = StringUtils.getTrimedString(pb_inf);
        return true;
    }

    /**
     * Sent as the string "3" in the normal submission. Neither this field nor fg_remark changes in
     * this class.
     */
    private int p_sex = 3;
    private int fg_remark = 0;
    private String catalogName;
    private String huiyuanjia;
    private String shichangjia;
    private String alt;
    private String zuhuanid;
    private String simple;
    private String inf;
    private String shopname;

    private String act;

    private String priceExtent;

    private static final int REQUEST_TO_CHOICE2 = 105;
    /**
     * Local paths handed to the upload, cleared and refilled on every submit. The map2 declared
     * inside handleMessage is a separate local holding server URLs.
     */
    private List<String> map2 = new ArrayList<>();
    private StringBuffer stringBuffer = new StringBuffer();
    /**
     * A local image path after picking, or the video cover after recording or replacing. check()
     * requires it to be non-empty.
     */
    private String picturePath = "";//存放更换的image
    private String v_picturePath = "";//存放视频地址默认为空
    private String v_picturePath1 = "";//存放视频封面图片的地址
    /**
     * Empty means no local video, and the preview click in onClick tests exactly this value.
     */
    private String v_picturePath_local = "";

    /**
     * Static, so the value outlives this instance and is seen by a new one. Picking an image
     * clears it, and the normal-mode submit splits it when it holds a "|".
     */
    public static String v_url = "";//存放上传视频返回的地址，格式为“封面|视频”
    private ImageView video_edit, video_play;//替换和播放的控件
    private CustomPopupWindow customPopupWindow;

    /**
     * True only between launching the recorder and receiving its result. A recorder result
     * arriving while it is false is ignored.
     */
    private boolean clickable;

    /**
     * Dispatches by request code. Unknown codes go to the superclass. Several branches start
     * network work whose answers come back on other threads and are marshalled to the UI with
     * runUiThread.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_TO_SELECT_PICTURE:
                // Takes the first picked image. All video state is cleared, so a later submit
                // sends a plain image.
                if (null != data && resultCode == ImagePickerActivity.RESULT_CODE_ITEMS) {
                    ArrayList<ImageEntity> images = (ArrayList<ImageEntity>) data.getSerializableExtra("extraResultItems");
                    picturePath = images.get(0).getPath();
                    ImageLoaderUtils.loadImage(publish_single, picturePath);
                    v_picturePath_local = "";
                    v_url = "";
                    video_edit.setVisibility(View.GONE);
                    video_play.setVisibility(View.GONE);

                }
                break;

            // The recorded file and thumbnail come from the shared VideoRes, not from data. Both
            // files are uploaded with this activity as the OkHttp Callback, so the result lands in
            // onResponse or onFailure.
            case REQUEST_CODE_RECORDER:
                if (!clickable) return;
                VideoRes entity = LiveAVApplication.getInstance().getVideoRes();
                if (EmptyUtils.isObjectEmpty(entity))
                    return;
                picturePath = entity.getThumbnail();
                v_picturePath_local = entity.getVideoPath();
                Map<String, Object> fileMap = new HashMap<>();
                fileMap.put("file", new File(entity.getVideoPath()));
                fileMap.put("image", new File(entity.getThumbnail()));

                showProgressDialog("视频上传中...");
                ThreadManager.getThreadPollProxy().execute(() -> {
                    HttpRequest.uploadImage("http://pic.exhibit-hall.example/Application/upfile_video.asp", fileMap, this);
                    clickable = false;
                });
                break;

            // Splits v_url with the cover first and the video second, then draws a frame of the
            // video on the preview. A picturePath extra in the returned intent overrides the
            // cover.
            case REQUEST_TO_SELECT_VIDEO://替换视频
                if (!StringUtils.getString(v_url).equals("")) {
                    picturePath = v_url.substring(0, v_url.indexOf("|"));
                    v_picturePath_local = v_url.substring(v_url.indexOf("|") + 1);
                    setImage(v_picturePath_local);
                    video_edit.setVisibility(View.VISIBLE);
                    video_play.setVisibility(View.VISIBLE);
                }
                if (null != data) {
                    picturePath = data.getStringExtra("picturePath");
                }
                break;

            // Choice 0 picks an image and choice 1 records a video, matching onItemClick. On
            // Android 11 and later, without all-files access it opens the system settings and
            // returns, so the user must choose again afterwards.
            case REQUEST_TO_CHOICE2:
                if (data != null) {

                    int itemId = data.getIntExtra("RESULT_ITEM_ID", -1);
                    if (itemId >= 0 && itemId < 2) {
                        switch (itemId) {
                            case 0://从手机选择
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    if (!Environment.isExternalStorageManager()) {
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                        intent.setData(Uri.parse("package:" + getPackageName()));
                                        startActivity(intent);
                                        return;
                                    }
                                }

                                RxPermissions rxPermissions = new RxPermissions(this);
                                rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .subscribe(granted -> {
                                            if (granted) {
                                                ImagePicker.getInstance().setMultiMode(false);
                                                ImagePicker.getInstance().setSelectLimit(1);
                                                Intent intent = new Intent(context, ImagePickerActivity.class);
                                                intent.putExtra("cropperEnable", false);
                                                startActivityForResult(intent, REQUEST_TO_SELECT_PICTURE);
                                            } else {
                                                new CustomDialog(context).setTitle("温馨提示").setMessage(
                                                        "如果没有相机权限、存储权限将不能使用该功能").setPositiveText("去设置").setOnPositiveClick((dialog, which) -> {
                                                    dialog.dismiss();
                                                    Intent versionIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                                    versionIntent.setData(uri);
                                                    startActivity(versionIntent);
                                                }).show();
                                            }
                                        });

                                break;
                            case 1://拍摄视频
                                RxPermissions rxPermissions1 = new RxPermissions(this);
                                rxPermissions1.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                                    if (granted) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                            if (!Environment.isExternalStorageManager()) {
                                                Intent intent = new Intent(
                                                        Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                                                startActivity(intent);
                                                return;
                                            }
                                        }
                                        Intent recorder = new Intent(context, TCVideoRecordActivity.class);
                                        recorder.putExtra("fromId", 0);
                                        recorder.putExtra("fromType", 1);
                                        recorder.setAction("com.lorvavio.ACTION.RECORDER");
                                        clickable = true;
                                        startActivityForResult(recorder, REQUEST_CODE_RECORDER);
                                    } else {
                                        new CustomDialog(context).setTitle("温馨提示").setMessage(
                                                "如果没有相机权限、录音权限、存储权限将不能使用该功能").setPositiveText("去设置").setOnPositiveClick((dialog, which) -> {
                                            dialog.dismiss();
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                                            startActivity(intent);
                                        }).show();
                                    }
                                });

                                break;
                        }
                    }
                }
                break;
            // Reloads the catalogs after one is created, and uses setTypeList2 so the current
            // selection is not replaced by the first entry.
            case REQUEST_TO_REFRESH://从新增目录页面返回
                HttpRequest.getztType(ad_id, "publish", 200,
                        (code, body, exception) -> {
                            dismissProgressDialog();
                            JSONObject json = JSONObject.parseObject(body);
                            if (json == null) {
                                showShortToast(R.string.get_failed);
                                return;
                            }

                            errorInfo = JSON.parseObject(json.toString(), PictureError.class);
                            if (errorInfo.error_code == 200) {
                                typeLists = JSON.parseArray(json.getJSONArray("data").toString(),
                                        TypeList.class);
                                runUiThread(() -> setTypeList2());
                            } else {
                                showShortToast(errorInfo.reason);
                            }

                        });
                break;

            // Buys more quota. The value must be numeric and at least 1. On 200 the counts are
            // reloaded, and on 10001 AdvertisePointerActivity opens with the returned money value.
            // The server reason is toasted in every case that reaches the end.
            case REQUEST_TO_EDIT_NUMBER:
                if (null != data) {
                    String rs = data.getStringExtra("RESULT_VALUE");
                    if (!StringUtils.isNumer(rs)) {
                        showShortToast("请输入整数！");
                        return;
                    }

                    int num = Integer.parseInt(rs);
                    if (num < 1) {
                        showShortToast("请输入大于0的整数！");
                        return;
                    }

                    HttpRequest.ztNumber_action("buyp", MasterApplication.getInstance().getCurrentUserId(), num, MasterApplication.getInstance().getCurrentUser().name, 200,new HttpManager.OnResponseListener(){
                        @Override
                        public void onResponse(int code, String body, Exception exception) {
                            JSONObject json = JSONObject.parseObject(body);
                            if (json == null) {
                                showShortToast(R.string.add_failed);
                                return;
                            }

                            PictureError errorInfo = JsonUtils.parseObject(body, PictureError.class);
                            if (EmptyUtils.isObjectEmpty(errorInfo))
                                return;
                            if (errorInfo.error_code == 200) {
                                getNumbers();
                            } else if (errorInfo.error_code == 10001) {
                                toActivity(AdvertisePointerActivity.createIntent(context,
                                        Integer.parseInt(errorInfo.money), 10, 1));
                            }
                            showShortToast(errorInfo.reason);
                        }
                    });
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击返回键时询问用户是否放弃发布展品
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back always asks for confirmation first, and only the positive answer closes the
            // screen. Returning true stops the default back handling.
            new CustomDialog(context).setMessage("您确定取消发布吗?").setOnPositiveClick((dialog, which) -> finish()).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Draws a frame of a local video on the preview using MediaMetadataRetriever. If the file
     * cannot be read, the previous image stays. The retriever is released in finally on both
     * paths.
     */
    private void setImage(String imagePath) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(imagePath);// 本地视频的路径
            Bitmap bitmap = media.getFrameAtTime();
            publish_single.setImageBitmap(bitmap);
        } catch (IllegalArgumentException ex) {
            // Assume this is a corrupt video file
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            // Assume this is a corrupt video file.
            ex.printStackTrace();
        } finally {
            try {
                media.release();
            } catch (RuntimeException | java.io.IOException ex) {
                // Ignore failures while cleaning up.
                ex.printStackTrace();
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The popup is dismissed before any permission request, so its dimming is undone through
        // its dismiss listener.
        customPopupWindow.dismiss();
        if (position == 1) {

            RxPermissions rxPermissions = new RxPermissions(this);
            // The recording path asks for runtime permissions first and checks all-files access
            // only after they are granted. The image path below checks all-files access first.
            rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (granted) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                if (!Environment.isExternalStorageManager()) {
                                    Intent intent = new Intent(
                                            Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                    intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                                    startActivity(intent);
                                    return;
                                }
                            }
                            Intent recorder = new Intent(context, TCVideoRecordActivity.class);
                            recorder.putExtra("fromId", 0);
                            recorder.putExtra("fromType", 1);
                            recorder.setAction("com.lorvavio.ACTION.RECORDER");
                            // Marks the recording as started from here, so the
                            // REQUEST_CODE_RECORDER result is accepted.
                            clickable = true;
                            startActivityForResult(recorder, REQUEST_CODE_RECORDER);
                        } else {
                            new CustomDialog(context).setTitle("温馨提示").setMessage(
                                    "如果没有相机权限、录音权限、存储权限将不能使用该功能").setPositiveText("去设置").setOnPositiveClick((dialog, which) -> {
                                dialog.dismiss();
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                            }).show();
                        }
                    });

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                    return;
                }
            }
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (granted) {
                            ImagePicker.getInstance().setMultiMode(false);
                            ImagePicker.getInstance().setSelectLimit(1);
                            // Turns cropping off on the shared picker as well, in addition to the
                            // cropperEnable extra on the intent.
                            ImagePicker.getInstance().setCrop(false);
                            Intent intent = new Intent(context, ImagePickerActivity.class);
                            intent.putExtra("cropperEnable", false);
                            startActivityForResult(intent, REQUEST_TO_SELECT_PICTURE);
                        } else {
                            new CustomDialog(context).setTitle("温馨提示").setMessage(
                                    "如果没有相机权限、存储权限将不能使用该功能").setPositiveText("去设置").setOnPositiveClick((dialog, which) -> {
                                dialog.dismiss();
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                            }).show();
                        }
                    });

        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // OkHttp calls this off the main thread, so the toast is posted to the UI thread.
        dismissProgressDialog();
        this.runUiThread(() -> showShortToast("文件上传失败"));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        dismissProgressDialog();
        // A missing response or body ends with a toast. A non-successful response only dismisses
        // the dialog without a message.
        if (EmptyUtils.isObjectEmpty(response) || EmptyUtils.isObjectEmpty(response.body())) {
            this.runUiThread(() -> showShortToast("文件上传失败"));
            return;
        }

        if (response.isSuccessful()) {//回调的方法执行在子线程。

            // The body is read here on the callback thread, since string() does I/O and can be
            // consumed only once. The UI lambda then parses the copy.
            String rs = response.body().string();
            this.runOnUiThread(() -> {
                String reason = new Gson().fromJson(rs, BaseEntity.class).getReason();
                // Only a reason with a "|" counts as success. For example, "c.jpg|v.mp4" loads the
                // cover "c.jpg" into the preview, sets v_picturePath to "v.mp4" and v_picturePath1
                // to "c.jpg", and shows the replace and play icons.
                if (reason == null || !reason.contains("|")) {
                    showShortToast(reason == null ? "文件上传失败" : reason);
                    return;
                }
                v_url = reason;
                String imageUrl = v_url.substring(0, v_url.indexOf("|"));
                v_picturePath = v_url.substring(v_url.indexOf("|") + 1);
                v_picturePath1 = v_url.substring(0, v_url.indexOf("|"));
                Glide.with(context).load(imageUrl).into(publish_single);
                video_edit.setVisibility(View.VISIBLE);
                video_play.setVisibility(View.VISIBLE);

            });
        }
    }
}
