/*
 * Shows a screen where the user picks a certification path (personal or company), styled and
 * worded according to the platform value stored in preferences. onCreate finds the views, hides
 * the finance row, reads the TP extra and applies per-platform drawables and header colours, then
 * calls initView, initData and initEvent in that order. initData stores the BFLAG extra and sets
 * the title and description texts for the platform. A click on the personal or company button
 * opens the matching next screen with bflag and realType passed on unchanged. getUserInfo fetches
 * the current user's data and shows the finance row only when the server reports admbflag_cw equal
 * to 1.
 */
package com.lorvavio.backstage.surface.authority;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.entity.ShelterInfo;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.dravavik.common.utility.LogUtils;

@SuppressLint("InlinedApi")
public class CertificationChooseActivity extends AbstractActivity implements View.OnClickListener {
    /**
     * Extra keys shared by createIntent and the reads in onCreate and initData; onCreate spells
     * "TP" as a literal that matches this constant.
     */
    private static final String TP = "TP";
    private static final String BFLAG = "BFLAG";
    /**
     * Points at the most recently initialised screen; initData overwrites it each time an instance
     * starts.
     */
    public static CertificationChooseActivity instanse;
    private Button certification_person, certification_company, certification_finance;
    private TextView certification_company_txt, certification_finance_txt, certification_person_txt;
    /**
     * bflag and realType come from the launching intent and are forwarded as they are; platform
     * selects the colour and text variant.
     */
    private int bflag, realType, platform;
    private ImageView topbar_back;
    private LinearLayout layout_finance;
    private ShelterInfo info = null;

