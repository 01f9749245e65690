/*
 * Lets a user publish a new news article or edit an existing one: title, author, category,
 * recommendation level with an optional focus cover image, and a rich-text body that can hold
 * images, videos, product cards and links. When a Journalism extra is present it enters edit mode,
 * asks the presenter for the full article and fills the form in getJournalismByIdResult; without
 * one it publishes. Submitting checks title and author, uploads a picked cover first, then wraps
 * the editor HTML in the default style and hands it to the presenter through mainHandler. Picker,
 * recorder and product results return through onActivityResult and are uploaded with OkHttp, and
 * the returned addresses are inserted into the editor. A successful save posts a list refresh
 * event and closes the screen.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.ResultRes;
import com.lorvavio.backstage.surface.business.model.GYDiscount;
import com.lorvavio.backstage.surface.business.model.Journalism;
import com.lorvavio.backstage.surface.business.view.JournalismModifiedView;
import com.lorvavio.backstage.surface.exhibition.event.ZTNewsListRefreshActivityEvent;
import com.lorvavio.backstage.surface.exhibition.presenter.ZTNewsModifiedPresenter;
import com.lorvavio.backstage.utility.ButtonUtils;
import com.lorvavio.backstage.utility.DialogUtils;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.LuBanUtils;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.lorvavio.backstage.widget.editor.KeyBoardChangeListener2;
import com.lorvavio.backstage.widget.editor.OnEditorFocusListener;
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
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * <p>
 * 新闻修改
 * </p>
 */
public class ZTNewsModifiedProductActivity extends BaseActivity<ZTNewsModifiedPresenter> implements RadioGroup.OnCheckedChangeListener, okhttp3.Callback, JournalismModifiedView {

    /**
     * Request code for the product picker; onActivityResult turns its "discount" extra into a
     * product card HTML block and inserts it into the body.
     */
    public static final int REQUEST_GOODS = 0X440;
    public static final String URL = "INTENT_EXTRA_URL";
    public static final String TYPE = "INTENT_EXTRA_TYPE";
    public static final String POSITION = "INTENT_EXTRA_POSITION";
    public static final String RESULT_CONTENT = "RESULT_CONTENT";
    public static final String CONTENT = "INTENT_EXTRA_CONTENT";
    public static final String EDITTYPE = "INTENT_EXTRA_editType";
    public static final String URL_VIDEO = "INTENT_EXTRA_videoUrl";
    private static final String TAG = "ZTNewsModifiedProductActivity";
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
    @BindView(R.id.journalism_username)
    EditText journalism_username;
    @BindView(R.id.journalism_category_notice)
    RadioButton journalismCategoryNotice;
    @BindView(R.id.journalism_category_investment)
    RadioButton journalismCategoryInvestment;
    @BindView(R.id.journalism_category_promotion)
    RadioButton journalismCategoryPromotion;
    @BindView(R.id.journalism_category_layout)
    RadioGroup journalismCategoryLayout;
    @BindView(R.id.journalism_recommend_free)
    RadioButton journalismRecommendFree;
    @BindView(R.id.journalism_recommend_recommend)
    RadioButton journalismRecommendRecommend;
    @BindView(R.id.journalism_recommend_focus)
    RadioButton journalismRecommendFocus;
    @BindView(R.id.journalism_recommend_layout)
    RadioGroup journalismRecommendLayout;
    @BindView(R.id.layout_recommond)
    LinearLayout layout_recommond;
    @BindView(R.id.journalism_advertise_point)
    TextView journalismAdvertisePoint;
    @BindView(R.id.journalism_image_hint)
    TextView journalismImageHint;
    @BindView(R.id.journalism_image_image)
    ImageView journalismImageImage;
    @BindView(R.id.journalism_image_describe)
    TextView journalismImageDescribe;
    /**
     * Content view of the size popup. It is inflated together with popupWindow and reused by
     * showWindow until closePopWindow drops the popup.
     */
    protected View rootView = null;
    private RichEditorNew editText_edit;
    private ImageButton btn_action_undo, btn_action_redo, btn_action_bold, btn_action_color, btn_action_link, btn_action_size, btn_action_image, btn_action_goods;
    private LinearLayout ll_bottom;
    private int position;
    /**
     * Size popup, created lazily in showWindow. closePopWindow sets it back to null after
     * dismissing it, so the next showWindow inflates a fresh one.
     */
    private PopupWindow popupWindow;
    /**
     * Color popup, managed by showWindow2 and closePopWindow in the same way as popupWindow.
     */
    private PopupWindow popupWindow2;
    private int screenWidth;
    /**
     * 0 or 1, and only drives the bold button's icon and background. The editor's own bold state
     * is toggled by setBold on every press, whatever this value is.
     */
    private int boldState = 0;
    private int color = 0;
    private int size = 14;
    private boolean isshow = false;
    private int index;
    private View view2 = null;
    private String username;
    private String url, videoUrl;
    private String content;
    private String localUploadImagePath;
    // 其他需求，更多编辑
    private boolean isOpenMore = false;
    /**
     * Absolute path of the compressed cover image, set by zipImage. An empty value means no new
     * cover was picked, so submit skips the cover upload and goes straight to updateContentImage.
     */
    private String imagePath = "";
    /**
     * Cover address sent with the article. It comes from the cover upload response in onResponse
     * or, in edit mode, from the loaded article's iPic.
     */
    private String focusCoverUrl = "";
    /**
     * Trimmed title captured when submit is pressed and read later by mainHandler when the
     * presenter call is made.
     */
    private String titleText;
    /**
     * Category id sent to the presenter: 1, 2 or 5 as mapped in onCheckedChanged. The default of 1
     * matches the notice button.
     */
    private long category = 1;
    /**
     * Recommendation level: 0 free, 1 recommend, 2 focus. It is set by onCheckedChanged, by
     * bindView in edit mode, and by getJournalismByIdResult.
     */
    private long pointer;
    /**
     * 0 when publishing and 1 when modifying, decided in bindView from whether the start intent
     * carried an entity.
     */
    private int type;
    /**
     * Stays 0 when publishing. In edit mode it is filled from the article that
     * getJournalismByIdResult receives.
     */
    private long journalismId;
    private long plFlag;
    /**
     * Set to false in edit mode. getJournalismByIdResult applies it to the recommend group, so the
     * level cannot be changed once published.
     */
    private boolean clickable = true;

