/*
 * Builds one posting screen whose mode comes from the intent's "flag" extra: forward (0), comment
 * (1), reply (2), video (3), album post (4), camera post that opens the picker at once (5), live
 * post (6) or edit (7). initData shows or hides views per mode, and the submit path picks one
 * request per mode. What the user enters is kept in fields: text, a picture grid backed by
 * pictureList with a trailing "" add slot, Circle_HuaTi tags, a Circle_Auction choice, a Quanzi
 * choice, goods, location and reply permission. Worker threads fetch lists or send requests, then
 * post numbered messages to myHandler, which updates views on the main thread. A submit first
 * uploads local pictures (message 3), joins the returned paths into sendPic, then posts through
 * postRunnable, postRunnable2 or replyRunnable and finishes on a zero error code.
 */
package com.lorvavio.backstage.surface.dynamic;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.album.PublicWay;
import com.lorvavio.backstage.surface.album.ResourceUtils;
import com.lorvavio.backstage.surface.business.activity.GYDiscountSelectListActivity;
import com.lorvavio.backstage.surface.business.model.Circle_Auction;
import com.lorvavio.backstage.surface.business.model.GYDiscount;
import com.lorvavio.backstage.surface.business.model.GYDiscountSelectListBean;
import com.lorvavio.backstage.surface.chitchat.entity.ImError;
import com.lorvavio.backstage.surface.common.BottomMenuActivity;
import com.lorvavio.backstage.surface.common.GalleryActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.dynamic.bean.Circle_HuaTi;
import com.lorvavio.backstage.surface.dynamic.bean.Quanzi;
import com.lorvavio.backstage.surface.exhibition.activity.ZTDiscountSelectProductActivity;
import com.lorvavio.backstage.surface.exhibition.activity.ZTPaimaiSelectActivity;
import com.lorvavio.backstage.surface.exhibition.model.AuctionProduct;
import com.lorvavio.backstage.surface.exhibition.model.Subject;
import com.lorvavio.backstage.utility.ButtonUtils;
import com.lorvavio.backstage.utility.CommonConstant;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.lorvavio.backstage.utility.Md5Utils;
import com.lorvavio.backstage.utility.StringUtils;
import com.lorvavio.backstage.utility.UploadUtils;
import com.lorvavio.backstage.widget.CommonPopupWindow;
import com.lorvavio.backstage.widget.DividerGridItemDecoration;
import com.lorvavio.backstage.widget.OnRecyclerItemClickListener;
import com.lorvavio.backstage.widget.SwipeRecyclerView;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.lorvavio.backstage.widget.emoji.AbsEmojiFragment;
import com.lorvavio.backstage.widget.emoji.Emoji;
import com.lorvavio.backstage.widget.emoji.EmojiManager;
import com.lorvavio.backstage.widget.emoji.EmojiTextView;
import com.lorvavio.backstage.widget.emoji.ViewPagerAdapter;
import com.hjq.toast.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.liteav.common.utility.ScreenUtils;
import com.umeng.analytics.MobclickAgent;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.common.utility.StatusBarUtils;
import com.dravavik.common.utility.ToastTools;
import com.dravavik.gallery.entity.ImageEntity;
import com.dravavik.gallery.helper.ImagePicker;
import com.dravavik.gallery.surface.ImagePickerActivity;
import com.dravavik.gallery.widget.SystemBarTintManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Acts as the click listener for the header buttons, the text field and the emoji toggle (wired in
 * initListener). It receives emoji picks through onEmojiClick and page changes of the emoji
 * ViewPager through onPageSelected.
 */
public class PublishActivity extends FragmentActivity implements View.OnClickListener, AbsEmojiFragment.EmojiFragmentListener, ViewPager.OnPageChangeListener {
    /**
     * Upper bound on pictures in the grid. pictureList holds at most this many real entries, plus
     * the "" add slot only while it holds fewer. takePhoto and onBindViewHolder both work from
     * MAX_IMAGE_COUNT + 1 so that the slot is counted.
     */
    private static final int MAX_IMAGE_COUNT = 9;
    /**
     * Request code for the auction picker, which is launched from the add-goods menu. Its result
     * is read in the REQUEST_TO_PAIMAI branch of onActivityResult.
     */
    public static final int REQUEST_TO_PAIMAI = 105;
    /**
     * The image picker replies with ImagePickerActivity.RESULT_CODE_ITEMS rather than RESULT_OK,
     * so onActivityResult checks this code before its RESULT_OK filter.
     */
    private static final int REQUEST_TO_SELECT_PICTURE = 20;
    private static final int REQUEST_TO_SELECT_GOODS = 101;
    /**
     * Each popup reference is kept so that a second open is skipped while the first is still
     * showing. When it is not showing, a new popup is built on every open.
     */
    private CommonPopupWindow htPopupWindow;
    private CommonPopupWindow gyPopupWindow;
    /**
     * Written only by setCurrentDot when the emoji pager returns to page 0.
     */
    private int currentIndex;
    /**
     * Filled in onClick2 in the same order as dataList, so the index a menu returns picks the same
     * circle from both arrays.
     */
    private String[] qzNames;
    /**
     * Sent with both post requests as topic_title and topicid. "" means no circle is chosen, and
     * choosing index -1 resets both fields.
     */
    private String topic_title = "";//圈子的标题
    private String topicid = "";//圈子id

