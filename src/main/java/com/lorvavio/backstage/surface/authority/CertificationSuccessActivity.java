/*
 * Shows the last screen of a certification flow. The title, name and intro passed in the launching
 * Intent are displayed, and the header is coloured by the platform type stored in preferences.
 * When the Intent carries GK equal to HOME_INTENT, the screen asks the server for the user's
 * certification info and shows an extra explanatory panel if the reply's iskf is 1. Leaving
 * through the confirm button, the return control or finish() also finishes every certification
 * activity whose static instanse reference is still set, so the whole flow closes together.
 * onCreate finds the views before initData fills them, and that order must stay.
 */
package com.lorvavio.backstage.surface.authority;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.CtfInfo;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.dravavik.common.utility.LogUtils;

/**
 * Acts as its own click listener, but initEvent registers it only on the confirm button.
 */
public class CertificationSuccessActivity extends AbstractActivity implements View.OnClickListener {
    // 编辑内容的标题
    private TextView title;
    private ImageView topbar_back;
    private Button feedback_publish;
    private TextView name;
    private TextView intro;
    private TextView tv_gyIntro, tv_gk;
    private LinearLayout layout_gyIntro;

    /**
     * Extra keys written by createIntent and read back in initData.
     */
    public static final String TITLE = "TITLE";
    public static final String NAME = "NAME";
    public static final String INTRO = "INTRO";
    public static final String GK = "gk";

    /**
     * GK value that triggers the certification-info request. Any other value, including the 0 that
     * a missing extra gives, skips the request.
     */
    public static final int HOME_INTENT = 1001;

    private String titleStr;
    private String nameStr;
    private String introStr;
    /**
     * Fixed explanatory text set in initData. It reaches layout_gyIntro only after the server
     * reports iskf == 1.
     */
    private String gyIntro;

    /**
     * Builds the launch Intent without GK, so the server request is never made. TP carries
     * realType alongside the display strings.
     */
    public static Intent createIntent(Context activity, String title, String name, String intro, int realType) {
        return new Intent(activity, CertificationSuccessActivity.class)
                .putExtra(TITLE, title)
                .putExtra(NAME, name)
                .putExtra(INTRO, intro)
                .putExtra("TP", realType);
    }


    /**
     * Same as the other overload plus GK. For example, gk = 1001 makes initData call getCTFInfo,
     * while gk = 0 shows only the passed texts.
     */
    public static Intent createIntent(Context activity, String title, String name, String intro, int realType, int gk) {
        return new Intent(activity, CertificationSuccessActivity.class)
                .putExtra(TITLE, title)
                .putExtra(NAME, name)
                .putExtra(INTRO, intro)
                .putExtra(GK, gk)
                .putExtra("TP", realType);
    }

