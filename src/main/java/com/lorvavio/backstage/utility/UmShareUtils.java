/*
 * Shares one web page through the socialize ShareAction. The constructor stores the page data, and
 * shareStart builds a UMWeb from it and opens the share board limited to the WEIXIN,
 * WEIXIN_CIRCLE, QQ and QZONE targets. shareListener then reports the outcome as a short toast.
 */
package com.lorvavio.backstage.utility;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 友盟分享一个网页链接（标题、摘要、缩略图），弹出分享面板选择平台
 */
public class UmShareUtils {

    private final Activity activity;
    private final String title;
    private final String content;
    private final String url;
    private final String imageUrl;

    public UmShareUtils(Activity activity, String title, String content, String url, String imageUrl) {
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.url = url;
        this.imageUrl = imageUrl;
    }

    /**
     * 打开分享面板
     *
     * @param parent 发起分享的视图
     */
    public void shareStart(View parent) {
        // Returns without opening anything when the Activity is null or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(content);
        // A null or blank image address leaves the card without a thumbnail, so no empty address
        // is passed to UMImage.
        if (imageUrl != null && imageUrl.trim().length() > 0) {
            web.setThumb(new UMImage(activity, imageUrl));
        }
        new ShareAction(activity)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setCallback(shareListener)
                .open();
    }

    /**
     * Every callback uses the stored Activity as its toast context; onStart does nothing.
     */
    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The error text is appended only when a message exists, e.g. "分享失败：timeout";
            // otherwise only the prefix is shown.
            Toast.makeText(activity, "分享失败" + (t == null || t.getMessage() == null ? "" : "：" + t.getMessage()),
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(activity, "分享已取消", Toast.LENGTH_SHORT).show();
        }
    };
}
