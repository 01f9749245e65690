/*
 * Builds one compose screen that, depending on the integer "flag" extra, forwards a post, comments
 * on or replies to one, publishes a video, picture or live post, or edits an existing post.
 * Network work runs on the ThreadManager pool, and each result comes back to the main thread
 * through mainHandler as a message code: 0 for a comment, 3 once files are uploaded or none are
 * needed, 1 after the post request, 2 for campaign data loaded in onResume, and 404 when a
 * response is null. For posting flags the chain is: upload local files, join the remote paths into
 * sendPic, then send the form, so sendPic must be set before a post runnable runs. Worker threads
 * hand results to the handler through the fields params, info, publish_info and errorInfo, each
 * assigned before its message is sent. pictureList keeps a trailing add entry with an empty path,
 * which acts as the picker button until MAX_IMAGE_LIMIT pictures are chosen.
 */
package com.lorvavio.backstage.surface.dynamic;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.album.BitmapHolder;
import com.lorvavio.backstage.surface.album.PublicWay;
import com.lorvavio.backstage.surface.album.ResourceUtils;
import com.lorvavio.backstage.surface.business.model.CircleAuction;
import com.lorvavio.backstage.surface.chitchat.entity.ImError;
import com.lorvavio.backstage.surface.common.GalleryActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.exhibition.adapter.PictureAdapter;
import com.lorvavio.backstage.surface.exhibition.model.Picture;
import com.lorvavio.backstage.utility.ButtonUtils;
import com.lorvavio.backstage.utility.CommonConstant;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.HttpClientRequest;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.Md5Utils;
import com.lorvavio.backstage.utility.UploadUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.lorvavio.backstage.widget.emoji.AbsEmojiFragment;
import com.lorvavio.backstage.widget.emoji.Emoji;
import com.lorvavio.backstage.widget.emoji.EmojiManager;
import com.lorvavio.backstage.widget.emoji.EmojiTextView;
import com.lorvavio.backstage.widget.emoji.ViewPagerAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.dravavik.common.manager.ActivityManager;
import com.dravavik.common.manager.ThreadManager;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.KeyboardUtils;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.common.utility.StatusBarUtils;
import com.dravavik.common.utility.ToastTools;
import com.dravavik.gallery.entity.ImageEntity;
import com.dravavik.gallery.helper.ImagePicker;
import com.dravavik.gallery.surface.ImagePickerActivity;
import com.dravavik.gallery.widget.SystemBarTintManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The activity implements the click, emoji, pager, adapter and text-watcher callbacks itself, so
 * the handlers below are registered with this instance rather than with separate listener objects.
 */
public class ModifiedActivity extends FragmentActivity implements View.OnClickListener, AbsEmojiFragment.EmojiFragmentListener, ViewPager.OnPageChangeListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, TextWatcher {
    private static final String TAG = PublishActivity.class.getSimpleName();
    private ImageView commonHeaderBackIv;
    private TextView commonHeaderTitleTv;
    private LinearLayout commonHeaderOptionLayout;
    private TextView commonHeaderOptionText2;
    private EditText contentEditor;
    private ImageView closeReplyIv, iv_close_action;
    private TextView close_action_txt;
    private TextView publish_forward_name, publish_location;
    private EmojiTextView publish_forward_intro;
    private LinearLayout publish_forward_layout;
    private LinearLayout replyLayout;
    private VideoView videoView;
    /**
     * Only read when flag is 3; it is both played in videoView and uploaded as a file on submit.
     */
    private String video_url;
    private LinearLayout emojiLayout;
    private PopupWindow popupWindow = null;
    /**
     * Files queued for upload, keyed "file" plus an index, so "file0" is the first picture; a
     * video uses the key one past the last picture index.
     */
    private Map<String, File> fileHashMap = new HashMap<>();
    /**
     * Semicolon-joined list of remote picture paths, built in handler case 3 and sent as
     * "filepath" or "pic" by the post runnables.
     */
    private String sendPic = "";
    /**
     * info holds the upload response read in case 3; publish_info holds the post response read in
     * case 1.
     */
    private PictureError info = null, publish_info = null;
    private ImError errorInfo;
    /**
     * Shared form body: each request runnable clears and refills it on a worker thread before
     * posting.
     */
    private List<NameValuePair> params = new ArrayList<>();
    /**
     * Target post id for the forward, comment and reply modes; the comment request sends it as
     * "newsid".
     */
    private String forwardId = "";
    private String replayUserid = "";
    private String replayid = "";
    /**
     * Screen mode from the intent: 0 forward, 1 comment, 2 reply, 3 video, 4 text only, 5 picture
     * post, 6 live post, 7 edit; other values fall into the same branch as 0 to 3 in initData.
     */
    private int flag = 0;
    /**
     * Passed to the adapter as its item count; the grid itself is built with a literal span of 3.
     */
    private static final int MAX_ITEM_COUNT = 3;
    private CircleAuction circleAuction = null;
    /**
     * 用户ID
     */
    private String us_id;
    /**
     * Picture cap: it limits how many images the picker may return and marks when the add entry is
     * dropped.
     */
    private static final int MAX_IMAGE_LIMIT = 9;
    private EmojiManager emojiManager = EmojiManager.getInstance();
    private ImageButton emojiButton;
    private ProgressDialog progressDialog;
    private RecyclerView recyclerView;
    private PictureAdapter pictureAdapter;
    /**
     * Picture entries followed by one add entry with an empty path; isAddEntry relies on that
     * empty path.
     */
    private List<Picture> pictureList;