    private Journalism journalism;
    private int imageType;

    /**
     * Every body image picked on this screen so far. Its size enforces the limit of 30 images in
     * btn_action_image, and the picker limit is derived from it.
     */
    private List<ImageEntity> imageItemList = new ArrayList<>();
    /**
     * The batch from the latest gallery result. uploadPosition indexes the image currently being
     * compressed and uploaded; insertImage advances it one step at a time.
     */
    private List<ImageEntity> uploadList = new ArrayList<>();
    private static final String INTENT_EXTRA_ENTITY = "entity";
    private int uploadPosition = 0;

    @BindView(R.id.img_tips)
    ImageView img_tips;
    @BindView(R.id.layout_tips)
    LinearLayout layout_tips;
    @BindView(R.id.layout_more_edits)
    LinearLayout layout_more_edits;
    @BindView(R.id.layout_fontSizeView)
    LinearLayout layout_fontSizeView;
    @BindView(R.id.layout_fontColorView)
    LinearLayout layout_fontColorView;
    @BindView(R.id.layout_author)
    LinearLayout layout_author;

    /**
     * Message code used by updateContentImage to ask mainHandler to run the presenter's modify
     * call.
     */
    private static final int HANDLER_CODE_SUBMIT = 0x2101;

    /**
     * Passing an entity opens the screen in edit mode. The extra is read back in bindView's first
     * layout pass, not in onCreate.
     */
    public static void startCustomActivity(Activity activity, Journalism entity) {
        Intent intent = new Intent(activity, ZTNewsModifiedProductActivity.class);
        intent.putExtra(INTENT_EXTRA_ENTITY, entity);
        activity.startActivity(intent);
    }

    /**
     * Body styling defaults. updateContentImage wraps the body with defaultStyle and defaultStyle2
     * on submit, and getJournalismByIdResult strips the same prefix and suffix on load, so both
     * sides depend on these exact strings. With 19 and "#333333" the prefix is <div
     * class="content" style="font-size:19px;color:#333333">.
     */
    public static String defaultFontColor = "#333333";
    public static int defaultFontSize = 19;
    public static String defaultStyle = "<div class=\"content\" style=\"font-size:" + defaultFontSize + "px;color:" + defaultFontColor + "\">";
    public static String defaultStyle2 = "</div>";

