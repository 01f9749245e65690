/*
 * Shows one circle post with its header, media, goods card, like avatars and a paged reply list,
 * and lets the user like, reply, forward, share, follow the author and, when they own the post,
 * delete or edit it. Network calls run on background threads (the ThreadManager pool, plain
 * Threads or a cached executor). Each call writes its result into a field such as circle_news,
 * errorInfo, info, infos or goodsInfo, then posts a what-code to one of three main-thread Handlers
 * that updates the views. onResume starts loadData(1) for the post and loaddate(0) for the first
 * reply page. When the post arrives, mHandler case 0 calls setInfo, which fills the header, starts
 * the like-avatar and goods requests and rebuilds the more-menu. Reply paging lives in cpage, and
 * the first reply's rscount and pgsize decide whether more pages exist.
 */
package com.lorvavio.backstage.surface.dynamic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.ShareInfo;
import com.lorvavio.backstage.surface.auction.AuctionProductActivity;
import com.lorvavio.backstage.surface.business.activity.VideoViewerActivity;
import com.lorvavio.backstage.surface.business.adapter.NewsGridviewAdapter2;
import com.lorvavio.backstage.surface.business.adapter.ReplyAdapter;
import com.lorvavio.backstage.surface.business.model.CircleNews;
import com.lorvavio.backstage.surface.business.model.CircleNewsReply;
import com.lorvavio.backstage.surface.chitchat.entity.ImError;
import com.lorvavio.backstage.surface.common.GalleryActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.dynamic.bean.GoodsInfo;
import com.lorvavio.backstage.utility.CommonConstant;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.Log;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.UmShareUtils;
import com.lorvavio.backstage.widget.ActionItem;
import com.lorvavio.backstage.widget.TitlePopup;
import com.lorvavio.backstage.widget.custom.AutoListView;
import com.lorvavio.backstage.widget.emoji.EmojiTextView;
import com.umeng.analytics.MobclickAgent;
import com.dravavik.common.manager.ThreadManager;
import com.dravavik.common.utility.GlideCircleTransform;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.common.utility.StatusBarUtils;
import com.dravavik.common.utility.ToastTools;
import com.dravavik.common.widget.CustomGridView;
import com.dravavik.gallery.widget.SystemBarTintManager;

import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The AutoListView refresh and load interfaces let the list call onRefresh on pull-down and onLoad
 * when it wants the next page.
 */