    /**
     * Main-thread message hub that every worker reports to. 0 is a comment or reply result, 1 a
     * post or edit result, 2 the auction list, 3 a finished upload, 4 the tag list, 5 the extra
     * tags for the popup, 6 the circle list, and 404 a failed request or upload.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Result of replyRunnable. On code 0 the activity sets RESULT_OK and finishes, but
                // the button is still re-enabled and the reason toasted. The toast uses the
                // application context, so it can still appear after the activity is gone.
                case 0:
                    closeDialog();
                    if (errorInfo.getCode() == 0) {
                        setResult(RESULT_OK, null);
                        finish();
                    }
                    commonHeaderOptionText2.setClickable(true);
                    ToastTools.showCenterToast(getApplicationContext(), errorInfo.getReason());
                    break;
                case 1:
                    closeDialog();
                    Bundle b1 = msg.getData();
                    if (b1 != null) {
                        // The bundle carries the same ImError object that postRunnable or
                        // postRunnable2 stored in errorInfo. Its reason is toasted on both success
                        // and failure before the code is checked.
                        ImError chuangxingeError = (ImError) b1.get("errorInfo");
                        if (chuangxingeError != null) {
                            ToastUtils.show(chuangxingeError.getReason());
                        }
                    }
                    if (errorInfo.getCode() == 0) {
                        // The picture list is emptied before finishing so that nothing stays
                        // behind on a successful post.
                        if (pictureList.size() > 0) {
                            pictureList.clear();
                        }
                        setResult(RESULT_OK, null);
                        finish();
                    }
                    commonHeaderOptionText2.setClickable(true);
                    break;
                case 2://拍卖商品数据
                    // Comment and reply modes never show the auction row, so this branch is left
                    // empty on purpose and the loaded list is ignored.
                    if (flag == 1 || flag == 2) {//评论、回复
                    } else {
                        // The row is shown only when the list has at least one entry. displayUI
                        // then adds one chip per auction to llTag.
                        if (circle_Auction == null || circle_Auction.size() == 0) {
                            llAction.setVisibility(View.GONE);
                        } else {
                            llAction.setVisibility(View.VISIBLE);
                            displayUI();
                        }
                    }
                    break;
                case 3:
                    // Joins every picture path into one ";"-separated sendPic. Remote entries
                    // (starting with "http") already in pictureList come first, then the paths the
                    // upload returned. Example: pictureList holds R1, a local L1 and the "" slot,
                    // so photo2 is [L1]. If the upload returns pics [U1], sendPic becomes "R1;U1".
                    // Local paths and the "" slot are never copied.
                    StringBuilder  sb = new StringBuilder();
                    if (pictureList.size() > 0) {
                        for (int i = 0; i < pictureList.size(); i++) {
                            if (pictureList.get(i).startsWith("http")) {
                                if (sb.length() == 0) {
                                    sb.append(pictureList.get(i));
                                } else {
                                    sb.append(";");
                                    sb.append(pictureList.get(i));
                                }
                            }
                        }
                    }
                    // info is written by the upload runnable. With no upload it keeps whatever
                    // value it already has, which is null until the first upload. Only an
                    // error_code of 0 adds its pics.
                    if (info != null && info.error_code == 0) {
                        List<String> imgsList = info.pics;
                        if (imgsList != null) {
                            for (int i = 0; i < imgsList.size(); i++) {
                                if (sb.length() == 0) {
                                    sb.append(imgsList.get(i));
                                } else {
                                    sb.append(";");
                                    sb.append(imgsList.get(i));
                                }
                            }
                        }
                    }
                    sendPic = sb.toString();
                    // Edit mode (flag 7) sends through postRunnable2; every other non-reply mode
                    // uses postRunnable. Each worker reports back with message 1.
                    if (flag == 7) {
                        new Thread(postRunnable2).start();
                    } else {
                        new Thread(postRunnable).start();
                    }
                    break;
                case 4://话题标签数据
                    if (flag == 1 || flag == 2) {//评论、回复
                    } else {
                        // Same rule as case 2, for the Circle_HuaTi list. The row is shown only
                        // when the list is not empty, and displayUI2 builds its chips.
                        if (circle_huaTis == null || circle_huaTis.size() <= 0) {
                            llHuaTi.setVisibility(View.GONE);
                        } else {
                            llHuaTi.setVisibility(View.VISIBLE);
                            displayUI2();
                        }
                    }
                    break;
                case 5://话题「更多」标签数据
                    // Follows the "more" request from onClick2. The progress dialog is closed
                    // either way, and the popup opens only when at least one extra tag came back.
                    closeDialog();
                    if (circle_TjHuaTis != null && circle_TjHuaTis.size() > 0) {
                        showHtPopupWindow();
                    }
                    break;
                case 6://我选的圈子
                    // msg.obj may be null if the request failed. A null result or a zero rscount
                    // hides the circle row, so the user cannot open an empty menu.
                    Quanzi obj = (Quanzi) msg.obj;
                    if (obj != null && obj.getRscount() > 0) {
                        if (dataList.size() > 0) {
                            dataList.clear();
                        }
                        dataList.addAll(obj.getData());

                        // topicid starts as "", so this lookup only fills the title when a circle
                        // id was already set before the list arrived.
                        if (!topicid.equals("")) {
                            for (Quanzi.Data data : dataList) {
                                if (topicid.equals(data.getId())) {
                                    topic_title = data.getTitle();
                                    tvQzName.setText(topic_title);
                                    break;
                                }
                            }
                        }
                    } else {
                        llQz.setVisibility(View.GONE);
                    }
                    break;
                // Any worker whose request or upload returns null ends here. The dialog is closed
                // and the submit button is enabled again so the user can retry.
                case 404:
                    closeDialog();
                    commonHeaderOptionText2.setClickable(true);
                    ToastTools.showCenterToast(getApplicationContext(), "网络异常！");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Uploads every local path in photo2 in one call. info is cleared first so that a failed call
     * cannot leave an older result in place. A thrown exception leaves info null, which sends 404
     * instead of 3.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            info = null;
            try {
                info = UploadUtils.post_circlenews("http://pic9.circle-service.example/gyq/upfile_circle.asp?", null, photo2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (info != null) {
                myHandler.sendEmptyMessage(3);
            } else {
                myHandler.sendEmptyMessage(404);
            }
        }
    };

    /**
     * Builds the form for a new post, forward, live or video post and sends it synchronously on
     * this worker thread. It reads view text and several fields written on the main thread.
     */
    Runnable postRunnable = new Runnable() {
        @Override
        public void run() {
            // params is one shared list reused by every request and by the "more" tag query. Each
            // user clears it and refills it from scratch.
            if (params.size() > 0) {
                params.clear();
            }
            params.add(new BasicNameValuePair("us_id", "" + MasterApplication.getInstance().getCurrentUser().bindid));
            params.add(new BasicNameValuePair("comeflag", "2"));
            // A blank text body is replaced with a fixed Chinese default (the same words as the
            // forward screen title), so a forward with no comment still sends content. Otherwise
            // emoji are converted by CommonTools.replaceEmoji.
            if (edt_content.getText().toString().trim().equals("")) {
                params.add(new BasicNameValuePair("content", "转发帖子"));
            } else {
                params.add(new BasicNameValuePair("content", CommonTools.replaceEmoji(edt_content.getText().toString())));
            }
            params.add(new BasicNameValuePair("filepath", sendPic));
            params.add(new BasicNameValuePair("forwardId", forwardId));
            // isshow_address only flags whether the location is shown. address, lat and lng are
            // sent below either way and are "" until a location has been found.
            if (isneedlocation) {
                params.add(new BasicNameValuePair("isshow_address", "1"));
            } else {
                params.add(new BasicNameValuePair("isshow_address", "0"));
            }
            // cls_id is the chosen auction's id, or "" when no chip is selected in displayUI or
            // showPopupWindow.
            params.add(new BasicNameValuePair("cls_id", cls_id));
            params.add(new BasicNameValuePair("address", address));
            params.add(new BasicNameValuePair("lat", lat));
            params.add(new BasicNameValuePair("lng", lng));
            params.add(new BasicNameValuePair("iscomment", "" + iscomment));
            // Live mode (flag 6) marks the post as live and links it to newsid through parentID.
            // newsid is "" when a new live thread is started.
            if (flag == 6) {
                params.add(new BasicNameValuePair("islive", "1"));
                params.add(new BasicNameValuePair("parentID", newsid));
            }

            if (flag == 7) {
                if (tp == 1) {
                    params.add(new BasicNameValuePair("mediatype", "1"));
                }
                params.add(new BasicNameValuePair("newsid", newsid));
            }
            params.add(new BasicNameValuePair("topicid", topicid));
            params.add(new BasicNameValuePair("topic_title", topic_title));

            // The chosen tag titles are joined with "|". Titles A, B and C give "A|B|C". This is
            // why the custom-tag field in showHtPopupWindow refuses "|". With no tags chosen the
            // parameter is left out.
            if (circle_xzhuaTis.size() > 0) {
                String topic_word = "";
                for (Circle_HuaTi huaTi : circle_xzhuaTis) {
                    if (topic_word.equals("")) {
                        topic_word = huaTi.getTitle();
                    } else {
                        topic_word = String.format("%s|%s", topic_word, huaTi.getTitle());
                    }
                }
                params.add(new BasicNameValuePair("topic_word", topic_word));
            }
            // The goods fields stay "" unless a pick in onActivityResult set them. goods_name is
            // read back from the TextView that shows the chosen name.
            params.add(new BasicNameValuePair("goods_id", goods_id));
            params.add(new BasicNameValuePair("goods_tp", goods_tp));
            params.add(new BasicNameValuePair("goods_name", StringUtils.getString(goods_name)));
            params.add(new BasicNameValuePair("goods_power", String.valueOf(MasterApplication.getInstance().getCurrentUser().getDengji())));
            // The signature is the MD5 of the user's bindid followed by a fixed suffix string.
            // replyRunnable builds it the same way from us_id.
            params.add(new BasicNameValuePair("zxw_sign", Md5Utils.getMd5(MasterApplication.getInstance().getCurrentUser().bindid + "SIGN_SALT_PLACEHOLDER")));
            if (flag == 3) {
                params.add(new BasicNameValuePair("mediatype", "1"));
            }

            //视频（盒子） mediatype=0
            if (flag == 5){
                // Camera mode (flag 5) uses mediatype 0 and a separate post endpoint. Video mode
                // (flag 3) uses mediatype 1 with the default endpoint. Only one of these two
                // branches can run for a given flag.
                params.add(new BasicNameValuePair("mediatype", "0"));
                errorInfo = CommonConstant.comPostErrorInfo("http://gequan.circle-service.example/gyq/circle/circle_addnews_tp1.asp?", params);
            }else{
                errorInfo = CommonConstant.comPostErrorInfo("http://gequan.circle-service.example/gyq/circle/circle_addnews.asp?", params);
            }
            // A null result means the request itself failed, so 404 is sent. Otherwise the result
            // travels both in errorInfo and in the message bundle for case 1.
            if (errorInfo != null) {
                Message message = Message.obtain();
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putSerializable("errorInfo", errorInfo);
                message.setData(bundle);
                myHandler.sendMessage(message);
            } else {
                myHandler.sendEmptyMessage(404);
            }
        }
    };

    /**
     * Edit request for flag 7. The pictures go in "pic" rather than "filepath", and the post is
     * addressed by newsid. address, lat and lng are sent empty while isshow_address still follows
     * the toggle. No tags, goods or mediatype are sent.
     */
    Runnable postRunnable2 = new Runnable() {
        @Override
        public void run() {
            if (params.size() > 0) {
                params.clear();
            }
            params.add(new BasicNameValuePair("us_id", "" + MasterApplication.getInstance().getCurrentUser().bindid));
            params.add(new BasicNameValuePair("content", CommonTools.replaceEmoji(edt_content.getText().toString())));
            params.add(new BasicNameValuePair("pic", sendPic));
            params.add(new BasicNameValuePair("newsid", newsid));
            if (isneedlocation) {
                params.add(new BasicNameValuePair("isshow_address", "1"));
            } else {
                params.add(new BasicNameValuePair("isshow_address", "0"));
            }
            params.add(new BasicNameValuePair("cls_id", cls_id));
            params.add(new BasicNameValuePair("address", ""));
            params.add(new BasicNameValuePair("lat", ""));
            params.add(new BasicNameValuePair("lng", ""));
            params.add(new BasicNameValuePair("iscomment", "" + iscomment));

            params.add(new BasicNameValuePair("topicid", topicid));
            params.add(new BasicNameValuePair("topic_title", topic_title));
            params.add(new BasicNameValuePair("zxw_sign", Md5Utils.getMd5(MasterApplication.getInstance().getCurrentUser().bindid + "SIGN_SALT_PLACEHOLDER")));

            errorInfo = CommonConstant.comPostErrorInfo("http://news.circle-service.example/gyq/circle/circle_edit.asp?", params);
            if (errorInfo != null) {
                Message message = Message.obtain();
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putSerializable("errorInfo", errorInfo);
                message.setData(bundle);
                myHandler.sendMessage(message);
            } else {
                myHandler.sendEmptyMessage(404);
            }
        }
    };

    /**
     * Comment and reply request for flags 1 and 2. forwardId goes out as newsid. replayUserid and
     * replayid stay "" for a plain comment, because initData fills them only for flag 2. The
     * result comes back as message 0.
     */
    Runnable replyRunnable = new Runnable() {
        @Override
        public void run() {
            if (params.size() > 0) {
                params.clear();
            }
            // us_id is refreshed in every onResume, so it holds the current user's bindid by the
            // time a reply can be sent.
            params.add(new BasicNameValuePair("us_id", us_id));
            params.add(new BasicNameValuePair("replayUserid", replayUserid));
            params.add(new BasicNameValuePair("content", CommonTools.replaceEmoji(edt_content.getText().toString())));
            params.add(new BasicNameValuePair("newsid", forwardId));
            params.add(new BasicNameValuePair("replayid", replayid));
            params.add(new BasicNameValuePair("zxw_sign", Md5Utils.getMd5(us_id + "SIGN_SALT_PLACEHOLDER")));
            errorInfo = CommonConstant.comPostErrorInfo("http://news.circle-service.example/gyq/circle/circle_addcomments.asp?", params);
            if (errorInfo != null) {
                myHandler.sendEmptyMessage(0);
            } else {
                myHandler.sendEmptyMessage(404);
            }
        }
    };