    @SuppressLint("HandlerLeak")
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLER_CODE_SUBMIT) {
                // Only a message that carries text reaches the presenter. The other arguments are
                // fields captured when submit was pressed, or restored in edit mode.
                if (msg.obj instanceof CharSequence) {
                    String content = (String) msg.obj;
                    presenter.modifiedJournalism(type, journalismId, category, titleText, content, pointer, focusCoverUrl, username);
                }
            } else {
                super.handleMessage(msg);
            }
        }
    };

    @Override
    protected ZTNewsModifiedPresenter initPresenter() {
        return new ZTNewsModifiedPresenter();
    }

    @Override
    protected int getPlatformType() {
        return MasterPreferencesUtils.getInstance(getContext()).getPlatform();
    }

    @Override
    public void bindView() {
        // The setup runs on the first global layout, when views are laid out. Removing the
        // listener first keeps it to a single run, because layout passes repeat.
        journalismTitleEditor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 避免重复调用该方法
                journalismTitleEditor.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Reads the display width in pixels into the screenWidth field.
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics metrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(metrics);
                int screenWidth = metrics.widthPixels;
                ZTNewsModifiedProductActivity.this.screenWidth = screenWidth;
                LogUtils.i("屏幕宽度=" + ZTNewsModifiedProductActivity.this.screenWidth);
                journalism = getIntent().getParcelableExtra(INTENT_EXTRA_ENTITY);
                // A missing entity means publish (0). Any entity means modify (1), and its point
                // and sid seed pointer and category before the full article arrives.
                type = EmptyUtils.isObjectEmpty(journalism) ? 0 : 1;// 0:发布；1:修改
                if (!EmptyUtils.isObjectEmpty(journalism)) {
                    pointer = journalism.getPoint();
                    category = journalism.getSid();
                    clickable = false;
                }
                if (!EmptyUtils.isObjectEmpty(journalism)) {
                    // The full article is fetched by id and point, and the presenter delivers it
                    // to getJournalismByIdResult, which fills the form.
                    presenter.getJournalismById(journalism.getId(), journalism.getPoint());
                }
                commonHeaderBackTv.setVisibility(View.VISIBLE);
                commonHeaderTitleTv.setText(EmptyUtils.isObjectEmpty(journalism) ? "发布新闻" : "修改新闻");
                commonHeaderOptionTv.setText("提交");
                commonHeaderOptionTv.setVisibility(View.VISIBLE);

                if (journalism == null) {// 新增
                    // For a new article the author field is prefilled with the shop name of the
                    // stored user for platform 1.
                    LocalUser user = MasterPreferencesUtils.getInstance(getActivity()).getUserByPlatform(1);
                    LogUtils.i(user.toString());
                    journalism_username.setText(user.getShopname());
                } else {// 修改
                    // In edit mode the recommendation section and the "more edits" toggle are
                    // hidden.
                    layout_recommond.setVisibility(View.GONE);
                    layout_tips.setVisibility(View.GONE);
                }
                // The activity handles both groups in onCheckedChanged, so a check made by the
                // user or by getJournalismByIdResult updates category and pointer.
                journalismCategoryLayout.setOnCheckedChangeListener(ZTNewsModifiedProductActivity.this);
                journalismRecommendLayout.setOnCheckedChangeListener(ZTNewsModifiedProductActivity.this);

                journalismImageHint.setVisibility(View.VISIBLE);
            }
        });

        // The editor and its toolbar buttons are looked up directly, not through BindView, and the
        // click handling for the buttons is still routed through the OnClick method.
        editText_edit = (RichEditorNew) findViewById(R.id.editText_edit);
        btn_action_goods = (ImageButton) findViewById(R.id.btn_action_goods);
        btn_action_image = (ImageButton) findViewById(R.id.btn_action_image);
        btn_action_undo = (ImageButton) findViewById(R.id.btn_action_undo);
        btn_action_redo = (ImageButton) findViewById(R.id.btn_action_redo);
        btn_action_bold = (ImageButton) findViewById(R.id.btn_action_bold);
        btn_action_size = (ImageButton) findViewById(R.id.btn_action_size);
        btn_action_color = (ImageButton) findViewById(R.id.btn_action_color);
        btn_action_link = (ImageButton) findViewById(R.id.btn_action_link);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        editText_edit.setPlaceholder("请填写文章正文内容（必填）");
        // The editor starts at defaultFontSize, the same size that defaultStyle writes into
        // submitted HTML.
        editText_edit.setEditorFontSize(defaultFontSize);

        editText_edit.setPadding(10, 10, 10, 10);
        editText_edit.hideWhenViewFocused(journalismTitleEditor, journalism_username);
        // The formatting toolbar ll_bottom is visible only while the editor has focus. Losing
        // focus also closes any open popup.
        editText_edit.setOnEditorFocusListener(new OnEditorFocusListener() {
            @Override
            public void onEditorFocus(boolean hasFocus) {
                if (hasFocus) {
                    ll_bottom.setVisibility(View.VISIBLE);
                } else {
                    closePopWindow();
                    ll_bottom.setVisibility(View.GONE);
                }
            }
        });
        // When the editor reports selected text, a dialog collects a link title and address.
        // insertLink is posted to the editor's message queue, not called from inside the dialog
        // callback.
        editText_edit.setOnActionSelectListener(new RichEditorNew.OnActionSelectListener() {
            @Override
            public void onSelect(String data) {
                LogUtils.i("选中的文字" + data);
                DialogUtils.showNewLink(ZTNewsModifiedProductActivity.this, data, new DialogUtils.OnClickClickListener() {
                    @Override
                    public void onClickLink(String title, String url) {
                        editText_edit.post(new Runnable() {
                            @Override
                            public void run() {
                                editText_edit.insertLink(url, title);
                            }
                        });
                    }
                });
            }
        });
        // Wires the keyboard listener and the inline size and color panels once the editor exists,
        // because their handlers write to editText_edit.
        listen();
        initFontSizeView();
        initFontcColorView();
    }

    /**
     * 初始化颜色
     */
    private void initFontcColorView() {
        final ImageView iv1 = (ImageView) layout_fontColorView.findViewById(R.id.iv1);
        final ImageView iv2 = (ImageView) layout_fontColorView.findViewById(R.id.iv2);
        final ImageView iv3 = (ImageView) layout_fontColorView.findViewById(R.id.iv3);

        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv1.setBackgroundResource(R.drawable.action_left_shape);
                iv2.setBackgroundResource(R.color.transparent);
                iv3.setBackgroundResource(R.color.transparent);
                editText_edit.setTextColor(defaultFontColor);
                layout_fontColorView.setVisibility(View.GONE);
            }
        });
        iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv2.setBackgroundResource(R.color.edt_blue);
                iv1.setBackgroundResource(R.color.transparent);
                iv3.setBackgroundResource(R.color.transparent);
                editText_edit.setTextColor(android.graphics.Color.RED);
                layout_fontColorView.setVisibility(View.GONE);
            }
        });
        iv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv3.setBackgroundResource(R.drawable.action_right_shape);
                iv1.setBackgroundResource(R.color.transparent);
                iv2.setBackgroundResource(R.color.transparent);
                editText_edit.setTextColor(android.graphics.Color.BLUE);
                layout_fontColorView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 初始化字体大小
     */
    private void initFontSizeView() {
        final TextView tv1 = (TextView) layout_fontSizeView.findViewById(R.id.tv1);
        final TextView tv2 = (TextView) layout_fontSizeView.findViewById(R.id.tv2);
        final TextView tv3 = (TextView) layout_fontSizeView.findViewById(R.id.tv3);
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv1.setBackgroundResource(R.drawable.action_left_shape);
                tv1.setTextColor(getResources().getColor(R.color.white));
                tv2.setBackgroundResource(R.color.transparent);
                tv2.setTextColor(Color.parseColor("#979DAD"));
                tv3.setBackgroundResource(R.color.transparent);
                tv3.setTextColor(Color.parseColor("#979DAD"));
                editText_edit.setFontSize(2);
                layout_fontSizeView.setVisibility(View.GONE);
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv2.setBackgroundResource(R.color.edt_blue);
                tv2.setTextColor(getResources().getColor(R.color.white));
                tv1.setBackgroundResource(R.color.transparent);
                tv1.setTextColor(Color.parseColor("#979DAD"));
                tv3.setBackgroundResource(R.color.transparent);
                tv3.setTextColor(Color.parseColor("#979DAD"));
                editText_edit.setFontSize(4);
                layout_fontSizeView.setVisibility(View.GONE);
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv3.setBackgroundResource(R.drawable.action_right_shape);
                tv3.setTextColor(getResources().getColor(R.color.white));
                tv1.setBackgroundResource(R.color.transparent);
                tv1.setTextColor(Color.parseColor("#333333"));
                tv2.setBackgroundResource(R.color.transparent);
                tv2.setTextColor(Color.parseColor("#333333"));
                editText_edit.setFontSize(6);
                layout_fontSizeView.setVisibility(View.GONE);
            }
        });
        layout_fontSizeView.setVisibility(View.GONE);
    }

    /**
     * Closes any open popup when the soft keyboard hides. Only the hide event is acted on; showing
     * the keyboard changes nothing.
     */
    private void listen() {
        // 监听当前键盘状态
        KeyBoardChangeListener2 keyBoardListener = new KeyBoardChangeListener2(this);
        keyBoardListener.setKeyBoardListener(new KeyBoardChangeListener2.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                if (!isShow) {
                    closePopWindow();
                }
            }
        });
    }

    /**
     * True while either popup is showing. A popup that is null or has been dismissed counts as not
     * showing.
     */
    public boolean getMaterialsMenuDisplayStatus() {
        if ((popupWindow == null || !popupWindow.isShowing())
                && (popupWindow2 == null || !popupWindow2.isShowing()))
            return false;
        else
            return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pausing closes and drops both popups, so they are rebuilt the next time they are shown.
        super.onPause();
        closePopWindow();
    }

    /**
     * Only a popup that is currently showing is dismissed and nulled. One that exists but is
     * hidden stays, and showWindow or showWindow2 reuses it.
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

    /**
     * Popup form of the size selector. The size button is highlighted while the popup is open and
     * restored to grey in the dismiss listener. Options map to editor sizes 2, 4 and 6 as in
     * initFontSizeView.
     */
    private void showWindow(View view) {
        btn_action_size.setImageResource(R.drawable.icon_a_white);
        btn_action_size.setBackgroundResource(R.drawable.actionall_shape2);
        if (popupWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rootView = layoutInflater.inflate(R.layout.group_list, null);
            popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popupWindow.dismiss();
                    btn_action_size.setImageResource(R.drawable.icon_a_grey);
                    btn_action_size.setBackgroundResource(R.color.transparent);

                }
            });
        }

        // The click listeners are set again on every call, because rootView may be the one reused
        // from a previous show.
        final TextView tv1 = (TextView) rootView.findViewById(R.id.tv1);
        final TextView tv2 = (TextView) rootView.findViewById(R.id.tv2);
        final TextView tv3 = (TextView) rootView.findViewById(R.id.tv3);
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv1.setBackgroundResource(R.drawable.action_left_shape);
                tv1.setTextColor(getResources().getColor(R.color.white));
                tv2.setBackgroundResource(R.color.transparent);
                tv2.setTextColor(Color.parseColor("#979DAD"));
                tv3.setBackgroundResource(R.color.transparent);
                tv3.setTextColor(Color.parseColor("#979DAD"));
                editText_edit.setFontSize(2);
                popupWindow.dismiss();
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv2.setBackgroundResource(R.color.edt_blue);
                tv2.setTextColor(getResources().getColor(R.color.white));
                tv1.setBackgroundResource(R.color.transparent);
                tv1.setTextColor(Color.parseColor("#979DAD"));
                tv3.setBackgroundResource(R.color.transparent);
                tv3.setTextColor(Color.parseColor("#979DAD"));
                editText_edit.setFontSize(4);
                popupWindow.dismiss();
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv3.setBackgroundResource(R.drawable.action_right_shape);
                tv3.setTextColor(getResources().getColor(R.color.white));
                tv1.setBackgroundResource(R.color.transparent);
                tv1.setTextColor(Color.parseColor("#333333"));
                tv2.setBackgroundResource(R.color.transparent);
                tv2.setTextColor(Color.parseColor("#333333"));
                editText_edit.setFontSize(6);
                popupWindow.dismiss();
            }
        });
        // Focusable, outside-touchable and a background drawable together let a tap outside close
        // the popup, which runs the dismiss listener.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        //获取要弹出的某个位置.
        int[] a = new int[2];
        // The popup's top sits above the anchor by the toolbar's height. For example, an anchor
        // whose top is at screen y 1800 with a 120-pixel toolbar gives y 1680.
        view.getLocationOnScreen(a);

        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                a[0] - popupWindow.getWidth() / 2, a[1] - ll_bottom.getHeight()
        );
    }

    /**
     * Popup form of the color selector. It mirrors showWindow but leaves the color button's look
     * unchanged, and it reuses view2 while popupWindow2 exists.
     */
    private void showWindow2(View view) {
        if (popupWindow2 == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view2 = layoutInflater.inflate(R.layout.group_list2, null);
            popupWindow2 = new PopupWindow(view2, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popupWindow2.dismiss();
                }
            });
        }
        final ImageView iv1 = (ImageView) view2.findViewById(R.id.iv1);
        final ImageView iv2 = (ImageView) view2.findViewById(R.id.iv2);
        final ImageView iv3 = (ImageView) view2.findViewById(R.id.iv3);

        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv1.setBackgroundResource(R.drawable.action_left_shape);
                iv2.setBackgroundResource(R.color.transparent);
                iv3.setBackgroundResource(R.color.transparent);
                editText_edit.setTextColor(defaultFontColor);
                popupWindow2.dismiss();
            }
        });
        iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv2.setBackgroundResource(R.color.edt_blue);
                iv1.setBackgroundResource(R.color.transparent);
                iv3.setBackgroundResource(R.color.transparent);
                editText_edit.setTextColor(android.graphics.Color.RED);
                popupWindow2.dismiss();
            }
        });
        iv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv3.setBackgroundResource(R.drawable.action_right_shape);
                iv1.setBackgroundResource(R.color.transparent);
                iv2.setBackgroundResource(R.color.transparent);
                editText_edit.setTextColor(android.graphics.Color.BLUE);
                popupWindow2.dismiss();
            }
        });
        popupWindow2.setFocusable(true);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        //获取要弹出的某个位置.
        int[] a = new int[2];
        view.getLocationOnScreen(a);
        popupWindow2.showAtLocation(view, Gravity.NO_GRAVITY,
                a[0] - popupWindow2.getWidth() / 2, a[1] - ll_bottom.getHeight());
    }

    @OnClick({R.id.common_header_back_iv, R.id.common_header_option_tv, R.id.journalism_image_image, R.id.layout_tips,
            R.id.btn_action_undo, R.id.btn_action_redo, R.id.btn_action_bold, R.id.btn_action_color, R.id.btn_action_link, R.id.btn_action_size,
            R.id.btn_action_video, R.id.btn_action_image, R.id.btn_action_goods})
    public void onClick(View view) {
        // Handles the header, the cover image, the "more edits" toggle and every toolbar button
        // through one switch on the view id.
        switch (view.getId()) {
            case R.id.btn_action_bold:
                // boldState only flips the button's icon. setBold is called on every press, so the
                // editor toggles its own bold state.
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
            case R.id.btn_action_size:
                // The size and color panels are mutually exclusive: opening one hides the other,
                // and pressing the same button again closes it.
                if (layout_fontSizeView.getVisibility() == View.GONE) {
                    layout_fontSizeView.setVisibility(View.VISIBLE);
                    layout_fontColorView.setVisibility(View.GONE);
                } else {
                    layout_fontSizeView.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_action_color:
                if (layout_fontColorView.getVisibility() == View.GONE) {
                    layout_fontColorView.setVisibility(View.VISIBLE);
                    layout_fontSizeView.setVisibility(View.GONE);
                } else {
                    layout_fontColorView.setVisibility(View.GONE);
                }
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
            case R.id.btn_action_link:
                // No dialog is opened here; the link dialog lives in the OnActionSelectListener
                // registered in bindView.
                editText_edit.getSelectedData();
                break;
            case R.id.common_header_back_iv:
                // Leaving asks for confirmation first; only the positive button finishes the
                // activity.
                new CustomDialog(getContext()).setMessage("您确定放弃此次编辑吗？")
                        .setOnNegativeClick((dialog, which) -> dialog.dismiss())
                        .setOnPositiveClick((dialog, which) -> {
                            dialog.dismiss();
                            finish();
                        }).show();
                break;
            case R.id.common_header_option_tv:
                // Submission continues only when ButtonUtils.isFastClick returns true; otherwise
                // the press is ignored.
                if (!ButtonUtils.isFastClick()) {
                    return;
                }
                // Validation runs title first, then author. The trimmed values are stored in
                // fields because mainHandler reads them later.
                titleText = EmptyUtils.getEditorText(journalismTitleEditor, true);
                if (EmptyUtils.isObjectEmpty(titleText)) {
                    showMessage("标题不能为空");
                    return;
                }
                username = EmptyUtils.getEditorText(journalism_username, true);
                if (EmptyUtils.isObjectEmpty(username)) {
                    showMessage("作者不能为空");
                    return;
                }

                // With a new cover, the cover is uploaded first with this activity as callback,
                // and onResponse then calls updateContentImage. Without one, submission goes
                // straight on. In edit mode with no new cover, the loaded focusCoverUrl is kept.
                showLoading("正在上传...");
                if (!EmptyUtils.isObjectEmpty(imagePath)) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("Filedata", new File(imagePath));
                    HttpRequest.uploadImage("http://pic6.newsupload.example/application/jlupload_ztjd_app.asp", params, this);
                } else {
                    updateContentImage();
                }
                break;
            case R.id.btn_action_image:
                // The cap of 30 counts every image picked on this screen. With 28 already picked,
                // the picker is limited to 2.
                if (imageItemList.size() >= 30) {
                    showMessage("图片已达最大上传数量");
                    return;
                }
                // On Android 11 and later without all-files access, the user is sent to the system
                // settings page and this press does nothing more; the button has to be pressed
                // again after access is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                    startActivity(intent);
                    return;
                }
                String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                RxPermissions rxPermissions = new RxPermissions(this);
                // RxPermissions emits a single true only when all three permissions are granted.
                // Any denial shows the dialog that links to the app's settings page.
                rxPermissions.request(permissions).subscribe(granted -> {
                    if (granted) {
                        ImagePicker.getInstance().setSelectLimit(30 - imageItemList.size());
                        ImagePicker.getInstance().setMultiMode(false);
                        Intent intent1 = new Intent(getContext(), ImagePickerActivity.class);
                        intent1.putExtra("cropperEnable", false);
                        // The picked images come back under REQUEST_CODE_GALLERY, where they start
                        // the compress-and-upload chain.
                        startActivityForResult(intent1, REQUEST_CODE_GALLERY);
                    } else {
                        CustomDialog dialog = new CustomDialog(getContext());
                        dialog.setTitle("温馨提示");
                        dialog.setMessage("如果没有相机权限、存储权限将不能使用该功能");
                        dialog.setPositiveText("去设置");
                        dialog.setOnPositiveClick((dialog1, which) -> {
                            dialog1.dismiss();
                            Intent intent2 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent2.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent2);
                        });
                        dialog.show();
                    }
                });
                break;
            case R.id.btn_action_video:
                addVideo();
                break;
            case R.id.btn_action_goods:
                // Opens the product picker; its result is handled under REQUEST_GOODS in
                // onActivityResult.
                startActivityForResult(ZTDiscountSelectProductActivity.createIntent(getActivity(), "news"), REQUEST_GOODS);
                break;
            case R.id.journalism_image_image:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                    startActivity(intent);
                    return;
                }
                String[] permissions1 = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                RxPermissions rxPermissions1 = new RxPermissions(this);
                rxPermissions1.request(permissions1).subscribe(granted -> {
                    if (granted) {
                        // The cover picker allows one image, and its result under
                        // REQUEST_CODE_IMAGE goes to zipImage, not to the body upload chain.
                        ImagePicker.getInstance().setSelectLimit(1);
                        ImagePicker.getInstance().setMultiMode(false);
                        Intent intent1 = new Intent(getContext(), ImagePickerActivity.class);
                        intent1.putExtra("cropperEnable", false);
                        startActivityForResult(intent1, REQUEST_CODE_IMAGE);
                    } else {
                        CustomDialog dialog = new CustomDialog(getContext());
                        dialog.setTitle("温馨提示");
                        dialog.setMessage("如果没有相机权限、存储权限将不能使用该功能");
                        dialog.setPositiveText("去设置");
                        dialog.setOnPositiveClick((dialog1, which) -> {
                            dialog1.dismiss();
                            Intent intent2 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent2.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent2);
                        });
                        dialog.show();
                    }
                });
                break;
            case R.id.layout_tips:
                // Toggles the extra edit section and the author row together and swaps the arrow
                // icon to match.
                isOpenMore = !isOpenMore;
                if (isOpenMore) {
                    layout_more_edits.setVisibility(View.VISIBLE);
                    layout_author.setVisibility(View.VISIBLE);
                    img_tips.setBackground(getResources().getDrawable(R.mipmap.jt_up));
                } else {
                    layout_more_edits.setVisibility(View.GONE);
                    layout_author.setVisibility(View.GONE);
                    img_tips.setBackground(getResources().getDrawable(R.mipmap.jt_dwon));
                }
                break;
        }
    }

    /**
     * 添加视频
     */
    private void addVideo() {
        // Unlike the image buttons, this path asks for the runtime permissions first and checks
        // all-files access only after they are granted.
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(permissions).subscribe(granted -> {
            if (granted) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                    startActivity(intent);
                } else {
                    // The recorder's result is not read from the returned intent. onActivityResult
                    // takes it from the VideoRes that LiveAVApplication holds.
                    Intent videoIntent = new Intent(getContext(), TCVideoRecordActivity.class);
                    videoIntent.putExtra("fromId", 0);
                    videoIntent.putExtra("fromFlag", 2);
                    videoIntent.putExtra("fromType", 2);
                    videoIntent.setAction("com.lorvavio.ACTION.RECORDER");
                    startActivityForResult(videoIntent, REQUEST_CODE_RECORDER);
                }
            } else {
                CustomDialog dialog = new CustomDialog(getContext());
                dialog.setTitle("温馨提示");
                dialog.setMessage("如果没有相机权限、录音权限、存储权限将不能使用该功能");
                dialog.setPositiveText("去设置");
                dialog.setOnPositiveClick((dialog1, which) -> {
                    dialog1.dismiss();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                });
                dialog.show();
            }
        });
    }


    // 更新要修改的新闻内容
    private void updateContentImage() {
        // Example: "<p>Hi<br></p>" becomes "<p>Hi<br/></p>" and is then wrapped as defaultStyle +
        // that + "</div>". Body HTML that already starts with the content div is sent unwrapped,
        // so it is not styled twice.
        String content = editText_edit.getHtml();
        content = content.replace("<br>", "<br/>");
        // 添加默认内容Css
        if (!content.startsWith("<div class=\"content\"")) {
            //字体大小和颜色
            content = defaultStyle + content + defaultStyle2;
            Log.i("TTT", "结果==============" + content);
        }
        // Sent through mainHandler rather than calling the presenter directly, because this method
        // can run on an OkHttp thread after the cover upload.
        Message message = new Message();
        message.what = HANDLER_CODE_SUBMIT;
        message.obj = content;
        mainHandler.sendMessage(message);
    }

    /**
     * 插入上传商品链接 图片
     *
     * @param imgPath
     */
    public void insertGoods(String imgPath) {
        editText_edit.insertHtml(imgPath);
    }

    /**
     * 插入上传摄影图片 图片
     *
     * @param imgPath
     */
    public void insertImage(String imgPath) {
        editText_edit.insertImage(imgPath);
        if (uploadPosition == uploadList.size() - 1) {
            dismissProgress();
        } else {
            uploadPosition++;
            compress(uploadList.get(uploadPosition).getPath(), uploadPosition);
        }
    }

    /**
     * Cover picker request code; the result goes to zipImage.
     */
    private static final int REQUEST_CODE_IMAGE = 0x103;//图片库或图片编辑库
    /**
     * Video recorder request code.
     */
    private static final int REQUEST_CODE_RECORDER = 2002;//视频录制

    /**
     * Body image picker request code; the result starts the upload chain.
     */
    private static final int REQUEST_CODE_GALLERY = 2001;//图片库

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This branch runs before the cancel and null-data check, because the recorded video is
        // read from LiveAVApplication rather than the result intent. The video and its thumbnail
        // go up in one request handled by uploadViewCallBack.
        if (requestCode == REQUEST_CODE_RECORDER) {//自己的录屏
            VideoRes videoRes = LiveAVApplication.getInstance().getVideoRes();
            if (EmptyUtils.isObjectEmpty(videoRes)) {
                LogUtils.e("返回的数据为空");
                return;
            }
            String localVideo = videoRes.getVideoPath();
            String localImage = videoRes.getThumbnail();
            Map<String, Object> params = new HashMap<>();
            params.put("file", new File(localVideo));
            params.put("image", new File(localImage));
            showProgress("视频上传中......");
            LogUtils.e("开始上传视频......");
            HttpRequest.uploadImage("http://pic.newsupload.example/Application/upfile_video.asp", params, uploadViewCallBack);
        }

        // Past this point every branch needs result data, so a cancelled result or a missing
        // intent ends handling.
        if (resultCode == Activity.RESULT_CANCELED || EmptyUtils.isObjectEmpty(data)) {
            return;
        }
        // RESULT_CODE_ITEMS is the result code the image picker returns. Only REQUEST_CODE_IMAGE uses the
        // first item here, as the cover image.
        if (resultCode == ImagePickerActivity.RESULT_CODE_ITEMS) {//最新图片库
            List<ImageEntity> items = (ArrayList<ImageEntity>) data.getSerializableExtra("extraResultItems");
            ImageEntity item = items.get(0);
            if (requestCode == REQUEST_CODE_IMAGE) {
                KeyboardUtils.hideSoftInput(getContext(), journalismTitleEditor);
                zipImage(item.getPath());
            }

        }
        // The product card is one link to the preview address wrapping a table of picture, title
        // and price. The values are concatenated into the HTML as they are. The two trailing
        // breaks leave room to keep typing below the card.
        if (requestCode == REQUEST_GOODS) {
            GYDiscount discount = (GYDiscount) data.getSerializableExtra("discount");
            if (discount != null) {
                LogUtils.e(discount.toString());
                StringBuffer htmlBuffer = new StringBuffer();
                htmlBuffer.append("<a style=\"text-decoration:none;\" contenteditable=\"false\" href=\"" + discount.yulan_url + "\" target = \"_blank\">");
                htmlBuffer.append("<table style=\"width:100%;border:1px solid #d4d4d4;\">");
                htmlBuffer.append("<tr>");
                htmlBuffer.append("<th rowspan=\"2\" style=\"width:40px;padding:10px;\"> <img style=\"width:12vw;height:12vw\" src=\"" + discount.i_pic + "\"></th>");
                htmlBuffer.append("<td style=\"padding-top:10px;\"><span style=\"color:#000000;font-size:2vw;\">" + discount.i_title + "</span> </td>");
                htmlBuffer.append("</tr>");
                htmlBuffer.append("<tr>");
                htmlBuffer.append("<td style=\"padding-bottom:10px\"><span style=\"color:#DC143C;font-size:2vw\">" + discount.i_price + "</span></td>");
                htmlBuffer.append("</tr>");
                htmlBuffer.append("</table>");
                htmlBuffer.append("</a>");
                htmlBuffer.append("<br><br>");
                String htmlImage = htmlBuffer.toString();
                insertGoods(htmlImage);
            } else {
                LogUtils.e("没有数据");
            }
        } else if (requestCode == REQUEST_CODE_GALLERY) {
            // New picks are added to imageItemList for the cap of 30. uploadList is replaced by
            // this batch alone, and the chain starts at index 0.
            List<ImageEntity> list = (ArrayList<ImageEntity>) data.getSerializableExtra("extraResultItems");
            if (list != null && list.size() > 0) {
                imageItemList.addAll(list);
                if (uploadList.size() > 0) {
                    uploadList.clear();
                }
                uploadList.addAll(list);
                uploadPosition = 0;
                compress(uploadList.get(uploadPosition).getPath(), uploadPosition);
            }
        }
    }

    /**
     * Handles the video upload response on an OkHttp thread. The response's reason field carries
     * "cover|address": "c.jpg|v.mp4" gives cover c.jpg and video v.mp4, while a value without a
     * pipe is used whole as the video address with an empty cover.
     */
    okhttp3.Callback uploadViewCallBack = new okhttp3.Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            dismissProgress();
            showMessage("视频上传失败");
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            dismissProgress();
            if (EmptyUtils.isObjectEmpty(response) || EmptyUtils.isObjectEmpty(response.body())) {
                showMessage("视频上传失败");
                return;
            }
            if (response.isSuccessful()) {
                // The body is read on the network thread, and only parsing and editor insertion
                // run on the UI thread.
                final String s = response.body().string();
                LogUtils.e("response ----->" + s);
                getActivity().runOnUiThread(() -> {
                    BaseEntity baseEntity = new Gson().fromJson(s, BaseEntity.class);
                    LogUtils.e("baseEntity ----->" + baseEntity.toString());
                    String fileUrl = baseEntity.getReason();
                    if (!TextUtils.isEmpty(fileUrl)) {
                        // 返回格式为 "封面|视频地址"
                        String videoCover = "";
                        if (fileUrl.contains("|")) {
                            videoCover = fileUrl.substring(0, fileUrl.indexOf("|"));
                            fileUrl = fileUrl.substring(fileUrl.indexOf("|") + 1);
                        }

                        if (!TextUtils.isEmpty(fileUrl)) {
                            editText_edit.insertVideo(fileUrl, "", videoCover);
                        } else {
                            showMessage("视频解析地址失败");
                        }
                    }
                });
            }
        }
    };

    /**
     * Step of the body image chain: compresses the image, uploads it with fields fileData and
     * sy=1, and inserts each returned filename through insertImage. insertImage then starts the
     * next image, so one image is in flight at a time and imageIndex is passed through unchanged.
     */
    public void compress(String imgPath, final int imageIndex) {
        // Same all-files access gate as the buttons: without it the settings page opens and this
        // image is neither compressed nor uploaded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
            startActivity(intent);
            return;
        }
        ImageFillUtils.compressImage(this, imgPath, imageIndex, new OnMultiImageCompressListener() {
            @Override
            public void onPrepared() {
            }

            @Override
            public void onSuccess(int index, File file) {
                LogUtils.i("压缩图片=" + file.getAbsolutePath());
                HashMap<String, Object> params = new HashMap<>();
                params.put("fileData", file);
                params.put("sy", "1");
                HttpRequest.uploadMultipleImage("http://pic4.newsupload.example/App3w/upfile_tougao.asp", params, index, new MultiplyCallback() {
                    @Override
                    public void onFailure(Call call, IOException e, int index) {
                        dismissProgress();
                        showMessage("加载图片失败");
                    }

                    @Override
                    public void onResponse(Call call, Response response, int index) throws IOException {
                        if (EmptyUtils.isObjectEmpty(response) || EmptyUtils.isObjectEmpty(response.body())) {
                            dismissProgress();
                            // This callback runs on an OkHttp thread without a looper, so
                            // showMessage is posted to the UI thread.
                            getActivity().runOnUiThread(() -> showMessage("加载图片失败"));
                            return;
                        }
                        if (response.isSuccessful()) {
                            String s = null;
                            try {
                                s = response.body().string();
                            } catch (IOException e) {

                                e.printStackTrace();
                            }
                            // The upload answer lists the stored files; an empty list ends the
                            // chain with a failure message.
                            ResultRes resultRes = new Gson().fromJson(s, ResultRes.class);
                            if (EmptyUtils.isObjectEmpty(resultRes.getFileResList())) {
                                dismissProgress();
                                getActivity().runOnUiThread(() -> showMessage("加载图片失败"));
                                return;
                            }
                            for (FileRes fileRes : resultRes.getFileResList()) {
                                // Posted to the editor so insertImage and the next compress call
                                // run on the UI thread, not the OkHttp thread.
                                editText_edit.post(() -> {
                                    insertImage(fileRes.getFilename());
                                });
                                LogUtils.i("上传的图片地址=" + fileRes.getFilename());
                            }
                        } else {
                            getActivity().runOnUiThread(() -> showMessage("加载图片失败"));
                        }
                    }
                });
            }

            @Override
            public void onFailure(Throwable e) {
                // A compression failure dismisses the progress and ends the chain; later images in
                // the batch are not attempted.
                dismissProgress();
            }
        });
    }

    /**
     * Compresses the cover with Luban into LuBanUtils' directory. Files up to 100 KB are left as
     * they are, and the predicate returns false for empty paths and .gif files, so Luban does not
     * compress those either.
     */
    public void zipImage(String imgPath) {
        Luban.with(this)
                .load(imgPath)
                .ignoreBy(100)
                .setTargetDir(LuBanUtils.getPath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        LogUtils.i("压缩后的图片文件=" + file.getAbsolutePath());
                        // imagePath is set only on success, so a failed compression leaves the
                        // previous cover, or none, for submit.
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
                    category = 1;
                    break;
                case R.id.journalism_category_investment:
                    category = 2;
                    break;
                case R.id.journalism_category_promotion:
                    category = 5;
                    break;
            }
        } else if (group.getId() == R.id.journalism_recommend_layout) {
            switch (checkedId) {
                case R.id.journalism_recommend_free:
                    journalismAdvertisePoint.setText("");
                    pointer = 0;
                    journalismAdvertisePoint.setVisibility(View.GONE);
                    journalismImageHint.setVisibility(View.VISIBLE);
                    journalismImageImage.setVisibility(View.GONE);
                    journalismImageDescribe.setVisibility(View.GONE);
                    break;
                case R.id.journalism_recommend_recommend:
                    journalismAdvertisePoint.setText("1个广告点");
                    pointer = 1;
                    journalismImageHint.setVisibility(View.VISIBLE);
                    journalismImageImage.setVisibility(View.GONE);
                    journalismImageDescribe.setVisibility(View.GONE);
                    journalismAdvertisePoint.setVisibility(View.VISIBLE);
                    break;
                case R.id.journalism_recommend_focus:
                    journalismAdvertisePoint.setText("5个广告点");
                    pointer = 2;
                    journalismAdvertisePoint.setVisibility(View.VISIBLE);
                    journalismImageHint.setVisibility(View.GONE);
                    journalismImageImage.setVisibility(View.VISIBLE);
                    journalismImageDescribe.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zt_news_product_modified;
    }

    /**
     * Nothing is loaded here; the edit-mode fetch is started from bindView's first layout pass.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void onFailure(Call call, IOException e) {
        dismissLoading();
        showMessage("上传焦点图片失败");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (EmptyUtils.isObjectEmpty(response) || EmptyUtils.isObjectEmpty(response.body())) {
            showMessage("上传焦点图片失败");
            return;
        }
        if (response.isSuccessful()) {
            String s = response.body().string();
            ResultRes resultRes = new Gson().fromJson(s, ResultRes.class);
            focusCoverUrl = resultRes.getResult();
            updateContentImage();
        } else {
            showMessage("上传焦点图片失败");
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void getJournalismByIdResult(Journalism _journalism) {
        this.journalism = _journalism;
        category = journalism.getSid();
        journalismId = journalism.getId();

        // iPic is cleared after it is copied into focusCoverUrl below, so the focus cover keeps
        // the saved address in edit mode.
        journalismRecommendLayout.setClickable(clickable);
        // Every recommend button is disabled and greyed, because the level of a published article
        // is kept as it is.
        for (int i = 0; i < journalismRecommendLayout.getChildCount(); i++) {
            journalismRecommendLayout.getChildAt(i).setEnabled(false);
            ((RadioButton) journalismRecommendLayout.getChildAt(i)).setTextColor(getActivity().getResources().getColor(R.color.common_color_black_light));
        }
        plFlag = EmptyUtils.isObjectEmpty(journalism.getPlflag()) ? 0 : Integer.parseInt(journalism.getPlflag());
        journalismTitleEditor.setText(EmptyUtils.isObjectEmpty(journalism.getTitle()) ? "" : journalism.getTitle());
        journalism_username.setText(EmptyUtils.isObjectEmpty(journalism.getvAuthor()) ? "" : journalism.getvAuthor());
        // sid 2 selects investment, sid 5 promotion, and any other value notice.
        journalismCategoryLayout.check(journalism.getSid() == 2 ? R.id.journalism_category_investment : (journalism.getSid() == 5 ? R.id.journalism_category_promotion : R.id.journalism_category_notice));
        journalismRecommendLayout.check(journalism.getPoint() == 1 ? R.id.journalism_recommend_recommend : (journalism.getPoint() == 2 ? R.id.journalism_recommend_focus : R.id.journalism_recommend_free));
        pointer = journalism.getPoint();
        journalismAdvertisePoint.setVisibility(journalism.getPoint() > 0 ? View.VISIBLE : View.GONE);
        if (journalism.getPoint() > 0) {
            // Point 1 shows 1 point, point 2 shows 5 points, and any other positive value shows 0.
            // For example, point 2 gives "5个广告点", hides the hint and shows the cover image.
            journalismAdvertisePoint.setText(String.format("%d个广告点", journalism.getPoint() == 1 ? 1 : (journalism.getPoint() == 2 ? 5 : 0)));
        } else {
            journalismAdvertisePoint.setText("");
        }
        journalismImageHint.setVisibility(journalism.getPoint() == 2 ? View.GONE : View.VISIBLE);
        journalismImageImage.setVisibility(journalism.getPoint() == 2 ? View.VISIBLE : View.GONE);
        focusCoverUrl = journalism.getiPic();
        journalism.setiPic("");
        // 去掉提交时包裹的默认样式，大小写不敏感地比较，但保留正文原样
        String content = journalism.getContent();
        // Example: stored defaultStyle + "<p>A</p>" + "</div>" loads back as "<p>A</p>". Only the
        // lowercased copy is compared; the substring is cut from the original text.
        if (content.toLowerCase().startsWith(defaultStyle)) {
            content = content.substring(defaultStyle.length(), content.length());
            LogUtils.i(content);
        }
        if (content.toLowerCase().endsWith(defaultStyle2)) {
            content = content.substring(0, content.length() - defaultStyle2.length());
        }
        LogUtils.i(content);
        editText_edit.setHtml(content);
    }

    @Override
    public void modifiedJournalismResult(boolean modified) {
        if (!modified) return;
        EventBus.getDefault().post(new ZTNewsListRefreshActivityEvent());// 通知列表刷新
        finish();
    }
}
