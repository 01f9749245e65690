/*
 * An Android screen for writing or editing a rich-text article: a RichEditorNew gets formatting,
 * link, image and video tools, and the title, author, column, comment switch and HTML body go to
 * one of three publish requests chosen by the stored platform value (4, 3 or 0). Setup happens in
 * bindView, which registers a one-shot layout listener that reads the current user and the intent
 * extras; in edit mode it fetches the existing message and setOldInfo copies it into the views and
 * fields. Gallery images pass through a chain driven by uploadList and uploadPosition: compress,
 * upload, insert into the editor, then move to the next. A recorded video comes back through
 * onActivityResult and is uploaded with uploadViewCallBack. Submitting wraps the editor HTML and
 * hands it to mainHandler; when the response has error_code 200, a result carrying
 * selectedPosition is set and the activity finishes.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.FileRes;
import com.lorvavio.backstage.entity.GpMsg;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.entity.ResultRes;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.association.activity.ArticleManageActivity;
import com.lorvavio.backstage.surface.business.presenter.JournalismModifiedPresenter;
import com.lorvavio.backstage.surface.common.BottomMenuActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.shelter.activity.InformationManageActivity;
import com.lorvavio.backstage.utility.ButtonUtils;
import com.lorvavio.backstage.utility.DialogUtils;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.StringUtils;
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

/**
 * 发布/修改信息，platform 为 4、3 或 0 (公棚) 时使用不同的栏目和接口
 */
public class CommonNewsActivity extends BaseActivity<JournalismModifiedPresenter> {
    public static final String TITLE = "TITLE", CONTENT = "INTENT_EXTRA_CONTENT", RESULT_CONTENT = "RESULT_CONTENT";

    public static final String URL = "INTENT_EXTRA_URL", TYPE = "INTENT_EXTRA_TYPE", EDITTYPE = "INTENT_EXTRA_editType";
    public static final String POSITION = "INTENT_EXTRA_POSITION";
    public static final String URL_VIDEO = "INTENT_EXTRA_videoUrl";
    private static final String INTENT_EXTRA_ENTITY = "entity";
    /**
     * LOCK, FG_USER and GP are filled by the new-article createIntent and read back in bindView
     * only when ISEDIT is false.
     */
    public static final String LOCK = "LOCK";
    public static final String FG_USER = "FG_USER";//用户等级
    public static final String GP = "GP";
    /**
     * The value stored under ID becomes msgid, the message being edited; it is not the user id
     * kept in the field id.
     */
    public static final String ID = "ID";//编辑文章id
    public static final String ISEDIT = "ISEDIT";
    public final static int REQUEST_GOODS = 1088;
    /**
     * REQUEST_TO_COLUMN brings back a column index from BottomMenuActivity; the gallery and
     * recorder codes are told apart in onActivityResult, where the recorder case is handled before
     * the result-code check.
     */
    private static final int REQUEST_TO_COLUMN = 100;
    private final static int REQUEST_CODE_GALLERY = 2001;//选择相册
    private final static int REQUEST_CODE_RECORDER = 2002;//录制


    private final static String TAG = "CommonNewsActivity";

    public static String defaultFontColor = "#333333";

    public static int defaultFontSize = 19;

    public static String defaultStyle2 = "</div>";
    /**
     * Column labels offered through BottomMenuActivity: COLUMN_NAMES serves platform 3 and
     * COLUMN_NAMES2 serves platform 4. The order of entries is tied to the index-to-tp switches in
     * onActivityResult and setOldInfo, so reordering them changes which tp is sent.
     */
    private final static String COLUMN_NAMES[] = {"最新公告", "赛绩资料", "竞赛规程", "交流园地"};
    private final static String COLUMN_NAMES2[] = {"最新快讯", "赛绩公告", "训放计划", "交流园地", "竞赛规程"};
    /**
     * Built once when the class loads, from the two defaults declared above it: a div with class
     * content and an inline style of font-size 19px and color #333333. updateContentImage puts it
     * and defaultStyle2 around the body, and setOldInfo strips them off again; assigning
     * defaultFontSize or defaultFontColor later does not rebuild this string.
     */
    public static String defaultStyle = "<div class=\"content\" style=\"font-size:" + defaultFontSize + "px;color:" + defaultFontColor + "\">";
    //开关资源
    private int[] switchResIds = new int[]{R.drawable.icon_switch_off, R.drawable.icon_switch_on};
    @BindView(R.id.common_header_back_iv)
    ImageView commonHeaderBackTv;
    @BindView(R.id.common_header_option_tv)
    TextView commonHeaderOptionTv;
    @BindView(R.id.common_header_title_tv)
    TextView commonHeaderTitleTv;
    /**
     * Content of the font-size popup in showWindow; it is inflated once together with popupWindow
     * and reused for as long as that window object exists.
     */
    protected View rootView = null;
    @BindView(R.id.publish_column_tv)
    TextView tv_column;
    @BindView(R.id.publish_comment_iv)//是否显示评论
            ImageView iv_comment;
    @BindView(R.id.tv_comment_text)
    TextView tv_comment_text;
    @BindView(R.id.layout_more_edits)
    LinearLayout layout_more_edits;
    @BindView(R.id.img_tips)
    ImageView img_tips;
    @BindView(R.id.publish_title)
    EditText title;
    @BindView(R.id.publish_author)
    TextView author;
    @BindView(R.id.common_header_root)
    RelativeLayout commonHeaderRoot;
    @BindView(R.id.layout_fontSizeView)
    LinearLayout layout_fontSizeView;
    @BindView(R.id.layout_fontColorView)
    LinearLayout layout_fontColorView;
    @BindView(R.id.anthor_layout)
    LinearLayout anthor_layout;
    @BindView(R.id.layout_tips)
    LinearLayout layout_tips;
    @BindView(R.id.tv_line)
    TextView tv_line;
    private LinearLayout ll_bottom;
    private ImageButton btn_action_goods;
    private ImageButton btn_action_image,btn_action_undo,btn_action_redo,btn_action_color,btn_action_size,btn_action_bold;
    private ImageButton btn_action_link;
    private RichEditorNew editText_edit;
    private LocalUser user = null;


