/*
 * Shows a finished poster image and a horizontal row of share targets; a tap uploads the picture
 * to the poster save endpoint in the background and then shares it. Positions 0 to 3 hand a bitmap
 * to the Umeng share SDK. Position 4 starts a two-step chain: a worker uploads the picture, the
 * main-thread handler joins the returned paths, and a second worker posts them as a circle entry.
 * The workers and the handler share the fields info, sendPic and errorInfo and signal with message
 * codes 1, 3 and 404.
 */
package com.lorvavio.backstage.poster.surface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.poster.SharePlatformUtils;
import com.lorvavio.backstage.poster.adapter.SharePlatformAdapter;
import com.lorvavio.backstage.surface.chitchat.entity.ImError;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.CommonConstant;
import com.lorvavio.backstage.utility.ImageUtils;
import com.lorvavio.backstage.utility.Log;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.Md5Utils;
import com.lorvavio.backstage.utility.UploadUtils;
import com.hjq.toast.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.dravavik.common.entity.Option;
import com.dravavik.common.manager.ThreadManager;
import com.dravavik.common.utility.ImageFillUtils;
import com.dravavik.common.utility.StatusBarUtils;
import com.dravavik.common.utility.ToastTools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SharePosterActivity extends AbstractActivity implements BaseQuickAdapter.OnItemClickListener {

    private ImageView posterTemplateImage;
    private RecyclerView recyclerView;
    private ImageView imageView;

    public static final int REQUEST_TO_SELECT_PICTURE = 20;
    ///分享的类型
    private SHARE_MEDIA shareMedia;
    ///适配器
    private SharePlatformAdapter sharePlatformAdapter;


    public static final String INTENT_TYPE = "EXTRA_INTENT_TYPE";
    ///选择的海报id
    private long id;
    ///本地进来的图片路径
    private String picturePath;
    ///主题
    private int type;

    /**
     * Files for the poster save upload, keyed by form field name; cleared and refilled on every
     * click.
     */
    private Map<String, File> map = new HashMap<>();
    /**
     * Text form fields for the same save upload.
     */
    private Map<String, String> map2 = new HashMap<>();
    /**
     * Paths for the circle picture upload; it holds only the current poster path.
     */
    private List<String> photo2 = new ArrayList<>();
    /**
     * Written by the upload worker and read by the handler when message 3 arrives.
     */
    private PictureError info = null;

    /**
     * picturePath should name a readable local file, because it is displayed, uploaded and decoded
     * into a bitmap.
     */
    public static Intent createIntent(Context context, int type, String picturePath, long id) {
        return new Intent(context, SharePosterActivity.class)
                .putExtra(INTENT_TYPE, type)
                .putExtra("picturePath", picturePath)
                .putExtra("id", id);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_share);
        // The theme number picks the header color here and the tp value sent on upload; unknown
        // numbers take the default branch.
        type = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();

        switch (type) {
            default:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);//默认主题
                break;
            case 1:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_ztbg_blue);
                break;
            case 2:
                // The white theme also changes the status bar, and initEvent darkens the title and
                // back icon so they stay visible on it.
                StatusBarUtils.setStatusBarMode(getActivity(), true, R.color.common_color_white);
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg_white);
                break;
            case 3:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
                break;
            case 4:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
                break;
        }
        // Order matters: initEvent attaches the views found in initView to the adapter built in
        // initData.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        imageView = (ImageView) findViewById(R.id.common_header_back_iv);
        posterTemplateImage = (ImageView) findViewById(R.id.poster_template_image);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

    }

    @Override
    public void initData() {
        List<Option> fileCategoryOptionList = SharePlatformUtils.getFileCategoryList(context);
        sharePlatformAdapter = new SharePlatformAdapter(R.layout.item_share_platform_recycler_list, fileCategoryOptionList);
        Bundle bundle = getIntent().getExtras();
        // getExtras is not null-checked, so this needs the extras that createIntent puts; a
        // missing id reads as 0.
        id = bundle.getLong("id");
        picturePath = getIntent().getStringExtra("picturePath");

    }

    @Override
    public void initEvent() {
        if (type == 2) {
            tvBaseTitle.setTextColor(getResources().getColor(R.color.gray_4));
            imageView.setImageResource(R.mipmap.icon_back_black);
        }
        //        设置Adapter适配器属性
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(sharePlatformAdapter);
        sharePlatformAdapter.setOnItemClickListener(this);

        ImageFillUtils.displayImage(context, picturePath, posterTemplateImage, ImageFillUtils.ImageFrom.BITMAP, true);

    }

    @Override
    public void onReturnClick(View v) {
        finish();
    }

    /**
     * A new listener for each share; every callback only shows a toast with the platform name and
     * the outcome.
     */
    private UMShareListener getUMShareListener() {
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                showShortToast(platform + " 分享成功啦");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                showShortToast(platform + " 分享失败啦");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                showShortToast(platform + " 分享取消啦");
            }
        };
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Runs on a plain thread started from onItemClick and never touches views; it reports through
     * myHandler only, sending 3 when the upload returned a result and 404 when it threw or
     * returned null.
     */
    Runnable runnable = () -> {
        //                上传图片
        info = null;
        try {
            info = UploadUtils.post_circlenews("http://pic9.poster-host.example/gyq/upfile_circle.asp?", null, photo2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info != null) {
            this.myHandler.sendEmptyMessage(3);
        } else {
            this.myHandler.sendEmptyMessage(404);
        }
    };


    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://发表邻圈
                    dismissProgressDialog();
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        ImError errorInfo = (ImError) bundle.get("errorInfo");
                        if (errorInfo != null) {
                            ToastUtils.show(errorInfo.getReason());
                        }
                    }
                    break;
                case 3:// 图片上传完成

                    StringBuilder builder = new StringBuilder();
                    // Only a response with error_code 0 contributes paths; for example, pics a.jpg
                    // and b.jpg become "a.jpg;b.jpg".
                    if (info != null && info.error_code == 0) {

                        List<String> list = info.pics;
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                if (builder.length() == 0) {
                                    builder.append(list.get(i));
                                } else {
                                    builder.append(";");
                                    builder.append(list.get(i));
                                }
                            }
                        }
                    }
                    // No joined paths, from a nonzero code or an empty list, ends the chain here.
                    if (builder.length() == 0) {
                        dismissProgressDialog();
                        ToastTools.showCenterToast(getApplicationContext(), "图片上传失败！");
                        break;
                    }
                    sendPic = builder.toString();
                    // The circle post runs off the main thread, and a new cached pool is created
                    // each time.
                    Executors.newCachedThreadPool().execute(postRunnable);
                    break;
                case 404:
                    dismissProgressDialog();
                    ToastTools.showCenterToast(getApplicationContext(), "网络异常！");
                    break;
                default:
                    break;
            }
        }
    };
    private String sendPic = "";
    private List<NameValuePair> params = new ArrayList<>();
    private ImError errorInfo = null;
    /**
     * Second worker of the chain; it reads sendPic, which the handler sets just before starting
     * it.
     */
    Runnable postRunnable = () -> {

        // params is a shared field, so it is emptied first; otherwise a repeat post would send
        // duplicate pairs.
        if (params.size() > 0) {
            params.clear();
        }
        params.add(new BasicNameValuePair("us_id", "" + MasterApplication.getInstance().getCurrentUser().bindid));
        params.add(new BasicNameValuePair("comeflag", "2"));//本端标志,是否是手机端，若是写2
        params.add(new BasicNameValuePair("content", ""));
        params.add(new BasicNameValuePair("filepath", sendPic));
        params.add(new BasicNameValuePair("forwardId", ""));
        params.add(new BasicNameValuePair("isshow_address", "0"));//地址显示标志
        params.add(new BasicNameValuePair("cls_id", ""));//分类id
        params.add(new BasicNameValuePair("address", ""));//地址
        params.add(new BasicNameValuePair("lat", ""));//lat
        params.add(new BasicNameValuePair("lng", ""));//lng
        params.add(new BasicNameValuePair("iscomment", "0"));//是否允许评论
        params.add(new BasicNameValuePair("callUsid", ""));
        params.add(new BasicNameValuePair("callUsname", ""));
        params.add(new BasicNameValuePair("topicid", ""));
        params.add(new BasicNameValuePair("topic_title", ""));
        // The signature is the MD5 of the user's bindid followed by a fixed suffix.
        params.add(new BasicNameValuePair("zxw_sign", Md5Utils.getMd5(MasterApplication.getInstance().getCurrentUser().bindid + "SIGN_SALT_PLACEHOLDER")));

        errorInfo = CommonConstant.comPostErrorInfo("http://circle.poster-host.example/gyq/circle/circle_addnews_tp1.asp?", params);
        // Any parsed response goes to message 1, which shows its reason; null means the request
        // failed and maps to 404.
        if (errorInfo != null) {
            Message message = Message.obtain();
            message.what = 1;
            Bundle datas = new Bundle();
            datas.putSerializable("errorInfo", errorInfo);
            message.setData(datas);
            myHandler.sendMessage(message);
        } else {
            myHandler.sendEmptyMessage(404);
        }
    };

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The dialog shown here is dismissed at the end of this method.
        showProgressDialog(R.string.adding);

        if (map.size() > 0) {
            map.clear();
        }
        if (map2.size() > 0) {
            map2.clear();
        }

        // The maps are refilled on each click, so each upload carries only the current poster.
        map.put("file1", new File(picturePath));
        map2.put("id", id + "");
        map2.put("ptid", MasterApplication.getInstance().getCurrentUserId() + "");
        // 按主题换算上传用的类型，不改动主题本身
        int tp = type;
        // Mapping: 4 becomes 5, 3 becomes 4, 0 becomes 3, and 1, 2 or any other value passes
        // through unchanged; for example, theme 3 sends tp "4".
        if (tp == 4) {
            tp = 5;
        } else if (tp == 3) {
            tp = 4;
        } else if (tp == 0) {
            tp = 3;
        }


        map2.put("tp", tp + "");
        Log.e("xxxxx", id + "--" + tp +"--"+ MasterApplication.getInstance().getCurrentUserId());
        //post上传原图
        ThreadManager.getThreadPollProxy().execute(() -> {
            try {
                UploadUtils.post("http://pic12.poster-host.example/poster/save_AppPoster.asp?", map2, map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        //转bitmap
        Bitmap bitmap = ImageUtils.getBitmapByPath(picturePath);
        //分享图片
        UMImage image = new UMImage(context, bitmap);
        image.setThumb(image);
        // Position maps directly to a target: 0 WeChat chat, 1 WeChat Moments, 2 QQ, 3 QZone, 4
        // the circle post; other positions share nothing.
        switch (position) {
            case 0:
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(getUMShareListener())
                        .withMedia(image)
                        .share();
                break;
            case 1:
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(getUMShareListener())
                        .withMedia(image)
                        .share();
                break;
            case 2:
                new ShareAction(SharePosterActivity.this)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(getUMShareListener())
                        .withMedia(image)
                        .share();
                break;
            case 3:
                new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE).setCallback(getUMShareListener())
                        .withMedia(image)
                        .share();
                break;
            case 4:
                ///发表邻圈
                if (photo2.size() > 0) {
                    photo2.clear();
                }
                photo2.add(picturePath);
                showProgressDialog("分享中...");
                new Thread(runnable).start();
                break;
        }
        dismissProgressDialog();
    }

    /**
     * Returns this screen so helpers that take an Activity, such as the preferences and status bar
     * calls, act on it.
     */
    @Override
    public Activity getActivity() {
        return this;
    }
}