    /**
     * Puts both extras into one bundle, so the getExtras().getInt("BFLAG") call in initData has a
     * bundle to read from when the screen is started through this method.
     */
    public static Intent createIntent(Context context, int bflag, int tp) {
        return new Intent(context, CertificationChooseActivity.class)
                .putExtra(BFLAG, bflag)
                .putExtra(TP, tp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);

        certification_company_txt = (TextView) findViewById(R.id.certification_company_txt);
        certification_finance_txt = (TextView) findViewById(R.id.certification_finance_txt);
        certification_person_txt = (TextView) findViewById(R.id.certification_person_txt);
        topbar_back = (ImageView) findViewById(R.id.common_header_back_iv);
        layout_finance = (LinearLayout) findViewById(R.id.layout_finance);
        // The finance row starts hidden; only the response handling in getUserInfo can make it
        // visible again.
        layout_finance.setVisibility(View.GONE);
        certification_person = (Button) findViewById(R.id.certification_person);
        certification_company = (Button) findViewById(R.id.certification_company);
        certification_finance = (Button) findViewById(R.id.certification_finance);
        // If the TP extra is absent, getIntExtra returns 0, and that 0 is passed to the next
        // screen.
        realType = getIntent().getIntExtra("TP", 0);

        // Platforms 1 to 4 each have their own button drawable; any other value, including 0,
        // falls through to the default drawable.
        platform = MasterPreferencesUtils.getInstance(getActivity()).getPlatform();
        switch (platform) {
            case 1:
                certification_company.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle5dp_zt));
                certification_person.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle5dp_zt));
                certification_finance.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle5dp_zt));
                break;
            case 2:
                certification_company.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle5dp_gy));
                certification_person.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle5dp_gy));
                certification_finance.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle5dp_gy));
                break;
            case 3:
                certification_company.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle5dp_xh));
                certification_person.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle5dp_xh));
                certification_finance.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle5dp_xh));
                break;
            case 4:
                certification_company.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle5dp_jlb));
                certification_person.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle5dp_jlb));
                certification_finance.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle5dp_jlb));
                break;
            default:
                certification_company.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle5dp_gp));
                certification_person.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle5dp_gp));
                certification_finance.setBackground(ContextCompat.getDrawable(this, R.drawable.border_circle5dp_gp));
                break;
        }
        // This second switch on the same value colours the header; case 2 also changes the back
        // icon and the title colour, which no other case does.
        switch (platform) {
            case 1:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_blue_dark);
                break;
            case 2:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_gy);
                topbar_back.setImageResource(R.mipmap.icon_back_black);
                // tvBaseTitle is not declared in this class, so it is inherited from
                // AbstractActivity and is already available here.
                tvBaseTitle.setTextColor(getResources().getColor(R.color.gray_4));
                break;
            case 3:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
                break;
            case 4:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_jlbbg);
                break;
            default:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_bg);
                break;
        }

        // This order matters: initData needs platform, which is read above, and initEvent attaches
        // listeners to views that have already been looked up.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        instanse = this;
        bflag = getIntent().getExtras().getInt("BFLAG");
        // This chain branches the same way as the switches in onCreate. For platform 2 it also
        // replaces the button backgrounds set in onCreate with a selector, and the selector wins
        // because initData runs afterwards.
        if (platform == 1) {
            tvBaseTitle.setText(R.string.chinapigeon_certification_zt);
            certification_company_txt.setText("说明：提交展厅公司营业执照信息并上传营业执照原件照片");
            certification_person_txt.setText("说明：提交展厅负责人信息并上传清晰的身份证原件正反照片");
            certification_finance_txt.setText("说明：提交展厅财务信息并上传清晰的身份证原件正反照片");
        } else if (platform == 2) {
            tvBaseTitle.setText(R.string.chinapigeon_certification_gy);
            certification_company_txt.setText("说明：提交鸽业公司营业执照信息并上传营业执照原件照片");
            certification_person_txt.setText("说明：提交鸽业负责人信息并上传清晰的身份证原件正反照片");
            certification_finance_txt.setText("说明：提交鸽业财务信息并上传清晰的身份证原件正反照片");
            certification_person.setBackgroundResource(R.drawable.btn_gy_selector);
            certification_company.setBackgroundResource(R.drawable.btn_gy_selector);
            certification_finance.setBackgroundResource(R.drawable.btn_gy_selector);
        } else if (platform == 3) {
            tvBaseTitle.setText(R.string.chinapigeon_certification_xh);
            certification_company_txt.setText("说明：提交协会公司营业执照信息并上传营业执照原件照片");
            certification_person_txt.setText("说明：提交协会负责人信息并上传清晰的身份证原件正反照片");
            certification_finance_txt.setText("说明：提交协会财务信息并上传清晰的身份证原件正反照片");
        } else if (platform == 4) {
            tvBaseTitle.setText(R.string.chinapigeon_certification_jlb);
            certification_company_txt.setText("说明：提交俱乐部公司营业执照信息并上传营业执照原件照片");
            certification_person_txt.setText("说明：提交俱乐部负责人信息并上传清晰的身份证原件正反照片");
            certification_finance_txt.setText("说明：提交俱乐部财务信息并上传清晰的身份证原件正反照片");
        } else {
            tvBaseTitle.setText(R.string.chinapigeon_certification_gp);
            certification_company_txt.setText("说明：提交公棚公司营业执照信息并上传营业执照原件照片");
            certification_person_txt.setText("说明：提交公棚负责人信息并上传清晰的身份证原件正反照片");
            certification_finance_txt.setText("说明：提交公棚财务信息并上传清晰的身份证原件正反照片");
        }
    }

    @Override
    public void initEvent() {
        // Listeners are attached here only to the personal and company buttons.
        findViewById(R.id.certification_person).setOnClickListener(this);
        findViewById(R.id.certification_company).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The next screen is chosen by the clicked view's id. For example, a launch with BFLAG 2
        // and TP 4 followed by a tap on the company button starts CertificationCompanyActivity
        // with bflag 2 and type 4.
        switch (v.getId()) {
            case R.id.certification_person:
                toActivity(CertificationPersonalActivity.createIntent(context, bflag, realType));
                break;

            case R.id.certification_company:
                toActivity(CertificationCompanyActivity.createIntent(context, bflag, realType));
                break;
        }
    }

    /**
     * Uses the current user's id and name from the application singleton to request the full user
     * record for the active platform.
     */
    private void getUserInfo() {
        long uid = MasterApplication.getInstance().getCurrentUserId();
        String name = MasterApplication.getInstance().getCurrentUser().name;
        HttpRequest.getAllUserInfo(platform, uid, name, 1, new HttpManager.OnResponseListener() {
            @Override
            public void onResponse(int whatCode, String result, Exception rootException) {
                // If the response cannot be turned into a JSON object, the handler shows a generic
                // failure toast and changes nothing.
                JSONObject json = JSONObject.parseObject(result);
                if (json == null) {
                    showShortToast(R.string.get_failed);
                    return;
                }
                // The same body is read twice: once as PictureError to get error_code and reason,
                // and once more below to get the payload. A code of 200 counts as success.
                PictureError mError = JSON.parseObject(json.toString(), PictureError.class);
                if (mError.error_code == 200) {
                    // The payload key depends on the platform: "user" for platform 2 and "info"
                    // for every other platform.
                    JSONObject data = json.getJSONObject(platform == 2 ? "user" : "info");
                    info = JSON.parseObject(data.toJSONString(), ShelterInfo.class);
                    // The visibility change is posted through runUiThread because views must be
                    // changed on the UI thread, while the result is handled inside the network
                    // callback.
                    runUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (info != null) {
                                // A value of 1 shows the finance row; any other value keeps it
                                // hidden.
                                if (info.admbflag_cw == 1) {
                                    layout_finance.setVisibility(View.VISIBLE);
                                    LogUtils.i("开启财务认证");
                                } else {
                                    layout_finance.setVisibility(View.GONE);
                                    LogUtils.i("关闭财务认证");
                                }
                            }
                        }
                    });
                } else {
                    showShortToast(mError.reason);
                }
            }
        });
    }
}
