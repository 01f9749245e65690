/*
 * Lets the user add text to a recorded video and post it to the circle. onCreate reads the
 * VideoRes and loads it into the player. A click on the header option disables that button, shows
 * progress and runs publish on a new thread. publish uploads the video and its thumbnail, then
 * posts the news with the uploaded paths, and hands the result to the main looper. The reply
 * choice made in BottomMenuActivity sets iscomment, which publish sends with the post.
 */
package com.lorvavio.backstage.surface.exhibition.surface;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.chitchat.entity.ImError;
import com.lorvavio.backstage.surface.common.BottomMenuActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.CommonConstant;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.Md5Utils;
import com.lorvavio.backstage.utility.UploadUtils;
import com.tencent.liteav.common.entity.VideoRes;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Publishes a recorded video ("videoUrl", a VideoRes) to the circle: uploads the video and its cover
 * (gyq/upfile_circle.asp), then posts the news (gyq/circle/circle_addnews.asp, mediatype 1); RESULT_OK
 * when the post is saved.
 */
public class PublishDynamicActivity extends AbstractActivity {

    /**
     * Request code that matches the BottomMenuActivity result in onActivityResult.
     */
    private static final int REQUEST_TO_REPLY_OPTIONS = 102;
    /**
     * The chosen index is both the label shown and the iscomment value, so this order must stay 允许
     * at 0 and 关闭 at 1.
     */
    private static final String[] REPLY_OPTIONS = {"允许", "关闭"};

    /**
     * Filled by ButterKnife.bind in onCreate; package-private so the binding can assign them.
     */
    ImageView commonHeaderBackTv;
    TextView commonHeaderTitleTv;
    TextView commonHeaderOptionTv;
    RelativeLayout commonHeaderRoot;
    EditText dynamicContainerEditor;
    VideoView dynamicVideoPlayer;
    TextView tv_reply;
    TextView tvHdTxt;
    LinearLayout llAction;
    LinearLayout llTag;
    ImageButton ib_emoji_keyboard;
    LinearLayout layout_emoji;
    TextView goods_name;
    LinearLayout goods_add_layout;
    ImageButton ibtPlay;
    LinearLayout llHuaTi;
    LinearLayout newpost_httag;
    HorizontalScrollView hsHuati;
    LinearLayout llNowHuati;
    LinearLayout llQz;
    TextView tvQzName;

    /**
     * Set once in onCreate and never null afterwards, because a missing extra closes the screen.
     */
    private VideoRes videoRes;
    private int iscomment = 0;    //回复权限：0允许 1关闭

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_dynamic_activity);
        ButterKnife.bind(this);
        videoRes = (VideoRes) getIntent().getSerializableExtra("videoUrl");
        // With no video there is nothing to publish. Returning stops setVideoURI from running on a
        // null videoRes.
        if (videoRes == null) {
            finish();
            return;
        }
        dynamicVideoPlayer.setVideoURI(Uri.fromFile(new File(videoRes.getVideoPath())));
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_back_iv:
                finish();
                break;
            case R.id.common_header_option_tv:
                // Stays unclickable until the main-thread callback in publish turns it back on, so
                // a second tap cannot start a second upload.
                commonHeaderOptionTv.setClickable(false);
                showProgressDialog(R.string.loading);
                // The upload and post do network I/O, so they run off the main thread; publish
                // posts its UI work back.
                new Thread(this::publish).start();
                break;
            case R.id.editer_ib_play:
                dynamicVideoPlayer.start();
                break;
            case R.id.close_reply_layout:
                // The chosen option comes back through onActivityResult under
                // REQUEST_TO_REPLY_OPTIONS.
                startActivityForResult(BottomMenuActivity.createIntent(this, REPLY_OPTIONS), REQUEST_TO_REPLY_OPTIONS);
                break;
            default:
                break;
        }
    }

    private void publish() {
        // Sends the video path first and the thumbnail second. A null result, a nonzero error_code
        // or null pics skips the post and leaves errorInfo null.
        PictureError info = UploadUtils.post_circlenews("http://pic9.circle-service.example/gyq/upfile_circle.asp?", null,
                Arrays.asList(videoRes.getVideoPath(), videoRes.getThumbnail()));
        ImError errorInfo = null;
        if (info != null && info.error_code == 0 && info.pics != null) {
            long bindid = MasterApplication.getInstance().getCurrentUser().bindid;
            String content = dynamicContainerEditor.getText().toString().trim();
            List<NameValuePair> params = new ArrayList<>();
            // us_id carries the bindid, the same value used to build zxw_sign.
            params.add(new BasicNameValuePair("us_id", "" + bindid));
            params.add(new BasicNameValuePair("comeflag", "2"));
            // Empty text is sent as an empty string; otherwise it passes through
            // CommonTools.replaceEmoji first.
            params.add(new BasicNameValuePair("content", content.isEmpty() ? "" : CommonTools.replaceEmoji(content)));
            // Joins the uploaded paths with commas, for example ["a.mp4", "a.jpg"] becomes
            // "a.mp4,a.jpg".
            params.add(new BasicNameValuePair("filepath", android.text.TextUtils.join(",", info.pics)));
            params.add(new BasicNameValuePair("mediatype", "1"));
            params.add(new BasicNameValuePair("iscomment", "" + iscomment));
            // zxw_sign is the MD5 of the bindid's decimal text followed by a fixed suffix.
            params.add(new BasicNameValuePair("zxw_sign", Md5Utils.getMd5(bindid + "SIGN_SALT_PLACEHOLDER")));
            errorInfo = CommonConstant.comPostErrorInfo("http://gequan.circle-service.example/gyq/circle/circle_addnews.asp?", params);
        }
        // A final copy, so the main-thread lambda can capture it.
        final ImError result = errorInfo;
        // Views may be touched only on the main thread, so the result is handled there.
        new Handler(Looper.getMainLooper()).post(() -> {
            dismissProgressDialog();
            commonHeaderOptionTv.setClickable(true);
            // null covers both a failed upload and a post call that returned no result.
            if (result == null) {
                showShortToast("网络异常！");
                return;
            }
            showShortToast(result.getReason());
            // Only code 0 counts as saved. Any other code shows its reason and leaves the screen
            // open to retry.
            if (result.getCode() == 0) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and results for other request codes.
        if (resultCode == RESULT_OK && requestCode == REQUEST_TO_REPLY_OPTIONS && data != null) {
            // A missing extra defaults to 0, which means replies allowed. The index then picks the
            // label, for example 1 gives 关闭.
            int item = data.getIntExtra(BottomMenuActivity.RESULT_ITEM_ID, 0);
            iscomment = item;
            tv_reply.setText(REPLY_OPTIONS[item]);
        }
    }
}
