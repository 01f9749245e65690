/*
 * Runs the screen for creating or editing a news article: title, category, recommendation level
 * with an optional focus cover image, and a rich-text body that can hold uploaded images, a
 * recorded video, links and product cards. bindView waits for the first layout and then reads the
 * article extra from the intent. If an article is present, it asks the presenter to load it and
 * switches to edit mode. Submitting first uploads a picked cover, then updateContentImage wraps
 * the body HTML and posts it through mainHandler to the presenter. Body images upload one by one,
 * each server answer advancing to the next. A successful save posts a list-refresh event and
 * closes the screen.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.FileRes;
import com.lorvavio.backstage.entity.ResultRes;
import com.lorvavio.backstage.surface.business.model.GYDiscount;
import com.lorvavio.backstage.surface.business.model.Journalism;
import com.lorvavio.backstage.surface.business.presenter.JournalismModifiedPresenter;
import com.lorvavio.backstage.surface.business.view.JournalismModifiedView;
import com.lorvavio.backstage.surface.exhibition.event.ZTNewsListRefreshActivityEvent;
import com.lorvavio.backstage.utility.ButtonUtils;
import com.lorvavio.backstage.utility.DialogUtils;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.LuBanUtils;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.lorvavio.backstage.widget.editor.KeyBoardChangeListener2;
import com.lorvavio.backstage.widget.editor.view.RichEditorNew;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.liteav.common.LiveAVApplication;
import com.tencent.liteav.common.entity.VideoRes;
import com.tencent.liteav.videorecord.TCVideoRecordActivity;
import com.dravavik.common.basic.BaseActivity;
import com.dravavik.common.callback.MultiplyCallback;
import com.dravavik.common.callback.OnMultiImageCompressListener;
import com.dravavik.common.entity.BaseEntity;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.ImageFillUtils;
import com.dravavik.common.utility.KeyboardUtils;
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

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Serves as the presenter's view, as the OkHttp callback for the focus cover upload, and as the
 * listener for both radio groups, so each of those results lands in a method of this class.
 */
public class GYNewsModifiedProductActivity extends BaseActivity<JournalismModifiedPresenter> implements RadioGroup.OnCheckedChangeListener, Callback, JournalismModifiedView {
    /**
     * Key of the Parcelable Journalism extra. When the intent carries no article here, the screen
     * stays in create mode.
     */
    private static final String INTENT_EXTRA_ENTITY = "entity";
    /**
     * The request codes below let onActivityResult tell which started screen returned: the video
     * recorder, the single cover picker, the body image picker, or the product picker.
     */
    private static final int REQUEST_CODE_RECORDER = 2002;
    private static final int REQUEST_CODE_IMAGE = 259;
    private static final int REQUEST_CODE_GALLERY = 2001;
    public static final int REQUEST_GOODS = 1088;
    public final static String URL = "INTENT_EXTRA_URL";
    /**
     * Message code used by updateContentImage and handled by mainHandler to start the save.
     */
    private static final int HANDLER_CODE_SUBMIT = 8449;

    @BindView(R.id.common_header_back_iv)
    ImageView commonHeaderBackTv;
    @BindView(R.id.common_header_title_tv)
    TextView commonHeaderTitleTv;
    @BindView(R.id.common_header_option_tv)
    TextView commonHeaderOptionTv;
    @BindView(R.id.common_header_root)
    RelativeLayout commonHeaderRoot;
    @BindView(R.id.journalism_title_editor)
    EditText journalismTitleEditor;
    @BindView(R.id.img_tips)
    ImageView img_tips;
    @BindView(R.id.layout_tips)
    LinearLayout layout_tips;
    @BindView(R.id.journalism_image_image)
    ImageView journalismImageImage;
    @BindView(R.id.journalism_category_layout)
    RadioGroup journalismCategoryLayout;
    @BindView(R.id.journalism_category_investment)
    RadioButton journalismCategoryInvestment;
    @BindView(R.id.journalism_category_notice)
    RadioButton journalismCategoryNotice;
    @BindView(R.id.journalism_category_promotion)
    RadioButton journalismCategoryPromotion;
    @BindView(R.id.journalism_recommend_layout)
    RadioGroup journalismRecommendLayout;
    @BindView(R.id.journalism_recommend_free)
    RadioButton journalismRecommendFree;
    @BindView(R.id.journalism_recommend_recommend)
    RadioButton journalismRecommendRecommend;
    @BindView(R.id.journalism_recommend_focus)
    RadioButton journalismRecommendFocus;
    @BindView(R.id.journalism_image_hint)
    TextView journalismImageHint;
    @BindView(R.id.journalism_image_describe)
    TextView journalismImageDescribe;
    @BindView(R.id.journalism_advertise_point)
    TextView journalismAdvertisePoint;
    @BindView(R.id.tv_line)
    TextView tv_line;
    @BindView(R.id.layout_fontSizeView)
    LinearLayout layout_fontSizeView;
    @BindView(R.id.layout_fontColorView)
    LinearLayout layout_fontColorView;
    @BindView(R.id.layout_myType)
    LinearLayout layout_myType;
    @BindView(R.id.layout_recommond)
    LinearLayout layout_recommond;
    @BindView(R.id.layout_more_edits)
    LinearLayout layout_more_edits;