    /**
     * Builds the new-post or forward request for every flag except 7, which uses getPostRunnable
     * instead. It posts the form, stores the reply in publish_info, and reports back to the main
     * thread with message 1, or 404 when the reply is null.
     */
    private Runnable getPostRunnable2() {
        return () -> {
            if (params.size() > 0) {
                params.clear();
            }
            params.add(new BasicNameValuePair("us_id", "" + MasterApplication.getInstance().getCurrentUser().bindid));
            params.add(new BasicNameValuePair("comeflag", "2"));
            // Blank text is allowed for a forward by the submit check, so a fixed default content
            // is sent in its place.
            if (contentEditor.getText().toString().trim().equals("")) {
                params.add(new BasicNameValuePair("content", "转发帖子"));
            } else {
                params.add(new BasicNameValuePair("content", CommonTools.replaceEmoji(contentEditor.getText().toString())));
            }

            params.add(new BasicNameValuePair("filepath", sendPic));
            params.add(new BasicNameValuePair("forwardId", forwardId));

            // needLocation starts false and is sent as "0" or "1".
            if (needLocation) {
                params.add(new BasicNameValuePair("isshow_address", "1"));
            } else {
                params.add(new BasicNameValuePair("isshow_address", "0"));
            }

            // Reads circleAuction, which onResume loads in the background, to attach the chosen
            // campaign id.
            if (isaction) {
                params.add(new BasicNameValuePair("cls_id", circleAuction.cls_id));
            }
            // Address, latitude and longitude are always sent empty, whatever needLocation holds.
            params.add(new BasicNameValuePair("address", ""));
            params.add(new BasicNameValuePair("lat", ""));
            params.add(new BasicNameValuePair("lng", ""));
            params.add(new BasicNameValuePair("iscomment", "" + iscomment));

            // Live mode marks the post as live and links it to the previous live post through
            // newsid, which initData reads from the intent.
            if (flag == 6) {
                params.add(new BasicNameValuePair("islive", "1"));
                params.add(new BasicNameValuePair("parentID", newsid));//上一条直播帖子id
            }


            if (flag == 7) {
                if (tp == 1) {
                    params.add(new BasicNameValuePair("mediatype", "1"));
                }

                params.add(new BasicNameValuePair("newsid", newsid));
            }
            // Request signature: an MD5 of the user's bindid concatenated with a fixed string. The
            // comment request builds the same value from us_id.
            params.add(new BasicNameValuePair("zxw_sign", Md5Utils.getMd5(MasterApplication.getInstance().getCurrentUser().bindid + "YOUR_SIGN_SALT")));
            if (flag == 3) {
                params.add(new BasicNameValuePair("mediatype", "1"));
            }

            // Mode 5 goes to a separate add-news endpoint with mediatype 0; all other modes use
            // the general add-news endpoint.
            if (flag == 5) {
                params.add(new BasicNameValuePair("mediatype", "0"));
                publish_info = HttpClientRequest.comPostErrorInfo("http://circle.example/gyq/circle/circle_addnews_tp1.asp?", params);
            } else {
                publish_info = HttpClientRequest.comPostErrorInfo("http://circle.example/gyq/circle/circle_addnews.asp?", params);
            }
            // A null response means the request failed outright, so message 404 resets the UI
            // instead of reading publish_info.
            if (publish_info != null) {
                mainHandler.sendEmptyMessage(1);
            } else {
                mainHandler.sendEmptyMessage(404);
            }
        };
    }