public class CircleDetailActivity extends FragmentActivity implements View.OnClickListener, AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
    private static final String TAG = CircleDetailActivity.class.getSimpleName();
    /**
     * ButterKnife.bind in onCreate fills the goods-card fields. All other views are looked up by
     * id in initview or initContentView.
     */
    @BindView(R.id.goods_layout)
    LinearLayout goods_layout;
    @BindView(R.id.goods_image)
    ImageView goods_image;
    @BindView(R.id.goods_tp)
    ImageView goods_tp;
    @BindView(R.id.goods_title)
    TextView goods_title;
    @BindView(R.id.price_layout)
    LinearLayout price_layout;
    @BindView(R.id.goods_price)
    TextView goods_price;
    /**
     * The views from here on belong to the inflated list header, not the activity layout, so they
     * stay null until initData has called initContentView.
     */
    LinearLayout circle_detail_info;
    LinearLayout forward_content_layout;
    LinearLayout circlenews_reply_content_layout;
    FrameLayout circlenews_video_layout;
    TextView forward;
    private FrameLayout flZan;
    private TextView tvZanNum;
    private TextView tvZanTxt;
    CustomGridView gridView;
    EmojiTextView forward_content;
    TextView forward_username;
    TextView nick, attention;
    TextView time;
    private TextView tvReplyNum;
    TextView from, simi;
    EmojiTextView content;
    TextView reply;
    TextView like;
    TextView like_text;
    TextView line;
    LinearLayout reply_layout;
    LinearLayout media;
    ImageView singleImage, videoView;
    ImageView head;
    LinearLayout top_fabiao;
    private ImageView circle_auth_icon;
    /**
     * This is the shared ImageLoader instance, used with displayImageOptions for the single image
     * and the video cover. Avatars, the author head and the goods image load through Glide
     * instead.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    private RelativeLayout circlenews_forward, circlenews_reply;
    private RelativeLayout like_layout;
    public RelativeLayout loading_screen;
    private TextView title_middle;
    private ImageView title_left,top_right1;
    private TextView circlenews_likenum;
    private TextView circlenews_location;
    private EditText detail_edit_pl;
    private ProgressDialog progressDialog1;
    private ReplyAdapter adapter;
    private AutoListView listView;
    /**
     * Read from the launching intent's extras in onCreate. Every post, reply, like, share and edit
     * request in this class is keyed on it.
     */
    private String newsid;
    /**
     * This is the same list object handed to ReplyAdapter, so it is changed in place inside
     * mainHandler and then announced with notifyDataSetChanged.
     */
    private ArrayList<CircleNewsReply> news_reply = new ArrayList<>();
    public ImageView imageView;
    /**
     * Shared by the like request in onClick and the follow request in setInfo. Both run on pool
     * threads and clear and refill it before calling the server.
     */
    private List<NameValuePair> params = new ArrayList<NameValuePair>();
    /**
     * Rebuilt on every menu click with newsid and us_id. Delete, comment-toggle and hide also
     * append an act entry before delRunnable posts the list.
     */
    private List<NameValuePair> edit_params = new ArrayList<NameValuePair>();
    private List<NameValuePair> news_params = new ArrayList<NameValuePair>();
    public AnimationDrawable loadingDrawable;
    private CircleNews circle_news;
    private String share_title, share_content, share_url, share_img;
    private ShareInfo infos = null;
    /**
     * 1-based page number for the reply list. onLoad increments it before asking for the next
     * page, and mainHandler case 1 decrements it again when that page comes back null, so the same
     * page is asked for next time.
     */
    private int cpage = 1;
    /**
     * Sent as the act parameter of every reply-list request. No shown code assigns it anything
     * other than the empty string.
     */
    private String act = "";//根据时间排序  根据点评数排序:commentnums
    /**
     * Sent with reply requests and also checked by the list item click: 0 opens the reply/copy
     * dialog, any other value opens the poster's profile.
     */
    private int tp = 0;// 0点评1赞
    private LinearLayout zan_layout1;
    private LinearLayout zan_layout2;
    private ImError info = null;
    /**
     * Starts true. The first post result, whether success (mHandler 0) or failure (403), clears it
     * and triggers one extra loadData(1), so later results do not repeat that call.
     */
    private boolean isache = true;
    private boolean islike = false;
    /**
     * Set by a menu action just before delRunnable starts. mHandler case 2 reads it to choose
     * between finishing and reloading.
     */
    private String act_del;
    private View parent;
    /**
     * Written by the like and follow background tasks and read by the handler each of them
     * messages afterwards.
     */
    private ImError errorInfo = null;
    private GoodsInfo goodsInfo;
    private TitlePopup titlePopup = null;
    @SuppressLint("HandlerLeak")
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            List<CircleNewsReply> stringlist = (List<CircleNewsReply>) msg.obj;
            switch (msg.what) {
                case 0:
                    listView.onRefreshComplete();
                    news_reply.clear();
                    if (stringlist != null) {
                        news_reply.addAll(stringlist);
                    }
                    adapter.notifyDataSetChanged();
                    break;
                case 1:
                    listView.onLoadComplete();
                    if (stringlist != null) {
                        news_reply.addAll(stringlist);
                        adapter.notifyDataSetChanged();
                    } else {
                        // The page that failed is given back, so the next load-more asks for it
                        // again instead of skipping it.
                        cpage--;
                    }
                    break;
            }

            // Footer state is set from the first reply's pgsize and rscount strings as (page size,
            // loaded count, total). For example, pgsize "10", rscount "25" and 20 loaded rows tell
            // the list that rows remain. A null result sets everything to zero and shows the
            // empty-list prompt text.
            if (stringlist != null) {
                int page = 0;
                int totals = 0;
                // A non-null but empty list leaves page and total at 0. Both fields are parsed
                // with parseInt, so a non-numeric value throws here on the main thread.
                if (news_reply.size() != 0) {
                    totals = Integer.parseInt(news_reply.get(0).rscount);
                    page = Integer.parseInt(news_reply.get(0).pgsize);
                }
                listView.setResultSize(page, news_reply.size(), totals);
            } else {
                listView.setResultSize(0, 0, 0, "期待你的妙笔生花");
            }
        }
    };
    /**
     * The same light placeholder colour is shown while loading, for an empty URI and on failure,
     * and images are cached both in memory and on disk.
     */
    private DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.color.white_slight)
            .showImageOnFail(R.color.white_slight)
            .showImageOnLoading(R.color.white_slight)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .build();
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Removes the loading overlay that onCreate showed, then fills every header
                    // view from circle_news.
                    hideLoadingView();
                    setInfo();// 帖子信息
                    if (isache) {
                        isache = false;
                        loadData(1);
                    } else {
                        setInfo();
                    }
                    break;
                case 1:
                    // Server code 0 is taken as "like added" and any other code as "like removed".
                    // The local count moves by one without refetching the post: likesNum "4" with
                    // code 0 becomes "5" and isforward becomes "1".
                    if (errorInfo.getCode() == 0) {
                        circle_news.likesNum = (Integer.parseInt(circle_news.likesNum) + 1) + "";
                        circle_news.isforward = "1";
                    } else {
                        circle_news.likesNum = (Integer.parseInt(circle_news.likesNum) - 1) + "";
                        circle_news.isforward = "0";
                    }
                    // This mirrors the like styling in setInfo: a count of "0" shows the prompt
                    // text and grey colours, while any other count shows the number in the
                    // highlight colour.
                    if (circle_news.likesNum.equals("0")) {
                        tvZanNum.setText("来成为第一个点赞的人吧~");
                        tvZanTxt.setText("点赞");
                        tvZanTxt.setTextColor(Color.parseColor("#313131"));
                        circlenews_likenum.setTextColor(Color.parseColor("#313131"));
                    } else {
                        tvZanTxt.setText(circle_news.likesNum);
                        tvZanTxt.setTextColor(Color.parseColor("#FF9782"));
                        circlenews_likenum.setTextColor(Color.parseColor("#FF9782"));
                        tvZanNum.setText(circle_news.likesNum + "人已点赞");
                    }
                    circlenews_likenum.setText(circle_news.likesNum);
                    // isforward "1" selects the filled icons and the highlighted background.
                    // setCompoundDrawables draws nothing unless each drawable's bounds are set
                    // first, hence the setBounds calls.
                    Drawable drawable, drawable2;
                    if (circle_news.isforward.equals("1")) {
                        drawable = getResources().getDrawable(R.drawable.circlenews_dianzan2);
                        drawable2 = getResources().getDrawable(R.drawable.circlenews_zan2);
                        flZan.setBackgroundResource(R.drawable.bg_circlenews2);
                    } else {
                        drawable = getResources().getDrawable(R.drawable.circlenews_dianzan);
                        drawable2 = getResources().getDrawable(R.drawable.circlenews_zan);
                        flZan.setBackgroundResource(R.drawable.bg_circlenews);
                    }
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
                            drawable2.getMinimumHeight());
                    circlenews_likenum.setCompoundDrawables(drawable, null, null, null);
                    tvZanTxt.setCompoundDrawables(drawable2, null, null, null);
                    // Refetches the avatar rows so the current user's avatar appears or disappears
                    // after the toggle.
                    loadZanDate();
                    break;
                case 2:
                    closeDialog();
                    // The progress dialog is closed first. On code 0, "del" finishes the screen,
                    // while "update" and "hide" reload the post so setInfo rebuilds the menu with
                    // the toggled labels. The server's reason text is toasted whatever the code.
                    if (info.getCode() == 0) {
                        switch (act_del) {
                            case "del":
                                finish();
                                break;
                            case "update":
                            case "hide":
                                isache = false;
                                loadData(1);
                                break;
                        }
                    }

                    ToastTools.showCenterToast(getApplicationContext(), info.getReason());
                    break;
                case 3:
                    // Result of loadZanDate. A null list hides both avatar rows inside setZanInfo.
                    List<CircleNewsReply> stringlist = (List<CircleNewsReply>) msg.obj;
                    setZanInfo(stringlist);
                    break;
                case 403:
                    // The post request returned null or the activity was finishing. One retry is
                    // made while isache is still true, and the loading overlay stays up because
                    // hideLoadingView is not called here.
                    if (isache) {
                        isache = false;
                        loadData(1);
                    }
                    break;
                case 404:
                    ToastTools.showCenterToast(getApplicationContext(), "网络异常！");
                    break;
                case 6:
                    // goodsInfo is null when the fetch failed, which leaves the card as
                    // setGoodsInfo left it. For goods types "1", "2" and "7" the card only becomes
                    // visible here.
                    if (goodsInfo!=null){
                        goods_image.setVisibility(View.VISIBLE);
                        goods_layout.setVisibility(View.VISIBLE);
                        Glide.with(CircleDetailActivity.this).load(goodsInfo.getImage()).into(goods_image);
                        price_layout.setVisibility(View.VISIBLE);
                        goods_price.setText(goodsInfo.getPrice());
                    }

                    break;
            }
        }

        ;
    };
    @SuppressLint("HandlerLeak")
    private Handler myHandler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:// 分享
                    shareStart();
                    break;
            }
        }

        ;
    };

    /**
     * Looks the overlay views up again on each call. It relies on the loading image's background
     * being an AnimationDrawable; otherwise the cast throws.
     */
    public void showLoadingView() {
        loading_screen = (RelativeLayout) findViewById(R.id.loading_screen);
        imageView = (ImageView) findViewById(R.id.loading_img);
        loadingDrawable = (AnimationDrawable) imageView.getBackground();
        loadingDrawable.start();
        loading_screen.setVisibility(View.VISIBLE);
    }

    /**
     * The null checks let this run safely even if showLoadingView never ran.
     */
    public void hideLoadingView() {

        if (loading_screen != null) {
            loading_screen.setVisibility(View.GONE);
        }
        if (loadingDrawable != null && loadingDrawable.isRunning()) {
            loadingDrawable.stop();
        }
    }

    @SuppressWarnings("deprecation")
    private void setZanInfo(List<CircleNewsReply> stringlist) {
        if (stringlist == null) {
            zan_layout1.setVisibility(View.GONE);
            zan_layout2.setVisibility(View.GONE);
        } else {
            // A non-null list is assumed to have at least one entry; an empty list throws at
            // get(0).
            int total = Integer.parseInt(stringlist.get(0).rscount);
            if (total > 7) {
                zan_layout1.setVisibility(View.VISIBLE);
                zan_layout2.setVisibility(View.VISIBLE);
                setZanLayout1(stringlist, 7);
                setZanLayout2(stringlist, total);
            } else if (total > 0) {
                zan_layout1.setVisibility(View.VISIBLE);
                zan_layout2.setVisibility(View.GONE);
                setZanLayout1(stringlist, total);
            } else {
                zan_layout1.setVisibility(View.GONE);
                zan_layout2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Draws entries 0 to total-1 into row one; callers never pass more than 7. Each cell is a
     * square one seventh of the row's current width, so seven cells fill the row.
     */
    private void setZanLayout1(final List<CircleNewsReply> stringlist, int total) {
        int padd = CommonTools.dp2px(this, 5);
        // Clearing first keeps repeated calls, one after each like toggle, from appending a second
        // set of avatars.
        if (zan_layout1.getChildCount() > 0) {
            zan_layout1.removeAllViews();
        }
        for (int i = 0; i < total; i++) {
            final ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    zan_layout1.getWidth() / 7, zan_layout1.getWidth() / 7);
            imageView.setPadding(padd, 0, padd, 0);
            imageView.setLayoutParams(param);
            final int finalI = i;
            // Once the activity is finishing no Glide load is started, and the cell is still added
            // but left without an image.
            if (!isFinishing()) {
                Glide.with(this).load(stringlist.get(i).photo)
                        .transform(new GlideCircleTransform())
                        .placeholder(R.drawable.tx120)
                        .error(R.drawable.tx120)
                        .into(imageView);
            }
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Entries with an empty or "0" userId do nothing when tapped.
                    if (stringlist.get(finalI).userId.trim().equals("") || stringlist.get(finalI).userId.trim().equals("0"))
                        return;
                    Intent intent = new Intent(CircleDetailActivity.this, CircleMineActivity.class);
                    intent.putExtra("usid", stringlist.get(finalI).userId.trim());
                    intent.putExtra("usname", stringlist.get(finalI).username.trim());
                    intent.putExtra("photo", stringlist.get(finalI).photo);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                }
            });
            zan_layout1.addView(imageView);
        }
    }

    /**
     * Draws entries 7 up to total-1, with total capped at 14, so the row never holds more than
     * seven cells. Index 13 shows a "more" icon that opens NewsAllZanActivity instead of a
     * profile. A total of 20 gives cells 7 to 13 including the "more" cell, while a total of 10
     * gives cells 7 to 9 with no "more" cell.
     */
    private void setZanLayout2(final List<CircleNewsReply> stringlist, int total) {
        if (total > 14) {
            total = 14;
        }
        int padd = CommonTools.dp2px(this, 5);
        if (zan_layout2.getChildCount() > 0) {
            zan_layout2.removeAllViews();
        }
        for (int i = 7; i < total; i++) {
            final ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    zan_layout2.getWidth() / 7, zan_layout2.getWidth() / 7);
            imageView.setPadding(padd, 0, padd, 0);
            imageView.setLayoutParams(param);
            final int finalI = i;
            if (i == 13) {
                imageView.setImageResource(R.drawable.circlenews_zan_more);
            } else if (!isFinishing()) {
                Glide.with(this).load(stringlist.get(i).photo)
                        .transform(new GlideCircleTransform())
                        .placeholder(R.drawable.tx120)
                        .error(R.drawable.tx120)
                        .into(imageView);
            }
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The userId check comes before the index-13 branch, so the "more" cell also
                    // does nothing when entry 13 has an empty or "0" userId.
                    if (stringlist.get(finalI).userId.trim().equals("") || stringlist.get(finalI).userId.trim().equals("0"))
                        return;
                    if (finalI == 13) {
                        startActivity(new Intent(CircleDetailActivity.this, NewsAllZanActivity.class)
                                .putExtra("newsid", newsid));
                    } else {
                        Intent intent = new Intent(CircleDetailActivity.this, CircleMineActivity.class);
                        intent.putExtra("usid", stringlist.get(finalI).userId.trim());
                        intent.putExtra("usname", stringlist.get(finalI).username.trim());
                        intent.putExtra("photo", stringlist.get(finalI).photo);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            });
            zan_layout2.addView(imageView);
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Uses reflection to reset the private mActivityInfo.screenOrientation of Activity to
     * unspecified. It returns false if the field is missing or cannot be accessed.
     */
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads the internal Window styleable array and calls the hidden
     * ActivityInfo.isTranslucentOrFloating through reflection. Any reflective failure is printed
     * and the method answers false.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i(getClass().getSimpleName());
        // This runs before setContentView and only on API 26, the version where a fixed
        // orientation on a translucent window throws.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            boolean result = fixOrientation();
            Log.e(TAG, "onCreate fixOrientation when Oreo, result = " + result);
        }
        // The root view is kept because shareStart hands it to the share utility as its anchor.
        parent = getLayoutInflater().inflate(R.layout.activity_circle_detail, null);
        setContentView(parent);
        ButterKnife.bind(this);
        //透明状态栏
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The tint manager colours the area behind the status bar, which the translucent-status
        // flag above has made see-through.
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        // The platform value from preferences picks the header, title, back-icon and status-bar
        // colours. Case 2 is the only white header, with black title and icon and true passed to
        // setStatusBarMode; cases 1, 3, 4 and default use a dark colour with white text.
        switch (MasterPreferencesUtils.getInstance(this).getPlatform()){
            case 1:
                findViewById(R.id.common_header_root).setBackgroundColor(getActivity().getResources().getColor(R.color.common_color_blue_dark));
                ((TextView)findViewById(R.id.common_header_title_tv)).setTextColor(getActivity().getResources().getColor(R.color.common_color_white));
                ((ImageView)findViewById(R.id.common_header_back_iv)).setImageResource(R.mipmap.icon_back_white);
                tintManager.setStatusBarTintResource(R.color.common_color_blue_dark);
                StatusBarUtils.setStatusBarMode(getActivity(), false, R.color.common_color_blue_dark);
            break;
            case 2:
                findViewById(R.id.common_header_root).setBackgroundColor(getActivity().getResources().getColor(R.color.common_color_white));
                ((TextView)findViewById(R.id.common_header_title_tv)).setTextColor(getActivity().getResources().getColor(R.color.common_color_black_dark));
                StatusBarUtils.setStatusBarMode(getActivity(), true, R.color.common_color_white);
                ((ImageView)findViewById(R.id.common_header_back_iv)).setImageResource(R.mipmap.icon_back_black);
                tintManager.setStatusBarTintResource(R.color.common_color_white);
                StatusBarUtils.setStatusBarMode(getActivity(), true, R.color.common_color_white);
            break;
            case 3:
                findViewById(R.id.common_header_root).setBackgroundColor(getActivity().getResources().getColor(R.color.common_color_blue_sky));
                ((TextView)findViewById(R.id.common_header_title_tv)).setTextColor(getActivity().getResources().getColor(R.color.common_color_white));
                ((ImageView)findViewById(R.id.common_header_back_iv)).setImageResource(R.mipmap.icon_back_white);
                tintManager.setStatusBarTintResource(R.color.common_color_blue_sky);
                StatusBarUtils.setStatusBarMode(getActivity(), false, R.color.common_color_blue_sky);
                break;
            case 4:
                findViewById(R.id.common_header_root).setBackgroundColor(getActivity().getResources().getColor(R.color.common_color_purple_dark));
                ((TextView)findViewById(R.id.common_header_title_tv)).setTextColor(getActivity().getResources().getColor(R.color.common_color_white));
                ((ImageView)findViewById(R.id.common_header_back_iv)).setImageResource(R.mipmap.icon_back_white);
                tintManager.setStatusBarTintResource(R.color.common_color_purple_dark);
                StatusBarUtils.setStatusBarMode(getActivity(), false, R.color.common_color_purple_dark);
                break;
            default:
                findViewById(R.id.common_header_root).setBackgroundColor(getActivity().getResources().getColor(R.color.common_color_green_dark));
                ((TextView)findViewById(R.id.common_header_title_tv)).setTextColor(getActivity().getResources().getColor(R.color.common_color_white));
                ((ImageView)findViewById(R.id.common_header_back_iv)).setImageResource(R.mipmap.icon_back_white);
                tintManager.setStatusBarTintResource(R.color.common_color_green_dark);
                StatusBarUtils.setStatusBarMode(getActivity(), false, R.color.common_color_green_dark);
                break;
        }
        // getExtras() returns null when the intent carries no extras, so launching without a
        // "newsid" extra throws here.
        newsid = getIntent().getExtras().getString("newsid");
        // Order matters: initview creates the list and adapter that initData adds the header to,
        // and initData creates the header views (flZan, forward_content_layout) that initListener
        // attaches listeners to.
        initview();
        initData();
        initListener();
        // The overlay stays until mHandler case 0 hides it. A failed load (403) leaves it visible.
        showLoadingView();// 加载中

    }

    private void initview() {
        title_left = (ImageView) findViewById(R.id.common_header_back_iv);
        title_middle = (TextView) findViewById(R.id.common_header_title_tv);
        top_fabiao = (LinearLayout) findViewById(R.id.common_header_option_layout);
        top_right1 = (ImageView) findViewById(R.id.common_header_message_image);
        listView = (AutoListView) findViewById(R.id.listView);
        circlenews_forward = (RelativeLayout) findViewById(R.id.circlenews_forward);
        circlenews_reply = (RelativeLayout) findViewById(R.id.circlenews_reply);
        like_layout = (RelativeLayout) findViewById(R.id.circlenews_like);
        circlenews_likenum = (TextView) findViewById(R.id.circlenews_likenum);
        detail_edit_pl = (EditText) findViewById(R.id.detail_edit_pl);
        tvReplyNum = (TextView) findViewById(R.id.circlenews_reply_num);
        // The adapter receives news_reply itself rather than a copy made here, so mainHandler's
        // in-place edits show after notifyDataSetChanged.
        adapter = new ReplyAdapter(getApplicationContext(), news_reply);
        listView.setAdapter(adapter);
    }

    private void initData() {
        title_middle.setText("信息详情");
        if (MasterPreferencesUtils.getInstance(this).getPlatform() == 2){
            top_right1.setImageResource(R.drawable.icon_more_black);
        }else {
            top_right1.setImageResource(R.drawable.icon_more_white);
        }
        // The post details are a list header, so list positions include the header row; the item
        // click and onActivityResult both depend on this.
        View view = View.inflate(this, R.layout.circle_detail_head, null);
        initContentView(view);
        listView.addHeaderView(view);

    }

    /**
     * 构建右上角更多操作菜单
     */
    void setFuction() {
        // The menu is rebuilt from setInfo on every post load. Item 0, share, is always present;
        // the owner also gets delete, comment toggle, edit and privacy toggle as positions 1 to 4,
        // which the click switch below matches. An empty myId skips the owner check.
        String myId = String.valueOf(MasterApplication.getInstance().getCurrentUser().bindid);
        String userId = this.circle_news.userId;
        titlePopup = new TitlePopup(this, CommonTools.dp2px(getApplicationContext(), 160), LinearLayout.LayoutParams.WRAP_CONTENT);
        titlePopup.addAction(new ActionItem(this, "分享到...", R.color.transparent));
        if (!myId.equals("")) {
            if (userId.equals(myId)) {
                titlePopup.addAction(new ActionItem(this, "删除帖子", R.color.transparent));
                // iscomment "0" offers closing comments, matching onClick, which treats "1" as
                // closed.
                if (circle_news.iscomment.equals("0")) {
                    titlePopup.addAction(new ActionItem(this, "关闭评论", R.color.transparent));
                } else {
                    titlePopup.addAction(new ActionItem(this, "允许评论", R.color.transparent));
                }

                titlePopup.addAction(new ActionItem(this, "修改帖子", R.color.transparent));
                if (circle_news.ishide.equals("0")) {
                    titlePopup.addAction(new ActionItem(this, "设为私密", R.color.transparent));
                } else {
                    titlePopup.addAction(new ActionItem(this, "取消私密", R.color.transparent));
                }
            }
        }

        // edit_params is cleared and refilled on every click, so an act value left from an earlier
        // action never rides along.
        titlePopup.setItemOnClickListener((item, position) -> {
            if (edit_params.size() > 0) {
                edit_params.clear();
            }
            edit_params.add(new BasicNameValuePair("newsid", newsid));
            edit_params.add(new BasicNameValuePair("us_id", myId));
            switch (position) {
                case 0:// 分享
                    // Share info is fetched off the main thread. On success it reaches shareStart
                    // through myHandler1's what 4.
                    new Thread(() -> {
                        infos = CommonConstant.shareInfo(2, newsid, "");
                        if (infos != null) {
                            myHandler1.sendEmptyMessage(4);
                        } else {
                            myHandler1.sendEmptyMessage(404);
                        }
                    }).start();
                    break;
                case 1:// 删除帖子
                    // Deleting is only offered to proceed when delete_flag is 1. In the dialog the
                    // negative button runs the delete and the positive button only dismisses it.
                    if (circle_news.delete_flag == 1) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage("您确定要删除此帖吗？新帖24小时内可删除");
                        builder.setCancelable(false);
                        builder.setPositiveButton("取消", (dialog, which) -> {
                            dialog.dismiss();
                        }).setNegativeButton("确定", (dialog, which) -> {
                            dialog.dismiss();
                            act_del = "del";
                            edit_params.add(new BasicNameValuePair("act", act_del));
                            showDialog("正在删除");
                            new Thread(delRunnable).start();
                        });
                        builder.create();
                        builder.show();

                    } else {
                        ToastTools.showCenterToast(getApplicationContext(),
                                "该帖不能删除");
                    }

                    break;
                case 2:// 关闭/开启评论
                    // The request sends only act "update"; the dialog text is chosen from the
                    // current iscomment, and the reload after case 2 shows the new state.
                    act_del = "update";
                    edit_params.add(new BasicNameValuePair("act", act_del));
                    if (circle_news.iscomment.equals("0")) {
                        showDialog("关闭评论中...");
                    } else {
                        showDialog("开启评论中...");
                    }
                    new Thread(delRunnable).start();
                    break;
                case 3:// 修改
                    // Editing happens in PublishActivity with flag 7 and the current content and
                    // media. onResume reloads the post when the user comes back.
                    Intent intent = new Intent(getApplicationContext(), PublishActivity.class);
                    intent.putExtra("newsid", newsid);
                    intent.putExtra("content", circle_news.Content);
                    intent.putExtra("media_Src", circle_news.media_Src);
                    intent.putExtra("media_tp", circle_news.media_tp);
                    intent.putExtra("flag", 7);
                    startActivity(intent);
                    break;
                case 4:// 设为私密/取消私密
                    act_del = "hide";
                    edit_params.add(new BasicNameValuePair("act", act_del));
                    if (circle_news.ishide.equals("0")) {
                        showDialog("设为私密中...");
                    } else {
                        showDialog("取消私密中...");
                    }
                    new Thread(delRunnable).start();
                    break;
            }
        });
    }

    /**
     * Posts edit_params on the calling thread. A non-null answer goes to mHandler case 2 and a
     * null one to the 404 toast.
     */
    Runnable delRunnable = () -> {
        info = CommonConstant.comPostErrorInfo("http://news.circleapp.example/gyq/circle/circle_editnews.asp?",
                edit_params);
        if (info != null) {
            mHandler.sendEmptyMessage(2);
        } else {
            mHandler.sendEmptyMessage(404);
        }
    };

    /**
     * Runs every time the screen comes to the front, so changes made in PublishActivity show.
     * Replies are fetched only while the list is empty; otherwise pull-to-refresh or
     * onActivityResult reloads them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        loadData(1); // 重新获取帖子详情
        if (news_reply == null || news_reply.size() == 0) {
            cpage = 1;
            loaddate(0);// 加载评论数据
        }
    }

    @Override
    protected void onPause() {
        // The analytics agent's onPause pairs with the onResume call above for this screen.
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 初始化详情头部视图
     *
     * @param view
     */
    private void initContentView(View view) {
        // All lookups here search the header view passed in, not the activity layout.
        circle_detail_info = (LinearLayout) view.findViewById(R.id.circle_detail_info);
        nick = (TextView) view.findViewById(R.id.circle_news_nick);
        attention = (TextView) view.findViewById(R.id.circle_news_attention);
        time = (TextView) view.findViewById(R.id.circle_news_creattime);
        from = (TextView) view.findViewById(R.id.circle_news_from);
        simi = (TextView) view.findViewById(R.id.circle_news_hide);
        content = (EmojiTextView) view.findViewById(R.id.circle_news_content);
        forward = (TextView) view.findViewById(R.id.circlenews_forwardnum);
        reply = (TextView) view.findViewById(R.id.circlenews_replynum);
        like = (TextView) view.findViewById(R.id.circlenews_likenum);
        head = (ImageView) view.findViewById(R.id.circle_news_head);
        circle_auth_icon = (ImageView) view.findViewById(R.id.circle_auth_icon);
        media = (LinearLayout) view.findViewById(R.id.circle_news_media);// 多媒体消息
        singleImage = (ImageView) view.findViewById(R.id.circle_news_image);// 单图
        gridView = (CustomGridView) view.findViewById(R.id.circle_news_grid);// 多图

        forward_content = (EmojiTextView) view.findViewById(R.id.forward_content);// 转发消息栏的内容
        forward_username = (TextView) view.findViewById(R.id.forward_username);
        forward_content_layout = (LinearLayout) view.findViewById(R.id.circlenews_forward_content);// 转发内容区域
        reply_layout = (LinearLayout) view.findViewById(R.id.circlenews_reply_layout);
        circlenews_reply_content_layout = (LinearLayout) view.findViewById(R.id.circlenews_reply_content_layout);
        like_text = (TextView) view.findViewById(R.id.circlenews_like_text);
        line = (TextView) view.findViewById(R.id.circlenews_like_line);

        circlenews_video_layout = (FrameLayout) view.findViewById(R.id.circlenews_video_layout);
        videoView = (ImageView) view.findViewById(R.id.circlenews_video);
        circlenews_location = (TextView) view.findViewById(R.id.circlenews_location);
        flZan = (FrameLayout) view.findViewById(R.id.circlenews_zan);
        tvZanNum = (TextView) view.findViewById(R.id.circlenews_zannum);
        tvZanTxt = (TextView) view.findViewById(R.id.circlenews_zan_txt);
        zan_layout1 = (LinearLayout) view.findViewById(R.id.zan_layout1);
        zan_layout2 = (LinearLayout) view.findViewById(R.id.zan_layout2);
        // A tap on the content opens a web view only when CommonTools.getCompleteUrl finds a URL
        // in the post text; otherwise it does nothing.
        content.setOnClickListener(view1 -> {
            if (circle_news == null)
                return;
            if (CommonTools.getCompleteUrl(circle_news.Content) == null)
                return;
            startActivity(WebViewActivity.createIntent(getApplicationContext(), "", CommonTools.getCompleteUrl(circle_news.Content), 2));
        });
    }

    /**
     * Every view registered with this is dispatched by id in onClick.
     */
    private void initListener() {
        title_left.setOnClickListener(this);
        tvReplyNum.setOnClickListener(this);
        findViewById(R.id.circlenews_share).setOnClickListener(this);
        flZan.setOnClickListener(this);
        like_layout.setOnClickListener(this);
        circlenews_forward.setOnClickListener(this);
        circlenews_reply.setOnClickListener(this);
        forward_content_layout.setOnClickListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        circlenews_likenum.setOnClickListener(this);
        top_fabiao.setOnClickListener(this);
        findViewById(R.id.detail_edit_pl).setOnClickListener(this);
        // Opens either the reply/copy dialog or the poster's profile for a tapped reply, depending
        // on tp.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            CircleNewsReply newsItem = (CircleNewsReply) parent.getItemAtPosition(position);
            // getItemAtPosition returns null for the header row, so taps on the post header end
            // here along with replies whose userId is empty or "0".
            if (newsItem == null || newsItem.userId.equals("0") || newsItem.userId.equals("")) {
                return;
            }
            if (tp == 0) {
                String[] data = {"回复", "复制"};
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(true);
                builder.setItems(data, (dialog, which) -> {
                    dialog.dismiss();
                    if (which == 0) {
                        Intent intent_reply = new Intent(getApplicationContext(), PublishActivity.class);
                        intent_reply.putExtra("forwardId", newsItem.Newsid);
                        intent_reply.putExtra("replayUserid", newsItem.userId);
                        intent_reply.putExtra("replayUserName", newsItem.username);
                        intent_reply.putExtra("replayid", newsItem.id);
                        intent_reply.putExtra("flag", 2);
                        // Request code 0 makes onActivityResult reload page 1 after a reply is
                        // posted.
                        startActivityForResult(intent_reply, 0);
                    } else if (which == 1) {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("text", newsItem.content);
                        clipboard.setPrimaryClip(clip);
                        ToastTools.showCenterToast(getApplicationContext(), "内容已复制到剪贴板");
                    }
                });
                Dialog dialog = builder.create();
                dialog.show();
                dialog.setCanceledOnTouchOutside(true);
            } else {
                Intent intent = new Intent(this, CircleMineActivity.class);
                intent.putExtra("usid", newsItem.userId);
                intent.putExtra("usname", newsItem.username);
                startActivity(intent);
            }
        });
        // The list's own scrollState, firstVisibleItem and totalItemCount fields are kept current
        // from here, and every state change is passed to ifNeedLoad.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                listView.scrollState = scrollState;
                listView.ifNeedLoad(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                listView.firstVisibleItem = firstVisibleItem;
                listView.totalItemCount = totalItemCount;
            }
        });

    }

    /**
     * 加载帖子详情
     */
    void loadData(int isrefresh) {
        // Runs on the pool thread and assigns circle_news from that thread. A null result or a
        // finishing activity is reported as 403, and isrefresh is passed through unchanged to
        // getCircleNews.
        ThreadManager.getThreadPollProxy().execute(() -> {

            // news_params is a field reused by every call, so it is cleared before the two entries
            // are added.
            if (news_params.size() > 0) {
                news_params.clear();
            }
            news_params.add(new BasicNameValuePair("newsid", newsid));
            news_params.add(new BasicNameValuePair("us_id", MasterApplication.getInstance().getCurrentUser().bindid + ""));
            circle_news = CommonConstant.getCircleNews(news_params, getApplicationContext(),
                    MasterApplication.getInstance().getCurrentUser().bindid + "", newsid, isrefresh);
            if (circle_news != null && !isFinishing()) {
                mHandler.sendEmptyMessage(0);
            } else {
                mHandler.sendEmptyMessage(403);
            }

        });
    }

    /**
     * Only RESULT_OK with request code 0 (reply, forward or comment) is handled. The list jumps to
     * position 2 when headers exist, or else to the top, and page 1 is reloaded so it replaces the
     * current replies.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 0:
                if (listView.getHeaderViewsCount() > 0) {
                    listView.setSelection(2);
                } else {
                    listView.setSelection(0);
                }
                cpage = 1;
                loaddate(0);
                break;
        }
    }

    /**
     * 加载点评集合 act 根据时间排序:commentnums 根据点评数排序 tp 0点评1赞
     */
    private void loaddate(final int what) {
        // A new local params list is built per call and shadows the field, so overlapping reply
        // requests never share parameters. cpage is read when the task runs, not when it is
        // queued; the what argument selects replace (0) or append (1) in mainHandler.
        ThreadManager.getThreadPollProxy().execute(() -> {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            if (params.size() > 0) {
                params.clear();
            }
            params.add(new BasicNameValuePair("newsid", newsid));
            params.add(new BasicNameValuePair("cpage", cpage + ""));
            params.add(new BasicNameValuePair("tp", tp + ""));
            params.add(new BasicNameValuePair("act", act));
            Message msg = mainHandler.obtainMessage();
            msg.what = what;
            msg.obj = CommonConstant.getReplies(params);
            mainHandler.sendMessage(msg);
        });
    }

    /**
     * Always asks for page 1 with tp "1" and an empty act, and delivers the list as mHandler what
     * 3. A fresh Thread is started on each call from setInfo and after each like toggle.
     */
    private void loadZanDate() {
        new Thread(() -> {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            if (params.size() > 0) {
                params.clear();
            }
            params.add(new BasicNameValuePair("newsid", newsid));
            params.add(new BasicNameValuePair("cpage", "1"));
            params.add(new BasicNameValuePair("tp", "1"));
            params.add(new BasicNameValuePair("act", ""));
            Message msg = new Message();
            msg.what = 3;
            msg.obj = CommonConstant.getReplies(params);
            mHandler.sendMessage(msg);
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.circlenews_forward:// 转发
                if (circle_news == null)
                    return;
                Intent intent = new Intent(this, PublishActivity.class);
                intent.putExtra("forwardId", circle_news.id);
                intent.putExtra("flag", 0);
                intent.putExtra("name", circle_news.tpName);
                intent.putExtra("intro", circle_news.Content);
                startActivityForResult(intent, 0);
                break;
            case R.id.circlenews_forward_content:// 查看转发来源
                if (circle_news == null)
                    return;
                if (circle_news.forward == null)
                    return;
                // The forwarded source opens in a new instance of this same screen, keyed by
                // forwardId.
                Intent forward_intent = new Intent(this, CircleDetailActivity.class);
                Bundle extras = new Bundle();
                extras.putString("newsid", circle_news.forwardId);
                forward_intent.putExtras(extras);
                forward_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(forward_intent);

                break;
            case R.id.circlenews_reply:// 评论
            case R.id.detail_edit_pl:// 评论输入框
                if (circle_news == null)
                    return;
                // iscomment "1" blocks composing and shows a toast instead.
                if (circle_news.iscomment.equals("1")) {
                    ToastTools.showCenterToast("作者已关闭评论功能");
                    return;
                }
                Intent intent_reply = new Intent(this, PublishActivity.class);
                intent_reply.putExtra("forwardId", circle_news.id);
                intent_reply.putExtra("flag", 1);
                startActivityForResult(intent_reply, 0);
                break;
            case R.id.circlenews_zan:// 点赞
            case R.id.circlenews_like:// 点赞
            case R.id.circlenews_likenum:// 点赞
                if (circle_news == null)
                    return;
                // The server toggles the like; mHandler case 1 reads errorInfo's code to decide
                // which way the local count moves.
                ThreadManager.getThreadPollProxy().execute(()->{
                    String myId = MasterApplication.getInstance().getCurrentUser().bindid+"";
                    if (params.size() > 0) {
                        params.clear();
                    }
                    params.add(new BasicNameValuePair("us_id", myId));
                    params.add(new BasicNameValuePair("newsid", circle_news.id));
                    errorInfo = CommonConstant.circle_like(params);
                    if (errorInfo != null) {
                        mHandler.sendEmptyMessage(1);
                    } else {
                        mHandler.sendEmptyMessage(404);
                    }
                });

                break;
            case R.id.circlenews_share:// 分享
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        infos = CommonConstant.shareInfo(2, newsid, "");
                        if (infos != null) {
                            myHandler1.sendEmptyMessage(4);
                        } else {
                            myHandler1.sendEmptyMessage(404);
                        }
                    }
                }).start();
                break;
            case R.id.common_header_option_layout:// 更多
            // titlePopup is created in setFuction during setInfo, so the menu cannot open before
            // the first successful load.
            if (circle_news == null)
                return;

                if (titlePopup != null) {
                    titlePopup.show(v);
                }
                break;
            case R.id.common_header_back_iv:// 返回
                finish();
                break;
        }
    }

    /**
     * Runs on the main thread after each successful post load and needs a non-null circle_news. It
     * starts the avatar and goods fetches and rebuilds the menu before filling views, and replaces
     * the click listeners set by any earlier call.
     */
    @SuppressLint("SetTextI18n")
    private void setInfo() {
        loadZanDate();
        setGoodsInfo();
        setFuction();
        this.detail_edit_pl.setHint(circle_news.hint);
        this.nick.setText(Html.fromHtml(circle_news.tpName));
        this.time.setText(circle_news.addtime);
        this.from.setText(circle_news.addFlag);
        // A non-zero cls_id renders the content through setActionEmojiText with cls_title and
        // cls_id; otherwise it is plain emoji text. Both strip HTML via Html.fromHtml first.
        if (circle_news.cls_id == 0) {
            this.content.setEmojiText(Html.fromHtml(circle_news.Content).toString());
        } else {
            this.content.setActionEmojiText(Html.fromHtml(circle_news.Content).toString(), circle_news.cls_title, circle_news.cls_id);
        }

        if (circle_news.likesNum.equals("0")) {
            tvZanNum.setText("来成为第一个点赞的人吧~");
            tvZanTxt.setText("点赞");
            tvZanTxt.setTextColor(Color.parseColor("#313131"));
            circlenews_likenum.setTextColor(Color.parseColor("#313131"));
        } else {
            tvZanTxt.setText(circle_news.likesNum);
            tvZanTxt.setTextColor(Color.parseColor("#FF9782"));
            circlenews_likenum.setTextColor(Color.parseColor("#FF9782"));
            tvZanNum.setText(circle_news.likesNum + "人已点赞");
        }
        // A comment count of "0" shows empty text in grey instead of a number.
        if (circle_news.commentNum.equals("0")) {
            tvReplyNum.setTextColor(Color.parseColor("#313131"));
            tvReplyNum.setText("");
        } else {
            tvReplyNum.setTextColor(Color.parseColor("#FF9782"));
            tvReplyNum.setText(circle_news.commentNum);
        }
        // The location line shows only when isshow_address is non-zero and address is non-empty.
        if (circle_news.isshow_address == 0) {
            circlenews_location.setVisibility(View.GONE);
        } else if (!circle_news.address.equals("")) {
            circlenews_location.setVisibility(View.VISIBLE);
            circlenews_location.setText(circle_news.address);
            circlenews_location.setOnClickListener(v -> {
            });
        } else {
            circlenews_location.setVisibility(View.GONE);
        }
        circlenews_likenum.setText(circle_news.likesNum);
        //是否私密
        if(circle_news.ishide.equals("1")) {
            simi.setVisibility(View.VISIBLE);
        }else{
            simi.setVisibility(View.GONE);
        }
        Drawable drawable1, drawable2;
        if (circle_news.isforward.equals("1")) {
            drawable1 = getResources().getDrawable(R.drawable.circlenews_dianzan2);
            drawable2 = getResources().getDrawable(R.drawable.circlenews_zan2);
            flZan.setBackgroundResource(R.drawable.bg_circlenews2);
        } else {
            drawable1 = getResources().getDrawable(R.drawable.circlenews_dianzan);
            drawable2 = getResources().getDrawable(R.drawable.circlenews_zan);
            flZan.setBackgroundResource(R.drawable.bg_circlenews);
        }

        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
                drawable1.getMinimumHeight());
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
                drawable2.getMinimumHeight());
        circlenews_likenum.setCompoundDrawables(drawable1, null, null, null);
        tvZanTxt.setCompoundDrawables(drawable2, null, null, null);
        Glide.with(this).load(circle_news.head).placeholder(R.drawable.tx120).error(R.drawable.tx120).into(head);

        if(circle_news.ac_flag == null || circle_news.ac_flag.equals("0")) {
            circle_auth_icon.setVisibility(View.GONE);
        } else {
            circle_auth_icon.setVisibility(View.VISIBLE);
        }

        // The follow button is hidden on the user's own posts, and no branch here makes it visible
        // again.
        if (circle_news.userId.equals(MasterApplication.getInstance().getCurrentUser().bindid + "")) {
            attention.setVisibility(View.GONE);
        }
        if (circle_news.user_atten.equals("1")) {
            attention.setBackgroundResource(R.drawable.circle_attentioned);
        } else {
            attention.setBackgroundResource(R.drawable.circle_attention_add);
        }


        // A forwardId of "0" marks an original post. Otherwise the forward block shows the source
        // author and text, or a removed-source message when forward is null.
        if (!circle_news.forwardId.equals("0")) {
            forward_content_layout.setVisibility(View.VISIBLE);
            if (circle_news.forward != null) {
                forward_username.setVisibility(View.VISIBLE);
                this.forward_username.setText("转自  " + circle_news.forward.username);
                this.forward_content.setEmojiText(Html.fromHtml(circle_news.forward.content).toString());
            } else {
                forward_username.setVisibility(View.GONE);
                this.forward_content.setText("原微博已被删除");
            }
        } else {
            forward_content_layout.setVisibility(View.GONE);
        }

        // A handler is created on each setInfo call and handles only the follow result. Server
        // code 0 shows the followed style and any other code the add style.
        Handler handler = new Handler() {
            @SuppressLint("SetTextI18n")
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    if (errorInfo.getCode() == 0) {
                        attention.setText("已关注");
                        attention.setTextColor(getResources().getColor(R.color.gray_3));
                        attention.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_atten_shape2));
                    } else {
                        attention.setText(" + 关注");
                        attention.setTextColor(getResources().getColor(R.color.circle_green));
                        attention.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_atten_shape));
                    }
                }
            }
        };
        // Each tap sends act "0" with the current user and the author id. A null result sends no
        // message, leaving the button unchanged.
        attention.setOnClickListener(v -> {
            ThreadManager.getThreadPollProxy().execute(()->{
                String myId = MasterApplication.getInstance().getCurrentUser().bindid+"";
                if (params.size() > 0) {
                    params.clear();
                }
                params.add(new BasicNameValuePair("act", 0 + ""));
                params.add(new BasicNameValuePair("us_id", myId));
                params.add(new BasicNameValuePair("friendid", circle_news.userId));
                errorInfo = CommonConstant.comPostErrorResult("http://news.circleapp.example/gyq/circle/circle_friend.asp?", params);
                if (errorInfo != null) {
                    handler.sendEmptyMessage(1);
                }
            });

        });
        // A tap on the author block opens that author's profile screen.
        circle_detail_info.setOnClickListener(v -> {
            if (circle_news == null)
                return;
            Intent intent_replays = new Intent(CircleDetailActivity.this, CircleMineActivity.class);
            intent_replays.putExtra("usid", circle_news.userId);
            intent_replays.putExtra("usname", circle_news.userName);
            startActivity(intent_replays);
        });
        // media_Src is a comma-separated list split by stringToList2. With media_tp 0 the entries
        // are images; with media_tp 1 entry 0 is the video and entry 1 its cover, so "v,c" plays v
        // and shows c. An empty string hides both media areas.
        final String media_Src = this.circle_news.media_Src;
        if (media_Src.equals("")) {
            circlenews_video_layout.setVisibility(View.GONE);
            media.setVisibility(View.GONE);
        } else {
            media.setVisibility(View.VISIBLE);
            int i = this.circle_news.media_tp;
            final String[] strings = CommonTools.stringToList2(media_Src, ",");
            // One entry shows the single image view and more than one shows the grid; both open
            // the gallery with the full list.
            if (i == 0) {// 多图 或 单图
                videoView.setVisibility(View.GONE);
                if (strings.length == 1) {
                    singleImage.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);
                    imageLoader.displayImage(strings[0], singleImage, displayImageOptions);
                    singleImage.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            final ArrayList<String> urls = new ArrayList<String>(Arrays.asList(strings));
                            // The single image always opens the gallery at index 0, while the grid
                            // opens it at the tapped position.
                            GalleryActivity.startCustomActivity(getApplicationContext(), 0, urls, false);
                        }
                    });
                } else {
                    singleImage.setVisibility(View.GONE);
                    gridView.setVisibility(View.VISIBLE);

                    NewsGridviewAdapter2 adapter = new NewsGridviewAdapter2(this, strings);
                    gridView.setAdapter(adapter);

                    gridView.setOnItemClickListener((parentItem, view, position, id) -> {
                        final ArrayList<String> urls = new ArrayList<String>(Arrays.asList(strings));
                        GalleryActivity.startCustomActivity(getApplicationContext(), position, urls, false);
                    });
                }

            } else if (i == 1) {// 视频
                // The video has its own layout, so the image container is hidden. This branch
                // needs at least two entries, or strings[1] throws.
                media.setVisibility(View.GONE);
                circlenews_video_layout.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.VISIBLE);
                imageLoader.displayImage(strings[1], videoView, displayImageOptions);//显示封面图片
                circlenews_video_layout.setOnClickListener(v -> {
                    Intent intent = new Intent(this, VideoViewerActivity.class);
                    Bundle extras = new Bundle();
                    extras.putString("video_url", strings[0]);
                    extras.putString("newsid", circle_news.id);
                    extras.putInt("media_tp", circle_news.media_tp1);
                    intent.putExtras(extras);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                });
            }
        }
    }

    /**
     * A goods_id of "" or "0" hides the card. Type "6" shows it at once; types "1", "2" and "7"
     * set the icon and fetch details, and the card appears only when mHandler case 6 receives
     * non-null data. On tap, "1" and "2" open a web preview, "6" opens the auction screen and "7"
     * does nothing.
     */
    private void setGoodsInfo() {
        if (circle_news.getGoods_id().equals("") || circle_news.getGoods_id().equals("0")) {
            goods_layout.setVisibility(View.GONE);
        } else {
            switch (circle_news.getGoods_tp()){
                case "6":
                    //拍卖
                    goods_layout.setVisibility(View.VISIBLE);
                    goods_tp.setImageResource(R.mipmap.circle_goods_icon2);
                    break;
                case "1":
                    //专题
                case "2":
                    //广义
                    goods_tp.setImageResource(R.mipmap.circle_goods_icon);
                    loadGoodsData(circle_news.getGoods_id(),circle_news.getGoods_tp());
                    break;
                case "7":
                    goods_tp.setImageResource(R.mipmap.circle_goods_icon2);
                    loadGoodsData(circle_news.getGoods_id(),circle_news.getGoods_tp());
                    break;
            }
            goods_title.setText(circle_news.getGoods_name());
            goods_layout.setOnClickListener(v -> {
                switch (circle_news.getGoods_tp()){
                    case "1":
                        startActivity(WebViewActivity.createIntent(this,"预览产品"
                                ,"https://h5.circleapp.example/H5/zt/zt_detail.asp?apptype=1&id=" + circle_news.getGoods_id()));
                        break;
                    case "7":
                        break;
                    case "2":
                        startActivity(WebViewActivity.createIntent(this,"预览产品"
                                ,"https://h5.circleapp.example/h5/gy/gy_detail.asp?id=" + circle_news.getGoods_id()));
                        break;
                    case "6":
                        // The goods id must be numeric here, because Long.parseLong throws on
                        // anything else.
                        startActivity(AuctionProductActivity.createIntent(this,Long.parseLong(circle_news.getGoods_id()),circle_news.getGoods_name(),MasterPreferencesUtils.getInstance(this).getPlatform()));
                        break;
                }
            });
        }
    }

    /*
    * 加载商品信息
    * */
    private void loadGoodsData(String id, String status) {
        // A new cached pool is created per call. Message 6 is sent even when getGoodsInfo returns
        // null, and the handler checks for that.
        Executors.newCachedThreadPool().execute(()-> {
            goodsInfo = CommonConstant.getGoodsInfo("https://m.circleapp.example/androidapk/goods_info.asp?id=" + id + "&tp=" + status);
            mHandler.sendEmptyMessage(6);

        });
    }

    /**
     * Expects infos to be non-null, which holds because what 4 is only sent after a non-null
     * fetch. The title, text, link and image are passed to UmShareUtils, anchored on the root
     * view.
     */
    private void shareStart() {
        share_title = infos.title;
        share_content = infos.content;
        share_url = infos.url;
        share_img = infos.imgurl;
        UmShareUtils umShareUtils = new UmShareUtils(this, share_title, share_content,
                share_url, share_img);
        umShareUtils.shareStart(parent);
    }

    /**
     * Nothing is loaded while the list is empty. With rscount 25 and pgsize 10: at cpage 2, 25 >
     * 20, so cpage becomes 3 and that page is fetched; at cpage 3, 25 > 30 is false, so nothing
     * more is asked for.
     */
    @Override
    public void onLoad() {
        if (news_reply == null || news_reply.size() == 0) {
            return;
        }

        int rscount = Integer.parseInt(news_reply.get(0).rscount);
        int pgsize = Integer.parseInt(news_reply.get(0).pgsize);

        if (rscount > cpage * pgsize) {
            cpage++;
            loaddate(1);
        }

    }

    @Override
    public void onRefresh() {
        cpage = 1;
        loaddate(0);
    }

    /**
     * The dialog cannot be dismissed by the user; only closeDialog, called from mHandler case 2,
     * removes it. A second call replaces the field's reference.
     */
    void showDialog(String str) {
        progressDialog1 = new ProgressDialog(this);
        progressDialog1.setMessage(str);
        progressDialog1.setCancelable(false);
        progressDialog1.show();
    }

    /**
     * Clearing the field after dismissing makes a second closeDialog call a no-op.
     */
    void closeDialog() {
        if (progressDialog1 != null) {
            progressDialog1.dismiss();
            progressDialog1 = null;
        }
    }

    /**
     * Returns this activity itself; onCreate uses it for resource and status-bar calls.
     */
    public Activity getActivity() {
        return this;
    }
}