    /**
     * Looked up with findViewById in bindView rather than bound by ButterKnife, so it is null
     * until bindView has run.
     */
    private RichEditorNew editText_edit;
    private ImageButton btn_action_bold;
    private LinearLayout ll_bottom;
    /**
     * Popups that closePopWindow dismisses and nulls when they are showing.
     */
    private PopupWindow popupWindow, popupWindow2;
    /**
     * Read from the title field at submit time and used later, when mainHandler handles the submit
     * message.
     */
    private String titleText;
    /**
     * defaultStyle below is built once, when the class initialises, from this colour and
     * defaultFontSize. Assigning either field later does not rebuild it. With 19 and "#333333" it
     * reads <div class="content" style="font-size:19px;color:#333333">.
     */
    public static String defaultFontColor = "#333333"; //初始正文默认字体颜色
    public static int defaultFontSize = 19; //初始正文默认字体大小
    public static String defaultStyle2 = "</div>";
    public static String defaultStyle = "<div class=\"content\" style=\"font-size:" + defaultFontSize + "px;color:" + defaultFontColor + "\">";

    /**
     * Stays 0 until getJournalismByIdResult sets it, so a new article is submitted with id 0.
     */
    private long journalismId;
    /**
     * 0 for a new article and 1 for an edit, set in bindView and passed to the presenter on save.
     */
    private int type;
    /**
     * Recommendation level: 0 free, 1 recommend, 2 focus. It is set by the recommend radio group
     * or copied from the loaded article.
     */
    private long pointer;
    private Journalism journalism;

    protected View rootView = null;
    /**
     * Only tracks which bold icon to show; the editor's own bold state is switched by setBold.
     */
    private int boldState = 0;
    /**
     * Starts true, so the first tap on the tips row hides the extra editing section.
     */
    private boolean isOpenMore = true;
    /**
     * Path of the compressed cover image. When it is non-empty at submit, the cover is uploaded
     * before the body is saved.
     */
    private String imagePath = "";
    private int screenWidth;

    /**
     * Cover address sent with the save. It comes from the cover upload response, or in edit mode
     * from the article's saved iPic.
     */
    private String focusCoverUrl = "";
    /**
     * Starts at 1, the value onCheckedChanged gives the notice category.
     */
    private long category = 1;

    /**
     * Applied to the recommend RadioGroup in getJournalismByIdResult.
     */
    private boolean clickable = true;//编辑已有新闻时为false，推荐方式不可更改

    @Override
    protected JournalismModifiedPresenter initPresenter() {
        return new JournalismModifiedPresenter();
    }

    /**
     * Launches this screen with the given article under INTENT_EXTRA_ENTITY; bindView reads it
     * back to choose between create and edit mode.
     */
    public static void startCustomActivity(Activity activity, Journalism journalism) {
        Intent intent = new Intent(activity, GYNewsModifiedProductActivity.class);
        intent.putExtra(INTENT_EXTRA_ENTITY, journalism);
        activity.startActivity(intent);
    }