    /**
     * A static bitmap of the add-picture icon, decoded again in every onCreate. The adapter
     * decodes its own copy for the slot.
     */
    public static Bitmap bimap;
    @BindView(R.id.recyclerView)
    SwipeRecyclerView mRecyclerView;
    /**
     * Backs the picture grid. Entries are local paths, remote URLs, or "" for the add slot. The
     * slot is normally the last entry and is present only while fewer than MAX_IMAGE_COUNT
     * pictures are held. onActivityResult and the edit setup in initData remove the last entry on
     * the assumption that it is the slot.
     */
    private List<String> pictureList = new ArrayList<>();
    /**
     * Rebuilt on every submit from pictureList (plus video_url in video mode), keeping only the
     * local paths that still need uploading.
     */
    private List<String> photo2 = new ArrayList<>();
    private MyAdapter myAdapter;
    /**
     * Drags are never started by the helper itself (isLongPressDragEnabled returns false). The
     * long-click listener in initData calls startDrag.
     */
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Read from the intent only when flag is 3. It is both played in videoView1 and uploaded as
     * the first entry of photo2.
     */
    private String video_url;
    @BindView(R.id.publish_location_layout)
    LinearLayout publish_location_layout;
    @BindView(R.id.goods_add_layout)
    LinearLayout goods_add_layout;
    @BindView(R.id.goods_name)
    TextView goods_name;
    @BindView(R.id.circle_pub_qzlayout)
    LinearLayout llQz;//圈子layout
    @BindView(R.id.newpost_tag)
    LinearLayout llTag;//拍卖活动标签layout
    @BindView(R.id.newpost_httag)
    LinearLayout newpost_httag;//话题标签
    @BindView(R.id.huati_now)
    HorizontalScrollView hsHuati;//已选择的话题标签layout
    @BindView(R.id.huati_nowtxts)
    LinearLayout llNowHuati;
    @BindView(R.id.huati_layout)
    LinearLayout llHuaTi;//分类话题标签layout
    /**
     * Both layouts live in the popup built by showHtPopupWindow and are looked up again each time
     * it opens. They stay null until the first open, so setHuaTi2 may only run after that.
     */
    LinearLayout llTjHts;//更多话题标签
    LinearLayout llTjHttag;
    @BindView(R.id.action_layout)
    LinearLayout llAction;//拍卖商品的layout
    @BindView(R.id.tv_qz_name)
    TextView tvQzName;//圈子名字显示
    @BindView(R.id.publish_huodong_txt)
    TextView tvHdTxt;//活动标题显示
    /**
     * Codes for BottomMenuActivity menus. Each result returns the chosen row index in the
     * "RESULT_ITEM_ID" extra, which onActivityResult uses to index the matching array.
     */
    private final int REQUEST_TO_REPLY_OPTIONS = 102;
    private final int REQUEST_TO_QUANZI_OPTIONS = 103;
    private final int REQUEST_TO_ADD_OPTIONS = 104;
    /**
     * The row index picked here is also the value stored in iscomment: 0 allows replies and 1
     * closes them.
     */
    private String[] REPLY_OPTIONS = {"允许", "关闭"};
    /**
     * The row order matches the switch in the REQUEST_TO_ADD_OPTIONS branch: 0 opens the auction
     * picker, 1 the product picker, and 2 clears the goods.
     */
    private String[] ADD_OPTIONS = {"拍卖商品", "展厅商品", "删除商品"};
    @BindView(R.id.close_reply_layout)
    LinearLayout close_reply_layout;//回复帖子权限layout
    /**
     * resetText is true only while the text watcher rewrites the field, so that cursorPos keeps
     * the position of the user's own edit and not that of the rewrite.
     */
    private boolean resetText;
    private int cursorPos;
    private EmojiTextView publish_forward_intro;
    private LinearLayout publish_forward_layout;
    private TextView publish_forward_name, publish_location, live_line;
    private VideoView videoView1;

    /**
     * Filled by message 3 with the ";"-joined picture paths and read by postRunnable and
     * postRunnable2.
     */
    private String sendPic = "";
    /**
     * Result of the last upload. It is null when that upload failed or none has run yet.
     */
    private PictureError info = null;
    /**
     * Written by whichever request worker ran last and read by myHandler for its error code and
     * reason.
     */
    private ImError errorInfo = null;
    private List<NameValuePair> params = new ArrayList<>();
    /**
     * Taken from the extras for flags 0 to 3. Posts send it as forwardId and replies send it as
     * newsid. The submit check allows an empty body only when this is set in flag 0.
     */
    private String forwardId = "";
    private String replayUserid = "";
    private String replayid = "";
    /**
     * Screen mode taken from the intent's "flag" extra, with 0 as the default. Most branches in
     * this class switch on it.
     */
    private int flag = 0;
    /**
     * Platform value read from preferences. It picks the header colours and the goods flow: 1 uses
     * a menu with both pickers and 2 uses the discount list directly.
     */
    private int platform;
    private String us_id;
    /**
     * Stays null until the auction request finishes. Message 2 is sent only for a non-null list,
     * and both displayUI and ListAdapter read from this field.
     */
    private List<Circle_Auction> circle_Auction = null;
    @BindView(R.id.tv_reply)
    TextView tv_reply;

    private ProgressDialog progressDialog;


    private EmojiManager em = EmojiManager.getInstance();
    /**
     * Toggled by the location taps and by the location callback, and sent as isshow_address "1" or
     * "0".
     */
    private boolean isneedlocation = false;    //是否需要显示定位
    private int iscomment = 0;    //回复权限：0允许 1关闭
    /**
     * Set only for flag 6 (a parent live thread, possibly "") and flag 7 (the post being edited).
     */
    private String newsid = "";
    /**
     * Media type of the post being edited. When it is 1 the picture grid is hidden and
     * postRunnable2 sends no pictures from it.
     */
    private int tp = 0;
    /**
     * Id of the selected auction chip, or "" when none is selected. The chip's view id is the
     * parsed value of this id, which is how the old chip is found again with findViewById.
     */
    private String cls_id = "";
    /**
     * goods_tp tells which picker produced goods_id: "1" or "2" by platform, or the auction
     * result's tp (6 by default). Both fields are "" when nothing is chosen or after a delete.
     */
    private String goods_id = "";
    private String goods_tp = "";