    /**
     * Builds the edit request used when flag is 7. It sends the existing newsid and the picture
     * list as "pic" to the edit endpoint, then reports through message 1 or 404 just as
     * getPostRunnable2 does.
     */
    private Runnable getPostRunnable() {
        return () -> {
            if (params.size() > 0) {
                params.clear();
            }
            params.add(new BasicNameValuePair("us_id", "" + MasterApplication.getInstance().getCurrentUser().bindid));
            params.add(new BasicNameValuePair("content", CommonTools.replaceEmoji(contentEditor.getText().toString())));
            params.add(new BasicNameValuePair("pic", sendPic));
            params.add(new BasicNameValuePair("newsid", newsid));

            if (needLocation) {
                params.add(new BasicNameValuePair("isshow_address", "1"));
            } else {
                params.add(new BasicNameValuePair("isshow_address", "0"));
            }

            if (isaction) {
                params.add(new BasicNameValuePair("cls_id", circleAuction.cls_id));
            }
            params.add(new BasicNameValuePair("address", ""));
            params.add(new BasicNameValuePair("lat", ""));
            params.add(new BasicNameValuePair("lng", ""));
            params.add(new BasicNameValuePair("iscomment", "" + iscomment));
            params.add(new BasicNameValuePair("zxw_sign", Md5Utils.getMd5(MasterApplication.getInstance().getCurrentUser().bindid + "YOUR_SIGN_SALT")));
            publish_info = HttpClientRequest.comPostErrorInfo("http://news.example/gyq/circle/circle_edit.asp?", params);
            if (publish_info != null) {
                mainHandler.sendEmptyMessage(1);
            } else {
                mainHandler.sendEmptyMessage(404);
            }
        };
    }


    /**
     * Main-thread receiver for every background result. Cases 0, 1 and 404 close the progress
     * dialog and re-enable the submit button that the submit click disabled.
     */
    private Handler mainHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A code of 0 returns RESULT_OK to the caller and finishes; the server's reason is
                // shown as a toast on success and on failure.
                case 0: //上传评论
                    closeDialog();
                    if (errorInfo.getCode() == 0) {
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    commonHeaderOptionLayout.setClickable(true);
                    ToastTools.showCenterToast(getApplicationContext(), errorInfo.getReason());
                    break;
                case 1://发布动态
                    closeDialog();
                    // On success, every activity in PublicWay.activityList is closed and the
                    // shared selection in BitmapHolder is reset before this screen finishes.
                    if (publish_info.error_code == 0) {
                        for (int i = 0; i < PublicWay.activityList.size(); i++) {
                            if (null != PublicWay.activityList.get(i)) {
                                PublicWay.activityList.get(i).finish();
                            }
                        }
                        if (BitmapHolder.tempSelectBitmap.size() > 0) {
                            BitmapHolder.max = 0;
                            BitmapHolder.tempSelectBitmap.clear();
                        }
                        finish();
                    }
                    commonHeaderOptionLayout.setClickable(true);
                    ToastTools.showCenterToast(getApplicationContext(), publish_info.reason);
                    break;
                // Merges already-remote selections from BitmapHolder (paths starting with "http")
                // with the paths the upload returned. If BitmapHolder holds one remote path R and
                // the upload returned P1 and P2, sendPic becomes "R;P1;P2".
                case 3:
                    StringBuilder sb = new StringBuilder();
                    if (BitmapHolder.tempSelectBitmap.size() > 0) {
                        for (int i = 0; i < BitmapHolder.tempSelectBitmap.size(); i++) {
                            if (BitmapHolder.tempSelectBitmap.get(i).imagePath.startsWith("http")) {
                                if (sb.length() == 0) {
                                    sb.append(BitmapHolder.tempSelectBitmap.get(i).imagePath);
                                } else {
                                    sb.append(";" + BitmapHolder.tempSelectBitmap.get(i).imagePath);
                                }
                            }

                        }
                    }

                    // If the upload reply is missing or reports an error, only the remote paths
                    // from BitmapHolder are sent, and the post still goes out.
                    if (info != null && info.error_code == 0) {
                        List<String> list = info.pics;
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                if (sb.length() == 0) {
                                    sb.append(list.get(i));
                                } else {
                                    sb.append(";" + list.get(i));
                                }
                            }
                        }