    /**
     * Platform type read from preferences in onCreate rather than from the Intent. It picks the
     * header colours and is sent with the certification request.
     */
    private int realType;
    /**
     * Found by the same tvBaseTitle id as title, so the text set through title and the colour set
     * here apply to one view.
     */
    private TextView topbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);

        title = (TextView) findViewById(R.id.tvBaseTitle);
        name = (TextView) findViewById(R.id.success_title);
        intro = (TextView) findViewById(R.id.success_intro);
        topbar_back = (ImageView) findViewById(R.id.common_header_back_iv);
        feedback_publish = (Button) findViewById(R.id.success_sure);
        layout_gyIntro = (LinearLayout) findViewById(R.id.layout_gyIntro);
        tv_gyIntro = (TextView) findViewById(R.id.tv_gyIntro);
        tv_gk = (TextView) findViewById(R.id.tv_gk);

        realType = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();

        topbar_title = (TextView) findViewById(R.id.tvBaseTitle);

        // header colours depend on the platform type
        switch (realType) {
            case 1:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_blue_dark);
                break;
            // Type 2 uses a light header background, so the back icon, the title text and the
            // confirm button text switch to dark variants.
            case 2:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_gy);
                topbar_back.setImageResource(R.mipmap.icon_back_black);
                topbar_title.setTextColor(getResources().getColor(R.color.gray_4));
                feedback_publish.setTextColor(getResources().getColor(R.color.gray_4));
                break;
            case 3:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
                break;

            case 4:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
                break;
            // Any type other than 1 to 4 falls back to topbar_bg.
            default:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
                break;
        }


        // initView is empty. initData relies on the views found above, and initEvent wires the
        // confirm button.
        initView();
        initData();
        initEvent();
    }


    /**
     * Requests certification info for the current user, keyed by realType. A reply that fails to
     * parse shows a get_failed toast. A reply with error_code 200 has its data object read as
     * CtfInfo, and iskf == 1 reveals the panel. Other codes leave the screen unchanged.
     */
    private void getCTFInfo() {
        long id = MasterApplication.getInstance().getCurrentUser().id;

        HttpRequest.getctf_Info(realType, id, 200, new HttpManager.OnResponseListener() {
            @Override
            public void onResponse(int what, String responseString, Exception exception) {
                // The progress dialog is dismissed on every response, before the reply is parsed.
                dismissProgressDialog();
                JSONObject itemObj = JsonUtils.parseObject(responseString, JSONObject.class);
                if (itemObj == null) {
                    showShortToast(R.string.get_failed);
                    return;
                }
                // Parses the whole reply a second time, as PictureError, only to read its
                // error_code.
                PictureError result = JSON.parseObject(itemObj.toString(), PictureError.class);

                if (result.error_code == 200) {

                    JSONObject obj = itemObj.getJSONObject("data");
                    String doc = obj.toJSONString();
                    final CtfInfo info = JSON.parseObject(doc, CtfInfo.class);
                    if (info != null)
                        runUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.i("info.iskf=" + info.iskf);
                                if (info.iskf == 1) {
                                    tv_gyIntro.setText(gyIntro);
                                    layout_gyIntro.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                }
            }
        });
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Values come from the extras set by createIntent. A string key that was not put gives
        // null.
        titleStr = getIntent().getExtras().getString(TITLE);
        nameStr = getIntent().getExtras().getString(NAME);
        introStr = getIntent().getExtras().getString(INTRO);

        gyIntro = "根据2019年1月1日起正式实施的《中华人民共和国电子商务法》，第十五条规定：电子商务经营者应当持续公开营业执照等信息！" +
                "原文摘录：\n" +
                "第十条\n" +
                "电子商务经营者应当依法办理市场主体登记。但是，个人销售自产农副产品、家庭手工业产品，个人利用自己的技能从事依法无须取得许可的便民劳务活动和零星小额交易活动，以及依照法律、行政法规不需要进行登记的除外。\n" +
                "第十五条\n" +
                "电子商务经营者应当在其首页显著位置，持续公示营业执照信息、与其经营业务有关的行政许可信息、属于依照本法第十条规定的不需要办理市场主体登记情形等信息，或者上述信息的链接标识。 前款规定的信息发生变更的，电子商务经营者应当及时更新公示信息。\n\n";

        // getInt returns 0 when GK was not put, as with the five-argument createIntent.
        int gk = getIntent().getExtras().getInt(GK);

        if (gk == HOME_INTENT) {
            getCTFInfo();
        }

        // The request above completes later, so these texts are set at once and the panel may
        // appear afterwards.
        title.setText(titleStr);
        name.setText(nameStr);
        intro.setText(introStr);

        // A null or empty intro hides its view instead of leaving a blank gap.
        if (TextUtils.isEmpty(introStr))
            intro.setVisibility(View.GONE);

    }

    @Override
    public void initEvent() {
        feedback_publish.setOnClickListener(this);
    }

    /**
     * The header's return control goes through the overridden finish(), which also closes the rest
     * of the flow.
     */
    @Override
    public void onReturnClick(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only success_sure is registered in initEvent. Any other id is ignored.
            case R.id.success_sure:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * The back key first finishes the other certification screens through back(), then passes the
     * event on to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                back();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Finishes each certification screen whose static instanse reference is non-null, then this
     * one. The null checks skip screens that were never opened.
     */
    @Override
    public void finish() {
        if (CertificationActivity.instanse != null)
            CertificationActivity.instanse.finish();
        if (CertificationPersonalActivity.instanse != null)
            CertificationPersonalActivity.instanse.finish();
        if (CertificationCompanyActivity.instanse != null)
            CertificationCompanyActivity.instanse.finish();
        if (CertificationFailureActivity.instanse != null)
            CertificationFailureActivity.instanse.finish();
        if (CertificationPersonalLicenseActivity.instanse != null)
            CertificationPersonalLicenseActivity.instanse.finish();
        if (CertificationIdentityActivity.instanse != null)
            CertificationIdentityActivity.instanse.finish();
        if (CertificationFinanceActivity.instanse != null)
            CertificationFinanceActivity.instanse.finish();
        if (CertificationIdentityFinanceActivity.instanse != null)
            CertificationIdentityFinanceActivity.instanse.finish();
        super.finish();
    }


    /**
     * Makes the same finish calls as finish() but leaves this activity open. Closing it is left to
     * the default key handling that onKeyDown calls next.
     */
    public void back() {

        if (CertificationActivity.instanse != null)
            CertificationActivity.instanse.finish();
        if (CertificationPersonalActivity.instanse != null)
            CertificationPersonalActivity.instanse.finish();
        if (CertificationCompanyActivity.instanse != null)
            CertificationCompanyActivity.instanse.finish();
        if (CertificationFailureActivity.instanse != null)
            CertificationFailureActivity.instanse.finish();
        if (CertificationPersonalLicenseActivity.instanse != null)
            CertificationPersonalLicenseActivity.instanse.finish();
        if (CertificationIdentityActivity.instanse != null)
            CertificationIdentityActivity.instanse.finish();
        if (CertificationFinanceActivity.instanse != null)
            CertificationFinanceActivity.instanse.finish();
        if (CertificationIdentityFinanceActivity.instanse != null)
            CertificationIdentityFinanceActivity.instanse.finish();
    }

    /**
     * Returns this activity itself, which onCreate uses as the Context for the preferences lookup.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

}