    /**
     * ButterKnife-bound handler for the optional rows (goods, auction, reply permission, extra
     * tags, circle, location). It is separate from onClick, which covers the views wired by hand
     * in initListener.
     */
    @OnClick({R.id.circle_pub_qzlayout, R.id.circle_publish_cyhd, R.id.close_reply_layout, R.id.goods_add_layout, R.id.newpost_httag_more, R.id.publish_location, R.id.publish_location_layout})
    @SuppressLint("CheckResult")
    void onClick2(View view) {
        switch (view.getId()) {
            case R.id.goods_add_layout:
                // Only platforms 1 and 2 have a goods flow, and onCreate shows the goods row only
                // for those two. Platform 2 opens the discount list directly; platform 1 first
                // asks which kind of goods through a menu.
                if (platform == 2) {
                    startActivityForResult(GYDiscountSelectListActivity.createIntent(this, "circle"), REQUEST_TO_SELECT_GOODS);
                } else if (platform == 1) {
                    startActivityForResult(BottomMenuActivity.createIntent(this, ADD_OPTIONS), REQUEST_TO_ADD_OPTIONS);
                }
                break;
            case R.id.circle_publish_cyhd://拍卖会选择
                showPopupWindow();
                break;
            case R.id.newpost_httag_more://更多话题
                // Asks for extra tags that match the current text. The query reuses the shared
                // params list, and the result arrives as message 5, which closes the dialog.
                showDialog("获取数据中...");
                if (params.size() > 0) {
                    params.clear();
                }
                params.add(new BasicNameValuePair("topic_word", StringUtils.getTrimedString(edt_content)));
                Executors.newCachedThreadPool().execute(() -> {
                    circle_TjHuaTis = CommonConstant.getCircleHuaTiList(params);
                    myHandler.sendEmptyMessage(5);
                });
                break;
            case R.id.circle_pub_qzlayout://选择圈子
                // With no circles loaded there is nothing to offer, so the tap is ignored.
                if (dataList == null || dataList.size() <= 0) {
                    return;
                }
                qzNames = new String[dataList.size()];
                for (int i = 0; i < dataList.size(); i++) {
                    Quanzi.Data data = dataList.get(i);
                    qzNames[i] = data.getTitle();
                }
                startActivityForResult(BottomMenuActivity.createIntent(this, qzNames), REQUEST_TO_QUANZI_OPTIONS);
                break;
            case R.id.close_reply_layout:
                startActivityForResult(BottomMenuActivity.createIntent(this, REPLY_OPTIONS), REQUEST_TO_REPLY_OPTIONS);
                break;
            case R.id.publish_location:
            case R.id.publish_location_layout:
                // With no address yet, location permission is requested and a one-shot fix is
                // started. Its callback fills address, lat and lng and turns the display on. Once
                // an address is known, later taps only toggle whether it is shown, without
                // locating again.
                if (address.equals("")) {
                    String[] permissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
                    RxPermissions rxPermissions = new RxPermissions(this);//传参:activity or fragment
                    rxPermissions.request(permissions).subscribe(bo -> {
                        if (bo) {
                            //用户同意使用权限
                            initLoction();
                        } else {
                            //权限拒绝
                            new CustomDialog(this)
                                    .setTitle("温馨提示")
                                    .setMessage("请到设置中开启位置信息权限")
                                    .setPositiveText("去设置")
                                    .setOnPositiveClick((dialog, which) -> {
                                        dialog.dismiss();
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                                        startActivity(intent);
                                    })
                                    .show();
                        }
                    });
                } else {
                    // Showing the location puts the address in green; hiding it restores the
                    // default prompt text and a dark grey colour.
                    if (!isneedlocation) {
                        isneedlocation = true;
                        publish_location.setText(address);
                        publish_location.setTextColor(getResources().getColor(R.color.circle_green));
                    } else {
                        isneedlocation = false;
                        publish_location.setText("所在位置");
                        publish_location.setTextColor(Color.parseColor("#333333"));
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Bottom sheet listing circle_Auction, offering the same choice as the chips built by
     * displayUI. A pick here restyles those chips by their view ids, so displayUI must already
     * have created them.
     */
    private void showPopupWindow() {
        if (gyPopupWindow != null) {
            if (gyPopupWindow.isShowing()) {
                return;
            }
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_up_gylist, null);
        ListView gm_producers = contentView.findViewById(R.id.bkproducts_listView);
        ImageView close = contentView.findViewById(R.id.close);
        //往布局中添加数据
        ListAdapter pigeonAdapter = new ListAdapter(this, circle_Auction);
        // Unlike a chip tap, picking the auction that is already selected changes nothing; the
        // sheet is simply dismissed.
        gm_producers.setOnItemClickListener((parent, view, position, id) -> {

            int mFlg = 1;
            int pad = 50;
            int padding = CommonTools.dp2px(getApplicationContext(), pad);
            // Nothing is selected yet, so only the new chip is styled green and its title is shown
            // in tvHdTxt.
            if (cls_id.equals("")) {
                cls_id = circle_Auction.get(position).cls_id;
                TextView old = findViewById(Integer.parseInt(cls_id));
                StateListDrawable clickDrawable = CommonTools.getSelector(CommonTools.getShape(shape, padding, mFlg, Color.parseColor("#50B523"), getResources().getColor(R.color.white)), null);
                old.setBackground(clickDrawable);
                old.setTextColor(CommonTools.getColorSelector(Color.parseColor("#50B523"), Color.parseColor("#50B523")));
                tvHdTxt.setText(circle_Auction.get(position).title);
            } else if (!cls_id.equals(circle_Auction.get(position).cls_id)) {
                TextView old = findViewById(Integer.parseInt(cls_id));
                StateListDrawable firstDrawable = CommonTools.getSelector(CommonTools.getShape(shape, padding, mFlg, getResources().getColor(R.color.transparent), getResources().getColor(R.color.grey5)), null);
                old.setBackground(firstDrawable);
                old.setTextColor(colorStateList);
                cls_id = circle_Auction.get(position).cls_id;
                TextView cu_tv = findViewById(Integer.parseInt(cls_id));
                StateListDrawable clickDrawable = CommonTools.getSelector(CommonTools.getShape(shape, padding, mFlg, Color.parseColor("#50B523"), getResources().getColor(R.color.white)), null);
                cu_tv.setBackground(clickDrawable);
                cu_tv.setTextColor(CommonTools.getColorSelector(Color.parseColor("#50B523"), Color.parseColor("#50B523")));
                tvHdTxt.setText(circle_Auction.get(position).title);
            }

            gyPopupWindow.dismiss();

        });
        gm_producers.setAdapter(pigeonAdapter);
        close.setOnClickListener(view -> gyPopupWindow.dismiss());
        // Full screen width and three fifths of the height. On a 1920-pixel-tall screen that is
        // 1920 * 3 / 5 = 1152 pixels.
        gyPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(contentView)
                .setWidthAndHeight(ScreenUtils.getScreenWidth(getApplicationContext()), ScreenUtils.getScreenHeight(getApplicationContext()) * 3 / 5)
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(null)
                .create();
        gyPopupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    private ImageView commonHeaderBackIv;
    private TextView commonHeaderTitleTv;
    private TextView commonHeaderOptionText2;

    private EditText edt_content;
    private ImageButton ib_emoji_keyboard;
    private LinearLayout layout_emoji;
    private ImageView iv_close_reply;


    /**
     * Only platform 2, whose status bar colour is white, passes true to
     * StatusBarUtils.setStatusBarMode.
     */
    protected boolean getStatusBarMode() {
        return getPlatformType() == 2;
    }

    protected int getPlatformType() {
        return MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
    }

    /**
     * Maps platform 0 to 4 to a status bar colour resource. Any other value keeps the dark grey
     * default.
     */
    public int getStatusBarColor() {
        int type = getPlatformType();
        int color = R.color.common_color_grey_dark;
        if (type == 0) {
            color = R.color.common_color_green_dark;
        } else if (type == 1) {
            color = R.color.common_color_blue_dark;
        } else if (type == 2) {
            color = R.color.common_color_white;
        } else if (type == 3) {
            color = R.color.common_color_blue_sky;
        } else if (type == 4) {
            color = R.color.common_color_purple_dark;
        }
        return color;
    }


    /**
     * us_id is refreshed on every resume so that replyRunnable uses the current user's bindid.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        us_id = "" + MasterApplication.getInstance().getCurrentUser().bindid;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private int shape = 0;

    /**
     * The order matters. The layout must be set before ButterKnife.bind, and flag must be read
     * before initData. initview must run before initData and initListener, because both use the
     * views it looks up. The three background loads start last, since their messages write to
     * those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i(getClass().getSimpleName() + "111");

        ResourceUtils.init(this);

        bimap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused3);

        View contentView = getLayoutInflater().inflate(R.layout.fragment_tweet_pub, null);
        setContentView(contentView);
        ButterKnife.bind(this);
        flag = getIntent().getIntExtra("flag", 0);
        if (flag == 3) {
            video_url = getIntent().getStringExtra("video_url");
        }
        platform = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();

        FragmentManager manager = getSupportFragmentManager();

        ViewPager vPage = (ViewPager) findViewById(R.id.vPage);
        vPage.setOnPageChangeListener(this);
        ViewPagerAdapter adapter = new ViewPagerAdapter(manager);
        vPage.setAdapter(adapter);
        // The status bar is made translucent and then tinted with the platform colour, so the
        // header colours below sit under a matching bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(getStatusBarColor());
        StatusBarUtils.setStatusBarMode(this, getStatusBarMode(), getStatusBarColor());
        // Header background, back icon and text colours follow the platform. The white header of
        // platform 2 gets the dark icon and text, and every other platform gets white ones.
        switch (platform) {
            case 1:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_blue_dark);
                ((ImageView) findViewById(R.id.common_header_back_iv)).setImageResource(R.mipmap.icon_back_white);
                ((TextView) findViewById(R.id.common_header_option_text2)).setTextColor(getResources().getColor(R.color.common_color_white));
                ((TextView) findViewById(R.id.common_header_title_tv)).setTextColor(getActivity().getResources().getColor(R.color.common_color_white));
                break;
            case 2:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_white);
                ((ImageView) findViewById(R.id.common_header_back_iv)).setImageResource(R.mipmap.icon_back_black);
                ((TextView) findViewById(R.id.common_header_option_text2)).setTextColor(getResources().getColor(R.color.common_color_black_dark));
                ((TextView) findViewById(R.id.common_header_title_tv)).setTextColor(getActivity().getResources().getColor(R.color.common_color_black_dark));
                break;
            case 3:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_blue_sky);
                ((ImageView) findViewById(R.id.common_header_back_iv)).setImageResource(R.mipmap.icon_back_white);
                ((TextView) findViewById(R.id.common_header_option_text2)).setTextColor(getResources().getColor(R.color.common_color_white));
                ((TextView) findViewById(R.id.common_header_title_tv)).setTextColor(getActivity().getResources().getColor(R.color.common_color_white));
                break;
            case 4:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_purple_dark);
                ((ImageView) findViewById(R.id.common_header_back_iv)).setImageResource(R.mipmap.icon_back_white);
                ((TextView) findViewById(R.id.common_header_option_text2)).setTextColor(getResources().getColor(R.color.common_color_white));
                ((TextView) findViewById(R.id.common_header_title_tv)).setTextColor(getActivity().getResources().getColor(R.color.common_color_white));
                break;
            default:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_green_dark);
                ((ImageView) findViewById(R.id.common_header_back_iv)).setImageResource(R.mipmap.icon_back_white);
                ((TextView) findViewById(R.id.common_header_option_text2)).setTextColor(getResources().getColor(R.color.common_color_white));
                ((TextView) findViewById(R.id.common_header_title_tv)).setTextColor(getActivity().getResources().getColor(R.color.common_color_white));
                break;
        }
        if (platform == 2 || platform == 1) {
            goods_add_layout.setVisibility(View.VISIBLE);
        }
        initview();

        initData();
        initListener();

        // The auction list loads once on its own thread. A null result sends no message, so the
        // row keeps the visibility it has in the layout.
        new Thread(() -> {
            circle_Auction = CommonConstant.getCircleAuctionList(1);
            if (circle_Auction != null) {
                myHandler.sendEmptyMessage(2);
            }
        }).start();

        //话题接口
        Executors.newCachedThreadPool().execute(() -> {
            // Loads the default tag list with an empty query. A null result sends no message, so
            // the tag row is never filled.
            circle_huaTis = CommonConstant.getCircleHuaTiList("");
            if (circle_huaTis != null) {
                myHandler.sendEmptyMessage(4);
            }
        });
        //圈子 创建、加入列表
        Executors.newCachedThreadPool().execute(() -> {
            // Loads the user's circles. The message is sent even when the result is null, and case
            // 6 hides the circle row in that case.
            Quanzi postData = CommonConstant.getMyQuanzi("http://gequan.circle-service.example/gyq/circle/circle_quanzi_list.asp?tp=2");
            Message message = new Message();
            message.what = 6;
            message.obj = postData;
            myHandler.sendMessage(message);
        });

    }


    /**
     * Location state. address, lat and lng stay "" until the first successful fix and are sent
     * with every post from postRunnable.
     */
    public AMapLocationListener mLocationListener;
    public AMapLocationClient mLocationClient = null;
    private String address = "";
    private String lat = "";
    private String lng = "";

    /**
     * Builds a high-accuracy AMap client and starts it. The listener stores the address and the
     * converted coordinates, toggles the display once, then stops the client so that only one fix
     * is taken.
     */
    private void initLoction() {
        mLocationListener = location -> {
            if (null != location) {
                if (location.getErrorCode() == 0) {//定位成功回调信息，设置相关消息
                    address = location.getAddress();//获取详细地址信息
                    // The converted pair is [longitude, latitude], so index 1 becomes lat and
                    // index 0 becomes lng.
                    double[] math = gaoDeToBaidu(location.getLongitude(), location.getLatitude());
                    lat = "" + math[1];
                    lng = "" + math[0];
                    if (!isneedlocation) {
                        isneedlocation = true;
                        publish_location.setText(address);
                        publish_location.setTextColor(getResources().getColor(R.color.circle_green));
                    } else {
                        isneedlocation = false;
                        publish_location.setText("所在位置");
                        publish_location.setTextColor(Color.parseColor("#333333"));
                    }
                    // Stopped only after a successful fix. On an error code the client keeps
                    // running and the error is only logged.
                    mLocationClient.stopLocation();
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息
                    Log.e("AmapError", "location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                }
            }
        };
        // Any exception while setting up the client is printed and ignored, which leaves address
        // "" so the next tap tries again.
        try {
            //初始化定位
            mLocationClient = new AMapLocationClient(getApplicationContext());
            //设置定位回调监听
            mLocationClient.setLocationListener(mLocationListener);
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
            mLocationOption.setSensorEnable(true);
            mLocationClient.setLocationOption(mLocationOption); //设置定位参数
            mLocationClient.startLocation();//启动定位
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shifts a longitude and latitude pair through polar form. It takes the radius z and angle
     * theta, adds small sine and cosine corrections, converts back and adds fixed offsets. It
     * returns [longitude, latitude]. Example: for (0, 0), z = 0 and theta = 0.000003, so the
     * result is [0.0065, 0.006].
     */
    private double[] gaoDeToBaidu(double gd_lon, double gd_lat) {
        double[] bd_lat_lon = new double[2];
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        double x = gd_lon, y = gd_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * PI);
        bd_lat_lon[0] = z * Math.cos(theta) + 0.0065;
        bd_lat_lon[1] = z * Math.sin(theta) + 0.006;
        return bd_lat_lon;
    }

    /**
     * The location client is created only after a location tap, so it may be null here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    /**
     * Tag lists. circle_huaTis holds the tags loaded at start. circle_xzhuaTis holds the chosen
     * tags that are sent, at most three. circle_TjHuaTis holds the extra tags for the popup.
     * circle_TjXzHuaTis is the popup's working copy of the choice.
     */
    private List<Circle_HuaTi> circle_huaTis = new ArrayList<>();
    //已选中的话题标签
    private List<Circle_HuaTi> circle_xzhuaTis = new ArrayList<>();
    //更多选中的话题标签
    private List<Circle_HuaTi> circle_TjHuaTis = new ArrayList<>();
    //更多选中--已选中的话题标签
    private List<Circle_HuaTi> circle_TjXzHuaTis = new ArrayList<>();
    /**
     * Grey text colour shared by the unselected auction chips, so that deselecting can restore it.
     */
    private ColorStateList colorStateList = CommonTools.getColorSelector(Color.parseColor("#777B7E"), Color.parseColor("#777B7E"));
    /**
     * Circles from message 6. It is cleared and refilled on every load, and qzNames is built from
     * it in the same order.
     */
    private List<Quanzi.Data> dataList = new ArrayList<>();
    /**
     * Custom-tag input inside the extra-tag popup. It is looked up again each time
     * showHtPopupWindow builds the popup.
     */
    EditText edtCreate;

    /**
     * Styles the header as the publish button, sets up the picture grid with its drag support,
     * then shows or hides views and reads extras according to flag.
     */
    @SuppressLint("CheckResult")
    private void initData() {
        // This local params is a LayoutParams and hides the shared request list of the same name
        // inside this method.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, CommonTools.dp2px(this, 12), 0);

        commonHeaderOptionText2.setBackgroundResource(R.drawable.fabu_shape);
        int dp2px_15 = CommonTools.dp2px(this, 15);
        int dp2px_5 = CommonTools.dp2px(this, 5);
        commonHeaderOptionText2.setPadding(dp2px_15, dp2px_5, dp2px_15, dp2px_5);
        commonHeaderOptionText2.setText("发 布");
        commonHeaderOptionText2.setTextColor(getResources().getColor(R.color.white));
        commonHeaderOptionText2.setTextSize(14);
        commonHeaderOptionText2.setLayoutParams(params);

        commonHeaderTitleTv.setText("发帖子");
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        //添加分割线
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(this));

        // The grid starts with only the "" add slot, so a fresh screen shows one add icon.
        pictureList.add("");
        myAdapter = new MyAdapter(pictureList, this);
        mRecyclerView.setAdapter(myAdapter);

        //设置item的点击监听
        mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(mRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

            }

            // A long press starts the drag by hand and vibrates for 70 ms, because the helper's
            // own long-press drag is turned off.
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                mItemTouchHelper.startDrag(vh);
                Vibrator vib = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
                vib.vibrate(70);
            }
        });

        // Drag-only callback: swipe flags are 0, and onSwiped is therefore left empty.
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            //得到当拖拽的viewHolder的Flags 设置拖拽方向
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

                // The grid layout allows drags in all four directions; any other layout manager
                // would only allow up and down.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                } else {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }
            }

            //拖拽切换Item的回调
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                // Keeps pictureList in the same order as the visible cells while a drag passes
                // over them.
                int fromPosition = source.getAdapterPosition();
                int toPosition = target.getAdapterPosition();

                // No picture may be dropped on the last position, which normally holds the ""
                // slot, so the slot stays at the end.
                if (toPosition == pictureList.size() - 1) {
                    return false;
                }

                // Moves the item one step at a time. Dragging from 0 to 2 over A, B, C swaps (0,1)
                // and then (1,2), which gives B, C, A.
                if (fromPosition < toPosition) {
                    //分别把中间所有的item的位置重新交换
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(pictureList, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(pictureList, i, i - 1);
                    }
                }
                // The range is rebound as well because each cell's click handlers hold the index
                // they were bound with. Without rebinding, delete and view would act on stale
                // positions.
                myAdapter.notifyItemMoved(fromPosition, toPosition);
                myAdapter.notifyItemRangeChanged(Math.min(fromPosition, toPosition), Math.abs(fromPosition - toPosition) + 1);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            //关闭长按拖拽，由长按监听手动开始拖拽
            @Override
            public boolean isLongPressDragEnabled() {
                // Returning false leaves drag start entirely to the long-click listener above.
                return false;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                //设置选中时的底色
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    // The grey background marks the cell being dragged. clearView resets it to 0
                    // (transparent) when the drag ends.
                    viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                //恢复底色
                viewHolder.itemView.setBackgroundColor(0);
            }
        });

        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        // Camera mode shows the grid, location and circle rows and opens the picker at once
        // through takePhoto.
        if (flag == 5) {//发帖子拍视频（盒子，返回相机拍摄视频图层）
            mRecyclerView.setVisibility(View.VISIBLE);//选择图片id：mRecyclerView id：recyclerView
            publish_location_layout.setVisibility(View.VISIBLE);//定位
            llQz.setVisibility(View.VISIBLE);//圈子
            takePhoto();
        } else if (flag == 4) {//发帖子（相册）
            mRecyclerView.setVisibility(View.VISIBLE);//选择图片id：mRecyclerView id：recyclerView
        } else if (flag == 6) {
            // Live mode requires extras. An empty newsid starts a new live thread and shows the
            // intro hint; a given newsid continues one and hides the reply-permission row.
            newsid = Objects.requireNonNull(getIntent().getExtras()).getString("newsid");
            if (newsid.equals("")) {
                live_line.setVisibility(View.VISIBLE);
                edt_content.setHint("请输入直播简介");
            } else {
                edt_content.setHint("来吧，继续你的直播吧^.^");
                close_reply_layout.setVisibility(View.GONE);
            }
            commonHeaderTitleTv.setText("发起图文直播帖");
        } else if (flag == 7) {
            commonHeaderTitleTv.setText("编辑帖子");
            // Edit mode also requires extras. For media type 1 the grid is hidden; otherwise the
            // existing picture URLs are loaded into it.
            tp = getIntent().getExtras().getInt("media_tp");
            if (tp == 1) {
                mRecyclerView.setVisibility(View.GONE);
            } else {
                // The comma-separated sources replace the "" slot, which comes back only while
                // there is room. Three sources give four entries (three URLs and the slot). Nine
                // sources give nine entries and no slot.
                String media_Src = getIntent().getExtras().getString("media_Src");
                if (!media_Src.equals("")) {
                    String[] srcs = media_Src.split(",");
                    pictureList.remove(pictureList.size() - 1);
                    Collections.addAll(pictureList, srcs);
                    if (pictureList.size() < MAX_IMAGE_COUNT) {
                        pictureList.add("");
                    }
                }
            }
            // The stored content is HTML and is shown as rendered text. The back handlers compare
            // the field with the raw extra.
            edt_content.setText(Html.fromHtml(getIntent().getExtras().getString("content")));
            newsid = getIntent().getExtras().getString("newsid");
        } else {
            // Flags 0 to 3 (and any other value) read forwardId, apply their own titles and hints,
            // and always hide the picture grid.
            forwardId = getIntent().getExtras().getString("forwardId");
            if (flag == 0) { //转发帖子
                publish_forward_layout.setVisibility(View.VISIBLE);  //转发帖子，布局显示
                publish_forward_name.setText(getIntent().getExtras().getString("name"));
                publish_forward_intro.setEmojiText(Html.fromHtml(getIntent().getExtras().getString("intro")).toString());
                commonHeaderTitleTv.setText("转发帖子");
                edt_content.setHint("说说分享心得...");
            } else if (flag == 1) {//评论
                commonHeaderTitleTv.setText("发评论");
                edt_content.setHint("写评论...");
                publish_location.setVisibility(View.GONE);
                close_reply_layout.setVisibility(View.GONE);
                edt_content.setFocusable(true);
                edt_content.requestFocus();
                llQz.setVisibility(View.GONE);//圈子
            } else if (flag == 2) {//回复贴
                replayUserid = getIntent().getExtras().getString("replayUserid");
                replayid = getIntent().getExtras().getString("replayid");
                commonHeaderTitleTv.setText("回复评论");
                edt_content.setHint("回复 " + getIntent().getExtras().getString("replayUserName"));
                close_reply_layout.setVisibility(View.GONE);
                publish_location.setVisibility(View.GONE);
                llQz.setVisibility(View.GONE);//圈子
            } else if (flag == 3) {//视频
                videoView1.setVisibility(View.VISIBLE);
                commonHeaderTitleTv.setText("发视频");
                edt_content.setHint("说点什么...");
                videoView1.setVideoPath(video_url);
                videoView1.start();
            }
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the hand-found views to onClick, restarts the video whenever it is prepared, and
     * installs the emoji-stripping text watcher.
     */
    private void initListener() {
        edt_content.setOnClickListener(this);
        ib_emoji_keyboard.setOnClickListener(this);
        iv_close_reply.setOnClickListener(this);
        commonHeaderBackIv.setOnClickListener(this);
        commonHeaderOptionText2.setOnClickListener(this);

        videoView1.setOnPreparedListener(mediaPlayer -> videoView1.start());

        // Removes typed emoji and the "☺" character. Typing an emoji at position 5 records
        // cursorPos = 5. The rewrite runs with resetText set, so the nested onTextChanged leaves
        // cursorPos alone, and the cursor then returns to 5. The nested afterTextChanged finds no
        // emoji left, so the rewrite stops there.
        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!resetText) {
                    cursorPos = start;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (CommonTools.isEmoji(edt_content.getText().toString()) || edt_content.getText().toString().contains("☺")) {
                    resetText = true;
                    //去除输入的表情
                    edt_content.setText(CommonTools.getString(edt_content.getText().toString().replace("☺", "")));
                    resetText = false;
                    edt_content.setSelection(cursorPos);
                }
            }
        });
    }