                        sendPic = sb.toString();
                        if (flag == 7) {
                            ThreadManager.getThreadPollProxy().execute(getPostRunnable());
                        } else {
                            ThreadManager.getThreadPollProxy().execute(getPostRunnable2());
                        }
                    } else {
                        sendPic = sb.toString();
                        if (flag == 7) {
                            ThreadManager.getThreadPollProxy().execute(getPostRunnable());
                        } else {
                            ThreadManager.getThreadPollProxy().execute(getPostRunnable2());
                        }
                    }
                    break;
                // The campaign toggle is never shown for comments or replies; otherwise it appears
                // only when circleAuction.flag is 1 and cls_tp is not 2.
                case 2:
                    if (flag == 1 || flag == 2) {
                    } else {
                        if (circleAuction.flag == 1 && circleAuction.cls_tp != 2) {
                            iv_close_action.setVisibility(View.VISIBLE);
                            close_action_txt.setVisibility(View.VISIBLE);
                            close_action_txt.setText(circleAuction.title);
                        } else {
                            iv_close_action.setVisibility(View.GONE);
                            close_action_txt.setVisibility(View.GONE);
                        }
                    }
                    break;
                // Sent whenever a request or upload reply is null; it re-enables submit so the
                // user can retry.
                case 404:
                    closeDialog();
                    commonHeaderOptionLayout.setClickable(true);
                    ToastTools.showCenterToast(getApplicationContext(), "网络异常！");
                    break;
            }
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before any findViewById call, and the header views it inflates
        // are recoloured in the switch below.
        super.onCreate(savedInstanceState);
        LogUtils.i(getClass().getSimpleName());
        ActivityManager.getAppInstance().addActivity(this);
        ResourceUtils.init(this);
        bimap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_add_picture_world_grey);
        parentView = getLayoutInflater().inflate(R.layout.activity_dynamic_image_publish, null);
        setContentView(parentView);
        // Read before initData, which branches on it to pick the title, hints and visible
        // sections.
        flag = getIntent().getIntExtra("flag", 0);

        if (flag == 3) {
            video_url = getIntent().getStringExtra("video_url");
        }
        // Each platform value gives the status bar and header a colour; every branch except 2 also
        // switches the back icon and title to white.
        int mPlatform = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        FragmentManager fragmentManager = getSupportFragmentManager();
        ViewPager viewPager = (ViewPager) findViewById(R.id.vPage);
        viewPager.setOnPageChangeListener(this);
        viewPager.setAdapter(new ViewPagerAdapter(fragmentManager));
        // On API 19 and above the status bar is made translucent, and SystemBarTintManager paints
        // the chosen colour behind it.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        switch (mPlatform) {
            case 1:
                mTintManager.setStatusBarTintResource(R.color.common_color_blue_dark);
                ((ImageView) this.findViewById(R.id.common_header_back_iv)).setImageResource(R.mipmap.icon_back_white);
                ((TextView) this.findViewById(R.id.common_header_title_tv)).setTextColor(this.getActivity().getResources().getColor(R.color.common_color_white));
                this.findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_blue_dark);
                break;
            case 2:
                mTintManager.setStatusBarTintResource(R.color.common_color_white);
                this.findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_white);
                StatusBarUtils.setStatusBarMode(this.getActivity(), true, R.color.common_color_white);
                break;
            case 3:
                mTintManager.setStatusBarTintResource(R.color.topbar_xhbg);
                ((ImageView) this.findViewById(R.id.common_header_back_iv)).setImageResource(R.mipmap.icon_back_white);
                ((TextView) this.findViewById(R.id.common_header_title_tv)).setTextColor(this.getActivity().getResources().getColor(R.color.common_color_white));
                this.findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
                break;
            case 4:
                mTintManager.setStatusBarTintResource(R.color.topbar_jlbbg);
                ((ImageView) this.findViewById(R.id.common_header_back_iv)).setImageResource(R.mipmap.icon_back_white);
                ((TextView) this.findViewById(R.id.common_header_title_tv)).setTextColor(this.getActivity().getResources().getColor(R.color.common_color_white));
                this.findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
                break;
            default:
                mTintManager.setStatusBarTintResource(R.color.topbar_bg);
                ((ImageView) this.findViewById(R.id.common_header_back_iv)).setImageResource(R.mipmap.icon_back_white);
                ((TextView) this.findViewById(R.id.common_header_title_tv)).setTextColor(this.getActivity().getResources().getColor(R.color.common_color_white));
                this.findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
                break;
        }
        // initview creates the adapter and finds the views, initData configures them for the mode,
        // and initListener attaches callbacks; a different order would dereference null fields.
        initview();
        initData();
        initListener();

    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);
        // Refreshed on each resume and read by the comment request. The campaign data is also
        // fetched again off the main thread, and message 2 is sent only when some campaign is
        // returned.
        us_id = "" + MasterApplication.getInstance().getCurrentUser().bindid;
        ThreadManager.getThreadPollProxy().execute(() -> {
            circleAuction = CommonConstant.getCircleAuctions(0);
            if (circleAuction != null) {
                mainHandler.sendEmptyMessage(2);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initData() {
        // Three-column picture grid backed by pictureList, with this activity handling item and
        // child clicks.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(pictureAdapter);
        pictureAdapter.setOnItemChildClickListener(this);
        pictureAdapter.setOnItemClickListener(this);

        commonHeaderTitleTv.setText("发帖子");
        commonHeaderOptionText2.setText("提交");
        commonHeaderOptionText2.setTextSize(18);
        // Platform 2 has a white header, so the submit text uses dark orange there and white on
        // every other platform.
        if (MasterPreferencesUtils.getInstance(getActivity()).getPlatform() == 2) {
            commonHeaderOptionText2.setTextColor(getResources().getColor(R.color.common_color_orange_dark));
        } else {
            commonHeaderOptionText2.setTextColor(getActivity().getResources().getColor(R.color.common_color_white));
        }
        if(flag == 5){
            recyclerView.setVisibility(View.VISIBLE);
            commonHeaderTitleTv.setText("发布动态");
        }else if(flag == 4){
            recyclerView.setVisibility(View.GONE);
        }else if(flag == 6){
            // An empty newsid starts a new live post; a non-empty one continues an existing post,
            // and the comment toggle is hidden.
            newsid = getIntent().getStringExtra("newsid");   //帖子ID
            if(EmptyUtils.isObjectEmpty(newsid)){
                contentEditor.setHint("请输入直播简介");
            }else{
                contentEditor.setHint("来吧，继续你的直播吧^.^");
                replyLayout.setVisibility(View.GONE);
            }
            commonHeaderTitleTv.setText("发起图文直播帖");
        } else if (flag == 7) {
            commonHeaderTitleTv.setText("编辑动态");
            pictureAdapter.setVisible(false);
            tp = getIntent().getIntExtra("media_tp",0);
            if(tp == 1){
                recyclerView.setVisibility(View.GONE);  //隐藏多媒体图片布局
            }else{
                media_Src = getIntent().getStringExtra("media_Src");
                if(!EmptyUtils.isObjectEmpty(media_Src)){
                    String[] pics = media_Src.split(",");
                    for (String pic : pics) {
                        Picture mPicture = new Picture();
                        mPicture.setPath(pic);
                        pictureList.add(mPicture);
                    }
                    pictureAdapter.notifyDataSetChanged();
                }
            }

            contentEditor.setText(Html.fromHtml(getIntent().getExtras().getString("content")));
            newsid = getIntent().getExtras().getString("newsid");
        } else {
            forwardId = getIntent().getExtras().getString("forwardId");
            if (flag == 0) {
                publish_forward_layout.setVisibility(View.VISIBLE);
                publish_forward_name.setText(getIntent().getExtras().getString("name"));
                publish_forward_intro.setEmojiText(Html.fromHtml(getIntent().getExtras().getString("intro")).toString());
                commonHeaderTitleTv.setText("转发帖子");
                contentEditor.setHint("说说分享心得...");
            } else if (flag == 1) {
                commonHeaderTitleTv.setText("发评论");
                contentEditor.setHint("写评论...");
                publish_location.setVisibility(View.GONE);
                replyLayout.setVisibility(View.GONE);
            } else if (flag == 2) {
                replayUserid = getIntent().getExtras().getString("replayUserid");
                replayid = getIntent().getExtras().getString("replayid");
                commonHeaderTitleTv.setText("回复评论");
                contentEditor.setHint("回复 " + getIntent().getExtras().getString("replayUserName"));
                replyLayout.setVisibility(View.GONE);
                publish_location.setVisibility(View.GONE);
            } else if (flag == 3) {

                videoView.setVisibility(View.VISIBLE);
                commonHeaderTitleTv.setText("发视频");
                contentEditor.setHint("说点什么...");
                videoView.setVideoPath(video_url);
                videoView.start();
            }
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Only attaches callbacks; the views must already have been found by initview.
     */
    private void initListener() {
        commonHeaderBackIv.setOnClickListener(this);
        commonHeaderOptionLayout.setOnClickListener(this);
        contentEditor.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        publish_location.setOnClickListener(this);
        closeReplyIv.setOnClickListener(this);
        iv_close_action.setOnClickListener(this);
        close_action_txt.setOnClickListener(this);
        // Restarts playback whenever the video reports it is prepared.
        videoView.setOnPreparedListener(player -> videoView.start());
        // Registers this activity as the watcher whose three callbacks strip emoji characters as
        // they are typed.
        contentEditor.addTextChangedListener(this);
        commonHeaderOptionLayout.setOnClickListener(this);

    }

    @SuppressLint("CheckResult")
    private void initview() {
        pictureList = new ArrayList<>();
        Picture mPicture = new Picture();
        pictureList.add(mPicture);
        pictureAdapter = new PictureAdapter(R.layout.item_picture_recycler_list, pictureList);
        pictureAdapter.setItemCount(MAX_ITEM_COUNT);

        commonHeaderBackIv = (ImageView) findViewById(R.id.common_header_back_iv);
        commonHeaderTitleTv = (TextView) findViewById(R.id.common_header_title_tv);
        commonHeaderOptionLayout = (LinearLayout) findViewById(R.id.common_header_option_layout);
        commonHeaderOptionText2 = (TextView) findViewById(R.id.common_header_option_text2);
        contentEditor = (EditText) findViewById(R.id.et_content);
        videoView = (VideoView) findViewById(R.id.videoView1);
        publish_forward_layout = (LinearLayout) findViewById(R.id.publish_forward_layout);
        publish_forward_name = (TextView) findViewById(R.id.publish_forward_name);
        publish_forward_intro = (EmojiTextView) findViewById(R.id.publish_forward_intro);
        publish_location = (TextView) findViewById(R.id.publish_location);
        iv_close_action = (ImageView) findViewById(R.id.iv_close_action);
        close_action_txt = (TextView) findViewById(R.id.close_action_txt);
        emojiButton = (ImageButton) findViewById(R.id.ib_emoji_keyboard);
        emojiLayout = (LinearLayout) findViewById(R.id.emoji_editor_layout);
        closeReplyIv = (ImageView) findViewById(R.id.iv_close_reply);
        replyLayout = (LinearLayout) findViewById(R.id.close_reply_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);



    }

    /**
     * 是否获取所在地，0为不获取，1为获取
     */
    private boolean needLocation = false;

    /**
     * 是否参与活动
     */
    private boolean isaction = false;

    /**
     * 是否允许评论：1不允许评论，所有用户禁止回复；0允许评论
     */
    private int iscomment = 0;
    /**
     * 帖子ID
     */
    private String newsid= "";
    /**Emoji*/
    private int cursorPos;
    private String inputAfterText;
    /**
     * True while afterTextChanged rewrites the editor, so the onTextChanged call that the rewrite
     * triggers does not overwrite cursorPos.
     */
    private boolean resetText;
    /**媒体类型*/
    private int tp = 0;
    /**媒体资源*/
    private String media_Src;
    /**
     * Dispatches header, editor, emoji, campaign and comment-toggle clicks by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_back_iv:
                // Leaves at once when there is no text and BitmapHolder has no selection;
                // otherwise asks for confirmation, then clears shared selection state as a
                // successful post does.
                if (contentEditor.getText().toString().trim().equals("") && BitmapHolder.tempSelectBitmap.size() <= 0) {
                    finish();
                } else {
                    new CustomDialog(this).setMessage("您确定取消发布吗?").setOnNegativeClick((dialog, which) -> dialog.dismiss()).setPositiveText("确定").setOnPositiveClick((dialog, which) -> {
                        dialog.dismiss();
                        for (int i = 0; i < PublicWay.activityList.size(); i++) {
                            if (null != PublicWay.activityList.get(i)) {
                                PublicWay.activityList.get(i).finish();
                            }
                        }
                        if (BitmapHolder.tempSelectBitmap.size() > 0) {
                            BitmapHolder.max = 0;
                            BitmapHolder.tempSelectBitmap.clear();
                        }

                        finish();
                    }).show();
                }
                break;
            case R.id.common_header_option_layout:
                // Blank content is rejected unless this is a forward (flag 0) with a forwardId,
                // which getPostRunnable2 then fills with default text.
                if (EmptyUtils.isObjectEmpty(EmptyUtils.getEditorText(contentEditor, true)) && (flag != 0 || EmptyUtils.isObjectEmpty(forwardId))) {
                    ToastTools.showCenterToast(this.getApplicationContext(), "内容不能为空，请输入");
                } else {
                    // A fast double click is dropped; otherwise the button stays disabled until
                    // mainHandler reports a result.
                    if (ButtonUtils.isFastDoubleClick()) {
                        return;
                    } else {
                        commonHeaderOptionLayout.setClickable(false);
                    }
                    showDialog();
                    // Comments and replies need no upload: one request goes straight to the
                    // comment endpoint, and message 0 or 404 comes back.
                    if (flag == 1 || flag == 2) {
                        ThreadManager.getThreadPollProxy().execute(() -> {
                            if (params.size() > 0) {
                                params.clear();
                            }
                            params.add(new BasicNameValuePair("us_id", us_id));
                            params.add(new BasicNameValuePair("replayUserid", replayUserid));
                            params.add(new BasicNameValuePair("content", CommonTools.replaceEmoji(contentEditor.getText().toString())));
                            params.add(new BasicNameValuePair("newsid", forwardId));
                            params.add(new BasicNameValuePair("replayid", replayid));
                            params.add(new BasicNameValuePair("zxw_sign", Md5Utils.getMd5(us_id + "YOUR_SIGN_SALT")));
                            errorInfo = CommonConstant.comPostErrorInfo("http://news.example/gyq/circle/circle_addcomments.asp?", params);
                            if (errorInfo != null) {
                                mainHandler.sendEmptyMessage(0);
                            } else {
                                mainHandler.sendEmptyMessage(404);
                            }
                        });
                    } else {
                        // When the list holds MAX_IMAGE_LIMIT entries every index is checked;
                        // otherwise the last index, the add entry, is skipped. Only entries
                        // flagged local are queued, since remote ones are already on the server.
                        for (int i = 0; i < pictureList.size(); i++) {
                            if (pictureList.size() == MAX_IMAGE_LIMIT || i != pictureList.size() - 1) {
                                if (pictureList.get(i).isLocalEnable()) {  //本地图片
                                    fileHashMap.put("file" + i, new File(pictureList.get(i).getPath()));
                                }
                            }
                        }
                        // The video key uses pictureList.size(), one past the highest picture
                        // index, so it cannot overwrite a picture key.
                        if (flag == 3) {
                            fileHashMap.put("file" + pictureList.size(), new File(video_url));
                        }
                        // Nothing to upload, so the post step in case 3 starts directly with an
                        // empty upload result.
                        if (EmptyUtils.isObjectEmpty(fileHashMap)) {
                            mainHandler.sendEmptyMessage(3);
                        } else {
                            ThreadManager.getThreadPollProxy().execute(() -> {
                                try {
                                    // If the upload throws, info keeps whatever it held before,
                                    // which is null on a first attempt, so message 404 follows.
                                    info = UploadUtils.post_news("http://pic.example/gyq/upfile_circle.asp?", null, fileHashMap);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (info != null) {
                                    mainHandler.sendEmptyMessage(3);
                                } else {
                                    mainHandler.sendEmptyMessage(404);
                                }
                            });
                        }
                    }
                }
                break;
            case R.id.et_content:
                emojiLayout.setVisibility(View.GONE);
                break;
            case R.id.ib_emoji_keyboard:
                // Toggles between the emoji panel and the soft keyboard, so only one of them is
                // shown at a time.
                if (emojiLayout.getVisibility() == View.VISIBLE) {
                    emojiLayout.setVisibility(View.GONE);
                    KeyboardUtils.showSoftInput(ModifiedActivity.this, contentEditor);
                } else {
                    emojiLayout.setVisibility(View.VISIBLE);
                    KeyboardUtils.hideSoftInput(ModifiedActivity.this, contentEditor);
                }
                break;
            // Flips the campaign flag and its checkbox image; getPostRunnable2 and getPostRunnable
            // send cls_id only while it is true.
            case R.id.iv_close_action:
                if (isaction) {
                    isaction = false;
                    iv_close_action.setImageResource(R.drawable.umeng_update_btn_check_off_holo_light);
                } else {
                    isaction = true;
                    iv_close_action.setImageResource(R.drawable.umeng_update_btn_check_on_holo_light);
                }
                break;
            case R.id.close_action_txt:
                // The campaign text can be tapped before onResume's background load finishes, so a
                // null campaign is ignored.
                if(circleAuction == null){
                    return;
                }
                startActivity(WebViewActivity.createIntent(getApplicationContext(),
                        circleAuction.title, circleAuction.about,2));
                break;
            case R.id.iv_close_reply:
                // 0 allows comments and 1 blocks them; the value is sent as "iscomment" with the
                // post.
                if (iscomment == 0) {
                    iscomment = 1;//1不允许评论
                    closeReplyIv.setImageResource(R.drawable.umeng_update_btn_check_off_holo_light);
                } else {
                    iscomment = 0;//0允许评论
                    closeReplyIv.setImageResource(R.drawable.umeng_update_btn_check_on_holo_light);
                }
                break;
            default:
                break;
        }
    }

    private static final int REQUEST_CODE_CAPTURE = 0x101;
    private static final int REQUEST_CODE_GALLERY = 0x102;

    /**
     * Handles only results from the image picker for the gallery request. Each selected
     * ImageEntity becomes a local Picture placed before the add entry, so the add entry stays
     * last.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case ImagePickerActivity.RESULT_CODE_ITEMS:
                if (requestCode == REQUEST_CODE_GALLERY) {
                    ArrayList<ImageEntity> images = (ArrayList<ImageEntity>) data.getSerializableExtra("extraResultItems");
                    for (ImageEntity entity : images) {
                        Picture mPicture = new Picture();
                        mPicture.setName(entity.getName());
                        mPicture.setPath(entity.getPath());
                        mPicture.setSize(entity.getSize());
                        mPicture.setLocalEnable(true);
                        pictureList.add(pictureList.size() - 1, mPicture);
                    }
                    // 达到上限时去掉添加按钮
                    if (pictureList.size() > MAX_IMAGE_LIMIT) {
                        pictureList.remove(pictureList.size() - 1);
                        pictureAdapter.setOptionCount(0);
                    } else {
                        pictureAdapter.setOptionCount(1);
                    }
                    pictureAdapter.notifyDataSetChanged();
                }
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (EmptyUtils.isObjectEmpty(EmptyUtils.getEditorText(contentEditor, true)) && !EmptyUtils.isObjectEmpty(pictureList)) {
                finish();
            } else {
                CustomDialog mDialog = new CustomDialog(ModifiedActivity.this.getActivity());
                if (flag == 7) {
                    mDialog.setMessage("您确定取消编辑吗?");
                } else {
                    mDialog.setMessage("您确定取消发布吗?");
                }
                mDialog.setCancelable(true);
                mDialog.setNegativeText("取消").setOnNegativeClick((dialog, which) -> dialog.dismiss()).setPositiveText("确定").setOnPositiveClick((dialog, which) -> {
                    dialog.dismiss();
                    finish();
                }).show();
            }
        }
        // Returns true for every key code, so no key event reaches the default activity handling.
        return true;
    }


    /**
     * The dialog can be cancelled, but that only hides it; the background request keeps running
     * and its handler message still arrives.
     */
    private void showDialog() {
        progressDialog = new ProgressDialog(ModifiedActivity.this);
        progressDialog.setMessage("正在提交...");
        progressDialog.setCancelable(true);// 返回是否可以取消
        progressDialog.show();
    }

    /**
     * Nulling the field lets several handler cases call this safely after the dialog is already
     * gone.
     */
    private void closeDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Forwards the emoji pager's page index to setCurrentDot.
     */
    @Override
    public void onPageSelected(int arg0) {
        setCurrentDot(arg0);
    }

    private ImageView[] imageViews;
    private int currentIndex;

    private void setCurrentDot(int positon) {
        // Only position 0 gets past this guard, and only when currentIndex differs from it.
        if (positon < 0 || positon > 0 || currentIndex == positon) {
            return;
        }
        imageViews[positon].setEnabled(false);
        imageViews[currentIndex].setEnabled(true);
        currentIndex = positon;

    }

    @Override
    public void onEmojiClick(Emoji emoji) {
        String str = emojiManager.emojiChars(emoji);//表情图标

        Editable editable = contentEditor.getText();
        int start = contentEditor.getSelectionStart();
        int end = contentEditor.getSelectionEnd();
        int min = Math.min(start, end);
        int max = Math.max(start, end);
        editable.replace(min, max, str);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, final int i) {
        if (pictureList.size() >= 1) {
            for (int j = 0; j < pictureList.size(); j++) {
                if (i == j) {
                    pictureList.remove(j);
                }
            }
        }
        pictureAdapter.notifyDataSetChanged();
    }

    @Override
    @SuppressLint("CheckResult")
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The add entry is the last position and has an empty path. On Android 11 and above
        // without all-files access, the settings screen opens and the tap ends there, so the
        // picker opens on a later tap.
        if (i == pictureList.size() - 1 && isAddEntry(i)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                    return;
                }
            }
            final RxPermissions rxPermissions = new RxPermissions(this);
            // Camera and storage permissions are requested together, and one combined result
            // arrives; a refusal leads to a dialog that opens this app's settings page.
            rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                if (granted) {
                    ImagePicker.getInstance().setCrop(false);
                    // With the add entry plus 3 pictures (size 4) the picker may return 9 - 4 + 1
                    // = 6 more images.
                    ImagePicker.getInstance().setSelectLimit(MAX_IMAGE_LIMIT - pictureList.size() + 1);
                    Intent intent2 = new Intent(getActivity(), ImagePickerActivity.class);
                    intent2.putExtra("cropperEnable", false);
                    startActivityForResult(intent2, REQUEST_CODE_GALLERY);
                } else {
                    new CustomDialog(getActivity()).setTitle("温馨提示").setMessage("如果没有相机权限、存储权限将不能使用该功能").setPositiveText("去设置").setOnPositiveClick((dialog, which) -> {
                        dialog.dismiss();
                        Intent intent1 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent1.setData(uri);
                        startActivity(intent1);
                    }).show();
                }

            });

        } else {  //查看大图
            // Add entries are left out of the list given to the gallery. Because the add entry is
            // last, position i of a picture is the same in both lists.
            ArrayList<String> pictures = new ArrayList<>();
            for (int i2 = 0; i2 < pictureList.size(); i2++) { //去除添加图片
                if (!isAddEntry(i2)) {
                    pictures.add(pictureList.get(i2).getPath());
                }
            }
            GalleryActivity.startCustomActivity(getActivity(), i, pictures, false);
        }
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(!resetText) {
            cursorPos = start;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if(EmptyUtils.isObjectEmpty(s)){
            return;
        }
        inputAfterText = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
        if(EmptyUtils.isObjectEmpty(s)){
            return;
        }
        if (CommonTools.isEmoji(contentEditor.getText().toString()) || contentEditor.getText().toString().contains("☺")) {
            resetText = true;
            contentEditor.setText(CommonTools.getString(contentEditor.getText().toString().replace("☺", "")));
            resetText = false;
            contentEditor.setSelection(cursorPos);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Gives helpers and dialogs this activity as their Context.
     */
    protected Activity getActivity() {
        return this;
    }

    /**
     * True for the picker button entry, which is the only kind created with no path.
     */
    private boolean isAddEntry(int index) {
        return EmptyUtils.isObjectEmpty(pictureList.get(index).getPath());
    }


    private View parentView;
    /**
     * Decoded from the grey add-picture drawable in each onCreate; being static, it outlives this
     * activity instance.
     */
    public static Bitmap bimap ;

    private LinearLayout linearLayout;
}
