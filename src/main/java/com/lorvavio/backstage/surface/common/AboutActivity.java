/*
 * Shows an about screen with the app version, a line of two tappable policy links that each open
 * WebViewActivity, and three rows that open an about page, a version screen or a share board.
 * onCreate sets a translucent, tinted status bar and then runs initView, initData and initEvent in
 * that order, because initData writes to the version view that initView looks up. onClick
 * dispatches taps on the three rows. The share row builds a web link card and opens the share
 * board through the UMeng share library.
 */
package com.lorvavio.backstage.surface.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.CommonUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dravavik.gallery.widget.SystemBarTintManager;

public class AboutActivity extends AbstractActivity implements View.OnClickListener {

    @BindView(R.id.goto_private)
    TextView goto_private;
    /**
     * Looked up by hand in initView rather than bound by ButterKnife, so it is null until initView
     * runs.
     */
    private TextView app_version;

    public static Intent createIntent(Context context) {
        return new Intent(context, AboutActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        // Translucent status is needed for the SystemBarTintManager tint set on the next lines to
        // show in the status bar area.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.topbar_bg_blue);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        app_version = (TextView) findViewById(R.id.app_version);
    }

    @Override
    public void initData() {

        app_version.setText(CommonTools.getAppVersionName(this));
        // The spans below use these character ranges: 0–6 is the first bracketed title (six
        // characters including both brackets), 6–7 is the single joining character, and 7 to the
        // end is the second title. Changing this text means recomputing those offsets.
        SpannableString spanStr = new SpannableString("《隐私政策》和《用户协议》");
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Intent it = WebViewActivity.createIntent(context, "隐私政策", "https://m.portal.example/H5/help/bussiness_privacy.asp");
                    context.startActivity(it);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent it = WebViewActivity.createIntent(context, "用户协议", "https://h5.portal.example/h5/help/wshow.asp?id=70");
                context.startActivity(it);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 7, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#3792F9")), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 6, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#3792F9")), 7, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        goto_private.setText(spanStr);
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpans, so
        // neither link would open.
        goto_private.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void initEvent() {
        // Passes this activity along with each row id; onClick switches on these same three ids.
        findViewById(R.id.about_about, this);
        findViewById(R.id.about_version, this);
        findViewById(R.id.about_share, this);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_about:
                toActivity(WebViewActivity.createIntent(context, "关于我们", "https://h5.portal.example/main/h5/", -1));
                break;
            case R.id.about_version:
                toActivity(VersionActivity.createIntent(context, 1));
                break;
            case R.id.about_share:
                share();
                break;
        }
    }

    private void share() {
        String web_url="https://sj.qq.com/myapp/detail.htm?apkName=com.lorvavio.backstage";
        String web_title="示例信息网商家管理平台";
        String web_content="亲，给你推荐一个不错的APP";
        UMWeb umWeb = new UMWeb(web_url);
        Drawable drawable = context.getResources().getDrawable(R.drawable.share_logo);
        // UMImage is given a Bitmap here, so the drawable resource is converted first.
        Bitmap bitmap = CommonUtils.drawableToBitamp(drawable);
        umWeb.setThumb(new UMImage(getActivity(),bitmap));
        umWeb.setDescription(web_content);
        umWeb.setTitle(web_title);
        // Opens the share board limited to four targets (WeChat, WeChat Moments, QQ, Qzone) with
        // the page indicator hidden, and sends the plain text along with the web card.
        new ShareAction(getActivity()).withText("示例信息网商家管理平台").withMedia(umWeb).setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE).open(new ShareBoardConfig().setIndicatorVisibility(false));
    }

}