    /**
     * Looks up the header and form views that initData and initListener use and makes the header's
     * publish text visible. These views are not bound by ButterKnife.
     */
    @SuppressLint("CheckResult")
    private void initview() {
        commonHeaderBackIv = (ImageView) findViewById(R.id.common_header_back_iv);
        commonHeaderBackIv = (ImageView) findViewById(R.id.common_header_back_iv);
        commonHeaderTitleTv = (TextView) findViewById(R.id.common_header_title_tv);
        commonHeaderOptionText2 = (TextView) findViewById(R.id.common_header_option_text2);
        commonHeaderOptionText2.setVisibility(View.VISIBLE);
        live_line = (TextView) findViewById(R.id.live_line);
        edt_content = (EditText) findViewById(R.id.et_content);
        videoView1 = (VideoView) findViewById(R.id.videoView1);
        publish_forward_layout = (LinearLayout) findViewById(R.id.publish_forward_layout);
        publish_forward_name = (TextView) findViewById(R.id.publish_forward_name);
        publish_forward_intro = (EmojiTextView) findViewById(R.id.publish_forward_intro);
        publish_location = (TextView) findViewById(R.id.publish_location);
        ib_emoji_keyboard = (ImageButton) findViewById(R.id.ib_emoji_keyboard);
        layout_emoji = (LinearLayout) findViewById(R.id.ll_emoji);
        iv_close_reply = (ImageView) findViewById(R.id.iv_close_reply);
    }