    private String localUploadImagePath;

    /**
     * Current user's id, taken from LocalUser in the layout listener and sent with every detail
     * and publish request.
     */
    private long id;
    private String name, gp, titleStr, authorStr, username,url;

    private long journalismId;
    private int index, position;


    /**
     * lock, fg_user and gp come from the intent for a new article, or from the loaded GpMsg when
     * editing. tp is the numeric column code (default 1) and plflag is the comment switch (1 on, 0
     * off); all of them are passed straight to the publish calls.
     */
    private int lock, fg_user, tp = 1, plflag = 0, platform, imageType;
    private GpMsg gpMsg = null;
    private String content = "", content0 = "";
    /**
     * Sent as the point argument of every publish call; nothing in this class changes it from 0.
     */
    private int point = 0;

    /**
     * boldState only drives the bold button's look; selectedPosition is the column index returned
     * to the caller in the result intent.
     */
    private int boldState = 0, color = 0, size = 14,selectedPosition;
    private PopupWindow popupWindow;
    private PopupWindow popupWindow2;
    private boolean isshow = false;
    private View view2 = null;
    private boolean iscomment = false;
    private boolean isEdit = false;//发布or修改状态
    private boolean isOpenMore = false;
    private int screenWidth;
    /**
     * msgid identifies the message being edited and stays 0 for a new article.
     */
    private long category = 1, msgid, pointer, plFlag;
    /**
     * Switched to edit in bindView when ISEDIT is true; publish requests send it together with
     * msgid.
     */
    private String act = "add";
    private boolean clickable = true;
    /**
     * Upper bound on images per article, compared against imageItemList. For a new article
     * bindView sets it from fg_user: 0 gives 5, 1 gives 15, 2 gives 30 and 3 gives 60. Other
     * fg_user values, and every edit, keep the default of 5.
     */
    private int max = 5;
    /**
     * Index into uploadList of the image currently being compressed and uploaded; it is reset to 0
     * for each gallery result and advanced in insertImage.
     */
    private int uploadPosition = 0;
    private String videoUrl;

    /**
     * Intent for editing: id is stored under ID and later read as msgid. bindView only loads the
     * existing message when isEdit is true.
     */
    public static Intent createIntent(Context context, long id, Boolean isEdit) {
        return new Intent(context, CommonNewsActivity.class).putExtra(ID, id).putExtra(ISEDIT, isEdit);
    }

    /**
     * Intent for a new article: lock, fgUser and gp travel as extras, and fgUser decides the image
     * limit in bindView.
     */
    public static Intent createIntent(Context context, int lock, int fgUser, String gp, Boolean isEdit) {
        return new Intent(context, CommonNewsActivity.class).putExtra(LOCK, lock).putExtra(FG_USER, fgUser).putExtra(GP, gp).putExtra(ISEDIT, isEdit);
    }

    /**
     * closePopWindow also nulls both popups, so the next show builds them again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        closePopWindow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected JournalismModifiedPresenter initPresenter() {
        return new JournalismModifiedPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_news;
    }

    /**
     * Same stored value that bindView copies into the platform field.
     */
    @Override
    protected int getPlatformType() {
        return MasterPreferencesUtils.getInstance(getContext()).getPlatform();
    }