    @SuppressLint("HandlerLeak")
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_CODE_SUBMIT:
                    // updateContentImage always puts a String here, so the check passes and the
                    // cast to String holds.
                    if (msg.obj instanceof CharSequence) {
                        String text = (String) msg.obj;
                        // Type, id, category, title, pointer and cover address are all read when
                        // the message is handled, not when the save was started.
                        presenter.modifiedJournalism(type, journalismId, category, titleText, text, pointer, focusCoverUrl);
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    @Override
    protected int getPlatformType() {
        // Platform id stored in preferences; bindView also switches on it to colour the header.
        return MasterPreferencesUtils.getInstance(getContext()).getPlatform();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gy_news_product_modified;
    }

    /**
     * Nothing is loaded here; an existing article is requested from the presenter inside
     * bindView's layout listener.
     */
    @Override
    public void loadData() {
    }

    @Override
    public void bindView() {
        // 首次布局完成后读取屏幕宽度并初始化界面
        journalismTitleEditor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on its first call so the setup below runs only once, even though layouts
                // repeat.
                journalismTitleEditor.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                screenWidth = dm.widthPixels;
                LogUtils.i("屏幕宽度=" + screenWidth);

                journalism = getIntent().getParcelableExtra(INTENT_EXTRA_ENTITY);
                // Any article in the intent means edit mode; its point and sid seed pointer and
                // category before the presenter answers.
                type = EmptyUtils.isObjectEmpty(journalism) ? 0 : 1;
                if (!EmptyUtils.isObjectEmpty(journalism)) {
                    pointer = journalism.getPoint();
                    category = journalism.getSid();
                    clickable = false;
                }
                if (!EmptyUtils.isObjectEmpty(journalism)) {
                    // The loaded article comes back through getJournalismByIdResult, which fills
                    // the form.
                    presenter.getJournalismById(journalism.getId(), journalism.getPoint());
                    layout_myType.setVisibility(View.VISIBLE);
                    tv_line.setVisibility(View.VISIBLE);
                }

                commonHeaderBackTv.setVisibility(View.VISIBLE);
                commonHeaderTitleTv.setText(EmptyUtils.isObjectEmpty(journalism) ? "发布新闻" : "修改新闻");
                commonHeaderOptionTv.setText("提交");
                commonHeaderOptionTv.setVisibility(View.VISIBLE);

                // In edit mode the recommendation section and the tips toggle are hidden; for a
                // new article only the user for platform 2 is logged.
                if (journalism == null) {
                    LogUtils.i(MasterPreferencesUtils.getInstance(getActivity()).getUserByPlatform(2).toString());
                } else {
                    layout_recommond.setVisibility(View.GONE);
                    layout_tips.setVisibility(View.GONE);
                }
                // Once registered, the check() calls in getJournalismByIdResult also reach
                // onCheckedChanged, which sets category and pointer again from the checked
                // buttons.
                journalismCategoryLayout.setOnCheckedChangeListener(GYNewsModifiedProductActivity.this);
                journalismRecommendLayout.setOnCheckedChangeListener(GYNewsModifiedProductActivity.this);
                journalismImageHint.setVisibility(View.VISIBLE);
            }
        });
        // Platform 2 gets a white bar with a dark back icon and dark title text. Platforms 1, 3
        // and 4 only change the background, and any other value uses the default bar colour.
        switch (MasterPreferencesUtils.getInstance(getActivity()).getPlatform()) {
            case 1:
                commonHeaderRoot.setBackgroundResource(R.color.topbar_ztbg_blue);
                break;
            case 2:
                commonHeaderRoot.setBackgroundResource(R.color.white);
                commonHeaderBackTv.setImageResource(R.mipmap.icon_back_black);
                commonHeaderOptionTv.setTextColor(getActivity().getResources().getColor(R.color.gy_yellow));
                commonHeaderTitleTv.setTextColor(getActivity().getResources().getColor(R.color.common_color_black_dark));
                break;
            case 3:
                commonHeaderRoot.setBackgroundResource(R.color.topbar_xhbg);
                break;
            case 4:
                commonHeaderRoot.setBackgroundResource(R.color.topbar_jlbbg);
                break;
            default:
                commonHeaderRoot.setBackgroundResource(R.color.topbar_bg);
                break;
        }

        editText_edit = findViewById(R.id.editText_edit);
        btn_action_bold = findViewById(R.id.btn_action_bold);
        ll_bottom = findViewById(R.id.ll_bottom);


        editText_edit.setPlaceholder("请填写文章正文内容（必填）");
        // The editor starts at defaultFontSize, the same size written into the wrapper that
        // updateContentImage adds.
        editText_edit.setEditorFontSize(defaultFontSize);
        editText_edit.setPadding(10, 10, 10, 10);
        editText_edit.hideWhenViewFocused(journalismTitleEditor);


        // 焦点改变的监听
        editText_edit.setOnEditorFocusListener(hasFocus -> {
            if (hasFocus) {
                ll_bottom.setVisibility(View.VISIBLE);
            } else {
                closePopWindow();
                ll_bottom.setVisibility(View.GONE);
            }
        });


        // Selecting text opens the link dialog. The insertion is posted to the editor view so it
        // runs on that view's queue after the dialog callback returns.
        editText_edit.setOnActionSelectListener(selectText -> {
            LogUtils.i("选中的文字" + selectText);
            DialogUtils.showNewLink(GYNewsModifiedProductActivity.this, selectText, (linkText, linkUrl) -> {
                editText_edit.post(() -> editText_edit.insertLink(linkUrl, linkText));
            });
        });


        // Closes the popups whenever the soft keyboard hides.
        listen();

        // Both panels wire their buttons here; the size panel also starts hidden.
        initFontSizeView();
        initFontcColorView();
    }

    /**
     * Each of the three swatches highlights itself, clears the other two, sets the editor's text
     * colour and closes the panel. The first one restores defaultFontColor, the others use red and
     * blue.
     */
    private void initFontcColorView() {
        ImageView iv1 = layout_fontColorView.findViewById(R.id.iv1);
        ImageView iv2 = layout_fontColorView.findViewById(R.id.iv2);
        ImageView iv3 = layout_fontColorView.findViewById(R.id.iv3);
        iv1.setOnClickListener(v -> {
            iv1.setBackgroundResource(R.drawable.action_left_shape);
            iv2.setBackgroundResource(R.color.transparent);
            iv3.setBackgroundResource(R.color.transparent);
            editText_edit.setTextColor(defaultFontColor);
            layout_fontColorView.setVisibility(View.GONE);
        });
        iv2.setOnClickListener(v -> {
            iv2.setBackgroundResource(R.color.edt_blue);
            iv1.setBackgroundResource(R.color.transparent);
            iv3.setBackgroundResource(R.color.transparent);
            editText_edit.setTextColor(Color.RED);
            layout_fontColorView.setVisibility(View.GONE);
        });
        iv3.setOnClickListener(v -> {
            iv3.setBackgroundResource(R.drawable.action_right_shape);
            iv1.setBackgroundResource(R.color.transparent);
            iv2.setBackgroundResource(R.color.transparent);
            editText_edit.setTextColor(Color.BLUE);
            layout_fontColorView.setVisibility(View.GONE);
        });
    }

    /**
     * The three size buttons pass 2, 4 and 6 to the editor's setFontSize. Each highlights itself,
     * greys the other two and closes the panel.
     */
    private void initFontSizeView() {
        TextView tv1 = layout_fontSizeView.findViewById(R.id.tv1);
        TextView tv2 = layout_fontSizeView.findViewById(R.id.tv2);
        TextView tv3 = layout_fontSizeView.findViewById(R.id.tv3);

        tv1.setOnClickListener(v -> {
            tv1.setBackgroundResource(R.drawable.action_left_shape);
            tv1.setTextColor(getResources().getColor(R.color.white));
            tv2.setBackgroundResource(R.color.transparent);
            tv2.setTextColor(Color.parseColor("#979DAD"));
            tv3.setBackgroundResource(R.color.transparent);
            tv3.setTextColor(Color.parseColor("#979DAD"));
            editText_edit.setFontSize(2);
            layout_fontSizeView.setVisibility(View.GONE);
        });
        tv2.setOnClickListener(v -> {
            tv2.setBackgroundResource(R.color.edt_blue);
            tv2.setTextColor(getResources().getColor(R.color.white));
            tv1.setBackgroundResource(R.color.transparent);
            tv1.setTextColor(Color.parseColor("#979DAD"));
            tv3.setBackgroundResource(R.color.transparent);
            tv3.setTextColor(Color.parseColor("#979DAD"));
            editText_edit.setFontSize(4);
            layout_fontSizeView.setVisibility(View.GONE);
        });
        tv3.setOnClickListener(v -> {
            tv3.setBackgroundResource(R.drawable.action_right_shape);
            tv3.setTextColor(getResources().getColor(R.color.white));
            tv1.setBackgroundResource(R.color.transparent);
            tv1.setTextColor(Color.parseColor("#333333"));
            tv2.setBackgroundResource(R.color.transparent);
            tv2.setTextColor(Color.parseColor("#333333"));
            editText_edit.setFontSize(6);
            layout_fontSizeView.setVisibility(View.GONE);
        });
        // The panel stays hidden until the size button toggles it.
        layout_fontSizeView.setVisibility(View.GONE);
    }


    /**
     * Only the hide event is acted on; the keyboard height is not used.
     */
    private void listen() {
        new KeyBoardChangeListener2(this).setKeyBoardListener((isShow, keyboardHeight) -> {
            if (!isShow) {
                closePopWindow();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {

        super.onPause();
        // Popups are closed when the screen pauses, so none stays open over another screen.
        closePopWindow();
    }

    /**
     * Each popup is dismissed and nulled only when it is showing, so a later show has to create a
     * new one.
     */
    private void closePopWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }

        if (popupWindow2 != null && popupWindow2.isShowing()) {
            popupWindow2.dismiss();
            popupWindow2 = null;
        }
    }

    @OnClick({R.id.common_header_back_iv, R.id.common_header_option_tv, R.id.journalism_image_image, R.id.btn_action_image, R.id.btn_action_video, R.id.btn_action_undo,
            R.id.btn_action_redo, R.id.btn_action_size, R.id.btn_action_color, R.id.btn_action_bold, R.id.btn_action_link, R.id.btn_action_goods, R.id.layout_tips})
    public void onClick(View view) {
        switch (view.getId()) {
            // Leaving asks for confirmation first; only the positive button finishes the screen,
            // and the edits are discarded.
            case R.id.common_header_back_iv: {
                new CustomDialog(getContext())
                        .setMessage("您确定放弃此次编辑吗？")
                        .setOnNegativeClick((dialog, which) -> dialog.dismiss())
                        .setOnPositiveClick((dialog, which) -> {
                            dialog.dismiss();
                            finish();
                        }).show();
                break;
            }
            case R.id.common_header_option_tv: {
                // The submit runs only when ButtonUtils.isFastClick() returns true.
                if (ButtonUtils.isFastClick()) {
                    titleText = EmptyUtils.getEditorText(journalismTitleEditor, true);

                    // The title is the only field checked here; an empty title stops the submit
                    // before anything is uploaded.
                    if (EmptyUtils.isObjectEmpty(titleText)) {
                        showMessage("标题不能为空");
                        return;
                    }

                    // The failure callbacks for the cover upload dismiss this loading indicator.
                    showLoading("正在上传...");
                    // With a picked cover, the cover is uploaded and onResponse then calls
                    // updateContentImage. Without one, the body is submitted at once with the
                    // current focusCoverUrl, which in edit mode is the saved address.
                    if (!EmptyUtils.isObjectEmpty(imagePath)) {
                        HashMap<String, Object> paramsMap = new HashMap<>();
                        paramsMap.put("Filedata", new File(imagePath));
                        HttpRequest.uploadImage("http://pic6.example/application/jlupload_gyjd_app.asp", paramsMap, this);
                    } else {
                        updateContentImage();
                    }
                }
                break;
            }
            case R.id.journalism_image_image:
                // On Android 11 and later without all-files access, the user is sent to that
                // settings page and the tap ends. The user has to tap again after granting it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    /// 先判断有没有权限
                    if (!Environment.isExternalStorageManager()) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                        startActivity(intent);
                        return;
                    }
                }
                String[] permissions2 = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                RxPermissions rxPermission2 = new RxPermissions(this);
                rxPermission2.request(permissions2).subscribe(granted -> {
                    if (granted) {
                        // The cover picker allows one image and no cropping. Its result arrives
                        // under REQUEST_CODE_IMAGE.
                        ImagePicker.getInstance().setSelectLimit(1);
                        ImagePicker.getInstance().setMultiMode(false);
                        Intent intentCover = new Intent(getContext(), ImagePickerActivity.class);
                        intentCover.putExtra("cropperEnable", false);
                        startActivityForResult(intentCover, REQUEST_CODE_IMAGE);
                    } else {
                        CustomDialog dialog = new CustomDialog(getContext())
                                .setTitle("温馨提示")
                                .setMessage("如果没有相机权限、存储权限将不能使用该功能")
                                .setNegativeEnable(false)
                                .setPositiveText("去设置")
                                .setOnPositiveClick((dialog1, which) -> {
                                    dialog1.dismiss();
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                });
                        dialog.show();
                    }
                });
                break;
            case R.id.layout_tips:
                // Flips the section between shown and hidden and swaps the arrow icon to match.
                isOpenMore = !isOpenMore;
                if (isOpenMore) {
                    layout_more_edits.setVisibility(View.VISIBLE);
                    layout_myType.setVisibility(View.VISIBLE);
                    tv_line.setVisibility(View.VISIBLE);
                    img_tips.setBackground(getResources().getDrawable(R.mipmap.jt_up));
                } else {
                    layout_more_edits.setVisibility(View.GONE);
                    layout_myType.setVisibility(View.GONE);
                    tv_line.setVisibility(View.GONE);
                    img_tips.setBackground(getResources().getDrawable(R.mipmap.jt_dwon));
                }
                break;
            case R.id.btn_action_image:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    /// 先判断有没有权限
                    if (!Environment.isExternalStorageManager()) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                        startActivity(intent);
                        return;
                    }
                }
                String[] permissions3 = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                // Body images are capped at 30 per screen. imageItemList counts every image picked
                // for the body so far, and the picker limit is the remainder. For example, with 27
                // already picked, the next pick allows 3.
                if (imageItemList.size() >= 30) {
                    showMessage("图片已达最大上传数量");
                    return;
                }
                RxPermissions rxPermission3 = new RxPermissions(this);
                rxPermission3.request(permissions3).subscribe(granted -> {
                    if (granted) {
                        // The count is read again inside the callback, when the permission answer
                        // arrives.
                        ImagePicker.getInstance().setSelectLimit(30 - imageItemList.size());
                        ImagePicker.getInstance().setMultiMode(false);
                        Intent intentCover = new Intent(getContext(), ImagePickerActivity.class);
                        intentCover.putExtra("cropperEnable", false);
                        startActivityForResult(intentCover, REQUEST_CODE_GALLERY);
                    } else {
                        CustomDialog dialog = new CustomDialog(getContext())
                                .setTitle("温馨提示")
                                .setMessage("如果没有相机权限、存储权限将不能使用该功能")
                                .setNegativeEnable(false)
                                .setPositiveText("去设置")
                                .setOnPositiveClick((dialog1, which) -> {
                                    dialog1.dismiss();
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                });
                        dialog.show();
                    }
                });
                break;
            case R.id.btn_action_video:
                // addVideo checks permissions before the all-files check, which is the reverse of
                // the image buttons.
                addVideo();
                break;
            case R.id.btn_action_undo:
                if (editText_edit != null) {
                    editText_edit.undo();
                }
                break;
            case R.id.btn_action_redo:
                if (editText_edit != null) {
                    editText_edit.redo();
                }
                break;
            case R.id.btn_action_size:
                //设置字体大小
                if (layout_fontSizeView.getVisibility() == View.GONE) {
                    layout_fontSizeView.setVisibility(View.VISIBLE);
                    layout_fontColorView.setVisibility(View.GONE);
                } else {
                    layout_fontSizeView.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_action_color:
                //设置字体颜色
                if (layout_fontColorView.getVisibility() == View.GONE) {
                    layout_fontColorView.setVisibility(View.VISIBLE);
                    layout_fontSizeView.setVisibility(View.GONE);
                } else {
                    layout_fontColorView.setVisibility(View.GONE);
                }
                break;
            // The editor's setBold toggles bold on every tap; boldState only keeps the button icon
            // in step with it.
            case R.id.btn_action_bold:
                if (boldState == 0) {
                    boldState = 1;
                    btn_action_bold.setImageResource(R.drawable.icon_b_white);
                    btn_action_bold.setBackgroundResource(R.drawable.actionall_shape2);
                } else {
                    boldState = 0;
                    btn_action_bold.setImageResource(R.drawable.icon_b_grey);
                    btn_action_bold.setBackgroundResource(R.color.transparent);
                }
                editText_edit.setBold();
                break;
            case R.id.btn_action_link:
                editText_edit.getSelectedData();//获取到选择的内容
                break;
            case R.id.btn_action_goods:
                // The chosen product comes back under REQUEST_GOODS and is inserted as an HTML
                // card.
                Intent intent = ZTDiscountSelectProductActivity.createIntent(getActivity(),"news");
                startActivityForResult(intent,REQUEST_GOODS);
                break;
            default:
                break;
        }

    }

    /**
     * Asks for camera, microphone and storage permissions, then applies the Android 11 all-files
     * check, then opens the recorder. The recording is read from the LiveAVApplication singleton
     * in onActivityResult, not from the result intent.
     */
    private void addVideo() {
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request(permissions).subscribe(granted -> {
            if (granted) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    /// 先判断有没有权限
                    if (!Environment.isExternalStorageManager()) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                        startActivity(intent);
                        return;
                    }
                }
                Intent intent = new Intent(getContext(), TCVideoRecordActivity.class);
                intent.putExtra("fromId", 0);
                intent.putExtra("fromFlag", 2);
                intent.putExtra("fromType", 2);
                intent.setAction("com.lorvavio.ACTION.RECORDER");
                startActivityForResult(intent, REQUEST_CODE_RECORDER);
            } else {
                CustomDialog dialog = new CustomDialog(getContext())
                        .setTitle("温馨提示")
                        .setMessage("如果没有相机权限、录音权限、存储权限将不能使用该功能")
                        .setPositiveText("去设置")
                        .setOnPositiveClick((dialog1, which) -> {
                            dialog1.dismiss();
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        });
                dialog.show();
            }
        });
    }


    /**
     * Gets the body HTML, rewrites <br> as <br/>, and wraps it in the default style div unless it
     * already starts with a content div. For example, hello<br> becomes defaultStyle + hello<br/>
     * + </div>. The result goes through mainHandler because this method is also called from the
     * cover upload's OkHttp callback thread.
     */
    private void updateContentImage() {
        String text = editText_edit.getHtml().replace("<br>","<br/>");
        if (!text.startsWith("<div class=\"content\"")) {
            text = defaultStyle + text + defaultStyle2;
            Log.i("TTT", "结果==============" + text);
        }
        Message msg = new Message();
        msg.what = HANDLER_CODE_SUBMIT;
        msg.obj = text;
        mainHandler.sendMessage(msg);
    }

    /**
     * Inserts raw HTML at the editor's cursor; onActivityResult passes the product card markup.
     */
    public void insertGoods(String goods) {
        editText_edit.insertHtml(goods);
    }

    /**
     * Called on the UI thread for each uploaded image, then starts the next one. With 3 images
     * picked, after position 2 is inserted 2 equals 3 - 1, so the progress closes instead of
     * compressing again.
     */
    public void insertImage(String url) {
        editText_edit.insertImage(url);
        if (uploadPosition == uploadList.size() - 1) {
            dismissProgress();
        } else {
            uploadPosition++;
            compress(uploadList.get(uploadPosition).getPath(), uploadPosition);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /*
         *  录制视频的Activity拍摄完成后返回此界面
         *  LiveAVApplication.getInstance().getVideoRes()获取其传递的VideoRes对象
         *  VideoRes对象中保存视频的地址及缩略图
         */
        if (requestCode == REQUEST_CODE_RECORDER) {
            // The recorder hands over its result through this application-wide object, so data may
            // be empty here.
            VideoRes videoRes = LiveAVApplication.getInstance().getVideoRes();
            if (EmptyUtils.isObjectEmpty(videoRes)) {
                LogUtils.e("返回的数据为空");
                return;
            }
            String videoPath = videoRes.getVideoPath();
            String thumbnail = videoRes.getThumbnail();
            Map<String, Object> paramsMap = new HashMap<>();
            // The video goes up as "file" and its thumbnail as "image"; uploadViewCallBack inserts
            // the returned video into the body.
            paramsMap.put("file", new File(videoPath));
            paramsMap.put("image", new File(thumbnail));
            showProgress("视频上传中......");
            LogUtils.e("开始上传视频......");
            HttpRequest.uploadImage("http://pic.example/Application/upfile_video.asp", paramsMap, uploadViewCallBack);
        }

        // A cancel or missing data ends handling here, after the recorder case above, which does
        // not depend on data.
        if (resultCode == RESULT_CANCELED || EmptyUtils.isObjectEmpty(data)) {
            return;
        }

        switch (resultCode) {
            // RESULT_CODE_ITEMS is the result code this code treats as the picker returning items; only the
            // first item is used, as the cover picker allows one.
            case ImagePickerActivity.RESULT_CODE_ITEMS:
                ImageEntity item = ((ArrayList<ImageEntity>) data.getSerializableExtra("extraResultItems")).get(0);
                // Only the cover picker is handled in this switch; body images from
                // REQUEST_CODE_GALLERY are handled further down.
                if (requestCode == REQUEST_CODE_IMAGE) {
                    KeyboardUtils.hideSoftInput(getContext(), journalismTitleEditor);
                    // The soft keyboard is hidden before the cover is compressed and shown in the
                    // cover image view.
                    zipImage(item.getPath());
                }
                break;
        }
        // Builds a product card that links to the product's preview page. A two-row table holds
        // the image in a cell spanning both rows, the title in the first row and the price in the
        // second. contenteditable="false" is set on the link wrapping the card, and two line
        // breaks after it give the cursor room below.
        if (requestCode == REQUEST_GOODS) {
            GYDiscount discount = (GYDiscount) data.getSerializableExtra("discount");
            if (discount != null) {
                LogUtils.e(discount.toString());
                insertGoods(new StringBuffer()
                        .append("<a style=\"text-decoration:none;\" contenteditable=\"false\" href=\""+discount.yulan_url+"\" target = \"_blank\">")
                        .append("<table style=\"width:100%;border:1px solid #d4d4d4;\">")
                        .append("<tr>")
                        .append("<th rowspan=\"2\" style=\"width:40px;padding:10px;\"> <img style=\"width:12vw;height:12vw\" src=\""+discount.i_pic+"\"></th>")
                        .append("<td style=\"padding-top:10px;\"><span style=\"color:#000000;font-size:2vw;\">"+discount.i_title+"</span> </td>")
                        .append("</tr>")
                        .append("<tr>")
                        .append("<td style=\"padding-bottom:10px\"><span style=\"color:#DC143C;font-size:2vw\">"+discount.i_price+"</span></td>")
                        .append("</tr>")
                        .append("</table>")
                        .append("</a>")
                        .append("<br><br>")
                        .toString());
            } else {
                LogUtils.e("没有数据");
            }
        } else if (requestCode == REQUEST_CODE_GALLERY) {
            // New picks are added to imageItemList for the 30-image cap. They also replace the
            // upload queue, and the upload chain starts again at index 0.
            ArrayList<ImageEntity> list = (ArrayList<ImageEntity>) data.getSerializableExtra("extraResultItems");
            if (list != null && list.size() > 0) {
                imageItemList.addAll(list);
                if (uploadList.size() > 0) {
                    uploadList.clear();
                }
                uploadList.addAll(list);
                uploadPosition = 0;
                showProgress("正在加载图片......");
                compress(uploadList.get(uploadPosition).getPath(), uploadPosition);
            }
        }
    }

    /**
     * Index in uploadList of the image now being compressed and uploaded. Only onActivityResult
     * resets it and only insertImage advances it.
     */
    private int uploadPosition = 0;

    /**
     * Applies the Android 11 all-files check, compresses the image at path, and uploads the result
     * as "fileData" with "sy" set to "2". The position travels with the request as index. On a
     * server answer, insertImage is posted for each returned file, and insertImage continues the
     * chain.
     */
    public void compress(final String path, final int position) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            /// 先判断有没有权限
            if (!Environment.isExternalStorageManager()) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                startActivity(intent);
                return;
            }
        }
        ImageFillUtils.compressImage(this, path, position, new OnMultiImageCompressListener() {
            @Override
            public void onPrepared() {
            }

            @Override
            public void onSuccess(int index, File file) {
                LogUtils.i("压缩图片=" + file.getAbsolutePath());
                HashMap<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("fileData", file);
                paramsMap.put("sy", "2");
                HttpRequest.uploadMultipleImage("http://pic4.example/App3w/upfile_tougao.asp", paramsMap, index, new MultiplyCallback() {
                    @Override
                    public void onFailure(Call call, IOException e, int index) {
                        dismissProgress();
                        showMessage("加载图片失败");
                    }

                    @Override
                    public void onResponse(Call call, Response response, int position) throws IOException {
                        // OkHttp calls back on a worker thread, so each message below is posted to
                        // the UI thread.
                        if (EmptyUtils.isObjectEmpty(response) || EmptyUtils.isObjectEmpty(response.body())) {
                            dismissProgress();
                            // A Toast needs a Looper, so the message is shown on the UI thread.
                            getActivity().runOnUiThread(() -> showMessage("加载图片失败"));
                            return;
                        }
                        if (response.isSuccessful()) {
                            String json = null;
                            try {
                                json = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                dismissProgress();
                                getActivity().runOnUiThread(() -> showMessage("加载图片失败"));
                                return;
                            }
                            ResultRes resultRes = new Gson().fromJson(json, ResultRes.class);
                            // An answer with no files counts as a failure and also ends the chain.
                            if (!EmptyUtils.isObjectEmpty(resultRes.getFileResList())) {
                                for (FileRes fileRes : resultRes.getFileResList()) {
                                    LogUtils.e("insertImage--" + position);
                                    // The post moves the insert, and the next upload that
                                    // insertImage starts, onto the editor's UI thread.
                                    editText_edit.post(() -> insertImage(fileRes.getFilename()));
                                    LogUtils.i("上传的图片地址=" + fileRes.getFilename());
                                }
                            } else {
                                dismissProgress();
                                getActivity().runOnUiThread(() -> showMessage("加载图片失败"));
                            }
                        } else {
                            dismissProgress();
                            getActivity().runOnUiThread(() -> showMessage("加载图片失败"));
                        }
                    }
                });
            }

            @Override
            public void onFailure(Throwable e) {
                dismissProgress();
            }
        });
    }

    /**
     * Luban compresses the cover into LuBanUtils.getPath(). Files under 100 KB are left as they
     * are, and paths the filter rejects (empty or ending in .gif) are not compressed. On success
     * the file becomes the pending cover and is shown in the cover image view.
     */
    public void zipImage(final String path) {
        Luban.with(this)
                .load(path)
                .ignoreBy(100)
                .setTargetDir(LuBanUtils.getPath())
                .filter(s -> !(TextUtils.isEmpty(s) || s.toLowerCase().endsWith(".gif")))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        LogUtils.i("压缩后的图片文件=" + file.getAbsolutePath());
                        // Setting imagePath makes the next submit upload this file before saving.
                        imagePath = file.getAbsolutePath();
                        ImageFillUtils.displayImage(getContext(), imagePath, journalismImageImage);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage("压缩图片失败");
                    }
                }).launch();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group.getId() == R.id.journalism_category_layout) {
            switch (checkedId) {
                case R.id.journalism_category_notice:
                    category = 1L;
                    break;
                case R.id.journalism_category_investment:
                    category = 2L;
                    break;
                case R.id.journalism_category_promotion:
                    category = 5L;
                    break;
            }
        } else if (group.getId() == R.id.journalism_recommend_layout) {
            switch (checkedId) {
                case R.id.journalism_recommend_free:
                    journalismAdvertisePoint.setText("");
                    pointer = 0L;
                    journalismAdvertisePoint.setVisibility(View.GONE);
                    journalismImageHint.setVisibility(View.VISIBLE);
                    journalismImageImage.setVisibility(View.GONE);
                    journalismImageDescribe.setVisibility(View.GONE);
                    break;
                case R.id.journalism_recommend_recommend:
                    journalismAdvertisePoint.setText("1个广告点");
                    pointer = 1L;
                    journalismImageHint.setVisibility(View.VISIBLE);
                    journalismImageImage.setVisibility(View.GONE);
                    journalismImageDescribe.setVisibility(View.GONE);
                    journalismAdvertisePoint.setVisibility(View.VISIBLE);
                    break;
                case R.id.journalism_recommend_focus:
                    journalismAdvertisePoint.setText("5个广告点");
                    pointer = 2L;
                    journalismAdvertisePoint.setVisibility(View.VISIBLE);
                    journalismImageHint.setVisibility(View.GONE);
                    journalismImageImage.setVisibility(View.VISIBLE);
                    journalismImageDescribe.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Handles the video upload answer. The reason field holds "cover|video", split at the first
     * '|'. For a.jpg|b.mp4 the cover is a.jpg and the video b.mp4. Without a '|' the whole text is
     * the video with an empty cover. For a.jpg| the video part is empty, so a failure message is
     * shown.
     */
    Callback uploadViewCallBack = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            dismissProgress();
            showMessage("视频上传失败");
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The progress closes before any check, so every branch below leaves it dismissed.
            dismissProgress();
            if (EmptyUtils.isObjectEmpty(response) || EmptyUtils.isObjectEmpty(response.body())) {
                showMessage("视频上传失败");
                return;
            }
            if (response.isSuccessful()) {
                // The body is read on the OkHttp thread; only the parsing and the editor insert
                // run on the UI thread.
                String json = response.body().string();
                LogUtils.e("response ----->" + json);
                getActivity().runOnUiThread(() -> {
                    BaseEntity baseEntity = new Gson().fromJson(json, BaseEntity.class);
                    LogUtils.e("baseEntity ----->" + baseEntity.toString());
                    String url = baseEntity.getReason();

                    if (TextUtils.isEmpty(url)) {
                        return;
                    }

                    // 返回格式为 "封面地址|视频地址"
                    String jpg = "";
                    if (url.contains("|")){
                        jpg = url.substring(0,url.indexOf("|"));
                        url = url.substring(url.indexOf("|")+1);
                    }

                    if (!TextUtils.isEmpty(url)) {
                        editText_edit.insertVideo(url,"",jpg);
                    } else {
                        showMessage("视频解析地址失败");
                    }
                });
            }
        }
    };

    private List<ImageEntity> imageItemList = new ArrayList<>();
    private List<ImageEntity> uploadList = new ArrayList<>();

    @Override
    public void onFailure(Call call, IOException e) {
        dismissLoading();
        showMessage("上传焦点图片失败");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (EmptyUtils.isObjectEmpty(response) || EmptyUtils.isObjectEmpty(response.body())) {
            // The body and response checks come before any use of response.body(); on an empty
            // response the loading shown at submit is dismissed here, as in onFailure.
            dismissLoading();
            showMessage("上传焦点图片失败");
            return;
        }
        if (response.isSuccessful()) {
            String json = response.body().string();
            // The result field of the answer is the cover address. The save then goes on with it,
            // and the loading indicator stays up.
            focusCoverUrl = new Gson().fromJson(json, ResultRes.class).getResult();
            updateContentImage();
        } else {
            dismissLoading();
            showMessage("上传焦点图片失败");
        }
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void getJournalismByIdResult(Journalism journalism) {
        this.journalism = journalism;
        this.category = journalism.getSid();
        journalismId = journalism.getId();
        // iPic is cleared after it is copied into focusCoverUrl below, so the focus cover keeps
        // the saved address after loading.

        journalismRecommendLayout.setClickable(clickable);
        // Every child is cast to RadioButton, so the recommend group must hold only radio buttons.
        for (int i = 0; i < journalismRecommendLayout.getChildCount(); i++) {
            journalismRecommendLayout.getChildAt(i).setEnabled(false);
            ((RadioButton) journalismRecommendLayout.getChildAt(i)).setTextColor(getActivity().getResources().getColor(R.color.common_color_black_light));
        }
        journalismTitleEditor.setText(EmptyUtils.isObjectEmpty(journalism.getTitle()) ? "" : journalism.getTitle());

        // sid 2 selects investment and 5 selects promotion; any other value falls back to notice.
        journalismCategoryLayout.check(journalism.getSid() == 2L ? R.id.journalism_category_investment : (journalism.getSid() == 5L ? R.id.journalism_category_promotion : R.id.journalism_category_notice));
        // point 1 selects recommend and 2 selects focus; any other value falls back to free.
        journalismRecommendLayout.check(journalism.getPoint() == 1L ? R.id.journalism_recommend_recommend : (journalism.getPoint() == 2L ? R.id.journalism_recommend_focus : R.id.journalism_recommend_free));

        pointer = journalism.getPoint();
        journalismAdvertisePoint.setVisibility(journalism.getPoint() > 0 ? View.VISIBLE : View.GONE);
        // point 1 shows a count of 1, point 2 a count of 5, any other positive point 0, and 0 or
        // less leaves the label empty and hidden.
        journalismAdvertisePoint.setText(journalism.getPoint() > 0 ? String.format("%d个广告点", (journalism.getPoint() == 1L ? 1 : (journalism.getPoint() == 2L ? 5 : 0))) : "");
        journalismImageHint.setVisibility(journalism.getPoint() == 2L ? View.GONE : View.VISIBLE);
        journalismImageImage.setVisibility(journalism.getPoint() == 2L ? View.VISIBLE : View.GONE);
        //focus图片
        focusCoverUrl = journalism.getiPic();
        journalism.setiPic("");
        String content = journalism.getContent();
        // The prefix test uses a lowercased copy of the content, so the wrapper only matches if
        // defaultStyle itself is all lowercase; "#333333" and the tag text are, so a saved wrapper
        // is stripped before editing and not nested again on resubmit.
        if (content.toLowerCase().startsWith(defaultStyle)) {
            content = content.substring(defaultStyle.length(), content.length());
            LogUtils.i(content);
        }

        // The suffix is stripped on its own, whether or not the prefix matched.
        if (content.toLowerCase().endsWith(defaultStyle2)) {
            content = content.substring(0, content.length() - defaultStyle2.length());
        }
        LogUtils.i(content);
        // The stripped body goes to the editor; updateContentImage adds the wrapper back on
        // submit.
        editText_edit.setHtml(content);
    }

    @Override
    public void modifiedJournalismResult(boolean success) {
        if (!success) {
            return;
        }
        EventBus.getDefault().post(new ZTNewsListRefreshActivityEvent());
        finish();
    }

}