    /**
     * Handles the publish button, back arrow, text field and emoji toggle wired in initListener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_header_option_text2://提交发表帖子
                // An empty body is allowed only for a forward (flag 0 with a forwardId) or when at
                // least one real picture exists. With text "  " and pictureList equal to just the
                // "" slot, the toast is shown and nothing is sent.
                if (edt_content.getText().toString().trim().equals("") && (flag != 0 || forwardId.equals(""))) {
                    if (pictureList.size() <= 0 || (pictureList.size() == 1 && pictureList.get(0).equals(""))) {
                        ToastTools.showCenterToast(getApplicationContext(), "内容不能为空，请输入");
                        return;
                    }
                }
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                // The button stays disabled until myHandler's result or 404 case enables it again,
                // so a second submit cannot start meanwhile.
                commonHeaderOptionText2.setClickable(false);
                showDialog("正在提交...");
                // Comments and replies carry no pictures and go straight to replyRunnable.
                if (flag == 1 || flag == 2) {//评论、回复
                    new Thread(replyRunnable).start();
                } else {
                    // Only local paths are uploaded. Remote entries and the "" slot are skipped,
                    // and message 3 adds the remote ones to sendPic later. With nothing to upload,
                    // message 3 is sent directly.
                    if (photo2.size() > 0) {
                        photo2.clear();
                    }
                    if (flag == 3) {//视频
                        photo2.add(video_url);
                    }
                    if (pictureList.size() > 0) {
                        for (int i = 0; i < pictureList.size(); i++) {
                            String picture = pictureList.get(i);
                            if (!picture.equals("") && !picture.startsWith("http")) {
                                photo2.add(picture);
                            }
                        }
                        if (photo2.isEmpty()) {
                            myHandler.sendEmptyMessage(3);
                        } else {
                            new Thread(runnable).start();
                        }
                    } else {
                        myHandler.sendEmptyMessage(3);
                    }
                }
                break;
            case R.id.common_header_back_iv://退出，显示提示弹出框
                // Leaves at once when there is nothing to lose. In edit mode an unchanged text
                // also leaves at once; any other case asks for confirmation first.
                if (edt_content.getText().toString().trim().equals("") && pictureList.size() <= 0) {
                    finish();
                } else {
                    String msg = "";
                    if (flag == 7) {
                        if (edt_content.getText().toString().equals(getIntent().getExtras().getString("content"))) {
                            finish();
                            return;
                        }
                        msg = "您确定取消编辑吗?";
                    } else {
                        if (edt_content.getText().toString().equals("")) {
                            finish();
                            return;
                        }
                        msg = "您确定取消发布吗?";
                    }
                    new CustomDialog(getActivity())
                            .setMessage(msg)
                            .setOnPositiveClick((dialog, which) -> {
                                dialog.dismiss();

                                // Confirming also finishes every activity listed in
                                // PublicWay.activityList before this one.
                                for (int i = 0; i < PublicWay.activityList.size(); i++) {
                                    if (null != PublicWay.activityList.get(i)) {
                                        PublicWay.activityList.get(i).finish();
                                    }
                                }
                                if (pictureList.size() > 0) {
                                    pictureList.clear();
                                }
                                finish();
                            })
                            .show();
                }
                break;
            // Tapping the text field hides the emoji panel.
            case R.id.et_content:
                layout_emoji.setVisibility(View.GONE);
                break;
            // Switches between the emoji panel and the soft keyboard so that only one of them is
            // open at a time.
            case R.id.ib_emoji_keyboard:
                if (layout_emoji.getVisibility() == View.VISIBLE) {
                    //隐藏表情
                    layout_emoji.setVisibility(View.GONE);
                    //显示键盘
                    showKeyboard();
                } else {//隐藏键盘
                    //显示表情
                    layout_emoji.setVisibility(View.VISIBLE);
                    closeKeyboard();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles results from the picker, the menus and the goods pickers. super is called after
     * every branch except the early return for a result other than RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker returns its own result code. The "" slot is removed, the chosen paths are
        // appended, and the slot is added back only while there are fewer than MAX_IMAGE_COUNT
        // pictures.
        if (resultCode == ImagePickerActivity.RESULT_CODE_ITEMS && requestCode == REQUEST_TO_SELECT_PICTURE) {
            pictureList.remove(pictureList.size() - 1);
            List<ImageEntity> mPictureList2 = (ArrayList<ImageEntity>) data.getSerializableExtra("extraResultItems");
            for (int i = 0; i < mPictureList2.size(); i++) {
                pictureList.add(mPictureList2.get(i).getPath());
            }
            if (pictureList.size() < MAX_IMAGE_COUNT) {
                pictureList.add("");
            }
            myAdapter.notifyDataSetChanged();
        } else {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }

            switch (requestCode) {
                // A null intent clears the goods. Otherwise the result type depends on the
                // platform: GYDiscount for 1 and GYDiscountSelectListBean.DataBean for 2, with
                // goods_tp set to "1" or "2".
                case REQUEST_TO_SELECT_GOODS:
                    LogUtils.e((data == null) + "--" + requestCode);
                    if (data != null) {
                        if (platform == 1) {
                            goods_tp = "1";
                            GYDiscount data1 = (GYDiscount) data.getSerializableExtra("data");
                            if (data1 != null) {
                                goods_id = String.valueOf(data1.i_id);
                                goods_name.setText(data1.i_title);
                            }
                        } else if (platform == 2) {
                            goods_tp = "2";
                            GYDiscountSelectListBean.DataBean data1 = (GYDiscountSelectListBean.DataBean) data.getSerializableExtra("data");
                            LogUtils.e((data1 != null) + "--" + requestCode);
                            if (data1 != null) {
                                goods_id = String.valueOf(data1.getI_id());
                                goods_name.setText(data1.getI_title());
                            }
                        }

                    } else {
                        goods_id = "";
                        goods_name.setText("");
                    }
                    break;
                case REQUEST_TO_REPLY_OPTIONS://回复时权限选择
                    // The returned row indexes REPLY_OPTIONS for the shown text, and the same
                    // index becomes iscomment.
                    String reply_sub_str = REPLY_OPTIONS[data.getIntExtra("RESULT_ITEM_ID", -1)];
                    switch (data.getIntExtra("RESULT_ITEM_ID", -1)) {
                        case 0://允许
                            iscomment = 0;
                            break;
                        case 1://关闭
                            iscomment = 1;
                            break;
                        default:
                            break;
                    }
                    tv_reply.setText(reply_sub_str);
                    break;
                case REQUEST_TO_QUANZI_OPTIONS:
                    // -1 clears the circle. Otherwise the index picks the name from qzNames and
                    // the id from dataList, which were built in the same order.
                    int quanzi_index = data.getIntExtra("RESULT_ITEM_ID", -1);
                    if (quanzi_index == -1) {
                        tvQzName.setText("请选择");
                        topicid = "";
                        topic_title = "";
                    } else {
                        String qz_name = qzNames[quanzi_index];
                        tvQzName.setText(qz_name);
                        Quanzi.Data data_ = dataList.get(quanzi_index);
                        topicid = data_.getId();
                        topic_title = qz_name;
                    }
                    break;
                case REQUEST_TO_ADD_OPTIONS:
                    // Row 1 sends the product picker's result back through
                    // REQUEST_TO_SELECT_GOODS. Row 0 opens the auction picker, whose result
                    // arrives under REQUEST_TO_PAIMAI.
                    switch (data.getIntExtra("RESULT_ITEM_ID", -1)) {
                        case 0://拍卖商品
                            startActivityForResult(ZTPaimaiSelectActivity.createIntent(this), REQUEST_TO_PAIMAI);
                            break;
                        case 1://展厅商品
                            startActivityForResult(ZTDiscountSelectProductActivity.createIntent(this, "circle"), REQUEST_TO_SELECT_GOODS);
                            break;
                        case 2://删除商品
                            goods_id = "";
                            goods_tp = "";
                            goods_name.setText("");
                            break;
                        default:
                            break;
                    }
                    break;
                case REQUEST_TO_PAIMAI://拍卖商品选择返回
                    if (data!=null) {
                        // tp becomes goods_tp directly. 6, which is also the default, means a
                        // Subject parcelable; any other value means an AuctionProduct.
                        int tp = data.getIntExtra("tp", 6);//tp=6代表拍卖会
                        goods_tp = String.valueOf(tp);
                        if (tp == 6) {
                            Subject data1 = (Subject) data.getParcelableExtra("data");
                            if (data1 != null) {
                                goods_id = String.valueOf(data1.getId());
                                goods_name.setText(data1.getShopname());
                                Log.e("xxx", goods_id + "--" + data1.getShopname());
                            }
                        } else {
                            AuctionProduct data2 = (AuctionProduct) data.getSerializableExtra("data");
                            if (data2 != null) {
                                goods_id = String.valueOf(data2.id);
                                goods_name.setText(data2.getTitle());
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back key gets the same discard check as the header back arrow. true is returned for every
     * key code, so other keys are reported as handled too.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (edt_content.getText().toString().trim().equals("") && pictureList.size() <= 0) {
                finish();
            } else {
                String msg = "";
                if (flag == 7) {
                    if (edt_content.getText().toString().equals(getIntent().getExtras().getString("content"))) {
                        finish();
                        return true;
                    }
                    msg = "您确定取消编辑吗?";
                } else {
                    if (edt_content.getText().toString().equals("")) {
                        finish();
                        return true;
                    }
                    msg = "您确定取消发布吗?";
                }
                new CustomDialog(getActivity())
                        .setMessage(msg)
                        .setOnPositiveClick((dialog, which) -> {
                            dialog.dismiss();

                            for (int i = 0; i < PublicWay.activityList.size(); i++) {
                                if (null != PublicWay.activityList.get(i)) {
                                    PublicWay.activityList.get(i).finish();
                                }
                            }
                            if (pictureList.size() > 0) {
                                pictureList.clear();
                            }
                            finish();
                        })
                        .show();
            }
        }
        return true;
    }

    /**
     * A new cancelable ProgressDialog is created each time and replaces the previous reference.
     */
    void showDialog(String msg) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * Safe to call more than once, because the reference is cleared after dismissal.
     */
    void closeDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Shows the keyboard for the text field. Any exception is only printed.
     */
    void showKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edt_content, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * HIDE_NOT_ALWAYS hides the keyboard unless the user opened it explicitly.
     */
    void closeKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(edt_content.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        setCurrentDot(arg0);
    }

    //设置状态标识：回到第一页时记录当前页
    private void setCurrentDot(int i) {
        // Records the index only when the pager returns to page 0 from another page.
        if (i == 0 && i != currentIndex) {
            currentIndex = i;
        }
    }

    /**
     * Returns this activity, for helpers that expect an Activity.
     */
    public Activity getActivity() {
        return this;
    }