    @Override
    public void bindView() {
        // The listener removes itself on its first call, so the user and the intent extras are
        // read exactly once, after layout. By then the platform field assigned further down in
        // this method is already set, and the column label and edit-mode branches depend on it.
        title.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                title.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //获取屏幕宽度
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics outMetrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(outMetrics);

                screenWidth = outMetrics.widthPixels;
                LogUtils.i("屏幕宽度=" + screenWidth);
                // The current user is dereferenced without a check; its shop name later serves as
                // the author when the author field is blank.
                user = MasterApplication.getInstance().getCurrentUser();
                id = user.id;
                name = user.shopname;
                isEdit = getIntent().getExtras().getBoolean(ISEDIT);
                // Preset column label for a new article; both labels are entry 0 of their lists,
                // matching the default tp of 1. Platform 0 gets no label.
                if(platform == 4){
                    tv_column.setText("最新快讯");
                }else if(platform == 3){
                    tv_column.setText("最新公告");
                }

                // Edit mode hides the extra options, switches act to edit, shows a loading spinner
                // and fetches the old message: getOldInfo2 for platform 4, getOldInfo for
                // platforms 3 and 0. Their response handlers dismiss the spinner. Other platform
                // values fetch nothing.
                if (isEdit) {
                    layout_more_edits.setVisibility(View.GONE);
                    msgid = getIntent().getExtras().getLong(ID);
                    act = "edit";

                    showProgress(getResources().getString(R.string.loading));
                    if(platform == 4){
                        getOldInfo2();
                    }else if(platform == 3 || platform == 0){
                        getOldInfo();
                    }
                } else {
                    // New article: the extra options start visible and the author row hidden, and
                    // the image limit follows the user level.
                    layout_more_edits.setVisibility(View.VISIBLE);
                    anthor_layout.setVisibility(View.GONE);
                    lock = getIntent().getExtras().getInt(LOCK);
                    fg_user = getIntent().getExtras().getInt(FG_USER);
                    gp = getIntent().getExtras().getString(GP);
                    if (fg_user == 0) {
                        max = 5;
                    } else if (fg_user == 1) {
                        max = 15;
                    } else if (fg_user == 2) {
                        max = 30;
                    } else if (fg_user == 3) {
                        max = 60;
                    }

                }

                commonHeaderBackTv.setVisibility(View.VISIBLE);
                commonHeaderTitleTv.setText(isEdit ? "修改信息" : "发布信息");
                commonHeaderOptionTv.setText("提交");
                commonHeaderOptionTv.setVisibility(View.VISIBLE);
            }
        });
        // Runs before the deferred listener fires. Only platform 2 switches to a white bar with a
        // dark back icon and dark title.
        platform = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        switch (platform) {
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
        editText_edit.setEditorFontSize(defaultFontSize);
        editText_edit.setPadding(10, 10, 10, 10);
        // The formatting toolbar ll_bottom is shown only while the editor has focus; losing focus
        // also dismisses any open popup.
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
        // Fires when the editor reports the selected text, which the link button requests through
        // getSelectedData. The name and address typed into the dialog are inserted as a link,
        // posted to the editor.
        editText_edit.setOnActionSelectListener(new RichEditorNew.OnActionSelectListener() {
            @Override
            public void onSelect(String text) {
                LogUtils.i("选中的文字" + text);
                DialogUtils.showNewLink(CommonNewsActivity.this, text, new DialogUtils.OnClickClickListener() {
                    @Override
                    public void onClickLink(String name, String address) {
                        editText_edit.post(new Runnable() {
                            @Override
                            public void run() {
                                editText_edit.insertLink(address, name);
                            }
                        });
                    }
                });


            }
        });

        // These need the views found above: listen closes popups when the keyboard hides, and the
        // two init methods wire the inline size and colour panels.
        listen();
        initFontSizeView();
        initFontcColorView();

    }

    /**
     * 获取原有信息
     */
    private void getOldInfo2() {

        // Asks for the detail of msgid on behalf of user id. If the response does not parse to a
        // JSON object, the spinner closes with a failure message. On error_code 200 the data
        // object becomes gpMsg and fills the form; any other code shows the server's reason.
        HttpRequest.jlbmsg_action(id, msgid, "detail", 0, 0, 200,
                new HttpManager.OnResponseListener() {
                    @Override
                    public void onResponse(int position, String response, Exception err) {
                        JSONObject object = JSONObject.parseObject(response);
                        dismissProgress();
                        if (object == null) {
                            showMessage(R.string.get_failed);
                            return;
                        }
                        PictureError baseEntity = JsonUtils.parseObject(response, PictureError.class);
                        if (baseEntity.error_code == 200) {
                            JSONObject json = object.getJSONObject("data");
                            String result = json.toJSONString();
                            gpMsg = JsonUtils.parseObject(result, GpMsg.class);
                            if (gpMsg != null) {
                                setOldInfo();
                            }
                        } else {
                            showMessage(baseEntity.reason);
                        }
                    }
                });
    }

    /**
     * 获取原有信息
     */
    private void getOldInfo() {
        // Same response handling as getOldInfo2; only the request differs, and it is chosen at the
        // end by platform.
        HttpManager.OnResponseListener listener =
                new HttpManager.OnResponseListener() {
                    @Override
                    public void onResponse(int position, String response, Exception err) {
                        JSONObject object = JSONObject.parseObject(response);
                        dismissProgress();
                        if (object == null) {
                            showMessage(R.string.get_failed);
                            return;
                        }
                        PictureError baseEntity = JsonUtils.parseObject(response, PictureError.class);
                        if (baseEntity.error_code == 200) {
                            JSONObject json = object.getJSONObject("data");
                            String result = json.toJSONString();
                            gpMsg = JsonUtils.parseObject(result, GpMsg.class);
                            if (gpMsg != null) {
                                setOldInfo();
                            }
                        } else {
                            showMessage(baseEntity.reason);
                        }
                    }
                };
        // Platform 0 uses msg_action; the other caller, platform 3, goes to xhmsg_action.
        if (platform == 0) HttpRequest.msg_action(id, msgid, "detail", 0, 0, 200, listener);
        else HttpRequest.xhmsg_action(id, msgid, "detail", 0, 0, 200, listener);
    }

    /**
     * Copies a loaded GpMsg into the fields and views, then gives the editor the body without the
     * wrapper that updateContentImage adds on submit.
     */
    private void setOldInfo() {
        lock = gpMsg.flag;
        fg_user = gpMsg.fg_user;
        gp = gpMsg.gp;
        tp = gpMsg.tp;
        // Inverse of the mapping in onActivityResult: tp 1, 2, 3, 5 and 8 select entries 0 to 4 of
        // COLUMN_NAMES2. A tp outside these leaves the label and selectedPosition unchanged.
        if(platform == 4){
            switch (tp){
                case 1:
                    tv_column.setText(COLUMN_NAMES2[0]);
                    selectedPosition = 0;
                    break;
                case 2:
                    tv_column.setText(COLUMN_NAMES2[1]);
                    selectedPosition = 1;
                    break;
                case 3:
                    tv_column.setText(COLUMN_NAMES2[2]);
                    selectedPosition = 2;
                    break;
                case 5:
                    tv_column.setText(COLUMN_NAMES2[3]);
                    selectedPosition = 3;
                    break;
                case 8:
                    tv_column.setText(COLUMN_NAMES2[4]);
                    selectedPosition = 4;
                    break;

            }
        }else if(platform == 3){
            // For platform 3 the entry order differs from the codes: tp 1 gives entry 0, 6 gives
            // 1, 2 gives 2 and 5 gives 3.
            switch (tp){
                case 1:
                    tv_column.setText(COLUMN_NAMES[0]);
                    selectedPosition = 0;
                    break;
                case 2:
                    tv_column.setText(COLUMN_NAMES[2]);
                    selectedPosition = 2;
                    break;
                case 5:
                    tv_column.setText(COLUMN_NAMES[3]);
                    selectedPosition = 3;
                    break;
                case 6:
                    tv_column.setText(COLUMN_NAMES[1]);
                    selectedPosition = 1;
                    break;


            }
        }
        author.setText(gpMsg.vAuthor);
        title.setText(gpMsg.title);
        // plflag 1 shows the switch as on and any other value shows it as off. iscomment is not
        // touched here, and setSwitch flips from iscomment.
        plflag = gpMsg.plflag;
        if (plflag == 1) {
            iv_comment.setImageResource(switchResIds[1]);
            tv_comment_text.setText("开启评论");
        } else {
            iv_comment.setImageResource(switchResIds[0]);
            tv_comment_text.setText("关闭评论");
        }
        content = gpMsg.content;
        // Both checks test the lowercased copy but cut the original text. The trailing check does
        // not depend on the leading one, so a body ending in a closing div loses it even when no
        // opening wrapper was found. For example, the wrapper, then abc, then the closing div
        // yields abc.
        String lowerContent = content.toLowerCase();
        if (lowerContent.startsWith(defaultStyle)) {
            content = content.substring(defaultStyle.length(), content.length());
            LogUtils.i(content);
        }

        if (lowerContent.endsWith(defaultStyle2)) {
            content = content.substring(0, content.length() - defaultStyle2.length());

        }
        LogUtils.i(content);

        editText_edit.setHtml(content);
    }

    /**
     * Inline colour panel: each of the three buttons highlights itself, clears the other two, sets
     * the editor colour (default #333333, red or blue) and hides the panel.
     */
    private void initFontcColorView() {
        ImageView iv1 = layout_fontColorView.findViewById(R.id.iv1);
        ImageView iv2 = layout_fontColorView.findViewById(R.id.iv2);
        ImageView iv3 = layout_fontColorView.findViewById(R.id.iv3);
        iv1.setOnClickListener(view -> {
            iv1.setBackgroundResource(R.drawable.action_left_shape);
            iv2.setBackgroundResource(R.color.transparent);
            iv3.setBackgroundResource(R.color.transparent);
            editText_edit.setTextColor(defaultFontColor);
            layout_fontColorView.setVisibility(View.GONE);
        });
        iv2.setOnClickListener(view -> {
            iv2.setBackgroundResource(R.color.edt_blue);
            iv1.setBackgroundResource(R.color.transparent);
            iv3.setBackgroundResource(R.color.transparent);
            editText_edit.setTextColor(Color.RED);
            layout_fontColorView.setVisibility(View.GONE);
        });
        iv3.setOnClickListener(view -> {
            iv3.setBackgroundResource(R.drawable.action_right_shape);
            iv1.setBackgroundResource(R.color.transparent);
            iv2.setBackgroundResource(R.color.transparent);
            editText_edit.setTextColor(Color.BLUE);
            layout_fontColorView.setVisibility(View.GONE);
        });
    }

    /**
     * Inline size panel: the three buttons pass 2, 4 or 6 to setFontSize and hide the panel. The
     * panel starts hidden and btn_action_size toggles it.
     */
    private void initFontSizeView() {
        TextView tv1 = (TextView) layout_fontSizeView.findViewById(R.id.tv1);
        TextView tv2 = (TextView) layout_fontSizeView.findViewById(R.id.tv2);
        TextView tv3 = (TextView) layout_fontSizeView.findViewById(R.id.tv3);

        tv1.setOnClickListener(view -> {
            tv1.setBackgroundResource(R.drawable.action_left_shape);
            tv1.setTextColor(getResources().getColor(R.color.white));
            tv2.setBackgroundResource(R.color.transparent);
            tv2.setTextColor(Color.parseColor("#979DAD"));
            tv3.setBackgroundResource(R.color.transparent);
            tv3.setTextColor(Color.parseColor("#979DAD"));

            editText_edit.setFontSize(2);
            layout_fontSizeView.setVisibility(View.GONE);

        });
        tv2.setOnClickListener(view -> {
            tv2.setBackgroundResource(R.color.edt_blue);
            tv2.setTextColor(getResources().getColor(R.color.white));
            tv1.setBackgroundResource(R.color.transparent);
            tv1.setTextColor(Color.parseColor("#979DAD"));
            tv3.setBackgroundResource(R.color.transparent);
            tv3.setTextColor(Color.parseColor("#979DAD"));
            editText_edit.setFontSize(4);
            layout_fontSizeView.setVisibility(View.GONE);
        });
        tv3.setOnClickListener(view -> {
            tv3.setBackgroundResource(R.drawable.action_right_shape);
            tv3.setTextColor(getResources().getColor(R.color.white));
            tv1.setBackgroundResource(R.color.transparent);
            tv1.setTextColor(Color.parseColor("#333333"));
            tv2.setBackgroundResource(R.color.transparent);
            tv2.setTextColor(Color.parseColor("#333333"));
            editText_edit.setFontSize(6);
            layout_fontSizeView.setVisibility(View.GONE);
        });
        layout_fontSizeView.setVisibility(View.GONE);
    }

    /**
     * Popups close whenever the keyboard hides; showing the keyboard changes nothing.
     */
    private void listen() {
        new KeyBoardChangeListener2(this).setKeyBoardListener(new KeyBoardChangeListener2.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                if (!isShow) {
                    closePopWindow();
                }
            }
        });

    }

    /**
     * True while either popup is on screen; a popup that is null counts as hidden.
     */
    public boolean getMaterialsMenuDisplayStatus() {
        if (popupWindow != null && popupWindow.isShowing()) {
            return true;
        }

        return popupWindow2 != null && popupWindow2.isShowing();

    }

    /**
     * Only a popup that is showing is dismissed and nulled; one that exists but is hidden is kept.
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
     * Highlights the size button while the popup is open, and the dismiss listener restores its
     * grey look. The popup and rootView are built on first use, but the click listeners are
     * attached again on every call, replacing the earlier ones.
     */
    private void showWindow(View v) {
        btn_action_size.setImageResource(R.drawable.icon_a_white);
        btn_action_size.setBackgroundResource(R.drawable.actionall_shape2);
        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // 引入窗口配置文件
            rootView = inflater.inflate(R.layout.group_list, null);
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
        TextView tv1 = (TextView) rootView.findViewById(R.id.tv1);
        TextView tv2 = (TextView) rootView.findViewById(R.id.tv2);
        TextView tv3 = (TextView) rootView.findViewById(R.id.tv3);
        tv1.setOnClickListener(view -> {
            tv1.setBackgroundResource(R.drawable.action_left_shape);
            tv1.setTextColor(getResources().getColor(R.color.white));
            tv2.setBackgroundResource(R.color.transparent);
            tv2.setTextColor(Color.parseColor("#979DAD"));
            tv3.setBackgroundResource(R.color.transparent);
            tv3.setTextColor(Color.parseColor("#979DAD"));

            editText_edit.setFontSize(2);
            popupWindow.dismiss();

        });
        tv2.setOnClickListener(view -> {
            tv2.setBackgroundResource(R.color.edt_blue);
            tv2.setTextColor(getResources().getColor(R.color.white));
            tv1.setBackgroundResource(R.color.transparent);
            tv1.setTextColor(Color.parseColor("#979DAD"));
            tv3.setBackgroundResource(R.color.transparent);
            tv3.setTextColor(Color.parseColor("#979DAD"));
            editText_edit.setFontSize(4);
            popupWindow.dismiss();
        });
        tv3.setOnClickListener(view -> {
            tv3.setBackgroundResource(R.drawable.action_right_shape);
            tv3.setTextColor(getResources().getColor(R.color.white));
            tv1.setBackgroundResource(R.color.transparent);
            tv1.setTextColor(Color.parseColor("#333333"));
            tv2.setBackgroundResource(R.color.transparent);
            tv2.setTextColor(Color.parseColor("#333333"));
            editText_edit.setFontSize(6);
            popupWindow.dismiss();
        });


        // Focusable, outside-touchable and given a background drawable, so touches outside close
        // the popup and fire its dismiss listener.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 获取点击按钮的坐标
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Screen coordinates: x is the anchor's left edge minus half of what getWidth() reports,
        // and y is the anchor's top raised by the toolbar's height.
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - popupWindow.getWidth() / 2, location[1] - ll_bottom.getHeight());


    }

    /**
     * Colour counterpart of showWindow, built once into view2 and popupWindow2; unlike showWindow
     * it leaves the colour button's look unchanged.
     */
    private void showWindow2(View v) {
        if (popupWindow2 == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // 引入窗口配置文件
            view2 = inflater.inflate(R.layout.group_list2, null);
            popupWindow2 = new PopupWindow(view2, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            popupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popupWindow2.dismiss();
                }
            });

        }
        ImageView iv1 = (ImageView) view2.findViewById(R.id.iv1);
        ImageView iv2 = (ImageView) view2.findViewById(R.id.iv2);
        ImageView iv3 = (ImageView) view2.findViewById(R.id.iv3);
        iv1.setOnClickListener(view -> {
            iv1.setBackgroundResource(R.drawable.action_left_shape);

            iv2.setBackgroundResource(R.color.transparent);

            iv3.setBackgroundResource(R.color.transparent);
            editText_edit.setTextColor(defaultFontColor);
            popupWindow2.dismiss();
        });
        iv2.setOnClickListener(view -> {
            iv2.setBackgroundResource(R.color.edt_blue);
            iv1.setBackgroundResource(R.color.transparent);

            iv3.setBackgroundResource(R.color.transparent);
            editText_edit.setTextColor(Color.RED);
            popupWindow2.dismiss();

        });
        iv3.setOnClickListener(view -> {
            iv3.setBackgroundResource(R.drawable.action_right_shape);
            iv1.setBackgroundResource(R.color.transparent);

            iv2.setBackgroundResource(R.color.transparent);
            editText_edit.setTextColor(Color.BLUE);
            popupWindow2.dismiss();

        });


        popupWindow2.setFocusable(true);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());

        // 获取点击按钮的坐标
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        popupWindow2.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - popupWindow2.getWidth() / 2, location[1] - ll_bottom.getHeight());


    }

    /**
     * Needs camera, microphone and storage permissions. On API 30 or later without all-files
     * access it only opens that settings screen, and the user has to tap again. Otherwise it
     * starts the recorder, whose result returns under REQUEST_CODE_RECORDER.
     */
    private void addVideo() {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
                , Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

        new RxPermissions(this).request(permissions).subscribe(granted -> {
            if (granted) {
                if (Build.VERSION.SDK_INT >= 30 && !Environment.isExternalStorageManager()) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    Uri uri = Uri.parse("package:" + getActivity().getPackageName());
                    intent.setData(uri);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), TCVideoRecordActivity.class);
                    intent.putExtra("fromId", 0);
                    intent.putExtra("fromFlag", 2);
                    intent.putExtra("fromType", 2);
                    intent.setAction("com.lorvavio.ACTION.RECORDER");
                    startActivityForResult(intent, REQUEST_CODE_RECORDER);
                }

            } else {
                // A refusal only shows a notice; unlike the image button, this path offers no
                // shortcut to the app settings.
                new CustomDialog(getContext()).setTitle("温馨提示").setMessage("如果没有相机权限、录音权限、存储权限将不能使用该功能").setOnPositiveClick((tipsDialog, which) -> {
                    tipsDialog.dismiss();
                }).show();
            }
        });
    }

    /**
     * Prepares the body for submit: br tags become self-closing, and unless the HTML already opens
     * with the content div it is wrapped in defaultStyle and defaultStyle2. For example, hi
     * becomes the 19px, #333333 content div containing hi. The result is handed to mainHandler,
     * tagged by platform.
     */
    private void updateContentImage() {
        String html = editText_edit.getHtml();
        html = html.replace("<br>", "<br/>");
        if (!html.startsWith("<div class=\"content\"")) {
            html = defaultStyle + html + defaultStyle2;
            Log.i("TTT", "结果==============" + html);
        }
        Message message = new Message();
        // For platforms other than 4, 3 and 0, what stays 0; mainHandler has no case for 0, so no
        // request is made.
        if(platform == 4){
            message.what = HANDLER_CODE_SUBMIT_JLB;
        }else if(platform == 3 || platform == 0){
            message.what = HANDLER_CODE_SUBMIT_XH;
        }
        message.obj = html;
        mainHandler.sendMessage(message);
    }

    /**
     * Called once per uploaded filename, from a runnable posted to the editor, and it drives the
     * upload chain. After the last entry of uploadList, where uploadPosition equals size minus 1,
     * the spinner closes; otherwise the next image is compressed. For example, three picked images
     * run positions 0, 1 and 2 and stop after the third insert. The chain advances once per
     * filename, so a response listing two files moves two positions.
     */
    public void insertImage(String path) {
        editText_edit.insertImage(path);
        if (uploadPosition == uploadList.size() - 1) {

            dismissProgress();
        } else {
            uploadPosition = uploadPosition + 1;
            compress(uploadList.get(uploadPosition).getPath(), uploadPosition);
        }

    }

    /**
     * what codes for mainHandler: XH is used for platforms 3 and 0, JLB for platform 4.
     */
    private static final int HANDLER_CODE_SUBMIT_XH = 99999;
    private static final int HANDLER_CODE_SUBMIT_JLB = 88888;
    @SuppressLint("HandlerLeak")
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_CODE_SUBMIT_XH:
                    // msg.obj carries the wrapped HTML; lock, tp, plflag, the ids, act, gp, the
                    // title, the author and point are read from fields at send time.
                    String submitContent = (String) msg.obj;
                    HttpManager.OnResponseListener published = new HttpManager.OnResponseListener() {
                        @Override
                        public void onResponse(int what, String response, Exception err) {
                            dismissProgress();

                            JSONObject object = JSONObject.parseObject(response);
                            if (object == null) {
                                showMessage(R.string.add_failed);
                                return;
                            }
                            PictureError baseEntity = JSON.parseObject(object.toString(), PictureError.class);
                            // On error_code 200, platform 0 opens InformationManageActivity only
                            // for a new article, while other platforms open the association
                            // ArticleManageActivity unless its instanse is already set. The form
                            // is then cleared and the activity finishes with selectedPosition as
                            // its result. The server's reason is shown for every parsed response,
                            // success included.
                            if (baseEntity.error_code == 200) {
                                if (platform == 0) {
                                    if (!isEdit) startActivity(InformationManageActivity.createIntent(CommonNewsActivity.this));
                                } else if (ArticleManageActivity.instanse == null) {
                                    startActivity(com.lorvavio.backstage.surface.association.activity.ArticleManageActivity.createIntent(CommonNewsActivity.this).putExtra("selectedPosition", selectedPosition));
                                }
                                title.setText("");
                                author.setText("");
                                Intent intent = new Intent();
                                intent.putExtra("selectedPosition", selectedPosition);
                                setResult(RESULT_OK, intent);
                                finish();

                            }
                            showMessage(baseEntity.reason);
                        }
                    };
                    // Platform 0 uses publish; platform 3 uses publish_xh, which takes two extra
                    // empty-string arguments.
                    if (platform == 0) HttpRequest.publish(lock, tp, plflag, id, msgid, act, gp, titleStr, submitContent, authorStr, point, 200, published);
                    else HttpRequest.publish_xh(lock, tp, plflag, id, msgid, act, gp, titleStr, submitContent, authorStr, point, "", "", 200, published);
                    break;
                case HANDLER_CODE_SUBMIT_JLB:
                    String submitContentJlb = (String) msg.obj;

                    // Platform 4 path, with the same response handling, except that success opens
                    // the clubhouse ArticleManageActivity when its instanse is null.
                    HttpRequest.publish_jlb(lock, tp, plflag, id, msgid, act, gp, titleStr, submitContentJlb, authorStr, point, "", "", 200, new HttpManager.OnResponseListener() {
                        @Override
                        public void onResponse(int what, String response, Exception err) {
                            dismissProgress();

                            JSONObject object = JSONObject.parseObject(response);
                            if (object == null) {
                                showMessage(R.string.add_failed);
                                return;
                            }
                            PictureError baseEntity = JSON.parseObject(object.toString(), PictureError.class);
                            if (baseEntity.error_code == 200) {
                                if (com.lorvavio.backstage.surface.clubhouse.activity.ArticleManageActivity.instanse == null) {
                                    startActivity(com.lorvavio.backstage.surface.clubhouse.activity.ArticleManageActivity.createIntent(CommonNewsActivity.this).putExtra("selectedPosition", selectedPosition));
                                }
                                title.setText("");
                                author.setText("");
                                Intent intent = new Intent();
                                intent.putExtra("selectedPosition", selectedPosition);
                                setResult(RESULT_OK, intent);
                                finish();

                            }
                            showMessage(baseEntity.reason);
                        }
                    });
                    break;


            }
        }
    };
    /**
     * Callback for the recorded-video upload. The reason field of the response holds the result,
     * and a vertical bar splits it into a thumbnail address and a video address. For example,
     * a.jpg|b.mp4 gives thumbUrl a.jpg and url b.mp4; without a bar the whole reason is the video
     * and the thumbnail stays empty.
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
            if (!EmptyUtils.isObjectEmpty(response) && !EmptyUtils.isObjectEmpty(response.body())) {
                if (response.isSuccessful()) {
                    // The body is read here, and the editor is only touched inside runOnUiThread.
                    final String jsonValue = response.body().string();
                    LogUtils.e("response ----->" + jsonValue);
                    getActivity().runOnUiThread(() -> {
                        BaseEntity baseEntity = new Gson().fromJson(jsonValue, BaseEntity.class);
                        LogUtils.e("baseEntity ----->" + baseEntity.toString());
                        String url = baseEntity.getReason();
                        if (!TextUtils.isEmpty(url)) {
                            String thumbUrl = "";
                            if (url.contains("|")) {
                                thumbUrl = url.substring(0, url.indexOf("|"));
                                url = url.substring(url.indexOf("|") + 1);
                            }
                            // An empty part after the bar, as in a.jpg|, shows a parse-failure
                            // message instead of inserting a video.
                            if (!TextUtils.isEmpty(url)) {
                                editText_edit.insertVideo(url, "", thumbUrl);
                            } else {
                                showMessage("视频解析地址失败");
                            }
                        }
                    });
                }
            } else {
                showMessage("视频上传失败");
            }
        }
    };
    /**
     * imageItemList counts every image picked for this article and is checked against max;
     * uploadList holds only the latest batch being uploaded.
     */
    private List<ImageEntity> imageItemList = new ArrayList<>();
    private List<ImageEntity> uploadList = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The column index maps to tp: for platform 4, entries 0 to 4 give 1, 2, 3, 5 and 8; for
        // platform 3, entries 0 to 3 give 1, 6, 2 and 5. A missing or out-of-range index stores -1
        // in selectedPosition but leaves the label and tp unchanged.
        if (requestCode == REQUEST_TO_COLUMN) {
            if (intent != null) {
                selectedPosition = intent.getIntExtra("RESULT_ITEM_ID", -1);
                if(platform == 4){
                    if (selectedPosition >= 0 && selectedPosition < COLUMN_NAMES2.length) {
                        tv_column.setText(COLUMN_NAMES2[selectedPosition]);
                        switch (selectedPosition) {
                            case 0:
                                tp = 1;
                                break;
                            case 1:
                                tp = 2;
                                break;
                            case 2:
                                tp = 3;
                                break;
                            case 3:
                                tp = 5;
                                break;
                            case 4:
                                tp = 8;
                                break;
                        }
                    }
                }else if(platform == 3){
                    if (selectedPosition >= 0 && selectedPosition < COLUMN_NAMES.length) {
                        tv_column.setText(COLUMN_NAMES[selectedPosition]);
                        switch (selectedPosition) {
                            case 0:
                                tp = 1;
                                break;
                            case 1:
                                tp = 6;
                                break;
                            case 2:
                                tp = 2;
                                break;
                            case 3:
                                tp = 5;
                                break;
                        }
                    }
                }
            }
        }
        // The recorded video is read from the shared LiveAVApplication object whatever the result
        // code, and an empty result returns early.
        if (requestCode == REQUEST_CODE_RECORDER) {
            VideoRes videoRes = LiveAVApplication.getInstance().getVideoRes();
            if (EmptyUtils.isObjectEmpty(videoRes)) {
                LogUtils.e("返回的数据为空");
                return;
            }
            String videoPath = videoRes.getVideoPath();
            String imagePath = videoRes.getThumbnail();
            Map<String, Object> params = new HashMap<>();
            // The video and its thumbnail are sent as the parts named file and image.
            params.put("file", new File(videoPath));
            params.put("image", new File(imagePath));
            showProgress("视频上传中......");
            LogUtils.e("开始上传视频......");
            HttpRequest.uploadImage("http://pic.upload.example/Application/upfile_video.asp", params, uploadViewCallBack);

        }
        // Gate for the gallery result only; the two branches above have already run regardless of
        // it.
        if (resultCode == RESULT_CANCELED || EmptyUtils.isObjectEmpty(intent)) {
            return;
        }
        // New images are appended to imageItemList and replace the contents of uploadList; the
        // chain then starts at position 0 with the spinner shown, and insertImage continues it.
        if (requestCode == REQUEST_CODE_GALLERY) {
            // 选择结果回调
            List<ImageEntity> images = (ArrayList<ImageEntity>) intent.getSerializableExtra("extraResultItems");
            if (images == null || images.size() <= 0) return;
            imageItemList.addAll(images);
            if (uploadList.size() > 0) {
                uploadList.clear();
            }
            uploadList.addAll(images);

            uploadPosition = 0;
            showProgress("正在加载图片......");
            compress(uploadList.get(uploadPosition).getPath(), uploadPosition);
        }
    }

    /**
     * Compresses one image and uploads it to the address for the platform. On API 30 or later
     * without all-files access it opens that settings screen and returns without compressing.
     */
    public void compress(String imagePath, int index) {
        if (Build.VERSION.SDK_INT >= 30) {
            if (!Environment.isExternalStorageManager()) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                Uri uri = Uri.parse("package:" + getActivity().getPackageName());
                intent.setData(uri);
                startActivity(intent);
                return;
            }
        }
        ImageFillUtils.compressImage(this, imagePath, index, new OnMultiImageCompressListener() {
            @Override
            public void onPrepared() {

            }

            @Override
            public void onSuccess(int position, File file) {
                LogUtils.i("压缩图片=" + file.getAbsolutePath());
                // Platform values other than 3, 4 and 0 leave url empty.
                String url = "";
                if (platform == 3){
                    url = "http://pic4.upload.example/Appxh/upfile_tougao.asp";
                }else if(platform == 4){
                    url = "http://pic4.upload.example/Appjlb/upfile_tougao.asp";
                }else if(platform == 0){
                    url = "http://pic4.upload.example/app/upfile_tougao.asp";
                }
                HashMap<String, Object> params = new HashMap<>();
                params.put("fileData", file);
                // position comes back as imageIndex. A successful response is parsed into
                // ResultRes, and each filename in its list is posted to the editor as an
                // insertImage call, which advances the chain.
                HttpRequest.uploadMultipleImage(url, params, position, new MultiplyCallback() {
                    @Override
                    public void onFailure(Call call, IOException e, int imageIndex) {
                        dismissProgress();
                        showMessage("加载图片失败");
                    }

                    @Override
                    public void onResponse(Call call, Response response, int imageIndex) throws IOException {
                        if (!EmptyUtils.isObjectEmpty(response) && !EmptyUtils.isObjectEmpty(response.body())) {
                            if (response.isSuccessful()) {
                                String jsonValue = null;
                                try {
                                    jsonValue = response.body().string();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                ResultRes resultRes = new Gson().fromJson(jsonValue, ResultRes.class);
                                if (EmptyUtils.isObjectEmpty(resultRes.getFileResList())) {
                                    dismissProgress();
                                    runOnUiThread(() -> showMessage("加载图片失败"));
                                    return;
                                }
                                // One insertImage call is queued on the editor for each FileRes in
                                // the list.
                                for (FileRes fileRes : resultRes.getFileResList()) {
                                    editText_edit.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            insertImage(fileRes.getFilename());
                                        }
                                    });
                                    LogUtils.i("上传的图片地址=" + fileRes.getFilename());
                                }
                            } else {
                                dismissProgress();
                                runOnUiThread(() -> showMessage("加载图片失败"));
                            }
                        } else {
                            dismissProgress();
                            runOnUiThread(() -> showMessage("加载图片失败"));
                        }
                    }
                });

            }

            // A compression failure only closes the spinner; the chain stops at this image.
            @Override
            public void onFailure(Throwable e) {
                dismissProgress();
            }
        });

    }

    /**
     * One handler for the header buttons, the toolbar buttons and the form switches, bound through
     * ButterKnife.
     */
    @OnClick({R.id.common_header_option_tv, R.id.common_header_back_iv
            , R.id.btn_action_size, R.id.btn_action_bold, R.id.btn_action_color,
            R.id.btn_action_image,R.id.btn_action_undo,R.id.btn_action_redo,R.id.btn_action_link,R.id.btn_action_video,
    R.id.publish_comment_iv,R.id.layout_tips,R.id.publish_column})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish_comment_iv:
                // The comment switch flips from iscomment, not from plflag.
                setSwitch(!iscomment);
                break;
            case R.id.layout_tips:
                // Toggles the extra options panel and its arrow. isOpenMore starts false even for
                // a new article, where the panel is already visible, so the first tap there keeps
                // it visible.
                isOpenMore = !isOpenMore;
                if(isOpenMore){
                    layout_more_edits.setVisibility(View.VISIBLE);
                    img_tips.setBackground(getResources().getDrawable(R.mipmap.jt_up));
                }else{
                    layout_more_edits.setVisibility(View.GONE);
                    img_tips.setBackground(getResources().getDrawable(R.mipmap.jt_dwon));
                }

                break;
            case R.id.publish_column:
                // Columns can only be chosen on platforms 4 and 3; the index comes back in
                // onActivityResult under REQUEST_TO_COLUMN.
                if(platform == 4){
                    startActivityForResult(BottomMenuActivity.createIntent(this, COLUMN_NAMES2), REQUEST_TO_COLUMN);
                }else if(platform == 3){
                    startActivityForResult(BottomMenuActivity.createIntent(this, COLUMN_NAMES), REQUEST_TO_COLUMN);
                }

                break;
            case R.id.btn_action_undo :
                if (editText_edit != null) {
                    editText_edit.undo();
                }
                break;
            case R.id.btn_action_redo :
                if (editText_edit != null) {
                    editText_edit.redo();

                }
                break;
            case R.id.btn_action_size :
                // The size and colour panels exclude each other: opening one hides the other, and
                // a second tap hides the open one.
                if (layout_fontSizeView.getVisibility() == View.GONE) {
                    layout_fontSizeView.setVisibility(View.VISIBLE);
                    layout_fontColorView.setVisibility(View.GONE);
                } else {
                    layout_fontSizeView.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_action_link:
                // Asks the editor for the selected text; the answer arrives in the
                // OnActionSelectListener set in bindView, which opens the link dialog.
                editText_edit.getSelectedData();
                break;
            case R.id.btn_action_color:
                if (layout_fontColorView.getVisibility() == View.GONE) {
                    layout_fontColorView.setVisibility(View.VISIBLE);
                    layout_fontSizeView.setVisibility(View.GONE);
                } else {
                    layout_fontColorView.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_action_image:
                // Limit check before picking; for example, max 15 with 15 images already picked
                // stops here.
                if (imageItemList.size() >= max) {
                    showMessage("图片已达最大上传数量");
                    return;
                }
                if (Build.VERSION.SDK_INT >= 30) {
                    if (!Environment.isExternalStorageManager()) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        Uri uri = Uri.parse("package:" + getActivity().getPackageName());
                        intent.setData(uri);
                        startActivity(intent);
                        return;
                    }
                }


                String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                new RxPermissions(this).request(permissions).subscribe(granted -> {
                    if (granted) {
                        // The picker limit is the remaining quota; for example, max 15 minus 4
                        // already picked gives 11.
                        ImagePicker.getInstance().setSelectLimit(max - imageItemList.size());
                        ImagePicker.getInstance().setMultiMode(false);
                        Intent intent = new Intent(getContext(), ImagePickerActivity.class);
                        intent.putExtra("cropperEnable", false);
                        startActivityForResult(intent, REQUEST_CODE_GALLERY);
                    } else {
                        new CustomDialog(getContext()).setTitle("温馨提示").setMessage("如果没有相机权限、存储权限将不能使用该功能").setPositiveText("去设置").setOnPositiveClick((tipsDialog, which) -> {
                            tipsDialog.dismiss();
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }).show();
                    }
                });

                break;
            case R.id.btn_action_bold:
                // boldState only drives the button's look; setBold is sent to the editor on every
                // tap.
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
            case R.id.common_header_back_iv:
                // Leaving asks for confirmation, and only the positive button finishes the
                // activity.
                new CustomDialog(getContext()).setMessage("您确定放弃此次编辑吗？").setOnNegativeClick((customDialog, i) -> {
                    customDialog.dismiss();
                }).setOnPositiveClick((customDialog, i) -> {
                    customDialog.dismiss();
                    finish();
                }).show();


                break;
            case R.id.common_header_option_tv:
                // Submitting runs only when ButtonUtils.isFastClick() returns true.
                if (ButtonUtils.isFastClick()) {
                    // The author falls back to the shop name when blank; the title must be
                    // non-empty after EmptyUtils.getEditorText.
                    authorStr = StringUtils.getTrimedString(author);
                    if (authorStr.equals(""))
                        authorStr = name;

                    titleStr = EmptyUtils.getEditorText(title, true);
                    if (EmptyUtils.isObjectEmpty(titleStr)) {
                        showMessage("标题不能为空");
                        return;
                    }
                    showProgress("正在上传...");
                    // The spinner stays up until a publish response arrives, and each response
                    // path dismisses it.
                    updateContentImage();
                }
                break;
            case R.id.btn_action_video:
                addVideo();
                break;
        }
    }

    /**
     * Sets iscomment and plflag together (1 on, 0 off) and updates the icon and label; it does
     * nothing if the switch view is not bound.
     */
    private void setSwitch(boolean isComment) {
        if (null == iv_comment) {
            return;
        }
        iv_comment.setImageResource(isComment ? switchResIds[1] : switchResIds[0]);
        this.iscomment = isComment;
        if (this.iscomment) {//开启评论
            plflag = 1;
            tv_comment_text.setText("开启评论");

        } else {
            plflag = 0;
            tv_comment_text.setText("关闭评论");

        }
    }

    /**
     * Nothing is loaded here; the edit-mode fetch starts from bindView's layout listener.
     */
    @Override
    public void loadData() {
    }
}