    /**
     * Adds one chip per auction to llTag. Each chip's view id is its parsed cls_id, which lets
     * later taps find the chip that was selected before.
     */
    private void displayUI() {
        if (circle_Auction == null || circle_Auction.size() == 0) {
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, CommonTools.dp2px(this, 5), 0);
        int dp2px_5 = CommonTools.dp2px(this, 5);
        int dp2px_12 = CommonTools.dp2px(this, 12);
        int mFlg = 1;
        int pad = 50;
        int padding = CommonTools.dp2px(getApplicationContext(), pad);
        for (int i = 0; i < circle_Auction.size(); i++) {
            String name = circle_Auction.get(i).title;
            TextView tv = new TextView(this);
            tv.setLayoutParams(params);
            // cls_id must be a number string, since it becomes the view id used by findViewById in
            // both selection paths.
            tv.setId(Integer.parseInt(circle_Auction.get(i).cls_id));
            tv.setText(name);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(dp2px_12, dp2px_5, dp2px_12, dp2px_5);
            tv.setClickable(false);
            StateListDrawable firstDrawable = CommonTools.getSelector(CommonTools.getShape(shape, padding, mFlg, getResources().getColor(R.color.transparent), getResources().getColor(R.color.grey5)), null);
            tv.setBackground(firstDrawable);
            tv.setTextColor(colorStateList);

            if ("".equals(circle_Auction.get(i).cls_id)) {
                cls_id = "";
                StateListDrawable clickDrawable = CommonTools.getSelector(CommonTools.getShape(shape, padding, mFlg, Color.parseColor("#50B523"), getResources().getColor(R.color.white)), null);
                tv.setBackground(clickDrawable);
                tv.setTextColor(CommonTools.getColorSelector(Color.parseColor("#50B523"), Color.parseColor("#50B523")));
                tvHdTxt.setText(name);
            }
            int finalI = i;
            // Three cases. With nothing selected the chip is chosen. Tapping the selected chip
            // clears the choice and the title. Tapping another chip resets the old one, found by
            // its id, and chooses the new one.
            tv.setOnClickListener(v -> {
                if (cls_id.equals("")) {
                    cls_id = circle_Auction.get(finalI).cls_id;
                    StateListDrawable clickDrawable1 = CommonTools.getSelector(CommonTools.getShape(shape, padding, mFlg, Color.parseColor("#50B523"), getResources().getColor(R.color.white)), null);
                    tv.setBackground(clickDrawable1);
                    tv.setTextColor(CommonTools.getColorSelector(Color.parseColor("#50B523"), Color.parseColor("#50B523")));
                    tvHdTxt.setText(circle_Auction.get(finalI).title);
                } else if (cls_id.equals(circle_Auction.get(finalI).cls_id)) {
                    cls_id = "";
                    tv.setBackground(firstDrawable);
                    tv.setTextColor(colorStateList);
                    tvHdTxt.setText("");
                } else {
                    TextView old = findViewById(Integer.parseInt(cls_id));
                    old.setBackground(firstDrawable);
                    old.setTextColor(colorStateList);
                    cls_id = circle_Auction.get(finalI).cls_id;
                    StateListDrawable clickDrawable1 = CommonTools.getSelector(CommonTools.getShape(shape, padding, mFlg, Color.parseColor("#50B523"), getResources().getColor(R.color.white)), null);
                    tv.setBackground(clickDrawable1);
                    tv.setTextColor(CommonTools.getColorSelector(Color.parseColor("#50B523"), Color.parseColor("#50B523")));
                    tvHdTxt.setText(circle_Auction.get(finalI).title);
                }
            });
            llTag.addView(tv);
        }
    }

    /**
     * Adds one grey chip per loaded tag. A tap copies that tag into the chosen list, which
     * setHuaTi shows.
     */
    private void displayUI2() {
        if (circle_huaTis == null || circle_huaTis.size() == 0) {
            return;
        }
        TextView tv;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, CommonTools.dp2px(this, 5), 0);
        int dp2px_5 = CommonTools.dp2px(this, 5);
        int dp2px_12 = CommonTools.dp2px(this, 12);

        int mFlg = 1;
        int pad = 50;
        int padding = CommonTools.dp2px(getApplicationContext(), pad);
        for (int i = 0; i < circle_huaTis.size(); i++) {
            Circle_HuaTi data = circle_huaTis.get(i);
            String name = data.getTitle();
            tv = new TextView(this);
            tv.setLayoutParams(params);
            tv.setText(name);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(dp2px_12, dp2px_5, dp2px_12, dp2px_5);
            tv.setClickable(false);
            tv.setCompoundDrawablePadding(dp2px_5);
            tv.setBackground(CommonTools.getShape(shape, padding, mFlg, getResources().getColor(R.color.transparent), getResources().getColor(R.color.grey5)));
            tv.setTextColor(Color.parseColor("#777B7E"));

            tv.setOnClickListener(v -> {
                if (circle_xzhuaTis == null) {
                    circle_xzhuaTis = new ArrayList<>();
                }
                // size() > 2 caps the choice at three tags. Duplicates are detected by title and
                // ignored without a message.
                if (circle_xzhuaTis.size() > 2) {
                    ToastTools.showCenterToast(getApplicationContext(), "最多只能选择三个话题");
                    return;
                }
                for (Circle_HuaTi temp : circle_xzhuaTis) {
                    if (temp.getTitle().equals(data.getTitle())) {
                        return;
                    }
                }
                circle_xzhuaTis.add(data);
                setHuaTi();
            });
            newpost_httag.addView(tv);
        }
    }

    /**
     * Rebuilds the row of chosen tags from scratch and hides it when the list is empty. Each chip
     * shows its title followed by " x".
     */
    private void setHuaTi() {
        if (circle_xzhuaTis.size() == 0) {
            hsHuati.setVisibility(View.GONE);
        } else {
            hsHuati.setVisibility(View.VISIBLE);
        }
        if (llNowHuati.getChildCount() > 0) {
            llNowHuati.removeAllViews();
        }
        TextView tv;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, CommonTools.dp2px(this, 5), 0);
        int dp2px_5 = CommonTools.dp2px(this, 5);
        // Despite its name, this holds 20 dp; it is the horizontal padding of the chosen-tag
        // chips.
        int dp2px_12 = CommonTools.dp2px(this, 20);

        int mFlg = 1;
        int pad = 50;
        int padding = CommonTools.dp2px(getApplicationContext(), pad);
        for (int i = 0; i < circle_xzhuaTis.size(); i++) {
            final Circle_HuaTi data = circle_xzhuaTis.get(i);
            String name = data.getTitle();
            tv = new TextView(this);
            tv.setLayoutParams(params);
            tv.setText(name + " x");
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(dp2px_12, dp2px_5, dp2px_12, dp2px_5);
            tv.setClickable(false);
            tv.setCompoundDrawablePadding(dp2px_5);
            tv.setBackground(CommonTools.getShape(shape, padding, mFlg, getResources().getColor(R.color.transparent), Color.parseColor("#162A86F8")));
            tv.setTextColor(Color.parseColor("#2A86F8"));

            int finalI = i;
            // Removes by the captured index and then rebuilds every chip, so the indexes stay
            // correct after each removal.
            tv.setOnClickListener(v -> {
                circle_xzhuaTis.remove(finalI);
                setHuaTi();
            });
            llNowHuati.addView(tv);
        }
    }

    /**
     * Same rebuild as setHuaTi, for the popup's working list and its own row. llTjHttag must
     * already come from an open popup.
     */
    private void setHuaTi2() {
        if (llTjHttag.getChildCount() > 0) {
            llTjHttag.removeAllViews();
        }
        TextView tv;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, CommonTools.dp2px(this, 5), 0);
        int dp2px_5 = CommonTools.dp2px(this, 5);
        int dp2px_12 = CommonTools.dp2px(this, 20);

        int mFlg = 1;
        int pad = 50;
        int padding = CommonTools.dp2px(getApplicationContext(), pad);
        //更多--已选择
        for (int i = 0; i < circle_TjXzHuaTis.size(); i++) {
            final Circle_HuaTi data = circle_TjXzHuaTis.get(i);
            String name = data.getTitle();
            tv = new TextView(this);
            tv.setLayoutParams(params);
            tv.setText(name + " x");
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(dp2px_12, dp2px_5, dp2px_12, dp2px_5);
            tv.setClickable(false);
            tv.setCompoundDrawablePadding(dp2px_5);
            tv.setBackground(CommonTools.getShape(shape, padding, mFlg, getResources().getColor(R.color.transparent), Color.parseColor("#162A86F8")));
            tv.setTextColor(Color.parseColor("#2A86F8"));
            int finalI = i;
            tv.setOnClickListener(v -> {
                circle_TjXzHuaTis.remove(finalI);
                setHuaTi2();
            });
            llTjHttag.addView(tv);
        }
    }

    /**
     * Opens the extra-tag popup. The working list starts as a copy of the chosen tags. Chips and
     * the custom field add to that copy. "done" replaces the chosen list with the copy; close
     * discards it.
     */
    private void showHtPopupWindow() {
        if (htPopupWindow != null) {
            if (htPopupWindow.isShowing()) {
                return;
            }
        }
        //更多重新选择的话题 移除
        if (circle_TjXzHuaTis.size() > 0) {
            // The working list is emptied first, so a popup that was closed earlier leaves no
            // edits behind before the current choice is copied in.
            circle_TjXzHuaTis.clear();
        }
        //更多 layout
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_up_htlist, null);
        llTjHts = contentView.findViewById(R.id.huati_nowtxts);//更多话题tag
        llTjHttag = contentView.findViewById(R.id.newpost_httag);//更多中已选中的话题
        edtCreate = contentView.findViewById(R.id.ht_createdt);//更多自定义创建话题标签edt
        //屏蔽输入 "|"、 "#"
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            // Drops an insertion that equals "|" or "#". "|" is the separator postRunnable puts
            // between tag titles in topic_word. The length filter below limits the field to 8
            // characters.
            if (source.equals("|") || source.equals("#")) {
                return "";
            }
            return null;
        };
        edtCreate.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(8)});//最多输入8个字
        // Enter, or the listed action codes, turns the trimmed text into a new tag, unless the
        // text is empty, three tags are already chosen, or the title repeats one in the list.
        // Returning true consumes the key.
        edtCreate.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == EditorInfo.IME_ACTION_SEND || keyCode == EditorInfo.IME_ACTION_DONE || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (StringUtils.getTrimedString(edtCreate).equals("")) {
                    return false;
                }
                if (circle_TjXzHuaTis.size() > 2) {
                    ToastTools.showCenterToast(getApplicationContext(), "最多只能选择三个话题");
                    return true;
                }
                String title = StringUtils.getTrimedString(edtCreate);
                for (Circle_HuaTi temp : circle_TjXzHuaTis) {
                    if (temp.getTitle().equals(title)) {
                        ToastTools.showCenterToast(getApplicationContext(), "请勿重复添加相同的话题");
                        return true;
                    }
                }
                Circle_HuaTi huaTi = new Circle_HuaTi();
                huaTi.setTitle(title);
                circle_TjXzHuaTis.add(huaTi);
                setHuaTi2();
                edtCreate.setText("");
                return true;
            }
            return false;
        });
        edtCreate.setFocusable(true);
        edtCreate.requestFocus();
        // Copies the working list into the chosen list, refreshes the main row, closes the popup
        // and toggles the soft keyboard.
        contentView.findViewById(R.id.done).setOnClickListener(v -> {//完成 从更多的点击layout中获取数据展示在列表中
            circle_xzhuaTis.clear();
            if (circle_TjXzHuaTis.size() > 0) {
                circle_xzhuaTis.addAll(circle_TjXzHuaTis);
            }
            setHuaTi();//显示在列表中
            htPopupWindow.dismiss();
            // Posting with delay 0 runs the keyboard toggle after the current message, so it
            // happens after the popup has been dismissed.
            new Handler().postDelayed(() -> {
                InputMethodManager inputMethodManager = (InputMethodManager) edtCreate.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, 0);
            }, 0);
        });
        //更多话题
        if (llTjHts.getChildCount() > 0) {
            // The popup is inflated fresh, so this clear only matters if the same layout is
            // reused.
            llTjHts.removeAllViews();
        }
        TextView tv;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, CommonTools.dp2px(this, 5), 0);
        int tag_top_pad = CommonTools.dp2px(this, 5);
        int tag_left_pad = CommonTools.dp2px(this, 20);

        int mFlg = 1;
        int pad = 50;
        int padding = CommonTools.dp2px(getApplicationContext(), pad);
        for (int i = 0; i < circle_TjHuaTis.size(); i++) {
            final Circle_HuaTi data = circle_TjHuaTis.get(i);
            Log.e("xxxx", data.getTitle());
            String name = data.getTitle();
            tv = new TextView(this);
            tv.setLayoutParams(params);
            tv.setText(name);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(tag_left_pad, tag_top_pad, tag_left_pad, tag_top_pad);
            tv.setClickable(false);
            tv.setCompoundDrawablePadding(tag_top_pad);
            tv.setBackground(CommonTools.getShape(shape, padding, mFlg, getResources().getColor(R.color.transparent), getResources().getColor(R.color.grey5)));
            tv.setTextColor(Color.parseColor("#777B7E"));
            // Same three-tag and duplicate rules as the main row, applied to the working list.
            tv.setOnClickListener(v -> {
                if (circle_TjXzHuaTis == null) {
                    circle_TjXzHuaTis = new ArrayList<>();
                }
                //选中三个话题之外，后续话题点击直接跳开不在执行 return掉
                if (circle_TjXzHuaTis.size() > 2) {
                    ToastTools.showCenterToast(getApplicationContext(), "最多只能选择三个话题");
                    return;
                }
                for (Circle_HuaTi temp : circle_TjXzHuaTis) {
                    if (temp.getTitle().equals(data.getTitle())) {
                        return;
                    }
                }
                circle_TjXzHuaTis.add(data);
                setHuaTi2();
            });
            llTjHts.addView(tv);
        }

        //已有就选中的话题展示在 更多话题中新建的列表中
        if (circle_xzhuaTis != null && circle_xzhuaTis.size() > 0) {
            //已选中的话题先移除清空
            circle_TjXzHuaTis.clear();
            //添加所有选中的话题
            circle_TjXzHuaTis.addAll(circle_xzhuaTis);
            //列表
            setHuaTi2();
        }

        ImageView close = contentView.findViewById(R.id.close);
        close.setOnClickListener(view -> {
            htPopupWindow.dismiss();
            new Handler().postDelayed(() -> {
                InputMethodManager inputMethodManager = (InputMethodManager) edtCreate.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, 0);

            }, 0);
        });
        // Full width and height, anchored to the bottom of the content view. The keyboard is
        // toggled once the popup is shown, for the custom-tag field that requested focus.
        htPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(contentView)
                .setWidthAndHeight(ScreenUtils.getScreenWidth(getApplicationContext()), ViewGroup.LayoutParams.MATCH_PARENT)
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(null)
                .create();
        htPopupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        new Handler().postDelayed(() -> {
            InputMethodManager inputMethodManager = (InputMethodManager) edtCreate.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(0, 0);
        }, 0);
    }

    /**
     * Puts the emoji's characters in place of the current selection. With no selection start
     * equals end, so they are inserted at the caret. min and max handle a selection made
     * backwards.
     */
    @Override
    public void onEmojiClick(Emoji emoji) {
        String str = em.emojiChars(emoji);
        Editable editable = edt_content.getText();
        int start = edt_content.getSelectionStart();
        int end = edt_content.getSelectionEnd();
        editable.replace(Math.min(start, end), Math.max(start, end), str);
    }

    /**
     * Asks for camera and storage permission, then opens the picker limited to the free places. A
     * refusal offers a dialog that opens the app's system settings.
     */
    private void takePhoto() {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        RxPermissions rxPermissions = new RxPermissions(this);//传参:activity or fragment
        rxPermissions.request(permissions).subscribe(bo -> {
            if (bo) {
                ImagePicker imagePicker = ImagePicker.getInstance();
                //是否剪裁
                imagePicker.setCrop(false);
                // The limit is (MAX_IMAGE_COUNT + 1) minus the list size, counting the "" slot. A
                // fresh list of size 1 allows 9. Three pictures plus the slot (size 4) allow 6,
                // which brings the total back to 9.
                int max = MAX_IMAGE_COUNT + 1;
                int mPositionNum = max - pictureList.size();
                imagePicker.setSelectLimit(mPositionNum);
                Intent intent1 = new Intent(this, ImagePickerActivity.class);
                startActivityForResult(intent1, REQUEST_TO_SELECT_PICTURE);
            } else {
                new CustomDialog(this)
                        .setTitle("温馨提示")
                        .setMessage("如果没有相机权限、存储权限将不能使用该功能")
                        .setPositiveText("去设置")
                        .setOnPositiveClick((dialog, which) -> {
                            dialog.dismiss();
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                        })
                        .show();
            }
        });
    }

    /**
     * Adapter for the picture grid. It holds the same list object as pictureList, so changes made
     * through either name are the same changes.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        //定义所需的属性
        private List<String> datas;
        private Context mContext;
        //Layout的创建器
        private LayoutInflater mLiLayoutInflater;

        //生成一个构造器
        public MyAdapter(List<String> datas, Context mContext) {
            this.datas = datas;
            this.mContext = mContext;
            //初始化
            mLiLayoutInflater = LayoutInflater.from(this.mContext);
        }

        //返回一个自己定义的viewholder
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            View view = mLiLayoutInflater.inflate(R.layout.item_published_grida, viewGroup, false);
            return new ViewHolder(view);
        }


        //得到每一个ViewHolder，然后加上业务逻辑
        @SuppressLint({"NotifyDataSetChanged", "CheckResult"})
        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
            // A "" entry shows the add icon without a delete button. Any other entry is loaded
            // with Glide and gets a delete button.
            viewHolder.del.setImageResource(R.drawable.circle_publish_del);
            viewHolder.img.setVisibility(View.VISIBLE);
            if (datas.get(i).equals("")) {
                viewHolder.del.setVisibility(View.GONE);
                viewHolder.img.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_addpic_unfocused3));
                // The add slot is hidden only when it is last and the list has MAX_IMAGE_COUNT + 1
                // entries, which is one more than onActivityResult ever leaves.
                if (i == datas.size() - 1 && datas.size() == MAX_IMAGE_COUNT + 1) {
                    viewHolder.img.setVisibility(View.GONE);
                }
            } else {
                viewHolder.del.setVisibility(View.VISIBLE);
                // Glide is skipped once the activity is destroyed, since it is bound to this
                // activity.
                if (!isDestroyed()) {
                    Glide.with(PublishActivity.this)
                            .load(datas.get(i))
                            .placeholder(R.color.gray200)
                            .error(R.color.gray200)
                            .into(viewHolder.img);
                }
            }

            //设置点击效果
            viewHolder.del.setOnClickListener(v -> {
                // Removes the tapped entry, then adds a "" slot back if none is left. Deleting one
                // picture from a full list of nine gives eight pictures and the slot.
                datas.remove(i);
                boolean flag = false;//默认没有
                for (String temp : datas) {
                    if (temp.equals("")) {
                        flag = true;//如果 有一个""
                        break;
                    }
                }
                if (!flag) {
                    datas.add("");
                }
                notifyDataSetChanged();
            });

            viewHolder.img.setOnClickListener(v -> {
                // Tapping the slot opens the picker. Tapping a picture opens the gallery at that
                // index with a copy of the whole list, the "" slot included when present.
                if (pictureList.get(i).equals("")) {
                    takePhoto();
                } else {
                    //查看原相片
                    ArrayList<String> objects = new ArrayList<>();
                    objects.addAll(pictureList);
                    GalleryActivity.startCustomActivity(PublishActivity.this, i, objects, false);
                }
            });
        }

        @Override
        public int getItemCount() {

            // A null list counts as empty.
            return datas == null ? 0 : datas.size();
        }

        /**
         * Holds the picture cell's image and its delete button.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView img, del;

            private ViewHolder(View itemView) {
                super(itemView);
                img = itemView.findViewById(R.id.item_grida_image);
                del = itemView.findViewById(R.id.item_grida_del);
            }
        }
    }

    /**
     * List adapter for the auction popup. getCount reads the list passed in, while getView reads
     * circle_Auction; showPopupWindow passes that same list.
     */
    private class ListAdapter extends BaseAdapter {

        private List<Circle_Auction> pigeons;
        private Context context;

        //定义构造方法
        public ListAdapter(Activity context, List<Circle_Auction> pigeons) {
            this.pigeons = pigeons;
            this.context = context;
        }


        @Override
        public int getCount() {
            return pigeons.size();
        }

        @Override
        public Object getItem(int position) {
            return pigeons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the holder stored in the view tag, so the lookups run only for
            // new rows.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.circle_action_item, null);
                holder.image = convertView.findViewById(R.id.image);
                holder.title = convertView.findViewById(R.id.title);
                holder.content = convertView.findViewById(R.id.content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Circle_Auction item = circle_Auction.get(position);
            holder.title.setText(item.title);
            holder.content.setText(item.cls_about);
            // The images are loaded with the application context, not with this activity.
            Glide.with(MasterApplication.getAppContext())
                    .load(item.image_small)
                    .placeholder(R.drawable.news_ad_loading1)
                    .error(R.drawable.news_ad_loading1)
                    .into(holder.image);
            return convertView;
        }

        private class ViewHolder {
            TextView title;//文本
            TextView content;//内容
            ImageView image;//图片
        }
    }
}
